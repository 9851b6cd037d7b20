package com.selvetor.projectagragamee;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.renrovel.ui.AboutUsErrorListener;
import app.renrovel.ui.AboutUsResponseListener;
import app.model.TestInfo;
import app.model.TestState;

import b.b.k.j_2;

import c.b.b.w.g_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AboutUs extends j_2 {

    public TextView developerView;
    public List<TestInfo> developers;
    public String developerInfoUrl = "https://renrovel.example/appsites/quizapp/p6_developer_info.php";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        Toolbar toolbarAboutUs = (Toolbar) findViewById(R.id.toolbarAboutUs);
        toolbarAboutUs.setTitleTextColor(b.i.f.a_2.b(this, R.color.colorWhite));
        toolbarAboutUs.setTitle("About Us");
        v(toolbarAboutUs);

        developers = new ArrayList<>();
        // requireNonNull fails here at once if r() returns null, rather than later at the call on
        // m.
        Objects.requireNonNull(r()).m(true);
        developerView = (TextView) findViewById(R.id.tvDeveloper);

        // The user cannot cancel this dialog, and nothing in this class dismisses it. Both
        // listeners below receive it together with the activity.
        final ProgressDialog progressDialog = new ProgressDialog(AboutUs.this);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        progressDialog.setCancelable(false);

        g_2 testInfoRqst2 = new g_2(
                developerInfoUrl,
                new AboutUsResponseListener(AboutUs.this, progressDialog),
                new AboutUsErrorListener(AboutUs.this, progressDialog)
        );

        TestState.getInstance(AboutUs.this).addToRequestQueue(testInfoRqst2);
    }
}
