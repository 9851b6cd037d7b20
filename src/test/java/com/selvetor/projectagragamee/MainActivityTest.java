/*
 * Drives MainActivity under Robolectric with a newly created Firebase user and a saved profile
 * name. It checks the incoming-test card, the nav header, the picture slider, the buttons and the
 * drawer. Each test launches the activity through launch and reads its views, and text joins the
 * five card fields so one comparison covers them all. TestState is static and shared by every
 * launch in a test, so setUp resets it, and tests that need a server request set testCount to 0
 * first. Tests that reach the network start a QuizServer through QuizServerRoute and step the
 * paused main looper with idleUntil until the expected view state appears.
 */
package com.selvetor.projectagragamee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.model.IncomingTestInfo;
import app.model.TestState;
import app.renrovel.ui.TermsAndConditionsFragment;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import java.time.Clock;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import quizserver.QuizServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Bytes served as the picture files in these tests; the assertions only need each load to end
     * with a drawable set.
     */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
    /**
     * Address of the user created in setUp, later compared with the nav header.
     */
    String email;

    @Before
    public void setUp() {
        // With frames paused, Choreographer callbacks run only as the main looper's clock is
        // advanced, so the slider and drawer tests time them with idleFor.
        ShadowChoreographer.setPaused(true);
        // Each test starts signed in as a user that no other test has used.
        email = signIn();
        saveProfile("Asha K");
        // TestState is static, so without this reset a list left by an earlier test would be
        // shown.
        TestState.testList = new ArrayList<>();
        TestState.testCount = 1; // a held, empty list: placeholders, no request
    }

    @After
    public void signOut() {
        // Clears the Firebase session so the next test's signIn starts with no current user.
        FirebaseAuth.getInstance().signOut();
    }

    static String signIn() {
        // A random UUID makes the address unique, so account creation does not meet an existing
        // user from another test or run.
        String email = UUID.randomUUID() + "@home.example";
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1");
        return email;
    }

    static void saveProfile(String name) {
        // commit writes synchronously, so the activity launched right after reads the name; the
        // "Asha K" from setUp appears as navUserFullName.
        RuntimeEnvironment.getApplication().getSharedPreferences("profileData", Context.MODE_PRIVATE)
                .edit().putString("studentNameKey", name).commit();
    }

    static IncomingTestInfo test(String title, LocalDateTime start) {
        IncomingTestInfo t = new IncomingTestInfo();
        t.title = title;
        // Day and time are zero-padded, e.g. 5 March 2031 at 08:05 gives testDate "05.03.2031" and
        // startTime "08:05".
        t.testDate = String.format("%02d.%02d.%d", start.getDayOfMonth(), start.getMonthValue(), start.getYear());
        t.startTime = String.format("%02d:%02d", start.getHour(), start.getMinute());
        // Every test built here ends at 23:59, which is why the held-list card reads
        // (08:05-23:59).
        t.endTime = "23:59";
        t.teacherName = "Mr Rao";
        t.teacherPost = "Lecturer";
        t.schoolName = "GHS";
        t.picName = "";
        return t;
    }

    static MainActivity launch() {
        // setup takes the activity through create, start and resume and makes it visible, so the
        // dialogs and requests begun in onCreate are already under way on return.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static String text(MainActivity main) {
        // Fields are joined with |; NONE is the placeholder text followed by four dashed fields.
        return main.testDetailsText.getText() + "|" + main.testDateTimeText.getText() + "|" + main.teacherNameText.getText()
                + "|" + main.teacherPostText.getText() + "|" + main.schoolNameText.getText();
    }

    static final String NONE = "No Information Available, keep checking...|--------|--------|--------|--------";

    @Test
    public void loadsTheTestsNotStartedBeforeTheServerTime() {
        QuizServer server = QuizServerRoute.start();
        // Fixing the server clock at 10 March 2031, 10:00 makes the not-yet-started cut
        // independent of the date the suite runs.
        server.clock = Clock.fixed(LocalDateTime.of(2031, 3, 10, 10, 0).atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault());
        // Test 7 starts at 09:30, half an hour before the server's time, so the fetch drops it and
        // the card stays at NONE.
        server.addTest(7, "Optics", 10, LocalDateTime.of(2031, 3, 10, 9, 30), LocalDateTime.of(2031, 3, 10, 10, 30), 30, 40, 4, 1,
                "Mr Rao", "Lecturer", "GHS", "t.png");
        server.addPicture("t.png", PNG);
        // Zero, rather than setUp's held count, makes this launch request tests from the server.
        TestState.testCount = 0;
        MainActivity main = launch();
        // The latest dialog right after launch is the loading dialog; the card is filled only once
        // it closes.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        QuizServerRoute.idleUntil(() -> !loading.isShowing(), 10000);
        assertEquals(NONE, text(main));

        // Test 8 starts on 12 March at 11:00, after the server's time, so the second launch shows
        // it.
        server.addTest(8, "Waves", 10, LocalDateTime.of(2031, 3, 12, 11, 0), LocalDateTime.of(2031, 3, 12, 12, 0), 30, 40, 4, 1,
                "Ms Iyer", "Principal", "KV School", "t.png");
        main = launch();
        Dialog loading2 = ShadowDialog.getLatestDialog();
        MainActivity shown = main;
        // Waits for the teacher image as well as the dialog, because the picture can arrive after
        // the dialog has closed.
        QuizServerRoute.idleUntil(() -> !loading2.isShowing() && shown.teacherImage.getDrawable() != null, 10000);
        server.stop();
        assertFalse(loading2.isShowing());
        // The date is shown as dd.MM.yyyy, then two spaces, then (start-end).
        assertEquals("Waves|12.03.2031  (11:00-12:00)|Ms Iyer|Principal|KV School", text(main));
        assertNotNull(main.teacherImage.getDrawable());
        // The fetched list is kept in TestState, with its single entry, for later launches.
        assertEquals(1, TestState.testCount);
        assertEquals("Waves", TestState.testList.get(0).title);
    }

    @Test
    public void networkDownShowsTheNoWifiImage() {
        // A zero count would send a request, but with the network reported down the activity shows
        // a dialog instead.
        TestState.testCount = 0;
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The image is the first child of the dialog's content view, and its drawable is
        // identified by the resource it was created from.
        ImageView img = (ImageView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(R.drawable.nowifi, shadowOf(img.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void heldListKeepsOnlyTestsAheadOfTheDeviceClock() {
        // Uses the device clock, because a held list is filtered against it and not against the
        // server.
        LocalDateTime now = LocalDateTime.now();
        // Yesterday's test has already started and is dropped, while tomorrow's test at 08:05 is
        // kept.
        TestState.testList = new ArrayList<>(Arrays.asList(test("Past", now.minusDays(1)), test("Next", now.plusDays(1).withHour(8).withMinute(5))));
        TestState.testCount = 2;
        MainActivity main = launch();
        LocalDateTime next = now.plusDays(1);
        assertEquals(String.format("Next|%02d.%02d.%d  (08:05-23:59)|Mr Rao|Lecturer|GHS", next.getDayOfMonth(), next.getMonthValue(),
                next.getYear()), text(main));
        // Dropping Past updates both TestState fields: the count goes from 2 to 1 and only Next
        // remains.
        assertEquals(1, TestState.testCount);
        assertEquals("Next", TestState.testList.get(0).title);

        // With only a past test held, the launch finds nothing to show, sets the count to 0 and
        // shows NONE.
        TestState.testList = new ArrayList<>(Arrays.asList(test("Past", now.minusDays(1))));
        main = launch();
        assertEquals(NONE, text(main));
        assertEquals(0, TestState.testCount);
    }

    @Test
    public void headerShowsTheUserAndAdminsAreGreeted() {
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // Marking this uid under admins before launch is what makes the activity greet with a
        // toast.
        FirebaseDatabase.getInstance().getReference().child("admins").child(uid).setValue(true);
        MainActivity main = launch();
        // Idling lets the database result reach the main thread before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hello Admin", ShadowToast.getTextOfLatestToast());
        assertEquals(email, main.navUserName.getText().toString());
        assertEquals("Asha K", main.navUserFullName.getText().toString());

        // Clears the recorded toasts so the first launch's greeting is not read as the latest
        // toast.
        ShadowToast.reset();
        // A new user with no admins entry: the launch must show no toast and must show the new
        // address.
        String other = signIn();
        main = launch();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(other, main.navUserName.getText().toString());
    }

    @Test
    public void noProfileAsksToUpdateItAndNoCloses() {
        // Clearing profileData removes the name saved in setUp, so the activity finds no profile.
        RuntimeEnvironment.getApplication().getSharedPreferences("profileData", Context.MODE_PRIVATE).edit().clear().commit();
        MainActivity main = launch();
        assertEquals("Profile not updated", main.navUserFullName.getText().toString());
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        // The negative button only dismisses the dialog: the activity keeps running and starts
        // nothing.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(ask.isShowing());
        assertFalse(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void sliderShowsFivePicturesAndMovesOnEverySixSeconds() {
        // The adapter's five items point at these files under /pics/, in the order 1.jpg to 5.jpg.
        QuizServer server = QuizServerRoute.start();
        for (int i = 1; i <= 5; i++) {
            server.addPicture(i + ".jpg", PNG);
        }
        MainActivity main = launch();
        assertEquals(5, main.adapter.getCount());
        for (int i = 0; i < 5; i++) {
            assertTrue(main.adapter.items.get(i).imageUrl.contains("/pics/" + (i + 1) + ".jpg"));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // the first frame attaches it: the cycle starts
        // At 5920 ms into the cycle the page has not moved; the next 200 ms pass the six-second
        // mark and page 1 shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5900));
        assertEquals(0, main.sliderView.getCurrentPagePosition());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, main.sliderView.getCurrentPagePosition());
        // Six more seconds give page 2, so the interval repeats from each move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(2, main.sliderView.getCurrentPagePosition());
        // findViewById returns the first slider image view, whose picture is fetched from the
        // server, so the test waits for that load.
        ImageView page = main.sliderView.findViewById(R.id.iv_auto_image_slider);
        QuizServerRoute.idleUntil(() -> page.getDrawable() != null, 5000);
        assertNotNull(page.getDrawable());
        server.stop();
    }

    @Test
    public void playStoreAndTermsButtons() {
        MainActivity main = launch();
        // The store button starts a view intent at a market search URI.
        main.playStoreButton.performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://search?q=pub:Example_Apps", store.getDataString());
        main.userImageButton.performClick();
        // The short idle lets the fragment transaction commit before the fragment list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TermsAndConditionsFragment terms = null;
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TermsAndConditionsFragment) terms = (TermsAndConditionsFragment) f;
        }
        assertTrue(terms.getDialog().isShowing());
        // The terms heading is the first child of the fragment's root view.
        assertEquals("Terms and Conditions", ((TextView) ((ViewGroup) terms.getView()).getChildAt(0)).getText().toString());
    }

    @Test
    public void drawerOpensEachScreenAndBackClosesItFirst() {
        MainActivity main = launch();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        NavigationView nav = main.findViewById(R.id.nav_view);
        // Parallel arrays: the menu item at index i must start the activity at the same index in
        // screens.
        int[] items = {R.id.nav_incoming, R.id.nav_live, R.id.nav_recent, R.id.nav_profile, R.id.nav_about};
        Class<?>[] screens = {NoIncomingQuiz.class, NoRenroVel.class, RecentTestsActivity.class, UpdateProfile.class, AboutUs.class};
        for (int i = 0; i < items.length; i++) {
            // false opens the drawer without animation, so it is open at once before the item is
            // chosen.
            drawer.openDrawer(GravityCompat.START, false);
            nav.getMenu().performIdentifierAction(items[i], 0);
            // The close after an item is animated, and settle gives it the time and steps to
            // finish.
            settle(drawer);
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        drawer.openDrawer(GravityCompat.START, false);
        // With the drawer open, back only closes it and the activity stays.
        main.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());
        // A second back, with the drawer closed, finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    static void settle(DrawerLayout drawer) {
        // Forty steps of 20 ms, 800 ms in all: each computeScroll moves the drawer's settle on
        // while the looper advances, in place of the paused frames.
        for (int i = 0; i < 40; i++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
