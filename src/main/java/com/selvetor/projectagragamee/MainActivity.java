/*
 * Runs the home screen. On creation it clears the app cache directory and fills an auto-cycling
 * slider with five server image URLs. It then wires the drawer and its header to the signed-in
 * Firebase user and the saved profile, and starts a one-shot read of the "admins" node. Test data
 * lives in the static TestState holder: when TestState already reports tests, onCreate keeps only
 * those whose start is not before the device clock, writes the filtered list back and shows the
 * first one. Otherwise it queues a Volley request handled by TestListListener, or shows a
 * no-network image when offline. The cache is cleared again in onDestroy.
 */
package com.selvetor.projectagragamee;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.model.IncomingTestInfo;
import app.model.SlideImage;
import app.model.TestState;
import app.ui.slider.ImageSliderAdapter;

import com.android.volley.toolbox.JsonArrayRequest;
import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.smarteist.autoimageslider.IndicatorAnimations;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import app.renrovel.ui.AdminRoleListener;
import app.renrovel.ui.DismissDialogListener;
import app.renrovel.ui.OpenUpdateProfileListener;
import app.renrovel.ui.TermsAndConditionsFragment;
import app.renrovel.ui.TestListListener;
import app.renrovel.ui.VolleyErrorListener;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
        public Button playStoreButton;
        public CircleImageView teacherImage;
        public  boolean dataLoaded = false;

    //no test activity layout declarations
        public TextView testDetailsText, testDateTimeText, teacherNameText,
                            teacherPostText, schoolNameText;
        public CircleImageView navUserImage;
        public TextView navUserName;
        public TextView navUserFullName;


    //database data
        public String testListUrl = "https://quiz-portal.example/appsites/renrovel/p1new_incomingtestlist.php";
        /**
         * allTests is later pointed at TestState.testList itself rather than at a copy, and
         * todayTests collects the entries that pass isUpcoming.
         */
        public List<IncomingTestInfo> tests, allTests, todayTests;

        //auth
        public FirebaseAuth firebaseAuth;

        //initialize test count
        public int testCount = 0;

        //slider related
        public SliderView sliderView;
        public ImageSliderAdapter adapter;
        public ImageButton userImageButton;

    /**
     * Opened on the "profileData" file; its "studentNameKey" entry decides both the name shown in
     * the drawer header and whether the update-profile prompt appears.
     */
    public SharedPreferences profilePrefs;
    public FirebaseDatabase database;
    public DatabaseReference databaseReference;
    public AlertDialog.Builder dialogBuilder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

            Toolbar toolbar = findViewById(R.id.toolbar);

            userImageButton = findViewById(R.id.userImage2);

            setSupportActionBar(toolbar);
            //clear cached files
            try{
                // Every file and folder under the cache directory, and the directory itself, is
                // removed; any exception is swallowed so a failed cleanup does not stop the screen
                // from starting.
                File dir = getCacheDir();
                if(dir!= null && dir.isDirectory()){
                    deleteDirectory(dir);
                }
            }catch(Exception e){
            }

            playStoreButton = findViewById(R.id.btnPlayStore);

            tests = new ArrayList<>();
            allTests = new ArrayList<>();
            todayTests = new ArrayList<>();

            testDetailsText = findViewById(R.id.tvTestDetails);
            testDateTimeText = findViewById(R.id.tvTestDateTime);
            teacherNameText = findViewById(R.id.tvTeacherName);
            teacherPostText = findViewById(R.id.tvTeacherPost);

            schoolNameText = findViewById(R.id.tvSchoolName);
            teacherImage = findViewById(R.id.imgTeacher);

            sliderView = findViewById(R.id.imageSlider);

            adapter = new ImageSliderAdapter(this);

            sliderView.setSliderAdapter(adapter);
            sliderView.setIndicatorAnimation(IndicatorAnimations.THIN_WORM);
            sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
            sliderView.setAutoCycleDirection(SliderView.AUTO_CYCLE_DIRECTION_RIGHT);
            sliderView.setIndicatorSelectedColor(Color.WHITE);
            sliderView.setIndicatorUnselectedColor(Color.GRAY);
            sliderView.setScrollTimeInSec(6); //set scroll delay in seconds :
            sliderView.setAutoCycle(true);
            sliderView.startAutoCycle();

            //slider images from the server
            ArrayList<SlideImage> slideImages = new ArrayList<>();
            SlideImage sImage;


            // Builds five URLs: i from 0 to 4 gives pics/1.jpg through pics/5.jpg, each with the
            // same fixed query string appended.
            for( int i = 0; i < 5; i++ ){
                String imgUrl = "https://quiz-portal.example/appsites/renrovel/pics/"
                        + ("" + (i + 1)) + ".jpg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260";
                sImage = new SlideImage();
                sImage.imageUrl = imgUrl;
                slideImages.add(sImage);
            }

            // The list is assigned straight to the adapter's field, so notifyDataSetChanged is
            // needed for the already attached slider to redraw.
            adapter.items = slideImages;
            adapter.notifyDataSetChanged();

            //set firebase auth reference
            firebaseAuth = FirebaseAuth.getInstance();

            // Tapping the top-bar user image opens the terms and conditions as a dialog fragment.
            userImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TermsAndConditionsFragment termsFragment = new TermsAndConditionsFragment();

                    termsFragment.show(getSupportFragmentManager(), termsFragment.getTag());
                }
            });

            playStoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent playStoreIntent = new Intent(Intent.ACTION_VIEW);
                    // Opens a publisher search through the market: URI scheme, which the Play
                    // Store app handles.
                    playStoreIntent.setData(Uri.parse("market://search?q=pub:Example_Apps"));
                    startActivity(playStoreIntent);
                }
            });

            //set firebase auth reference
            firebaseAuth = FirebaseAuth.getInstance();

        database = FirebaseDatabase.getInstance();
        databaseReference = database.getReference();

