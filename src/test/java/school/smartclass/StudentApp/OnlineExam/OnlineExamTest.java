/*
 * Robolectric tests for the online exam: the paper list in OnlineExamDashboard and the question
 * screen OnlineExamQuestionActivity, both run against the school server. login writes a student
 * session straight into preferences. list opens the dashboard and waits for its two paper rows.
 * open starts the question screen with a key of start, reset or resume and waits until its button
 * bar shows. Together the tests cover starting, resuming, saving and submitting papers, answer
 * statuses and their jump colours, back confirmation, the countdown and a failed load.
 */
package school.smartclass.StudentApp.OnlineExam;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import simption.vidyasagarschoolnaxalbari.R;
import testsupport.AppTestBase;

public class OnlineExamTest extends AppTestBase {

    static void login() {
        context().getSharedPreferences("student_session", Context.MODE_PRIVATE).edit().putString("student_id", "1001")
                .putString("student_class", "V").putString("Key_student_class_section", "A").commit();
    }

    static OnlineExamDashboard list() {
        login();
        OnlineExamDashboard d = Robolectric.buildActivity(OnlineExamDashboard.class).setup().get();
        // Rows are read as the list's children, which exist only after the adapter has laid them
        // out, hence the wait for exactly two.
        waitFor(() -> d.paperList.getChildCount() == 2);
        return d;
    }

    static View row(OnlineExamDashboard d, String code) {
        // Any code other than P101 maps to the second row.
        return d.paperList.getChildAt(code.equals("P101") ? 0 : 1);
    }

    static OnlineExamQuestionActivity open(Intent i) {
        login();
        OnlineExamQuestionActivity a = Robolectric.buildActivity(OnlineExamQuestionActivity.class, i).setup().get();
        // The button bar becomes visible once the questions have loaded. The extra idle then runs
        // whatever was posted after that.
        waitFor(() -> a.buttonLayout.getVisibility() == View.VISIBLE);
        shadowOf(getMainLooper()).idle();
        return a;
    }

    static OnlineExamQuestionActivity open(String key, String paper) {
        // Each paper opened this way gets a 10:00 limit and 5 questions, whatever the dashboard
        // would have passed.
        return open(new Intent(context(), OnlineExamQuestionActivity.class).putExtra("key", key)
                .putExtra("total_time", "10:00").putExtra("total_question", "5").putExtra("paper_code", paper));
    }

    static void click(View v, int id) {
        v.findViewById(id).performClick();
    }

