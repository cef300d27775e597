/*
 * Volley string request for the teacher login; Volley calls getParams when it builds the body, so
 * the email and password are read from the splash's public fields at send time, not when the
 * request is constructed.
 */
package ka;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import school.smartclass.TeacherApp.TeacherSplash;

/**
 * The teacher login request: posts the splash's stored email and password.
 */
public class PostRequest extends StringRequest {
    public final TeacherSplash activity;

    public PostRequest(TeacherSplash activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("email", activity.email);
        params.put("password", activity.password);
        return params;
    }
}
