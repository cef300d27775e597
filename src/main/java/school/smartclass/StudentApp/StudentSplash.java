package school.smartclass.StudentApp;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.torvalin.StudentDataHelper;
import school.smartclass.StudentApp.Add_Login.StudentAppLoginAdd;

/**
 * Entry of the student app: saved logins lead to their list, none to the login screen.
 */
public class StudentSplash extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long saved = DatabaseUtils.queryNumEntries(new StudentDataHelper(this).getReadableDatabase(), "new_login_table");
        startActivity(new Intent(this, saved > 0 ? StudentAppLoginAdd.class : Student_Login.class));
        finish();
    }
}
