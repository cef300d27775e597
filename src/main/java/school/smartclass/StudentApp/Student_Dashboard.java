/*
 * Builds the student home screen. On creation it reads school settings from AppConfig and the
 * logged-in student's values from SessionPrefs, then shows the birthday, notice and fee dialogs
 * those values call for, a notification carousel loaded from stored JSON, a drawer header and a
 * grid of feature tiles. onCreate reads the comma-separated panel string from the session and
 * fills the parallel title and animation lists and the dynamic id and link arrays. PanelAdapter
 * reads those same activity fields while binding each tile to pick its colour and the screen it
 * opens. The fee alert values are shared by onCreate, the adapter and showFeesDialog, which keeps
 * one dialog in feesDialog. The drawer menu handles share, contact, support and logout, back asks
 * before leaving to a login or school screen, and onDestroy stops the carousel timer.
 */
package school.smartclass.StudentApp;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import config.AppConfig;
import common.NotificationPagerAdapter;
import dashboard.AutoScrollRunnable;
import dashboard.AutoScrollTask;
import dashboard.BirthdayErrorListener;
import dashboard.BirthdayResponseListener;
import dashboard.NoticeOkListener;
import helper.SessionPrefs;
import database.LoginDatabaseHelper;
import model.NotificationItem;
import prefs.AppPreferences;
import school.smartclass.ParentApp.Add_Login.ParentAppLoginAdd;
import school.smartclass.SchoolDashboard.SchoolPanel;
import school.smartclass.StudentApp.Add_Login.StudentAppLoginAdd;
import school.smartclass.StudentApp.Notification.NotificationActivity;
import school.smartclass.StudentApp.PaymentRequest.PaymentRequestActivity;
import school.smartclass.StudentApp.SchoolInfo.ContactInformation;
import simption.vidyasagarschoolnaxalbari.R;
import app.torvalin.IgnoreErrorListener;
import app.torvalin.JsonResponseListener;
import app.torvalin.StudentDataHelper;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import school.smartclass.StudentApp.OnlineExam.OnlineExamDashboard;
import school.smartclass.StudentApp.Penalty.Student_Penalty;
import school.smartclass.StudentApp.Profile.StudentProfile;
import support.SupportActivity;

/**
 * Activity that also listens for drawer item clicks. Its state lives in public fields because the
 * two inner adapters are non-static, share this instance and read those fields directly while
 * binding rows.
 */
