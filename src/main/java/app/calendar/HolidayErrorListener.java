/*
 * Error callback for the holiday request, holding the fragment whose loader it reaches through a
 * public field.
 */
package app.calendar;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed holiday request only hides the loader.
 */
public class HolidayErrorListener implements Response.ErrorListener {
    public final HolidayFragment fragment;

    public HolidayErrorListener(HolidayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The VolleyError is discarded, so the user sees no message, only the dialog closing.
        fragment.loader.progressDialog.dismiss();
    }
}
