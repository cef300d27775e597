package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Superclass of the student module screens.
 */
public class BaseActivity extends AppCompatActivity {
}
