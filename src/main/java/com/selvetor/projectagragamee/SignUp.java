/*
 * Checks that the email and password fields are filled, then asks Firebase Authentication to
 * create the account while a loader shows. When the task completes the loader hides; a failure
 * shows the exception's message, and success sends the verification mail, signs out and closes the
 * screen. The back button and a successful sign-up both just finish, so the user lands on whatever
 * screen started this one.
 */
package com.selvetor.projectagragamee;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Creates an email and password account, sends its verification mail and returns to the login.
 */
public class SignUp extends AppCompatActivity {

    public EditText emailField, passwordField;
    public FirebaseAuth auth;
    public AVLoadingIndicatorView loader;
    public Button signUpButton, backToLoginButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        emailField = findViewById(R.id.signUpEmail);
        passwordField = findViewById(R.id.signUpPassword);
        loader = (AVLoadingIndicatorView)findViewById(R.id.signUpLoader);
        signUpButton = findViewById(R.id.buttonSignUp);
        backToLoginButton = findViewById(R.id.buttonBackToLogin);
        auth = FirebaseAuth.getInstance();

        backToLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes this screen; nothing typed is kept.
                finish();
            }
        });

        signUpButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                String email = emailField.getText().toString();
                String password = passwordField.getText().toString();

                // isEmpty only rejects zero-length text, so a value of spaces alone passes this
                // check.
                if (TextUtils.isEmpty(email)) {
                    Toast.makeText(getApplicationContext(), "Enter email address!", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(getApplicationContext(), "Enter password!", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Shown only after both checks pass, so an early return never leaves it visible.
                loader.setVisibility(View.VISIBLE);
                loader.show();

                // Create the account, then send its verification mail
                auth.createUserWithEmailAndPassword(email, password)
                        .addOnCompleteListener(SignUp.this, new OnCompleteListener<AuthResult>() {
                            // Registered with SignUp.this as its activity, this callback is
                            // dropped if the activity stops before the task ends.
                            @Override
                            public void onComplete(Task<AuthResult> task) {
                                // Hidden first on both paths, so the loader never stays up after a
                                // result.
                                loader.setVisibility(View.GONE);
                                loader.hide();
                                if (!task.isSuccessful()) {
                                    // The failure reason text is appended to the toast as given.
                                    Toast.makeText(SignUp.this, "Sign up failed: " + task.getException().getMessage(), Toast.LENGTH_LONG).show();
                                } else {
                                    // The new account is signed in; it signs out so that the login
                                    // screen asks for the verified account's password.
                                    task.getResult().getUser().sendEmailVerification();
                                    // The toast shows as soon as the mail is requested; the send
                                    // result is not waited for.
                                    Toast.makeText(SignUp.this, "Verification mail sent, verify your email and log in", Toast.LENGTH_LONG).show();
                                    auth.signOut();
                                    finish();
                                }
                            }
                        });
            }
        });
    }
}
