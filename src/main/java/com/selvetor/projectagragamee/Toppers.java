/*
 * Displays the ranked list of top scorers for one test. onCreate reads the test's id, heading,
 * date text and maximum marks from the launching intent and fills the header views. It then wires
 * an empty list into a vertical RecyclerView through ToppersAdapter. Last, it shows a progress
 * dialog and queues a JSON array request whose URL ends in the trimmed test id. The response and
 * error listeners both receive this activity and the dialog, and the adapter reads the same
 * toppers list the activity holds.
 */
package com.selvetor.projectagragamee;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.renrovel.ui.ToppersResponseListener;
import app.renrovel.ui.ToppersErrorListener;
import app.model.QuestionItem;
import app.model.TestState;

import app.util.StringUtils;

import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;
import java.util.Objects;

public class Toppers extends AppCompatActivity {

    public String testHeading;
    public String testDateDuration;
    public int maxMarks = 0;
    public String testId;

    /**
     * Base endpoint; onCreate appends the test id, so after that the field holds the full request
     * URL.
     */
    public String url = "https://quizportal.example/appsites/projectquiz/p5_toppers.php?testid=";


    public Toolbar toolbar;
    public TextView headingView;
    public TextView testDateDurationView;
    public TextView maxMarksView;

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public ToppersAdapter adapter;

    public ArrayList<QuestionItem> toppers;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toppers);

        toolbar = (Toolbar) findViewById(R.id.toolbarToppers);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.colorWhite));

        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        // The launcher must put a Bundle under the key BUNDLE with these entries; a missing TestId
        // makes the trim below throw, and a missing MaxMarks reads as 0.
        final Bundle bundle = getIntent().getBundleExtra("BUNDLE");
        testId = bundle.getString("TestId");
        testHeading = bundle.getString("TestHeading");
        testDateDuration = bundle.getString("TestDateDuration");
        maxMarks = bundle.getInt("MaxMarks");

        headingView = findViewById(R.id.tvToppersTestHeading);
        testDateDurationView = findViewById(R.id.tvToppersTestDateDuration);
        maxMarksView = findViewById(R.id.tvTopperMaxMarks);


        headingView.setText(testHeading);
        testDateDurationView.setText(testDateDuration);
        // With maxMarks 100 this shows "Maximum Marks : 100".
        maxMarksView.setText(StringUtils.newBuilderFrom("Maximum Marks : ").append(maxMarks).toString());


        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewToppers);

        toppers = new ArrayList<>();
        new RecyclerView.ItemDecoration() {};
        // Orientation 1 is VERTICAL, so the list scrolls top to bottom and the orientation check
        // further down always passes.
        layoutManager = new LinearLayoutManager(this, 1, false);
        layoutManager.setOrientation(1);
        Context context = recyclerView.getContext();
        int orientation = layoutManager.getOrientation();
        new Rect();
        // The theme must provide android:attr/listDivider for list dividers
        TypedArray styledAttributes = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        if (styledAttributes.getDrawable(0) == null) {
            Log.w("DividerItem", "@android:attr/listDivider was not set in the theme used for this " + "DividerItemDecoration. Please set that attribute all call setDrawable()");
        }
        styledAttributes.recycle();
        if (orientation != 0 && orientation != 1) {
            throw new IllegalArgumentException("Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }

        // A fixed size lets RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter stores the toppers reference itself, so its item count tracks toppers.size()
        // rather than a snapshot.
        adapter = new ToppersAdapter(toppers);
        recyclerView.setAdapter(adapter);

        // For a test id of " 42 " the URL ends in testid=42.
        url += testId.trim();


        final ProgressDialog progressDialog;
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.show();

        // The dialog is shown before the request and passed to both listeners, because the
        // request's outcome reaches this screen only through those callbacks.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url, new ToppersResponseListener(this, progressDialog), new ToppersErrorListener(this, progressDialog));

        // Volley sends nothing until the request is added to a queue, which TestState does here.
        TestState.getInstance(this).addToRequestQueue(jsonArrayRequest);

    }


    /**
     * Binds each QuestionItem to one row: text as the name, hint as the school, position as the
     * marks, and the row index plus one as the rank.
     */
    public class ToppersAdapter extends RecyclerView.Adapter<ToppersAdapter.TopperViewHolder> {
        public ArrayList<QuestionItem> items;

        public int getItemCount() {
            return this.items.size();
        }

        public ToppersAdapter(ArrayList<QuestionItem> items) {
            this.items = items;
        }

        @Override
        public TopperViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            // attachToRoot is false because RecyclerView attaches the row view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.online_test_toppers, parent, false);
            return new TopperViewHolder(view);
        }

        @Override
        public void onBindViewHolder(TopperViewHolder holder, final int position) {
            // Rows are numbered from 1, so adapter position 0 shows 1 and position 4 shows 5.
            TopperViewHolder nameViewHolder = (TopperViewHolder) holder;

            //Serial Number
            nameViewHolder.positionView.setText(position + 1 + "");

            nameViewHolder.nameView.setText(this.items.get(position).text);
            nameViewHolder.schoolView.setText(this.items.get(position).hint);
            // Marks come from the item's position field, appended to an empty builder to turn the
            // int into text.
            nameViewHolder.marksView.setText(StringUtils.newBuilderFrom("").append(this.items.get(position).position).toString());

        }

        /**
         * Caches the four row TextViews once per inflated row, so binding a recycled row skips the
         * findViewById lookups.
         */
        public class TopperViewHolder extends RecyclerView.ViewHolder {

            public TextView nameView;
            public TextView schoolView;
            public TextView marksView;
            public TextView positionView;

            public TopperViewHolder(View view) {
                super(view);
                nameView = view.findViewById(R.id.tvTopperName);
                schoolView = view.findViewById(R.id.tvTopperSchool);
                marksView = view.findViewById(R.id.tvToppersMarks);
                positionView = view.findViewById(R.id.tvToppersPosition);
            }
        }
    }
}
