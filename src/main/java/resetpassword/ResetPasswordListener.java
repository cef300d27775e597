/*
 * Click handler that posts the typed password, the student id and the database name to the reset
 * endpoint. On result "ok" it closes the dialog, calls the profile's logout, clears the student
 * session and restarts at the add-login screen as a fresh task; any other result only shows the
 * server's message.
 */
package resetpassword;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import helper.SessionPrefs;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import school.smartclass.StudentApp.Add_Login.StudentAppLoginAdd;
import school.smartclass.StudentApp.Profile.StudentProfile;
import simption.vidyasagarschoolnaxalbari.R;

/**
 * The reset-password dialog's Update button: sends the new password for the student. After a reset
 * the student is logged out and signs in again with the new password.
 */
public class ResetPasswordListener implements View.OnClickListener {
    public final StudentProfile activity;
    public final EditText newPassword;

    public ResetPasswordListener(StudentProfile activity, EditText newPassword) {
        this.activity = activity;
        this.newPassword = newPassword;
    }

    @Override
    public void onClick(View view) {
        // The text is read once at click time and captured as final, so edits after the tap do not
        // change the request.
        final String password = newPassword.getText().toString();
        // The URL is the profile's apiPath with the reset path string resource appended.
        StringRequest request = new StringRequest(Request.Method.POST, activity.apiPath + activity.getString(R.string.student_reset_password), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject reply = new JSONObject(response);
                    // The message is shown for both outcomes, before the result is checked.
                    Toast.makeText(activity, reply.optString("message"), Toast.LENGTH_SHORT).show();
                    if (reply.getString("result").equalsIgnoreCase("ok")) {
                        activity.dialog.dismiss();
                        // logout gets the id and database name from the profile's fields; the
                        // session is cleared only after it.
                        activity.logout(activity.studentId, activity.dbName);
                        new SessionPrefs(activity.getApplicationContext()).clear();
                        // CLEAR_TASK with NEW_TASK empties the back stack, so back cannot return
                        // to the logged-in screens.
                        activity.startActivity(new Intent(activity, StudentAppLoginAdd.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
                        activity.finish();
                    }
                } catch (JSONException e) {
                    // A non-JSON reply or a missing result key ends here with no message to the
                    // user.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog stays open on a network failure, so the student can tap Update again.
                Toast.makeText(activity, "Could not reach the server", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("student_id", activity.studentId);
                params.put("new_password", password);
                params.put("database_name", activity.dbName);
                return params;
            }
        };
        // A new request queue is created on each click.
        Volley.newRequestQueue(activity.getApplicationContext()).add(request);
    }
}
