package school.smartclass.TeacherApp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import simption.vidyasagarschoolnaxalbari.R;

/**
 * The school calendar: EventCalendarFragment and HolidayFragment, one above the other.
 */
public class Calender extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_app_calendar_activity);
    }
}
