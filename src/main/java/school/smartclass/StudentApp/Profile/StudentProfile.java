/*
 * Shows the logged-in student's profile from values stored in SessionPrefs, loads a picture from
 * the stored leave_app_panel value with Glide, and opens a reset-password dialog from a card.
 * onCreate shows the loading dialog first; it is closed when the picture load succeeds or fails,
 * or at once when no picture value is stored. The API path, database name and session come from
 * AppConfig and the FCM token from AppPreferences. logout combines the API path, student id,
 * database name and token into a GET request.
 */
package school.smartclass.StudentApp.Profile;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import base.BaseActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import config.AppConfig;

import java.util.HashMap;

import helper.LoadingHelper;
import helper.SessionPrefs;

import prefs.AppPreferences;

import org.json.JSONObject;

import resetpassword.ResetPasswordListener;

import simption.vidyasagarschoolnaxalbari.R;

public class StudentProfile extends BaseActivity {

    public TextView nameView, sectionView, idView, classView, fatherNameView, motherNameView, fatherContactView,
            motherContactView, addressView, rollView, dobView;
    public LoadingHelper loader;
    /**
     * fcm_token is read once in onCreate and later used by logout.
     */
    public String apiPath, dbName, defaultSession, fcm_token;
    public String studentId, studentName, studentClass, studentSection, fatherName, motherName, address, dob, fatherContact, motherContact, leaveAppPanel;
    public ImageView profileImage;
    public Dialog dialog; //Dialog for show ResetPassword
    public CardView resetPasswordCard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_app_profile);
        nameView = findViewById(R.id.profile_student_name);
        sectionView = findViewById(R.id.profile_student_section);
        idView = findViewById(R.id.profile_student_id);
        classView = findViewById(R.id.profile_student_class);
        fatherNameView = findViewById(R.id.profile_student_father_name);
        motherNameView = findViewById(R.id.profile_student_mother_name);
        fatherContactView = findViewById(R.id.profile_student_father_contact);
        motherContactView = findViewById(R.id.profile_student_mother_contact);
        addressView = findViewById(R.id.profile_student_address);
        rollView = findViewById(R.id.profile_student_roll);
        dobView = findViewById(R.id.profile_student_dob);
        resetPasswordCard = findViewById(R.id.reset_password);
        profileImage = findViewById(R.id.profile_image);
        loader = new LoadingHelper(this);
        // One dialog per activity, reused for every tap on the reset-password card.
        dialog = new Dialog(this);
        loader.show();
        AppPreferences appPreferences = AppPreferences.getInstance(this);
        // Defaults to an empty string when no token is stored, so the logout URL would then end
        // with "&fcm_token=".
        fcm_token = appPreferences.sharedPreferences.getString("fcm_token", "");
        Log.e("RecentToken: ", fcm_token);
        AppConfig appConfig = new AppConfig(getApplicationContext());
        HashMap<String, String> appConfigMap = appConfig.getConfig();
        apiPath = appConfigMap.get("api_path");
        dbName = appConfigMap.get("dbname");
        defaultSession = appConfigMap.get("default_session");

        SessionPrefs sessionPrefs = new SessionPrefs(getApplicationContext());
        HashMap<String, String> sessionMap = sessionPrefs.getStudentDetails();
        studentId = sessionMap.get("student_id");
        // Log.e needs a non-null message, so each logged session value must be present in the map.
        Log.e("student_id: ",studentId);
        studentName = sessionMap.get("student_name");
        Log.e("student_name: ",studentName);
        studentClass = sessionMap.get("student_class");
        Log.e("student_class: ",studentClass);
        studentSection = sessionMap.get("Key_student_class_section");
        Log.e("student_section: ",studentSection);
        fatherName = sessionMap.get("student_father_name");
        Log.e("father_name: ",fatherName);
        motherName = sessionMap.get("student_mother_name");
        Log.e("mother_name: ",motherName);
        fatherContact = sessionMap.get("student_father_contact_number");
        Log.e("father_contact: ",fatherContact);
        motherContact = sessionMap.get("student_mother_contact_number");
        Log.e("mother_contact: ",motherContact);
        address = sessionMap.get("student_address");
        dob = sessionMap.get("student_dob");
        leaveAppPanel = sessionMap.get("leave_app_panel");
        // The roll number is kept only as a local and shown once below.
        String rollNo = sessionMap.get("school_roll_no");
        Log.e("address: ",address);


        nameView.setText(studentName);
        dobView.setText(dob);
        idView.setText("Student Id: " + studentId);
        classView.setText("Class: " + studentClass);
        sectionView.setText("Section: " + studentSection);
        // No space is added, so a father name "A" shows as "Mr.A", and a missing name shows as
        // "Mr.null".
        fatherNameView.setText("Mr." + fatherName);
        motherNameView.setText("Mrs." + motherName);
        fatherContactView.setText("Call: " + fatherContact);
        motherContactView.setText("Call: " + motherContact);
        addressView.setText("Address: " + address);
        rollView.setText("Roll: " + rollNo);

        Log.e("onCreate: ", leaveAppPanel);
        // An empty value skips Glide and closes the loader at once; a null value would throw here,
        // as would the log call above.
        if (!leaveAppPanel.equalsIgnoreCase("")) {
            // Built with the application context, so the load follows the application's lifecycle,
            // not this activity's.
            Glide.with(getApplicationContext()).load(leaveAppPanel).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    loader.progressDialog.dismiss();
                    // Returning false lets Glide go on with its normal failure handling after the
                    // loader is closed.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    loader.progressDialog.dismiss();
                    // Returning false lets Glide still place the drawable into profileImage.
                    return false;
                }
            }).into(profileImage);
        } else {
            loader.progressDialog.dismiss();
        }

        resetPasswordCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The content view is set again on each tap, so the views found below are fresh
                // ones from the newly set layout.
                dialog.setContentView(R.layout.student_app_profile_reset_password);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                // The current window attributes are copied first so only width, height and gravity
                // change, making the dialog full width and centred.
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER;
                dialog.getWindow().setAttributes(lp);
                TextView title = dialog.findViewById(R.id.forgot_student_id);
                EditText newPassword = dialog.findViewById(R.id.new_password);
                Button update = dialog.findViewById(R.id.update_password);

                // The dialog's title shows the student id read from the session.
                title.setText(studentId);

                // A new listener is attached on each tap, and it receives the activity and the
                // password field itself.
                update.setOnClickListener(new ResetPasswordListener(StudentProfile.this, newPassword));  // reset password
                dialog.show();
            }
        });
    }

    /**
     * The dbName parameter shadows the field of the same name, so the URL uses the value passed
     * in.
     */
    public void logout(final String student_id, final String dbName) {
        // With id 7 and database d the URL ends in "7&database_name=d&fcm_token=", and the token
        // is appended when the request is built.
        String api_url = apiPath + getString(R.string.student_logout) +
                student_id + "&database_name=" + dbName + "&fcm_token=";
        Log.e("logout : ", api_url + fcm_token);
        // A null body is passed, and the reply is parsed as a JSON object before the listener
        // runs.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, api_url + fcm_token, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        // Each logout call builds its own request queue.
        Volley.newRequestQueue(getApplicationContext()).add(jsonObjectRequest);
    }
}
