/*
 * Shows the logged-in teacher's profile from the session's stored user details: a photo loaded
 * with Glide and nine text views filled from the details map. Empty values and the text "null" in
 * any case are shown as N.A. The email appears in two views. Both the Back key and go_to_back
 * start a new TeacherDashBoard and finish this screen.
 */
package school.smartclass.TeacherApp;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import ka.SessionManager;
import simption.vidyasagarschoolnaxalbari.R;

import java.util.HashMap;

public class TeacherProfile extends AppCompatActivity {

    public TextView nameView, emailView, contactView, addressView, designationView, dobView, genderView, emailView1, qualificationView;
    public ImageView profileImageView;

    /**
     * The View parameter matches the signature of a click handler; the view itself is not used. It
     * leaves exactly the way Back does.
     */
    public void go_to_back(View view)
    {
        Intent intent = new Intent(getApplicationContext(), TeacherDashBoard.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed()
    {
        Intent intent = new Intent(getApplicationContext(), TeacherDashBoard.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_app_teacher_profile);

        nameView = findViewById(R.id.teach_name);
        emailView = findViewById(R.id.teach_email);
        contactView = findViewById(R.id.teach_contact);
        addressView = findViewById(R.id.teach_address);
        designationView = findViewById(R.id.teach_designation);
        dobView = findViewById(R.id.teach_dob);
        genderView = findViewById(R.id.teach_gender);
        emailView1 = findViewById(R.id.teach_email1);
        qualificationView = findViewById(R.id.teach_qualification);

        profileImageView = findViewById(R.id.profile_image);

        SessionManager sessionManager = new SessionManager(getApplicationContext());
        HashMap<String, String> userInfo = sessionManager.getUserDetails();

        // Keys are read as they stand, designaion included. Every value except emp_photo must be
        // non-null, because each one is tested with equalsIgnoreCase called on the value itself.
        String emailId = userInfo.get("email");
        String name = userInfo.get("name");
        String contact = userInfo.get("contact");
        String address = userInfo.get("address");
        String designation = userInfo.get("designaion");
        String dob = userInfo.get("dob");
        String gender = userInfo.get("gender");
        String qualification = userInfo.get("qualification");
        String emp_photo = userInfo.get("emp_photo");

        // The literal-first equals calls tolerate null. No photo is requested when emp_photo is
        // null, empty or the text null, and the image view then keeps whatever the layout gives
        // it.
        if(!"null".equals(emp_photo) && !"".equals(emp_photo) && emp_photo!=null) {
            Glide.with(getApplicationContext())
                    .load(emp_photo)
                    .listener(new RequestListener<Drawable>() {
                        // Both callbacks return false, so Glide displays the image or handles the
                        // failure itself.
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(profileImageView);
        }

        // Each field shows N.A when its value is empty or equals null ignoring case, such as
        // "NULL". Otherwise it shows the stored text unchanged.
        if(emailId.equalsIgnoreCase("") || emailId.equalsIgnoreCase("null"))
        {
            emailView.setText("N.A");
            emailView1.setText("N.A");
        }
        else
        {
            emailView.setText(emailId);
            emailView1.setText(emailId);
        }

        if(name.equalsIgnoreCase("") || name.equalsIgnoreCase("null"))
        {
            nameView.setText("N.A");
        }
        else
        {
            nameView.setText(name);
        }

        if(contact.equalsIgnoreCase("") || contact.equalsIgnoreCase("null"))
        {
            contactView.setText("N.A");
        }
        else
        {
            contactView.setText(contact);
        }

        if(address.equalsIgnoreCase("") || address.equalsIgnoreCase("null"))
        {
            addressView.setText("N.A");
        }
        else
        {
            addressView.setText(address);
        }

        if(designation.equalsIgnoreCase("") || designation.equalsIgnoreCase("null"))
        {
            designationView.setText("N.A");
        }
        else
        {
            designationView.setText(designation);
        }

        if(dob.equalsIgnoreCase("") || dob.equalsIgnoreCase("null"))
        {
            dobView.setText("N.A");
        }
        else
        {
            dobView.setText(dob);
        }

        if(gender.equalsIgnoreCase("") || gender.equalsIgnoreCase("null"))
        {
            genderView.setText("N.A");
        }
        else
        {
            genderView.setText(gender);
        }

        if(qualification.equalsIgnoreCase("") || qualification.equalsIgnoreCase("null"))
        {
            qualificationView.setText("N.A");
        }
        else
        {
            qualificationView.setText(qualification);
        }
    }
}
