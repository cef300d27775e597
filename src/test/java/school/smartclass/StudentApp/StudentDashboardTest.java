/*
 * Robolectric tests of the student dashboard, run against the local HTTP server that AppTestBase
 * starts. Each test first signs a student in through the real login screen. That fills the
 * "student_session" preferences. The test then builds Student_Dashboard with `dash`, optionally
 * adding or overriding session keys first. It checks tiles, colours, start notices, dialogs,
 * drawer actions and logout. The static `seen` list and `proxy` relay are shared across tests.
 * Tests that check which requests were sent call `relay` after `login` and before building the
 * dashboard.
 */
package school.smartclass.StudentApp;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static cn.pedant.SweetAlert.SweetAlertDialog.BUTTON_CANCEL;
import static cn.pedant.SweetAlert.SweetAlertDialog.BUTTON_CONFIRM;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.net.URL;
import java.time.Duration;
import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.torvalin.StudentDataHelper;
import cn.pedant.SweetAlert.SweetAlertDialog;
import database.LoginDatabaseHelper;
import school.smartclass.ParentApp.Add_Login.ParentAppLoginAdd;
import school.smartclass.StudentApp.Add_Login.StudentAppLoginAdd;
import school.smartclass.StudentApp.PaymentRequest.PaymentRequestActivity;
import simption.vidyasagarschoolnaxalbari.R;
import testsupport.AppTestBase;

public class StudentDashboardTest extends AppTestBase {
    /**
     * Each entry is the request URI, a space, then the answer body. The relay's HTTP threads
     * append while the test thread reads it inside waitFor. A copy-on-write list lets both happen
     * without locking.
     */
    static final List<String> seen = new CopyOnWriteArrayList<>();
    /**
     * The base of the relay, ending in "/api/". It is null until the first `relay` call. After
     * that it is kept for the rest of the JVM, so later tests reuse the same relay.
     */
    static String proxy;
    /**
     * Prepended to the relative class names the tests expect. For example,
     * "Profile.StudentProfile" becomes "school.smartclass.StudentApp.Profile.StudentProfile".
     */
    static final String P = "school.smartclass.StudentApp.";

    /**
     * The preferences file that `login` clears and the app fills, and that `dash` adds keys to.
     * Mode 0 is MODE_PRIVATE.
     */
    static SharedPreferences session() {
        return context().getSharedPreferences("student_session", 0);
    }

    /** Signs in through the server as the login screen does. */
    static void login(String id, String appType, boolean save) {
        // A fully set-up login activity is built so that signIn has a live activity to work with
        // and to start the next screen from.
        Student_Login a = Robolectric.buildActivity(Student_Login.class).setup().get();
        // Clearing first means the waitFor below can only succeed on the id written by this
        // sign-in, not one left by an earlier login.
        session().edit().clear().commit();
        // The password is "pass" plus the id, so id 1001 signs in with "pass1001". With save false
        // no helper is passed. With save true, "parent_app" gets a LoginDatabaseHelper and every
        // other app type gets a StudentDataHelper.
        Student_Login.signIn(a, id, "pass" + id, appType,
                !save ? null : "parent_app".equals(appType) ? new LoginDatabaseHelper(a) : new StudentDataHelper(a));
        // signIn answers asynchronously. waitFor pumps the main looper until the session holds the
        // id, and fails after 10 s.
        waitFor(() -> id.equals(session().getString("student_id", null)));
        while (shadowOf(a).getNextStartedActivity() != null) ;
    }

    /**
     * `kv` holds key/value pairs in turn. For example, dash("alert_app_block", "yes") stores one
     * key. An odd count throws ArrayIndexOutOfBoundsException at kv[i + 1]. The values overwrite
     * same-named keys written by login.
     */
    static Student_Dashboard dash(String... kv) {
        SharedPreferences.Editor e = session().edit();
        for (int i = 0; i < kv.length; i += 2) e.putString(kv[i], kv[i + 1]);
        e.commit();
        // setup() runs create, start, resume and makes the activity visible. Any dialog shown on
        // start is therefore already up when this returns.
        return Robolectric.buildActivity(Student_Dashboard.class).setup().get();
    }

