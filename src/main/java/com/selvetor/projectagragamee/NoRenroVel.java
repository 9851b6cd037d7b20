/*
 * Downloads a JSON array of tests with Volley, keeps only those whose scheduled window contains
 * the server-reported time, and then either opens RenroVelInfo with them or shows an empty-state
 * screen. onCreate sets up the views and the toolbar, hides the empty-state widgets and calls
 * loadLiveTests, and the refresh button repeats that call. Matching tests are collected in
 * liveTests, which is passed on as a Serializable bundle extra before this activity finishes.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import app.model.IncomingTestInfo;
import app.model.TestState;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoRenroVel extends AppCompatActivity {

    /**
     * Holds the tests that passed isTestActive; its contents are handed to RenroVelInfo under the
     * key "liveTestInfo" inside the "BUNDLE" extra.
     */
    public List<IncomingTestInfo> liveTests;
    public ImageView noTestImage;
    public TextView noTestInfoOne, noTestInfoTwo;
    public Button refreshButton;
    public String testListUrl = "https://quizhost.example/appsites/quizproject/p1new_incomingtestlist.php";


    /**
     * Appends ":00" to each HH:mm time and joins it to the date, so a start of "10:00" becomes
     * "<date>, 10:00:00", matching the server time's format. Returns true only when the server
     * time falls strictly inside the window. A time equal to the start or the end returns false,
     * and so does any string that fails to parse.
     */
    public static boolean isTestActive(NoRenroVel activity, String date, String startTime, String endTime, String systemDateTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy, HH:mm:ss");
        // Non-lenient parsing makes out-of-range fields, such as hour 25, throw ParseException
        // instead of rolling over, so malformed tests are treated as not active.
        simpleDateFormat.setLenient(false);

        Calendar cal1 = Calendar.getInstance();
        Date date1 = null;
        Date date2 = null;
        Date date3 = null;
        String newDate1 = date + ", " + startTime + ":00";
        String newDate2 = date + ", " + endTime + ":00";

        try {
            date1 = simpleDateFormat.parse(systemDateTime);
            date2 = simpleDateFormat.parse(newDate1);
            date3 = simpleDateFormat.parse(newDate2);

            long time1 = date1.getTime();
            long time2 = date2.getTime();
            long time3 = date3.getTime();
            // Comparing epoch milliseconds from the same formatter keeps both sides in the same
            // time zone.
            if (time1 > time2 && time1 < time3) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_live_quiz);
        // ArrayList is created here because the list is later cast to Serializable for the intent
        // extra.
        liveTests = new ArrayList<IncomingTestInfo>();
        noTestImage = (ImageView) findViewById(R.id.imageNoLiveTestAvailable);
        noTestInfoOne = (TextView) findViewById(R.id.tvNoTestInfo1);
        noTestInfoTwo = (TextView) findViewById(R.id.tvNoTestInfo2);
        refreshButton = (Button) findViewById(R.id.buttonRefreshNoTest);
        // The empty-state widgets stay hidden until a response yields no active tests or the
        // request fails.
        noTestImage.setVisibility(View.INVISIBLE);
        noTestInfoOne.setVisibility(View.INVISIBLE);
        noTestInfoTwo.setVisibility(View.INVISIBLE);
        refreshButton.setVisibility(View.INVISIBLE);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadLiveTests();
            }
        });


        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarNoRenroVel);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        toolbar.setTitle("Live Test");
        setSupportActionBar(toolbar);
        // This cannot be null, because setSupportActionBar was called on the line before.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        loadLiveTests();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void loadLiveTests() {
        final ProgressDialog pd = new ProgressDialog(NoRenroVel.this);
        pd.setMessage("Loading...");
        // The dialog cannot be cancelled, so the user waits until the success or the error
        // callback dismisses it.
        pd.setCancelable(false);
        pd.show();

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(testListUrl, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                // Each element is parsed on its own, so a missing key or a wrong type skips only
                // that test; the dialog is dismissed and the loop continues.
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject tmpObj = response.getJSONObject(i);

                        IncomingTestInfo tmpTest = new IncomingTestInfo();
                        tmpTest.testId = tmpObj.getString("testid");
                        tmpTest.title = tmpObj.getString("title");
                        tmpTest.questionCount = tmpObj.getString("qcount");
                        // The server's field name is the literal SQL expression used to format the
                        // date, so it must match character for character.
                        tmpTest.testDate = tmpObj.getString("date_format(dated,'%d.%m.%Y')");
                        tmpTest.startTime = tmpObj.getString("starttime");
                        tmpTest.endTime = tmpObj.getString("endtime");
                        tmpTest.duration = tmpObj.getInt("duration");
                        tmpTest.testMarks = tmpObj.getInt("maxmarks");
                        tmpTest.marksRight = tmpObj.getInt("marksright");
                        tmpTest.marksWrong = tmpObj.getInt("markswrong");
                        tmpTest.sysDateTime = tmpObj.getString("sysdatetime");
                        tmpTest.teacherName = tmpObj.getString("teachername");
                        tmpTest.schoolName = tmpObj.getString("schoolname");
                        tmpTest.picName = tmpObj.getString("picname");


                        // keep only tests running at the server's current time
                        if (isTestActive(NoRenroVel.this, tmpTest.testDate, tmpTest.startTime, tmpTest.endTime, tmpTest.sysDateTime))
                            liveTests.add(tmpTest);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        pd.dismiss();
                    }
                }//for


                // No active tests, including an empty response: the empty-state screen is shown so
                // the user can refresh.
                if (liveTests.size() == 0) {
                    noTestImage.setVisibility(View.VISIBLE);
                    noTestInfoOne.setVisibility(View.VISIBLE);
                    noTestInfoTwo.setVisibility(View.VISIBLE);
                    refreshButton.setVisibility(View.VISIBLE);
                    if (pd != null && pd.isShowing())
                        pd.dismiss();
                } else {
                    Intent showInfo = new Intent(NoRenroVel.this, RenroVelInfo.class);
                    showInfo.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    Bundle bundle = new Bundle();
                    // The cast succeeds because liveTests is an ArrayList, which implements
                    // Serializable.
                    bundle.putSerializable("liveTestInfo", (Serializable) liveTests);

                    showInfo.putExtra("BUNDLE", bundle);

                    if (pd != null && pd.isShowing())
                        pd.cancel();
                    startActivity(showInfo);
                    // Finishing means Back from RenroVelInfo does not return to this screen.
                    NoRenroVel.this.finish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Volley", error.toString());
                // On a network or parse failure only the refresh button is shown, not the image
                // and info texts.
                refreshButton.setVisibility(View.VISIBLE);
                pd.dismiss();
            }
        });

        // Volley runs the request off the main thread and delivers both callbacks on the main
        // thread, so they can update views directly.
        TestState.getRequestQueue(this).add(jsonArrayRequest);

    }

}
