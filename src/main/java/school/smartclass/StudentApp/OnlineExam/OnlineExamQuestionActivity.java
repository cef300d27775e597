/*
 * Runs a timed multiple-choice online exam screen. It posts the paper code and student details to
 * the server and builds a question list from the JSON reply. It then shows one question at a time
 * with four HTML-rendered options. Every question's answer record is sent back when the student
 * saves or submits, or when the countdown ends. All methods share state through the activity's
 * fields: currentQuestion (1-based) picks the entry in questions, buttonColors holds a status code
 * per question number for the jump dialog, and tickCount counts timer ticks since the current
 * question was shown. fetchQuestions must finish first, because showQuestion, handleNavigation,
 * the jump dialog and submitExam all read the questions and totalQuestions it fills.
 */
package school.smartclass.StudentApp.OnlineExam;

import exam.ActivityGuard;
import exam.HtmlImageGetter;
import exam.QuestionItem;
import exam.SaveDataErrorListener;
import exam.SaveDataRequest;
import exam.SaveDataResponseListener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import config.AppConfig;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import helper.SessionPrefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import simption.vidyasagarschoolnaxalbari.R;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class OnlineExamQuestionActivity extends AppCompatActivity {
    /**
     * Filled by fetchQuestions in server order. Entry n-1 holds question number n, and its
     * questionAnswered, questionStatus and updateInfo are rewritten in place as the student
     * navigates.
     */
    public ArrayList<QuestionItem> questions;
    public TextView timerText, questionText;
    public Button nextButton, previousButton, saveNextButton, jumpButton, submitButton, clearButton, saveDataButton;
    public RadioGroup optionGroup;
    public RadioButton optionOneRadio, optionTwoRadio, optionThreeRadio, optionFourRadio;
    /**
     * Only paperCode gets an initial empty string here. The other four stay null until onCreate
     * reads them from config and session.
     */
    public String studentId, studentClass, studentSection, apiPath, databaseName, paperCode ="";
    public ScrollView scrollView;
    public LinearLayout questionLayout, buttonLayout;
    public static final int DEFAULT_INDEX = 0;
    /**
     * currentQuestion is 1-based and is set from the server's question_id after loading.
     * checkedOptionId holds the radio button id last read by handleNavigation, which is -1 when
     * nothing is checked.
     */
    public int currentQuestion = 1, checkedOptionId;
    public ProgressBar progressBar;
    public AlertDialog dialog;
    /**
     * Holds a status code per question number, indexed from 1; the jump rows never read slot 0.
     * onCreate fills 201 slots with DA, so numbers up to 200 can be set without growing the list.
     */
    public ArrayList<String> buttonColors;
    /**
     * Holds the letter A to D for the option chosen on the current question, or empty when none is
     * chosen. showQuestion seeds it from the stored answer, and handleNavigation overwrites it
     * from the checked radio button.
     */
    public String selectedAnswer = "";
    /**
     * Counts timer ticks, about one per second, since showQuestion last ran. It therefore measures
     * time on the current question and is written into each update record.
     */
    public int tickCount = 0;
    //For time
    public CountDownTimer countDownTimer;
    /**
     * totalTime is an mm:ss string, replaced by the server's start_time before the timer starts.
     * totalQuestions is the question count as text and is parsed wherever a bound is needed.
     */
    public String correctAnswer = "", examAction = "", totalTime = "", questionNo = "", totalQuestions = "";
    /**
     * Page numbers backing the jump dialog rows, each standing for five questions. The same list
     * is reused on every opening of the dialog.
     */
    public ArrayList<Integer> jumpPageNumbers;
    /**
     * Set to 1 after the first jump dialog fills jumpPageNumbers, so later openings don't append
     * the pages again.
     */
    public int jumpPagesInitialized = 0;
    /**
     * Holds the concatenated answer records that submitExam builds just before the save request is
     * queued.
     */
    public String saveData = "";

    @Override
    public void onBackPressed() {
        // Asks for confirmation instead of calling super, so a single back press never leaves the
        // exam.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure, Do You Want To Exit ").setPositiveButton("yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Cancelling first stops onFinish from auto-submitting after the student has gone
                // to the dashboard.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                Intent i = new Intent(OnlineExamQuestionActivity.this, OnlineExamDashboard.class);
                startActivity(i);
                finish();
            }
        })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        builder.show();
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forces landscape for the exam layout; the annotation silences the lint warning about a
        // fixed orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.student_app_online_exam_question_activity);

        Log.e("fd", "helllo");

        Intent intent = getIntent();
        questions = new ArrayList<QuestionItem>();
        // The extras are read without null checks, so the launching screen must supply key,
        // total_time, total_question and paper_code. totalTime and totalQuestions are later
        // replaced by values from the server.
        examAction = intent.getExtras().getString("key");
        totalTime = intent.getExtras().getString("total_time");
        totalQuestions = intent.getExtras().getString("total_question");
        paperCode = intent.getExtras().getString("paper_code");

        new ActivityGuard(this);

        AppConfig config = new AppConfig(getApplicationContext());
        HashMap<String, String> configList = config.getConfig();
        apiPath = configList.get("api_path");
        databaseName = configList.get("dbname");

        SessionPrefs sessionPrefs = new SessionPrefs(getApplicationContext());
        HashMap<String, String> userParams = sessionPrefs.getStudentDetails();
        studentId = userParams.get("student_id");
        studentClass = userParams.get("student_class");
        studentSection = userParams.get("Key_student_class_section");

        questionLayout = findViewById(R.id.wholelayout1);
        scrollView = findViewById(R.id.wholelayout2);
        buttonLayout = findViewById(R.id.wholelayout3);
        progressBar = findViewById(R.id.progressbar);

        buttonColors = new ArrayList<>();
        // Using i <= 200 gives 201 entries, at indexes 0 to 200.
        for (int i = 0; i <= 200; i++) {
            buttonColors.add("DA");
        }

        Log.e("onCreate: ", examAction + " " + totalTime + totalQuestions);

        optionOneRadio = findViewById(R.id.option1text);
        optionTwoRadio = findViewById(R.id.option2text);
        optionThreeRadio = findViewById(R.id.option3text);
        optionFourRadio = findViewById(R.id.option4text);
        questionText = findViewById(R.id.questiontext);

        previousButton = findViewById(R.id.previous);
        saveNextButton = findViewById(R.id.savenext);
        jumpButton = findViewById(R.id.questionjump);
        submitButton = findViewById(R.id.finalsubmit);
        saveDataButton = findViewById(R.id.save_data);
        
        optionGroup = findViewById(R.id.radiogroup);
        clearButton = findViewById(R.id.clear);

        timerText = findViewById(R.id.timer1);
        jumpPageNumbers = new ArrayList<>();

        // Final submit passes Yes and sends every question's record.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitExam(OnlineExamQuestionActivity.this, "Yes");
            }
        });


        // The save button passes No but builds and sends the same full set of records as final
        // submit.
        saveDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitExam(OnlineExamQuestionActivity.this, "No");
            }
        });

        jumpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The progress bar is shown and hidden within this same handler, around building
                // the dialog.
                progressBar.setVisibility(View.VISIBLE);
                dialog = new AlertDialog.Builder(OnlineExamQuestionActivity.this).create();
                View view = getLayoutInflater().inflate(R.layout.student_app_online_exam_question_button, null);
                ListView listView = view.findViewById(R.id.buttonlist);

                // Rows are built only once. Fewer than 5 questions give one row; otherwise (n + 4)
                // / 5 rows, a ceiling division, so 12 questions give 16 / 5 = 3 rows covering 1-5,
                // 6-10 and 11-15.
                if (jumpPagesInitialized == 0) {
                    jumpPagesInitialized = 1;
                    if (Integer.parseInt(totalQuestions) < 5) {
                        jumpPageNumbers.add(1);
                    } else {
                        for (int i = 1; i <= (Integer.parseInt(totalQuestions) + 4) / 5; i++) {
                            jumpPageNumbers.add(i);
                        }
                    }
                }
                // Clicks inside the adapter call showQuestion and cancel this dialog, which is why
                // the dialog is kept in a field.
                listView.setAdapter(new JumpButtonAdapter(getApplicationContext(), jumpPageNumbers));
                dialog.setView(view);
                dialog.show();
                progressBar.setVisibility(View.GONE);
            }
        });

        // Each navigation button goes through handleNavigation with its action word. Clear stays
        // on the current question; the other actions move.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleNavigation(OnlineExamQuestionActivity.this, "clear");
            }
        });

        saveNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleNavigation(OnlineExamQuestionActivity.this, "savenext");
            }
        });

        nextButton = findViewById(R.id.next);
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleNavigation(OnlineExamQuestionActivity.this, "previous");
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleNavigation(OnlineExamQuestionActivity.this, "next");
            }
        });

        // The action from the intent is passed on unchanged as request_type. A value other than
        // start, resume or reset loads nothing.
        if (examAction.equalsIgnoreCase("start")) {
            fetchQuestions(paperCode,"start");
        } else if (examAction.equalsIgnoreCase("resume")) {
            fetchQuestions(paperCode,"resume");
        } else if (examAction.equalsIgnoreCase("reset")) {
            fetchQuestions(paperCode,"reset");
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied each time the window regains focus, because the system can show the bars
        // again, for example after a dialog closes. The immersive flag keeps them hidden until the
        // user swipes from an edge.
        if (hasFocus) getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    public final void showQuestion(String questionNum) {

        // Integer.valueOf throws NumberFormatException for non-numeric text. Callers pass either a
        // number from String.valueOf or a jump button label.
        currentQuestion = Integer.valueOf(questionNum);
        optionGroup.setVisibility(View.VISIBLE);

        // Clearing first matters because the four radio buttons are shared by all questions.
        // Without it, the previous question's choice would stay checked when the new question has
        // no stored answer.
        optionGroup.clearCheck();

        // tickCount restarts here, so the ticks in a record count only from when this question was
        // last displayed.
        tickCount = 0;
        int questionId = currentQuestion - 1;
        Log.e("GetQuestionNew: ", "welcome123");
        // The question and option texts are HTML. HtmlImageGetter is handed the target view for
        // any embedded images.
        questionText.setText(Html.fromHtml(questions.get(questionId).question, Html.FROM_HTML_MODE_COMPACT, new HtmlImageGetter(OnlineExamQuestionActivity.this, questionText), null));
        optionOneRadio.setText(Html.fromHtml(questions.get(questionId).option1, Html.FROM_HTML_MODE_COMPACT, new HtmlImageGetter(OnlineExamQuestionActivity.this, optionOneRadio), null));
        optionTwoRadio.setText(Html.fromHtml(questions.get(questionId).option2, Html.FROM_HTML_MODE_COMPACT, new HtmlImageGetter(OnlineExamQuestionActivity.this, optionTwoRadio), null));
        optionThreeRadio.setText(Html.fromHtml(questions.get(questionId).option3, Html.FROM_HTML_MODE_COMPACT, new HtmlImageGetter(OnlineExamQuestionActivity.this, optionThreeRadio), null));
        optionFourRadio.setText(Html.fromHtml(questions.get(questionId).option4, Html.FROM_HTML_MODE_COMPACT, new HtmlImageGetter(OnlineExamQuestionActivity.this, optionFourRadio), null));
        correctAnswer = questions.get(questionId).answer;

        String question_answered = questions.get(questionId).questionAnswered;
        // selectedAnswer is reset, then restored from questionAnswered. An empty or unrecognised
        // stored value leaves every option unchecked and selectedAnswer empty, which
        // handleNavigation treats as no answer.
        selectedAnswer = "";
        switch (question_answered) {
            case "A":
                selectedAnswer = "A";
                optionOneRadio.setChecked(true);
                Log.e("nextpage: ", "a");
                break;
            case "B":
                selectedAnswer = "B";
                optionTwoRadio.setChecked(true);
                Log.e("nextpage: ", "b");
                break;
            case "C":
                selectedAnswer = "C";
                optionThreeRadio.setChecked(true);
                Log.e("nextpage: ", "c");
                break;
            case "D":
                selectedAnswer = "D";
                optionFourRadio.setChecked(true);
                Log.e("nextpage: ", "d");
                break;
        }

        // The save-and-next button takes the save_next colour for questions already saved (status
        // SN) and red for any other status.
        if (questions.get(questionId).questionStatus.equalsIgnoreCase("SN")) {
            saveNextButton.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.save_next));
        } else {
            saveNextButton.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.red_color));
        }

    }

    /**
     * Static, but works on the given activity's fields. It records the checked option, may update
     * the current question's stored status, moves currentQuestion, and finally redraws through
     * showQuestion.
     */
    public static void handleNavigation(OnlineExamQuestionActivity context, String action) {

        context.checkedOptionId = context.optionGroup.getCheckedRadioButtonId();

        // With no option checked the id is -1, which hits default. selectedAnswer then keeps the
        // value showQuestion restored, so a saved answer survives moving on.
        switch (context.checkedOptionId) {
            case R.id.option1text:
                context.selectedAnswer = "A";
                Log.e("nextpage: ", "a");
                break;
            case R.id.option2text:
                context.selectedAnswer = "B";
                Log.e("nextpage: ", "b");
                break;
            case R.id.option3text:
                context.selectedAnswer = "C";
                Log.e("nextpage: ", "c");
                break;
            case R.id.option4text:
                context.selectedAnswer = "D";
                Log.e("nextpage: ", "d");
                break;
            default:
                break;
        }

        // Update info format: answer|?|status|?|ticks|?|correct answer
        String question_update_info;

        // On next, the stored data is rewritten only when nothing is selected, marking the
        // question UA. A chosen option not saved with save-and-next leaves the stored status,
        // answer and record as they were.
        if (action.equalsIgnoreCase("next")) {
            question_update_info = context.selectedAnswer + "|?|UA|?|" + context.tickCount + "|?|" + context.correctAnswer;
            if (context.selectedAnswer.equalsIgnoreCase("")) {
                // Mark the question as unanswered
                context.buttonColors.set(context.currentQuestion, "UA");
                context.questions.get(context.currentQuestion - 1).questionStatus = "UA";
                context.questions.get(context.currentQuestion - 1).questionAnswered = context.selectedAnswer;
                context.questions.get(context.currentQuestion - 1).updateInfo = question_update_info;
            }
            Log.e("next1", context.questions.get(context.currentQuestion - 1).updateInfo);

            // Wraps around: from the last question, say 10 of 10, next goes back to 1.
            if (context.currentQuestion != Integer.parseInt(context.totalQuestions)) {
                context.currentQuestion += 1;
            } else {
                context.currentQuestion = 1;
            }
        } else if (action.equalsIgnoreCase("previous")) {
            // At question 1, previous records nothing and does not redraw.
            if (context.currentQuestion <= 1)
                return;

            question_update_info = context.selectedAnswer + "|?|UA|?|" + context.tickCount + "|?|" + context.correctAnswer;
            if (context.selectedAnswer.equalsIgnoreCase("")) {
                // Mark the question as unanswered
                context.buttonColors.set(context.currentQuestion, "UA");
                context.questions.get(context.currentQuestion - 1).questionStatus = "UA";
                context.questions.get(context.currentQuestion - 1).questionAnswered = context.selectedAnswer;
                context.questions.get(context.currentQuestion - 1).updateInfo = question_update_info;
            }

            if (context.currentQuestion == 1) {
                context.currentQuestion = Integer.parseInt(context.totalQuestions);
            } else {
                context.currentQuestion -= 1;
            }

        } else if (action.equalsIgnoreCase("clear")) {
            // Clear marks the question UA in both the jump colours and the stored item and empties
            // its answer, without moving. showQuestion below then leaves all options unchecked,
            // because questionAnswered is now empty.
            context.buttonColors.set(context.currentQuestion, "UA");

            context.selectedAnswer = "";
            question_update_info = context.selectedAnswer + "|?|UA|?|" + context.tickCount + "|?|" + context.correctAnswer;
            int questionId = context.currentQuestion;
            context.questions.get(questionId - 1).questionStatus = "UA";
            context.questions.get(context.currentQuestion - 1).questionAnswered = context.selectedAnswer;
            context.questions.get(context.currentQuestion - 1).updateInfo = question_update_info;
        } else if (action.equalsIgnoreCase("reload")) {
            // Only redisplays the current question
        } else if (action.equalsIgnoreCase("savenext")) {
            // Save-and-next needs a selection. Without one it shows a toast and returns without
            // moving or redrawing.
            if (context.selectedAnswer.equalsIgnoreCase("")) {
                Toast.makeText(context, "Please Select an Option", Toast.LENGTH_SHORT).show();
                return;
            }

            context.buttonColors.set(context.currentQuestion, "SN");
            Log.e("nextpage: ", "SN");

            // Example: option B chosen after 12 ticks on a question whose answer is C gives
            // B|?|SN|?|12|?|C.
            question_update_info = context.selectedAnswer + "|?|SN|?|" + context.tickCount + "|?|" + context.correctAnswer;
            Log.e("nextpage_sn: ", question_update_info);
            context.questions.get(context.currentQuestion - 1).questionStatus = "SN";
            context.questions.get(context.currentQuestion - 1).questionAnswered = context.selectedAnswer;
            context.questions.get(context.currentQuestion - 1).updateInfo = question_update_info;

            // Same wrap-around as next: after saving the last question, the exam returns to
            // question 1.
            if (context.currentQuestion != Integer.parseInt(context.totalQuestions)) {
                context.currentQuestion += 1;
            } else {
                context.currentQuestion = 1;
            }
        } else {
            // Any unknown action word returns without redrawing. Reload reaches the redraw below
            // with nothing changed.
            return;
        }
        context.showQuestion(String.valueOf(context.currentQuestion));

    }

    /**
     * Hides the question area and shows the progress bar, then sends one string holding every
     * question's record. submitExam is Yes from the submit button and the timer's end, and No from
     * the save button. The flag is passed to both the request and the response listener.
     */
    public static void submitExam(OnlineExamQuestionActivity context, String submitExam) {
        context.progressBar.setVisibility(View.VISIBLE);
        context.questionLayout.setVisibility(View.GONE);
        context.scrollView.setVisibility(View.GONE);
        context.buttonLayout.setVisibility(View.GONE);
        context.saveData = "";
        // Loops over the count in totalQuestions, which fetchQuestions set to the number of loaded
        // questions. Example with two questions: |--|1|++|A|?|SN|?|12|?|C|--|2|++||?|UA|?|0|?|B.
        for (int i = 0; i < Integer.parseInt(context.totalQuestions); i++) {
            context.saveData += "|--|" + context.questions.get(i).questionSerialNo + "|++|" + context.questions.get(i).updateInfo;
        }

        String url = context.apiPath + context.getString(R.string.save_question_new);
        Log.e("SaveData: ", url);
        Log.e("SaveData: ", context.saveData);

        SaveDataRequest request = new SaveDataRequest(context, Request.Method.POST, url,
                new SaveDataResponseListener(context, submitExam),
                new SaveDataErrorListener(context), submitExam);
        // Allows 150000 ms before the request times out, with one retry and a backoff multiplier
        // of 1.0.
        request.setRetryPolicy(new DefaultRetryPolicy(150000, 1, 1.0f));
        // A new request queue is created on each call.
        Volley.newRequestQueue(context.getApplicationContext()).add(request);
    }


    /**
     * Posts the paper code, student and database details plus request_type. On an ok reply it
     * builds the whole question list before anything is shown.
     */
    public final void fetchQuestions(String paperCode, String requestType) {
        String url = apiPath + getString(R.string.get_question_all);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("onResponse: ", response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String result = jsonObject.getString("result");
                            // Any result other than ok is ignored: no views change and no toast
                            // appears.
                            if (result.equalsIgnoreCase("ok")) {
                                // start_time is the remaining time as mm:ss for startTimer, and
                                // question_id is the question to open first.
                                totalTime = jsonObject.getString("start_time");
                                currentQuestion = Integer.parseInt(jsonObject.getString("question_id"));
                                JSONArray questionInfo = jsonObject.getJSONArray("question_info");
                                // The question count comes from the array length, replacing the
                                // total_question extra.
                                totalQuestions = String.valueOf(questionInfo.length());
                                for (int i = 0; i < questionInfo.length(); i++) {
                                    JSONObject questionData = questionInfo.getJSONObject(i);
                                    QuestionItem item = new QuestionItem();
                                    item.questionSerialNo = questionData.getString("question_s_no");
                                    item.question = questionData.getString("question");
                                    item.option1 = questionData.getString("question_option1");
                                    item.option2 = questionData.getString("question_option2");
                                    item.option3 = questionData.getString("question_option3");
                                    item.option4 = questionData.getString("question_option4");
                                    item.answer = questionData.getString("answer");
                                    item.questionAnswered = questionData.getString("question_answered");
                                    item.questionStatus = questionData.getString("question_status"); //SN, UA
                                    item.updateInfo = questionData.getString("update_info");
                                    // btn_color is stored at the index given by question_s_no.
                                    // Serial numbers must therefore be numeric and at most 200 to
                                    // fit buttonColors.
                                    buttonColors.set(Integer.parseInt(questionData.getString("question_s_no")), questionData.getString("btn_color"));
                                    questions.add(item);
                                }
                                progressBar.setVisibility(View.GONE);
                                questionLayout.setVisibility(View.VISIBLE);
                                scrollView.setVisibility(View.VISIBLE);
                                buttonLayout.setVisibility(View.VISIBLE);
                                // showQuestion needs questions and totalQuestions filled, so it
                                // and startTimer run only after the loop.
                                showQuestion(String.valueOf(currentQuestion));
                                startTimer();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(OnlineExamQuestionActivity.this, "Could not load the questions", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(OnlineExamQuestionActivity.this, "Could not reach the server", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("paper_code", paperCode);
                // questionNo is sent exactly as the field holds it.
                params.put("question_no", questionNo);
                params.put("student_id", studentId);
                params.put("student_class", studentClass);
                params.put("student_section", studentSection);
                params.put("database_name", databaseName);
                params.put("request_type", requestType);
                return params;
            }
        };
        Volley.newRequestQueue(getApplicationContext())
                .add(stringRequest);
    }

    public void startTimer(){
        // totalTime must be m:ss or mm:ss. Example: 30:00 gives (30 * 60 + 0) * 1000 = 1800000 ms.
        String[] timeParts = totalTime.split(":");
        int minutesPart = Integer.valueOf(timeParts[0])*60;
        int secondsPart = Integer.valueOf(timeParts[1]);
        int totalMillis = (minutesPart + secondsPart) *1000;

        // Ticks once a second. onTick shows whole minutes and seconds left without zero padding,
        // so 65 s left shows as 1:5.
        countDownTimer = new CountDownTimer(totalMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                String printTime = String.valueOf((int) (seconds / 60)) + ":" + String.valueOf((int) (seconds % 60));
                tickCount++;
                timerText.setText(printTime);
            }

            @Override
            public void onFinish() {
                // When time runs out, the exam is submitted as final, the same as pressing submit.
                submitExam(OnlineExamQuestionActivity.this, "Yes");

            }
        }.start();

    }

    @Override
    public void onDestroy() {
        // Stops the countdown so onFinish cannot submit for a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }




    /**
     * Each row shows five jump buttons for one page number. The rows use the outer activity's
     * totalQuestions, buttonColors, dialog and showQuestion.
     */
    public class JumpButtonAdapter extends BaseAdapter {
        public ArrayList<Integer> jumpPages;
        public LayoutInflater inflater;

        public JumpButtonAdapter(Context context, ArrayList<Integer> jumpPageNumbers) {
            jumpPages = jumpPageNumbers;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return jumpPages.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId both return the position itself.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call; convertView is not reused.
            View view = inflater.inflate(R.layout.student_app_online_exam_jump_button_item, null, false);

            Button button1 = view.findViewById(R.id.button1);
            Button button2 = view.findViewById(R.id.button2);
            Button button3 = view.findViewById(R.id.button3);
            Button button4 = view.findViewById(R.id.button4);
            Button button5 = view.findViewById(R.id.button5);

            // Each row shows questions x+1 to x+5; those past the last question are hidden
            int x = (jumpPages.get(position) - 1) * 5;
            button1.setText("" + (x+1));
            button2.setText("" + (x+2));
            button3.setText("" + (x+3));
            button4.setText("" + (x+4));
            button5.setText("" + (x+5));
            Button[] rowButtons = {button1, button2, button3, button4, button5};
            for (int k = 0; k < 5; k++) {
                if (x + k + 1 > Integer.parseInt(totalQuestions)) {
                    rowButtons[k].setVisibility(View.INVISIBLE);
                }
            }

            // Colours are read even for hidden buttons past the last question; those slots hold DA
            // from onCreate. UA and SN map to their own colours, and any other code, including DA,
            // maps to the DA colour.
            String colorCode1 = String.valueOf(buttonColors.get(x+1));
            String colorCode2 = String.valueOf(buttonColors.get(x+2));
            String colorCode3 = String.valueOf(buttonColors.get(x+3));
            String colorCode4 = String.valueOf(buttonColors.get(x+4));
            String colorCode5 = String.valueOf(buttonColors.get(x+5));

            Log.e("getView: ", colorCode1);

            if (colorCode1.equalsIgnoreCase("UA")) {
                button1.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.UA));
            } else if (colorCode1.equalsIgnoreCase("SN")) {
                button1.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.SN));
            } else {
                button1.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.DA));
            }

            if (colorCode2.equalsIgnoreCase("UA")) {
                button2.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.UA));
            } else if (colorCode2.equalsIgnoreCase("SN")) {
                button2.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.SN));
            } else {
                button2.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.DA));
            }

            if (colorCode3.equalsIgnoreCase("UA")) {
                button3.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.UA));
            } else if (colorCode3.equalsIgnoreCase("SN")) {
                button3.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.SN));
            } else {
                button3.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.DA));
            }

            if (colorCode4.equalsIgnoreCase("UA")) {
                button4.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.UA));
            } else if (colorCode4.equalsIgnoreCase("SN")) {
                button4.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.SN));
            } else {
                button4.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.DA));
            }

            if (colorCode5.equalsIgnoreCase("UA")) {
                button5.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.UA));
            } else if (colorCode5.equalsIgnoreCase("SN")) {
                button5.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.SN));
            } else {
                button5.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.DA));
            }


            // Jumping calls showQuestion directly, so an unsaved selection on the current question
            // is dropped and the tick count restarts.
            button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showQuestion(button1.getText().toString());
                    dialog.cancel();
                }
            });

            button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showQuestion(button2.getText().toString());
                    dialog.cancel();
                }
            });

            button3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showQuestion(button3.getText().toString());
                    dialog.cancel();
                }
            });

            button4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showQuestion(button4.getText().toString());
                    dialog.cancel();
                }
            });

            button5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showQuestion(button5.getText().toString());
                    dialog.cancel();
                }
            });

            return view;
        }
    }
}
