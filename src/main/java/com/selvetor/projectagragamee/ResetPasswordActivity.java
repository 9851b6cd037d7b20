package com.selvetor.projectagragamee;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import app.model.TestState;

import c.d.b.b.g.e.u1;
import c.d.b.b.k.c0;
import c.d.b.b.k.c_2;
import c.d.d.d_2;
import c.d.d.k.d0.a.a1;
import c.d.d.k.d0.a.f0;
import c.d.d.k.d0.a.h_2;

import com.google.firebase.auth.FirebaseAuth;
import com.wang.avi.AVLoadingIndicatorView;

import f.a.a.e_2;

/**
 * Sends a password reset email to the address entered, through FirebaseAuth.
 */
public class ResetPasswordActivity extends AppCompatActivity {

    public EditText emailField;
    public Button resetButton;
    public Button backButton;
    public AVLoadingIndicatorView loader;
    public FirebaseAuth auth;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        emailField = (EditText) findViewById(R.id.email);
        resetButton = (Button) findViewById(R.id.btn_reset_password);
        backButton = (Button) findViewById(R.id.btn_back);
        loader = (AVLoadingIndicatorView) findViewById(R.id.loader1);

        auth = FirebaseAuth.getInstance();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String email = emailField.getText().toString().trim();

                // An empty or whitespace-only entry shows a message and returns before the loader
                // or any request starts.
                if(TextUtils.isEmpty(email)) {
                    e_2.d(getApplication(), "Enter your registered email id", 0).show();
                    return;
                }

                loader.setVisibility(View.VISIBLE);

                // Shows the loader after a short delay
                AVLoadingIndicatorView indicator = loader;
                indicator.c_4 = -1L;
                indicator.f = false;
                indicator.removeCallbacks(indicator.g);
                // The 500 ms delayed post is queued only while indicator.e is false, and e is then
                // set. Repeated taps therefore queue it once.
                if (!indicator.e) {
                    indicator.postDelayed(indicator.h, 500L);
                    indicator.e = true;
                }

                // Sends the password reset email
                FirebaseAuth firebaseAuth = auth;
                TestState.checkNotEmpty(email);
                TestState.checkNotEmpty(email);
                c.d.d.k.a_2 settings = new c.d.d.k.a_2(new c.d.d.k.a_2.a_3(null));
                int requestType = settings.k = u1.PASSWORD_RESET.c;
                h_2 authApi = firebaseAuth.e;
                d_2 firebaseApp = firebaseAuth.a;
                String authParam = firebaseAuth.h;
                settings.k = requestType;
                // The request carries the trimmed email, the reset settings built above and the
                // auth instance's h value.
                a1 operation = new f0(email, settings, authParam, "sendPasswordResetEmail");
                operation.c(firebaseApp);
                c.d.b.b.k.h_2 task = authApi.e(authApi.d(operation), operation);
                c_2 completeListener = new c_2<Void>() {
                    @Override
                    public void b(c.d.b.b.k.h_2<Void> result) {

                        if(result.l()){
                            e_2.f(ResetPasswordActivity.this, "We have sent you instructions to reset your password!",
                                    0, true).show();
                        } else {
                            e_2.f(ResetPasswordActivity.this, "Failed to send reset email!",
                                    0, true).show();
                        }
                        // Both outcomes end here, so the loader is hidden whether or not the email
                        // was sent.
                        loader.setVisibility(View.GONE);
                        loader.a();
                    }
                };
                ((c0) task).c(c.d.b.b.k.j_2.a, completeListener);

            }
        });
    }

}
