package school.smartclass.StudentApp.Notification;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The Notification module's screen. Its content is not among this app's sources: it opens plain, titled by
 * the manifest.
 */
public class NotificationActivity extends AppCompatActivity {
}
