package com.selvetor.projectagragamee;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import b.b.k.j_2;

import app.renrovel.ui.SubmitSuccessListener;
import app.renrovel.ui.SubmitErrorListener;
import app.renrovel.ui.RenroVelSubmitRequest;
import app.model.TestState;
import app.audio.AudioPlayerHolder;

import c.d.b.b.a.b_2;
import c.d.b.b.a.d_2;
import c.d.b.b.a.i_2;
import c.d.b.b.a.u.c_2;
import c.d.b.b.d.r.f_2;
import c.d.b.b.g.a.bf2;
import c.d.b.b.g.a.df2;
import c.d.b.b.g.a.jc2;
import c.d.b.b.g.a.m9;
import c.d.b.b.g.a.nc2;
import c.d.b.b.g.a.qd2;
import c.d.b.b.g.a.qg2;
import c.d.b.b.g.a.ql;
import c.d.b.b.g.a.r9;
import c.d.b.b.g.a.rf2;
import c.d.b.b.g.a.ve2;
import c.d.b.b.g.a.xe2;
import c.d.b.b.g.a.ye2;
import c.d.d.k.e0.b0;
import c.d.d.k.p;

import com.google.android.gms.ads.AdView;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Objects;

public class RenroVelSubmitted extends j_2 {

    public String testId, testHeading, testDateDuration, totalQuestions;
    public String dated, startTime, endTime;
    public int score=0, countAttempted=0, testTotalMarks=0;
    public int studentClass =0;
    public TextView headingView, dayTimeView, totalQuestionsView, attemptedView, unattendedView;
    public AudioPlayerHolder soundPlayer;
    public SharedPreferences profilePrefs;
    public String userId;
    public String studentName, studentSchool;
    public String submitUrl="https://quizportal.example/appsites/quizapp/"+"p4_insert_test_score.php";
    public i_2 mInterstitialAd;
    public AdView mAdView;
    @Override
    public void onBackPressed() {
        // The ad is created and loaded only in onCreate. When a() is true, the activity closes
        // only after the listener's a() callback fires, not on the back press itself.
        if (mInterstitialAd.a()) {
            mInterstitialAd.f();
            mInterstitialAd.c(new b_2() {
                @Override
                public void a() {
                    finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_quiz_submitted);
        Toolbar toolbar = findViewById(R.id.toolbarRenroVelSubmitted);
        toolbar.setTitleTextColor(b.i.f.a_2.b(this, R.color.colorWhite));
        toolbar.setTitle("Live Quiz Attempted");
        v(toolbar);
        // v(toolbar) must run before r(), and requireNonNull throws here if r() returns null.
        Objects.requireNonNull(r()).m(true);

        soundPlayer = new AudioPlayerHolder(this);
        // The sound plays on every onCreate, so it plays again each time the activity is
        // recreated.
        soundPlayer.mediaPlayer = MediaPlayer.create(soundPlayer.context, R.raw.result_sound);
        soundPlayer.mediaPlayer.start();
        c_2 initListener = new c_2() {};

        ve2 mobileAdsSettings = ve2.b();
        if (mobileAdsSettings == null) {
            // throw null raises a NullPointerException.
            throw null;
        }
        // The null check and the assignment of mobileAdsSettings.a share this lock. Only the first
        // caller that finds a null runs the setup, and later calls skip it.
        synchronized (ve2.f) {
            if (mobileAdsSettings.a != null) {
            } else {
                try {
                    if (m9.b == null) {
                        m9.b = new m9();
                    }
                    m9.b.b(this, null);
                    mobileAdsSettings.a = (qd2) new jc2(nc2.j.b, this).b(this,
                            false);
                    mobileAdsSettings.a.E2(new df2(mobileAdsSettings,
                            initListener, null));
                    mobileAdsSettings.a.O2(new r9());
                    mobileAdsSettings.a.V();
                    mobileAdsSettings.a.n7(null, new c.d.b.b.e.b_2<>(new ye2(mobileAdsSettings, this)));
                    // The configuration is sent only when at least one of c_4.a or c_4.b differs
                    // from -1.
                    if (mobileAdsSettings.c_4.a != -1 || mobileAdsSettings.c_4.b != -1) {
                        try {
                            mobileAdsSettings.a.w5(new rf2(mobileAdsSettings.c_4));
                        } catch (RemoteException e) {
                            // This failure is only logged, and the remaining setup continues.
                            f_2.C2("Unable to set request configuration parcel.", e);
                        }
                    }

                    qg2.a(this);
                    // The listener is posted through ql.b only when the flag is false and a() does
                    // not end in "0".
                    if (!nc2.j.f.a(qg2.p2).booleanValue() &&
                            !mobileAdsSettings.a().endsWith("0")) {
                        f_2.e3("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        mobileAdsSettings.d = new bf2(mobileAdsSettings);
                        ql.b.post(new xe2(mobileAdsSettings, initListener));
                    }
                } catch (RemoteException e) {
                    // A failure is logged without rethrowing, so the banner request and the quiz
                    // result below still run.
                    f_2.L2("MobileAdsSettingManager initialization failed", e);
                }
            }
        }
        mAdView = findViewById(R.id.adViewQuizSubmitted);
        d_2 adRequest = new d_2.a_2().a();
        mAdView.a(adRequest);

        // The caller must put a Bundle under "BUNDLE". getBundleExtra returns null otherwise, and
        // the first getString call would throw.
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

        // Bundle.getInt returns 0 for a missing key, so an absent total or score shows as 0.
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
        // Concatenating with "" passes a CharSequence. setText(int) would treat the number as a
        // resource id.
        attemptedView.setText(""+countAttempted);
        // TotalQuestions must be a decimal integer string, or parseInt throws. For example, "20"
        // with 13 attempted shows 7. The result is negative if the attempted count is larger than
        // the total.
        unattendedView.setText(""+(Integer.parseInt(totalQuestions)-countAttempted));

        Context context = getApplicationContext();
        profilePrefs = context.getSharedPreferences("profileData", Context.MODE_PRIVATE);
        // A profile that was never saved gives empty name and school and class 0.
        studentName = profilePrefs.getString("studentNameKey",""); //second parameter is the default value
        studentSchool = profilePrefs.getString("studentSchoolKey",""); //second parameter is the default value
        studentClass = profilePrefs.getInt("studentClassKey",0);
        // requireNonNull throws when FirebaseAuth's f is null, so this screen expects a signed-in
        // user.
        userId = ((b0) (p) Objects.requireNonNull(FirebaseAuth.getInstance().f)).d.g;

        // 1 is the POST method
        TestState.getInstance(this).addToRequestQueue(new RenroVelSubmitRequest(RenroVelSubmitted.this, 1,submitUrl,new SubmitSuccessListener(RenroVelSubmitted.this),new SubmitErrorListener(RenroVelSubmitted.this)));
        // The interstitial is set up after the score request is queued. onBackPressed depends on
        // this field being assigned.
        mInterstitialAd = new i_2(this);
        mInterstitialAd.d(getString(R.string.interstitial_ad_unit_id));
        mInterstitialAd.b(new d_2.a_2().a());
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemID = item.getItemId();
        // The toolbar up arrow enabled above goes through onBackPressed, so it gets the same
        // interstitial handling as the back key.
        if (itemID == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
