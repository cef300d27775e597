package ka;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The logged-in teacher's session; "Is Logged In" tells the splash to log in again with it.
 */
public class SessionManager {
    public static final String[] KEYS = {"email", "name", "contact", "address", "designaion", "dob", "gender",
            "qualification", "emp_photo", "teacher_panel_info"};

    public final SharedPreferences pref;
    public final SharedPreferences.Editor editor;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences("teacher_session", Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    /** Stores the teacher of a successful login reply and the password that was accepted. */
    public void createLoginSession(JSONObject teacher, String password) {
        for (String key : KEYS) {
            editor.putString(key, teacher.optString(key));
        }
        editor.putString("password", password);
        editor.putBoolean("Is Logged In", true);
        editor.commit();
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> details = new HashMap<>();
        for (String key : KEYS) {
            details.put(key, pref.getString(key, null));
        }
        details.put("password", pref.getString("password", null));
        return details;
    }
}
