/*
 * Robolectric tests for the student profile and its password reset, the penalty list, and the
 * event and holiday calendars shown by both the student and the teacher calendar screens. signIn
 * clears the session and calls Student_Login.signIn from a bare activity, and login also waits
 * until the session holds a student id. waitHidden waits until a LoadingHelper's progress dialog
 * has closed. unreachable points app_config at port 1 of localhost to check that loaders hide
 * after failed requests.
 */
package school.smartclass.StudentApp;

import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;
import static simption.vidyasagarschoolnaxalbari.R.id.*;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.calendar.EventCalendarFragment;
import app.calendar.HolidayFragment;
import helper.LoadingHelper;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import school.smartclass.StudentApp.Add_Login.StudentAppLoginAdd;
import school.smartclass.StudentApp.Penalty.PenaltyResponseListener;
import school.smartclass.StudentApp.Penalty.Student_Penalty;
import school.smartclass.StudentApp.Profile.StudentProfile;
import school.smartclass.TeacherApp.Calender;
import testsupport.AppTestBase;

public class ProfilePenaltyCalendarTest extends AppTestBase {

    static SharedPreferences session() {
        return context().getSharedPreferences("student_session", 0);
    }

    static void signIn(String id, String password) {
        // Clearing first means student_id can only come back from this sign-in's reply, which is
        // what login waits on.
        session().edit().clear().commit();
        Student_Login.signIn(buildActivity(Activity.class).setup().get(), id, password, "student_app", null);
    }

    static void login(String id, String password) {
        signIn(id, password);
        waitFor(() -> session().contains("student_id"));
    }

    static void unreachable() {
        context().getSharedPreferences("app_config", 0).edit().putString("api_path", "http://127.0.0.1:1/api/").commit();
    }

    static void waitHidden(LoadingHelper l) {
        waitFor(() -> !l.progressDialog.isShowing());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Types the new password into the reset dialog and takes the next toast as the sign that the
     * server replied.
     */
    static void reset(StudentProfile p, String password) {
        int n = ShadowToast.shownToastCount();
        ((EditText) p.dialog.findViewById(new_password)).setText(password);
        p.dialog.findViewById(update_password).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > n);
    }

    static String row(RecyclerView r, int i, int id) {
        return ((TextView) r.getChildAt(i).findViewById(id)).getText().toString();
    }

    static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void profileShowsSessionAndResetLogsOut() {
        login("1001", "pass1001");
        StudentProfile p = buildActivity(StudentProfile.class).setup().get();
        int[] ids = {profile_student_name, profile_student_id, profile_student_class, profile_student_section,
                profile_student_father_name, profile_student_mother_name, profile_student_father_contact,
                profile_student_mother_contact, profile_student_address, profile_student_roll, profile_student_dob};
        // Each field keeps its label prefix, such as Student Id:, Class: or Call:. Only the
        // student and parent name fields have none.
        String[] texts = {"Aritra Sen", "Student Id: 1001", "Class: V", "Section: A", "Mr.Subrata Sen", "Mrs.Mitali Sen",
                "Call: 9832000101", "Call: 9832000102", "Address: Station Road, Naxalbari, Darjeeling 734429", "Roll: 12",
                "DOB: 14-08-2015"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(texts[i], text(p, ids[i]));
        }
        p.findViewById(reset_password).performClick();
        assertEquals("1001", ((TextView) p.dialog.findViewById(forgot_student_id)).getText().toString());
        // The finally block restores pass1001 through the same dialog even when an assertion
        // fails, so later tests can still log in as 1001.
        try {
            // A reset must finish the profile, open the saved-login list and clear the session.
            // After that the old password is refused and the new one works.
            reset(p, "new1001");
            assertTrue(p.isFinishing());
            assertEquals(StudentAppLoginAdd.class.getName(), started(p));
            assertFalse(session().contains("student_id"));
            signIn("1001", "pass1001");
            waitFor(() -> "Invalid Student Id or Password".equals(ShadowToast.getTextOfLatestToast()));
            login("1001", "new1001");
        } finally {
            reset(p, "pass1001");
        }
    }

