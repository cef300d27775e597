/*
 * Entry point for the teacher side. When the session's "Is Logged In" flag is set, it sends a POST
 * through Volley to the teacher login endpoint and hands the outcome to ResponseListener and
 * ErrorListener. Otherwise it opens Teacher_Login. The endpoint is built from ApiUrlBuilder's
 * base, the configured api_path and the teacher_login string resource.
 */
package school.smartclass.TeacherApp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.Volley;

import config.AppConfig;
import ka.ErrorListener;
import ka.PanelRequestItem;
import ka.PostRequest;
import ka.ResponseListener;
import ka.SessionManager;
import helper.LoadingHelper;
import helpers.ApiUrlBuilder;

import java.util.ArrayList;
import java.util.HashMap;

import simption.vidyasagarschoolnaxalbari.R;

public class TeacherSplash extends AppCompatActivity {
    public String email,password;

    public SessionManager session;
    public LoadingHelper loader;


    public ArrayList<PanelRequestItem> pendingRequests;

    public String apiPath, dbName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_app_splash);

        AppConfig appConfig = new AppConfig(getApplicationContext());
        HashMap<String,String> config = appConfig.getConfig();

        apiPath = config.get("api_path");
        dbName = config.get("dbname");

        pendingRequests = new ArrayList<>();

        session = new SessionManager(getApplicationContext());
        loader = new LoadingHelper(this);

        boolean isLoggedIn = session.pref.getBoolean("Is Logged In", false);
        if(isLoggedIn)
        {
            pendingRequests.clear();

            // The three parts are appended with no separator, so api_path and the resource string
            // must carry any slashes they need.
            String url = ApiUrlBuilder.getBaseUrl(loader).append(apiPath).append(getString(R.string.teacher_login)).toString();

            Log.e("GoTeacherLogin: ",url);

            HashMap<String, String> details = session.getUserDetails();
            // The credentials are kept in this activity's email and password fields, and the
            // activity itself is passed to PostRequest below. A missing password becomes the fixed
            // string "text".
            email = details.get("email");
            password = details.get("password");
            if(password==null)
                password="text";

            Request request =  new PostRequest(this, Request.Method.POST, url, new ResponseListener(this), new ErrorListener(this));

            // Sets a 150000 ms (150 s) initial timeout, with Volley's default retry count and
            // backoff multiplier.
            request.setRetryPolicy(new DefaultRetryPolicy(150000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // A new request queue is created for this single request.
            Volley.newRequestQueue(getApplicationContext()).add(request);
            Log.e("Panle","Inside Teacher Dashboard");
        }
        else
        {
            Log.e("Panle","Inside Teacher Login");
            // This activity is not finished after the login screen is started.
            startActivity(new Intent(this, Teacher_Login.class));
        }
    }
}
