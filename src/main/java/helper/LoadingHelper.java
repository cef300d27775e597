package helper;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The progress dialog a screen shows while its request runs; the screen dismisses progressDialog.
 */
public class LoadingHelper {
    public final ProgressDialog progressDialog;

    public LoadingHelper(Activity activity) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
    }

    public void show() {
        progressDialog.show();
    }
}
