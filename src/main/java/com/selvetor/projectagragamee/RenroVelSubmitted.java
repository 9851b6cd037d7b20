/*
 * Shows the summary of a submitted live quiz, plays a result sound, loads a banner and an
 * interstitial ad, and queues a request that posts the score. onCreate reads the test details and
 * counts from the "BUNDLE" extra, fills the result views, and loads the student's profile from
 * shared preferences and the signed-in user's email. It then adds a RenroVelSubmitRequest to the
 * queue held by TestState, with success and error listeners built on this activity. Back and the
 * toolbar's up arrow both go through onBackPressed, which shows the interstitial first if it has
 * loaded, and onDestroy releases the sound player.
 */
package com.selvetor.projectagragamee;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.renrovel.ui.SubmitSuccessListener;
import app.renrovel.ui.SubmitErrorListener;
import app.renrovel.ui.RenroVelSubmitRequest;
import app.model.TestState;
import app.audio.AudioPlayerHolder;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Objects;

public class RenroVelSubmitted extends AppCompatActivity {

    /**
     * These are filled from the intent bundle in onCreate; totalQuestions is kept as a string and
     * parsed only to work out the unattempted count.
     */
    public String testId, testHeading, testDateDuration, totalQuestions;
    public String dated, startTime, endTime;
    /**
     * getInt returns 0 for a missing key, so these stay at 0 if the bundle lacks them.
     */
    public int score=0, countAttempted=0, testTotalMarks=0;
    public int studentClass =0;
    public TextView headingView, dayTimeView, totalQuestionsView, attemptedView, unattendedView;
    public AudioPlayerHolder soundPlayer;
    public SharedPreferences profilePrefs;
    public String userId;
    public String studentName, studentSchool;
    /**
     * This is the address passed to RenroVelSubmitRequest, built by joining a base path and a
     * script name.
     */
    public String submitUrl="https://quizportal.example/appsites/quizapp/"+"p4_insert_test_score.php";
    /**
     * The interstitial is created and loaded at the end of onCreate, and onBackPressed reads it.
     */
    public InterstitialAd mInterstitialAd;
    public AdView mAdView;
    @Override
    public void onBackPressed() {
        // The ad is created and loaded only in onCreate. When isLoaded() is true, the activity closes
        // only after the listener's onAdClosed() callback fires, not on the back press itself.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    finish();
                }
            });
        } else {
            // With no loaded ad, the default back behaviour closes the activity straight away.
            super.onBackPressed();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_quiz_submitted);
        Toolbar toolbar = findViewById(R.id.toolbarRenroVelSubmitted);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        toolbar.setTitle("Live Quiz Attempted");
        setSupportActionBar(toolbar);
        // setSupportActionBar must run before getSupportActionBar(), and requireNonNull throws here
        // if getSupportActionBar() returns null.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        soundPlayer = new AudioPlayerHolder(this);
        // The sound plays on every onCreate, so it plays again each time the activity is
        // recreated; the player is released in onDestroy.
        soundPlayer.mediaPlayer = MediaPlayer.create(soundPlayer.context, R.raw.result_sound);
        soundPlayer.mediaPlayer.start();
        // The initialization result is ignored, and the banner request below is made without
        // waiting for this callback.
        OnInitializationCompleteListener initListener = new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        };

        MobileAds.initialize(this, initListener);
        mAdView = findViewById(R.id.adViewQuizSubmitted);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The activity must be started with a Bundle under "BUNDLE", because the reads below
        // dereference it directly.
        Bundle extras = getIntent().getBundleExtra("BUNDLE");
        // Details of the test
        testId = extras.getString("TestId");
        testHeading = extras.getString("TestHeading");
        testDateDuration = extras.getString("TestDateDuration");
        extras.getString("TestMinutesTotalQuestions");
        totalQuestions = extras.getString("TotalQuestions");
        dated=extras.getString("Dated");
        startTime=extras.getString("StartTime");
        endTime=extras.getString("EndTime");

        testTotalMarks = extras.getInt("TestTotalMarks");
        extras.getInt("MarksForRight");
        extras.getInt("MarksForWrong");
        countAttempted = extras.getInt("CountAttempted");
        score = extras.getInt("Score");

        headingView = (TextView)findViewById(R.id.tvResultTestHeading);
        dayTimeView = (TextView)findViewById(R.id.tvResultTestDayTime);
        totalQuestionsView = (TextView)findViewById(R.id.tvResultTotalQuestions);
        attemptedView = (TextView)findViewById(R.id.tvResultQuestionsAttempted);
        unattendedView = (TextView)findViewById(R.id.tvResultQuestionsUnattempted);

        headingView.setText(testHeading);
        dayTimeView.setText(testDateDuration);
        totalQuestionsView.setText(totalQuestions);
        attemptedView.setText(""+countAttempted);
        // TotalQuestions must be a decimal integer string, or parseInt throws. For example, "20"
        // with countAttempted 14 shows 6.
        unattendedView.setText(""+(Integer.parseInt(totalQuestions)-countAttempted));

        Context context = getApplicationContext();
        // The profile is read from the private "profileData" file, and missing keys fall back to
        // "" for the name and school and 0 for the class.
        profilePrefs = context.getSharedPreferences("profileData", Context.MODE_PRIVATE);
        studentName = profilePrefs.getString("studentNameKey",""); //second parameter is the default value
        studentSchool = profilePrefs.getString("studentSchoolKey",""); //second parameter is the default value
        studentClass = profilePrefs.getInt("studentClassKey",0);
        // requireNonNull throws when getCurrentUser() is null, so this screen expects a signed-in
        // user.
        userId = Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getEmail();

        // 1 is the POST method
        TestState.getInstance(this).addToRequestQueue(new RenroVelSubmitRequest(RenroVelSubmitted.this, 1,submitUrl,new SubmitSuccessListener(RenroVelSubmitted.this),new SubmitErrorListener(RenroVelSubmitted.this)));
        // The interstitial is requested last, so a back press made before it finishes loading
        // closes the screen without an ad.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // This releases the player created in onCreate, so a recreated activity starts with a new
        // one.
        soundPlayer.mediaPlayer.release();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemID = item.getItemId();
        // The up arrow is routed through onBackPressed, so it gets the same
        // interstitial-then-finish behaviour as the Back key.
        if (itemID == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
