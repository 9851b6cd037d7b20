/*
 * Tests the toppers screen for a past test. Scores for two tests are posted to the local server.
 * The screen is then opened with the intent that the first recent-tests row's toppers view starts.
 * After the loading dialog closes, the test checks the heading, date and duration, and maximum
 * marks, then checks that only test 11's scores are listed, ranked highest first.
 */
package com.selvetor.projectagragamee;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import quizserver.QuizServer;

@RunWith(RobolectricTestRunner.class)
public class ToppersTest {

    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /** Posts a score to p4 as a submitted test does. */
    static void postScore(QuizServer server, int testId, String name, String school, int score) {
        try {
            // The body is form-encoded, and `URLEncoder` turns the space in "Asha K" into '+'.
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port()
                    + "/appsites/quizapp/p4_insert_test_score.php").openConnection();
            // Enabling output makes `HttpURLConnection` send a POST with the body written below.
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(("testid=" + testId + "&username=" + URLEncoder.encode(name, StandardCharsets.UTF_8)
                        + "&userschool=" + URLEncoder.encode(school, StandardCharsets.UTF_8) + "&score=" + score)
                        .getBytes(StandardCharsets.UTF_8));
            }
            // `getResponseCode` completes the request, and each post must return 200. Any
            // IOException is rethrown unchecked, so callers need no throws clause.
            assertEquals(200, c.getResponseCode());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void listsTheTestsScoresHighestFirst() {
        QuizServer server = RecentTestsTest.serverWithTwoPastTests();
        postScore(server, 11, "Asha K", "City School", 6);
        postScore(server, 11, "Ravi M", "Hill School", 9);
        // This score belongs to test 12, so the list for test 11 must leave it out: only 2 rows.
        postScore(server, 12, "Other test", "Hill School", 5);
        RecentTestsActivity recent = RecentTestsTest.openRecentTests();
        Intent open = RecentTestsTest.click(recent, RecentTestsTest.row(recent, 0).toppersView);

        Toppers toppers = Robolectric.buildActivity(Toppers.class, open).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        // Loading shows a dialog, and the test waits up to 10000 ms for it to close.
        QuizServerRoute.idleUntil(() -> !loading.isShowing(), 10000);
        server.stop();
        assertEquals("Algebra", toppers.headingView.getText().toString());
        assertEquals("05.03.2024 (09:00 - 09:30)", toppers.testDateDurationView.getText().toString());
        assertEquals("Maximum Marks : 10", toppers.maxMarksView.getText().toString());
        assertEquals(2, toppers.adapter.getItemCount());
        // Ravi's 9 ranks first and Asha's 6 second, even though Asha's score was posted first.
        String[][] expected = {{"1", "Ravi M", "Hill School", "9"}, {"2", "Asha K", "City School", "6"}};
        for (int i = 0; i < 2; i++) {
            Toppers.ToppersAdapter.TopperViewHolder row = RecentQuizTest.row(toppers.adapter, toppers.recyclerView, i);
            assertEquals(expected[i][0], row.positionView.getText().toString());
            assertEquals(expected[i][1], row.nameView.getText().toString());
            assertEquals(expected[i][2], row.schoolView.getText().toString());
            assertEquals(expected[i][3], row.marksView.getText().toString());
        }
    }
}
