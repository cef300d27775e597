package school.smartclass.StudentApp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import simption.vidyasagarschoolnaxalbari.R;

/**
 * The school calendar: EventCalendarFragment and HolidayFragment, one above the other.
 */
public class Student_Calendar_Activity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_app_calendar_activity);
    }
}
