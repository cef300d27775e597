package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide preferences. Holds the push token under "fcm_token" once one is issued; none is issued in
 * this build, so readers get their default.
 */
public class AppPreferences {
    public final SharedPreferences sharedPreferences;

    private AppPreferences(Context context) {
        sharedPreferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    public static AppPreferences getInstance(Context context) {
        return new AppPreferences(context.getApplicationContext());
    }
}
