package app.renrovel.ui;

import android.content.Intent;
import android.os.CountDownTimer;

import com.selvetor.projectagragamee.IncomingTestActivity;
import com.selvetor.projectagragamee.NoIncomingQuiz;

import java.util.concurrent.TimeUnit;

/**
 * Shows the time left until a test on each tick. When the countdown finishes, it swaps the screen
 * for NoIncomingQuiz.
 */
public class IncomingTestCountDownTimer extends CountDownTimer {

    public final IncomingTestActivity.TestAdapter.TestViewHolder view;
    public final IncomingTestActivity.TestAdapter state;

    public IncomingTestCountDownTimer(IncomingTestActivity.TestAdapter state, long startTime, long interval, IncomingTestActivity.TestAdapter.TestViewHolder view) {
        super(startTime, interval);
        this.state = state;
        this.view = view;
    }

    @Override
    public void onFinish() {
        // Finishing first keeps the countdown screen off the back stack.
        state.activity.finish();
        Intent intent = new Intent(state.activity, NoIncomingQuiz.class);
        state.activity.startActivity(intent);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        state.spareMillis1 = Long.parseLong(""+TimeUnit.MILLISECONDS.toDays(millisUntilFinished));
        // Hours within the current day, 0–23. For example, 90,061,000 ms gives 1 day, 1 h, 1 min,
        // 1 s.
        state.spareMillis2 = TimeUnit.MILLISECONDS.toHours(millisUntilFinished) - TimeUnit.DAYS.toHours(
                TimeUnit.MILLISECONDS.toDays(millisUntilFinished));
        state.spareMillis3 = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(
                TimeUnit.MILLISECONDS.toHours(millisUntilFinished));
        state.spareMillis4 = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished));

        // This folds the days back into the hours, so 1 day 1 h shows 25.
        if(state.spareMillis1 > 0) {
            state.spareMillis5 = state.spareMillis1;
            state.spareMillis2 = state.spareMillis2 + state.spareMillis5 * 24;
        }

        // Values under 10 are zero-padded to two digits; hours above 99 show three or more.
        state.spareText1 = "" + state.spareMillis2 + ":";
        if(state.spareMillis2 < 10)
            state.spareText1 = "0" + state.spareText1;

        state.spareText2 = "" + state.spareMillis3 + ":";
        if(state.spareMillis3 < 10)
            state.spareText2 = "0" + state.spareText2;

        state.spareText3 = "" + state.spareMillis4 + "";
        if(state.spareMillis4 < 10)
            state.spareText3 = "0" + state.spareText3;

        // For example, " 25: 01: 01 " for 25 h 1 min 1 s.
        state.spareText4 = " " + state.spareText1 + " "  + state.spareText2 + " " + state.spareText3 + " ";

        view.timeRemainingView.setText("Time Remaining: " + state.spareText4);
    }
}
