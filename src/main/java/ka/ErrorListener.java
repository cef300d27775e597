/*
 * Error callback for the teacher splash's login request, holding the splash whose loader it
 * closes.
 */
package ka;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import school.smartclass.TeacherApp.TeacherSplash;

/**
 * A failed login request is reported and the loader hidden.
 */
public class ErrorListener implements Response.ErrorListener {
    public final TeacherSplash activity;

    public ErrorListener(TeacherSplash activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(activity, "Could not reach the server", Toast.LENGTH_SHORT).show();
        // No screen change follows, unlike ResponseListener, which opens another screen and
        // finishes the splash.
        activity.loader.progressDialog.dismiss();
    }
}
