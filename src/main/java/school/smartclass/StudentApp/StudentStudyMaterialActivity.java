package school.smartclass.StudentApp;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The Study Material module's screen. Its content is not among this app's sources: it opens plain, titled by
 * the manifest.
 */
public class StudentStudyMaterialActivity extends AppCompatActivity {
}
