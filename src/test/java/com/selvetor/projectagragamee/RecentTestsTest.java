/*
 * Tests the recent-tests list, which shows tests that started before the server's time. It labels
 * each test attempted or not by whether answers for it are stored on the device, and it loads the
 * teacher picture. Review and toppers clicks start the next screen with a bundle of the test's
 * data. The static helpers build a server with two past tests, write answer rows to the local
 * database, make a small picture, open the list and wait for its loading dialog, and bind rows by
 * hand; RecentQuizTest uses them too. Frames are paused, so rows are never laid out and the looper
 * moves only when idleUntil advances it.
 */
package com.selvetor.projectagragamee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Clock;
import java.time.LocalDateTime;
import java.time.ZoneId;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import app.db.OfflineResponseDbHelper;
import quizserver.QuizServer;

@RunWith(RobolectricTestRunner.class)
public class RecentTestsTest {

    @Before
    public void pauseFrames() {
        // Paused here too, so all UI timing is driven by idleUntil.
        ShadowChoreographer.setPaused(true);
    }

    /** A server whose time is 05.03.2024, 10:00 holding test 11 (started 09:00) and test 12 (started the day before). */
    static QuizServer serverWithTwoPastTests() {
        QuizServer server = QuizServerRoute.start();
        // The fixed clock makes 10:00 on 05.03.2024 the server's current time, whatever the
        // machine's date.
        server.clock = Clock.fixed(LocalDateTime.of(2024, 3, 5, 10, 0).atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault());
        // For test 11, the numbers after the end time show up in the screens as 30 minutes, 10
        // maximum marks, 2 marks per right answer and 1 per wrong answer.
        server.addTest(11, "Algebra", 3, LocalDateTime.of(2024, 3, 5, 9, 0), LocalDateTime.of(2024, 3, 5, 9, 30), 30,
                10, 2, 1, "Mrs Rao", "PGT", "City School", "rao.png");
        // Test 12 has 60 minutes, 5 maximum marks, 1 mark per right answer and 0 per wrong answer.
        server.addTest(12, "Optics", 2, LocalDateTime.of(2024, 3, 4, 14, 0), LocalDateTime.of(2024, 3, 4, 15, 0), 60,
                5, 1, 0, "Mr Sen", "TGT", "Hill School", "sen.png");
        return server;
    }

