/*
 * Builds the teacher home screen: a navigation drawer, a header with the school logo, school name
 * and teacher email, and a three-column grid of panel cards. onCreate splits the session's
 * comma-separated teacher_panel_info into entries. Hyphenated entries become web panels, recorded
 * by name and url in panelIds and panelUrls. Known codes become built-in panels. Each kept entry
 * appends one label to panelNames and one animation to animationFiles at the same index.
 * PanelAdapter reads those parallel lists and arrays to colour each card and to open either
 * ParentWeb with the stored url or the screen matching the label. The loading dialog shown at
 * start closes when the logo load ends, or at once when no logo URL is configured.
 */
package school.smartclass.TeacherApp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.navigation.NavigationView;

import config.AppConfig;
import ka.SessionManager;
import helper.LoadingHelper;
import school.smartclass.SchoolDashboard.SchoolPanel;
import simption.vidyasagarschoolnaxalbari.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TeacherDashBoard extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Both are read from the AppConfig map in onCreate. An empty logo URL skips the Glide load
     * entirely.
     */
    public String schoolLogoUrl, schoolName;
    public Toolbar toolbar;
    /**
     * Web-panel names and their urls, written in step at the same index by onCreate and matched by
     * name in onBindViewHolder. Only the first panelCount slots are set, and an eleventh web entry
     * would throw ArrayIndexOutOfBoundsException.
     */
    public String panelIds[] = new String[10];
    public String panelUrls[] = new String[10];

    public SessionManager session;
    public RecyclerView panelRecycler;
    public TextView emailView, schoolNameView;
    public ImageView logoView;
    public LoadingHelper loader;
    /**
     * Lottie file names kept index-aligned with panelNames. Every branch in onCreate that adds a
     * label adds exactly one animation, and onBindViewHolder reads both lists at the same
     * position.
     */
    public ArrayList<String> animationFiles;
    public ArrayList<String> panelNames;

    /**
     * Colours from the rainbow array resource. Web panel slot i gets rainbowColors[i], so this
     * array needs at least panelCount entries.
     */
    public int[] rainbowColors;

    /**
     * Number of web panels parsed so far. It is both the next free slot in panelIds and panelUrls
     * and the upper bound of the adapter's matching loop.
     */
    public Integer panelCount = 0;

    /**
     * Only logout has its own action. The other drawer items fall through to closing the drawer,
     * and returning true marks the chosen item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_teacher_home) {

        } else if (id == R.id.nav_teacher_contact) {

        } else if (id == R.id.nav_teacher_support) {

        } else if (id == R.id.nav_teacher_noti) {

        } else if (id == R.id.nav_teacher_share) {

        } else if (id == R.id.nav_teacher_logout) {
            // Logout wipes the session's stored values and commits them before leaving. It then
            // opens SchoolPanel and finishes this activity so Back cannot return to the dashboard.
            session.editor.clear();
            session.editor.commit();
            session.editor.putBoolean("Is Logged In", false);
            startActivity(new Intent(getApplicationContext(), SchoolPanel.class));
            finish();
        }

        // Runs after the branch above for every item, logout included.
        DrawerLayout drawer = findViewById(R.id.teacher_drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_app_dashboard);
        toolbar = findViewById(R.id.teach_toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        // The dialog stays up until the logo branch below dismisses it; nothing else in this
        // activity closes it.
        loader = new LoadingHelper(this);
        loader.show();

        rainbowColors = this.getResources().getIntArray(R.array.rainbow);

        DrawerLayout drawer = findViewById(R.id.teacher_drawer_layout);

        // The toggle ties the drawer to the toolbar's hamburger icon. syncState sets the icon to
        // match whether the drawer starts open or closed.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.teach_nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Disable default tint so image resources show in full colour
        navigationView.setItemIconTintList(null);

        // The schoologo key must be present. HashMap.get returns null for a missing key, and
        // schoolLogoUrl.equalsIgnoreCase below would then throw a NullPointerException.
        AppConfig appConfig = new AppConfig(getApplicationContext());
        HashMap<String, String> config = appConfig.getConfig();
        schoolName = config.get("school_name");
        schoolLogoUrl = config.get("schoologo");
        session = new SessionManager(getApplicationContext());

        // The drawer's first header view holds the widgets for the teacher email, the school name
        // and the logo.
        View headerView = navigationView.getHeaderView(0);
        emailView = headerView.findViewById(R.id.current_teacher_id);
        schoolNameView = headerView.findViewById(R.id.current_school_name);

        logoView = headerView.findViewById(R.id.teacher_school_dash_logo);

        // Either way the loading dialog is dismissed: here when no logo is configured, or later in
        // the Glide callback for failure or for success.
        if (schoolLogoUrl.equalsIgnoreCase("")) {
            loader.progressDialog.dismiss();
        } else {
            Glide.with(getApplicationContext())
                    .load(schoolLogoUrl)
                    .listener(new RequestListener<Drawable>() {
                        // Both callbacks return false, which leaves Glide its normal work: putting
                        // the image into logoView on success, or applying its own failure
                        // handling.
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            loader.progressDialog.dismiss();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            loader.progressDialog.dismiss();

                            return false;
                        }
                    }).into(logoView);
        }


        animationFiles = new ArrayList<>();

        panelNames = new ArrayList<>();

        panelRecycler = findViewById(R.id.teacher_panel_list);
        // Three columns, vertical scrolling, not reversed, so cards fill left to right in
        // panelNames order.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(TeacherDashBoard.this, 3, GridLayoutManager.VERTICAL, false);
        panelRecycler.setLayoutManager(gridLayoutManager);
        panelNames.clear();

        HashMap<String, String> userDetails = session.getUserDetails();
        String teacherEmail = userDetails.get("email");
        // teacher_panel_info must be present in the session details or split throws. For example,
        // "teacher_app_homework,Fees-fees.json-fees-page,teacher_app_gallery" gives three entries.
        String[] panelEntries = userDetails.get("teacher_panel_info").split(",");

        emailView.setText(teacherEmail);

        // Each entry adds at most one panel. It is a web panel if it contains a hyphen; otherwise
        // it is a built-in panel if it equals one of the known codes, ignoring case. Unknown codes
        // add nothing, so panelNames and animationFiles stay the same length.
        for (int i = 0; i < panelEntries.length; i++) {

            // Entries of the form "name-animation-url" are web panels
            if (panelEntries[i].contains("-")) {
                // The first two hyphens end the name and the animation; the rest, hyphens
                // included, is the url. With fewer than three pieces, panelParts[2] throws.
                // Example: "Fees-fees.json-fees-page" gives name "Fees", animation "fees.json",
                // url "fees-page".
                String[] panelParts = panelEntries[i].split("-", 3);
                String panelName = panelParts[0];
                String panelUrl = panelParts[2];
                String animationFile = panelParts[1];

                // A web panel's card position follows its order among all kept entries, while its
                // colour and url come from its web slot. In the three-entry example above, Fees is
                // card position 1 but web slot 0, so it gets rainbowColors[0] and panelUrls[0].
                panelNames.add(panelName);
                animationFiles.add(animationFile);

                panelIds[panelCount] = panelName;
                panelUrls[panelCount] = panelUrl;

                panelCount++;

            } else {
                // Each known code maps to a fixed label and animation. The label must equal a name
                // tested in onBindViewHolder, or the card shows without a click handler. Several
                // codes share an animation, such as homework.json for both HomeWork and Class
                // Work.
                if (panelEntries[i].equalsIgnoreCase("teacher_app_teacher_profile")) {
                    panelNames.add("Profile");
                    animationFiles.add("profile1.json");
                }

                if (panelEntries[i].equalsIgnoreCase("teacher_app_homework")) {
                    panelNames.add("HomeWork");
                    animationFiles.add("homework.json");
                }

                if (panelEntries[i].equalsIgnoreCase("teacher_app_classwork")) {
                    panelNames.add("Class Work");
                    animationFiles.add("homework.json");
                }

                if (panelEntries[i].equalsIgnoreCase("teacher_app_teacher_attendance")) {
                    panelNames.add("My Attend");
                    animationFiles.add("attendance.json");
                }

                if (panelEntries[i].equalsIgnoreCase("teacher_app_student_attendance")) {
                    panelNames.add("Stu. Attend");
                    animationFiles.add("attendance.json");
                }

                if (panelEntries[i].equalsIgnoreCase("teacher_app_birthday")) {
                    panelNames.add("Birthday");
                    animationFiles.add("birthday.json");
                }

                if (panelEntries[i].equalsIgnoreCase("teacher_app_examination")) {
                    panelNames.add("Examination");
                    animationFiles.add("examination.json");
                }

                if (panelEntries[i].equalsIgnoreCase("teacher_app_weekly_test")) {
                    panelNames.add("Weekly Test");
                    animationFiles.add("examination.json");
                }

                if (panelEntries[i].equalsIgnoreCase("teacher_app_complaint")) {
                    panelNames.add("Complaint");
                    animationFiles.add("profile1.json");
                }

                if (panelEntries[i].equalsIgnoreCase("teacher_app_gallery")) {
                    panelNames.add("Gallery");
                    animationFiles.add("gallery.json");
                }

                if (panelEntries[i].equalsIgnoreCase("teacher_app_student_photo_document_upload")) {
                    panelNames.add("Student Photo");
                    animationFiles.add("staff.json");
                }

                if (panelEntries[i].equalsIgnoreCase("teacher_app_teacher_photo_document_upload")) {
                    panelNames.add("Teacher Photo");
                    animationFiles.add("staff.json");
                }

                if (panelEntries[i].equalsIgnoreCase("teacher_app_school_calender")) {
                    panelNames.add("Calender");
                    animationFiles.add("calender.json");
                }

                if (panelEntries[i].equalsIgnoreCase("teacher_app_student_leave")) {
                    panelNames.add("Student Leave");
                    animationFiles.add("mail.json");
                }

                if (panelEntries[i].equalsIgnoreCase("teacher_app_teacher_leave")) {
                    panelNames.add("Teacher Leave");
                    animationFiles.add("mail.json");
                }

                if (panelEntries[i].equalsIgnoreCase("teacher_app_time_table")) {
                    panelNames.add("Time Table");
                    animationFiles.add("time_table.json");
                }

                if (panelEntries[i].equalsIgnoreCase("teacher_app_message")) {
                    panelNames.add("Message");
                    animationFiles.add("msg.json");
                }

                if (panelEntries[i].equalsIgnoreCase("teacher_app_notification")) {
                    panelNames.add("Notification");
                    animationFiles.add("student_notification.json");
                }

            }

            // The constructor keeps this same panelNames reference, not a copy. The adapter set on
            // the final pass therefore shows every panel the loop added.
            PanelAdapter panelAdapter = new PanelAdapter(getApplicationContext(), panelNames);
            panelRecycler.setAdapter(panelAdapter);
        }

        schoolNameView.setText(schoolName);
    }

    /**
     * Back opens SchoolPanel without calling super or finish, so this dashboard stays in the back
     * stack beneath it.
     */
    @Override
    public void onBackPressed()
    {
        Intent intent = new Intent(getApplicationContext(), SchoolPanel.class);
        startActivity(intent);
    }

    /**
     * Turns panelNames into cards. It also reads animationFiles, panelIds, panelUrls, panelCount
     * and rainbowColors from the enclosing activity, so onCreate must fill those before the grid
     * binds.
     */
    public class PanelAdapter extends RecyclerView.Adapter {

        public Context context;
        public ArrayList<String> panelNames;

        public PanelAdapter(Context context, ArrayList<String> panelNames) {
            this.context = context;
            this.panelNames = panelNames;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View view = layoutInflater.inflate(R.layout.teacher_app_dashboard_layout, parent, false);
            return new PanelViewHolder(view);
        }

        /**
         * Each card is styled in two passes: first the web-panel loop, then the chain of built-in
         * labels. A later match overwrites the colour and listener set earlier, so a web panel
         * named Gallery would open the Gallery screen, not ParentWeb.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PanelViewHolder panelViewHolder = (PanelViewHolder) holder;
            panelViewHolder.nameView.setText(panelNames.get(position));
            panelViewHolder.animationView.setAnimation(animationFiles.get(position));

            // Compares the label with each recorded web-panel name, ignoring case. With duplicate
            // names every match runs, and the last matching slot's colour and url win.
            for (Integer i = 0; i < TeacherDashBoard.this.panelCount; i += 1) {
                if (panelNames.get(position).equalsIgnoreCase(TeacherDashBoard.this.panelIds[i])) {
                    // Copied into final locals so that the click listener captures the values for
                    // this slot.
                    final String panelTitle = TeacherDashBoard.this.panelIds[i];
                    final String panelUrl = TeacherDashBoard.this.panelUrls[i];

                    panelViewHolder.cardView.setCardBackgroundColor(TeacherDashBoard.this.rainbowColors[i]);

                    panelViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the in-app web screen, passing the panel's url and using its
                            // name as the title.
                            Intent intent = new Intent(context, ParentWeb.class);
                            intent.putExtra("url", panelUrl);
                            intent.putExtra("title", panelTitle);
                            startActivity(intent);
                        }
                    });
                }
            }

            // Each built-in label gets a fixed colour and a listener that starts the matching
            // screen. The labels tested here must match those added in onCreate; Examination and
            // Weekly Test share one colour.
            if (panelNames.get(position).equalsIgnoreCase("Profile")) {
                panelViewHolder.cardView.setCardBackgroundColor(Color.parseColor("#29B6F6"));
                panelViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getApplicationContext(), TeacherProfile.class);
                        startActivity(intent);
                    }
                });
            } else if (panelNames.get(position).equalsIgnoreCase("Message")) {
                panelViewHolder.cardView.setCardBackgroundColor(Color.parseColor("#E34178"));
                panelViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getApplicationContext(), Messages.class);
                        startActivity(intent);
                    }
                });
            } else if (panelNames.get(position).equalsIgnoreCase("HomeWork")) {

                panelViewHolder.cardView.setCardBackgroundColor(Color.parseColor("#66BB6A"));
                panelViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getApplicationContext(), HomeWork.class);
                        startActivity(intent);
                    }
                });

            } else if (panelNames.get(position).equalsIgnoreCase("Class Work")) {
                panelViewHolder.cardView.setCardBackgroundColor(Color.parseColor("#FFA726"));
                panelViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getApplicationContext(), ClassWork.class);
                        startActivity(intent);
                    }
                });
            } else if (panelNames.get(position).equalsIgnoreCase("My Attend")) {
                panelViewHolder.cardView.setCardBackgroundColor(Color.parseColor("#0BCBE4"));
                panelViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getApplicationContext(), TeacherAttendance.class);
                        startActivity(intent);
                    }
                });
            } else if (panelNames.get(position).equalsIgnoreCase("Student Photo")) {
                panelViewHolder.cardView.setCardBackgroundColor(Color.parseColor("#26a69a"));
                panelViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getApplicationContext(), student_photodocument_upload.class);
                        startActivity(intent);
                    }
                });
            } else if (panelNames.get(position).equalsIgnoreCase("Teacher Photo")) {
                panelViewHolder.cardView.setCardBackgroundColor(Color.parseColor("#9575cd"));
                panelViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getApplicationContext(), TeacherPhotoUpload.class);
                        startActivity(intent);
                    }
                });
            } else if (panelNames.get(position).equalsIgnoreCase("Complaint")) {
                panelViewHolder.cardView.setCardBackgroundColor(Color.parseColor("#F8C471"));
                panelViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getApplicationContext(), Complaint.class);
                        startActivity(intent);
                    }
                });
            } else if (panelNames.get(position).equalsIgnoreCase("Gallery")) {
                panelViewHolder.cardView.setCardBackgroundColor(Color.parseColor("#ffccbc"));
                panelViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getApplicationContext(), Gallery.class);
                        startActivity(intent);
                    }
                });
            } else if (panelNames.get(position).equalsIgnoreCase("Examination")) {
                panelViewHolder.cardView.setCardBackgroundColor(Color.parseColor("#1de9b6"));
                panelViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getApplicationContext(), Examination.class);
                        startActivity(intent);
                    }
                });
            } else if (panelNames.get(position).equalsIgnoreCase("Weekly Test")) {
                panelViewHolder.cardView.setCardBackgroundColor(Color.parseColor("#1de9b6"));
                panelViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getApplicationContext(), WeeklyTest.class);
                        startActivity(intent);
                    }
                });
            } else if (panelNames.get(position).equalsIgnoreCase("Calender")) {
                panelViewHolder.cardView.setCardBackgroundColor(Color.parseColor("#F39C12"));
                panelViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getApplicationContext(), Calender.class);
                        startActivity(intent);
                    }
                });
            } else if (panelNames.get(position).equalsIgnoreCase("Birthday")) {
                panelViewHolder.cardView.setCardBackgroundColor(Color.parseColor("#EE1E31"));
                panelViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getApplicationContext(), Birthday.class);
                        startActivity(intent);
                    }
                });
            } else if (panelNames.get(position).equalsIgnoreCase("Notification")) {
                panelViewHolder.cardView.setCardBackgroundColor(Color.parseColor("#827717"));
                panelViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getApplicationContext(), Notification.class);
                        startActivity(intent);
                    }
                });
            } else if (panelNames.get(position).equalsIgnoreCase("Student Leave")) {
                panelViewHolder.cardView.setCardBackgroundColor(Color.parseColor("#D2B4DE"));
                panelViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getApplicationContext(), StudentLeave.class);
                        startActivity(intent);
                    }
                });
            } else if (panelNames.get(position).equalsIgnoreCase("Time Table")) {
                panelViewHolder.cardView.setCardBackgroundColor(Color.parseColor("#F7DC6F"));
                panelViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getApplicationContext(), TimeTable.class);
                        startActivity(intent);
                    }
                });
            } else if (panelNames.get(position).equalsIgnoreCase("Stu. Attend")) {
                panelViewHolder.cardView.setCardBackgroundColor(Color.parseColor("#80cbc4"));
                panelViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getApplicationContext(), teacher_student_attendance.class);
                        startActivity(intent);
                    }
                });
            } else if (panelNames.get(position).equalsIgnoreCase("Teacher Leave")) {
                // The app has no teacher leave screen: the card gets its colour and opens nothing.
                panelViewHolder.cardView.setCardBackgroundColor(Color.parseColor("#AED6F1"));
                panelViewHolder.cardView.setOnClickListener(null);
            } else if (panelNames.get(position).equalsIgnoreCase("Library")) {
                panelViewHolder.cardView.setCardBackgroundColor(Color.parseColor("#FFEB3B"));
                panelViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(getApplicationContext(), LibraryActivity.class));
                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            // One card per kept entry. animationFiles has the same length, so every position is
            // valid for both lists.
            return panelNames.size();
        }

        /**
         * Holds the three views of teacher_app_dashboard_layout, looked up once per inflated card
         * so binding does not search the tree again.
         */
        public class PanelViewHolder extends RecyclerView.ViewHolder {

            public TextView nameView;
            public CardView cardView;
            public LottieAnimationView animationView;

            public PanelViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.teacher_panel_name);
                cardView = itemView.findViewById(R.id.card_panel);
                animationView = itemView.findViewById(R.id.pan_lottie);
            }
        }
    }
}
