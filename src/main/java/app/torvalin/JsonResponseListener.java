/*
 * Volley JSON success callback whose two constructors accept either of two screens and store
 * nothing, so one class serves both callers.
 */
package app.torvalin;

import org.json.JSONObject;

import school.smartclass.StudentApp.Add_Login.StudentAppLoginAdd;
import school.smartclass.StudentApp.Student_Dashboard;

import com.android.volley.Response;

/**
 * Success handler for the logout request. It discards the response.
 */
public class JsonResponseListener implements Response.Listener<JSONObject> {


    public JsonResponseListener(StudentAppLoginAdd activity) {

    }

    public JsonResponseListener(Student_Dashboard activity) {
    }

    @Override
    public void onResponse(JSONObject response) {
    }
}
