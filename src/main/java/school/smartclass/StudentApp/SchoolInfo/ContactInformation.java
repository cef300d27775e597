package school.smartclass.StudentApp.SchoolInfo;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The Contact Information module's screen. Its content is not among this app's sources: it opens plain, titled by
 * the manifest.
 */
public class ContactInformation extends AppCompatActivity {
}
