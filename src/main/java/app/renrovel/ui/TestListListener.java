/*
 * Turns a Volley JSON array response into test records for MainActivity. Each element is parsed
 * into an IncomingTestInfo, kept only if MainActivity.isWithinWindow accepts its date and times,
 * and appended to activity.tests. After the loop, the first kept test fills TestState's static
 * fields and the activity's text views, and its picture is loaded with Glide. With no kept tests,
 * the views show placeholder text instead. The progress dialog passed in is dismissed once the
 * response has been handled.
 */
package app.renrovel.ui;

import android.app.ProgressDialog;
import android.content.Context;

import app.model.IncomingTestInfo;
import app.model.TestState;
import app.util.StringUtils;

import com.android.volley.Response;
import com.bumptech.glide.Glide;
import com.selvetor.projectagragamee.MainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestListListener implements Response.Listener {

    public final MainActivity activity;
    public final ProgressDialog progressDialog;
    public final Context context;

    public TestListListener(MainActivity activity, ProgressDialog progressDialog, Context context) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.context = context;
    }

    @Override
    public void onResponse(Object response) {

        // The request must deliver a JSONArray; any other response type throws ClassCastException
        // before any test is read.
        JSONArray jsonArray = (JSONArray) response;

        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject testJsonObj = jsonArray.getJSONObject(i);
                IncomingTestInfo test = new IncomingTestInfo();

                // Each getString or getInt throws JSONException if its key is missing, or for
                // getInt if the value is not numeric, so one bad field drops the whole entry.
                test.testId = testJsonObj.getString("testid");
                test.title = testJsonObj.getString("title");
                test.questionCount = testJsonObj.getString("qcount");
                // The date key is the literal text of a SQL date expression, so the JSON must
                // carry exactly that name.
                test.testDate = testJsonObj.getString("date_format(dated,'%d.%m.%Y')");
                test.startTime = testJsonObj.getString("starttime");
                test.endTime = testJsonObj.getString("endtime");
                test.duration = testJsonObj.getInt("duration");
                test.testMarks = testJsonObj.getInt("maxmarks");
                test.teacherName = testJsonObj.getString("teachername");
                test.teacherPost = testJsonObj.getString("teacherpost");
                test.schoolName = testJsonObj.getString("schoolname");
                test.picName = testJsonObj.getString("picname");
                test.sysDateTime = testJsonObj.getString("sysdatetime");

                // Only accepted entries are appended, so an index in activity.tests need not match
                // the same index in the response array.
                if (MainActivity.isWithinWindow(activity, test.testDate, test.startTime, test.endTime, test.sysDateTime)) {
                    activity.tests.add(test);
                }

            } catch (JSONException e) {
                // The failed entry is skipped, and the loop goes on with the next index.
                e.printStackTrace();
                progressDialog.dismiss();
            }

        }

        // Only the first test in the list is shown and copied into TestState. TestState.testList
        // refers to the same list object as activity.tests.
        if (activity.tests.size() > 0) {
            TestState.testTitle = activity.tests.get(0).title;
            TestState.testDate = activity.tests.get(0).testDate;
            TestState.startTime = activity.tests.get(0).startTime;
            TestState.endTime = activity.tests.get(0).endTime;
            TestState.teacherName = activity.tests.get(0).teacherName;
            TestState.teacherPost = activity.tests.get(0).teacherPost;
            TestState.schoolName = activity.tests.get(0).schoolName;
            TestState.pictureName = activity.tests.get(0).picName;
            TestState.testList = activity.tests;
            TestState.testCount = activity.tests.size();
            // Only the first kept test is displayed; the date line reads date, two spaces, then
            // start-end in parentheses, e.g. date d, start s and end e give "d  (s-e)".
            activity.testDetailsText.setText(activity.tests.get(0).title);
            activity.testDateTimeText.setText(activity.tests.get(0).testDate + "  " + "(" + activity.tests.get(0).startTime + "-" + activity.tests.get(0).endTime + ")");
            activity.teacherNameText.setText(activity.tests.get(0).teacherName);
            activity.teacherPostText.setText(activity.tests.get(0).teacherPost);
            activity.schoolNameText.setText(activity.tests.get(0).schoolName);

            // An empty picture name skips the load and leaves teacherImage unchanged; picName
            // comes from getString, so it is never null here.
            if (!activity.tests.get(0).picName.isEmpty()) {
                Glide.with(context).load(StringUtils.newBuilderFrom("https://school-quiz.example/appsites/app/pics/").append(activity.tests.get(0).picName).toString()).into(activity.teacherImage);
            }

        } else {
            // Placeholders appear whenever no entry passed the window check, including when the
            // response array was empty.
            activity.testDetailsText.setText("No Information Available, keep checking...");
            activity.testDateTimeText.setText("--------");
            activity.teacherNameText.setText("--------");
            activity.teacherPostText.setText("-------- ");
            activity.teacherPostText.setText("--------");
            activity.schoolNameText.setText("--------");

        }
        progressDialog.dismiss();

    }
}
