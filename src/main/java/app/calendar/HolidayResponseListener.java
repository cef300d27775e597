/*
 * Turns the holiday reply into Holiday objects appended to the fragment's holidays list, then sets
 * a new adapter over that list on the fragment's recycler view. The reply must carry result "ok"
 * and a holidays array of objects with holiday_name and holiday_date.
 */
package app.calendar;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the holidays of the session into the fragment's list, shows them and hides the loader.
 */
public class HolidayResponseListener implements Response.Listener<String> {
    public final HolidayFragment fragment;

    public HolidayResponseListener(HolidayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        // The loader closes before parsing, so it also closes when the reply is malformed and the
        // catch below swallows the error.
        fragment.loader.progressDialog.dismiss();
        try {
            JSONObject reply = new JSONObject(response);
            if (reply.getString("result").equalsIgnoreCase("ok")) {
                JSONArray array = reply.getJSONArray("holidays");
                for (int i = 0; i < array.length(); i++) {
                    Holiday item = new Holiday();
                    item.name = array.getJSONObject(i).getString("holiday_name");
                    item.date = array.getJSONObject(i).getString("holiday_date");
                    // Items are appended, not swapped in, so a second reply would add its holidays
                    // after those already in the list.
                    fragment.holidays.add(item);
                }
                fragment.recyclerView.setAdapter(fragment.new HolidayAdapter(fragment.holidays, fragment.getActivity()));
            } else {
                Toast.makeText(fragment.getActivity(), "No Holiday Found...", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
