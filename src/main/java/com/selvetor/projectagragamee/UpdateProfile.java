/*
 * Lets the student view and edit a name, school and class kept in the private profileData
 * preferences. onCreate loads the saved values into three fields. The button's listener validates
 * them in order and, only when all pass, writes them back and opens MainActivity.
 */
package com.selvetor.projectagragamee;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import java.util.Objects;

public class UpdateProfile extends AppCompatActivity {

    public EditText nameInput;
    public EditText schoolInput;
    public EditText classInput;
    public Button updateButton;

    public SharedPreferences sharedPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_profile);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarIncomingTests);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        toolbar.setTitle("Profile Update");

        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        nameInput = findViewById(R.id.tvYourName);
        schoolInput = findViewById(R.id.tvYourSchool);
        classInput = findViewById(R.id.tvYourClass);
        updateButton = findViewById(R.id.buttonProfileUpdate);


        getApplicationContext();
        // On first use the keys are absent, so the name and school fields start empty and the
        // class field shows 0.
        sharedPreferences = getSharedPreferences("profileData", MODE_PRIVATE);
        String studentName = sharedPreferences.getString("studentNameKey", "");
        String studentSchool = sharedPreferences.getString("studentSchoolKey", "");
        int studentClass = sharedPreferences.getInt("studentClassKey", 0);

        nameInput.setText(studentName);
        schoolInput.setText(studentSchool);
        classInput.setText(studentClass + "");

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed copies are used only for the emptiness checks; the values saved
                // below are the untrimmed field text.
                String name = nameInput.getText().toString().trim();
                String school = schoolInput.getText().toString().trim();
                int studentClass;
                try {
                    // The class text is not trimmed, so input such as " 11" fails to parse and is
                    // treated as 0.
                    studentClass = Integer.parseInt(classInput.getText().toString());
                } catch (NumberFormatException e) {
                    // Empty or non-numeric input fails the class range check below
                    studentClass = 0;
                }

                // Checks run in order and stop at the first failure, so only one field shows an
                // error per tap.
                if (TextUtils.isEmpty(name)) {
                    nameInput.setError("Enter Valid Name");
                } else if (TextUtils.isEmpty(school)) {
                    schoolInput.setError("Enter Valid School Name");
                } else if (studentClass < 11 || studentClass > 12) {
                    classInput.setError("Enter Valid Class 11 or 12 ");
                } else {
                    sharedPreferences = getSharedPreferences("profileData", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("studentNameKey", nameInput.getText().toString());
                    editor.putString("studentSchoolKey", schoolInput.getText().toString());
                    // Parsing again cannot fail here, because reaching this branch means the same
                    // text already parsed to 11 or 12.
                    editor.putInt("studentClassKey", Integer.parseInt(classInput.getText().toString()));
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so the next read sees the new values.
                    editor.apply();

                    Toast.makeText(UpdateProfile.this, "Profile Updated Successfully", Toast.LENGTH_SHORT).show();
                    final Intent intent = new Intent(UpdateProfile.this, MainActivity.class);
                    // This screen is not finished, so it stays beneath MainActivity on the back
                    // stack.
                    startActivity(intent);
                }
            }
        });

    }
}
