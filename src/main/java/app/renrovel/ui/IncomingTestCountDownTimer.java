/*
 * Drives the countdown shown in an incoming-test row. On each tick it splits the remaining
 * milliseconds into hours, minutes and seconds, stores the values and their zero-padded text on
 * the shared adapter, and writes "Time Remaining: HH: MM: SS" into the holder's view. When time
 * runs out it finishes the activity and opens NoIncomingQuiz.
 */
package app.renrovel.ui;

import android.content.Intent;
import android.os.CountDownTimer;

import com.selvetor.projectagragamee.IncomingTestActivity;
import com.selvetor.projectagragamee.NoIncomingQuiz;

import java.util.concurrent.TimeUnit;

public class IncomingTestCountDownTimer extends CountDownTimer {

    /**
     * The row whose timeRemainingView gets the formatted text.
     */
    public final IncomingTestActivity.TestAdapter.TestViewHolder viewHolder;
    /**
     * Holds the remaining-time fields and text, and the activity to finish. Each tick writes to
     * it, so every timer built on one adapter shares these values.
     */
    public final IncomingTestActivity.TestAdapter adapter;

    public IncomingTestCountDownTimer(IncomingTestActivity.TestAdapter adapter, long startTime, long interval, IncomingTestActivity.TestAdapter.TestViewHolder viewHolder) {
        super(startTime, interval);
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onFinish() {
        // The current screen is finished before NoIncomingQuiz starts, so Back does not return to
        // the expired countdown.
        adapter.activity.finish();
        Intent intent = new Intent(adapter.activity, NoIncomingQuiz.class);
        adapter.activity.startActivity(intent);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Each unit is the total in that unit minus the larger units. For 90061000 ms this gives
        // days 1, hours 25-24=1, minutes 1501-1500=1 and seconds 90061-90060=1.
        adapter.remainingDays = TimeUnit.MILLISECONDS.toDays(millisUntilFinished);
        adapter.remainingHours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished) - TimeUnit.DAYS.toHours(
                TimeUnit.MILLISECONDS.toDays(millisUntilFinished));
        adapter.remainingMinutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(
                TimeUnit.MILLISECONDS.toHours(millisUntilFinished));
        adapter.remainingSeconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished));

        // This folds the days back into the hours, so 1 day 1 h shows 25.
        if(adapter.remainingDays > 0) {
            adapter.remainingHours = adapter.remainingHours + adapter.remainingDays * 24;
        }

        adapter.hoursText = "" + adapter.remainingHours + ":";
        // Values below 10 get a leading zero. Hours of 100 or more print in full, for example
        // "123:".
        if(adapter.remainingHours < 10)
            adapter.hoursText = "0" + adapter.hoursText;

        adapter.minutesText = "" + adapter.remainingMinutes + ":";
        if(adapter.remainingMinutes < 10)
            adapter.minutesText = "0" + adapter.minutesText;

        adapter.secondsText = "" + adapter.remainingSeconds;
        if(adapter.remainingSeconds < 10)
            adapter.secondsText = "0" + adapter.secondsText;

        // Padded with spaces around each part. For 1 day 1 h 1 min 1 s this gives " 25: 01: 01 ".
        adapter.remainingText = " " + adapter.hoursText + " "  + adapter.minutesText + " " + adapter.secondsText + " ";

        viewHolder.timeRemainingView.setText("Time Remaining: " + adapter.remainingText);
    }
}
