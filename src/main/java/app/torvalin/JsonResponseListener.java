package app.torvalin;

import org.json.JSONObject;

import school.smartclass.StudentApp.Add_Login.StudentAppLoginAdd;

import t1.p_2;

/**
 * Success handler for the logout request. It casts the response and discards it.
 */
public class JsonResponseListener implements p_2.b_2 {


    public JsonResponseListener(StudentAppLoginAdd activity) {

    }

    @Override
    public void a(Object response) {
        JSONObject regjs = (JSONObject) response;

    }
}
