/*
 * Error callback for the birthday poster request; it ignores its activity argument and the error,
 * leaving the dashboard unchanged.
 */
package dashboard;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import school.smartclass.StudentApp.Student_Dashboard;

/**
 * A failed poster request shows nothing.
 */
public class BirthdayErrorListener implements Response.ErrorListener {
    public BirthdayErrorListener(Student_Dashboard activity) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
