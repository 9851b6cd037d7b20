/*
 * Tests the profile screen and the "profileData" preferences. With no profile saved,
 * `MainActivity` asks for one. Yes finishes it and opens `UpdateProfile`, which saves name, school
 * and class and returns home. The drawer header then shows the name and no new dialog appears. The
 * second test checks that fields load from saved values and that only the first bad field gets an
 * error. Failed attempts save nothing and start nothing.
 */
package com.selvetor.projectagragamee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import app.model.TestState;

import com.google.firebase.auth.FirebaseAuth;

import java.time.Duration;
import java.util.ArrayList;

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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateProfileTest {
    /**
     * This is the same preferences file the screens read and write, so the tests can seed it and
     * inspect it.
     */
    SharedPreferences prefs;

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
        // A signed-in user is needed so `MainActivity` stays open and shows its profile prompt.
        MainActivityTest.signIn();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("profileData", Context.MODE_PRIVATE);
        // Static test state is shared between tests, so it is reset to an empty list and a count
        // of 1.
        TestState.testList = new ArrayList<>();
        TestState.testCount = 1;
    }

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void homeAsksForTheProfileAndTheSavedNameShowsInTheHeader() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Yes on the profile prompt finishes the home screen and starts `UpdateProfile`.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(main.isFinishing());
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(UpdateProfile.class.getName(), open.getComponent().getClassName());

        UpdateProfile profile = Robolectric.buildActivity(UpdateProfile.class, open).setup().get();
        // With nothing saved, the name field is empty and the class field shows 0.
        assertEquals("|0", profile.nameInput.getText() + "|" + profile.classInput.getText());
        profile.nameInput.setText("Asha K");
        profile.schoolInput.setText("GHS Hubli");
        profile.classInput.setText("11");
        profile.updateButton.performClick();
        // The class is stored as an int, so "11" is read back with `getInt`.
        assertEquals("Asha K|GHS Hubli|11", prefs.getString("studentNameKey", null) + "|"
                + prefs.getString("studentSchoolKey", null) + "|" + prefs.getInt("studentClassKey", 0));
        assertEquals("Profile Updated Successfully", ShadowToast.getTextOfLatestToast());
        Intent home = shadowOf(profile).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());

        // The dialog count is taken before home reopens, and the same count afterwards shows that
        // a saved profile brings no new prompt.
        int dialogs = ShadowDialog.getShownDialogs().size();
        main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        assertEquals("Asha K", main.navUserFullName.getText().toString());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void fieldsStartFromTheSavedProfileAndTheFirstBadFieldGetsTheError() {
        // `commit` writes at once, so the screen reads these values when it is created.
        prefs.edit().putString("studentNameKey", "Ravi M").putString("studentSchoolKey", "KV School").putInt("studentClassKey", 12).commit();
        UpdateProfile profile = Robolectric.buildActivity(UpdateProfile.class).setup().get();
        assertEquals("Ravi M|KV School|12", profile.nameInput.getText() + "|" + profile.schoolInput.getText() + "|" + profile.classInput.getText());

        // A name of only a space is invalid. The school is empty as well, but only the name, the
        // first bad field, gets an error.
        profile.nameInput.setText(" ");
        profile.schoolInput.setText("");
        profile.classInput.setText("10");
        profile.updateButton.performClick();
        assertEquals("Enter Valid Name", profile.nameInput.getError().toString());
        assertNull(profile.schoolInput.getError());
        assertNull(profile.classInput.getError());

        profile.nameInput.setText("Ravi");
        profile.updateButton.performClick();
        // With the name fixed, the empty school is the next field to get an error. The class of 10
        // still shows none.
        assertEquals("Enter Valid School Name", profile.schoolInput.getError().toString());
        assertNull(profile.classInput.getError());

        profile.schoolInput.setText("KV");
        profile.updateButton.performClick();
        // Only class 11 or 12 is accepted. The expected message includes its trailing space.
        assertEquals("Enter Valid Class 11 or 12 ", profile.classInput.getError().toString());

        // None of the failed attempts saved anything or left the screen.
        assertEquals("Ravi M", prefs.getString("studentNameKey", null));
        assertNull(shadowOf(profile).getNextStartedActivity());
    }
}
