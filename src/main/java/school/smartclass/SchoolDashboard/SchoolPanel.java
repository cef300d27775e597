/*
 * Wires three buttons of the school_panel layout to start activities; the panel is never finished,
 * so back from any of them returns here.
 */
package school.smartclass.SchoolDashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import school.smartclass.ParentApp.Add_Login.ParentAppLoginAdd;
import school.smartclass.StudentApp.StudentSplash;
import school.smartclass.TeacherApp.TeacherSplash;
import simption.vidyasagarschoolnaxalbari.R;

/**
 * The app's hub: leads to the student, parent and teacher apps.
 */
public class SchoolPanel extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_panel);
        // The intents carry no extras, unlike ParentAppLoginAdd's add button, which passes
        // app_type.
        findViewById(R.id.student_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SchoolPanel.this, StudentSplash.class));
            }
        });
        findViewById(R.id.parent_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parent path first opens the saved-logins list, not a splash like the other
                // two.
                startActivity(new Intent(SchoolPanel.this, ParentAppLoginAdd.class));
            }
        });
        findViewById(R.id.teacher_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SchoolPanel.this, TeacherSplash.class));
            }
        });
    }
}
