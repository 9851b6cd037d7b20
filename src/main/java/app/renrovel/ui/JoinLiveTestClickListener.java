/*
 * Click handler for one test row of RenroVelInfo. It creates an OfflineResponseDbHelper, stores it
 * on the activity and checks the row's displayed test id. A new test gets RenroVel opened with a
 * nested Bundle of the list and row values; the row's countdown is cancelled and RenroVelInfo
 * finishes. An answered test only gets a toast.
 */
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
 * Starts RenroVel for this row's test if the offline database has no response for its id.
 * Otherwise it only shows a toast.
 */
public class JoinLiveTestClickListener implements View.OnClickListener {

    public final RenroVelInfo.InfoAdapter infoHolder;
    public final RenroVelInfo.InfoAdapter.InfoViewHolder viewHolder;
    /**
     * Row position used to read testInfoList; an index beyond the list size throws
     * IndexOutOfBoundsException when clicked.
     */
    public final int index;

    public JoinLiveTestClickListener(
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
        // Replaces whatever helper the activity held before, on every click.
        infoHolder.renroVelInfo.responseDbHelper = new OfflineResponseDbHelper(infoHolder.renroVelInfo);
        // The key is the row's visible id text, so the lookup depends on what that view currently
        // shows.
        if (infoHolder.renroVelInfo.responseDbHelper.isTestNew(viewHolder.testIdView.getText().toString())) {

            Intent i = new Intent(infoHolder.renroVelInfo, RenroVel.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

            Bundle b = new Bundle();
            // Throws ClassCastException when the list object is not Serializable.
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
            b.putInt("TestMarks", infoHolder.testInfoList.get(index).testMarks);
            b.putInt("MarksRight", infoHolder.testInfoList.get(index).marksRight);
            b.putInt("MarksWrong", infoHolder.testInfoList.get(index).marksWrong);
            // Values are nested under the single extra BUNDLE instead of being put on the Intent
            // directly.
            i.putExtra("BUNDLE", b);
            // Null when the row has no countdown. Cancelling stops further ticks and the timer's
            // onFinish.
            if (viewHolder.countDownTimer != null) {
                viewHolder.countDownTimer.cancel();
            }
            infoHolder.renroVelInfo.startActivity(i);
            // Called after startActivity, so Back from RenroVel skips the info screen.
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
