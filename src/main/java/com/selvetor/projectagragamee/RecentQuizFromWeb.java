/*
 * Shows the questions and answers of one finished web quiz. onCreate reads the test's heading,
 * marks and id from the intent's "BUNDLE" extra and fills the header views. It then attaches
 * QuestionAdapter over a list that starts empty and queues a Volley request for the test's
 * questions, whose response and error listeners receive this activity and a progress dialog. It
 * also sets up the collapsing-toolbar title and starts loading an interstitial ad. Back presses,
 * including the toolbar's up arrow, show that ad once it has loaded and finish the activity when
 * the ad closes; QuestionAdapter renders one card per Question and highlights the option whose
 * text equals the answer.
 */
package com.selvetor.projectagragamee;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.TypedArray;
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


import app.renrovel.ui.RecentQuizFromWebErrorListener;
import app.renrovel.ui.RecentQuizFromWebResponseListener;
import app.model.Question;
import app.model.TestState;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.Objects;

public class RecentQuizFromWeb extends AppCompatActivity {

    public RecyclerView recyclerView;
    /**
     * Backing list for the adapter. The adapter keeps this same object rather than a copy, so the
     * rows shown are whatever ends up in it.
     */
    public ArrayList<Question> questions;
    public QuestionAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * url starts with an empty testid query value, and onCreate appends the trimmed test id once.
     */
    public String testId, url = "https://quizserver.example/appsites/quizapp/p3_quiz_questions.php?testid=", testHeading, testDateDuration, testTotalQuestions, testIdText, marksSummary;
    /**
     * Filled from the bundle. Bundle.getInt gives 0 for an absent key, so missing marks display as
     * 0.
     */
    public int totalMarks = 0, marksRight = 0, marksWrong = 0;
    public TextView headingView, dateDurationView, testMinutesView, testIdMarksView, marksRightView, marksWrongView;

    public CollapsingToolbarLayout collapsingToolbar;
    public AppBarLayout appBarLayout;

    public Toolbar toolbar;

    /**
     * Created and loading in onCreate, then checked in onBackPressed; until loading finishes,
     * isLoaded() is false and back presses skip the ad.
     */
    public InterstitialAd interstitialAd;

    @Override
    public void onBackPressed() {

        // When interstitialAd.isLoaded() is true, back goes through show() and the activity
        // finishes only from the callback given to setAdListener(). Otherwise it is a normal back press.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();

            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {

                    RecentQuizFromWeb.this.finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_quiz_from_web);

        //Setting Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbarRecentQuizFromWebDisplay);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        setSupportActionBar(toolbar);
        // Shows the up arrow, whose clicks reach onOptionsItemSelected as android.R.id.home.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        // Precondition: the launching intent must carry a Bundle under "BUNDLE". Without it
        // getBundleExtra returns null and the next line throws.
        Bundle bundle = getIntent().getBundleExtra("BUNDLE");
        testId = bundle.getString("TestId");

        bundle.getString("TestHeading");
        bundle.getString("TestDateDuration");
        bundle.getString("TestMinutesTotalQuestions");

        testHeading = bundle.getString("TestHeading");
        testDateDuration = bundle.getString("TestDateDuration");
        testTotalQuestions = bundle.getString("TestMinutesTotalQuestions");
        totalMarks = bundle.getInt("TestMarks");
        marksRight = bundle.getInt("MarksRight");
        marksWrong = bundle.getInt("MarksWrong");

        testIdText = bundle.getString("TestId");
        // Example: id "12" and 50 total marks give "Test Id: 12     M. Marks: 50".
        StringBuilder marksSummaryBuilder = new StringBuilder("Test Id: ");
        marksSummaryBuilder.append(testIdText);
        marksSummaryBuilder.append("     M. Marks: ");
        marksSummaryBuilder.append(totalMarks);
        marksSummary = marksSummaryBuilder.toString();

        // Mapping XML Components
        headingView = this.findViewById(R.id.tvRenroVelDisplayTestHeading);
        dateDurationView = this.findViewById(R.id.tvRenroVelDisplayTestDateDuration);
        testMinutesView = this.findViewById(R.id.tvRenroVelDisplayTestMinutesTotalQuestions);
        testIdMarksView = this.findViewById(R.id.tvRenroVelDisplayTestIdTotalMarks);
        marksRightView = this.findViewById(R.id.tvMarksRight);
        marksWrongView = this.findViewById(R.id.tvMarksWrong);

        headingView.setText(testHeading);
        dateDurationView.setText(testDateDuration);
        testMinutesView.setText(testTotalQuestions);
        testIdMarksView.setText(marksSummary);

        marksRightView.setGravity(Gravity.CENTER_VERTICAL);
        marksWrongView.setGravity(Gravity.CENTER_VERTICAL);

        // The plural appears only above 1: 2 gives "+2 Marks", while 1 gives "+1 Mark" and 0 gives
        // "+0 Mark".
        if (marksRight > 1) {
            marksRightView.setText(new StringBuilder("+").append(marksRight).append(" Marks").toString());
        } else {
            marksRightView.setText(new StringBuilder("+").append(marksRight).append(" Mark").toString());
        }

        // Here a count of 1 already gives "-1 Marks". A count of 0, or any negative count, shows
        // the fixed text "0 Mark" with no sign.
        if (marksWrong >= 1) {
            marksWrongView.setText(new StringBuilder("-").append(marksWrong).append(" Marks").toString());
        } else {
            marksWrongView.setText("0 Mark");
        }

        ArrayList<Question> liveTestInfo = new ArrayList<>();

        liveTestInfo = (ArrayList<Question>) bundle.getSerializable("liveTestInfo");

        //Mapping-RecyclerView
        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewRecentTestFromWebDisplay);

