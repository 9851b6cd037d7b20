/*
 * Drives NoRenroVel and RenroVelInfo as IncomingTestsTest drives the incoming screens, but for
 * tests running at the server's time, strictly after their start and before their end. Rows count
 * down to each test's end, and a tap on any of six row views starts RenroVel with that row's
 * details, unless the offline response store already holds an answer for the test id, which only
 * shows a toast. When a row's countdown ends, NoRenroVel opens again and the list finishes.
 */
package com.selvetor.projectagragamee;

import static com.selvetor.projectagragamee.IncomingTestsTest.NOW;
import static com.selvetor.projectagragamee.IncomingTestsTest.serverAt;
import static com.selvetor.projectagragamee.IncomingTestsTest.test;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import app.db.OfflineResponseDbHelper;
import app.model.IncomingTestInfo;
import quizserver.QuizServer;

@RunWith(RobolectricTestRunner.class)
public class LiveTestsTest {

    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Same as IncomingTestsTest.loadList: null when no running test was found.
     */
    static Intent loadList(NoRenroVel live) {
        IncomingTestsTest.idleUntilLoaded();
        return shadowOf(live).getNextStartedActivity();
    }

    @Test
    public void noLiveTestShowsRefreshAndRefreshOpensRenroVelInfo() {
        QuizServer server = serverAt(NOW);
        // Neither a test ending nor one starting at the server's very time is running.
        test(server, 1, NOW.minusHours(1), NOW);
        test(server, 2, NOW, NOW.plusMinutes(30));
        NoRenroVel live = Robolectric.buildActivity(NoRenroVel.class).setup().get();
        assertNull(loadList(live));
        for (View v : new View[]{live.noTestImage, live.noTestInfoOne, live.noTestInfoTwo, live.refreshButton}) {
            assertEquals(View.VISIBLE, v.getVisibility());
        }

        // Started 30 minutes ago and ends in 5, so it is the one running test.
        test(server, 3, NOW.minusMinutes(30), NOW.plusMinutes(5));
        live.refreshButton.performClick();
        Intent next = loadList(live);
        server.stop();
        assertEquals(RenroVelInfo.class.getName(), next.getComponent().getClassName());
        List<IncomingTestInfo> running = (List<IncomingTestInfo>) next.getBundleExtra("BUNDLE").getSerializable("liveTestInfo");
        assertEquals(1, running.size());
        assertEquals("3", running.get(0).testId);
        assertTrue(live.isFinishing());
    }

    @Test
    public void failedLoadShowsRefresh() {
        serverAt(NOW).stop();
        NoRenroVel live = Robolectric.buildActivity(NoRenroVel.class).setup().get();
        assertNull(loadList(live));
        assertEquals(View.VISIBLE, live.refreshButton.getVisibility());
    }

    static RenroVelInfo.InfoAdapter.InfoViewHolder row(RenroVelInfo info, int position) {
        // Null if the position has no bound view holder, which is why the tests idle a frame
        // first.
        return (RenroVelInfo.InfoAdapter.InfoViewHolder) info.recyclerView.findViewHolderForAdapterPosition(position);
    }

    static View[] tappable(RenroVelInfo.InfoAdapter.InfoViewHolder row) {
        // The six views that should each carry the join listener; the later loop clicks them by
        // index.
        return new View[]{row.timeRemainingView, row.startEndTimeView, row.headingView, row.minutesTotalQuestionsView,
                row.testIdView, row.teacherImageView};
    }