    static void click(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static String text(View v, int id) {
        return ((android.widget.TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * The button bar must hide at once on the click. The wait then ends on a toast starting
     * Answers Saved for the save button, or Exam Submitted for any other button.
     */
    static void save(OnlineExamQuestionActivity a, int button) {
        click(a, button);
        assertEquals(View.GONE, a.buttonLayout.getVisibility());
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith(
                button == R.id.save_data ? "Answers Saved" : "Exam Submitted"));
    }

    static int color(int id) {
        return context().getColor(id);
    }

    @Test
    public void paperListStartsAndResumesTheQuestionScreen() {
        // Opening P102 with reset first clears answers saved by earlier tests, so the list shows
        // it as not yet started.
        open("reset", "P102");
        OnlineExamDashboard d = list();
        assertEquals("Mathematics", text(row(d, "P101"), R.id.paper_name));
        View r = row(d, "P102");
        assertEquals("Science", text(r, R.id.paper_name));
        assertEquals("Start", text(r, R.id.paper_start));
        assertEquals(View.GONE, r.findViewById(R.id.paper_reset).getVisibility());
        click(r, R.id.paper_start);
        // Start must pass start as the key together with the paper's own time, 05:00, and its own
        // question count, not the test defaults.
        Intent i = shadowOf(d).getNextStartedActivity();
        assertEquals(OnlineExamQuestionActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("start", i.getStringExtra("key"));
        assertEquals("05:00", i.getStringExtra("total_time"));
        assertEquals("5", i.getStringExtra("total_question"));
        assertEquals("P102", i.getStringExtra("paper_code"));
        OnlineExamQuestionActivity a = open(i);
        assertEquals("Which gas do plants take in?", a.questionText.getText().toString().trim());
        a.optionThreeRadio.setChecked(true);
        click(a, R.id.savenext);
        save(a, R.id.save_data);
        // After a saved answer the row offers Resume and shows a reset button, and reset sends
        // reset as the key.
        d = list();
        r = row(d, "P102");
        assertEquals("Resume", text(r, R.id.paper_start));
        assertEquals(View.VISIBLE, r.findViewById(R.id.paper_reset).getVisibility());
        click(r, R.id.paper_reset);
        assertEquals("reset", shadowOf(d).getNextStartedActivity().getStringExtra("key"));
    }

    @Test
    public void questionsAreAnsweredSavedResumedAndSubmitted() {
        OnlineExamQuestionActivity a = open("reset", "P101");
        assertEquals(5, a.questions.size());
        assertEquals("What is 7 + 8?", a.questionText.getText().toString().trim());
        assertEquals("15", a.optionTwoRadio.getText().toString());
        // With a 10:00 limit, five simulated seconds leave 9:55 and sixty more leave 8:55, so only
        // the leading 9:5 and 8:5 are checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(a.timerText.getText().toString().startsWith("9:5"));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(a.timerText.getText().toString().startsWith("8:5"));
        a.optionTwoRadio.setChecked(true);
        click(a, R.id.savenext);
        // Save and next marks the answered question SN and moves on to number 2. currentQuestion
        // counts from 1.
        assertEquals("SN", a.questions.get(0).questionStatus);
        assertEquals(2, a.currentQuestion);
        // Question 2 holds an inline image, and the test waits until its LevelListDrawable reaches
        // level 1.
        ImageSpan[] img = ((Spanned) a.questionText.getText()).getSpans(0, a.questionText.length(), ImageSpan.class);
        assertTrue(img[0].getSource().endsWith("images/q2.png"));
        waitFor(() -> ((LevelListDrawable) img[0].getDrawable()).getLevel() == 1);
        click(a, R.id.clear);
        save(a, R.id.save_data);
        // saveData holds one |--|number|++|option|?|status|?| entry per question. Question 1 is B
        // because option two was chosen. Cleared question 2 is UA with no option, and untouched
        // question 5 is DA, followed by the tail |0|?|B.
        assertTrue(a.saveData.startsWith("|--|1|++|B|?|SN|?|"));
        assertTrue(a.saveData.contains("|--|2|++||?|UA|?|"));
        assertTrue(a.saveData.endsWith("|--|5|++||?|DA|?|0|?|B"));
        assertEquals(View.VISIBLE, a.scrollView.getVisibility());

        // Resume reopens at question 2 with its saved status. Going back to question 1 still shows
        // option two chosen.
        a = open("resume", "P101");
        assertEquals(2, a.currentQuestion);
        assertEquals("UA", a.questions.get(1).questionStatus);
        click(a, R.id.previous);
        assertTrue(a.optionTwoRadio.isChecked());
        save(a, R.id.finalsubmit);
        // Final submit returns to the dashboard and finishes the screen. The paper then reads
        // Submitted and has no start button.
        assertEquals("Exam Submitted 1/5", ShadowToast.getTextOfLatestToast());
        assertEquals(OnlineExamDashboard.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        View r = row(list(), "P101");
        assertTrue(text(r, R.id.paper_info).endsWith("Submitted"));
        assertEquals(View.GONE, r.findViewById(R.id.paper_start).getVisibility());
    }

    @Test
    public void navigationRulesJumpColoursBackAndTimeout() {
        OnlineExamQuestionActivity a = open("reset", "P102");
        // Previous on question 1 stays at 1. Save and next without a choice shows a toast and
        // leaves question 1 at DA.
        click(a, R.id.previous);
        assertEquals(1, a.currentQuestion);
        click(a, R.id.savenext);
        assertEquals("Please Select an Option", ShadowToast.getTextOfLatestToast());
        assertEquals(1, a.currentQuestion);
        assertEquals("DA", a.questions.get(0).questionStatus);
        a.optionOneRadio.setChecked(true);
        click(a, R.id.savenext);
        // Plain next, without an answer, marks question 2 UA.
        click(a, R.id.next);
        assertEquals("UA", a.questions.get(1).questionStatus);
        click(a, R.id.questionjump);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.buttonlist);
        // The jump list puts five numbered buttons in each row, coloured by status. Here that is
        // SN, UA, and then DA for questions 3 to 5, which were not visited.
        View jumps = list.getAdapter().getView(0, null, list);
        int[] want = {R.color.SN, R.color.UA, R.color.DA, R.color.DA, R.color.DA};
        for (int i = 0; i < 5; i++) {
            Button b = jumps.findViewById(new int[]{R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5}[i]);
            assertEquals("" + (i + 1), b.getText().toString());
            assertEquals(color(want[i]), ((ColorDrawable) b.getBackground()).getColor());
        }
        // Jumping to 5 closes the dialog, and next from the last question wraps round to question
        // 1.
        click(jumps, R.id.button5);
        assertEquals(5, a.currentQuestion);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(a, R.id.next);
        assertEquals(1, a.currentQuestion);
        assertTrue(a.optionOneRadio.isChecked());
        // Clear unchecks the option and sets the status back to UA.
        click(a, R.id.clear);
        assertEquals("UA", a.questions.get(0).questionStatus);
        assertFalse(a.optionOneRadio.isChecked());

        // Back asks for confirmation. The negative button keeps the screen open, while the
        // positive one returns to the dashboard.
        a.onBackPressed();
        AlertDialog back = (AlertDialog) ShadowDialog.getLatestDialog();
        back.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(a).getNextStartedActivity());
        a.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(OnlineExamDashboard.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // P103 holds seven questions, so the jump list has two rows. Its second row hides button3
        // onward, and that row's button2 opens question 7.
        OnlineExamQuestionActivity seven = open("reset", "P103");
        click(seven, R.id.questionjump);
        list = ShadowDialog.getLatestDialog().findViewById(R.id.buttonlist);
        assertEquals(2, list.getAdapter().getCount());
        View last = list.getAdapter().getView(1, null, list);
        assertEquals(View.INVISIBLE, last.findViewById(R.id.button3).getVisibility());
        click(last, R.id.button2);
        assertEquals("What is 8 + 8?", seven.questionText.getText().toString().trim());

        // Five simulated minutes are enough for P102 to submit by itself with no answers and
        // close.
        OnlineExamQuestionActivity t = open("reset", "P102");
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(5));
        waitFor(() -> t.isFinishing());
        assertEquals("Exam Submitted 0/5", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedQuestionLoadIsReported() {
        login();
        // Nothing answers on port 1 of localhost, so the load fails. The progress bar must still
        // hide, and the network toast must show.
        context().getSharedPreferences("app_config", Context.MODE_PRIVATE).edit().putString("api_path", "http://127.0.0.1:1/api/").commit();
        Intent i = new Intent(context(), OnlineExamQuestionActivity.class).putExtra("key", "start")
                .putExtra("total_time", "10:00").putExtra("total_question", "5").putExtra("paper_code", "P101");
        OnlineExamQuestionActivity a = Robolectric.buildActivity(OnlineExamQuestionActivity.class, i).setup().get();
        waitFor(() -> a.progressBar.getVisibility() == View.GONE);
        assertEquals("Could not reach the server", ShadowToast.getTextOfLatestToast());
    }
}
