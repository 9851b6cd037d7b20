/*
 * Opens the detail screen for a tapped row in the recent-tests list. When the activity's
 * attemptStore reports the test id as new, RecentQuizFromWeb is opened; otherwise
 * RecentQuizAttempted is. Both intents carry one nested Bundle under "BUNDLE", holding the row's
 * displayed id, heading, date/duration and minutes/questions text, plus mark values taken from
 * adapter.tests at position. position and holder must refer to the same row.
 */
package app.renrovel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.model.RecentTest;
import app.util.StringUtils;

import com.selvetor.projectagragamee.RecentQuizAttempted;
import com.selvetor.projectagragamee.RecentQuizFromWeb;
import com.selvetor.projectagragamee.RecentTestsActivity;

public class RecentTestItemClickListener implements View.OnClickListener {

    /**
     * Supplies the launching activity, its attemptStore and the tests list that the mark values
     * are read from.
     */
    public final RecentTestsActivity.TestsAdapter adapter;
    /**
     * Only its testId is used, to choose the branch; the mark values are read from adapter.tests
     * instead.
     */
    public final RecentTest test;
    public final RecentTestsActivity.TestsAdapter.TestViewHolder holder;
    public final int position;

    public RecentTestItemClickListener(RecentTestsActivity.TestsAdapter adapter, RecentTest test, RecentTestsActivity.TestsAdapter.TestViewHolder holder, int position){
        this.adapter = adapter;
        this.test = test;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Tests with no stored response open RecentQuizFromWeb and tests taken on this device open
        // RecentQuizAttempted; both receive the same bundle keys.
        if(adapter.activity.attemptStore.isTestNew(test.testId) == true) {

            Intent intent = new Intent(adapter.activity, RecentQuizFromWeb.class);
            // setFlags replaces every flag on the intent with this single value rather than adding
            // to any that are already set.
            intent.setFlags(65536);

            Bundle bundle = new Bundle();
            // These values come from the row's views as they are displayed, so whatever formatting
            // the adapter applied is passed on.
            StringUtils.saveTextToBundle(holder.testIdView, bundle, "TestId");
            StringUtils.saveTextToBundle(holder.headingView, bundle, "TestHeading");
            StringUtils.saveTextToBundle(holder.startEndView, bundle, "TestDateDuration");
            StringUtils.saveTextToBundle(holder.minutesQuestionsView, bundle, "TestMinutesTotalQuestions");
            // position must be a valid index into adapter.tests, or get throws.
            bundle.putInt("TestMarks", adapter.tests.get(position).maxMarks);
            bundle.putInt("MaxMarks", adapter.tests.get(position).maxMarks);
            bundle.putInt("MarksRight", adapter.tests.get(position).marksRight);
            bundle.putInt("MarksWrong", adapter.tests.get(position).marksWrong);
            // The target screen reads every value from this one nested Bundle, not from separate
            // intent extras.
            intent.putExtra("BUNDLE", bundle);

            adapter.activity.startActivity(intent);
        } else {
            // Reached when isTestNew returns false.
            Intent intent = new Intent(adapter.activity, RecentQuizAttempted.class);
            intent.setFlags(65536);

            Bundle bundle = new Bundle();
            StringUtils.saveTextToBundle(holder.testIdView, bundle, "TestId");
            StringUtils.saveTextToBundle(holder.headingView, bundle, "TestHeading");
            StringUtils.saveTextToBundle(holder.startEndView, bundle, "TestDateDuration");
            StringUtils.saveTextToBundle(holder.minutesQuestionsView, bundle, "TestMinutesTotalQuestions");
            // Same keys as the branch above, so the target screens read the bundle
            // identically.
            bundle.putInt("TestMarks", adapter.tests.get(position).maxMarks);
            bundle.putInt("MaxMarks", adapter.tests.get(position).maxMarks);
            bundle.putInt("MarksRight", adapter.tests.get(position).marksRight);
            bundle.putInt("MarksWrong", adapter.tests.get(position).marksWrong);
            intent.putExtra("BUNDLE", bundle);

            // The current screen is not finished, so Back returns to the list.
            adapter.activity.startActivity(intent);
        }
    }
}
