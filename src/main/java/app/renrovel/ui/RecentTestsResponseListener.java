/*
 * Builds the recent-tests list from a JSON array. Each element is mapped field by field into a
 * RecentTest and added to activity.tests only if RecentTestsActivity.checkBeforeTime accepts its
 * date, start, end and server times. The adapter is refreshed once at the end and the progress
 * dialog is dismissed. An element with a missing or mistyped field is skipped.
 */
package app.renrovel.ui;

import android.app.ProgressDialog;

import app.model.RecentTest;

import com.android.volley.Response;
import com.selvetor.projectagragamee.RecentTestsActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecentTestsResponseListener implements Response.Listener<JSONArray> {
    public final RecentTestsActivity activity;
    public final ProgressDialog progressDialog;

    public RecentTestsResponseListener(RecentTestsActivity activity, ProgressDialog progressDialog){
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(JSONArray result) {
        JSONArray response = (JSONArray) result;
        for (int i = 0; i < response.length(); i++) {
            JSONObject c = null;
            try {
                c = response.getJSONObject(i);
                RecentTest test = new RecentTest();
                test.testId = c.getString("testid");
                test.title = c.getString("title");
                // The question count is kept as a string, not parsed to a number.
                test.questionCount = c.getString("qcount");
                // The key must match the JSON field name character for character, including the
                // full date_format expression.
                test.date = c.getString("date_format(dated,'%d.%m.%Y')");
                test.startTime = c.getString("starttime");
                test.endTime = c.getString("endtime");
                // getInt accepts numbers or numeric strings. Anything else throws, and the test is
                // dropped before it can be added.
                test.duration = c.getInt("duration");
                test.maxMarks = c.getInt("maxmarks");
                test.marksRight = c.getInt("marksright");
                test.marksWrong = c.getInt("markswrong");
                test.sysDateTime = c.getString("sysdatetime");
                test.teacherName = c.getString("teachername");
                test.schoolName = c.getString("schoolname");
                test.picName = c.getString("picname");
                // Tests that fail this check are parsed but never added, so they do not appear in
                // the list.
                if(RecentTestsActivity.checkBeforeTime(activity, test.date, test.startTime, test.endTime, test.sysDateTime)) {
                    activity.tests.add(test);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                progressDialog.dismiss();
            }
        }
        // Refreshing once after the loop is enough because tests are only appended inside it.
        activity.adapter.notifyDataSetChanged();
        progressDialog.dismiss();
    }
}
