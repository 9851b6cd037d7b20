/*
 * Shows a brief animated intro, then hands off to the login screen. onCreate starts a loading
 * indicator and a slide-in animation on two text views. It also posts a delayed task that launches
 * LoginActivity and closes this screen, so nothing else needs to call into it.
 */
package com.selvetor.projectagragamee;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.wang.avi.AVLoadingIndicatorView;

public class SplashActivity extends AppCompatActivity {

    public AVLoadingIndicatorView loadingIndicator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        loadingIndicator = findViewById(R.id.avi);
        loadingIndicator.show();

        Animation fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha);
        fadeAnimation.reset();
        ConstraintLayout constraintLayout = findViewById(R.id.lin_lay);
        constraintLayout.clearAnimation();


        // One Animation instance drives both text views, so they move together; reset rewinds it
        // before it is reused.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.translate);
        animation.reset();
        TextView textView2 = findViewById(R.id.textView2);
        TextView appNameView = findViewById(R.id.textViewAgragamee);
        textView2.clearAnimation();
        textView2.startAnimation(animation);
        appNameView.clearAnimation();
        appNameView.startAnimation(animation);


        // The no-argument Handler binds to the looper of the thread running onCreate, the main
        // thread, so the task runs on the UI thread after 2090 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                loadingIndicator.hide();
                // Finishing removes the splash from the back stack, so Back from login does not
                // return here; the fade set below replaces the transition that
                // FLAG_ACTIVITY_NO_ANIMATION suppressed.
                finish();

                //Add smooth animation while transitioning the activities
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

            }
        }, 2090);
    }
}
