/*
 * Lists upcoming tests passed in through the launching Intent and shows, for each, its details,
 * the teacher's picture and a live countdown. onCreate() takes the list from the intent's bundle
 * and hands it to TestAdapter, which binds each row and starts an IncomingTestCountDownTimer per
 * holder, ticking every second. The countdown length is worked out on each bind from the test's
 * system time and its date plus start time, using adapter fields shared by every bind. Timers are
 * cancelled when a holder is rebound and, for rows still attached, in onDestroy().
 */
package com.selvetor.projectagragamee;

import android.content.Context;
import android.content.Intent;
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

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.renrovel.ui.IncomingTestCountDownTimer;
import app.model.IncomingTestInfo;
import app.util.StringUtils;

import androidx.appcompat.app.AppCompatActivity;
import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class IncomingTestActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public RecyclerView.Adapter adapter;
    public LinearLayoutManager layoutManager;
    public List<IncomingTestInfo> tests;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incoming_test);
        Toolbar toolbarIncomingTests = (Toolbar) findViewById(R.id.toolbarIncomingTests);
        toolbarIncomingTests.setTitleTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        toolbarIncomingTests.setTitle("Incoming Tests");
        setSupportActionBar(toolbarIncomingTests);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        // The launching intent must carry a Bundle under "BUNDLE" holding a serializable list
        // under "incomingTestInfo". A missing bundle throws at the getSerializable call, and a
        // missing list leaves tests null, which fails later in getItemCount().
        Bundle bundle = intent.getBundleExtra("BUNDLE");

        recyclerView = findViewById(R.id.recyclerViewIncomingTest);
        // 1 is LinearLayoutManager.VERTICAL; this manager is replaced by the one set just before
        // the adapter below.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));

        tests = new ArrayList<>();
        // The cast replaces the empty list just created and fails if the stored object is not an
        // ArrayList.
        tests = (ArrayList<IncomingTestInfo>) bundle.getSerializable("incomingTestInfo");

        adapter = new TestAdapter(getApplicationContext(), tests);
        layoutManager = new LinearLayoutManager(this, 1, false);
        layoutManager.setOrientation(1);

        // Divider theme and orientation checks; no divider decoration is added to the list
        Context context = recyclerView.getContext();
        int orientation = layoutManager.getOrientation();
        new Rect();
        TypedArray attributes = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        if (attributes.getDrawable(0) == null) {
            Log.w("DividerItem",
                    "@android:attr/listDivider was not set in the theme used for this DividerItemDecoration. Please set that attribute all call setDrawable()");
        }
        attributes.recycle();
        // orientation was set to 1 just above, so this check always passes here.
        if (orientation != 0 && orientation != 1) {
            throw new IllegalArgumentException("Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }

        // Tells RecyclerView that changes to the adapter's content do not change its own size,
        // letting it skip a full relayout on item updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only item views currently attached are visited; each child's holder is cast to
        // TestViewHolder, and its timer must be non-null, which holds once the row has been bound.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            ((TestAdapter.TestViewHolder) recyclerView.getChildViewHolder(recyclerView.getChildAt(i))).countDownTimer.cancel();
        }
    }

    public class TestAdapter extends RecyclerView.Adapter {

        public IncomingTestActivity activity = IncomingTestActivity.this;
        public List<IncomingTestInfo> tests;
        public Context context;
        /**
         * These date and time fields belong to the adapter, not to a row, and every bind
         * overwrites them, so they hold only the values of the most recent bind.
         */
        public Date startDate, endDate;
        public String startTimeText, endTimeText;
        public long startMillis, endMillis, durationMillis, remainingDays, remainingHours, remainingMinutes, remainingSeconds;
        public String hoursText, minutesText, secondsText, remainingText;

        public class TestViewHolder extends RecyclerView.ViewHolder {

            public TextView headingView, questionsView, timeRangeView, testIdView, timeRemainingView, teacherView, schoolView;
            public ImageView teacherImageView;
            /**
             * Set on every bind to the timer for the row now shown, and cancelled before a rebind
             * and in onDestroy().
             */
            public CountDownTimer countDownTimer;

            public TestViewHolder(@NonNull View itemView) {
                super(itemView);
                testIdView = itemView.findViewById(R.id.tvIncomingTestTestId);
                headingView = itemView.findViewById(R.id.tvIncomingTestHeading);
                timeRangeView = itemView.findViewById(R.id.tvIncomingTestStartTimeEndTime);
                questionsView = itemView.findViewById(R.id.tvIncomingTestMinutesTotalQuestions);
                timeRemainingView = itemView.findViewById(R.id.tvTimeRemainingForQuiz);
                teacherView = itemView.findViewById(R.id.tvIncomingTestsTeacherName);
                schoolView = itemView.findViewById(R.id.tvIncomingTestsSchoolName);
                teacherImageView = itemView.findViewById(R.id.imgTeacherLiveTest);
            }
        }

        /**
         * Glide.with receives this application context, so image loads follow the application's
         * lifecycle rather than the activity's.
         */
        public TestAdapter(Context applicationContext, List<IncomingTestInfo> tests) {
            context = applicationContext;
            this.tests = tests;
        }

        @Override
        public int getItemCount() {
            return tests.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            // The cast holds because onCreateViewHolder() only creates TestViewHolder instances.
            TestViewHolder testViewHolder = (TestViewHolder) holder;
            // Non-lenient parsing rejects out-of-range fields, such as a month of 13, instead of
            // rolling them over; both texts must match this pattern exactly, seconds included.
            SimpleDateFormat sdfWithTime = new SimpleDateFormat("dd.MM.yyyy, HH:mm:ss");
            sdfWithTime.setLenient(false);
            Calendar currentTimeWithCal = Calendar.getInstance();
            IncomingTestInfo test = tests.get(position);

            // A recycled holder may still be counting down for its previous item
            if (testViewHolder.countDownTimer != null) {
                testViewHolder.countDownTimer.cancel();
            }
            startTimeText = test.sysDateTime;
            endTimeText = test.testDate;
            // The countdown target is the test date with its start time, not its end time. The
            // text is formed from testDate, ", ", startTime and ":00", so startTime needs the
            // HH:mm form for the result to match the pattern.
            endTimeText = StringUtils.appendTwoStrings(new StringBuilder().append(endTimeText).append(", "), test.startTime, ":00");
            try {
                startDate = sdfWithTime.parse(startTimeText);
                endDate = sdfWithTime.parse(endTimeText);
                startMillis = startDate.getTime();
                endMillis = endDate.getTime();
                // Example: a system time of 10:00:00 and a target of 14:30:00 on the same day give
                // 16,200,000 ms; a target already passed gives a negative value.
                durationMillis = endMillis - startMillis;
            } catch (ParseException e) {
                // On a parse failure durationMillis keeps the value from the previous bind, or 0
                // on the first bind, and the timer below starts with that value.
                e.printStackTrace();
            }
            // Converting to text and back yields durationMillis unchanged.
            long duration = Long.parseLong(String.valueOf(durationMillis));
            // start() returns the timer itself, so the stored reference is the running timer that
            // later cancels reach.
            testViewHolder.countDownTimer = new IncomingTestCountDownTimer(IncomingTestActivity.TestAdapter.this, duration, 1000, testViewHolder).start();
            testViewHolder.headingView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            testViewHolder.headingView.setText(test.title);
            // String.format with %s writes null as the text "null" instead of throwing.
            testViewHolder.testIdView.setText(String.format("%s", test.testId));
            testViewHolder.timeRangeView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Shows the test date, then "(", startTime, " - ", endTime and ")".
            testViewHolder.timeRangeView.setText(String.format("%s %s", test.testDate,
                    StringUtils.appendTwoStrings(StringUtils.newBuilderFrom("(").append(test.startTime).append(" - "), test.endTime, ")")));
            testViewHolder.questionsView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            testViewHolder.questionsView.setText(String.format("%s %s", StringUtils.newBuilderFrom("Total Questions: ")
                                .append(test.questionCount).toString(),
                            StringUtils.appendIntAndString(StringUtils.newBuilderFrom("Time: "), test.duration, " Minutes.")));

            testViewHolder.teacherView.setText(String.format("%s", test.teacherName));
            Log.d("IncomingTest", StringUtils.newBuilderFrom(" ").append(test.picName).toString());
            testViewHolder.schoolView.setText(String.format("%s", test.schoolName));
            // A null picName throws here. An empty one clears the image a recycled holder had.
            if (!test.picName.isEmpty()) {
                // picName is appended as given to the fixed pics path.
                Glide.with(context).load(StringUtils.newBuilderFrom("https://renrovel.example/appsites/quizapp/pics/")
                        .append(test.picName).toString()).into(testViewHolder.teacherImageView);
            } else {
                Glide.with(context).clear(testViewHolder.teacherImageView);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // attachToRoot is false because RecyclerView attaches the view itself; passing parent
            // still lets the inflater build layout params for it.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.incoming_tests, parent, false);
            return new TestViewHolder(view);
        }
    }
}