    /** Stores one answer row the way RenroVel does on submit. */
    static void store(Context context, String testId, String qno, String question, String answer, String userAnswer) {
        // Each call opens its own helper and closes the database afterwards, so the row is written
        // before any activity reads it.
        SQLiteDatabase db = new OfflineResponseDbHelper(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("qno", qno);
        values.put("testid", testId);
        values.put("question", question);
        values.put("answer", answer);
        // Every stored row gets the options 3, 4, 5 and 6, so an answer or choice passed in must
        // be one of them for an option to be coloured.
        values.put("opta", "3");
        values.put("optb", "4");
        values.put("optc", "5");
        values.put("optd", "6");
        // Either the user's choice or the text Not Attempted for a skipped question.
        values.put("useranswer", userAnswer);
        db.insert("userresponse", null, values);
        db.close();
    }

    static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // A 4×4 RGB image encoded by ImageIO, so the picture the list loads is a file that can
            // be decoded.
            ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    static RecentTestsActivity openRecentTests() {
        RecentTestsActivity recent = Robolectric.buildActivity(RecentTestsActivity.class).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        // Waits up to about 10 s for the list request; the dialog closes whether the request
        // succeeds or fails.
        QuizServerRoute.idleUntil(() -> !loading.isShowing(), 10000);
        return recent;
    }

    static RecentTestsActivity.TestsAdapter.TestViewHolder row(RecentTestsActivity recent, int position) {
        // Creates a holder of view type 0 and binds the position directly, since the RecyclerView
        // is never laid out.
        RecyclerView.ViewHolder holder = recent.adapter.createViewHolder(recent.recyclerView, 0);
        recent.adapter.bindViewHolder(holder, position);
        return (RecentTestsActivity.TestsAdapter.TestViewHolder) holder;
    }

    static Intent click(RecentTestsActivity recent, View view) {
        view.performClick();
        // Returns null when the click started nothing.
        return shadowOf(recent).getNextStartedActivity();
    }

    @Test
    public void listsStartedTestsWithTheirStatusAndOpensReviewAndToppers() {
        QuizServer server = serverWithTwoPastTests();
        // Starts exactly at the server's time: not before it, so not listed.
        server.addTest(13, "Later", 4, LocalDateTime.of(2024, 3, 5, 10, 0), LocalDateTime.of(2024, 3, 5, 11, 0), 60,
                8, 2, 0, "Ms Das", "PGT", "City School", "das.png");
        // Only Algebra's picture is served, and row 0 waits for it before the server stops.
        server.addPicture("rao.png", png());
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // Answers are stored for test 11 only, so it shows as Attempted and test 12 does not.
        store(context, "11", "1", "1+2?", "3", "3");
        RecentTestsActivity recent = openRecentTests();
        // Only tests 11 and 12 are listed: Algebra at row 0 and Optics at row 1.
        assertEquals(2, recent.tests.size());

        RecentTestsActivity.TestsAdapter.TestViewHolder taken = row(recent, 0);
        QuizServerRoute.idleUntil(() -> taken.teacherImageView.getDrawable() != null, 5000);
        server.stop();
        assertEquals("Algebra", taken.headingView.getText().toString());
        assertEquals("05.03.2024 (09:00 - 09:30)", taken.startEndView.getText().toString());
        assertEquals("Total Questions: 3 Time: 30 Minutes.", taken.minutesQuestionsView.getText().toString());
        assertEquals("Mrs Rao", taken.teacherNameView.getText().toString());
        assertEquals("City School", taken.schoolNameView.getText().toString());
        assertEquals("11", taken.testIdView.getText().toString());
        assertNotNull(taken.teacherImageView.getDrawable());
        assertEquals("Attempted", taken.attemptStatusView.getText().toString());
        // The status text is green when the test was attempted and red otherwise.
        assertEquals(ContextCompat.getColor(recent, R.color.colorGreen), taken.attemptStatusView.getCurrentTextColor());

        RecentTestsActivity.TestsAdapter.TestViewHolder notTaken = row(recent, 1);
        assertEquals("12", notTaken.testIdView.getText().toString());
        assertEquals("Not Attempted", notTaken.attemptStatusView.getText().toString());
        assertEquals(ContextCompat.getColor(recent, R.color.colorRed), notTaken.attemptStatusView.getCurrentTextColor());

        Intent review = click(recent, taken.reviewButton);
        assertEquals(RecentQuizAttempted.class.getName(), review.getComponent().getClassName());
        Bundle bundle = review.getBundleExtra("BUNDLE");
        assertEquals("11", bundle.getString("TestId"));
        assertEquals("Algebra", bundle.getString("TestHeading"));
        assertEquals("05.03.2024 (09:00 - 09:30)", bundle.getString("TestDateDuration"));
        assertEquals("Total Questions: 3 Time: 30 Minutes.", bundle.getString("TestMinutesTotalQuestions"));
        // Both values come from test 11's 10 maximum marks.
        assertEquals(10, bundle.getInt("TestMarks"));
        assertEquals(10, bundle.getInt("MaxMarks"));
        // The marks for a right and a wrong answer are passed as 2 and 1.
        assertEquals(2, bundle.getInt("MarksRight"));
        assertEquals(1, bundle.getInt("MarksWrong"));

        review = click(recent, notTaken.reviewButton);
        // With no stored answers, review opens the screen that loads questions from the server.
        assertEquals(RecentQuizFromWeb.class.getName(), review.getComponent().getClassName());
        assertEquals("12", review.getBundleExtra("BUNDLE").getString("TestId"));
        assertEquals(5, review.getBundleExtra("BUNDLE").getInt("TestMarks"));

        // Toppers gets the same bundle keys, here Optics with 5 maximum marks.
        Intent toppers = click(recent, notTaken.toppersView);
        assertEquals(Toppers.class.getName(), toppers.getComponent().getClassName());
        assertEquals("Optics", toppers.getBundleExtra("BUNDLE").getString("TestHeading"));
        assertEquals(5, toppers.getBundleExtra("BUNDLE").getInt("MaxMarks"));
    }

    @Test
    public void serverDownClosesTheDialogWithNoTests() {
        // Starting and then stopping at once sets the route's port with nothing listening on it,
        // so the list request fails.
        QuizServerRoute.start().stop();
        RecentTestsActivity recent = Robolectric.buildActivity(RecentTestsActivity.class).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        QuizServerRoute.idleUntil(() -> !loading.isShowing(), 10000);
        assertFalse(loading.isShowing());
        // The failed request leaves the adapter with no rows.
        assertEquals(0, recent.adapter.getItemCount());
    }
}
