package school.smartclass.StudentApp;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The Library module's screen. Its content is not among this app's sources: it opens plain, titled by
 * the manifest.
 */
public class StudentLibraryActivity extends AppCompatActivity {
}
