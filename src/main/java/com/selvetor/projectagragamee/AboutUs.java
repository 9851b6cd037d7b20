/*
 * Shows the about screen: sets up a toolbar with an up button, shows a progress dialog that cannot
 * be cancelled, then queues a JSON array request for developer info. The request's success and
 * error listeners both receive this activity and the dialog.
 */
package com.selvetor.projectagragamee;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.renrovel.ui.AboutUsErrorListener;
import app.renrovel.ui.AboutUsResponseListener;
import app.model.TestInfo;
import app.model.TestState;

import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AboutUs extends AppCompatActivity {

    public TextView developerView;
    public List<TestInfo> developers;
    /**
     * Fixed endpoint; JsonArrayRequest parses the response body as a JSON array, so the endpoint
     * must return one.
     */
    public String developerInfoUrl = "https://renrovel.example/appsites/quizapp/p6_developer_info.php";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        Toolbar toolbarAboutUs = (Toolbar) findViewById(R.id.toolbarAboutUs);
        toolbarAboutUs.setTitleTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        toolbarAboutUs.setTitle("About Us");
        setSupportActionBar(toolbarAboutUs);

        developers = new ArrayList<>();
        // requireNonNull fails here at once if getSupportActionBar() returns null, rather than later at the call on
        // setDisplayHomeAsUpEnabled.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        developerView = (TextView) findViewById(R.id.tvDeveloper);

        final ProgressDialog progressDialog = new ProgressDialog(AboutUs.this);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        // Not cancelable, so a back press does not dismiss the dialog; only code holding a
        // reference to it can close it.
        progressDialog.setCancelable(false);

        JsonArrayRequest developersRequest = new JsonArrayRequest(
                developerInfoUrl,
                new AboutUsResponseListener(AboutUs.this, progressDialog),
                new AboutUsErrorListener(AboutUs.this, progressDialog)
        );

        // onCreate returns without waiting for the response; the listeners run once the request
        // completes or fails.
        TestState.getInstance(AboutUs.this).addToRequestQueue(developersRequest);
    }
}
