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

    public final RenroVelInfo.InfoAdapter infoHolder;
    public final RenroVelInfo.InfoAdapter.InfoViewHolder viewHolder;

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
        // elapsedMillis holds whole days, not milliseconds. The others below hold the hours left
        // within the day, the minutes within the hour and the seconds within the minute.
        infoHolder.elapsedMillis = Long.parseLong(
                StringUtils.newBuilderFrom("")
                        .append(TimeUnit.MILLISECONDS.toDays(
                                millisUntilFinished
                        ))
                        .toString()
        );
        infoHolder.pausedMillis = TimeUnit.MILLISECONDS.toHours(millisUntilFinished)- TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millisUntilFinished));
        infoHolder.bufferMillis = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished));
        infoHolder.lastTickMillis = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished));

        // Fold the remaining days into the hour count
        if (infoHolder.elapsedMillis > 0) {
            // Example: 1 day 2 h 3 min 4 s gives days 1, hours 2, minutes 3 and seconds 4. Adding
            // 1 × 24 makes the hours 26.
            infoHolder.reserveMillis = infoHolder.elapsedMillis;
            infoHolder.pausedMillis += infoHolder.reserveMillis * 24;
        }

        infoHolder.placeholderText1 = StringUtils.newBuilderFrom("")
                .append(infoHolder.pausedMillis)
                .append(":")
                .toString();
        // Values below 10 get a leading zero. In the example the parts become "26:", "03:" and
        // "04".
        if (infoHolder.pausedMillis < 10) {
            infoHolder.placeholderText1 = StringUtils.newBuilderFrom("0")
                    .append(infoHolder.placeholderText1)
                    .toString();
        }
        infoHolder.placeholderText2 = StringUtils.newBuilderFrom("")
                .append(infoHolder.bufferMillis)
                .append(":")
                .toString();
        if (infoHolder.bufferMillis < 10) {
            infoHolder.placeholderText2 = StringUtils.newBuilderFrom("0")
                    .append(infoHolder.placeholderText2)
                    .toString();
        }
        infoHolder.placeholderText3 = StringUtils.newBuilderFrom("")
                .append(infoHolder.lastTickMillis)
                .append("")
                .toString();
        if (infoHolder.lastTickMillis < 10) {
            infoHolder.placeholderText3 = StringUtils.newBuilderFrom("0")
                    .append(infoHolder.placeholderText3)
                    .toString();
        }
        infoHolder.dateText = StringUtils.appendTwoStrings(
                StringUtils.newBuilderFrom("")
                        .append(infoHolder.placeholderText1)
                        .append("")
                        .append(infoHolder.placeholderText2)
                        .append(""),
                infoHolder.placeholderText3,
                ""
        );

        viewHolder.timeRemainingView.setText(
                StringUtils.newBuilderFrom("Time Remaining: ")
                        .append(infoHolder.dateText)
                        .toString()
        );


    }
}
