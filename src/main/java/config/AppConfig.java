package config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

import simption.vidyasagarschoolnaxalbari.R;

/**
 * The school's settings. Saved preferences ("app_config") take precedence; a key never saved falls
 * back to the value shipped in the string resources, so api_path points at the school's server.
 */
public class AppConfig {
    public static final String[] KEYS = {"api_path", "dbname", "default_session", "school_code", "school_name", "schoologo"};
    public static final int[] DEFAULTS = {R.string.api_path, R.string.dbname, R.string.default_session, R.string.school_code, R.string.school_name, R.string.schoologo};

    public final Context context;
    public final SharedPreferences preferences;

    public AppConfig(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    public HashMap<String, String> getConfig() {
        HashMap<String, String> config = new HashMap<>();
        for (int i = 0; i < KEYS.length; i++) {
            config.put(KEYS[i], preferences.getString(KEYS[i], context.getString(DEFAULTS[i])));
        }
        return config;
    }
}
