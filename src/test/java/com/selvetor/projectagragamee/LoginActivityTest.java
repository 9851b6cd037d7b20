/*
 * Covers the splash-to-login path and LoginActivity's outcomes against Firebase Authentication.
 * Each case starts signed out, makes an account with account, then fills the form through logIn,
 * which also checks that the loader shows during the request and is gone after it. Empty fields
 * give toasts, a short password sets a field error, and a wrong password or unknown account gives
 * the auth_failed toast. A verified account reaches MainActivity and skips the form on the next
 * launch, while an unverified one is signed out with a toast.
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
public class LoginActivityTest {

    private final FirebaseAuth auth = FirebaseAuth.getInstance();

    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
        // LoginActivity acts on whoever is signed in as soon as it opens, so each case must start
        // with nobody.
        auth.signOut();
    }

    /** Makes an account through the stand-in, verified or not, and leaves nobody signed in. */
    static void account(String email, String password, boolean verified) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        if (verified) {
            // getResult is read at once, so the creation task must already be complete here.
            auth.createUserWithEmailAndPassword(email, password).getResult().getUser().sendEmailVerification();
        } else {
            auth.createUserWithEmailAndPassword(email, password);
        }
        // Creating an account signs it in, so sign out before the screen under test opens.
        auth.signOut();
    }

    /** Types the form, taps Login, checks the loader shows while the request runs and stays hidden after it. */
    static void logIn(LoginActivity login, String email, String password) {
        login.emailField.setText(email);
        login.passwordField.setText(password);
        login.loginButton.performClick();
        assertEquals(View.VISIBLE, login.loader.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.GONE, login.loader.getVisibility());
    }

    static String startedClass(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void splashOpensTheFormWhichRefusesEmptyFieldsAndWrongPasswords() {
        account("wrong@quiz.example", "right-pass", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 2100 ms of idling gets past the splash screen, after which it has started the login
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertFalse(login.isFinishing());

        // An empty email is refused before the password is even looked at.
        login.loginButton.performClick();
        assertEquals("Enter email address!", ShadowToast.getTextOfLatestToast());
        login.emailField.setText("wrong@quiz.example");
        login.loginButton.performClick();
        assertEquals("Enter password!", ShadowToast.getTextOfLatestToast());
        // Idling shows neither refusal started a request: the loader stays gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.GONE, login.loader.getVisibility());
        assertEquals(2, ShadowToast.shownToastCount());

        // A 3-character password is stopped with a field error, not a toast, so the count stays 2.
        logIn(login, "wrong@quiz.example", "abc");
        assertEquals(login.getString(R.string.minimum_password), login.passwordField.getError().toString());
        assertEquals(2, ShadowToast.shownToastCount());
        logIn(login, "wrong@quiz.example", "wrong-pass");
        assertEquals(login.getString(R.string.auth_failed), ShadowToast.getTextOfLatestToast());
        // An unknown account fails the same way as a wrong password, making 4 toasts.
        logIn(login, "nobody@quiz.example", "right-pass");
        assertEquals(4, ShadowToast.shownToastCount());
        assertEquals(login.getString(R.string.auth_failed), ShadowToast.getTextOfLatestToast());
        // After all four failures nobody is signed in and the form stays open.
        assertNull(auth.getCurrentUser());
        assertNull(startedClass(login));
        assertFalse(login.isFinishing());
    }

    @Test
    public void verifiedAccountReachesMainAndLaterSkipsTheForm() {
        account("verified@quiz.example", "right-pass", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, "verified@quiz.example", "right-pass");
        assertEquals(MainActivity.class.getName(), startedClass(login));
        assertTrue(login.isFinishing());
        assertEquals("verified@quiz.example", auth.getCurrentUser().getEmail());

        // With the user still signed in, a new LoginActivity opens MainActivity at once and
        // finishes.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), startedClass(again));
        assertTrue(again.isFinishing());
        auth.signOut();
    }

    @Test
    public void unverifiedAccountIsSignedOut() {
        account("unverified@quiz.example", "right-pass", false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, "unverified@quiz.example", "right-pass");
        // The right password for an unverified account still ends in a toast and a sign-out, and
        // the form stays open.
        assertEquals(login.getString(R.string.email_unverified), ShadowToast.getTextOfLatestToast());
        assertNull(auth.getCurrentUser());
        assertNull(startedClass(login));
        assertFalse(login.isFinishing());

        // Still signed in from before, unverified: the toast, signed out, the screen closes.
        auth.signInWithEmailAndPassword("unverified@quiz.example", "right-pass");
        ShadowToast.reset();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(login.getString(R.string.email_unverified), ShadowToast.getTextOfLatestToast());
        assertNull(auth.getCurrentUser());
        assertNull(startedClass(again));
        // Unlike the form case, this launch closes itself.
        assertTrue(again.isFinishing());
    }
}
