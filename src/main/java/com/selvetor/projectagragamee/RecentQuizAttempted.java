/*
 * Shows the stored review of one finished quiz. The header values arrive in an intent bundle, and
 * the per-question responses are read from a local SQLite table by test id. onCreate fills the
 * header views, loads the rows through fetchDataFromDb and tallies right and wrong answers from
 * them. It then hands the same list to the inner adapter, prints the score and starts loading an
 * interstitial ad. The adapter colours each row's four option buttons by matching the stored user
 * answer and correct answer against the button texts. Back navigation, from the key or the toolbar
 * arrow, shows the ad first when one has loaded.
 */
package com.selvetor.projectagragamee;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.db.OfflineResponseDbHelper;
import app.model.QuestionResponse;
import app.util.StringUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Screen that lists every question of a past attempt with its options, the correct answer and
 * whether the user attempted it.
 */
public class RecentQuizAttempted extends AppCompatActivity
{
    public TextView headingView, dateDurationView, minutesTotalQuestionsView, idTotalMarksView, marksRightView, marksWrongView, scoreView;
    public Toolbar toolbar;
    public TextView attemptedView, rightAnswersView, wrongAnswersView;
    /**
     * rightCount and wrongCount are filled once in onCreate from the loaded list and feed both the
     * summary views and the score.
     */
    public int rightCount = 0, wrongCount = 0, notAttemptedCount = 0;
    /**
     * userAnswer and correctAnswer serve as scratch values that the adapter overwrites on every
     * bind, so they only hold the last bound row.
     */
    public String testId, testHeading, testDateDuration, minutesTotalQuestions, userAnswer, correctAnswer, testInfo;
    /**
     * Marks awarded per right answer, marks deducted per wrong answer, and the test's maximum
     * marks, all taken from the bundle.
     */
    public int testMarks = 0, marksRight = 0, marksWrong = 0;
    public OfflineResponseDbHelper databaseHelper;
    public List<QuestionResponse> questionList;
    public AppBarLayout appBarLayout;
    public CollapsingToolbarLayout collapsingToolbar;
    public LinearLayoutManager layoutManager;
    public RecentQuestionAdapter adapter;
    public InterstitialAd interstitialAd;
    public RecyclerView recyclerView;


