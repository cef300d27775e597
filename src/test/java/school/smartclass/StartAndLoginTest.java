package school.smartclass;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import school.smartclass.ParentApp.Add_Login.ParentAppLoginAdd;
import school.smartclass.SchoolDashboard.SchoolPanel;
import school.smartclass.StudentApp.StudentSplash;
import school.smartclass.TeacherApp.TeacherSplash;
import testsupport.AppTestBase;

public class StartAndLoginTest extends AppTestBase {

    @Test
    public void launcherLeadsToTheThreeApps() throws Exception {
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        assertEquals(SchoolPanel.class.getName(), launch.getComponent().getClassName());
        SchoolPanel panel = Robolectric.buildActivity(SchoolPanel.class, launch).setup().get();
        int[] buttons = {simption.vidyasagarschoolnaxalbari.R.id.student_app, simption.vidyasagarschoolnaxalbari.R.id.parent_app,
                simption.vidyasagarschoolnaxalbari.R.id.teacher_app};
        Class<?>[] targets = {StudentSplash.class, ParentAppLoginAdd.class, TeacherSplash.class};
        for (int i = 0; i < buttons.length; i++) {
            panel.findViewById(buttons[i]).performClick();
            assertEquals(targets[i].getName(), shadowOf(panel).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
