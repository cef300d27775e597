/*
 * SQLite helper for the parent_data database at schema version 1, creating one table whose columns
 * hold each child's id, name, class, section, school, server, database name and password.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The parent app's saved logins, one row per child, in new_login_table_parent.
 */
public class LoginDatabaseHelper extends SQLiteOpenHelper {
    public static final String CREATE = "CREATE TABLE new_login_table_parent(studentlogin_table_sno INTEGER PRIMARY KEY AUTOINCREMENT,student_id TEXT,student_name TEXT,student_class TEXT,student_section TEXT,school_name TEXT,school_server TEXT,school_database TEXT,student_password TEXT)";

    public LoginDatabaseHelper(Context context) {
        super(context, "parent_data", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table and recreates it empty, so saved logins are lost on
        // upgrade.
        db.execSQL("DROP TABLE IF EXISTS new_login_table_parent");
        db.execSQL(CREATE);
    }
}
