/*
 * Error callback for the penalty list request, bound to the Student_Penalty screen whose loader it
 * reaches through a public field.
 */
package penalty;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import school.smartclass.StudentApp.Penalty.Student_Penalty;

/**
 * A failed penalty request only hides the loader.
 */
public class PenaltyErrorListener implements Response.ErrorListener {
    public final Student_Penalty penalty;

    public PenaltyErrorListener(Student_Penalty penalty) {
        this.penalty = penalty;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The VolleyError is discarded.
        penalty.loader.progressDialog.dismiss();
    }
}
