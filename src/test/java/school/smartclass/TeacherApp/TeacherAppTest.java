/*
 * Robolectric tests of the teacher screens against the local HTTP server. They cover the login
 * form, the splash that logs a remembered teacher in again, the dashboard tiles, header, back and
 * logout, and the profile. All of them share the SessionManager preferences. `loggedIn` must run
 * first for any screen that needs a session, since it fills the session through a real successful
 * login.
 */
package school.smartclass.TeacherApp;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;

import ka.SessionManager;
import school.smartclass.SchoolDashboard.SchoolPanel;
import simption.vidyasagarschoolnaxalbari.R;
import testsupport.AppTestBase;

public class TeacherAppTest extends AppTestBase {
    /**
     * The address typed into the login form. Password "teach123" is accepted for it, and any other
     * password is refused.
     */
    static final String EMAIL = "teacher@vidyasagar.edu";

    /**
     * A new SessionManager each call reads the same preferences file. It sees what the activities
     * have committed, and its editor writes into that same file.
     */
    static SessionManager session() {
        return new SessionManager(context());
    }

    static <T extends Activity> T start(Class<T> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    /**
     * Takes the next started intent off the shadow's queue. If nothing was started, getComponent
     * throws a NullPointerException.
     */
    static void assertOpens(Activity a, Class<?> c) {
        assertEquals(c.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Fills the form and presses the button, then pumps the looper until the loader's progress
     * dialog is hidden, meaning the server's answer has been handled. If the dialog is already
     * hidden, waitFor returns at once.
     */
    static Teacher_Login login(String password) {
        Teacher_Login a = start(Teacher_Login.class);
        ((EditText) a.findViewById(R.id.teacher_email)).setText(EMAIL);
        ((EditText) a.findViewById(R.id.teacher_password)).setText(password);
        a.findViewById(R.id.teacher_login_button).performClick();
        waitFor(() -> !a.loader.progressDialog.isShowing());
        return a;
    }

    /**
     * A real login with the right password, which stores the session and asserts the dashboard
     * opened.
     */
    static void loggedIn() {
        assertOpens(login("teach123"), TeacherDashBoard.class);
    }

    static TeacherSplash splash() {
        TeacherSplash s = start(TeacherSplash.class);
        // Either outcome ends the wait: the splash finishing after re-login, or a toast reporting
        // a refusal or an unreachable server.
        waitFor(() -> s.isFinishing() || getTextOfLatestToast() != null);
        return s;
    }

    static CardView tile(RecyclerView rv, int position) {
        // The list must already be measured and laid out. A position with no bound holder throws a
        // NullPointerException.
        return (CardView) rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A wrong password shows the server's refusal text, starts nothing and leaves the session
     * empty. The right one fills every stored field and finishes the login screen.
     */
    @Test
    public void loginStoresTheSessionAndOpensTheDashboardOrShowsTheRefusal() {
        Teacher_Login bad = login("wrong");
        assertEquals("Invalid Email or Password", getTextOfLatestToast());
        assertNull(shadowOf(bad).getNextStartedActivity());
        assertTrue(session().pref.getAll().isEmpty());

        Teacher_Login a = login("teach123");
        assertOpens(a, TeacherDashBoard.class);
        assertTrue(a.isFinishing());
        assertTrue(session().pref.getBoolean("Is Logged In", false));
        HashMap<String, String> d = session().getUserDetails();
        assertEquals(EMAIL, d.get("email"));
        assertEquals("teach123", d.get("password"));
        assertEquals("Ananya Ghosh", d.get("name"));
        assertEquals("Assistant Teacher", d.get("designaion"));
        assertEquals("05-06-1988", d.get("dob"));
        assertTrue(d.get("emp_photo").endsWith("images/teacher1.png"));
        // The panel list stored at login starts with the profile module.
        assertTrue(d.get("teacher_panel_info").startsWith("teacher_app_teacher_profile,"));
    }

    /**
     * Without a session the splash opens login. With one, it logs in again with the stored email
     * and password and overwrites the stored details from the answer.
     */
    @Test
    public void splashOpensLoginOrLogsTheRememberedTeacherInAgain() {
        assertOpens(start(TeacherSplash.class), Teacher_Login.class);

        loggedIn();
        // The stale name shows that the re-login rewrites it from the server's answer.
        session().editor.putString("name", "stale").commit();
        TeacherSplash s = splash();
        assertOpens(s, TeacherDashBoard.class);
        assertFalse(s.loader.progressDialog.isShowing());
        assertEquals("Ananya Ghosh", session().getUserDetails().get("name"));
        assertEquals("teach123", session().getUserDetails().get("password"));

        // A changed stored password is refused on re-login. The splash then opens login and shows
        // the refusal toast.
        session().editor.putString("password", "changed").commit();
        assertOpens(splash(), Teacher_Login.class);
        assertEquals("Invalid Email or Password", getTextOfLatestToast());
    }

    /**
     * Port 1 on the loopback address is expected to refuse the connection. The splash then reports
     * it, hides its dialog and opens nothing.
     */
    @Test
    public void splashReportsAnUnreachableServer() {
        loggedIn();
        context().getSharedPreferences("app_config", Context.MODE_PRIVATE).edit()
                .putString("api_path", "http://127.0.0.1:1/api/").commit();
        TeacherSplash s = splash();
        assertEquals("Could not reach the server", getTextOfLatestToast());
        assertFalse(s.loader.progressDialog.isShowing());
        assertNull(shadowOf(s).getNextStartedActivity());
    }

    /**
     * After login, the dashboard header, its 18 tiles, a fixed-colour tile and a link tile, the
     * back key and drawer logout are checked in turn.
     */
    @Test
    public void dashboardTilesHeaderLogoutAndBack() {
        loggedIn();
        TeacherDashBoard d = start(TeacherDashBoard.class);
        waitFor(() -> !d.loader.progressDialog.isShowing());
        assertNotNull(d.logoView.getDrawable());
        assertEquals(EMAIL, text(d, R.id.current_teacher_id));
        assertEquals("Vidyasagar School Naxalbari", text(d, R.id.current_school_name));

        RecyclerView rv = d.findViewById(R.id.teacher_panel_list);
        // A fixed 1080x8000 size binds holders for all the tiles, including position 17.
        rv.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(8000, EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        assertEquals(18, rv.getAdapter().getItemCount());
        CardView profile = tile(rv, 0);
        assertEquals("Profile", ((TextView) profile.findViewById(R.id.teacher_panel_name)).getText().toString());
        assertEquals(Color.parseColor("#29B6F6"), profile.getCardBackgroundColor().getDefaultColor());
        profile.performClick();
        assertOpens(d, TeacherProfile.class);

        // The last tile, Diary, is a link tile. It takes the first rainbow colour and opens
        // ParentWeb with "url" and "title" extras.
        CardView diary = tile(rv, 17);
        assertEquals("Diary", ((TextView) diary.findViewById(R.id.teacher_panel_name)).getText().toString());
        assertEquals(d.getResources().getIntArray(R.array.rainbow)[0], diary.getCardBackgroundColor().getDefaultColor());
        diary.performClick();
        Intent web = shadowOf(d).getNextStartedActivity();
        assertEquals(ParentWeb.class.getName(), web.getComponent().getClassName());
        // The diary link is the api path plus "diary?teacher_id=T-01".
        assertEquals(server.apiPath() + "diary?teacher_id=T-01", web.getStringExtra("url"));
        assertEquals("Diary", web.getStringExtra("title"));
        ParentWeb page = Robolectric.buildActivity(ParentWeb.class, web).setup().get();
        assertEquals(server.apiPath() + "diary?teacher_id=T-01", shadowOf(page.webView).getLastLoadedUrl());
        assertEquals("Diary", page.getTitle().toString());

        // Back opens SchoolPanel without asking first.
        d.onBackPressed();
        assertOpens(d, SchoolPanel.class);
        ((NavigationView) d.findViewById(R.id.teach_nav_view)).getMenu().performIdentifierAction(R.id.nav_teacher_logout, 0);
        // Logout also opens SchoolPanel, finishes the dashboard and clears the session, so a new
        // splash goes to login.
        assertOpens(d, SchoolPanel.class);
        assertTrue(d.isFinishing());
        assertFalse(session().pref.getBoolean("Is Logged In", false));
        assertNull(session().getUserDetails().get("email"));
        assertOpens(start(TeacherSplash.class), Teacher_Login.class);
    }

    /**
     * One holder is bound to position 0 and then to position 1, as the list does when it reuses a
     * view.
     */
    @Test
    public void teacherLeaveCardDropsTheClickOfTheCardItsViewShowedBefore() {
        loggedIn();
        session().editor.putString("teacher_panel_info", "teacher_app_teacher_profile,teacher_app_teacher_leave").commit();
        TeacherDashBoard d = start(TeacherDashBoard.class);
        RecyclerView rv = d.findViewById(R.id.teacher_panel_list);
        // View type 0 is passed as the only type these tiles are created with here.
        RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(h, 0);
        rv.getAdapter().bindViewHolder(h, 1);
        assertEquals("Teacher Leave", ((TextView) h.itemView.findViewById(R.id.teacher_panel_name)).getText().toString());
        // After rebinding, the card shows the leave title and no longer has the profile's colour.
        assertNotEquals(Color.parseColor("#29B6F6"), ((CardView) h.itemView).getCardBackgroundColor().getDefaultColor());
        h.itemView.performClick();
        // A click on the rebound view starts no activity at all.
        assertNull(shadowOf(d).getNextStartedActivity());
    }

    /**
     * An empty contact and a "null" qualification are both shown as "N.A". The back button and the
     * system back key both return to the dashboard.
     */
    @Test
    public void profileShowsTheDetailsWithNAForEmptyOrNullAndGoesBack() {
        loggedIn();
        session().editor.putString("contact", "").putString("qualification", "null").commit();
        TeacherProfile p = start(TeacherProfile.class);
        assertEquals("Ananya Ghosh", text(p, R.id.teach_name));
        assertEquals(EMAIL, text(p, R.id.teach_email));
        assertEquals(EMAIL, text(p, R.id.teach_email1));
        assertEquals("Assistant Teacher", text(p, R.id.teach_designation));
        assertEquals("College Para, Siliguri 734001", text(p, R.id.teach_address));
        assertEquals("05-06-1988", text(p, R.id.teach_dob));
        assertEquals("Female", text(p, R.id.teach_gender));
        assertEquals("N.A", text(p, R.id.teach_contact));
        assertEquals("N.A", text(p, R.id.teach_qualification));

        p.findViewById(R.id.teach_back).performClick();
        assertOpens(p, TeacherDashBoard.class);
        assertTrue(p.isFinishing());
        // A second profile checks the system back key separately from the back button.
        TeacherProfile q = start(TeacherProfile.class);
        q.onBackPressed();
        assertOpens(q, TeacherDashBoard.class);
    }
}
