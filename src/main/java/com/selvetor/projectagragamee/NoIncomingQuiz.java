/*
 * Fetches the incoming test list from the server and either forwards it or shows an empty state.
 * onCreate hides the empty-state image, texts and refresh button, then calls loadIncomingTests.
 * The response handler parses each JSON row into IncomingTestInfo and keeps rows whose start is
 * not before the server-sent time. If any rows remain, it passes them in a Bundle to
 * IncomingTestActivity and finishes itself. With no rows, or on a request error, the refresh
 * button appears and repeats the same load.
 */
package com.selvetor.projectagragamee;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.model.IncomingTestInfo;
import app.model.TestState;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoIncomingQuiz extends AppCompatActivity {

    public TextView noTestInfoText1, noTestInfoText2;
    public ImageView noTestImage;

    public Button refreshButton;

    //table contents variables
    public String testListUrl = "https://quiz-portal.example/appsites/renrovel/p1new_incomingtestlist.php";
    public List<IncomingTestInfo> incomingTests;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_incoming_quiz);

        Toolbar toolbar = findViewById(R.id.toolbarNoIncomingTest);

        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        toolbar.setTitle("Incoming Tests");
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        // The action bar here is the toolbar set just above, and enabling home-as-up shows the
        // back arrow.
        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);

        //no test activity

        incomingTests = new ArrayList<>();

        //setting reference to widgets
        noTestImage = (ImageView) findViewById(R.id.imageNoLiveTestAvailable);
        noTestInfoText1 = (TextView) findViewById(R.id.tvNoIncomingTestInfo1);
        noTestInfoText2 = (TextView) findViewById(R.id.tvNoIncomingTestInfo2);
        refreshButton = (Button) findViewById(R.id.buttonRefreshNoIncomingTest);

        // Everything in the empty state starts hidden, so nothing shows before the first response
        // decides which case applies.
        noTestImage.setVisibility(View.INVISIBLE);
        noTestInfoText1.setVisibility(View.INVISIBLE);
        noTestInfoText2.setVisibility(View.INVISIBLE);
        refreshButton.setVisibility(View.INVISIBLE);

        loadIncomingTests();

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadIncomingTests();
            }
        });

    }

    /**
     * incomingTests is not cleared here; the refresh button that calls this again becomes visible
     * only after an empty result or a failed request, and a non-empty result ends the screen.
     */
    public void loadIncomingTests(){
        // Display a progress dialog to inform the user that we are syncing data
        final ProgressDialog progress = new ProgressDialog(this);
        progress.setMessage("Loading...");
        // The user cannot cancel the dialog; the response and error handlers both dismiss it.
        progress.setCancelable(false);
        progress.show();

        JsonArrayRequest newTestRequest = new JsonArrayRequest(testListUrl,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Rows are parsed in order. A JSONException, such as a missing key or a
                        // wrong type, drops only that row; the progress dialog it dismisses is
                        // dismissed again after the loop.
                        for (int i = 0; i < response.length(); i++) {
                            try {

                                JSONObject queryResult = response.getJSONObject(i);

                                    IncomingTestInfo testInfo = new IncomingTestInfo();

                                    testInfo.testId = queryResult.getString("testid");

                                    testInfo.title = queryResult.getString("title");
                                    testInfo.questionCount = queryResult.getString("qcount");

                                    // The date key is the literal text of a SQL date_format
                                    // expression, used as the server's column name, and yields
                                    // dd.MM.yyyy, the format isStartAfter parses.
                                    testInfo.testDate = queryResult.getString("date_format(dated,'%d.%m.%Y')");
                                    testInfo.startTime = queryResult.getString("starttime");
                                    testInfo.endTime = queryResult.getString("endtime");
                                    // getInt accepts numbers or numeric strings; anything else
                                    // throws JSONException and drops the row.
                                    testInfo.duration = queryResult.getInt("duration");
                                    testInfo.testMarks = queryResult.getInt("maxmarks");
                                    testInfo.marksRight = queryResult.getInt("marksright");
                                    testInfo.marksWrong = queryResult.getInt("markswrong");

                                    testInfo.sysDateTime = queryResult.getString("sysdatetime");
                                    testInfo.teacherName = queryResult.getString("teachername");
                                    testInfo.schoolName = queryResult.getString("schoolname");
                                    testInfo.picName = queryResult.getString("picname");

                                // The filter compares against the server's sysdatetime rather than
                                // the device clock, so the phone's own time does not change which
                                // tests are kept.
                                if (isTestWindowOpen(NoIncomingQuiz.this, testInfo.testDate, testInfo.startTime, testInfo.endTime, testInfo.sysDateTime)) {
                                    incomingTests.add(testInfo);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                progress.dismiss();
                            }

                        }

                        //check if testlist is empty
                        if(incomingTests.size() == 0){

//                            display all items to inform that no test is available
                            noTestImage.setVisibility(View.VISIBLE);
                            noTestInfoText1.setVisibility(View.VISIBLE);
                            noTestInfoText2.setVisibility(View.VISIBLE);

                            refreshButton.setVisibility(View.VISIBLE);


                        }else{
                            // finish() runs before startActivity, so this screen does not remain
                            // behind the next one, and NO_ANIMATION suppresses the transition. The
                            // list travels as a Serializable under "incomingTestInfo" inside a
                            // bundle stored as "BUNDLE".
                            Intent IncomingTestBundleIntent = new Intent(NoIncomingQuiz.this, IncomingTestActivity.class);
                            IncomingTestBundleIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION
                            );

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("incomingTestInfo",(Serializable) incomingTests);
                            IncomingTestBundleIntent.putExtra("BUNDLE",bundle);
                            finish();
                            startActivity(IncomingTestBundleIntent);

                        }

                        progress.dismiss();

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Only the refresh button is shown on failure; the empty-state image and
                        // texts keep whatever visibility they had.
                        Log.e("Volley", error.toString());
                        refreshButton.setVisibility(View.VISIBLE);
                        progress.dismiss();
                    }
                });


        // Access the RequestQueue from any activity using this:
        TestState.getRequestQueue(this).add(newTestRequest);
    }

    //endTime is not used; only the start is compared with the given system time
    public static boolean isTestWindowOpen(NoIncomingQuiz noIncomingQuiz, String testDate, String startTime, String endTime, String curTimeDate)
    {
        // Needs the instance only to call the final isStartAfter method.
        return noIncomingQuiz.isStartAfter(testDate, startTime, curTimeDate);
    }

    //Check if the test start is not before the given system time
    public final boolean isStartAfter(String testDate, String startTime, String curTimeDate)
    {
        // The parse is strict: startTime in HH:mm gets ":00" as its seconds. If either string
        // fails to parse, both times stay 0 and the result is true, so a row with a malformed date
        // or time is kept.
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy, HH:mm:ss");
        sdf.setLenient(false);
        Date sysDate = null, testDate1 = null;
        String testDateAsString = testDate + ", " + startTime + ":00";
        long sysTime = 0, testingTime = 0;

        try {
            sysDate = sdf.parse(curTimeDate);
            testDate1 = sdf.parse(testDateAsString);

            sysTime = sysDate.getTime();
            testingTime = testDate1.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return testingTime >= sysTime;
    }

}
