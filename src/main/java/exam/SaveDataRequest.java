/*
 * Volley string request that posts the exam answers; Volley calls getParams when it builds the
 * body, so student id, paper code, database name and saveData are read from the activity at send
 * time, not at construction.
 */
package exam;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import school.smartclass.StudentApp.OnlineExam.OnlineExamQuestionActivity;

/**
 * Sends the student's answers (saveData) for the paper; submit_exam "Yes" ends the exam, "No" only
 * saves.
 */
public class SaveDataRequest extends StringRequest {
    public final OnlineExamQuestionActivity activity;
    public final String submitExam;

    public SaveDataRequest(OnlineExamQuestionActivity activity, int method, String url, Response.Listener<String> listener,
                           Response.ErrorListener errorListener, String submitExam) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.submitExam = submitExam;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("student_id", activity.studentId);
        params.put("paper_code", activity.paperCode);
        params.put("database_name", activity.databaseName);
        params.put("save_data", activity.saveData);
        // submitExam is the only value fixed at construction, letting one class serve both a save
        // and the final submit.
        params.put("submit_exam", submitExam);
        return params;
    }
}
