/*
 * Reads the student_session preferences into a map keyed by the seventeen names in KEYS; clear
 * wipes the whole file.
 */
package helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * The logged-in student's session, saved by the login screens. notification_array is read from pref
 * directly as JSON.
 */
public class SessionPrefs {
    public static final String[] KEYS = {"student_id", "student_name", "student_class", "Key_student_class_section",
            "student_father_name", "student_mother_name", "student_father_contact_number", "student_mother_contact_number",
            "student_address", "student_dob", "school_roll_no", "leave_app_panel", "student_panel_info", "app_type",
            "alert_app_block", "alert_show", "alert_message"};

    public final SharedPreferences pref;

    public SessionPrefs(Context context) {
        pref = context.getSharedPreferences("student_session", Context.MODE_PRIVATE);
    }

    public HashMap<String, String> getStudentDetails() {
        HashMap<String, String> details = new HashMap<>();
        for (String key : KEYS) {
            // A key never saved maps to null, not an empty string, so callers must null-check
            // values before calling methods on them.
            details.put(key, pref.getString(key, null));
        }
        return details;
    }

    public void clear() {
        // commit writes synchronously, so the session is already empty when the caller's next line
        // runs.
        pref.edit().clear().commit();
    }
}
