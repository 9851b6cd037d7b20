/*
 * Tests the password-reset screen reached from the login screen. A blank address is refused on the
 * device with one toast and the loader never shows. A registered address gets the success toast,
 * an unknown one gets the failure toast, and the back button closes the screen. `reset` also
 * checks that the loader shows while each request runs and is hidden again 600 ms later.
 */
package com.selvetor.projectagragamee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest {

    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /** Types the address, taps Reset, checks the loader shows while the request runs and stays hidden after it. */
    private static void reset(ResetPasswordActivity reset, String email) {
        reset.emailField.setText(email);
        reset.resetButton.performClick();
        assertEquals(View.VISIBLE, reset.loader.getVisibility());
        // 600 ms of looper time is allowed for the reset request to finish and post its result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.GONE, reset.loader.getVisibility());
    }

    @Test
    public void resetFromLoginAnswersForKnownAndUnknownAddressesThenBackCloses() {
        // Creates the registered account that the known-address reset expects to find.
        LoginActivityTest.account("forgot@quiz.example", "old-pass", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.resetPasswordButton.performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ResetPasswordActivity.class.getName(), next.getComponent().getClassName());
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, next).setup().get();

        // An address of only spaces counts as empty. Exactly one toast is shown, and the loader
        // stays hidden.
        reset.emailField.setText("   ");
        reset.resetButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("Enter your registered email id", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(View.GONE, reset.loader.getVisibility());

        // The spaces around the address must not make the reset fail, so a registered address with
        // them still gets the success toast.
        reset(reset, " forgot@quiz.example ");
        assertEquals("We have sent you instructions to reset your password!", ShadowToast.getTextOfLatestToast());
        reset(reset, "stranger@quiz.example");
        assertEquals("Failed to send reset email!", ShadowToast.getTextOfLatestToast());

        reset.backButton.performClick();
        assertTrue(reset.isFinishing());
    }
}
