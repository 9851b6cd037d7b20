/*
 * Drives NoIncomingQuiz and IncomingTestActivity against a local quiz server whose clock is
 * pinned, so which tests count as incoming and each row's countdown are fixed. NoIncomingQuiz
 * either shows its empty view with a refresh button or, once the server lists incoming tests,
 * starts IncomingTestActivity with them in its bundle and finishes. The rows show each test's
 * details, count down to its start, and reopen NoIncomingQuiz when a countdown ends. LiveTestsTest
 * reuses NOW, serverAt and test.
 */
package com.selvetor.projectagragamee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Clock;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.model.IncomingTestInfo;
import quizserver.QuizServer;

@RunWith(RobolectricTestRunner.class)
public class IncomingTestsTest {

    /**
     * The one reference time; server clocks and test windows are set as offsets from it.
     */
    static final LocalDateTime NOW = LocalDateTime.of(2030, 6, 12, 10, 0, 0);

    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    static QuizServer serverAt(LocalDateTime now) {
        QuizServer server = QuizServerRoute.start();
        // Fixes the server's clock at the given time in the default zone, so every request sees
        // the same now.
        server.clock = Clock.fixed(now.atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault());
        return server;
    }

    static void test(QuizServer server, int id, LocalDateTime start, LocalDateTime end) {
        // Fields follow from the id: with id 4 the title is Test 4, with 14 questions and 24
        // minutes, while marks 40, 4 right and 1 wrong are the same for every test.
        server.addTest(id, "Test " + id, 10 + id, start, end, 20 + id, 40, 4, 1, "Teacher " + id, "Post", "School " + id, "t" + id + ".png");
    }

    static void idleUntilLoaded() {
        // Must run after the activity has shown its loading dialog, since it takes whichever
        // dialog is latest.
        Dialog loading = ShadowDialog.getLatestDialog();
        QuizServerRoute.idleUntil(() -> !loading.isShowing(), 10000);
    }

    /** Loads NoIncomingQuiz from the server and, if it kept tests, the IncomingTestActivity it starts. */
    static Intent loadList(NoIncomingQuiz quiz) {
        idleUntilLoaded();
        // Null when the list stayed empty and no activity was started.
        return shadowOf(quiz).getNextStartedActivity();
    }

    @Test
    public void noTestShowsRefreshAndRefreshOpensTheIncomingTests() {
        QuizServer server = serverAt(NOW);
        // Started a minute ago, so it is not incoming and the empty view stays.
        test(server, 1, NOW.minusMinutes(1), NOW.plusMinutes(30));
        NoIncomingQuiz quiz = Robolectric.buildActivity(NoIncomingQuiz.class).setup().get();
        assertNull(loadList(quiz));
        for (View v : new View[]{quiz.noTestImage, quiz.noTestInfoText1, quiz.noTestInfoText2, quiz.refreshButton}) {
            assertEquals(View.VISIBLE, v.getVisibility());
        }

        // A start at the server's very time still counts as incoming.
        test(server, 2, NOW, NOW.plusMinutes(30));
        test(server, 3, NOW.plusMinutes(2), NOW.plusMinutes(30));
        // Refresh reloads from the server, which now also lists tests 2 and 3.
        quiz.refreshButton.performClick();
        Intent next = loadList(quiz);
        server.stop();
        assertEquals(IncomingTestActivity.class.getName(), next.getComponent().getClassName());
        List<IncomingTestInfo> kept = (List<IncomingTestInfo>) next.getBundleExtra("BUNDLE").getSerializable("incomingTestInfo");
        // Only 2 and 3 are kept, in that order; test 1 is still left out.
        assertEquals(2, kept.size());
        assertEquals("2", kept.get(0).testId);
        assertEquals("3", kept.get(1).testId);
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void failedLoadShowsRefresh() {
        serverAt(NOW).stop();
        NoIncomingQuiz quiz = Robolectric.buildActivity(NoIncomingQuiz.class).setup().get();
        assertNull(loadList(quiz));
        assertEquals(View.VISIBLE, quiz.refreshButton.getVisibility());
    }

    @Test
    public void rowsCountDownToTheStartThenNoIncomingQuizOpens() throws Exception {
        // The server sits 30 s after NOW, so test 4 starts 90 s later and its first tick shows
        // 1:29.
        QuizServer server = serverAt(NOW.plusSeconds(30));
        test(server, 4, NOW.plusMinutes(2), NOW.plusMinutes(32));
        test(server, 5, NOW.plusDays(1).plusMinutes(2), NOW.plusDays(1).plusMinutes(40));
        // Only test 4's picture is served; the test later waits for that row's image.
        server.addPicture("t4.png", Files.readAllBytes(Paths.get("src/main/res/drawable/nowifi.png")));
        Intent next = loadList(Robolectric.buildActivity(NoIncomingQuiz.class).setup().get());
        IncomingTestActivity list = Robolectric.buildActivity(IncomingTestActivity.class, next).setup().get();
        // The rows bind at the first frame, and their timers' first tick comes a moment later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        IncomingTestActivity.TestAdapter.TestViewHolder row =
                (IncomingTestActivity.TestAdapter.TestViewHolder) list.recyclerView.findViewHolderForAdapterPosition(0);
        IncomingTestActivity.TestAdapter.TestViewHolder tomorrow =
                (IncomingTestActivity.TestAdapter.TestViewHolder) list.recyclerView.findViewHolderForAdapterPosition(1);
        assertEquals("Time Remaining:  00: 01: 29 ", row.timeRemainingView.getText().toString());
        assertEquals(0, ShadowToast.shownToastCount());
        // A day ahead folds into the hours.
        assertEquals("Time Remaining:  24: 01: 29 ", tomorrow.timeRemainingView.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Time Remaining:  00: 01: 28 ", row.timeRemainingView.getText().toString());
        QuizServerRoute.idleUntil(() -> row.teacherImageView.getDrawable() != null, 10000);
        server.stop();
        assertNotNull(row.teacherImageView.getDrawable());
        assertEquals("Test 4", row.headingView.getText().toString());
        assertEquals("4", row.testIdView.getText().toString());
        // Start and end of test 4, at 2 and 32 minutes past NOW, in the row's range format.
        assertEquals("12.06.2030 (10:02 - 10:32)", row.timeRangeView.getText().toString());
        assertEquals("Total Questions: 14 Time: 24 Minutes.", row.questionsView.getText().toString());
        assertEquals("Teacher 4", row.teacherView.getText().toString());
        assertEquals("School 4", row.schoolView.getText().toString());

        // Nothing opens while both countdowns still run.
        assertNull(shadowOf(list).getNextStartedActivity());
        // 90 s passes the first row's remaining 88 s, so its countdown ends and NoIncomingQuiz
        // opens while the next-day row still runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        assertEquals(NoIncomingQuiz.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(list.isFinishing());
    }
}
