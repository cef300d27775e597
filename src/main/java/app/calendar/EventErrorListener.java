/*
 * Error callback for the event calendar request, holding the fragment whose loader it reaches
 * through a public field.
 */
package app.calendar;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed event request only hides the loader.
 */
public class EventErrorListener implements Response.ErrorListener {
    public final EventCalendarFragment fragment;

    public EventErrorListener(EventCalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The VolleyError is discarded, so the user sees no message, only the dialog closing.
        fragment.loader.progressDialog.dismiss();
    }
}
