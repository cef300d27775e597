/*
 * Robolectric tests for the app's entry flow: the launcher's three dashboard buttons, student
 * login against the school server, the saved-login lists of the student and parent apps with their
 * quote dialog, and the student splash. Small helpers build activities, check and return the next
 * started intent, and fill in and submit the login form. A helper also waits until either a new
 * activity start or a new toast appears. The tests read stored state back from the session
 * preferences through SessionPrefs and from the student_data and parent_data SQLite databases.
 * context, waitFor and pointAppAtServer come from AppTestBase.
 */
package school.smartclass;

import static android.database.DatabaseUtils.queryNumEntries;
import static android.os.Looper.getMainLooper;
import static android.database.DatabaseUtils.stringForQuery;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.ListView;


import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;

import helper.SessionPrefs;
import school.smartclass.ParentApp.Add_Login.ParentAppLoginAdd;
import school.smartclass.SchoolDashboard.SchoolPanel;
import school.smartclass.StudentApp.Add_Login.StudentAppLoginAdd;
import school.smartclass.StudentApp.StudentSplash;
import school.smartclass.StudentApp.Student_Dashboard;
import school.smartclass.StudentApp.Student_Login;
import school.smartclass.TeacherApp.TeacherSplash;
import server.SchoolServer;
import simption.vidyasagarschoolnaxalbari.R;
import testsupport.AppTestBase;

public class StartAndLoginTest extends AppTestBase {

    @Test
    public void launcherLeadsToTheThreeApps() throws Exception {
        // The launcher intent must name SchoolPanel. Clicking each button in order must then start
        // the class at the same position in the parallel targets array.
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        assertEquals(SchoolPanel.class.getName(), launch.getComponent().getClassName());
        SchoolPanel panel = Robolectric.buildActivity(SchoolPanel.class, launch).setup().get();
        int[] buttons = {R.id.student_app, R.id.parent_app, R.id.teacher_app};
        Class<?>[] targets = {StudentSplash.class, ParentAppLoginAdd.class, TeacherSplash.class};
        for (int i = 0; i < buttons.length; i++) {
            panel.findViewById(buttons[i]).performClick();
            assertEquals(targets[i].getName(), shadowOf(panel).getNextStartedActivity().getComponent().getClassName());
        }
    }

