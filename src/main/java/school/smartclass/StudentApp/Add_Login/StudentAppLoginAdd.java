/*
 * Reads every row of new_login_table into logins and a matching list of display names in the same
 * loop, so a ListView position is also an index into logins. A tap runs Student_Login.signIn again
 * with the stored id and password. A long press asks first, then hands the id and school database
 * to LogoutClickListener. The add button opens the plain login form. A GET for the quote is queued
 * last, and its reply and any error go to QuotesResponseListener and IgnoreErrorListener.
 */
package school.smartclass.StudentApp.Add_Login;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.torvalin.CancelClickListener;
import app.torvalin.IgnoreErrorListener;
import app.torvalin.LogoutClickListener;
import app.torvalin.QuotesResponseListener;
import app.torvalin.StudentDataHelper;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import config.AppConfig;
import prefs.AppPreferences;
import school.smartclass.StudentApp.Student_Login;

import java.util.ArrayList;
import java.util.HashMap;

import simption.vidyasagarschoolnaxalbari.R;

/**
 * The saved student logins. A tap signs that student in again; a long press offers to log it out.
 * The daily quote shows on top when the server has one.
 */
public class StudentAppLoginAdd extends AppCompatActivity {
    public String apiPath;
    /** The push token sent with a logout: empty while none is issued. */
    public String session;
    public StudentDataHelper dataHelper;
    public ArrayList<String[]> logins;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saved_logins);
        // Config is read once; api_path becomes apiPath for the quote URL, and dbname is appended
        // to that URL at the end of onCreate.
        HashMap<String, String> config = new AppConfig(getApplicationContext()).getConfig();
        apiPath = config.get("api_path");
        session = AppPreferences.getInstance(this).sharedPreferences.getString("fcm_token", "");
        dataHelper = new StudentDataHelper(this);

        logins = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        // The column order here fixes the String[] layout used below: [0] student id, [1] name,
        // [2] password, [3] school database.
        Cursor cursor = dataHelper.getReadableDatabase().rawQuery("SELECT student_id, student_name, student_password, school_database FROM new_login_table", null);
        while (cursor.moveToNext()) {
            logins.add(new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)});
            // Display text is the name followed by the id in brackets, so a row with id 12 and
            // name Test shows as "Test (12)".
            names.add(cursor.getString(1) + " (" + cursor.getString(0) + ")");
        }
        // The cursor is closed once both lists are filled; the adapter and listeners work only
        // from the copied strings.
        cursor.close();
        ((TextView) findViewById(R.id.saved_login_hint)).setText("Tap a login to open it, hold it to log out");
        ListView list = findViewById(R.id.saved_login_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passing null as savedLogins makes signIn skip its insert, so reopening a saved
                // login does not add another row for it.
                Student_Login.signIn(StudentAppLoginAdd.this, logins.get(position)[0], logins.get(position)[2], "student_app", null);
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                String[] login = logins.get(position);
                new AlertDialog.Builder(StudentAppLoginAdd.this).setMessage("Logout " + login[1] + "?")
                        .setPositiveButton("Yes", new LogoutClickListener(StudentAppLoginAdd.this, login[0], login[3]))
                        .setNegativeButton("Cancel", new CancelClickListener(StudentAppLoginAdd.this)).show();
                // Returning true consumes the long press, so the item click listener does not also
                // run for the same touch.
                return true;
            }
        });
        findViewById(R.id.add_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StudentAppLoginAdd.this, Student_Login.class));
            }
        });

        // The quote URL joins api_path, the get_quotes string resource and the school database
        // name with no separator added here.
        String quotesUrl = apiPath + getString(R.string.get_quotes) + config.get("dbname");
        Volley.newRequestQueue(getApplicationContext()).add(new JsonObjectRequest(Request.Method.GET, quotesUrl, null,
                new QuotesResponseListener(this), new IgnoreErrorListener(this)));
    }
}
