/*
 * Runs a timed live quiz. onCreate reads the test's details from the launching intent's "BUNDLE"
 * extra, fills the header, queues a Volley request for the questions and works out the
 * milliseconds left until the test's end time. The countdown starts in onCreateOptionsMenu. When
 * it finishes, or the user confirms the submit menu item, submitResponses runs: it stores one row
 * per question in the local database, scores the attempt and opens RenroVelSubmitted. The inner
 * QuestionAdapter shows the questions and shares selectedAnswers with the activity, indexed by
 * question position.
 */
package com.selvetor.projectagragamee;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.renrovel.ui.RenroVelErrorListener;
import app.renrovel.ui.RenroVelResponseListener;
import app.renrovel.ui.OptionClickListener;
import app.renrovel.ui.QuizOptionFourClickListener;
import app.renrovel.ui.QuizOptionOneClickListener;
import app.renrovel.ui.QuizOptionThreeClickListener;
import app.renrovel.ui.QuizOptionTwoClickListener;
import app.db.OfflineResponseDbHelper;
import app.model.IncomingTestInfo;
import app.model.Question;
import app.model.TestState;

import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class RenroVel extends AppCompatActivity
{

    public RecyclerView questionList;
    public QuestionAdapter adapter;
    public ArrayList<Question> questions;
    public AlertDialog.Builder dialogBuilder;
    /**
     * Base address ending in the testid query parameter; onCreate appends the trimmed test id
     * once, so after that it holds the full request address.
     */
    public String quizUrl = "https://quiz-host.example/appsites/quizapp/p3_quiz_questions.php?testid=";
    public TextView headingView;
    public TextView testDateDurationView;
    public TextView minutesQuestionsView;
    public TextView testIdMarksView;
    public TextView marksRightView;
    public TextView marksWrongView;
    public CollapsingToolbarLayout collapsingToolbar;
    public AppBarLayout appBarLayout;
    public Toolbar toolbar;

    public String testId;
    public String testHeading;
    public String testDateDuration;
    public String testMinutesTotalQuestions;
    public String totalQuestions;
    public String testDate;
    public String startTime;
    public String endTime;
    public int testTotalMarks = 0;
    public int marksRight = 0;
    public int marksWrong = 0;
    public String marksHeaderText;
    /**
     * One slot per question position; a null slot means the question is unanswered, and submit
     * counts the non-null slots as attempted.
     */
    public String[] selectedAnswers;
    public int[] answerIndexes;
    public int attemptedCount = 0;
    /**
     * Reused in submitResponses: it first counts correct answers and is then overwritten with the
     * final score.
     */
    public int correctCount = 0;
    public String currentAnswer;

    public List<IncomingTestInfo> testInfoList;

    public LinearLayoutManager layoutManager;

    //Database Handler
    public OfflineResponseDbHelper database;

    //Timer
    public CountDownTimer timer;
    /**
     * Epoch milliseconds of the device time at creation and of the test's end; durationMillis is
     * their difference.
     */
    public long startMillis;
    public long endMillis;
    public long durationMillis;

    public String currentTime;
    public String endDateTime;
    public Date startDate;
    public Date endDate;
    /**
     * Time still left on the countdown. It is seeded from durationMillis and updated on each tick,
     * so a timer recreated along with the menu resumes where the last one stopped.
     */
    public long remainingMillis;
    public boolean isBinding;

    @Override
    public void onBackPressed()
    {
        // Leaving asks for confirmation; the dialog is not cancelable, so only Yes or No closes
        // it.
        dialogBuilder = new AlertDialog.Builder(RenroVel.this);
        dialogBuilder.setMessage("You are about to leave the Live Test")
                .setTitle("Leave Test ?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                 {
                     @Override
                     public void onClick(DialogInterface dialog, int which)
                     {
                         // Yes stops the countdown before leaving, so its onFinish cannot
                         // auto-submit the test after the screen is gone.
                         RenroVel.this.finish();
                         if(timer != null)
                         {
                             timer.cancel();
                         }
                         RenroVel.this.finish();
                         RenroVel.super.onBackPressed();
                     }
                 })
                .setNegativeButton("No", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.cancel();
                     }
                });

        final AlertDialog alert = dialogBuilder.create();
        alert.setTitle("Leave Test ?");
        alert.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_quiz);
        toolbar = (Toolbar) findViewById(R.id.toolbarRenroVel);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        setSupportActionBar(toolbar);
        // requireNonNull makes a missing action bar fail here rather than later;
        // setSupportActionBar just above supplies it.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        database = new OfflineResponseDbHelper(this);


        Intent quizActivity = getIntent();
        // All test details come from the "BUNDLE" extra; without it quizInfo is null and every
        // read below throws.
        Bundle quizInfo = quizActivity.getBundleExtra("BUNDLE");

        testId = quizInfo.getString("TestId");
        testHeading = quizInfo.getString("TestHeading");
        testDateDuration = quizInfo.getString("TestDateDuration");
        testMinutesTotalQuestions = quizInfo.getString("TestMinutesTotalQuestions");
        totalQuestions = quizInfo.getString("TotalQuestions");
        testDate = quizInfo.getString("Dated");
        startTime = quizInfo.getString("StartTime");
        endTime = quizInfo.getString("EndTime");
        // Marks per right answer and penalty per wrong answer; both feed the score formula in
        // submitResponses.
        testTotalMarks = quizInfo.getInt("TestMarks");
        marksRight = quizInfo.getInt("MarksRight");
        marksWrong = quizInfo.getInt("MarksWrong");
        marksHeaderText = "Test Id: " + testId + "     M. Marks: " + testTotalMarks;

        headingView = (TextView) findViewById(R.id.tvRenroVelDisplayTestHeading);
        testDateDurationView = findViewById(R.id.tvRenroVelDisplayTestDateDuration);
        minutesQuestionsView = findViewById(R.id.tvRenroVelDisplayTestMinutesTotalQuestions);
        testIdMarksView = findViewById(R.id.tvRenroVelDisplayTestIdTotalMarks);
        marksRightView = findViewById(R.id.tvRenroVelMarksRight);
        marksWrongView = findViewById(R.id.tvRenroVelMarksWrong);

        headingView.setText(testHeading);
        testDateDurationView.setText(testDateDuration);
        minutesQuestionsView.setText(testMinutesTotalQuestions);
        testIdMarksView.setText(marksHeaderText);
        marksRightView.setGravity(Gravity.CENTER_VERTICAL);
        marksWrongView.setGravity(Gravity.CENTER_VERTICAL);


        // Singular is used for 0 or 1 mark and plural above 1, so 2 gives "+2 Marks"; the
        // wrong-answer label is always singular.
        if(marksRight > 1){marksRightView.setText("+" + marksRight + " Marks");}
        else{ marksRightView.setText("+" + marksRight + " Mark"); }

        marksWrongView.setText("-" + marksWrong + " Mark");

        testInfoList = new ArrayList<>();
        // The full list of live tests; the loop further down picks the entry for testId from it to
        // find the end time.
        testInfoList = (ArrayList) quizInfo.getSerializable("liveTestInfo");



        questionList = (RecyclerView) findViewById(R.id.recyclerViewRenroVel);
        questions  = new ArrayList<>();

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        final DividerItemDecoration divider = new DividerItemDecoration(questionList.getContext(), layoutManager.getOrientation());
        questionList.setLayoutManager(layoutManager);
        // Together with one view type per position and stable ids, caching up to 30 item views
        // keeps each question's holder alive while scrolling, and with it the option backgrounds
        // that mark a selection.
        questionList.setItemViewCacheSize(30);
        adapter = new QuestionAdapter(questions);
        adapter.setHasStableIds(true);

        questionList.setAdapter(adapter);

        quizUrl = quizUrl + testId.trim();
        final ProgressDialog loading = new ProgressDialog(RenroVel.this);
        loading.setMessage("Loading...");
        loading.show();
        // The request runs asynchronously on the queue from TestState; its result and any error go
        // to the listener objects, which are handed this activity and the progress dialog.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(quizUrl, new RenroVelResponseListener(RenroVel.this, loading), new RenroVelErrorListener(RenroVel.this, loading));

        TestState.getInstance(RenroVel.this).addToRequestQueue(jsonArrayRequest);

        selectedAnswers = new String[questions.size()];

        collapsingToolbar = findViewById(R.id.collapsingToolbar);
        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.TextAppearance_MyApp_Title_Collapsed);
        collapsingToolbar.setExpandedTitleTextAppearance(R.style.TextAppearance_MyApp_Title_Expanded);
        collapsingToolbar.setTitle(" ");
        appBarLayout = findViewById(R.id.appBarLayout);
        // The title toggles between an empty and a one-space string as the app bar collapses and
        // expands.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener()
        {
            boolean isCollapsed = false;
            int totalScrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset)
            {
                // The scroll range is read on the first callback only and then cached.
                if(totalScrollRange == -1)
                {
                    totalScrollRange = appBarLayout.getTotalScrollRange();
                }

                // verticalOffset runs from 0 down to minus the range, so with a range of 300 an
                // offset of -300 sums to 0 and means fully collapsed.
                if ((totalScrollRange + verticalOffset) == 0)
                {
                    collapsingToolbar.setTitle("");
                    isCollapsed = true;
                } else if (isCollapsed)
                {
                    collapsingToolbar.setTitle(" ");
                    isCollapsed = false;
                }
            }
        });

        // The same pattern is used for the composed end time below, so device time and end time
        // are compared in one format; non-lenient parsing rejects out-of-range fields instead of
        // rolling them over.
        SimpleDateFormat displayTimerFormat = new SimpleDateFormat("dd.MM.yyyy, HH:mm:ss");

        displayTimerFormat.setLenient(false);

        Calendar cal = Calendar.getInstance();
        Date date = cal.getTime();

        // The current time is formatted here and parsed back below, which drops the milliseconds.
        currentTime = displayTimerFormat.format(date);

        for(int i=0; i<testInfoList.size(); i++)
        {
            // The id match ignores case; if several entries match, the last one supplies the end
            // time.
            if(testInfoList.get(i).testId.equalsIgnoreCase(testId))
            {
                endDateTime = testInfoList.get(i).testDate;
                // testDate plus endTime in hours and minutes gives "dd.MM.yyyy, HH:mm:00",
                // matching displayTimerFormat.
                endDateTime = endDateTime + ", " + testInfoList.get(i).endTime + ":00";
            }
        }

        try
        {
            startDate = displayTimerFormat.parse(currentTime);
            endDate = displayTimerFormat.parse(endDateTime);

            startMillis = startDate.getTime();
            endMillis = endDate.getTime();
            // Zero or negative once the end time has passed.
            durationMillis =  endMillis - startMillis;

        }
        catch(ParseException e)
        {
            // On a parse failure the millisecond fields keep their earlier values, which are 0 on
            // a fresh activity.
            e.printStackTrace();
        }

        remainingMillis = durationMillis;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.attempt_menu, menu);

        final MenuItem counterItem = menu.findItem(R.id.counter);

        // The timer is created here because each tick writes to the counter menu item, which
        // exists only after inflation. It counts down remainingMillis in 1-second steps; a timer
        // from an earlier menu is cancelled first.
        if(timer != null)
        {
            timer.cancel();
        }
        // With remainingMillis at zero or below, as when the end time has already passed,
        // CountDownTimer calls onFinish straight away, so the test is submitted immediately.
        timer = new CountDownTimer(remainingMillis, 1000)
        {
            // Adds a leading zero below 10, so 5 becomes "05"; values of 10 or more, including
            // hours above 99, print unchanged.
            public String pad(long number_to_pad) {
                if (number_to_pad < 10)
                {
                    return "0" + number_to_pad;
                }
                return "" + number_to_pad;
            }

            @Override
            public void onTick(long leftTimeInMilliseconds) {

                // Each part subtracts the larger units already shown: 3,725,000 ms gives 1 hour,
                // 62 - 60 = 2 minutes and 3725 - 3720 = 5 seconds, shown as "01:02:05".
                String countDownTimer = String.format("%s:%s:%s",
                        pad(TimeUnit.MILLISECONDS.toHours(leftTimeInMilliseconds)),
                        pad(TimeUnit.MILLISECONDS.toMinutes(leftTimeInMilliseconds) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(leftTimeInMilliseconds))),
                        pad(TimeUnit.MILLISECONDS.toSeconds(leftTimeInMilliseconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(leftTimeInMilliseconds)))
                );

                counterItem.setTitle(countDownTimer);
                // Saved so that a timer built later by this method starts from the time still
                // left.
                remainingMillis = leftTimeInMilliseconds;
            }

            @Override
            public void onFinish() {

               // Argument 1 skips the confirmation dialog and submits at once.
               RenroVel.this.submit(1);

                finish();
            }
        }.start();

        return true;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Cancelling stops further ticks and onFinish, which would otherwise still call submit
        // after the activity is gone.
        if(timer != null)
        {
            timer.cancel();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.submit:
                // 0 marks a manual submission, which asks for confirmation first.
                submit(0);
                return true;

            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * calledFromTimer is 0 for the menu item, where the user must confirm; any other value, such
     * as the timer's 1, submits immediately.
     */
    public void submit(int calledFromTimer)
    {

        attemptedCount = 0;

        // The count is rebuilt from zero on each call, so repeated submit calls do not accumulate.
        if(selectedAnswers != null){
            for(int i=0; i < selectedAnswers.length; i++)
            {
                if(selectedAnswers[i] != null)
                {
                    attemptedCount++;
                }
            }
        }

        if(calledFromTimer == 0)
        {
            dialogBuilder = new AlertDialog.Builder(RenroVel.this);
            dialogBuilder.setMessage("You have attempted " + attemptedCount + " questions out of " + selectedAnswers.length + ". Do you really want to submit test ?")
                    .setTitle("Submit Test ?")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                             {
                                 @Override
                                 public void onClick(DialogInterface dialog, int which)
                                 {
                                     // The countdown is cancelled before the answers are stored,
                                     // so it cannot trigger a second submission.
                                     RenroVel.this.finish();
                                     if(timer != null)
                                     {
                                         timer.cancel();
                                     }
                                     submitResponses();
                                 }
                             })
                    .setNegativeButton("No", new DialogInterface.OnClickListener()
                             {
                                 @Override
                                 public void onClick(DialogInterface dialog, int which)
                                 {
                                     dialog.cancel();
                                 }
                             });

            final AlertDialog alert = dialogBuilder.create();
            alert.setTitle("Submit Test ?");
            alert.show();
        }
        else
        {//if called from timer, then dont ask for confirmation
            submitResponses();
        }
    }

    public void submitResponses()
    {
        correctCount = 0;
        // Walks selectedAnswers by index and reads questions at the same index, so questions must
        // hold at least as many entries as the array.
        for(int i=0; i < selectedAnswers.length; i++)
        {
            if(selectedAnswers[i] != null)
            {
                currentAnswer = selectedAnswers[i];
            }
            else{
                // Unanswered questions are stored with this marker text in the useranswer column.
                currentAnswer = "Not Attempted";
            }

            // A writable handle is opened and closed for each row, so each insert stands on its
            // own.
            SQLiteDatabase writableDatabase = database.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("qno", Integer.toString(questions.get(i).questionNo));
            values.put("testid", testId);
            values.put("question", questions.get(i).question);
            values.put("answer", questions.get(i).answer);
            values.put("opta", questions.get(i).optionA);
            values.put("optb", questions.get(i).optionB);
            values.put("optc", questions.get(i).optionC);
            values.put("optd", questions.get(i).optionD);
            values.put("useranswer", currentAnswer);
            writableDatabase.insert("userresponse", null, values);
            writableDatabase.close();
            // Case-insensitive comparison with the stored correct answer.
            if(currentAnswer.equalsIgnoreCase(questions.get(i).answer))
            {
                correctCount++;
            }
        }

            Intent intent = new Intent(RenroVel.this, RenroVelSubmitted.class);
            Bundle packet = new Bundle();
            // These keys differ from the ones read in onCreate, e.g. "TestTotalMarks" instead of
            // "TestMarks", and are the ones RenroVelSubmitted is given.
            packet.putString("TestId",testId);
            packet.putString("TestHeading",testHeading);
            packet.putString("TestDateDuration",testDateDuration);
            packet.putString("TestMinutesTotalQuestions",testMinutesTotalQuestions);
            packet.putString("Dated",testDate);
            packet.putString("StartTime",startTime);
            packet.putString("EndTime",endTime);
            packet.putInt("TestTotalMarks", testTotalMarks);
            packet.putInt("MarksForRight", marksRight);
            packet.putInt("MarksForWrong", marksWrong);
            packet.putInt("CountAttempted", attemptedCount);
            packet.putString("TotalQuestions" , totalQuestions);
            // Score is right × marksRight minus wrong × marksWrong, where wrong is attempted minus
            // correct. For example, 7 right out of 10 attempted at +4 and -1 gives 28 - 3 = 25;
            // unattempted questions cost nothing.
            correctCount = (correctCount * marksRight) - ((attemptedCount - correctCount)*marksWrong);
            packet.putInt("Score", correctCount);

            database.close();

            if(timer != null)
            {
                timer.cancel();
            }

            intent.putExtra("BUNDLE", packet);
            // CLEAR_TOP removes any activities above an existing RenroVelSubmitted in the task
            // instead of stacking another instance.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

    }


    /**
     * Binds each Question to a row with its text, four option buttons and a clear-selection view.
     * The option and clear listeners are built with this adapter, the row position and the holder.
     */
    public class QuestionAdapter extends RecyclerView.Adapter
    {

        /**
         * Gives code that holds only the adapter access to the enclosing activity.
         */
        public RenroVel renroVel = RenroVel.this;
        public ArrayList<Question> items;

        public QuestionAdapter(ArrayList<Question> questions)
        {
            // Keeps the activity's own list rather than a copy, so questions added to that list
            // appear once the adapter is notified.
            items = questions;
            setHasStableIds(true);
        }

        public class QuestionViewHolder extends RecyclerView.ViewHolder
        {
            public TextView questionNoView;
            public TextView questionView;
            public Button   optionAButton;
            public Button   optionBButton;
            public Button   optionCButton;
            public Button   optionDButton;
            public TextView clearSelectionView;

            public QuestionViewHolder(View itemView)
            {
                super(itemView);
                questionNoView = itemView.findViewById(R.id.tvRenroVelQuestionNo);
                questionView = itemView.findViewById(R.id.tvRenroVelQuestion);
                optionAButton = itemView.findViewById(R.id.buttonOptionA);
                optionBButton = itemView.findViewById(R.id.buttonOptionB);
                optionCButton = itemView.findViewById(R.id.buttonOptionC);
                optionDButton = itemView.findViewById(R.id.buttonOptionD);
                clearSelectionView = itemView.findViewById(R.id.tvClearSelection);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_quiz_display_format, parent, false);
            return new QuestionViewHolder(view);
        }

        @Override
        public int getItemViewType(int position)
        {
            // One view type per position means a holder is only ever reused for the same question,
            // so that question's button backgrounds stay in place.
            return position;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
        {
            QuestionViewHolder questionViewHolder = (QuestionViewHolder) holder;
            isBinding = false;


            questionViewHolder.questionNoView.setText("" + items.get(position).questionNo);
            // The width is reset to wrap content on each bind, before the text is set.
            questionViewHolder.questionView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            questionViewHolder.questionView.setText(items.get(position).question);
            questionViewHolder.optionAButton.setText(items.get(position).optionA);
            questionViewHolder.optionBButton.setText(items.get(position).optionB);
            questionViewHolder.optionCButton.setText(items.get(position).optionC);
            questionViewHolder.optionDButton.setText(items.get(position).optionD);

            questionViewHolder.optionAButton.setOnClickListener(new QuizOptionOneClickListener(this, position, questionViewHolder));
            questionViewHolder.optionBButton.setOnClickListener(new QuizOptionTwoClickListener(this, position, questionViewHolder));
            questionViewHolder.optionCButton.setOnClickListener(new QuizOptionThreeClickListener(this, position, questionViewHolder));
            questionViewHolder.optionDButton.setOnClickListener(new QuizOptionFourClickListener(this, position, questionViewHolder));

            questionViewHolder.clearSelectionView.setOnClickListener(new OptionClickListener(this, questionViewHolder, position));

            // No option shows the selection border, so nothing is selected for this question
            if(!questionViewHolder.optionAButton.getBackground().getConstantState().equals(getResources().getDrawable(R.drawable.button_border).getConstantState()) &&
                    !questionViewHolder.optionBButton.getBackground().getConstantState().equals(getResources().getDrawable(R.drawable.button_border).getConstantState()) &&
                    !questionViewHolder.optionCButton.getBackground().getConstantState().equals(getResources().getDrawable(R.drawable.button_border).getConstantState()) &&
                    !questionViewHolder.optionDButton.getBackground().getConstantState().equals(getResources().getDrawable(R.drawable.button_border).getConstantState()))
            {
                // Buttons are compared by drawable constant state, so a button counts as selected
                // only when its background came from button_border. If none does, the stored
                // answer for this position is cleared so it matches what the row shows.
                selectedAnswers[position] = null;
            }
        }

        @Override
        public int getItemCount()
        {
            return items.size();
        }

        @Override
        public long getItemId(int position)
        {
            // Stable ids come from Question.id, so each question needs a distinct id.
            return items.get(position).id;
        }

    }
}
