package app.renrovel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.selvetor.projectagragamee.RenroVel;
import com.selvetor.projectagragamee.RenroVelInfo;

import app.db.OfflineResponseDbHelper;
import app.util.StringUtils;

import java.io.Serializable;

/**
 * Opens RenroVel for the test in this row, but only if no response to it is stored yet.
 */
public class StartLiveTestClickListener implements View.OnClickListener {

    public final RenroVelInfo.InfoAdapter infoHolder;
    public final RenroVelInfo.InfoAdapter.InfoViewHolder viewHolder;
    public final int index;

    public StartLiveTestClickListener(
            RenroVelInfo.InfoAdapter infoHolder,
            RenroVelInfo.InfoAdapter.InfoViewHolder viewHolder,
            int index
    ) {
        this.infoHolder = infoHolder;
        this.viewHolder = viewHolder;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        infoHolder.renroVelInfo.responseDbHelper = new OfflineResponseDbHelper(infoHolder.renroVelInfo);
        // The check uses the test id shown in the row's view, not the entry at index in
        // testInfoList.
        if (infoHolder.renroVelInfo.responseDbHelper.isTestNew(viewHolder.testIdView.getText().toString())) {

            Intent i = new Intent(infoHolder.renroVelInfo, RenroVel.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

            Bundle b = new Bundle();
            // The cast throws ClassCastException unless testInfoList is Serializable.
            b.putSerializable("liveTestInfo", (Serializable) infoHolder.testInfoList);
            StringUtils.saveTextToBundle(viewHolder.testIdView, b, "TestId");
            StringUtils.saveTextToBundle(viewHolder.headingView, b, "TestHeading");
            StringUtils.saveTextToBundle(viewHolder.startEndTimeView, b, "TestDateDuration");
            StringUtils.saveTextToBundle(
                    viewHolder.minutesTotalQuestionsView,
                    b,
                    "TestMinutesTotalQuestions"
            );
            b.putString("TotalQuestions", infoHolder.testInfoList.get(index).questionCount);
            b.putString("Dated", infoHolder.testInfoList.get(index).testDate);
            b.putString("StartTime", infoHolder.testInfoList.get(index).startTime);
            b.putString("EndTime", infoHolder.testInfoList.get(index).endTime);
            // index must be a valid position in testInfoList, or get throws.
            b.putInt("TestMarks", infoHolder.testInfoList.get(index).testMarks);
            b.putInt("MarksRight", infoHolder.testInfoList.get(index).marksRight);
            b.putInt("MarksWrong", infoHolder.testInfoList.get(index).marksWrong);
            i.putExtra("BUNDLE", b);
            // Stops the row's countdown before leaving. If it is a RemainingTimeTimer, its
            // onFinish would otherwise start NoRenroVel.
            if (viewHolder.countDownTimer != null) {
                viewHolder.countDownTimer.cancel();
            }
            infoHolder.renroVelInfo.startActivity(i);
            // The info screen is finished, so back from the quiz does not return to it.
            infoHolder.renroVelInfo.finish();
        } else {
            Toast.makeText(
                    infoHolder.renroVelInfo,
                    "You have already taken this test",
                    Toast.LENGTH_SHORT
            ).show();
        }
    }
}
