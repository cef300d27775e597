/*
 * Success callback for the save and submit requests; SaveDataErrorListener reuses its
 * showQuestions. It toasts the server's message and score, then either ends the exam screen or
 * hides the progress bar and shows the question views.
 */
package exam;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import school.smartclass.StudentApp.OnlineExam.OnlineExamDashboard;
import school.smartclass.StudentApp.OnlineExam.OnlineExamQuestionActivity;

/**
 * After a final submit ("Yes") the exam ends and the paper list opens; after a save ("No") the
 * questions show again.
 */
public class SaveDataResponseListener implements Response.Listener<String> {
    public final OnlineExamQuestionActivity activity;
    public final String submitExam;

    public SaveDataResponseListener(OnlineExamQuestionActivity activity, String submitExam) {
        this.activity = activity;
        this.submitExam = submitExam;
    }

    @Override
    public void onResponse(String response) {
        String message;
        try {
            JSONObject reply = new JSONObject(response);
            // A reply with message "Saved" and score "7" gives "Saved 7"; absent keys become empty
            // strings, which trim below removes.
            message = reply.optString("message") + " " + reply.optString("score");
        } catch (JSONException e) {
            // A non-JSON reply is shown as raw text rather than dropped.
            message = response;
        }
        Toast.makeText(activity, message.trim(), Toast.LENGTH_SHORT).show();
        if (submitExam.equalsIgnoreCase("Yes")) {
            // The timer is null-checked before cancelling, so a screen without one can still
            // finish.
            if (activity.countDownTimer != null) {
                activity.countDownTimer.cancel();
            }
            activity.startActivity(new Intent(activity, OnlineExamDashboard.class));
            activity.finish();
        } else {
            showQuestions(activity);
        }
    }

    public static void showQuestions(OnlineExamQuestionActivity activity) {
        activity.progressBar.setVisibility(View.GONE);
        activity.questionLayout.setVisibility(View.VISIBLE);
        activity.scrollView.setVisibility(View.VISIBLE);
        activity.buttonLayout.setVisibility(View.VISIBLE);
    }
}