public class Student_Dashboard extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    public SessionPrefs prefs;
    /**
     * Student id from the session, used in the drawer label, appended to dynamic panel links, sent
     * in the logout URL and used as the key when the saved login row is deleted.
     */
    public String studentId;
    public String studentName;
    public String dbName;
    public String schoolName;
    public Toolbar toolbar;
    public ArrayList<String> teacherNames;
    public TextView studentIdView;
    public TextView schoolNameView;

    /**
     * Push token read once from AppPreferences under "fcm_token", empty when none is stored; it is
     * used only at the end of the logout request URL.
     */
    public String fcmToken;
    /**
     * Stored date of birth; the birthday check in onCreate splits it on "-" and needs at least two
     * parts when it is non-empty.
     */
    public String studentDob;
    public TextView dotViews[];
    public ViewPager notificationPager;
    public CardView notificationBox;
    public ArrayList<NotificationItem> notifications;
    public ArrayList<String> panelTitles;
    public ArrayList<String> panelAnimations;
    public ImageView profileImage;
    /**
     * Session strings, each compared case-insensitively. alertShow picks the notice ("yes") or fee
     * ("fees_pay") dialog, alertAppBlock "yes" makes that dialog blocking, and alertMessage is its
     * text. appType "parent_app" selects the parent login paths, studentPanelInfo is the tile
     * list, and leaveAppPanel is the image address loaded into the drawer picture.
     */
    public String studentPanelInfo, leaveAppPanel, appType, alertAppBlock, alertShow, alertMessage;
    public RecyclerView panelList;
    public RecyclerView teacherList;
    public int currentPage =  0;
    /**
     * Colours from the rainbow array resource, indexed by dynamic panel slot, so the array needs
     * at least as many entries as there are dynamic panels.
     */
    public int[] rainbowColors;
    public String apiPath;

    /**
     * Parallel arrays for dynamic panels: slot i holds the title and the link base of the i-th
     * dynamic entry. The size is fixed at 10, so an eleventh dynamic entry throws
     * ArrayIndexOutOfBoundsException.
     */
    public String[] panelIds = new String[10];
    public String[] panelLinks = new String[10];
    /**
     * Number of filled slots in panelIds and panelLinks; the adapter scans only this many, so
     * entries past it are ignored.
     */
    public Integer panelCount = 0;
    /**
     * Carousel timer, created only when more than one notification exists, which is why onDestroy
     * checks it for null.
     */
    public Timer timer;
    /**
     * Last fee dialog built by showFeesDialog, kept so that a copy still on screen is not shown
     * again.
     */
    public SweetAlertDialog feesDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.student_app_dashboard);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        // The toolbar becomes the support action bar here, and getSupportActionBar further down
        // relies on that; without this call it would return null.
        setSupportActionBar(toolbar);

        rainbowColors = getResources().getIntArray(R.array.rainbow);

        TextView wishingText = findViewById(R.id.wishingtext);
        TextView schoolHeadView = findViewById(R.id.school_name_head);
        notifications = new ArrayList<NotificationItem>();

        //get session manager
        prefs = new SessionPrefs(getApplicationContext());

        notificationPager = findViewById(R.id.noti_pager);
        notificationBox = findViewById(R.id.notification_box);
        notifications = new ArrayList<>();

        fcmToken = AppPreferences.getInstance(this).sharedPreferences.getString("fcm_token", "");


        AppConfig appConfig = new AppConfig(getApplicationContext());
        // Settings map from AppConfig; the school name, API base path and database name read next
        // are used as they are, in the title, in log output and in request URLs.
        HashMap<String, String> config = appConfig.getConfig();

        schoolName = config.get("school_name");
        Log.e("school_name", schoolName);
        getSupportActionBar().setTitle(schoolName);

        apiPath = config.get("api_path");
        dbName = config.get("dbname");


        prefs = new SessionPrefs(getApplicationContext());
        // get user data from session
        HashMap<String, String> stu = prefs.getStudentDetails();
        studentId = stu.get("student_id");
        studentPanelInfo = stu.get("student_panel_info");
        studentName = stu.get("student_name");
        leaveAppPanel = stu.get("leave_app_panel");
        appType = stu.get("app_type");

        alertAppBlock = stu.get("alert_app_block");
        alertShow = stu.get("alert_show");
        alertMessage = stu.get("alert_message");

        studentDob = stu.get("student_dob");

        // today carries the same "DOB: " prefix, so a match needs the stored date to begin with
        // it. For a stored "DOB: 05-09-2010" the first two parts rebuild "DOB: 05-09", which
        // equals today's string on 5 September on a device using that format.
        String today = "DOB: " + new SimpleDateFormat("dd-MM", Locale.getDefault()).format(new Date());
        // An empty date skips the birthday check entirely; a non-empty date with no "-" throws at
        // splitDob[1].
        if (!studentDob.equalsIgnoreCase("")) {
            String splitDob[] = studentDob.split("-");

            String convertedDob = splitDob[0] + "-" + splitDob[1];

            if (convertedDob.equalsIgnoreCase(today)) {
                // The poster URL is the API base, then the get_birthday_poster string resource,
                // then the database name as a query value. The response and the error are passed
                // to listener objects that are given this activity.
                String birthdayURL = apiPath + getString(R.string.get_birthday_poster) + "?database_name=" + dbName;
                JsonObjectRequest birthdayRequest = new JsonObjectRequest(Request.Method.GET, birthdayURL, null, new BirthdayResponseListener(this), new BirthdayErrorListener(this));
                Volley.newRequestQueue(this).add(birthdayRequest);
            }
        }

        // A fee alert opens its dialog straight away. PanelAdapter may call showFeesDialog again
        // while binding tiles, and the guard inside that method keeps a second copy from
        // appearing.
        if (alertShow.equalsIgnoreCase("fees_pay")) {
            showFeesDialog();
        }


        if (alertShow.equalsIgnoreCase("yes")) {
            if (alertShow.equalsIgnoreCase("yes")) {
                String buttonOkName;
                // A blocking notice labels its confirm button "Exit", a non-blocking one "Next";
                // what that button then does is left to NoticeOkListener.
                if (alertAppBlock.equalsIgnoreCase("yes")) {
                    buttonOkName = "Exit";
                } else {
                    buttonOkName = "Next";
                }
                SweetAlertDialog dialogBuilder = new SweetAlertDialog(this);
                dialogBuilder.setTitleText("Important Notice!!");
                dialogBuilder.setContentText(alertMessage);

                dialogBuilder.showCancelButton(true);
                SweetAlertDialog.OnSweetClickListener buttonOkListener = new NoticeOkListener(this);

                dialogBuilder.setConfirmText(buttonOkName);
                dialogBuilder.setConfirmClickListener(buttonOkListener);
                dialogBuilder.show();
            }
        }


        Gson gson = new Gson();
        // Notifications are stored as a JSON array under "notification_array". Gson returns null
        // for a null string, so the pager and the size check below need that key to be set.
        String json = prefs.pref.getString("notification_array", null);
        Type type = new TypeToken<ArrayList<NotificationItem>>() {
        }.getType();
        notifications = gson.fromJson(json, type);
        NotificationPagerAdapter notificationPagerAdapter = new NotificationPagerAdapter(getApplicationContext(), notifications);
        notificationPager.setAdapter(notificationPagerAdapter);
        // Pages are separated by a 20-pixel margin.
        notificationPager.setPageMargin(20);

        /** Conditionally animate carousel based on notification size**/

        if (notifications.size() > 1) {
            // A Handler built here is tied to the main thread's looper, so runnables posted to it
            // run on the UI thread and not on the Timer's background thread.
            final Handler handler = new Handler();
            AutoScrollRunnable runnable = new AutoScrollRunnable(this);

            TimerTask task = new AutoScrollTask(this, handler, runnable);
            timer = new Timer();
            // The task first runs after 500 ms and then every 3000 ms on the Timer's own thread
            // until onDestroy cancels it. With zero or one notification nothing is scheduled and
            // timer stays null.
            timer.schedule(task, 500, 3000);
        }
        // Fades the greeting from invisible to opaque over 500 ms after a 20 ms offset, then
        // reverses without end, so it pulses about once a second.
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(500);
        animation.setStartOffset(20);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        wishingText.startAnimation(animation);

        panelList = findViewById(R.id.panel_list);
        teacherList = findViewById(R.id.school_teacher_list);

        // Tiles are laid out three per row and fill downwards.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        panelList.setLayoutManager(gridLayoutManager);

        // Teacher names scroll sideways in a single row.
        LinearLayoutManager horizontalLayoutManger = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        teacherList.setLayoutManager(horizontalLayoutManger);

        // panelTitles and panelAnimations are filled in step, one pair per tile, because the
        // adapter reads both at the same position.
        panelTitles = new ArrayList<>();
        panelAnimations = new ArrayList<>();
        teacherNames = new ArrayList<>();
        panelList.isNestedScrollingEnabled();

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState matches the toolbar's drawer icon to whether the drawer is currently open or
        // closed.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Remove default item icon tint
        navigationView.setItemIconTintList(null);

        // Header view 0 is the drawer's top section, which holds the student label, the school
        // name and the picture.
        View headerView = navigationView.getHeaderView(0);
        studentIdView = headerView.findViewById(R.id.current_student_id);
        schoolNameView = headerView.findViewById(R.id.current_school_name);
        profileImage = headerView.findViewById(R.id.imageView);

        schoolNameView.setText(schoolName);
        // For a student named N with id 42 the label reads "N(42)", with no space before the
        // bracket.
        studentIdView.setText(studentName + "(" + studentId + ")");

        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
        // This branch runs only while the app's notifications are off. On API 33 and above the
        // POST_NOTIFICATIONS runtime permission is requested with request code 1 if it is not yet
        // granted; the toast appears whenever notifications are off, on every API level.
        if (!notificationManagerCompat.areNotificationsEnabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
                }
            }

            Toast.makeText(Student_Dashboard.this, "Notification is off for this Application", Toast.LENGTH_SHORT).show();
        }

        // A non-empty leaveAppPanel is loaded as an image into the drawer picture; an empty one
        // leaves the layout's own image in place.
        if (!leaveAppPanel.equalsIgnoreCase("")) {
            Glide.with(getApplicationContext())
                    .load(leaveAppPanel)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                            // Returning false from both callbacks lets Glide go on with its normal
                            // handling, putting the image or the failure drawable on the target.
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                            return false;
                        }
                    })
                    .into(profileImage);

        }

        if (studentPanelInfo != "") {
            String[] splitPanelModule = studentPanelInfo.split(",");
            // Each comma-separated entry is either a dynamic panel, marked by a "-", or a fixed
            // module id. For "student_app_profile,News-news.json-base" the titles become [Profile,
            // News] and the animations [profile1.json, news.json]; panelIds[0] is "News",
            // panelLinks[0] is "base", and panelCount ends at 1.
            for (int i = 0; i < splitPanelModule.length; i++) {

                /** check panel id has more than 1 id, means dynamic panel*/
                if (splitPanelModule[i].contains("-")) {
                    // A dynamic entry has the form title-animation-link and is split on its first
                    // two "-", so the link may contain "-". "Results-result.json-base" gives title
                    // "Results", animation "result.json" and link "base". An entry with fewer than
                    // three parts throws.
                    String[] dynamicData = splitPanelModule[i].split("-", 3);
                    String panelTitle = dynamicData[0];
                    String panelLink = dynamicData[2];
                    String panelAnimation = dynamicData[1];

                    panelTitles.add(panelTitle);
                    panelAnimations.add(panelAnimation);
                    // A dynamic panel gets a title and an animation like a fixed one, and also a
                    // slot in panelIds and panelLinks, so the adapter can find its link by title.
                    panelIds[panelCount] = panelTitle;
                    panelLinks[panelCount] = panelLink;

                    panelCount = panelCount + 1;

                } else {
                    // Fixed ids are matched ignoring case, and an unrecognised id adds no tile.
                    // Tile order follows the order of ids in the session string, and an id listed
                    // twice adds two tiles.
                    if (splitPanelModule[i].equalsIgnoreCase("student_app_profile")) {
                        panelTitles.add("Profile");
                        panelAnimations.add("profile1.json");
                    }
                    if (splitPanelModule[i].equalsIgnoreCase("student_app_homework")) {
                        panelTitles.add("HomeWork");
                        panelAnimations.add("homework.json");
                    }
                    if (splitPanelModule[i].equalsIgnoreCase("student_app_classwork")) {
                        panelTitles.add("Class Work");
                        panelAnimations.add("homework.json");
                    }
                    if (splitPanelModule[i].equalsIgnoreCase("student_app_attendance")) {
                        panelTitles.add("Attendance");
                        panelAnimations.add("attendance.json");
                    }
                    if (splitPanelModule[i].equalsIgnoreCase("student_app_birthday")) {
                        panelTitles.add("Birthday");
                        panelAnimations.add("birthday.json");
                    }
                    if (splitPanelModule[i].equalsIgnoreCase("student_app_fees")) {
                        panelTitles.add("Fees");
                        panelAnimations.add("fee.json");
                    }
                    if (splitPanelModule[i].equalsIgnoreCase("student_app_penalty")) {
                        panelTitles.add("Penalty");
                        panelAnimations.add("penalty.json");
                    }
                    if (splitPanelModule[i].equalsIgnoreCase("student_app_examination")) {
                        panelTitles.add("Examination");
                        panelAnimations.add("examination.json");
                    }
                    if (splitPanelModule[i].equalsIgnoreCase("student_app_bus_tracking")) {
                        panelTitles.add("Bus Tracking");
                        panelAnimations.add("bus.json");
                    }

                    if (splitPanelModule[i].equalsIgnoreCase("student_app_complaint")) {
                        panelTitles.add("Complaint");
                        panelAnimations.add("profile1.json");
                    }
                    if (splitPanelModule[i].equalsIgnoreCase("student_app_gallery")) {
                        panelTitles.add("Gallery");
                        panelAnimations.add("gallery.json");
                    }
                    if (splitPanelModule[i].equalsIgnoreCase("student_app_faculty_info")) {
                        panelTitles.add("Faculty");
                        panelAnimations.add("staff.json");
                    }
                    if (splitPanelModule[i].equalsIgnoreCase("student_app_school_calender")) {
                        panelTitles.add("Calendar");
                        panelAnimations.add("calender.json");
                    }
                    if (splitPanelModule[i].equalsIgnoreCase("student_app_leave")) {
                        panelTitles.add("Leave");
                        panelAnimations.add("mail.json");
                    }

                    if (splitPanelModule[i].equalsIgnoreCase("student_app_time_table")) {
                        panelTitles.add("Time Table");
                        panelAnimations.add("time_table.json");
                    }

                    if (splitPanelModule[i].equalsIgnoreCase("student_app_study_material")) {
                        panelTitles.add("Study Material");
                        panelAnimations.add("homework.json");
                    }
                    if (splitPanelModule[i].equalsIgnoreCase("student_app_video_lecture")) {
                        panelTitles.add("Video Lecture");
                        panelAnimations.add("new_vl.json");
                    }
                    if (splitPanelModule[i].equalsIgnoreCase("student_app_live_class")) {
                        panelTitles.add("Live Class");
                        panelAnimations.add("online_smart_live_class.json");
                    }
                    if (splitPanelModule[i].equalsIgnoreCase("student_app_online_exam")) {
                        panelTitles.add("Online Exam");
                        panelAnimations.add("online_smart_exam.json");
                    }
                    if (splitPanelModule[i].equalsIgnoreCase("student_app_e_library")) {
                        panelTitles.add("Library");
                        panelAnimations.add("book.json");
                    }
                    if (splitPanelModule[i].equalsIgnoreCase("student_app_important_video")) {
                        panelTitles.add("Important Video");
                        panelAnimations.add("imp_video.json");
                    }
                    if (splitPanelModule[i].equalsIgnoreCase("student_app_bus_message")) {
                        panelTitles.add("Bus Message");
                        panelAnimations.add("msg.json");
                    }
                    // The notification module adds two tiles, Notification and Message, so
                    // panelTitles can hold more entries than there are ids.
                    if (splitPanelModule[i].equalsIgnoreCase("student_app_notification")) {
                        panelTitles.add("Notification");
                        panelAnimations.add("student_notification.json");
                        panelTitles.add("Message");
                        panelAnimations.add("msg.json");
                    }
                }

            }
            // The adapter is given only the title list; it reads the animations, dynamic arrays
            // and colours from this activity at bind time.
            PanelAdapter panelAdapter = new PanelAdapter(getApplicationContext(), panelTitles);
            panelList.setAdapter(panelAdapter);

        }


        // Tapping the carousel card opens the full notification list, whichever page is showing.
        notificationBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(Student_Dashboard.this, NotificationActivity.class));
            }
        });

        // Ten passes add five names each, so the list ends with 50 entries. A new adapter is set
        // on each pass, and the one set last, holding the same list, is what the row shows.
        for (int i = 0; i < 10; i++) {
            teacherNames.add("Alex");
            teacherNames.add("Robin");
            teacherNames.add("Sam");
            teacherNames.add("Jordan");
            teacherNames.add("Kim");

            TeacherAdapter teacherAdapter = new TeacherAdapter(teacherNames, Student_Dashboard.this);
            teacherList.setAdapter(teacherAdapter);
        }
    }

    /**
     * Binds teacher names to the horizontal row. It keeps the caller's list itself rather than a
     * copy, so the item count is read from that shared list.
     */
    public class TeacherAdapter extends RecyclerView.Adapter {
        public ArrayList<String> teacherNames;
        public Context context;

        public TeacherAdapter(ArrayList<String> teacherNames, Context context) {
            this.teacherNames = teacherNames;
            this.context = context;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because RecyclerView adds the row to the parent
            // itself.
            View view = LayoutInflater.from(context).inflate(R.layout.student_app_teacher_list, parent, false);
            return new TeacherViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TeacherViewHolder holder1 = (TeacherViewHolder) holder;
            // The cast holds because onCreateViewHolder only ever returns a TeacherViewHolder.
            holder1.teacherName.setText(teacherNames.get(position));

        }


        @Override
        public int getItemCount() {
            return teacherNames.size();
        }

        public class TeacherViewHolder extends RecyclerView.ViewHolder {
            public TextView teacherName;

            public TeacherViewHolder(@NonNull View itemView) {
                super(itemView);
                teacherName = itemView.findViewById(R.id.teacher_name);
            }

        }

    }

    /**
     * Tile grid adapter. As an inner class it reads panelAnimations, panelIds, panelLinks,
     * panelCount, rainbowColors, studentId and the alert fields of the enclosing activity each
     * time a tile is bound, and it starts screens through that activity.
     */
    public class PanelAdapter extends RecyclerView.Adapter {

        public Context context;
        public ArrayList<String> panelTitles;

        /**
         * The context is used only to inflate tile views; onCreate passes the application context.
         */
        public PanelAdapter(Context context, ArrayList<String> panelTitles) {
            this.context = context;
            this.panelTitles = panelTitles;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.student_app_panel_layout, parent, false);
            return new PanelViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            PanelViewHolder holder1 = (PanelViewHolder) holder;
            holder1.panelText.setText(panelTitles.get(position));
            // The animation name comes from panelAnimations at the same position, which depends on
            // onCreate having filled both lists in step. LottieAnimationView loads it by asset
            // file name.
            holder1.panelIcon.setAnimation(panelAnimations.get(position));

            // Scans the first panelCount dynamic slots for a title equal to this tile's, ignoring
            // case. A match at slot i sets colour rainbowColors[i] and a click that opens
            // DynamicWebViewActivity. If two dynamic entries share a title, the later slot's
            // colour and listener are the ones left.
            for (Integer i = 0; i < panelCount; i++) {
                if (panelTitles.get(position).equalsIgnoreCase(panelIds[i])) {
                    // Copied to a local so that the click listener captures the link for this
                    // slot.
                    String openWebsite = panelLinks[i];
                    holder1.cardPanel.setCardBackgroundColor(rainbowColors[i]);
                    holder1.cardPanel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final String webURl;
                            // The student id is appended with no separator, so link "base" and id
                            // "42" give "base42"; any query key the id fills must already end the
                            // stored link.
                            webURl = openWebsite + studentId;
                            Log.e("WebURL", webURl);
                            Intent intent = new Intent(Student_Dashboard.this, DynamicWebViewActivity.class);
                            intent.putExtra("DYNAMIC_WEBVIEW_URL", webURl);
                            startActivity(intent);
                            // Applied straight after startActivity so the new screen slides in
                            // from the right as the dashboard slides out to the left.
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        }
                    });
                }
            }

            // This runs after the dynamic match above. A dynamic panel whose title equals a
            // built-in title such as "Profile" therefore ends with the built-in colour and click
            // target. While a blocking fee alert is set, every bound tile calls showFeesDialog,
            // which shows the dialog again only once it is closed, and built-in tiles get no
            // click handler, so only dynamic tiles open anything.
            if (alertShow.equalsIgnoreCase("fees_pay") && alertAppBlock.equalsIgnoreCase("yes")) {
                // Each bind during a blocking fee alert asks for the dialog, but the isShowing
                // guard in showFeesDialog lets only one be on screen at a time.
                showFeesDialog();
            } else {
                // Fixed tiles are matched by display title, not by module id, so each title here
                // must equal the text added in onCreate. Each branch sets a fixed colour and a
                // click that opens one screen with the same slide transition.
                if (panelTitles.get(position).equalsIgnoreCase("Profile")) {
                    holder1.cardPanel.setCardBackgroundColor(Color.parseColor("#92a8d1"));
                    holder1.cardPanel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(Student_Dashboard.this, StudentProfile.class));
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        }
                    });

                } else if (panelTitles.get(position).equalsIgnoreCase("Message")) {
                    holder1.cardPanel.setCardBackgroundColor(Color.parseColor("#E34178"));
                    holder1.cardPanel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Student_Dashboard.this, StudentMessageActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        }
                    });
                } else if (panelTitles.get(position).equalsIgnoreCase("Bus Message")) {
                    holder1.cardPanel.setCardBackgroundColor(Color.parseColor("#808000"));
                    holder1.cardPanel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Student_Dashboard.this, StudentBusMessageActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        }
                    });

                } else if (panelTitles.get(position).equalsIgnoreCase("HomeWork")) {
                    holder1.cardPanel.setCardBackgroundColor(Color.parseColor("#66BB6A"));
                    holder1.cardPanel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(Student_Dashboard.this, StudentHomeworkActivity.class));
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        }
                    });

                } else if (panelTitles.get(position).equalsIgnoreCase("Class Work")) {
                    holder1.cardPanel.setCardBackgroundColor(Color.parseColor("#FFA726"));
                    holder1.cardPanel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(Student_Dashboard.this, StudentClassWorkActivity.class));
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        }
                    });

                } else if (panelTitles.get(position).equalsIgnoreCase("Attendance")) {
                    holder1.cardPanel.setCardBackgroundColor(Color.parseColor("#0BCBE4"));
                    holder1.cardPanel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(Student_Dashboard.this, StudentAttendanceActivity.class));
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        }
                    });

                } else if (panelTitles.get(position).equalsIgnoreCase("Fees")) {
                    holder1.cardPanel.setCardBackgroundColor(Color.parseColor("#EDDE54"));
                    holder1.cardPanel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(Student_Dashboard.this, StudentFeesActivity.class));
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        }
                    });


                } else if (panelTitles.get(position).equalsIgnoreCase("Penalty")) {
                    holder1.cardPanel.setCardBackgroundColor(Color.parseColor("#26a69a"));
                    holder1.cardPanel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(Student_Dashboard.this, Student_Penalty.class));
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        }
                    });


                } else if (panelTitles.get(position).equalsIgnoreCase("Examination")) {
                    holder1.cardPanel.setCardBackgroundColor(Color.parseColor("#9575cd"));
                    holder1.cardPanel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(Student_Dashboard.this, StudentExamActivity.class));
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        }
                    });

                } else if (panelTitles.get(position).equalsIgnoreCase("Bus Tracking")) {
                    holder1.cardPanel.setCardBackgroundColor(Color.parseColor("#9575cd"));
                    holder1.cardPanel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final String webURl;

                            // Bus tracking opens one fixed web address, the same for every
                            // student, in the bus tracking web view, under the same extra key that
                            // dynamic panels use.
                            webURl = "http://maps.example/01325/student_id.php";
                            Intent intent = new Intent(Student_Dashboard.this, StudentBusTrackingWebView.class);
                            intent.putExtra("DYNAMIC_WEBVIEW_URL", webURl);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                        }
                    });
                } else if (panelTitles.get(position).equalsIgnoreCase("Complaint")) {
                    holder1.cardPanel.setCardBackgroundColor(Color.parseColor("#F8C471"));
                    holder1.cardPanel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(Student_Dashboard.this, StudentComplaintActivity.class));
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        }
                    });
                } else if (panelTitles.get(position).equalsIgnoreCase("Gallery")) {
                    holder1.cardPanel.setCardBackgroundColor(Color.parseColor("#ffccbc"));
                    holder1.cardPanel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(Student_Dashboard.this, StudentGalleryActivity.class));
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        }
                    });
                } else if (panelTitles.get(position).equalsIgnoreCase("Faculty")) {
                    holder1.cardPanel.setCardBackgroundColor(Color.parseColor("#1de9b6"));
                    holder1.cardPanel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(Student_Dashboard.this, Student_Faculty_Activity.class));
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        }
                    });
                } else if (panelTitles.get(position).equalsIgnoreCase("Bus")) {
                    // This colour string has eight hex digits, which Color.parseColor reads as
                    // alpha followed by red, green and blue.
                    holder1.cardPanel.setCardBackgroundColor(Color.parseColor("#C4EF5350"));
                    holder1.cardPanel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(Student_Dashboard.this, StudentBusActivity.class));
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        }
                    });
                } else if (panelTitles.get(position).equalsIgnoreCase("Calendar")) {
                    holder1.cardPanel.setCardBackgroundColor(Color.parseColor("#F39C12"));
                    holder1.cardPanel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(Student_Dashboard.this, Student_Calendar_Activity.class));
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        }
                    });
                } else if (panelTitles.get(position).equalsIgnoreCase("Birthday")) {
                    holder1.cardPanel.setCardBackgroundColor(Color.parseColor("#EE1E31"));
                    holder1.cardPanel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Student_Dashboard.this, StudentBirthdayActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        }
                    });

                } else if (panelTitles.get(position).equalsIgnoreCase("Notification")) {
                    holder1.cardPanel.setCardBackgroundColor(Color.parseColor("#b1cbbb"));
                    holder1.cardPanel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Student_Dashboard.this, NotificationActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        }
                    });

                } else if (panelTitles.get(position).equalsIgnoreCase("Leave")) {
                    holder1.cardPanel.setCardBackgroundColor(Color.parseColor("#D2B4DE"));
                    holder1.cardPanel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(Student_Dashboard.this, StudentLeaveActivity.class));
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        }
                    });

                } else if (panelTitles.get(position).equalsIgnoreCase("Time Table")) {
                    holder1.cardPanel.setCardBackgroundColor(Color.parseColor("#F7DC6F"));
                    holder1.cardPanel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(Student_Dashboard.this, StudentTimeTableActivity.class));
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        }
                    });

                } else if (panelTitles.get(position).equalsIgnoreCase("Study Material")) {
                    holder1.cardPanel.setCardBackgroundColor(Color.parseColor("#80cbc4"));
                    holder1.cardPanel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(Student_Dashboard.this, StudentStudyMaterialActivity.class));
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        }
                    });

                } else if (panelTitles.get(position).equalsIgnoreCase("Library")) {
                    holder1.cardPanel.setCardBackgroundColor(Color.parseColor("#FFEB3B"));
                    holder1.cardPanel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(Student_Dashboard.this, StudentLibraryActivity.class));
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        }
                    });

                } else if (panelTitles.get(position).equalsIgnoreCase("Video Lecture")) {
                    holder1.cardPanel.setCardBackgroundColor(Color.parseColor("#2ECC71"));
                    holder1.cardPanel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(Student_Dashboard.this, StudentVideoLectureActivity.class));
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        }
                    });

                } else if (panelTitles.get(position).equalsIgnoreCase("Important Video")) {
                    holder1.cardPanel.setCardBackgroundColor(Color.parseColor("#D35400"));
                    holder1.cardPanel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(Student_Dashboard.this, StudentImportantVideoActivity.class));
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        }
                    });

                } else if (panelTitles.get(position).equalsIgnoreCase("Live Class")) {
                    holder1.cardPanel.setCardBackgroundColor(Color.parseColor("#F05555"));
                    holder1.cardPanel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(Student_Dashboard.this, StudentLiveClassActivity.class));
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        }
                    });

                } else if (panelTitles.get(position).equalsIgnoreCase("Online Exam")) {
                    holder1.cardPanel.setCardBackgroundColor(Color.parseColor("#0BCBE4"));
                    holder1.cardPanel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(Student_Dashboard.this, OnlineExamDashboard.class));
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        }
                    });

                }
            }

        }

        @Override
        public int getItemCount() {
            // One tile per title, which counts the extra Message tile added with Notification.
            return panelTitles.size();
        }

        public class PanelViewHolder extends RecyclerView.ViewHolder {
            public TextView panelText;
            public CardView cardPanel;
            public LottieAnimationView panelIcon;

            /**
             * The three views are looked up once per holder, from student_app_panel_layout, and
             * are reused on every rebind.
             */
            public PanelViewHolder(@NonNull View itemView) {
                super(itemView);
                panelText = itemView.findViewById(R.id.student_panel_name);
                cardPanel = itemView.findViewById(R.id.card_panel);
                panelIcon = itemView.findViewById(R.id.pan_lottie);
            }
        }
    }

    /**
     * Shows the fee notice only when alertShow is "fees_pay" and alertMessage is non-empty;
     * otherwise it does nothing. A blocking alert (alertAppBlock "yes") offers only "Pay Now",
     * while a non-blocking one adds "Pay Later". The confirm listeners only start
     * PaymentRequestActivity and do not dismiss the dialog themselves.
     */
    public void showFeesDialog() {
        // A fee dialog still on screen is not shown a second time.
        if (feesDialog != null && feesDialog.isShowing()) {
            return;
        }
        if (alertShow.equalsIgnoreCase("fees_pay") && !alertMessage.equalsIgnoreCase("")) {
            if (!alertAppBlock.equalsIgnoreCase("yes")) {
                // The chained assignment stores the new dialog in feesDialog, so the isShowing
                // guard sees it on the next call.
                SweetAlertDialog dialogBuilder = feesDialog = new SweetAlertDialog(this);
                dialogBuilder.setTitleText("Important Notice!!");
                dialogBuilder.setContentText(alertMessage);

                dialogBuilder.showCancelButton(true);
                SweetAlertDialog.OnSweetClickListener buttonOkListener = new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog dialog) {

                        Intent intent = new Intent(Student_Dashboard.this, PaymentRequestActivity.class);
                        startActivity(intent);
                    }
                };

                dialogBuilder.setConfirmText("Pay Now");
                dialogBuilder.setConfirmClickListener(buttonOkListener);
                SweetAlertDialog.OnSweetClickListener buttonCancelListener = new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog dialog) {
                        // Pay Later only closes the dialog; the notice can come back whenever
                        // showFeesDialog runs again, for instance the next time the dashboard is
                        // created.
                        dialog.cancel();
                    }
                };
                dialogBuilder.setCancelText("Pay Later");
                dialogBuilder.setCancelClickListener(buttonCancelListener);
                dialogBuilder.show();

            } else {
                SweetAlertDialog dialogBuilder = feesDialog = new SweetAlertDialog(this);
                dialogBuilder.setTitleText("Important Notice!!");
                dialogBuilder.setContentText(alertMessage);
                // With no cancel button, the payment screen is the only action the blocking dialog
                // offers.
                dialogBuilder.showCancelButton(false);
                SweetAlertDialog.OnSweetClickListener buttonOkListener = new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog dialog) {

                        Intent intent = new Intent(Student_Dashboard.this, PaymentRequestActivity.class);
                        startActivity(intent);
                    }
                };

                dialogBuilder.setConfirmText("Pay Now");

                dialogBuilder.setConfirmClickListener(buttonOkListener);
                dialogBuilder.show();

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not return to an earlier screen; it first asks whether to leave.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Student_Dashboard.this);
        alertDialogBuilder.setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent;
                        // If the demosoftware string resource is "Yes" the user goes to
                        // SchoolPanel; otherwise to the parent or the student login screen
                        // according to appType. finish then closes the dashboard.
                        if (getString(R.string.demosoftware).equalsIgnoreCase("Yes")) {
                            intent = new Intent(getApplicationContext(), SchoolPanel.class);
                        } else {
                            if (appType.equalsIgnoreCase("parent_app")) {
                                intent = new Intent(getApplicationContext(), ParentAppLoginAdd.class);
                            } else {
                                intent = new Intent(getApplicationContext(), StudentAppLoginAdd.class);
                            }
                        }
                        startActivity(intent);
                        finish();
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //  Action for 'NO' Button
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    @Override
    public void onDestroy() {
        // timer exists only when the carousel was started; cancelling it stops any further
        // scheduled runs once the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        // super.onDestroy runs last, after the timer has been stopped.
        super.onDestroy();
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Every handled item, including home, which does nothing else, ends by closing the drawer
        // and returning true so the item is shown as selected.
        switch (item.getItemId()) {
            case R.id.nav_home:
                break;
            case R.id.nav_share:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name");
                // The share text is a line break, the app_name string, another line break and the
                // send_to string.
                String sAux = "\n" + getString(R.string.app_name);
                sAux = sAux + "\n" + getString(R.string.send_to);
                sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);
                startActivity(Intent.createChooser(sendIntent, "choose one"));
                // The chooser lets the user pick which app sends the text.
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_left);
                break;
            case R.id.nav_contact:
                startActivity(new Intent(getApplicationContext(), ContactInformation.class));
                break;

            case R.id.nav_noti:
                startActivity(new Intent(getApplicationContext(), NotificationActivity.class));
                break;

            case R.id.nav_support:
                startActivity(new Intent(getApplicationContext(), SupportActivity.class));
                break;
            case R.id.nav_logout:

                // The session is cleared first. The id, token, API path and database name used
                // below were copied into fields in onCreate, so they are still available.
                prefs.clear();

                // The URL is the API base, then the student_logout resource, then the student id,
                // the database name and the FCM token. The id follows the resource text directly,
                // so the resource must end with its query key.
                String logoutURLWithoutToken = apiPath + getString(R.string.student_logout) + studentId + "&database_name=" + dbName + "&fcm_token=";
                String logoutURL = logoutURLWithoutToken + fcmToken;
                // the FCM token is kept out of the log
                Log.e("logout : ", logoutURLWithoutToken);
                // The request runs asynchronously and nothing below waits for it, so the saved
                // login is removed and the login screen opened whether or not the server call
                // succeeds.
                JsonObjectRequest logoutRequest = new JsonObjectRequest(Request.Method.GET, logoutURL, null, new JsonResponseListener(this), new IgnoreErrorListener(this));
                Volley.newRequestQueue(getApplicationContext()).add(logoutRequest);


                // Comparing with the literal first does not throw on a null appType; a null value
                // takes the student branch.
                if ("parent_app".equalsIgnoreCase(appType)) {
                    SQLiteOpenHelper db = new LoginDatabaseHelper(this);
                    // Deletes every parent-login row whose student_id equals this student, then
                    // closes the helper.
                    db.getWritableDatabase().delete("new_login_table_parent", "student_id = ? ", new String[]{studentId});
                    db.close();
                } else {

                    StudentDataHelper helper = new StudentDataHelper(this);
                    // Student logins are removed through StudentDataHelper, keyed by the same id.
                    helper.deleteLogin(studentId);
                }


                //Logout and move to the login page
                startActivity(new Intent(getApplicationContext(), StudentAppLoginAdd.class));
                // Both app types land on the student login screen here, unlike the back-button
                // path; finish closes the dashboard behind it.
                finish();
                break;

        }
        // The drawer is looked up again because onCreate kept it only in a local variable.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
