/*
 * Lists the logins saved in LoginDatabaseHelper's table as "name (id)" rows. Tapping a row signs
 * in through Student_Login.signIn with that child's id and stored password as the parent app, and
 * the add button opens Student_Login with app_type parent_app.
 */
package school.smartclass.ParentApp.Add_Login;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import database.LoginDatabaseHelper;
import school.smartclass.StudentApp.Student_Login;

import java.util.ArrayList;

import simption.vidyasagarschoolnaxalbari.R;

/**
 * The parent's saved logins, one per child. A tap opens that child's dashboard as the parent app.
 */
public class ParentAppLoginAdd extends AppCompatActivity {
    public ArrayList<String[]> logins;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saved_logins);
        logins = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        Cursor cursor = new LoginDatabaseHelper(this).getReadableDatabase().rawQuery("SELECT student_id, student_name, student_password FROM new_login_table_parent", null);
        while (cursor.moveToNext()) {
            // Column 0 is student_id and column 2 student_password; logins and names fill in the
            // same loop, so a row's list position indexes its pair in logins.
            logins.add(new String[]{cursor.getString(0), cursor.getString(2)});
            names.add(cursor.getString(1) + " (" + cursor.getString(0) + ")");
        }
        // The cursor is closed once both lists are built; nothing requeries, so logins added later
        // appear only when the screen is created again.
        cursor.close();
        ListView list = findViewById(R.id.saved_login_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Student_Login.signIn(ParentAppLoginAdd.this, logins.get(position)[0], logins.get(position)[1], "parent_app", null);
            }
        });
        findViewById(R.id.add_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ParentAppLoginAdd.this, Student_Login.class).putExtra("app_type", "parent_app"));
            }
        });
    }
}