    @Test
    public void rowsCountDownToTheEndAndOpenTheTestUnlessTakenHere() throws Exception {
        // 30 s past NOW, so test 8 has 2:30 left and test 7 has 1:30.
        QuizServer server = serverAt(NOW.plusSeconds(30));
        test(server, 8, NOW.minusHours(1), NOW.plusMinutes(3));
        test(server, 7, NOW.minusMinutes(30), NOW.plusMinutes(2));
        server.addPicture("t8.png", Files.readAllBytes(Paths.get("src/main/res/drawable/nowifi.png")));
        // A saved answer for test id 7 in the userresponse table marks that test as taken on this
        // device.
        ContentValues response = new ContentValues();
        response.put("testid", "7");
        response.put("useranswer", "A");
        OfflineResponseDbHelper store = new OfflineResponseDbHelper(RuntimeEnvironment.getApplication());
        store.getWritableDatabase().insert("userresponse", null, response);
        // Closed before the activity opens its own helper on the same database.
        store.close();
        Intent next = loadList(Robolectric.buildActivity(NoRenroVel.class).setup().get());

        RenroVelInfo info = Robolectric.buildActivity(RenroVelInfo.class, next).setup().get();
        // The rows bind at the first frame, and their timers' first tick comes a moment later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // Row 0 holds test 8 and row 1 holds test 7.
        RenroVelInfo.InfoAdapter.InfoViewHolder open = row(info, 0), taken = row(info, 1);
        // Each first tick shows one second under the time left: 2:30 gives 2:29, and 1:30 gives
        // 1:29.
        assertEquals("Time Remaining: 00:02:29", open.timeRemainingView.getText().toString());
        assertEquals("Time Remaining: 00:01:29", taken.timeRemainingView.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Time Remaining: 00:02:28", open.timeRemainingView.getText().toString());
        for (View v : tappable(taken)) {
            // Reset so the latest toast is the one from this click.
            ShadowToast.reset();
            v.performClick();
            assertEquals("You have already taken this test", ShadowToast.getTextOfLatestToast());
            // The taken test never starts RenroVel.
            assertNull(shadowOf(info).getNextStartedActivity());
        }
        QuizServerRoute.idleUntil(() -> open.teacherImageView.getDrawable() != null, 10000);
        server.stop();
        assertNotNull(open.teacherImageView.getDrawable());
        assertEquals("Test 8", open.headingView.getText().toString());
        assertEquals("8", open.testIdView.getText().toString());
        assertEquals("12.06.2030 (09:00 - 10:03)", open.startEndTimeView.getText().toString());
        // 18 is 10 plus the id and 28 is 20 plus the id, as test builds them.
        assertEquals("Total Questions: 18 Time: 28 Minutes.", open.minutesTotalQuestionsView.getText().toString());
        assertEquals("Teacher 8", open.teacherNameView.getText().toString());
        assertEquals("School 8", open.schoolNameView.getText().toString());
        // 90 s outlasts test 7's remaining 88 s, so its countdown ends and NoRenroVel opens,
        // though test 8 still has time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        assertEquals(NoRenroVel.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        assertTrue(info.isFinishing());

        // Each of the first row's six views opens its own test, though the last row was bound after it.
        for (int i = 0; i < 6; i++) {
            // A fresh activity per view, since each successful click finishes the one before.
            info = Robolectric.buildActivity(RenroVelInfo.class, next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            tappable(row(info, 0))[i].performClick();
            Intent test = shadowOf(info).getNextStartedActivity();
            assertEquals(RenroVel.class.getName(), test.getComponent().getClassName());
            Bundle b = test.getBundleExtra("BUNDLE");
            // The row's four texts, then the count, date and times from the held list, then the
            // marks 40, 4 and 1 set by test.
            assertEquals("8|Test 8|12.06.2030 (09:00 - 10:03)|Total Questions: 18 Time: 28 Minutes.|18|12.06.2030|09:00|10:03|40|4|1",
                    String.join("|", b.getString("TestId"), b.getString("TestHeading"), b.getString("TestDateDuration"),
                            b.getString("TestMinutesTotalQuestions"), b.getString("TotalQuestions"), b.getString("Dated"),
                            b.getString("StartTime"), b.getString("EndTime"), "" + b.getInt("TestMarks"),
                            "" + b.getInt("MarksRight"), "" + b.getInt("MarksWrong")));
            // The whole list of both rows goes along, not only the tapped one.
            assertEquals(2, ((List<?>) b.getSerializable("liveTestInfo")).size());
            assertTrue(info.isFinishing());
        }
    }
}
