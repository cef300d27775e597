/*
 * Turns the event calendar reply into Event objects appended to the fragment's events list, then
 * sets a new adapter over that list on the fragment's recycler view. The reply must carry result
 * "ok" and an events array of objects with event_name and event_date.
 */
package app.calendar;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the events of the session into the fragment's list, shows them and hides the loader.
 */
public class EventResponseListener implements Response.Listener<String> {
    public final EventCalendarFragment fragment;

    public EventResponseListener(EventCalendarFragment fragment) {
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
                JSONArray array = reply.getJSONArray("events");
                for (int i = 0; i < array.length(); i++) {
                    Event item = new Event();
                    item.name = array.getJSONObject(i).getString("event_name");
                    item.date = array.getJSONObject(i).getString("event_date");
                    // Items are appended, not swapped in, so a second reply would add its events
                    // after those already in the list.
                    fragment.events.add(item);
                }
                fragment.recyclerView.setAdapter(fragment.new EventAdapter(fragment.events, fragment.getActivity()));
            } else {
                Toast.makeText(fragment.getActivity(), "No Event Found...", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
