/*
 * Lists the live tests passed in the launching intent's "BUNDLE" extra, one row per
 * IncomingTestInfo. InfoAdapter fills each row with the test's title, id, date and time window,
 * question count, teacher and school name, and a teacher photo loaded by Glide, then starts a
 * RemainingTimeTimer for it. Each row's timer is kept on its holder and is cancelled when the
 * holder is rebound and, for rows still on screen, when the activity is destroyed. Each tappable
 * view in a row gets its own listener class, built with the adapter, the holder and the row
 * position.
 */
package com.selvetor.projectagragamee;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.renrovel.ui.BeginLiveTestClickListener;
import app.renrovel.ui.EnterLiveTestClickListener;
import app.renrovel.ui.LaunchLiveTestClickListener;
import app.renrovel.ui.JoinLiveTestClickListener;
import app.renrovel.ui.OpenLiveTestClickListener;
import app.renrovel.ui.RemainingTimeTimer;
import app.renrovel.ui.StartLiveTestClickListener;
import app.db.OfflineResponseDbHelper;
import app.model.IncomingTestInfo;

import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class RenroVelInfo extends AppCompatActivity
{
    public RecyclerView recyclerView;
    public RecyclerView.Adapter adapter;
    public LinearLayoutManager layoutManager;
    public List<IncomingTestInfo> testInfoList;
    public OfflineResponseDbHelper responseDbHelper;
    public DividerItemDecoration divider;
    /**
     * Overwritten on every bind, so these selected fields hold the values of whichever row was
     * bound last.
     */
    public String selectedHeading;
    public String selectedStartTime;
    public String selectedEndTime;
    public String selectedTotalQuestions = "";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_quiz_info);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarLiveTestInfo);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        toolbar.setTitle("Live Test");
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        Intent quizActivity = getIntent();
        Bundle quizInfo = quizActivity.getBundleExtra("BUNDLE");

        testInfoList =  new ArrayList<>();
        testInfoList = new ArrayList<>();
        // The list is taken from the bundle as is, and the adapter keeps the same reference.
        testInfoList = (ArrayList) quizInfo.getSerializable("liveTestInfo");

        recyclerView = findViewById(R.id.recyclerViewLiveTestInfo);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        adapter =  new InfoAdapter(getApplicationContext(), testInfoList);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        divider = new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation());

        recyclerView.setHasFixedSize(true);
        // This manager replaces the one set a few lines up; its orientation also drives the
        // divider.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(divider);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Each attached row got a timer in onBindViewHolder, so cancelling here stops their ticks
        // once the screen is gone.
        for (int i = 0; i < recyclerView.getChildCount(); i++)
        {
            ((InfoAdapter.InfoViewHolder) recyclerView.getChildViewHolder(recyclerView.getChildAt(i))).countDownTimer.cancel();
        }
    }

    public class InfoAdapter extends RecyclerView.Adapter
    {
        public RenroVelInfo renroVelInfo = RenroVelInfo.this;
        public Context context;
        public List<IncomingTestInfo> testInfoList;

        public InfoAdapter(Context ctx, List<IncomingTestInfo> currentTestList)
        {
            // This is the application context, which Glide uses below, so image loads are tied to
            // the app rather than to this activity.
            context = ctx;
            testInfoList = currentTestList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_quiz_info_format, parent, false);
            return new InfoViewHolder(view);
        }

        public class InfoViewHolder extends RecyclerView.ViewHolder
        {
            public TextView headingView;
            public TextView testIdView;
            public TextView startEndTimeView;
            public TextView minutesTotalQuestionsView;
            public TextView timeRemainingView;
            public TextView schoolNameView;
            public TextView teacherNameView;
            public ImageView teacherImageView;

            /**
             * Set on every bind and kept on the holder so that a rebind or onDestroy can cancel
             * it.
             */
            public CountDownTimer countDownTimer;
            public InfoViewHolder(View itemView)
            {
                super(itemView);
                testIdView = itemView.findViewById(R.id.tvLiveTestTestId);
                headingView = itemView.findViewById(R.id.tvLiveTestInfoHeading);
                startEndTimeView = itemView.findViewById(R.id.tvLiveTestStartTimeEndTime);
                minutesTotalQuestionsView = itemView.findViewById(R.id.tvLiveTestMinutesTotalQuestions);
                timeRemainingView = (TextView) itemView.findViewById(R.id.tvTimeRemainingRenroVel);
                teacherNameView = itemView.findViewById(R.id.tvLiveTestInfoTeacherName);
                schoolNameView = itemView.findViewById(R.id.tvLiveTestInfoSchoolName);
                teacherImageView = itemView.findViewById(R.id.imgTeacherLiveTestInfo);
            }
        }

        /**
         * Working values shared by all rows: every bind overwrites them, so they hold only the
         * last bound row's numbers.
         */
        public long durationMillis;
        public long startMillis;
        public long endMillis;
        public long remainingDays;
        public long remainingHours;
        public long remainingMinutes;
        public long remainingSeconds;

        public String hoursText;
        public String minutesText;
        public String secondsText;
        public String remainingText;
        public Date startDate;
        public Date endDate;
        public String startTimeText;
        public String endDateTimeText;

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
        {
            final InfoViewHolder viewHolder = (InfoViewHolder) holder;

            // Both the entry's sysDateTime and the composed end time must match this pattern;
            // non-lenient parsing rejects out-of-range fields.
            SimpleDateFormat displayTimerFormat = new SimpleDateFormat("dd.MM.yyyy, HH:mm:ss");
            displayTimerFormat.setLenient(false);
            Calendar.getInstance();

            // A recycled holder may still be running the timer of the row it showed before;
            // without this, both timers would keep running for the same holder.
            if(viewHolder.countDownTimer != null)
            {
                viewHolder.countDownTimer.cancel();
            }

            // Remaining time runs from the entry's sysDateTime, not the device clock, to its
            // end time.
            startTimeText = testInfoList.get(position).sysDateTime;
            endDateTimeText = testInfoList.get(position).testDate;
            // An endTime in "HH:mm" form becomes "dd.MM.yyyy, HH:mm:00" once appended to the
            // testDate.
            endDateTimeText = endDateTimeText + ", " + testInfoList.get(position).endTime + ":00";

            try
            {
                startDate = displayTimerFormat.parse(startTimeText);
                endDate = displayTimerFormat.parse(endDateTimeText);

                startMillis = startDate.getTime();
                endMillis = endDate.getTime();

                durationMillis =  endMillis - startMillis;
            }
            catch(ParseException e)
            {
                // On failure durationMillis keeps the value from the previous bind, or 0 on the
                // first.
                e.printStackTrace();
            }

            // Negative when the entry's end is already past its sysDateTime.
            long remainingTimeInsideLoop = Long.parseLong(String.valueOf(durationMillis));

            // RemainingTimeTimer receives the adapter and the holder and ticks once a second over
            // the computed span.
            viewHolder.countDownTimer = new RemainingTimeTimer(this, remainingTimeInsideLoop, 1000, viewHolder);
            viewHolder.countDownTimer.start();

            selectedTotalQuestions = testInfoList.get(position).questionCount;

            viewHolder.headingView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            viewHolder.headingView.setText(testInfoList.get(position).title);
            viewHolder.testIdView.setText("" + testInfoList.get(position).testId);
            viewHolder.teacherNameView.setText("" + testInfoList.get(position).teacherName);
            viewHolder.schoolNameView.setText("" + testInfoList.get(position).schoolName);
            // The photo address is a fixed folder plus the entry's picName.
            Glide.with(this.context).load("https://quiz-host.example/appsites/quizapp/pics/" + testInfoList.get(position).picName).into(viewHolder.teacherImageView);

            viewHolder.startEndTimeView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;

            // Shows the date followed by the start-to-end window in parentheses.
            viewHolder.startEndTimeView.setText(String.format("%s %s", testInfoList.get(position).testDate, "(" + testInfoList.get(position).startTime + " - " + testInfoList.get(position).endTime + ")"));

            selectedHeading = testInfoList.get(position).testDate;
            selectedStartTime = testInfoList.get(position).startTime;
            selectedEndTime   = testInfoList.get(position).endTime;

            viewHolder.minutesTotalQuestionsView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            viewHolder.minutesTotalQuestionsView.setText(String.format("%s %s",
                    "Total Questions: " + testInfoList.get(position).questionCount,
                    "Time: " + testInfoList.get(position).duration + " Minutes."));

            // Six views in the row each get a separate listener class, all constructed with the
            // adapter, the holder and the position.
            viewHolder.timeRemainingView.setOnClickListener(new StartLiveTestClickListener(this, viewHolder, position));

            viewHolder.startEndTimeView.setOnClickListener(new OpenLiveTestClickListener(this, viewHolder, position));

            viewHolder.headingView.setOnClickListener(new LaunchLiveTestClickListener(this, viewHolder, position));

            viewHolder.minutesTotalQuestionsView.setOnClickListener(new EnterLiveTestClickListener(this, viewHolder, position));

            viewHolder.testIdView.setOnClickListener(new BeginLiveTestClickListener(this, viewHolder, position));

            viewHolder.teacherImageView.setOnClickListener(new JoinLiveTestClickListener(this, viewHolder, position));

        }

        @Override
        public int getItemCount()
        {
            return testInfoList.size();
        }

    }
}