    /**
     * The tile is looked up by the title's index in panelTitles. A missing title gives index -1,
     * so there is no holder and `itemView` throws a NullPointerException.
     */
    static CardView tile(Student_Dashboard d, String title) {
        RecyclerView r = d.panelList;
        // Under Robolectric the list has no size until it is measured and laid out. A fixed
        // 900x9000 size lets it create and bind holders for its tiles.
        r.measure(makeMeasureSpec(900, EXACTLY), makeMeasureSpec(9000, EXACTLY));
        r.layout(0, 0, 900, 9000);
        return (CardView) r.findViewHolderForAdapterPosition(d.panelTitles.indexOf(title)).itemView;
    }

    static int color(CardView c) {
        // The card background is a ColorStateList. Its default colour is the int compared with
        // Color.parseColor and the rainbow array.
        return c.getCardBackgroundColor().getDefaultColor();
    }

    /**
     * Returns the intent the click started, or null if it started none. The fees test relies on
     * that null. Reading the intent also removes it from the shadow's queue.
     */
    static Intent click(Activity a, android.view.View v) {
        v.performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Runs the drawer item as if it were tapped, then returns the activity it started, or null.
     */
    static Intent nav(Student_Dashboard d, int id) {
        ((NavigationView) d.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        return shadowOf(d).getNextStartedActivity();
    }

    /**
     * The looper is idled after the click so that dismissal and listener work posted by the button
     * has run before the test asserts.
     */
    static void press(AlertDialog a, int button) {
        a.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String target(Intent i) {
        // Works only for explicit intents. An intent with no component throws a
        // NullPointerException here.
        return i.getComponent().getClassName();
    }

    static SweetAlertDialog sweet() {
        // Throws ClassCastException if the latest dialog shown is not a SweetAlertDialog.
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Opens the app's database file by name with flag 0 (OPEN_READWRITE). It counts the rows of
     * `table` whose student_id equals `id`. The try block closes the database again.
     */
    static long rows(String file, String table, String id) {
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(context().getDatabasePath(file).getPath(), null, 0)) {
            return DatabaseUtils.queryNumEntries(db, table, "student_id=?", new String[]{id});
        }
    }

    /** Points api_path at a relay to the server stand-in that records each GET and its answer. */
    static void relay() throws Exception {
        // The relay is created once. Later calls only clear `seen` and point api_path at it again.
        if (proxy == null) {
            // Port 0 lets the system pick a free port.
            HttpServer h = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            h.createContext("/", ex -> {
                // Forwards the same path and query to the school server's port and reads the whole
                // answer. For a status of 400 or more, openStream throws, so such a request adds
                // no entry to `seen`.
                byte[] b = new URL("http://127.0.0.1:" + server.port() + ex.getRequestURI()).openStream().readAllBytes();
                // The entry is added before the answer is written. By the time the app has its
                // response, a waitFor on `seen` can already find it.
                seen.add(ex.getRequestURI() + " " + new String(b));
                ex.sendResponseHeaders(200, b.length);
                ex.getResponseBody().write(b);
                ex.close();
            });
            h.start();
            proxy = "http://127.0.0.1:" + h.getAddress().getPort() + "/api/";
        }
        // Cleared on every call so counts and lookups cover only requests of the current test.
        seen.clear();
        // AppTestBase's @Before resets api_path to the server before each test. This redirect
        // therefore lasts only for the current test.
        context().getSharedPreferences("app_config", 0).edit().putString("api_path", proxy).commit();
    }

    /**
     * Student 1001 signed in without saving. It checks the header, the 25 default tiles and their
     * colours, the two notices, the teacher list, and that the notice pager moves on by itself.
     */
    @Test
    public void homeShowsSchoolStudentTilesNoticesAndTeachers() throws Exception {
        login("1001", "student_app", false);
        Student_Dashboard d = dash();
        String school = d.getString(R.string.school_name);
        assertEquals(school, d.getSupportActionBar().getTitle());
        // The header shows the student's name followed by the id in brackets.
        assertEquals("Aritra Sen(1001)", d.studentIdView.getText().toString());
        assertEquals(school, d.schoolNameView.getText().toString());
        assertEquals(25, d.panelList.getAdapter().getItemCount());
        CardView profile = tile(d, "Profile");
        assertEquals("Profile", ((TextView) profile.findViewById(R.id.student_panel_name)).getText().toString());
        // Profile and Online Exam keep fixed colours. Results takes the first rainbow colour.
        assertEquals(Color.parseColor("#92a8d1"), color(profile));
        assertEquals(Color.parseColor("#0BCBE4"), color(tile(d, "Online Exam")));
        assertEquals(d.getResources().getIntArray(R.array.rainbow)[0], color(tile(d, "Results")));
        assertEquals(2, d.notificationPager.getAdapter().getCount());
        assertEquals("Annual Sports", ((TextView) d.findViewById(R.id.notification_title)).getText().toString());
        // Nothing sets the page here. Reaching page 1 within waitFor's 10 s shows the pager
        // advances on its own.
        waitFor(() -> d.notificationPager.getCurrentItem() == 1);
        assertEquals(50, d.teacherList.getAdapter().getItemCount());
        // A second dashboard is built and at once destroyed.
        ActivityController<Student_Dashboard> closed = Robolectric.buildActivity(Student_Dashboard.class).setup().destroy();
        // The real sleep lets any scheduled page change fall due, and idle runs it. The destroyed
        // dashboard must still show page 0.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, closed.get().notificationPager.getCurrentItem());
    }

    /**
     * The panel list comes from the session key student_panel_info rather than from login.
     */
    @Test
    public void dynamicPanelsTakeRainbowSlotsInOrderAndOpenTheirLink() {
        login("1001", "student_app", false);
        // Comma-separated entries. Title-file-link entries become tiles titled by their first
        // part, and "student_app_profile" gives the Profile tile. "unknown_module" yields no tile,
        // which leaves Diary, Profile, Marks.
        Student_Dashboard d = dash("student_panel_info",
                "Diary-bus.json-http://127.0.0.1/d?id=,student_app_profile,unknown_module,Marks-fee.json-http://127.0.0.1/m?term=half-yearly&id=");
        assertEquals(List.of("Diary", "Profile", "Marks"), d.panelTitles);
        int[] rainbow = d.getResources().getIntArray(R.array.rainbow);
        // Only link tiles take rainbow slots, counted in order among themselves. Diary gets slot 0
        // and Marks slot 1, and Profile in between uses none.
        assertEquals(rainbow[0], color(tile(d, "Diary")));
        assertEquals(rainbow[1], color(tile(d, "Marks")));
        // The stored link ends in "id=". The click appends the signed-in id 1001 and passes the
        // result as the DYNAMIC_WEBVIEW_URL extra.
        assertEquals("http://127.0.0.1/m?term=half-yearly&id=1001", click(d, tile(d, "Marks")).getStringExtra("DYNAMIC_WEBVIEW_URL"));
    }

    /**
     * Student 1002 has a start notice and student 1003 a fees alert. The alert_app_block key
     * decides whether the alert only informs, closes the app or can be put off.
     */
    @Test
    public void startNoticesFollowAlertShowAndBlock() {
        login("1002", "student_app", false);
        Student_Dashboard d = dash();
        SweetAlertDialog n = sweet();
        assertEquals("Important Notice!!", n.getTitleText());
        assertEquals("School will remain closed on Monday for the local election.", n.getContentText());
        assertEquals("Next", n.getButton(BUTTON_CONFIRM).getText().toString());
        // Pressing Next closes the notice and leaves the dashboard running.
        n.getButton(BUTTON_CONFIRM).performClick();
        assertFalse(n.isShowing());
        assertFalse(d.isFinishing());
        // With alert_app_block "yes" the same notice's button reads Exit, and pressing it finishes
        // the dashboard.
        Student_Dashboard blocked = dash("alert_app_block", "yes");
        assertEquals("Exit", sweet().getButton(BUTTON_CONFIRM).getText().toString());
        sweet().getButton(BUTTON_CONFIRM).performClick();
        assertTrue(blocked.isFinishing());

        login("1003", "student_app", false);
        Student_Dashboard fees = dash();
        SweetAlertDialog f = sweet();
        assertEquals("Fees for three months are due. Please pay at the school office to use the app.", f.getContentText());
        // With no cancel button, the fees alert cannot be put off while the app is blocked.
        assertFalse(f.isShowCancelButton());
        // A tile click while blocked starts nothing. It also leaves exactly one showing copy of
        // the fees alert, not a second stacked one.
        assertNull(click(fees, tile(fees, "Profile")));
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(x -> x.isShowing() && x instanceof SweetAlertDialog
                && fees.alertMessage.equals(((SweetAlertDialog) x).getContentText())).count());
        f.getButton(BUTTON_CONFIRM).performClick();
        assertEquals(PaymentRequestActivity.class.getName(), target(shadowOf(fees).getNextStartedActivity()));
        // With alert_app_block "no" the fees alert gains a Pay Later button. Pressing it lets the
        // tiles open their screens again.
        Student_Dashboard open = dash("alert_app_block", "no");
        f = sweet();
        assertEquals("Pay Later", f.getButton(BUTTON_CANCEL).getText().toString());
        f.getButton(BUTTON_CANCEL).performClick();
        // Advances the main looper clock by 2 s so that work the cancel posted with a delay of up
        // to 2 s has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(f.isShowing());
        assertEquals(P + "Profile.StudentProfile", target(click(open, tile(open, "Profile"))));
    }

    /**
     * Two dashboards are built, one with a birthday next month and one with a birthday today. Only
     * the second may ask for the poster and show the greeting.
     */
    @Test
    public void birthdayPosterOnlyOnTheDobDayAndMonth() throws Exception {
        login("1001", "student_app", false);
        relay();
        LocalDate t = LocalDate.now();
        // Same day, next month: getMonthValue() % 12 + 1 turns May (5) into 6 and December (12)
        // into 1, so this date never matches today.
        dash("student_dob", String.format("DOB: %02d-%02d-2015", t.getDayOfMonth(), t.getMonthValue() % 12 + 1));
        dash("student_dob", String.format("DOB: %02d-%02d-2015", t.getDayOfMonth(), t.getMonthValue()));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Happy Birthday Aritra Sen", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Exactly one poster request across both dashboards shows that the first dashboard did not
        // ask.
        assertEquals(1, seen.stream().filter(s -> s.startsWith("/api/get_birthday_poster")).count());
    }

    /**
     * Each tile is clicked once on the same dashboard, and the class of the screen it starts is
     * checked.
     */
    @Test
    public void tilesOpenTheirScreens() {
        login("1001", "student_app", false);
        Student_Dashboard d = dash();
        // Each entry is "tile title:class name relative to P". Neither part contains a colon, so
        // split(":") gives exactly two parts.
        String[] tiles = {"Profile:Profile.StudentProfile", "HomeWork:StudentHomeworkActivity",
                "Class Work:StudentClassWorkActivity", "Attendance:StudentAttendanceActivity",
                "Birthday:StudentBirthdayActivity", "Fees:StudentFeesActivity", "Penalty:Penalty.Student_Penalty",
                "Examination:StudentExamActivity", "Complaint:StudentComplaintActivity", "Gallery:StudentGalleryActivity",
                "Faculty:Student_Faculty_Activity", "Calendar:Student_Calendar_Activity", "Leave:StudentLeaveActivity",
                "Time Table:StudentTimeTableActivity", "Study Material:StudentStudyMaterialActivity",
                "Video Lecture:StudentVideoLectureActivity", "Live Class:StudentLiveClassActivity",
                "Online Exam:OnlineExam.OnlineExamDashboard", "Library:StudentLibraryActivity",
                "Important Video:StudentImportantVideoActivity", "Bus Message:StudentBusMessageActivity",
                "Notification:Notification.NotificationActivity", "Message:StudentMessageActivity"};
        for (String s : tiles) {
            String[] p = s.split(":");
            // The entry string is the assertion message, so a failure names the tile.
            assertEquals(s, P + p[1], target(click(d, tile(d, p[0]))));
        }
        Intent home = new Intent(context(), StudentHomeworkActivity.class);
        assertEquals("HomeWork", Robolectric.buildActivity(StudentHomeworkActivity.class, home).setup().get().getTitle().toString());
        Intent web = click(d, tile(d, "Results"));
        // The Results tile is built from the api path that AppTestBase set, plus
        // "results?student_id=" and the signed-in id.
        String url = server.apiPath() + "results?student_id=1001";
        assertEquals(url, web.getStringExtra("DYNAMIC_WEBVIEW_URL"));
        DynamicWebViewActivity w = Robolectric.buildActivity(DynamicWebViewActivity.class, web).setup().get();
        assertEquals(url, shadowOf(w.webView).getLastLoadedUrl());
        // Bus Tracking opens its own web view class with a fixed link that does not come from the
        // api path.
        Intent bus = click(d, tile(d, "Bus Tracking"));
        assertEquals(StudentBusTrackingWebView.class.getName(), target(bus));
        assertEquals("http://maps.example/01325/student_id.php", bus.getStringExtra("DYNAMIC_WEBVIEW_URL"));
    }

    /**
     * Login with save true leaves a row for 1001 in student_data. The relay records the logout
     * request.
     */
    @Test
    public void drawerSharesOpensScreensAndLogsOut() throws Exception {
        login("1001", "student_app", true);
        relay();
        Student_Dashboard d = dash();
        Intent share = nav(d, R.id.nav_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The share chooser wraps a plain-text send intent whose text contains the app name.
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(d.getString(R.string.app_name)));
        assertEquals(P + "SchoolInfo.ContactInformation", target(nav(d, R.id.nav_contact)));
        assertEquals(P + "Notification.NotificationActivity", target(nav(d, R.id.nav_noti)));
        assertEquals("support.SupportActivity", target(nav(d, R.id.nav_support)));
        // The saved row exists before logout, so the later count of 0 shows logout deleted it.
        assertEquals(1, rows("student_data", "new_login_table", "1001"));
        assertEquals(StudentAppLoginAdd.class.getName(), target(nav(d, R.id.nav_logout)));
        assertTrue(d.isFinishing());
        assertTrue(session().getAll().isEmpty());
        assertEquals(0, rows("student_data", "new_login_table", "1001"));
        // The logout request is sent in the background, so waitFor pumps the looper until the
        // relay has recorded it. The fcm_token parameter is empty, and the entry ends with the
        // server's JSON answer.
        waitFor(() -> seen.contains("/api/student_logout?student_id=1001&database_name=vidyasagar_school&fcm_token="
                + " {\"result\":\"ok\",\"message\":\"Logged out\"}"));
    }

    /**
     * Student 1002 is saved once as a student app and once as a parent app. The second login
     * clears the session and leaves app_type "parent_app".
     */
    @Test
    public void parentLogoutRemovesOnlyTheParentRow() {
        login("1002", "student_app", true);
        login("1002", "parent_app", true);
        Student_Dashboard d = dash();
        // Even for the parent app type, logout opens the student login list.
        assertEquals(StudentAppLoginAdd.class.getName(), target(nav(d, R.id.nav_logout)));
        // Only the parent row is deleted. The student row saved by the first login stays.
        assertEquals(0, rows("parent_data", "new_login_table_parent", "1002"));
        assertEquals(1, rows("student_data", "new_login_table", "1002"));
    }

    /**
     * The back key asks for confirmation. No dismisses the dialog, while Yes opens the login list
     * of the session's app type and finishes the dashboard.
     */
    @Test
    public void backAsksThenGoesToTheLoginListOfTheAppType() {
        // The test depends on this resource being "No".
        assertEquals("No", context().getString(R.string.demosoftware));
        login("1001", "student_app", false);
        Student_Dashboard d = dash();
        d.onBackPressed();
        AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(a).getMessage().toString());
        // Declining closes the dialog and starts nothing.
        press(a, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(a.isShowing());
        assertNull(shadowOf(d).getNextStartedActivity());
        d.onBackPressed();
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(StudentAppLoginAdd.class.getName(), target(shadowOf(d).getNextStartedActivity()));
        assertTrue(d.isFinishing());
        // Overriding app_type to "parent_app" sends Yes to ParentAppLoginAdd instead.
        Student_Dashboard parent = dash("app_type", "parent_app");
        parent.onBackPressed();
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(ParentAppLoginAdd.class.getName(), target(shadowOf(parent).getNextStartedActivity()));
    }
}
