/*
 * Opens the local SQLite database student_data at schema version 4. It holds one table of saved
 * student logins with an autoincrement serial key. Each constructor takes a different screen as
 * the Context, so those screens open the same file. Going up from an older version drops the table
 * and recreates it empty, so saved logins are lost. deleteLogin removes rows by student id.
 */
package app.torvalin;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import school.smartclass.SchoolDashboard.SchoolPanel;
import school.smartclass.StudentApp.Add_Login.StudentAppLoginAdd;
import school.smartclass.StudentApp.StudentSplash;
import school.smartclass.StudentApp.Student_Dashboard;
import school.smartclass.StudentApp.Student_Login;

public class StudentDataHelper  extends SQLiteOpenHelper {



    public StudentDataHelper( StudentAppLoginAdd activity) {
        super(activity, "student_data", null, 4);
    }
    public StudentDataHelper( Student_Login activity) {
        super(activity, "student_data", null, 4);
    }
    public StudentDataHelper(StudentSplash activity) {
        super(activity, "student_data", null, 4);
    }
    public StudentDataHelper( Student_Dashboard activity) {
        super(activity, "student_data", null, 4);
    }
    public StudentDataHelper( SchoolPanel activity) {
        super(activity, "student_data", null, 4);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // student_id has no unique constraint, so one student can be stored in several rows.
        String new_login_table = "CREATE TABLE new_login_table(studentlogin_table_sno INTEGER PRIMARY KEY AUTOINCREMENT,student_id TEXT,student_name TEXT,student_class TEXT,student_section TEXT,school_name TEXT,school_server TEXT,school_database TEXT,student_password TEXT)";
        db.execSQL(new_login_table);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF EXISTS lets the upgrade run even when the table is already missing.
        db.execSQL("DROP TABLE IF EXISTS new_login_table");

        // This schema must match the one in onCreate, or fresh installs and upgraded installs end
        // up with different tables.
        String new_login_table = "CREATE TABLE new_login_table(studentlogin_table_sno INTEGER PRIMARY KEY AUTOINCREMENT,student_id TEXT,student_name TEXT,student_class TEXT,student_section TEXT,school_name TEXT,school_server TEXT,school_database TEXT,student_password TEXT)";
        db.execSQL(new_login_table);
    }

    public void deleteLogin(String student_id) {
        // The first call opens or creates the file and runs onCreate or onUpgrade as needed.
        SQLiteDatabase db= this.getWritableDatabase();
        // The id is bound to the ? placeholder, not pasted into the SQL; the count of deleted rows
        // is discarded.
        db.delete("new_login_table", "student_id = ? ", new String[]{student_id});
    }
}
