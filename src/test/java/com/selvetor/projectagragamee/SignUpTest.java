/*
 * Tests the sign-up screen opened from the login screen. A missing email and then a missing
 * password are refused with toasts before any request. A 5-character password and an address
 * already in use fail with messages starting "Sign up failed: ". A good sign-up sends the
 * verification mail, leaves no user signed in and closes the screen. The same login screen can
 * then log the new account in and open `MainActivity`.
 */
package com.selvetor.projectagragamee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
        // Signing out before each test keeps an earlier test's user from affecting the check that
        // no one is signed in after sign-up.
        FirebaseAuth.getInstance().signOut();
    }

    /** Types the form, taps Sign up, checks the loader shows while the request runs and stays hidden after it. */
    private static void signUp(SignUp signUp, String email, String password) {
        signUp.emailField.setText(email);
        signUp.passwordField.setText(password);
        signUp.signUpButton.performClick();
        assertEquals(View.VISIBLE, signUp.loader.getVisibility());
        // 600 ms of looper time is allowed for the auth request to finish; by then the loader must
        // be hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.GONE, signUp.loader.getVisibility());
    }

    @Test
    public void signUpFromLoginMakesAnAccountThatReachesMain() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.signUpButton.performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(SignUp.class.getName(), next.getComponent().getClassName());
        SignUp signUp = Robolectric.buildActivity(SignUp.class, next).setup().get();

        // With both fields empty, the email is the first thing checked.
        signUp.signUpButton.performClick();
        assertEquals("Enter email address!", ShadowToast.getTextOfLatestToast());
        signUp.emailField.setText("new@quiz.example");
        signUp.signUpButton.performClick();
        assertEquals("Enter password!", ShadowToast.getTextOfLatestToast());
        // Neither missing-field case shows the loader.
        assertEquals(View.GONE, signUp.loader.getVisibility());

        signUp(signUp, "new@quiz.example", "short");
        // "short" has 5 characters, one fewer than required.
        assertEquals("Sign up failed: The password needs 6 or more characters.", ShadowToast.getTextOfLatestToast());
        assertFalse(signUp.isFinishing());
        signUp(signUp, "new@quiz.example", "new-pass");
        assertEquals("Verification mail sent, verify your email and log in", ShadowToast.getTextOfLatestToast());
        // After sign-up no user stays signed in; the user has to verify the email and log in.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(signUp.isFinishing());

        // The earlier login activity is reused to log in with the new account.
        LoginActivityTest.logIn(login, "new@quiz.example", "new-pass");
        assertEquals(MainActivity.class.getName(), LoginActivityTest.startedClass(login));
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void takenEmailIsRefused() {
        // Registers the address first so that signing up with it again is refused.
        LoginActivityTest.account("taken@quiz.example", "first-pass", false);
        SignUp signUp = Robolectric.buildActivity(SignUp.class).setup().get();
        signUp(signUp, "taken@quiz.example", "other-pass");
        assertEquals("Sign up failed: The email is already in use.", ShadowToast.getTextOfLatestToast());
        assertFalse(signUp.isFinishing());
    }
}