        // setting layout manager to recyclerView
        questions = new ArrayList<>();
        // questions is still empty here, so the list shows no rows until items are added to it.
        adapter = new QuestionAdapter(questions);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        // Checks the divider theme attribute and the orientation; no decoration is attached
        Context context = recyclerView.getContext();
        int orientation = layoutManager.getOrientation();
        new Rect();
        TypedArray attributes = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        if (attributes.getDrawable(0) == null) {
            Log.w("DividerItem",
                    "@android:attr/listDivider was not set in the theme used for this DividerItemDecoration. Please set that attribute all call setDrawable()");
        }
        attributes.recycle();
        // The values 0 and 1 are RecyclerView.HORIZONTAL and VERTICAL. The manager above was built
        // VERTICAL, so this check passes.
        if (orientation != 0 && orientation != 1) {
            throw new IllegalArgumentException("Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }

        // Tells RecyclerView that adapter changes do not change the RecyclerView's own size, so it
        // can skip a full relayout on updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new QuestionAdapter(questions);
        recyclerView.setAdapter(adapter);

        //Getting Data from the server
        url = url + testId.trim();

        // By this point url ends with the trimmed id, so a TestId of " 12 " queries testid=12; a
        // missing TestId would already have made trim() throw. The same dialog is handed to both
        // listeners.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.show();

        JsonArrayRequest recentTestsStringRequest = new JsonArrayRequest(
                url,
                new RecentQuizFromWebResponseListener(this, progressDialog),
                new RecentQuizFromWebErrorListener(this, progressDialog));

        // Adding String Request to request queue
        TestState.getInstance(this).addToRequestQueue(recentTestsStringRequest);

        // Collapsing Toolbar
        collapsingToolbar = findViewById(R.id.collapsingToolbarRecentQuizFromWeb);
        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.TextAppearance_MyApp_Title_Collapsed);
        collapsingToolbar.setExpandedTitleTextAppearance(R.style.TextAppearance_MyApp_Title_Expanded);
        // Blank while expanded; the offset listener below swaps in the app name only when the bar
        // is fully collapsed.
        collapsingToolbar.setTitle(" ");

        appBarLayout = findViewById(R.id.appBarLayout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            public boolean isCollapsed = false;
            // The value -1 means the range has not been read yet. It is read on the first callback
            // and that value is reused afterwards.
            public int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 when expanded to minus the total range when
                // collapsed. With a range of 300, an offset of -300 sums to 0 and shows the app
                // name. An offset of -120 sums to 180 and restores the blank title, but only if
                // the bar was collapsed.
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbar.setTitle(getResources().getString(R.string.app_name));
                    // isCollapsed makes the blank title get set once, on leaving the collapsed
                    // state, instead of on every scroll event.
                    isCollapsed = true;
                } else if (isCollapsed) {
                    collapsingToolbar.setTitle(" ");
                    isCollapsed = false;
                }
            }
        });

        // Initializing Interstitial Ad
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        // Creating a call to interstitial ad
        AdRequest adRequest = new AdRequest.Builder().build();

        // Loading runs in the background. A back press before it completes takes the plain back
        // path.
        interstitialAd.loadAd(adRequest);
    }

    // Building Adapter
    public class QuestionAdapter extends RecyclerView.Adapter {

        /**
         * The same list object the activity passed in, read on every bind.
         */
        public ArrayList<Question> questions;

        // Constructor
        public QuestionAdapter(ArrayList<Question> questions) {
            this.questions = questions;
            // Stable ids need one fixed id per item; getItemId below supplies the position.
            setHasStableIds(true);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_quiz_from_web_display_format, parent, false);
            return new QuestionViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Getting views of the card in the recyclerview
            QuestionViewHolder viewHolder = (QuestionViewHolder) holder;

            viewHolder.questionNoView.setText(questions.get(position).questionNo + "");    //int to String

            viewHolder.questionView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            viewHolder.questionView.setText(questions.get(position).question);

            viewHolder.optionAButton.setText(questions.get(position).optionA);
            viewHolder.optionBButton.setText(questions.get(position).optionB);
            viewHolder.optionCButton.setText(questions.get(position).optionC);
            viewHolder.optionDButton.setText(questions.get(position).optionD);

            // Setting Answer View
            StringBuilder answerStringBuilder = new StringBuilder("Answer. ");
            answerStringBuilder.append(questions.get(position).answer);
            // Displays, for example, "Answer. Rome". The checks below then compare each button's
            // text with the answer in A to D order, using exact, case-sensitive equals. Only the
            // first match turns green, and no option changes if none matches. For example, options
            // "Paris" and "Rome" with answer "Rome" colour B.
            viewHolder.answerView.setText(answerStringBuilder.toString());

            // Highlighting the option that matches the answer
            if (viewHolder.optionAButton.getText().toString().equals(questions.get(position).answer)) {
                viewHolder.optionAButton.setBackgroundResource(R.drawable.button_question_style_green);
            } else if (viewHolder.optionBButton.getText().toString().equals(questions.get(position).answer)) {
                viewHolder.optionBButton.setBackgroundResource(R.drawable.button_question_style_green);
            } else if (viewHolder.optionCButton.getText().toString().equals(questions.get(position).answer)) {
                viewHolder.optionCButton.setBackgroundResource(R.drawable.button_question_style_green);
            } else if (viewHolder.optionDButton.getText().toString().equals(questions.get(position).answer)) {
                viewHolder.optionDButton.setBackgroundResource(R.drawable.button_question_style_green);
            }

        }

        @Override
        public int getItemCount() {
            // The row count follows the shared questions list.
            return questions.size();
        }

        public class QuestionViewHolder extends RecyclerView.ViewHolder {

            public TextView questionNoView, questionView, answerView;
            public Button optionAButton, optionBButton, optionCButton, optionDButton;

            public QuestionViewHolder(View view) {
                // Looks up the card's views once, so binding only sets text and backgrounds.
                super(view);

                // Initializing Question Card Components
                questionNoView = view.findViewById(R.id.tvRecentQuizFromWebQuestionNo);
                questionView = view.findViewById(R.id.tvRecentQuizFromWebQuestion);
                optionAButton = view.findViewById(R.id.buttonRecentFromWebOptionA);
                optionBButton = view.findViewById(R.id.buttonRecentFromWebOptionB);
                optionCButton = view.findViewById(R.id.buttonRecentFromWebOptionC);
                optionDButton = view.findViewById(R.id.buttonRecentFromWebOptionD);
                answerView = view.findViewById(R.id.tvRecentTestFromWebAnswer);

            }

        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type. RecyclerView pools holders per view type, so a
            // holder is reused only for the same list position.
            return position;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through onBackPressed, so it can show the interstitial ad too.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
