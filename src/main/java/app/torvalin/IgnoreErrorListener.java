/*
 * Volley error callback that does nothing, so a failed request ends silently; both constructors
 * take an activity and keep no reference to it.
 */
package app.torvalin;

import school.smartclass.StudentApp.Add_Login.StudentAppLoginAdd;
import school.smartclass.StudentApp.Student_Dashboard;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class IgnoreErrorListener implements Response.ErrorListener{
    public IgnoreErrorListener(StudentAppLoginAdd activity) {
    }
    public IgnoreErrorListener(Student_Dashboard activity) {
    }
    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