//            check for admin role

            DatabaseReference ref = databaseReference.child("admins");

            // Reads the "admins" node once and hands the result to AdminRoleListener, which
            // receives this activity; later changes under the node are not delivered to it.
            ref.addListenerForSingleValueEvent(new AdminRoleListener(this));

            //now navigation

            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            // The toggle links the drawer to the toolbar, and syncState sets the menu icon to
            // match the drawer's current open or closed state.
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.addDrawerListener(toggle);
            toggle.syncState();

            NavigationView navigationView = findViewById(R.id.nav_view);

            View header = navigationView.getHeaderView(0);


//            find profile picture view
            navUserImage = navigationView.getHeaderView(0).findViewById(R.id.imageView);
            navUserName = header.findViewById(R.id.text_user_name);

            //Find Full Name view from nav menu
            navUserFullName = header.findViewById(R.id.tvUserFullName);

        //Get user details

        FirebaseUser firebaseUser = Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser());

        // The requireNonNull above throws NullPointerException when no user is signed in, so this
        // screen relies on sign-in having already happened; the header shows the account email.
        navUserName.setText(firebaseUser.getEmail());

            getApplicationContext();
            profilePrefs = getSharedPreferences("profileData", Context.MODE_PRIVATE);

            // When no name is stored, the default "Profile not updated" is shown, and the check
            // below then also offers the update-profile dialog.
            String nameDisplay = profilePrefs.getString("studentNameKey", "Profile not updated");

            navUserFullName.setText(nameDisplay);

            //no profile saved: ask to update it now
            if (!profilePrefs.contains("studentNameKey")) {
                // The Yes and No handlers are separate listener classes that each receive this
                // activity.
                dialogBuilder = new AlertDialog.Builder(this);
                dialogBuilder.setMessage("Your profile is not updated. Update it now?")
                        .setTitle("Update Profile ?")
                        .setPositiveButton("Yes", new OpenUpdateProfileListener(this))
                        .setNegativeButton("No", new DismissDialogListener(this));
                dialogBuilder.create().show();
            }

            navigationView.setNavigationItemSelectedListener(this);


        // TestState is a static holder shared across screens; a testCount above zero there tells
        // this screen a list is already loaded, so the network fetch is skipped.
        allTests = TestState.testList;
        testCount = TestState.testCount;
        //Now set test details to display in text box;
        if(testCount > 0) {
            //keep only the tests that have not started yet
            if(allTests.size() > 0) {

                // Each stored test is kept only if isUpcoming finds its start is not before the
                // device time; for example, a test starting at 09:30 is dropped once the clock
                // passes 09:30:00.
                for (int i = 0; i < allTests.size(); i++) {
                    String date = allTests.get(i).testDate;
                    String startTime = allTests.get(i).startTime;

                    if (isUpcoming(date, startTime)) {
                        todayTests.add(allTests.get(i));
                    }

                }

                // Writes the filtered list and its size back, so later readers see only upcoming
                // tests; if none remain the count becomes 0 and the next onCreate fetches from the
                // server instead.
                TestState.testList = todayTests;
                TestState.testCount = TestState.testList.size();

                if (todayTests.size() > 0) {
                    // The first remaining test, in list order, is copied into TestState's
                    // single-test fields, which the display block below reads.
                    TestState.testTitle = todayTests.get(0).title;
                    TestState.testDate = todayTests.get(0).testDate;
                    TestState.startTime = todayTests.get(0).startTime;
                    TestState.endTime = todayTests.get(0).endTime;
                    TestState.teacherName = todayTests.get(0).teacherName;
                    TestState.teacherPost = todayTests.get(0).teacherPost;
                    TestState.schoolName = todayTests.get(0).schoolName;
                    TestState.pictureName = todayTests.get(0).picName;
                } else {
                    // Placeholders shown when every stored test has already started.
                    testDetailsText.setText("No Information Available, keep checking...");
                    testDateTimeText.setText("--------");
                    teacherNameText.setText("--------");
                    teacherPostText.setText("-------- ");
                    teacherPostText.setText("--------");

                    schoolNameText.setText("--------");
                }

                if (todayTests.size() > 0) TestState.testList = todayTests;
            }else{
                // Reached when testCount was positive but the stored list itself was empty.
                testDetailsText.setText("No Information Available, keep checking...");
                testDateTimeText.setText("--------");
                teacherNameText.setText("--------");
                teacherPostText.setText("-------- ");
                teacherPostText.setText("--------");

                schoolNameText.setText("--------");
            }

                //show the first upcoming test
                if (todayTests.size() > 0) {
                    // Runs only when the filter kept something, so the TestState fields were just
                    // set from the first entry of todayTests; the date line reads as date, two
                    // spaces, then (start-end).
                    testDetailsText.setText(TestState.testTitle);
                    testDateTimeText.setText(TestState.testDate + "  (" + TestState.startTime + "-" + TestState.endTime + ")");
                    teacherNameText.setText(TestState.teacherName);
                    teacherPostText.setText(TestState.teacherPost);

                    schoolNameText.setText(TestState.schoolName);
                    // An empty picture name skips the Glide load, leaving whatever image the
                    // layout gave teacherImage.
                    if (!TestState.pictureName.isEmpty())
                        Glide.with(this)
                                .load("https://quiz-portal.example/appsites/renrovel/pics/" + TestState.pictureName)
                                .into(teacherImage);
                }
        }else{

            //get the test list from the server
            if (isNetworkAvailable(this)) {
                // Display a progress dialog to inform the user that we are syncing data
                final ProgressDialog progress = new ProgressDialog(this);
                progress.setMessage("Loading...");
                progress.show();
                // Cancelling is turned off so the user cannot dismiss the dialog while the request
                // is pending; the same dialog is passed to TestListListener below.
                progress.setCancelable(false);

                // TestListListener receives this activity twice along with the progress dialog,
                // and errors go to VolleyErrorListener; the request runs on the queue obtained
                // from TestState.
                JsonArrayRequest incomingListRequest = new JsonArrayRequest(testListUrl, new TestListListener(this, progress, this),
                        new VolleyErrorListener(this));
                TestState.getRequestQueue(this).add(incomingListRequest);
            }else{
                // Offline with no stored tests: nothing is fetched, and only the no-network image
                // is shown.
                showNoInternetDialog();
            }


        }

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Each known drawer item opens its own activity; an unknown id opens nothing but still
        // closes the drawer. Returning false tells NavigationView not to mark the tapped item as
        // selected.
        int id = item.getItemId();
        if (id == R.id.nav_incoming) {
            startActivity(new Intent(this, NoIncomingQuiz.class));
        } else if (id == R.id.nav_live) {
            startActivity(new Intent(this, NoRenroVel.class));
        } else if (id == R.id.nav_recent) {
            startActivity(new Intent(this, RecentTestsActivity.class));
        } else if (id == R.id.nav_profile) {
            startActivity(new Intent(this, UpdateProfile.class));
        } else if (id == R.id.nav_about) {
            startActivity(new Intent(this, AboutUs.class));
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        return true;
    }

    //deleting cache

    @Override
    public void onDestroy()
    {
        super.onDestroy();
//        delete cache directory
        try{
            // Same cleanup as in onCreate, run after super.onDestroy; any error is ignored.
            File dir = getCacheDir();
            if(dir!= null && dir.isDirectory()){
                deleteDirectory(dir);
            }
        }catch(Exception e){
        }
    }

    /**
     * Deletes depth-first, because File.delete fails on a non-empty directory, so a folder's
     * children are removed before the folder itself. The first child that cannot be deleted makes
     * the call return false, leaving the remaining siblings and the parent in place. A plain file
     * skips the loop and is deleted directly.
     */
    public static boolean deleteDirectory(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDirectory(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    //called when user press back
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer; only with the drawer closed does it fall through to
        // the default back behaviour.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    //endTime is not used; only the start is compared with the given system time
    public static boolean isWithinWindow(MainActivity activity, String testDate, String startTime, String endTime, String curTimeDate)
    {
        // Static entry point that needs an instance only to reach the final isStartAfter method.
        return activity.isStartAfter(testDate, startTime, curTimeDate);
    }

    //Check if the test start is not before the given system time
    public final boolean isStartAfter(String testDate, String startTime, String curTimeDate)
    {
        // Both strings must match dd.MM.yyyy, HH:mm:ss exactly because lenient parsing is off, so
        // an out-of-range field such as hour 25 fails instead of rolling over into the next day.
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy, HH:mm:ss");
        sdf.setLenient(false);
        Date sysDate = null, testDate1 = null;
        // startTime is expected as HH:mm, and ":00" supplies the seconds; for example, "09:30"
        // becomes "09:30:00" after the date and a comma.
        String testDateAsString = testDate + ", " + startTime + ":00";
        long sysTime = 0, testingTime = 0;

        try {
            sysDate = sdf.parse(curTimeDate);
            testDate1 = sdf.parse(testDateAsString);

            sysTime = sysDate.getTime();
            testingTime = testDate1.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If either parse throws, the exception is only printed and both times stay 0, since they
        // are assigned only after both parses succeed, so the method returns true.
        return testingTime >= sysTime;
    }

//Check if the test start is not before the present time
    public final boolean isUpcoming(String testDate, String startTime)
    {
        Calendar c = Calendar.getInstance();

        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy, HH:mm:ss");
        sdf.setLenient(false);

        // Formatting the current time and parsing it back drops milliseconds, so a test whose
        // start falls in the current second still counts as upcoming.
        String curTimeDate = sdf.format(c.getTime());
        Date sysDate = null, testDate1 = null;

        String testDateAsString = testDate + ", " + startTime + ":00";
        long sysTime = 0, testingTime = 0;

        try {
            sysDate = sdf.parse(curTimeDate);
            testDate1 = sdf.parse(testDateAsString);


            sysTime = sysDate.getTime();
            testingTime = testDate1.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Same parse rules as isStartAfter, including returning true when a string does not parse;
        // here the reference time is the device clock rather than a passed-in value.
        return testingTime >= sysTime;
    }

    public void showNoInternetDialog(){
        // Builds a bare dialog with no title and a transparent background whose only content is a
        // 400 by 400 pixel no-wifi image. Its dismiss listener does nothing, so closing it only
        // hides the image and no retry follows.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        ImageView img = new ImageView(this);
        img.setImageResource(R.drawable.nowifi);
        dialog.addContentView(img, new RelativeLayout.LayoutParams(400, 400));
        dialog.show();
    }

    public boolean isNetworkAvailable(Context networkContext){
        // A network counts as available only when getActiveNetworkInfo returns a non-null entry
        // that reports itself connected; null means there is no default network.
        ConnectivityManager conMgr = (ConnectivityManager) networkContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        return conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isConnected();
    }
}
