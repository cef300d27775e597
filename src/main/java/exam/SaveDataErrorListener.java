package exam;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import school.smartclass.StudentApp.OnlineExam.OnlineExamQuestionActivity;

/**
 * A failed save or submit is reported and the questions show again, so the student can retry.
 */
public class SaveDataErrorListener implements Response.ErrorListener {
    public final OnlineExamQuestionActivity activity;

    public SaveDataErrorListener(OnlineExamQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(activity, "Could not reach the server, try again", Toast.LENGTH_SHORT).show();
        SaveDataResponseListener.showQuestions(activity);
    }
}
