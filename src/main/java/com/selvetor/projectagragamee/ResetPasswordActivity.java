/*
 * Sends a Firebase Authentication password-reset email to the address the user types. The reset
 * button rejects an empty entry with a toast. Otherwise it shows the loading indicator, calls
 * sendPasswordResetEmail, and in the completion callback shows a success or failure toast and
 * hides the indicator. The back button just finishes the activity.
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
import com.google.firebase.auth.FirebaseAuth;
import com.wang.avi.AVLoadingIndicatorView;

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
                // Trimmed first, so an entry of only spaces counts as empty and no request is
                // sent.
                final String email = emailField.getText().toString().trim();

                if(TextUtils.isEmpty(email)) {
                    // A duration of 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(getApplication(), "Enter your registered email id", 0).show();
                    return;
                }

                loader.setVisibility(View.VISIBLE);

                // Shows the loader after a short delay
                loader.show();

                // Sends the password reset email
                OnCompleteListener<Void> completeListener = new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> result) {

                        if(result.isSuccessful()){
                            Toast.makeText(ResetPasswordActivity.this, "We have sent you instructions to reset your password!",
                                    0).show();
                        } else {
                            Toast.makeText(ResetPasswordActivity.this, "Failed to send reset email!",
                                    0).show();
                        }
                        // This runs on success and failure alike, so the indicator is hidden once
                        // the request completes, whatever the outcome.
                        loader.setVisibility(View.GONE);
                        loader.hide();
                    }
                };
                // Without an executor, the Task calls the listener on the main thread, which lets
                // the callback update views and show toasts.
                auth.sendPasswordResetEmail(email).addOnCompleteListener(completeListener);

            }
        });
    }

}