    static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /**
     * Pops the next started intent from the activity's shadow, so a second call sees the start
     * after it. The intent is returned so the test can open that screen with it.
     */
    static Intent next(Activity a, Class<?> expected) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Records the toast count first, then waits for either a started activity or a toast beyond
     * that count. This covers both a successful and a refused login or saved-login tap.
     */
    static void await(Activity a) {
        int toasts = ShadowToast.shownToastCount();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > toasts);
    }

    /**
     * The intent may be null. Passing one lets a test open the login with whatever an earlier
     * screen sent it.
     */
    static Activity login(Intent i, String id, String password) {
        Activity a = open(Student_Login.class, i);
        ((EditText) a.findViewById(R.id.login_student_id)).setText(id);
        ((EditText) a.findViewById(R.id.login_password)).setText(password);
        a.findViewById(R.id.login_button).performClick();
        await(a);
        return a;
    }

    /**
     * Clicks the given row of the saved-login list, using the row also as its id, then waits just
     * as after a login.
     */
    static Activity tap(Activity a, int row) {
        list(a).performItemClick(null, row, row);
        await(a);
        return a;
    }

    static ListView list(Activity a) {
        return a.findViewById(R.id.saved_login_list);
    }

    static SharedPreferences session() {
        // The session is read through SessionPrefs' own preferences, so assertions see exactly
        // what the app stored.
        return new SessionPrefs(context()).pref;
    }

    static SQLiteDatabase db(String name) {
        return context().openOrCreateDatabase(name, 0, null);
    }

    @Test
    public void studentLoginStoresSessionAndSavedLoginOrShowsRefusal() throws Exception {
        // The order matters. A wrong password must give the refusal toast and start nothing. Then
        // an api_path on port 1 of localhost gives the network toast and leaves the session empty.
        // Only after pointAppAtServer does the login succeed.
        Activity a = login(null, "1001", "wrong");
        assertEquals("Invalid Student Id or Password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        context().getSharedPreferences("app_config", 0).edit().putString("api_path", "http://127.0.0.1:1/api/").commit();
        login(null, "1001", "pass1001");
        assertEquals("Could not reach the server", ShadowToast.getTextOfLatestToast());
        assertTrue(session().getAll().isEmpty());
        pointAppAtServer();
        next(login(null, "1001", "pass1001"), Student_Dashboard.class);
        // A successful login must fill every student detail and keep the section, the app type and
        // the notification list. It must also store exactly one row holding the password in
        // new_login_table.
        assertFalse(new SessionPrefs(context()).getStudentDetails().containsValue(null));
        assertEquals("A", session().getString("Key_student_class_section", null));
        assertEquals("student_app", session().getString("app_type", null));
        assertEquals("Annual Sports", new JSONArray(session().getString("notification_array", null)).getJSONObject(0).getString("title"));
        assertEquals(1, queryNumEntries(db("student_data"), "new_login_table"));
        assertEquals("pass1001", stringForQuery(db("student_data"), "SELECT student_password FROM new_login_table WHERE student_id = ?", new String[]{"1001"}));
    }

    @Test
    public void savedStudentLoginsOpenShowQuoteAndLogOut() {
        // Logging in as 1001, 1002 and 1001 again stores three rows, so the same id appears twice
        // in the saved list.
        for (String id : new String[]{"1001", "1002", "1001"}) {
            next(login(null, id, "pass" + id), Student_Dashboard.class);
        }
        StudentAppLoginAdd a = open(StudentAppLoginAdd.class, null);
        // The quote dialog shows only after the quote has loaded, and its positive button closes
        // it.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog quote = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(quote.findViewById(R.id.imageView_duotes));
        quote.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(quote.isShowing());
        assertEquals("Aritra Sen (1001)", list(a).getAdapter().getItem(0));
        // Long-pressing row 0 and pressing the negative button must keep all three rows. The
        // positive button then leaves one row, so both rows of the repeated id 1001 go at once.
        for (int button : new int[]{AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            assertEquals(3, queryNumEntries(db("student_data"), "new_login_table"));
            list(a).getOnItemLongClickListener().onItemLongClick(list(a), null, 0, 0);
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(1, queryNumEntries(db("student_data"), "new_login_table"));
        // Deleting restarts the same screen. The new one lists only 1002, and tapping that row
        // signs student 1002 in.
        a = open(StudentAppLoginAdd.class, next(a, StudentAppLoginAdd.class));
        assertEquals(1, list(a).getCount());
        next(tap(a, 0), Student_Dashboard.class);
        assertEquals("1002", session().getString("student_id", null));
        a.findViewById(R.id.add_login).performClick();
        next(a, Student_Login.class);
    }

    @Test
    public void quoteDialogOnlyForANonEmptyQuote() throws Exception {
        // A second server serves a quotes list that is empty. With it, and with an unreachable
        // api_path, no dialog may appear within 1.5 seconds of opening the list.
        Path data = Files.createTempFile("school", ".json");
        Files.writeString(data, "{\"quotes\":[]}");
        SchoolServer empty = SchoolServer.start(0, data);
        for (String api : new String[]{empty.apiPath(), "http://127.0.0.1:1/api/"}) {
            context().getSharedPreferences("app_config", 0).edit().putString("api_path", api).commit();
            open(StudentAppLoginAdd.class, null);
            long end = System.currentTimeMillis() + 1500;
            // This waitFor serves only as a 1500 ms wait.
            waitFor(() -> System.currentTimeMillis() > end);
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
        empty.stop();
    }

    @Test
    public void parentLoginsSaveInTheirTableAndOpenAsParentApp() {
        // A fresh parent list is empty, and its add button opens the student login. Logging in
        // from there must write to parent_data and must never create student_data.
        Activity p = open(ParentAppLoginAdd.class, null);
        assertEquals(0, list(p).getCount());
        p.findViewById(R.id.add_login).performClick();
        next(login(next(p, Student_Login.class), "1001", "pass1001"), Student_Dashboard.class);
        assertEquals(1, queryNumEntries(db("parent_data"), "new_login_table_parent"));
        assertFalse(context().getDatabasePath("student_data").exists());
        // Once the session is cleared, the parent list still shows the saved entry. Tapping it
        // signs in with app_type parent_app.
        new SessionPrefs(context()).clear();
        p = open(ParentAppLoginAdd.class, null);
        assertEquals("Aritra Sen (1001)", list(p).getAdapter().getItem(0));
        next(tap(p, 0), Student_Dashboard.class);
        assertEquals("parent_app", session().getString("app_type", null));
    }

    @Test
    public void studentSplashLeadsToLoginOrSavedLogins() {
        // The splash opens the login when no login is saved, and the saved-login list once one has
        // been stored.
        Intent toLogin = next(open(StudentSplash.class, null), Student_Login.class);
        next(login(toLogin, "1001", "pass1001"), Student_Dashboard.class);
        next(open(StudentSplash.class, null), StudentAppLoginAdd.class);
    }
}
