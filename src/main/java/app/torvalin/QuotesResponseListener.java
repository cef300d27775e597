/*
 * Turns the daily-quote response into a dialog that can't be cancelled. The dialog shows the image
 * at the returned quotes URL, loaded by Picasso, and its only button, Next, dismisses it. When the
 * quotes value is empty, nothing is shown.
 */
package app.torvalin;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import org.json.JSONObject;

import school.smartclass.StudentApp.Add_Login.StudentAppLoginAdd;

import simption.vidyasagarschoolnaxalbari.R;

import com.android.volley.Response;

public class QuotesResponseListener implements Response.Listener<JSONObject> {
    public final StudentAppLoginAdd activity;

    @Override
    public void onResponse(JSONObject response) {
        Log.e("get_quotes response", String.valueOf(response));
        String quotes = response.optString("quotes");

        // a missing key yields the "" literal itself
        if (quotes != "") {
            // The check above compares references, so it only catches that exact "" instance; this
            // check also rejects any other empty string.
            if (!quotes.equalsIgnoreCase("")) {
                final android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(activity);
                // With cancel off, back presses and outside taps do nothing, so Next is the only
                // way to close the dialog.
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton("Next", new DismissClickListener(activity));
                LayoutInflater inflater = activity.getLayoutInflater();
                // With a null parent, the layout root's own layout params are dropped and the
                // dialog sizes the view.
                View quot = inflater.inflate(R.layout.student_app_daily_quotes, null);
                ImageView imageView = quot.findViewById(R.id.imageView_duotes);

                Log.e("logo", quotes);
                // The image loads asynchronously, and the placeholder shows until it arrives; the
                // null callback means a failed load goes unreported.
                Picasso.get()
                        .load(quotes)
                        .placeholder(R.drawable.loader)
                        .into(imageView, null);

                alertDialog.setView(quot);
                alertDialog.show();
            }
        }
    }

    public QuotesResponseListener(StudentAppLoginAdd activity) {
        this.activity = activity;
    }
}
