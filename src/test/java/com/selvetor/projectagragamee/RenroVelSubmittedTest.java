/*
 * Robolectric tests for the result screen shown after a test is submitted. `open` saves a student
 * profile and signs a user in, then builds `RenroVelSubmitted` with a finished test's bundle. The
 * first test starts the local `QuizServer` before opening the screen. It checks the shown counts,
 * the playing sound and the signed-in address, then waits for the score-post toast and reads the
 * toppers list back from the server. The second test leaves no server running, so the post fails
 * and an error toast appears.
 */
package com.selvetor.projectagragamee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import quizserver.QuizServer;

@RunWith(RobolectricTestRunner.class)
public class RenroVelSubmittedTest {

    @Before
    public void setUp() {
        // With frames paused, the clock and frame callbacks move only when the test idles the
        // looper.
        ShadowChoreographer.setPaused(true);
        // The shadow player plays any source it is told about; this one knows every source.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    /** Opens the result screen with the bundle RenroVel builds on submit, for a signed-in user with a saved profile. */
    static RenroVelSubmitted open(String testId, String email) {
        // The screen posts the score with this saved name and school, so the toppers JSON checked
        // later must contain "Meera S" and "City School".
        RuntimeEnvironment.getApplication().getSharedPreferences("profileData", Context.MODE_PRIVATE).edit()
                .putString("studentNameKey", "Meera S").putString("studentSchoolKey", "City School")
                .putInt("studentClassKey", 9).apply();
        // Creating the user also signs it in, and the first test expects the screen's `userId` to
        // equal this address.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1");
        Bundle b = new Bundle();
        b.putString("TestId", testId);
        b.putString("TestHeading", "Physics weekly");
        b.putString("TestDateDuration", "16.12.2026 10:00 - 10:30");
        b.putString("TestMinutesTotalQuestions", "30 Minutes, 3 Questions");
        b.putString("Dated", "16.12.2026");
        b.putString("StartTime", "10:00");
        b.putString("EndTime", "10:30");
        // With 4 marks for a right answer and 1 taken for a wrong one, a score of 3 means one
        // right and one wrong answer: 4 - 1 = 3.
        b.putInt("TestTotalMarks", 12);
        b.putInt("MarksForRight", 4);
        b.putInt("MarksForWrong", 1);
        // Two of the three questions were attempted, so the screen should show 1 unattended (3 -
        // 2).
        b.putInt("CountAttempted", 2);
        b.putString("TotalQuestions", "3");
        b.putInt("Score", 3);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RenroVelSubmitted.class).putExtra("BUNDLE", b);
        // `setup()` runs create, start and resume, so the views are filled and the sound has
        // started when the activity is returned.
        return Robolectric.buildActivity(RenroVelSubmitted.class, i).setup().get();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void showsTheResultPlaysTheSoundAndPostsTheScore() throws IOException {
        // The server must be listening before the screen opens, because the score is posted as the
        // screen starts.
        QuizServer server = QuizServerRoute.start();
        RenroVelSubmitted result = open("711", "meera711@example.org");
        assertEquals("Physics weekly", result.headingView.getText().toString());
        assertEquals("16.12.2026 10:00 - 10:30", result.dayTimeView.getText().toString());
        assertEquals("3", result.totalQuestionsView.getText().toString());
        assertEquals("2", result.attemptedView.getText().toString());
        assertEquals("1", result.unattendedView.getText().toString());
        assertTrue(result.soundPlayer.mediaPlayer.isPlaying());
        assertEquals("meera711@example.org", result.userId);

        // The post runs asynchronously, so the looper is driven for up to 10000 ms until some
        // toast appears.
        QuizServerRoute.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        assertEquals("Score submitted", ShadowToast.getTextOfLatestToast());
        // The empty ad banner below takes no room from the results: each is seen on the screen.
        for (TextView v : new TextView[]{result.headingView, result.dayTimeView, result.totalQuestionsView,
                result.attemptedView, result.unattendedView}) {
            // `getGlobalVisibleRect` returns false when no part of the view is on screen, and the
            // positive height rules out a view squeezed to nothing on the 360x640 dp screen.
            Rect seen = new Rect();
            assertTrue(v.getGlobalVisibleRect(seen) && seen.height() > 0);
        }
        String toppers;
        // Reading the toppers list straight from the server confirms what the post stored for test
        // 711.
        try (InputStream in = new URL("http://127.0.0.1:" + server.port() + "/p5_toppers.php?testid=711").openStream()) {
            toppers = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        server.stop();
        // One entry: the saved name and school with the bundle's score of 3.
        assertEquals("[{\"username\":\"Meera S\",\"userschool\":\"City School\",\"score\":3}]", toppers);

        // `android.R.id.home` is the action-bar up button, and tapping it should finish the
        // screen.
        shadowOf(result).clickMenuItem(android.R.id.home);
        assertTrue(result.isFinishing());
    }

    @Test
    public void serverDownShowsTheErrorAndBackCloses() {
        // Starting and then stopping the server leaves its route closed, so the screen's score
        // post fails.
        QuizServerRoute.start().stop();
        RenroVelSubmitted result = open("712", "meera712@example.org");
        QuizServerRoute.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        // The failure toast is expected to begin with a Volley error class name. The assertion
        // message is the toast text itself, so a mismatch reports what was shown.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("com.android.volley."));
        result.onBackPressed();
        assertTrue(result.isFinishing());
    }
}
