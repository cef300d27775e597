/*
 * A button press runs login. login shows the loader, posts the trimmed email and the raw password,
 * and dismisses the loader on both the reply path and the error path. On an ok result, the teacher
 * object and the typed password go to SessionManager.createLoginSession before TeacherDashBoard
 * opens and this screen finishes. Otherwise the server's message or a fixed error text is shown,
 * and the form stays open for another try.
 */
package school.smartclass.TeacherApp;

import android.content.Intent;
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

import config.AppConfig;
import helper.LoadingHelper;
import ka.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import simption.vidyasagarschoolnaxalbari.R;

/**
 * Signs a teacher in with email and password; an accepted login is kept in the session and opens
 * the dashboard.
 */
public class Teacher_Login extends AppCompatActivity {
    public EditText emailField, passwordField;
    public LoadingHelper loader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_login);
        emailField = findViewById(R.id.teacher_email);
        passwordField = findViewById(R.id.teacher_password);
        loader = new LoadingHelper(this);
        findViewById(R.id.teacher_login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    /**
     * Field values are copied into finals before the request is queued, so edits made while
     * waiting do not change what getParams posts.
     */
    public void login() {
        final String email = emailField.getText().toString().trim();
        final String password = passwordField.getText().toString();
        String url = new AppConfig(getApplicationContext()).getConfig().get("api_path") + getString(R.string.teacher_login);
        // The loader shown here is cleared by whichever listener runs, so each added outcome path
        // must dismiss it too.
        loader.show();
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The loader is dismissed before parsing, so a malformed reply still clears it.
                loader.progressDialog.dismiss();
                try {
                    JSONObject reply = new JSONObject(response);
                    // Case is ignored; a reply without result throws and falls to the
                    // invalid-reply toast.
                    if (reply.getString("result").equalsIgnoreCase("ok")) {
                        new SessionManager(getApplicationContext()).createLoginSession(reply.getJSONObject("teacher"), password);
                        startActivity(new Intent(Teacher_Login.this, TeacherDashBoard.class));
                        finish();
                    } else {
                        Toast.makeText(Teacher_Login.this, reply.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(Teacher_Login.this, "Invalid reply from the server", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loader.progressDialog.dismiss();
                Toast.makeText(Teacher_Login.this, "Could not reach the server", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("email", email);
                params.put("password", password);
                return params;
            }
        };
        // A new request queue is built on every login attempt.
        Volley.newRequestQueue(getApplicationContext()).add(request);
    }
}
