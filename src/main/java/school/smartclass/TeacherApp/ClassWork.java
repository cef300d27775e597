package school.smartclass.TeacherApp;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The Class Work module's screen. Its content is not among this app's sources: it opens plain, titled by
 * the manifest.
 */
public class ClassWork extends AppCompatActivity {
}
