/*
 * Posts the signed-in student's id, class, section and school database to the online-exam
 * endpoint, then appends one inflated row to paperList for each entry in the reply's papers array.
 * Each row's status chooses its buttons: submitted hides Start, resume relabels it and shows
 * Reset, and any other status shows Start alone. Start passes the status, and Reset passes
 * "reset", as the key to openPaper. openPaper carries the paper's time, question count and code to
 * OnlineExamQuestionActivity and closes this screen.
 */
package school.smartclass.StudentApp.OnlineExam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import config.AppConfig;
import helper.SessionPrefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import simption.vidyasagarschoolnaxalbari.R;

/**
 * The student's online exam papers. Start (or Resume, when answers are saved) and Reset open the
 * question screen with the paper's time, question count and code.
 */
public class OnlineExamDashboard extends AppCompatActivity {
    public LinearLayout paperList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_app_online_exam_dashboard);
        paperList = findViewById(R.id.paper_list);
        HashMap<String, String> config = new AppConfig(getApplicationContext()).getConfig();
        // Student details come from SessionPrefs, which Student_Login fills on sign-in; the
        // section is read from the Key_student_class_section key, not student_section.
        final HashMap<String, String> student = new SessionPrefs(getApplicationContext()).getStudentDetails();
        StringRequest request = new StringRequest(Request.Method.POST, config.get("api_path") + getString(R.string.get_online_exam), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject reply = new JSONObject(response);
                    JSONArray papers = reply.getJSONArray("papers");
                    // An empty list only shows a toast; the loop below then adds no rows.
                    if (papers.length() == 0) {
                        Toast.makeText(OnlineExamDashboard.this, "No Exam Found...", Toast.LENGTH_SHORT).show();
                    }
                    for (int i = 0; i < papers.length(); i++) {
                        addPaper(papers.getJSONObject(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(OnlineExamDashboard.this, "Could not reach the server", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("student_id", student.get("student_id"));
                params.put("student_class", student.get("student_class"));
                params.put("student_section", student.get("Key_student_class_section"));
                params.put("database_name", config.get("dbname"));
                return params;
            }
        };
        Volley.newRequestQueue(getApplicationContext()).add(request);
    }

    /**
     * Inflates a row without attaching it, then fills it and appends it. getString throws when
     * status, paper_name, total_time or total_question is absent, and that ends the caller's loop.
     */
    public void addPaper(final JSONObject paper) throws JSONException {
        View row = getLayoutInflater().inflate(R.layout.student_app_online_exam_paper_item, paperList, false);
        final String status = paper.getString("status");
        ((TextView) row.findViewById(R.id.paper_name)).setText(paper.getString("paper_name"));
        ((TextView) row.findViewById(R.id.paper_info)).setText("Time: " + paper.getString("total_time")
                + "  Questions: " + paper.getString("total_question") + ("submitted".equals(status) ? "  Submitted" : ""));
        Button start = row.findViewById(R.id.paper_start);
        start.setText("resume".equals(status) ? "Resume" : "Start");
        start.setVisibility("submitted".equals(status) ? View.GONE : View.VISIBLE);
        // Reset is shown only for the resume status and is hidden for every other one.
        row.findViewById(R.id.paper_reset).setVisibility("resume".equals(status) ? View.VISIBLE : View.GONE);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPaper(paper, status);
            }
        });
        row.findViewById(R.id.paper_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPaper(paper, "reset");
            }
        });
        paperList.addView(row);
    }

    /**
     * optString yields an empty string for a missing field rather than throwing, so the question
     * screen can receive blanks. finish removes this dashboard, so going back from the question
     * screen does not return to this list.
     */
    public void openPaper(JSONObject paper, String key) {
        Intent intent = new Intent(this, OnlineExamQuestionActivity.class);
        intent.putExtra("key", key);
        intent.putExtra("total_time", paper.optString("total_time"));
        intent.putExtra("total_question", paper.optString("total_question"));
        intent.putExtra("paper_code", paper.optString("paper_code"));
        startActivity(intent);
        finish();
    }
}
