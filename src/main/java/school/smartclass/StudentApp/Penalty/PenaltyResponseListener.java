/*
 * Parses the penalty-list reply for Student_Penalty. When the JSON field result is "ok" in any
 * case, each entry of the penalty array becomes a PenaltyItem appended to the activity's shared
 * penalties list, and a PenaltyAdapter over that list is set on the activity's recycler view. Each
 * outcome handled here closes the activity's progress dialog, and a result other than "ok" also
 * shows a short toast.
 */
package school.smartclass.StudentApp.Penalty;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import penalty.PenaltyItem;

public class PenaltyResponseListener implements Response.Listener<String> {
    /**
     * The owning activity, whose loader, penalties and recyclerView this listener reads and
     * changes, so those fields must be set before the request is queued.
     */
    public final Student_Penalty penalty;

    public PenaltyResponseListener(Student_Penalty penalty) {
        this.penalty = penalty;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            Log.e("onResponse: ", response);
            if (jsonObject.getString("result").equalsIgnoreCase("ok")) {
                // The dialog is closed before the array is parsed, so a bad entry still leaves it
                // closed; the catch below closes it again.
                penalty.loader.progressDialog.dismiss();
                JSONArray jsonArray = jsonObject.getJSONArray("penalty");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject penaltyObject = jsonArray.getJSONObject(i);
                    PenaltyItem item = new PenaltyItem();
                    item.studentName = penaltyObject.getString("student_name");
                    item.date = penaltyObject.getString("last_updated_date");
                    item.amount = penaltyObject.getString("penalty");
                    item.reason = penaltyObject.getString("penalty_reason");
                    // Items go into the activity's own list, and each adapter built below holds
                    // that same list reference.
                    penalty.penalties.add(item);
                    Student_Penalty.PenaltyAdapter penaltyAdapter = penalty.new PenaltyAdapter(penalty.penalties, penalty.getApplicationContext());
                    penalty.recyclerView.setAdapter(penaltyAdapter);
                }
            } else {
                Toast.makeText(penalty, "No Penalty Found...", Toast.LENGTH_SHORT).show();
                penalty.loader.progressDialog.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            penalty.loader.progressDialog.dismiss();
        }
    }
}