    @Test
    public void profileLoaderHiddenOnEveryPhotoPath() {
        // Student 1002's profile must not be showing the loader right after setup, and 1001's must
        // hide it once loading ends. The loader must also hide when the leave_app_panel address
        // points at an unreachable port.
        login("1002", "pass1002");
        assertFalse(buildActivity(StudentProfile.class).setup().get().loader.progressDialog.isShowing());
        login("1001", "pass1001");
        waitHidden(buildActivity(StudentProfile.class).setup().get().loader);
        session().edit().putString("leave_app_panel", "http://127.0.0.1:1/api/images/none.png").commit();
        waitHidden(buildActivity(StudentProfile.class).setup().get().loader);
    }

    @Test
    public void penaltiesOfTheSessionAndBackToDashboard() {
        login("1001", "pass1001");
        Student_Penalty sp = buildActivity(Student_Penalty.class).setup().get();
        waitHidden(sp.loader);
        // Student 1001 has two penalties, and each row's text carries its label prefix.
        assertEquals(2, sp.recyclerView.getChildCount());
        assertEquals("Name: Aritra Sen", row(sp.recyclerView, 0, pname));
        assertEquals("Reason: Late fee payment", row(sp.recyclerView, 0, preason));
        assertEquals("Amount: 20", row(sp.recyclerView, 1, pamount));
        assertEquals("Date: 03-09-2026", row(sp.recyclerView, 1, pdate));
        // The back button starts the dashboard and finishes the penalty screen.
        sp.findViewById(penalty_back).performClick();
        assertEquals(Student_Dashboard.class.getName(), started(sp));
        assertTrue(sp.isFinishing());
        // For student 1002, who has no penalties, a toast shows, the loader hides and no adapter
        // is ever set.
        login("1002", "pass1002");
        Student_Penalty none = buildActivity(Student_Penalty.class).setup().get();
        waitFor(() -> "No Penalty Found...".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(none.loader.progressDialog.isShowing());
        assertNull(none.recyclerView.getAdapter());
    }

    @Test
    public void calendarsShowEventsAndHolidaysOfTheSession() {
        // Both calendar screens host the same two fragments. One loop therefore checks each screen
        // for three events and two holidays.
        for (Class<? extends FragmentActivity> c : new Class[]{Student_Calendar_Activity.class, Calender.class}) {
            FragmentActivity a = buildActivity(c).setup().get();
            EventCalendarFragment events = (EventCalendarFragment) a.getSupportFragmentManager().findFragmentById(event_fragment);
            HolidayFragment holidays = (HolidayFragment) a.getSupportFragmentManager().findFragmentById(holiday_fragment);
            waitHidden(events.loader);
            waitHidden(holidays.loader);
            assertEquals(3, events.recyclerView.getChildCount());
            assertEquals(2, holidays.recyclerView.getChildCount());
            assertEquals("Independence Day", row(events.recyclerView, 0, eventname));
            assertEquals("15-08-2026", row(events.recyclerView, 0, eventdate));
            assertEquals("Christmas", row(holidays.recyclerView, 1, holiname));
            assertEquals("25-12-2026", row(holidays.recyclerView, 1, holidate));
        }
    }

    @Test
    public void loadersHiddenOnErrors() {
        login("1001", "pass1001");
        unreachable();
        waitHidden(buildActivity(Student_Penalty.class).setup().get().loader);
        for (Class<? extends FragmentActivity> c : new Class[]{Student_Calendar_Activity.class, Calender.class}) {
            FragmentActivity a = buildActivity(c).setup().get();
            waitHidden(((EventCalendarFragment) a.getSupportFragmentManager().findFragmentById(event_fragment)).loader);
            waitHidden(((HolidayFragment) a.getSupportFragmentManager().findFragmentById(holiday_fragment)).loader);
        }
        Student_Penalty sp = buildActivity(Student_Penalty.class).setup().get();
        sp.loader.show();
        // The listener is fed replies directly. An empty penalty array must still hide a loader
        // that was shown.
        new PenaltyResponseListener(sp).onResponse("{\"penalty\":[]}");
        assertFalse(sp.loader.progressDialog.isShowing());
        String row = "{\"student_name\":\"A\",\"last_updated_date\":\"d\",\"penalty\":\"5\",\"penalty_reason\":\"r\"}";
        // In a reply with three entries, where the middle one lacks most fields, the adapter must
        // end up with only one row.
        new PenaltyResponseListener(sp).onResponse("{\"result\":\"ok\",\"penalty\":[" + row + ",{\"student_name\":\"B\"}," + row + "]}");
        assertEquals(1, sp.recyclerView.getAdapter().getItemCount());
    }
}
