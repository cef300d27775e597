/*
 * Dialog button handler that closes its dialog with dismiss, which, unlike cancel, runs no cancel
 * listener; the activity argument is unused.
 */
package app.torvalin;

import android.content.DialogInterface;

import school.smartclass.StudentApp.Add_Login.StudentAppLoginAdd;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public DismissClickListener(StudentAppLoginAdd activity)
    {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
    }
}
