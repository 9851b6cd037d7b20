/*
 * Lists recent tests fetched as a JSON array from a fixed server address. onCreate sets up the
 * toolbar and a RecyclerView backed by TestsAdapter over a list that starts empty. It then queues
 * a Volley request whose response and error listeners receive this activity and a progress dialog.
 * TestsAdapter turns each RecentTest into a card showing the title, the date and time range, the
 * question count and duration, and the teacher's name, school and photo. Each card also shows an
 * attempt status read from OfflineResponseDbHelper and gets click listeners for its review and
 * toppers links. isBeforeTime, also reachable through the static checkBeforeTime, reports whether
 * a test date plus a clock time lies before a given current time.
 */
package com.selvetor.projectagragamee;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.renrovel.ui.RecentTestItemClickListener;
import app.renrovel.ui.RecentTestsErrorListener;
import app.renrovel.ui.RecentTestsResponseListener;
import app.renrovel.ui.ToppersItemClickListener;
import app.db.OfflineResponseDbHelper;
import app.model.RecentTest;
import app.model.TestState;
import com.android.volley.toolbox.JsonArrayRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class RecentTestsActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    /**
     * Starts empty. TestsAdapter keeps this same list object, so the cards shown are whatever ends
     * up in it.
     */
    public List<RecentTest> tests;
    public RecyclerView.Adapter adapter;
    public LinearLayoutManager layoutManager;
    public String url = "https://quizserver.example/appsites/quizapp/p2new_recenttests.php";

    /**
     * Replaced by a new helper on every row bind.
     */
    public OfflineResponseDbHelper attemptStore;

    // The second time argument is not used
    public static boolean checkBeforeTime(RecentTestsActivity activity, String startTime, String unusedTime, String endTime, String currentTime) {
        // Passes startTime as the date part and endTime as the clock part. True means that moment
        // is strictly earlier than currentTime.
        return activity.isBeforeTime(startTime, endTime, currentTime);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_tests);

        //Setting Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarRecentTests);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        toolbar.setTitle("Recent Tests");
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        //Mapping-RecyclerView
        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewRecentTests);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        tests = new ArrayList<>();
        // The application context given here is what Glide later uses to load teacher photos.
        adapter = new TestsAdapter(getApplicationContext(), tests);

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
        // Values 0 and 1 are RecyclerView.HORIZONTAL and VERTICAL. The manager was built VERTICAL,
        // so this check passes.
        if (orientation != 0 && orientation != 1) {
            throw new IllegalArgumentException("Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }

        // Tells RecyclerView that adapter changes do not resize the RecyclerView itself, so it can
        // skip a full relayout on updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        //Getting Data from the server

        // Creating a progress dialog
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.show();

        JsonArrayRequest recentTestsStringRequest = new JsonArrayRequest(
                url,
                new RecentTestsResponseListener(this, progressDialog),
                new RecentTestsErrorListener(this, progressDialog));

        // Adding String Request to request queue
        TestState.getInstance(this).addToRequestQueue(recentTestsStringRequest);
    }

    public class TestsAdapter extends RecyclerView.Adapter {

        public RecentTestsActivity activity = RecentTestsActivity.this;
        public Context context;
        public List<RecentTest> tests;
        /**
         * These parse results live on the adapter and are shared by all rows. They hold the values
         * from the most recently bound row.
         */
        public Date startDate, endDate;
        public String startText, endText;
        public long startMillis, endMillis;

        public TestsAdapter(Context context, List<RecentTest> tests) {
            this.context = context;
            this.tests = tests;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_tests, parent, false);
            return new TestViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            TestViewHolder testViewHolder = (TestViewHolder) viewHolder;

            // Expects text such as "<date>, 10:30:00". With setLenient(false), out-of-range values
            // such as month 13 throw ParseException instead of rolling over.
            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy, HH:mm:ss");
            simpleDateFormat.setLenient(false);

            final RecentTest recentTest = tests.get(position);

            // Timer
            if (testViewHolder.countDownTimer != null) {
                // A recycled holder may carry a timer from an earlier row. Cancelling it keeps
                // that timer from running on while the holder shows another test.
                testViewHolder.countDownTimer.cancel();
            }

            // Setting StartText & EndText

            // check for matching date time input format
            startText = recentTest.sysDateTime;
            // startText is the server time used as-is. endText is rebuilt as date + ", " +
            // startTime + ":00", so a startTime of "10:30" becomes "<date>, 10:30:00".
            endText = recentTest.date;
            StringBuilder parsingBuilder = new StringBuilder(endText + ", ");
            parsingBuilder.append(recentTest.startTime);
            parsingBuilder.append(":00");
            endText = parsingBuilder.toString();

            // If either parse fails, the exception is only logged. startMillis and endMillis then
            // keep the previous row's values, or 0 if no parse has succeeded yet.
            try {
                startDate = simpleDateFormat.parse(startText);
                endDate = simpleDateFormat.parse(endText);
                startMillis = startDate.getTime();
                endMillis = endDate.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }

            TextView headingView = testViewHolder.headingView;
            headingView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            headingView.setText(recentTest.title);

            TextView startTimeEndTimeView = testViewHolder.startEndView;
            startTimeEndTimeView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;

            StringBuilder startEndViewBuilder = new StringBuilder("(");
            startEndViewBuilder.append(recentTest.startTime).append(" - ");
            startEndViewBuilder.append(recentTest.endTime).append(")");
            // Example: startTime "10:00" and endTime "11:00" show as the date followed by "(10:00
            // - 11:00)".
            startTimeEndTimeView.setText(String.format("%s %s", recentTest.date, startEndViewBuilder.toString()));

            TextView minutesQuestionsView = testViewHolder.minutesQuestionsView;
            minutesQuestionsView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;

            StringBuilder minutesQuestionsBuilder = new StringBuilder("Total Questions: ");
            minutesQuestionsBuilder.append(recentTest.questionCount);

            StringBuilder minutesQuestionsBuilder2 = new StringBuilder("Time: ");
            minutesQuestionsBuilder2.append(recentTest.duration);
            minutesQuestionsBuilder2.append(" Minutes.");

            // Example: 20 questions and 30 minutes give "Total Questions: 20 Time: 30 Minutes.".
            minutesQuestionsView.setText(String.format("%s %s", minutesQuestionsBuilder.toString(), minutesQuestionsBuilder2.toString()));

            TextView reviewView = testViewHolder.reviewButton;
            reviewView.setText("Review Test");

            TextView teacherInfoView = testViewHolder.teacherNameView;
            teacherInfoView.setText(recentTest.teacherName);

            TextView schoolInfoView = testViewHolder.schoolNameView;
            schoolInfoView.setText(recentTest.schoolName);

            ImageView teacherPic = testViewHolder.teacherImageView;
            // picName is appended as is, with no encoding.
            String imageLink = "https://quizserver.example/appsites/quizapp/pics/";
            imageLink += recentTest.picName;
            // Glide loads the image in the background and places it into the ImageView, using the
            // application context passed to the constructor.
            Glide.with(context).load(imageLink).into(teacherPic);

            // Status is read again from the local database on every bind, so a rebound row
            // reflects the current attempt state.
            attemptStore = new OfflineResponseDbHelper(RecentTestsActivity.this);
            if (attemptStore.isTestNew(recentTest.testId)) {
                testViewHolder.attemptStatusView.setTextColor(getResources().getColor(R.color.colorRed));
                testViewHolder.attemptStatusView.setText("Not Attempted");

            } else {
                testViewHolder.attemptStatusView.setTextColor(getResources().getColor(R.color.colorGreen));
                testViewHolder.attemptStatusView.setText("Attempted");

            }

            testViewHolder.testIdView.setText(recentTest.testId);

            // Each bind installs fresh listeners carrying this row's position, replacing those
            // from the holder's previous row. The review listener also receives this row's
            // RecentTest.
            testViewHolder.reviewButton.setOnClickListener(new RecentTestItemClickListener(this, recentTest, testViewHolder, position));
            testViewHolder.toppersView.setOnClickListener(new ToppersItemClickListener(this,testViewHolder, position));

        }

        @Override
        public int getItemCount() {
            // The row count follows the shared tests list.
            return tests.size();
        }

        public class TestViewHolder extends RecyclerView.ViewHolder {

            public TextView headingView, startEndView, minutesQuestionsView, testIdView, attemptStatusView, reviewButton, toppersView, teacherNameView, schoolNameView;
            public ImageView teacherImageView;

            public CountDownTimer countDownTimer;

            /**
             * Constructor
             * @param view View
             */
            public TestViewHolder(View view) {
                // Looks up the card's views once, so binding only fills them in.
                super(view);

                // Initializing Test Card Components
                headingView = view.findViewById(R.id.tvRecentTestsHeading);
                startEndView = view.findViewById(R.id.tvRecentTestsStartTimeEndTime);
                minutesQuestionsView = view.findViewById(R.id.tvRecentTestsMinutesTotalQuestions);
                reviewButton = view.findViewById(R.id.tvRecentTestsReview);
                testIdView = view.findViewById(R.id.tvRecentTestsTestId);
                attemptStatusView = view.findViewById(R.id.tvRecentTestsAttemptStatus);
                toppersView = view.findViewById(R.id.tvRecentTestsToppers);
                teacherNameView = view.findViewById(R.id.tvRecentTestsTeacherName);
                schoolNameView = view.findViewById(R.id.tvRecentTestsSchoolName);

                teacherImageView = view.findViewById(R.id.imgTeacherRecentTests);
            }

        }
    }
    /**
     * Joins startTime (a dd.MM.yyyy date) with endTime (HH:mm) into "date, HH:mm:00" and compares
     * it with currentTime, which must already use the full pattern. For example, endTime "10:30"
     * on date D checked against "D, 11:00:00" gives true. Checked against "D, 10:30:00" it gives
     * false, because the comparison is strict.
     */
    public final boolean isBeforeTime(String startTime, String endTime, String currentTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy, HH:mm:ss");
        sdf.setLenient(false);
        long ctime = 0l;
        long stime = 0l;
        endTime = startTime + ", " + endTime + ":00";
        try {
            Date date = sdf.parse(currentTime);
            Date d = sdf.parse(endTime);
            // Both millisecond values are assigned only after both parses succeed. Any parse
            // failure leaves both at 0, so the method returns false.
            ctime = date.getTime();
            stime = d.getTime();
        } catch (ParseException parseException) {
            parseException.printStackTrace();
        }
        return stime < ctime;
    }

}
