package dashboard;

import cn.pedant.SweetAlert.SweetAlertDialog;
import school.smartclass.StudentApp.Student_Dashboard;

/**
 * The Important Notice's button: "Exit" under a blocking alert leaves the app, "Next" closes the
 * notice.
 */
public class NoticeOkListener implements SweetAlertDialog.OnSweetClickListener {
    public final Student_Dashboard activity;

    public NoticeOkListener(Student_Dashboard activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.dismiss();
        if (activity.alertAppBlock.equalsIgnoreCase("yes")) {
            activity.finishAffinity();
        }
    }
}
