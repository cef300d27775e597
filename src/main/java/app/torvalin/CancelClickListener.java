/*
 * Dialog button handler that cancels its dialog, which also runs any cancel listener; the activity
 * argument is not kept.
 */
package app.torvalin;

import android.content.DialogInterface;

import school.smartclass.StudentApp.Add_Login.StudentAppLoginAdd;

public class CancelClickListener implements DialogInterface.OnClickListener {
    public CancelClickListener(StudentAppLoginAdd activity) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
