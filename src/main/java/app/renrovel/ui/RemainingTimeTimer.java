/*
 * CountDownTimer for one test row of RenroVelInfo. Each tick splits the remaining milliseconds
 * into hours, minutes and seconds, keeping the parts and texts in fields of the shared adapter
 * before writing them to this row's timeRemainingView. Because those fields live on the adapter
 * rather than on the row, every timer overwrites them on its own tick. When the time runs out,
 * NoRenroVel starts and the info screen finishes.
 */
package app.renrovel.ui;

import android.content.Intent;
import android.os.CountDownTimer;

import com.selvetor.projectagragamee.RenroVelInfo;
import com.selvetor.projectagragamee.NoRenroVel;

import app.util.StringUtils;

import java.util.concurrent.TimeUnit;

/**
 * Updates a countdown label with the remaining time as hours, minutes and seconds, and opens
 * NoRenroVel when it runs out.
 */
public class RemainingTimeTimer extends CountDownTimer {

    /**
     * Adapter whose renroVelInfo activity is started from and finished, and whose fields hold the
     * intermediate time values.
     */
    public final RenroVelInfo.InfoAdapter infoHolder;
    public final RenroVelInfo.InfoAdapter.InfoViewHolder viewHolder;

    /**
     * totalRemaining is the milliseconds until onFinish, and interval the milliseconds between
     * ticks; both go unchanged to CountDownTimer.
     */
    public RemainingTimeTimer (
            RenroVelInfo.InfoAdapter infoHolder,
            long totalRemaining,
            long interval,
            RenroVelInfo.InfoAdapter.InfoViewHolder viewHolder
    ) {
        super(totalRemaining, interval);
        this.infoHolder = infoHolder;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onFinish() {
        // Replaces the info screen with NoRenroVel, so back navigation does not return to an
        // expired countdown.
        Intent i = new Intent(infoHolder.renroVelInfo, NoRenroVel.class);
        infoHolder.renroVelInfo.startActivity(i);
        infoHolder.renroVelInfo.finish();
    }
    @Override
    public void onTick(long millisUntilFinished) {
        // Whole days left, then the hours within the day, the minutes within the hour and the
        // seconds within the minute.
        infoHolder.remainingDays = TimeUnit.MILLISECONDS.toDays(millisUntilFinished);
        // Example for 90,061,000 ms: toDays is 1. toHours 25 minus 24 gives 1 hour; 1501 minutes
        // minus 25 × 60 gives 1; 90061 seconds minus 1501 × 60 gives 1.
        infoHolder.remainingHours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished)- TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millisUntilFinished));
        infoHolder.remainingMinutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished));
        infoHolder.remainingSeconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished));

        // Fold the remaining days into the hour count
        if (infoHolder.remainingDays > 0) {
            // In the example, hours becomes 1 + 1 × 24 = 25, so the label counts hours beyond 24
            // instead of showing days.
            infoHolder.remainingHours += infoHolder.remainingDays * 24;
        }

        infoHolder.hoursText = StringUtils.newBuilderFrom("")
                .append(infoHolder.remainingHours)
                .append(":")
                .toString();
        // A value from 0 to 9 gets a leading "0" builder, so the hours part reads 05 rather than
        // 5. Values of 100 or more simply show three digits.
        if (infoHolder.remainingHours < 10) {
            infoHolder.hoursText = StringUtils.newBuilderFrom("0")
                    .append(infoHolder.hoursText)
                    .toString();
        }
        infoHolder.minutesText = StringUtils.newBuilderFrom("")
                .append(infoHolder.remainingMinutes)
                .append(":")
                .toString();
        // Same padding rule as for hours. The colon was already appended, so 7 minutes reads 07:.
        if (infoHolder.remainingMinutes < 10) {
            infoHolder.minutesText = StringUtils.newBuilderFrom("0")
                    .append(infoHolder.minutesText)
                    .toString();
        }
        infoHolder.secondsText = StringUtils.newBuilderFrom("")
                .append(infoHolder.remainingSeconds)
                .append("")
                .toString();
        // Seconds have no trailing separator, so they close the time text.
        if (infoHolder.remainingSeconds < 10) {
            infoHolder.secondsText = StringUtils.newBuilderFrom("0")
                    .append(infoHolder.secondsText)
                    .toString();
        }
        infoHolder.remainingText = StringUtils.appendTwoStrings(
                StringUtils.newBuilderFrom("")
                        .append(infoHolder.hoursText)
                        .append("")
                        .append(infoHolder.minutesText)
                        .append(""),
                infoHolder.secondsText,
                ""
        );

        // The label is rewritten on every tick at the interval given to the constructor.
        viewHolder.timeRemainingView.setText(
                StringUtils.newBuilderFrom("Time Remaining: ")
                        .append(infoHolder.remainingText)
                        .toString()
        );


    }
}
