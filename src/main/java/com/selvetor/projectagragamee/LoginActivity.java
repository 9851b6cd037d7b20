package com.selvetor.projectagragamee;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import b.b.k.j_2;

import app.model.TestState;

import c.d.b.b.k.c_2;
import c.d.d.d_2;
import c.d.d.k.c0;
import c.d.d.k.d0.a.a1;
import c.d.d.k.d0.a.h_2;
import c.d.d.k.d0.a.j0;

import com.google.firebase.auth.FirebaseAuth;
import com.wang.avi.AVLoadingIndicatorView;

import f.a.a.e_2;

public class LoginActivity extends j_2 {

    public EditText emailField, passwordField;
    public FirebaseAuth auth;
    public AVLoadingIndicatorView loader;
    public Button loginButton, signUpButton, resetPasswordButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        auth = FirebaseAuth.getInstance();
        c0 currentUser=auth.f;
        // A user who is already signed in skips the form. If c() is true, the user goes to
        // MainActivity. Otherwise the app shows the unverified message, calls c() on FirebaseAuth
        // and closes.
        if (currentUser!=null) {
            if (currentUser.c()){
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // finish() does not end this method, so the layout and listeners below are still
                // set up.
                finish();
            } else {
                e_2.g(getApplicationContext(), R.string.email_unverified, Toast.LENGTH_SHORT).show();
                FirebaseAuth.getInstance().c();
                finish();
            }
        }
        setContentView(R.layout.activity_login);
        Toolbar toolbar = findViewById(R.id.toolbar);
        v(toolbar);

        emailField = findViewById(R.id.email);
        passwordField = findViewById(R.id.password);
        loader = (AVLoadingIndicatorView)findViewById(R.id.loader1);
        signUpButton = findViewById(R.id.btn_signup);
        loginButton = findViewById(R.id.btn_login);
        resetPasswordButton = findViewById(R.id.btn_reset_password);
        auth = FirebaseAuth.getInstance();

        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, SignUp.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        resetPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, ResetPasswordActivity.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The email is not trimmed, and TextUtils.isEmpty checks only null or length 0. A
                // field of only spaces passes this check.
                String email = emailField.getText().toString();
                final String password = passwordField.getText().toString();

                if (TextUtils.isEmpty(email)) {
                    e_2.h(getApplicationContext(), "Enter email address!", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(password)) {
                    e_2.h(getApplicationContext(), "Enter password!", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The loader starts only after both checks pass, so an early return never leaves
                // it spinning.
                loader.setVisibility(View.VISIBLE);
                loader.c();

                // Sign in with email and password
                FirebaseAuth firebaseAuth = auth;
                TestState.checkNotEmpty(email);
                TestState.checkNotEmpty(password);
                h_2 authApi = firebaseAuth.e;
                d_2 firebaseApp = firebaseAuth.a;
                String tenantId = firebaseAuth.h;
                FirebaseAuth.d_2 signInCallback = firebaseAuth.new d_2();
                // The app and callback are set on the request before it is passed to authApi.
                a1 signInRequest = new j0(email, password, tenantId);
                signInRequest.c(firebaseApp);
                signInRequest.f(signInCallback);
                authApi.e(authApi.d(signInRequest), signInRequest)
                        .b(LoginActivity.this, new c_2<Object>() {
                            @Override
                            public void b(c.d.b.b.k.h_2<Object> task) {
                                // The loader is hidden first, on both success and failure.
                                loader.setVisibility(View.GONE);
                                loader.b();
                                if (!task.l()) {
                                    // The failure reason is not inspected. A password under 6
                                    // characters, such as "abc", gets a field error, and anything
                                    // longer gets the generic toast.
                                    if (password.length() < 6) {
                                        passwordField.setError(getString(R.string.minimum_password));
                                    } else {
                                        e_2.h(LoginActivity.this, getString(R.string.auth_failed), Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    // A successful sign-in with c() false stays on this screen
                                    // after c() is called, so the user can try again.
                                    if (auth.f.c()){
                                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                        startActivity(intent);
                                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                        finish();
                                    } else {
                                        e_2.b(LoginActivity.this, R.string.email_unverified, Toast.LENGTH_SHORT).show();
                                        FirebaseAuth.getInstance().c();
                                    }
                                }
                            }
                        });
            }
        });
    }
}
