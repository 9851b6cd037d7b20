/*
 * Opens the Toppers screen for a tapped test row, passing the row's displayed id, heading and
 * date/duration text and the test's max marks in a nested Bundle under "BUNDLE".
 */
package app.renrovel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.util.StringUtils;

import com.selvetor.projectagragamee.RecentTestsActivity;
import com.selvetor.projectagragamee.Toppers;

public class ToppersItemClickListener implements View.OnClickListener {

    public final RecentTestsActivity.TestsAdapter adapter;
    public final RecentTestsActivity.TestsAdapter.TestViewHolder holder;
    /**
     * Index into adapter.tests for the same row that holder shows; the max marks are read at this
     * index.
     */
    public final int position;

    public ToppersItemClickListener(RecentTestsActivity.TestsAdapter adapter, RecentTestsActivity.TestsAdapter.TestViewHolder holder, int position){
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
            Intent intent = new Intent(adapter.activity, Toppers.class);

            Bundle bundle = new Bundle();
            // Unlike the recent-test click, the minutes/questions text and the right/wrong marks
            // are not passed here.
            StringUtils.saveTextToBundle(holder.testIdView, bundle, "TestId");
            StringUtils.saveTextToBundle(holder.headingView, bundle, "TestHeading");
            StringUtils.saveTextToBundle(holder.startEndView, bundle, "TestDateDuration");
            // Throws if position is no longer valid for adapter.tests, for example after the list
            // has shrunk.
            bundle.putInt("MaxMarks", adapter.tests.get(position).maxMarks);
            intent.putExtra("BUNDLE", bundle);

            // No flags are set, so the default transition applies and the tests screen stays on
            // the back stack.
            adapter.activity.startActivity(intent);
    }
}
