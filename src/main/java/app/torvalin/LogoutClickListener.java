/*
 * Dialog button handler that logs one saved student out. It sends a logout GET, deletes that
 * student's stored login row, then restarts the current activity. The request is not awaited, so
 * the local delete and restart happen at once, whatever the server answers.
 */
package app.torvalin;

import android.content.DialogInterface;

import school.smartclass.StudentApp.Add_Login.StudentAppLoginAdd;

import simption.vidyasagarschoolnaxalbari.R;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import helpers.ApiUrlBuilder;

public class LogoutClickListener implements DialogInterface.OnClickListener {
    public LogoutClickListener(StudentAppLoginAdd activity, String student_id, String db_name) {
        this.activity = activity;
        this.student_id = student_id;
        this.db_name = db_name;
    }

    public final StudentAppLoginAdd activity;
    public final String student_id;
    public final String db_name;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StringBuilder apipath = new StringBuilder().append(activity.apiPath).append(activity.getString(R.string.student_logout)).append(student_id).append("&database_name=").append(db_name).append("&fcm_token=");
        String url = ApiUrlBuilder.build(apipath, activity.session, "url: ");

        // the response is not used
        JsonObjectRequest logoutRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new JsonResponseListener(activity),
                new IgnoreErrorListener(activity));

        // The queue uses the application context rather than the activity, which finishes a few
        // lines below.
        Volley.newRequestQueue(activity.getApplicationContext()).add(logoutRequest);

        // This removes every row with this student_id, so duplicate saved logins for the same id
        // all go.
        activity.dataHelper.deleteLogin(student_id);

        // Starting the activity's own intent and then finishing gives a fresh instance of the same
        // screen.
        activity.startActivity(activity.getIntent());
        activity.finish();

    }
}
