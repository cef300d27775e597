package exam;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Keeps the exam screen from being captured: screenshots and recordings show it blank.
 */
public class ActivityGuard {
    public ActivityGuard(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }
}
