package school.smartclass.TeacherApp;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The Gallery module's screen. Its content is not among this app's sources: it opens plain, titled by
 * the manifest.
 */
public class Gallery extends AppCompatActivity {
}
