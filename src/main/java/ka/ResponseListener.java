/*
 * Handles the teacher login reply: on result "ok" the teacher object and the password just sent
 * are stored through the splash's SessionManager and the dashboard opens; otherwise the server's
 * message is toasted and the login screen opens. After either branch the splash finishes, so back
 * does not return to it.
 */
package ka;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import school.smartclass.TeacherApp.TeacherDashBoard;
import school.smartclass.TeacherApp.TeacherSplash;
import school.smartclass.TeacherApp.Teacher_Login;

/**
 * The splash's login reply: an accepted login refreshes the session and opens the dashboard; a
 * refused one is shown and the login screen opens.
 */
public class ResponseListener implements Response.Listener<String> {
    public final TeacherSplash activity;

    public ResponseListener(TeacherSplash activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.loader.progressDialog.dismiss();
        try {
            JSONObject reply = new JSONObject(response);
            if (reply.getString("result").equalsIgnoreCase("ok")) {
                activity.session.createLoginSession(reply.getJSONObject("teacher"), activity.password);
                activity.startActivity(new Intent(activity, TeacherDashBoard.class));
            } else {
                Toast.makeText(activity, reply.optString("message"), Toast.LENGTH_SHORT).show();
                activity.startActivity(new Intent(activity, Teacher_Login.class));
            }
            activity.finish();
        } catch (JSONException e) {
            // A malformed reply, or a missing result or teacher key, skips finish, leaving the
            // splash open with its loader already closed.
            e.printStackTrace();
        }
    }
}
