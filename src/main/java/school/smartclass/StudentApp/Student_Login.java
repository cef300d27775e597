/*
 * The activity only reads the app_type extra and the two fields; the static signIn does the
 * network work. signIn is also called from the saved-login list with no helper, and then no row is
 * saved. On an "ok" result it writes the session, optionally inserts a login row, opens
 * Student_Dashboard and finishes the calling activity. Any other result shows the server's message
 * and leaves the session as it was.
 */
package school.smartclass.StudentApp;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import app.torvalin.StudentDataHelper;
import config.AppConfig;
import database.LoginDatabaseHelper;
import helper.SessionPrefs;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import simption.vidyasagarschoolnaxalbari.R;

/**
 * Signs a student in. The extra "app_type" (student_app by default, parent_app from the parent
 * app) picks the table the login is saved in.
 */
public class Student_Login extends AppCompatActivity {
    public EditText idField, passwordField;
    public String appType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_login);
        idField = findViewById(R.id.login_student_id);
        passwordField = findViewById(R.id.login_password);
        // A missing extra falls back to student_app, so only an explicit parent_app switches to
        // the parent table and LoginDatabaseHelper.
        appType = getIntent().getStringExtra("app_type");
        if (appType == null) {
            appType = "student_app";
        }
        findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is trimmed but the password is sent exactly as typed; the helper chosen
                // here must own the table that signIn inserts into.
                signIn(Student_Login.this, idField.getText().toString().trim(),
                        passwordField.getText().toString(), appType,
                        "parent_app".equals(appType) ? new LoginDatabaseHelper(Student_Login.this) : new StudentDataHelper(Student_Login.this));
            }
        });
    }

    /**
     * Sends the id and password to the server. An accepted login stores the session, saves a login
     * row when savedLogins is given, and opens the dashboard; a refusal is shown.
     */
    public static void signIn(final Activity activity, final String studentId, final String password, final String appType,
                              final SQLiteOpenHelper savedLogins) {
        final HashMap<String, String> config = new AppConfig(activity.getApplicationContext()).getConfig();
        String url = config.get("api_path") + activity.getString(R.string.student_login);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject reply = new JSONObject(response);
                    // The comparison ignores case, so OK and Ok also succeed; a reply without
                    // result throws and ends in the invalid-reply toast.
                    if (!reply.getString("result").equalsIgnoreCase("ok")) {
                        Toast.makeText(activity, reply.optString("message"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    JSONObject student = reply.getJSONObject("student");
                    SharedPreferences.Editor editor = new SessionPrefs(activity.getApplicationContext()).pref.edit();
                    // Every key in SessionPrefs.KEYS is copied, and optString stores an empty
                    // string for any key the student object lacks.
                    for (String key : SessionPrefs.KEYS) {
                        editor.putString(key, student.optString(key));
                    }
                    // The section is stored again under Key_student_class_section, the key
                    // OnlineExamDashboard reads.
                    editor.putString("Key_student_class_section", student.optString("student_section"));
                    editor.putString("app_type", appType);
                    // getJSONArray throws when notification_array is missing, before commit, so
                    // nothing is saved and no login row is written.
                    editor.putString("notification_array", reply.getJSONArray("notification_array").toString());
                    // commit writes synchronously, so the dashboard started below sees the new
                    // values.
                    editor.commit();
                    if (savedLogins != null) {
                        ContentValues row = new ContentValues();
                        // Four student fields come from the reply. The school name, server and
                        // database come from local config, and the password is the one that was
                        // sent.
                        for (String column : new String[]{"student_id", "student_name", "student_class", "student_section"}) {
                            row.put(column, student.optString(column));
                        }
                        row.put("school_name", config.get("school_name"));
                        row.put("school_server", config.get("api_path"));
                        row.put("school_database", config.get("dbname"));
                        row.put("student_password", password);
                        // The table follows the app type: new_login_table_parent for parent_app
                        // and new_login_table otherwise, which is the table StudentSplash counts
                        // and StudentAppLoginAdd lists.
                        savedLogins.getWritableDatabase().insert("parent_app".equals(appType) ? "new_login_table_parent" : "new_login_table", null, row);
                    }
                    activity.startActivity(new Intent(activity, Student_Dashboard.class));
                    // Finishes whichever activity called signIn, either this login form or the
                    // saved-login list.
                    activity.finish();
                } catch (JSONException e) {
                    Toast.makeText(activity, "Invalid reply from the server", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(activity, "Could not reach the server", Toast.LENGTH_SHORT).show();
            }
        }) {
            // Volley calls getParams when it builds the request body, and it posts the values
            // captured when signIn was called.
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("student_id", studentId);
                params.put("password", password);
                params.put("database_name", config.get("dbname"));
                return params;
            }
        };
        Volley.newRequestQueue(activity.getApplicationContext()).add(request);
    }
}
