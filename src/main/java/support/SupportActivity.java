package support;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The Support module's screen. Its content is not among this app's sources: it opens plain, titled by
 * the manifest.
 */
public class SupportActivity extends AppCompatActivity {
}
