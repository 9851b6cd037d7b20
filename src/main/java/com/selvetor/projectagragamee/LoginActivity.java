/*
 * Signs a user in with an email and password through FirebaseAuth and only lets them into
 * MainActivity once their email is verified. onCreate first checks for a user who is already
 * signed in, then builds the form and wires three buttons: two open the sign-up and password-reset
 * screens, and the login button validates the input and starts an asynchronous sign-in. The
 * loading indicator is shown before that call and hidden in its completion callback. On a
 * successful sign-in, the verification check decides whether to open MainActivity and finish, or
 * sign the user out again.
 */
package com.selvetor.projectagragamee;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.wang.avi.AVLoadingIndicatorView;

public class LoginActivity extends AppCompatActivity {

    /**
     * These views are bound in onCreate after setContentView, and the login handler reads the two
     * text fields each time it is clicked.
     */
    public EditText emailField, passwordField;
    public FirebaseAuth auth;
    public AVLoadingIndicatorView loader;
    public Button loginButton, signUpButton, resetPasswordButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        auth = FirebaseAuth.getInstance();
        FirebaseUser currentUser=auth.getCurrentUser();
        // A user who is already signed in skips the form. If isEmailVerified() is true, the user goes to
        // MainActivity. Otherwise the app shows the unverified message, calls signOut() on FirebaseAuth
        // and closes.
        if (currentUser!=null) {
            if (currentUser.isEmailVerified()){
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            } else {
                Toast.makeText(getApplicationContext(), R.string.email_unverified, Toast.LENGTH_SHORT).show();
                FirebaseAuth.getInstance().signOut();
                finish();
            }
        }
        setContentView(R.layout.activity_login);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        emailField = findViewById(R.id.email);
        passwordField = findViewById(R.id.password);
        loader = (AVLoadingIndicatorView)findViewById(R.id.loader1);
        signUpButton = findViewById(R.id.btn_signup);
        loginButton = findViewById(R.id.btn_login);
        resetPasswordButton = findViewById(R.id.btn_reset_password);
        // FirebaseAuth.getInstance() returns the shared instance for the default Firebase app, so
        // this holds the same object as the earlier assignment.
        auth = FirebaseAuth.getInstance();

        // The sign-up and reset screens are started without finish(), so Back from them returns to
        // this form.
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
                String email = emailField.getText().toString();
                final String password = passwordField.getText().toString();

                // The email is checked before the password, so only the first empty field is
                // reported and no network call is made.
                if (TextUtils.isEmpty(email)) {
                    Toast.makeText(getApplicationContext(), "Enter email address!", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(getApplicationContext(), "Enter password!", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The indicator stays visible until onComplete hides it, on both the success and
                // the failure branch.
                loader.setVisibility(View.VISIBLE);
                loader.show();

                // Sign in with email and password
                auth.signInWithEmailAndPassword(email, password)
                        .addOnCompleteListener(LoginActivity.this, new OnCompleteListener<AuthResult>() {
                            @Override
                            public void onComplete(Task<AuthResult> task) {
                                loader.setVisibility(View.GONE);
                                loader.hide();
                                if (!task.isSuccessful()) {
                                    // The failure message is chosen from the typed password's
                                    // length, not from the task's exception. For example, "abc12"
                                    // has 5 characters and gets the minimum-password error on the
                                    // field, while "abc123" gets the auth_failed toast.
                                    if (password.length() < 6) {
                                        passwordField.setError(getString(R.string.minimum_password));
                                    } else {
                                        Toast.makeText(LoginActivity.this, getString(R.string.auth_failed), Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    // A successful sign-in with isEmailVerified() false stays on this screen
                                    // after signOut() is called, so the user can try again.
                                    if (auth.getCurrentUser().isEmailVerified()){
                                        // finish() removes the login screen, so Back from
                                        // MainActivity does not return to it.
                                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                        startActivity(intent);
                                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                        finish();
                                    } else {
                                        Toast.makeText(LoginActivity.this, R.string.email_unverified, Toast.LENGTH_SHORT).show();
                                        FirebaseAuth.getInstance().signOut();
                                    }
                                }
                            }
                        });
            }
        });
    }
}
