/*
 * Handles the JSON reply of the birthday poster request: a non-empty poster URL is loaded by
 * Picasso into the daily-quotes layout, which is shown in an alert dialog titled with the
 * student's name.
 */
package dashboard;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.Response;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

import school.smartclass.StudentApp.Student_Dashboard;
import simption.vidyasagarschoolnaxalbari.R;

/**
 * Shows the birthday poster of the reply's "poster" image URL in a dialog.
 */
public class BirthdayResponseListener implements Response.Listener<JSONObject> {
    public final Student_Dashboard activity;

    public BirthdayResponseListener(Student_Dashboard activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        // optString returns an empty string when the key is absent, so a reply without a poster
        // shows no dialog instead of throwing.
        String poster = response.optString("poster");
        if (!poster.equalsIgnoreCase("")) {
            View view = activity.getLayoutInflater().inflate(R.layout.student_app_daily_quotes, null);
            ImageView imageView = view.findViewById(R.id.imageView_duotes);
            Picasso.get().load(poster).placeholder(R.drawable.loader).into(imageView);
            new AlertDialog.Builder(activity).setTitle("Happy Birthday " + activity.studentName)
                    .setView(view).setPositiveButton("Thank You", null).show();
        }
    }
}