    @Override
    public void onBackPressed()
    {
        // interstitialAd is created at the end of onCreate, so it exists by the time back can be
        // pressed; until its load finishes, back behaves normally.
        if (interstitialAd.isLoaded())
        {
            interstitialAd.show();
            // The listener is attached after show(), and closing the ad calls finish() instead of
            // the default back handling, so the screen closes once the ad is dismissed.
            interstitialAd.setAdListener(new AdListener()
            {
                @Override
                public void onAdClosed()
                {
                    finish();
                }
            });
        }
        else
        {
            // No ad is ready, so the default back behaviour closes the screen at once.
            super.onBackPressed();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.activity_recent_quiz_attempted);

        /*Toolbar*/
        toolbar = findViewById(R.id.toolbarRecentQuizDisplay);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.colorWhite));

        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so the action bar is present and the
        // up arrow can be shown; its press arrives in onOptionsItemSelected as android.R.id.home.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);


        headingView = findViewById(R.id.tvQuizAttemptedTestHeading);
        dateDurationView = findViewById(R.id.tvQuizAttemptedTestDateDuration);
        minutesTotalQuestionsView = findViewById(R.id.tvQuizAttemptedTestMinutesTotalQuestions);
        idTotalMarksView = findViewById(R.id.tvQuizAttemptedTestIdTotalMarks);
        marksRightView = findViewById(R.id.tvQuizAttemptedMarksRight);
        marksWrongView = findViewById(R.id.tvQuizAttemptedMarksWrong);
        scoreView = findViewById(R.id.tvQuizAttemptedScore);
        attemptedView = findViewById(R.id.tvQuizAttemptedAttempted);
        rightAnswersView = findViewById(R.id.tvQuizAttemptedRightAnswers);
        wrongAnswersView = findViewById(R.id.tvQuizAttemptedWrongAnswers);


        Intent intent = getIntent();
        // Every value is read from a Bundle nested under the "BUNDLE" extra, not from the intent's
        // own extras; if that extra is absent, bundle is null and the next line throws.
        Bundle bundle = intent.getBundleExtra("BUNDLE");

        testId = bundle.getString("TestId");
        testHeading = bundle.getString("TestHeading");
        testDateDuration = bundle.getString("TestDateDuration");
        minutesTotalQuestions = bundle.getString("TestMinutesTotalQuestions");
        // getInt yields 0 for any key missing from the bundle, which would make the score and mark
        // labels show zeros.
        testMarks = bundle.getInt("TestMarks");
        marksRight = bundle.getInt("MarksRight");
        marksWrong = bundle.getInt("MarksWrong");

        // For testId "T12" and testMarks 50 this builds "Test Id: T12     M. Marks: 50", with five
        // spaces between the two parts.
        StringBuilder stringBuilder = new StringBuilder("Test Id: ");
        stringBuilder.append(testId).append("     M. Marks: ").append(testMarks);
        testInfo = stringBuilder.toString();


        headingView.setText(testHeading);
        dateDurationView.setText(testDateDuration);
        minutesTotalQuestionsView.setText(minutesTotalQuestions);
        idTotalMarksView.setText(testInfo);

        marksRightView.setGravity(Gravity.CENTER_VERTICAL);
        marksWrongView.setGravity(Gravity.CENTER_VERTICAL);
        // Only values above one get the plural: 2 gives "+2 Marks", while 1 and 0 give "+1 Mark"
        // and "+0 Mark".
        if (marksRight > 1)
            marksRightView.setText(new StringBuilder("+").append(marksRight).append(" Marks").toString());
        else
            marksRightView.setText(new StringBuilder("+").append(marksRight).append(" Mark").toString());

        // Any deduction of one or more prints with a minus sign and "Marks", so 1 gives "-1
        // Marks"; zero or a negative value prints "0 Mark".
        if (marksWrong >= 1)
            marksWrongView.setText(new StringBuilder("-").append(marksWrong).append(" Marks").toString());
        else
            marksWrongView.setText("0 Mark");


        //Fetch user response data and display
        databaseHelper = new OfflineResponseDbHelper(this);
        String selectedTestId = testId;
        // The rows belonging to this attempt are selected by the test id that came in the bundle.
        List<QuestionResponse> questions = fetchDataFromDb(selectedTestId);

        questionList = questions;
        // Classifies each response. Both answer and userAnswer must be non-null, because equals is
        // called on them. For answers [A, B, C] and user answers [A, "Not Attempted", D], the loop
        // ends with one right, one wrong and one not attempted.
        for (int i = 0; i < questionList.size(); i++)
        {
            // A right answer requires an exact, case-sensitive match between the stored correct
            // answer and the user's answer.
            if (questionList.get(i).answer.equals(questionList.get(i).userAnswer))
            {
                rightCount += 1;
            }
            // A response counts as wrong only when it differs from the correct answer and is not
            // the "Not Attempted" marker, which is compared ignoring case.
            if (!questionList.get(i).answer.equals(questionList.get(i).userAnswer) && !questionList.get(i).userAnswer.equalsIgnoreCase("Not Attempted"))
            {
                wrongCount += 1;
            }
            if (questionList.get(i).userAnswer.equals("Not Attempted"))
            {
                notAttemptedCount += 1;
            }
        }


        recyclerView = findViewById(R.id.recyclerViewRecentTestDisplay);
        // The list scrolls vertically and is not reversed; the next line sets the same orientation
        // again.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        // Divider theme and orientation checks; no divider decoration is added to the list
        Context context = recyclerView.getContext();
        int orientation = layoutManager.getOrientation();
        new Rect();
        TypedArray attributes = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        // Logs a warning when the current theme supplies no listDivider drawable.
        if (attributes.getDrawable(0) == null)
        {
            Log.w("DividerItem", "@android:attr/listDivider was not set in the theme used for this DividerItemDecoration. Please set that attribute all call setDrawable()");
        }
        attributes.recycle();
        // Orientation 0 is horizontal and 1 is vertical; the layout manager was set to vertical
        // above, so this check does not throw here.
        if (orientation != 0 && orientation != 1)
        {
            throw new IllegalArgumentException("Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }

        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // relayout of itself when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives the same list object that was just counted, so rows and totals
        // describe the same data.
        adapter = new RecentQuestionAdapter(questionList);
        recyclerView.setAdapter(adapter);


        //****************************** Collapsing Toolbar *************************************//

        collapsingToolbar = findViewById(R.id.collapsingToolbarRecentQuizAttempted);
        //Change title text color of collapsed and expanded toolbar
        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.TextAppearance_MyApp_Title_Collapsed);
        // Separate text styles apply while the toolbar is expanded and after it has fully
        // collapsed.
        collapsingToolbar.setExpandedTitleTextAppearance(R.style.TextAppearance_MyApp_Title_Expanded);

        //Set the title to empty string initially
        collapsingToolbar.setTitle(" ");

        // Shows the app name as the title only when the bar is fully collapsed, and a single space
        // otherwise.
        appBarLayout = findViewById(R.id.appBarLayout2);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener()
        {
            boolean isShow = false;
            // -1 means the scroll range has not been read yet; it is read once, on the first
            // offset callback, after layout has produced a real range.
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset)
            {
                if (scrollRange == -1)
                {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 when expanded down to the negative of the scroll
                // range when collapsed. With a range of 300, an offset of -300 gives 0, so the
                // title appears.
                if (scrollRange + verticalOffset == 0)
                {
                    collapsingToolbar.setTitle(getResources().getString(R.string.app_name));
                    isShow = true;
                }
                else if (isShow)
                {
                    collapsingToolbar.setTitle(" ");
                    isShow = false;
                }
            }
        });


        StringBuilder attemptedText = new StringBuilder();
        // Attempted is the sum of right and wrong answers; not-attempted questions are left out.
        attemptedText.append("").append(rightCount + wrongCount);
        attemptedView.setText(attemptedText.toString());
        rightAnswersView.setText(new StringBuilder().append("").append(rightCount).toString());
        wrongAnswersView.setText(new StringBuilder().append("").append(wrongCount).toString());

        // Net score equals marks per right times right answers minus marks per wrong times wrong
        // answers. With 2 per right, 7 right, 1 per wrong and 3 wrong, this prints "Your Score:
        // 11/50" for a 50-mark test. The result can go below zero.
        scoreView.setText(new StringBuilder("Your Score:  ")
                .append((marksRight * rightCount - wrongCount * marksWrong)).append("/").append(testMarks)
                .toString());

        /*InterstitialAd Setup*/
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        // Loading runs asynchronously; onBackPressed checks isLoaded before showing the ad.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Only the toolbar's up arrow is handled here; it goes through onBackPressed so the
        // interstitial logic applies to it too.
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads every stored response for the given test id and maps each row into a QuestionResponse.
     * There is no ORDER BY, so the list follows the order SQLite returns the rows in.
     */
    private List<QuestionResponse> fetchDataFromDb(String selectedTestId)
    {
        List<QuestionResponse> tempQuestionsList = new ArrayList<>();
        SQLiteDatabase database = databaseHelper.getReadableDatabase();


        String query = "Select * from userresponse " + " where testid =?;";
        // The test id is bound to the ? placeholder instead of being concatenated into the SQL
        // text.
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(selectedTestId)});
        if (cursor != null)
        {
            StringBuilder str = new StringBuilder("Data Not Fetched");
            str.append(String.valueOf(cursor.getCount()));
            Log.d("Error", str.toString());
        }
        StringBuffer buffer = new StringBuffer();


        while (cursor.moveToNext())
        {
            QuestionResponse reponse = new QuestionResponse();
            int index1, index2, index3, index4, index5, index6, index7, index8, index9;
            int id;
            String qno, testid, question, answer, opta, optb, optc, optd, useranswer;

            // getColumnIndexOrThrow throws IllegalArgumentException if the table lacks a named
            // column, so a schema mismatch fails here instead of silently reading the wrong
            // column.
            index1 = cursor.getColumnIndexOrThrow("_id");
            id = cursor.getInt(index1);

            index2 = cursor.getColumnIndexOrThrow("qno");
            qno = cursor.getString(index2);

            index3 = cursor.getColumnIndexOrThrow("testid");
            testid = cursor.getString(index3);

            index4 = cursor.getColumnIndexOrThrow("question");
            question = cursor.getString(index4);

            index5 = cursor.getColumnIndexOrThrow("answer");
            answer = cursor.getString(index5);

            index6 = cursor.getColumnIndexOrThrow("opta");
            opta = cursor.getString(index6);

            index7 = cursor.getColumnIndexOrThrow("optb");
            optb = cursor.getString(index7);

            index8 = cursor.getColumnIndexOrThrow("optc");
            optc = cursor.getString(index8);

            index9 = cursor.getColumnIndexOrThrow("optd");
            optd = cursor.getString(index9);

            index9 = cursor.getColumnIndexOrThrow("useranswer");
            useranswer = cursor.getString(index9);

            // Only the question number, the texts, the four options and both answers are copied
            // onto the model object.
            reponse.qno = qno;
            reponse.question = question;
            reponse.answer = answer;
            reponse.optionA = opta;
            reponse.optionB = optb;
            reponse.optionC = optc;
            reponse.optionD = optd;
            reponse.userAnswer = useranswer;

            buffer.append(reponse);
            tempQuestionsList.add(reponse);
        }

        database.close();
        cursor.close();

        return tempQuestionsList;
    }


    public class RecentQuestionAdapter extends RecyclerView.Adapter<RecentQuestionAdapter.QuestionViewHolder>
    {
        public List<QuestionResponse> questions;

        public RecentQuestionAdapter(List<QuestionResponse> questions)
        {
            this.questions = questions;
        }


        @Override
        public QuestionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
        {
            // The row is inflated with attachToRoot false because RecyclerView attaches item views
            // itself.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recent_quiz_display_format, viewGroup, false);
            return new QuestionViewHolder(view);
        }

        @Override
        public void onBindViewHolder(QuestionViewHolder holder, int position)
        {
            userAnswer = "";
            correctAnswer = "";

            // With qno "4", the number label reads "4.".
            holder.questionNoView.setText(new StringBuilder().append(questions.get(position).qno).append(".").toString());
            holder.questionView.setText(questions.get(position).question);
            holder.optionAButton.setText(questions.get(position).optionA);
            holder.optionBButton.setText(questions.get(position).optionB);
            holder.optionCButton.setText(questions.get(position).optionC);
            holder.optionDButton.setText(questions.get(position).optionD);
            String answerString = new StringBuilder("Answer: ").append(questions.get(position).answer).toString();
            holder.answerView.setText(answerString);
            // The status starts as "Not Attempted" and is replaced by one of the branches below
            // when a case matches.
            holder.statusView.setText("Not Attempted");

            userAnswer = questions.get(position).userAnswer;
            correctAnswer = questions.get(position).answer;


            // View holders are recycled, so all four buttons are reset to the neutral style first;
            // otherwise colours from a previously bound row could remain.
            holder.optionAButton.setBackgroundResource(R.drawable.button_question_style);
            holder.optionBButton.setBackgroundResource(R.drawable.button_question_style);
            holder.optionCButton.setBackgroundResource(R.drawable.button_question_style);
            holder.optionDButton.setBackgroundResource(R.drawable.button_question_style);

            // Right answer: only the button whose text StringUtils.buttonTextEquals matches to the
            // user's answer turns green, and the other three are set back to neutral.
            if (userAnswer.equals(correctAnswer))
            {
                holder.statusView.setText("Attempted");//Right Answer

                if (StringUtils.buttonTextEquals(holder.optionAButton,userAnswer))
                {
                    holder.optionAButton.setBackgroundResource(R.drawable.button_question_style_green);
                    holder.optionBButton.setBackgroundResource(R.drawable.button_question_style);
                    holder.optionCButton.setBackgroundResource(R.drawable.button_question_style);
                    holder.optionDButton.setBackgroundResource(R.drawable.button_question_style);

                }
                if (StringUtils.buttonTextEquals(holder.optionBButton,userAnswer))
                {
                    holder.optionAButton.setBackgroundResource(R.drawable.button_question_style);
                    holder.optionBButton.setBackgroundResource(R.drawable.button_question_style_green);
                    holder.optionCButton.setBackgroundResource(R.drawable.button_question_style);
                    holder.optionDButton.setBackgroundResource(R.drawable.button_question_style);
                }
                if (StringUtils.buttonTextEquals(holder.optionCButton,userAnswer))
                {
                    holder.optionAButton.setBackgroundResource(R.drawable.button_question_style);
                    holder.optionBButton.setBackgroundResource(R.drawable.button_question_style);
                    holder.optionCButton.setBackgroundResource(R.drawable.button_question_style_green);
                    holder.optionDButton.setBackgroundResource(R.drawable.button_question_style);
                }
                if (StringUtils.buttonTextEquals(holder.optionDButton,userAnswer))
                {
                    holder.optionAButton.setBackgroundResource(R.drawable.button_question_style);
                    holder.optionBButton.setBackgroundResource(R.drawable.button_question_style);
                    holder.optionCButton.setBackgroundResource(R.drawable.button_question_style);
                    holder.optionDButton.setBackgroundResource(R.drawable.button_question_style_green);
                }

            }
            else if (!userAnswer.equals(correctAnswer) && !userAnswer.equalsIgnoreCase("Not Attempted"))
            {
                holder.statusView.setText("Attempted");//wrong answer

                if (StringUtils.buttonTextEquals(holder.optionAButton,userAnswer))
                {
                    holder.optionAButton.setBackgroundResource(R.drawable.button_question_style_red);
                }
                else if (StringUtils.buttonTextEquals(holder.optionBButton,userAnswer))
                {
                    holder.optionBButton.setBackgroundResource(R.drawable.button_question_style_red);
                }
                else if (StringUtils.buttonTextEquals(holder.optionCButton,userAnswer))
                {
                    holder.optionCButton.setBackgroundResource(R.drawable.button_question_style_red);
                }
                else if (StringUtils.buttonTextEquals(holder.optionDButton,userAnswer))
                {
                    holder.optionDButton.setBackgroundResource(R.drawable.button_question_style_red);
                }
                if (StringUtils.buttonTextEquals(holder.optionAButton,correctAnswer))
                {
                    holder.optionAButton.setBackgroundResource(R.drawable.button_question_style_green);
                }
                else if (StringUtils.buttonTextEquals(holder.optionBButton,correctAnswer))
                {
                    holder.optionBButton.setBackgroundResource(R.drawable.button_question_style_green);
                }
                else if (StringUtils.buttonTextEquals(holder.optionCButton,correctAnswer))
                {
                    holder.optionCButton.setBackgroundResource(R.drawable.button_question_style_green);
                }
                else if (StringUtils.buttonTextEquals(holder.optionDButton,correctAnswer))
                {
                    holder.optionDButton.setBackgroundResource(R.drawable.button_question_style_green);
                }
            }
            else if (userAnswer.equalsIgnoreCase("Not Attempted"))
            {
                notAttemptedCount += 1;
                holder.statusView.setText("Un-Attempted");//not attempted

                holder.optionAButton.setBackgroundResource(R.drawable.button_question_style);
                holder.optionBButton.setBackgroundResource(R.drawable.button_question_style);
                holder.optionCButton.setBackgroundResource(R.drawable.button_question_style);
                holder.optionDButton.setBackgroundResource(R.drawable.button_question_style);
            }
        }

        @Override
        public int getItemCount()
        {
            // One row for each loaded response.
            return questions.size();
        }


        /**
         * Looks up a row's child views once per inflated layout, so a rebind only updates their
         * texts and backgrounds.
         */
        public class QuestionViewHolder extends RecyclerView.ViewHolder
        {
            public TextView questionNoView, questionView, statusView;
            public Button optionAButton, optionBButton, optionCButton, optionDButton;
            public TextView answerView;


            public QuestionViewHolder(View itemView)
            {
                super(itemView);

                questionNoView = itemView.findViewById(R.id.tvRecentQuizQuestionNo);
                questionView = itemView.findViewById(R.id.tvRecentQuizQuestion);
                optionAButton = itemView.findViewById(R.id.buttonRecentOptionA);
                optionBButton = itemView.findViewById(R.id.buttonRecentOptionB);
                optionCButton = itemView.findViewById(R.id.buttonRecentOptionC);
                optionDButton = itemView.findViewById(R.id.buttonRecentOptionD);
                answerView = itemView.findViewById(R.id.tvRecentTestAnswer);
                statusView = itemView.findViewById(R.id.tvRecentQuizQuestionAttemptedNotAttempted);


            }
        }

    }

}
