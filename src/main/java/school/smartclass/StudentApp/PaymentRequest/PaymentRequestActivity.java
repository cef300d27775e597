package school.smartclass.StudentApp.PaymentRequest;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The Payment Request module's screen. Its content is not among this app's sources: it opens plain, titled by
 * the manifest.
 */
public class PaymentRequestActivity extends AppCompatActivity {
}
