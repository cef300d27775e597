/*
 * Shows the logged-in student's penalties as a vertical list. onCreate sets up the list, shows a
 * loading dialog, reads the API base path, database name and default session from AppConfig and
 * the student id from SessionPrefs, then queues a Volley request. PenaltyResponseListener handles
 * the reply by filling the public penalties list and attaching the inner PenaltyAdapter, so every
 * field it touches is set before the request goes out. PenaltyAdapter binds each PenaltyItem into
 * a row of four labelled text views.
 */
package school.smartclass.StudentApp.Penalty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;

import helper.LoadingHelper;
import helper.SessionPrefs;

import penalty.PenaltyErrorListener;
import penalty.PenaltyItem;

import school.smartclass.StudentApp.Student_Dashboard;

import simption.vidyasagarschoolnaxalbari.R;

public class Student_Penalty extends BaseActivity {

    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    /**
     * Shared with PenaltyResponseListener, which appends to it, and with each PenaltyAdapter,
     * which reads it by reference.
     */
    public ArrayList<PenaltyItem> penalties;
    public String server_url, dbname, session, studentId;
    /**
     * Shown here and closed by the response listener once the reply is handled.
     */
    public LoadingHelper loader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_app_penalty_activity);
        recyclerView = findViewById(R.id.student_penalty_list);
        // Vertical and not reversed, so rows run top to bottom.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        penalties = new ArrayList<>();
        recyclerView.setLayoutManager(this.layoutManager);
        loader = new LoadingHelper(this);
        loader.show();
        AppConfig config = new AppConfig(getApplicationContext());
        HashMap<String, String> data = config.getConfig();
        server_url = data.get("api_path");
        dbname = data.get("dbname");
        session = data.get("default_session");
        SessionPrefs session_data = new SessionPrefs(getApplicationContext());
        HashMap<String, String> session_detail = session_data.getStudentDetails();
        studentId = session_detail.get("student_id");
        String current_student_name = session_detail.get("student_name");
        // The string resource sits between the base path and the database name, and the student id
        // is appended last, so for id 42 the URL ends in "&session_value=" plus the session and
        // "&student_id=42".
        String api_url = server_url + getString(R.string.get_student_penality) + dbname + "&session_value=" + session + "&student_id=";
        Log.e("Get_Penalty_List: ", api_url + studentId);
        // A POST, yet every parameter travels in the query string and no body is sent.
        StringRequest penaltyListRequest = new StringRequest(Request.Method.POST, api_url + studentId, new PenaltyResponseListener(this), new PenaltyErrorListener(this));
        // 150000 ms timeout, one retry, multiplier 1.0; Volley's default policy adds timeout times
        // multiplier on retry, so the second attempt may wait 300000 ms.
        penaltyListRequest.setRetryPolicy(new DefaultRetryPolicy(150000, 1, 1.0f));
        // A new request queue is created for this single request.
        Volley.newRequestQueue(getApplicationContext()).add(penaltyListRequest);
    }

    /**
     * Opens the dashboard and finishes this activity so it does not stay on the back stack beneath
     * it.
     */
    public void go_to_back(View view) {
        startActivity(new Intent(getApplicationContext(), Student_Dashboard.class));
        finish();
    }

    /**
     * An inner class, so an instance needs an enclosing activity, as in penalty.new PenaltyAdapter
     * in the response listener.
     */
    public class PenaltyAdapter extends RecyclerView.Adapter<PenaltyAdapter.PenaltyViewHolder> {
        public ArrayList<PenaltyItem> penalties;
        public Context context;

        public PenaltyAdapter(ArrayList<PenaltyItem> penalties, Context applicationContext) {
            this.penalties = penalties;
            this.context = applicationContext;
        }

        @Override
        public PenaltyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Passing the parent with false gives the row the parent's layout params without
            // attaching it; RecyclerView attaches the row itself.
            View view = LayoutInflater.from(this.context).inflate(R.layout.student_app_penalty_layout, viewGroup, false);
            return new PenaltyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PenaltyViewHolder penaltyViewHolder, int i) {
            Log.e("onBindViewHolder: ", penalties.get(i).studentName);
            // Each field gets a label prefix; a null value concatenates as the text "null".
            penaltyViewHolder.nameView.setText("Name: " + penalties.get(i).studentName);
            penaltyViewHolder.reasonView.setText("Reason: " + penalties.get(i).reason);
            penaltyViewHolder.amountView.setText("Amount: " + penalties.get(i).amount);
            penaltyViewHolder.dateView.setText("Date: " + penalties.get(i).date);
        }

        @Override
        public int getItemCount() {
            // Read from the shared list, so the count follows whatever the response listener has
            // appended.
            return penalties.size();
        }

        /**
         * Looks up the four text views once per inflated row so binding only sets text.
         */
        public class PenaltyViewHolder extends RecyclerView.ViewHolder {
            public TextView nameView, dateView, reasonView, amountView;

            public PenaltyViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.pname);
                reasonView = itemView.findViewById(R.id.preason);
                amountView = itemView.findViewById(R.id.pamount);
                dateView = itemView.findViewById(R.id.pdate);
            }
        }
    }
}
