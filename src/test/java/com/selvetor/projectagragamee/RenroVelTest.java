/*
 * Robolectric tests for the quiz screen `RenroVel`. `open` builds the bundle the test list passes
 * in and builds the activity, then waits until the loading dialog closes after the questions
 * arrive from a `QuizServer` made by `serverWithQuestions`. After that the server is stopped. The
 * tests drive answer buttons through `row`, compare selection styles through `backgroundRes` and
 * read saved answers from the `userresponse` table with `storedAnswers`. They cover clearing an
 * answer, confirmed and cancelled submit, the back dialog, an automatic submit when the end time
 * passes, and that leaving, a rebuilt menu or a destroyed screen leaves no countdown that later
 * submits.
 */
package com.selvetor.projectagragamee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Button;


import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import app.model.IncomingTestInfo;
import quizserver.QuizServer;

@RunWith(RobolectricTestRunner.class)
public class RenroVelTest {

    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /** Opens RenroVel with the bundle RenroVelInfo's start listeners build, for a test ending at end beside another test. */
    static ActivityController<RenroVel> open(int testId, LocalDateTime end) {
        IncomingTestInfo info = new IncomingTestInfo();
        // Test ids travel as strings, so the int is turned into its decimal text.
        info.testId = "" + testId;
        info.testDate = end.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
        info.endTime = end.format(DateTimeFormatter.ofPattern("HH:mm"));
        // This second test has the same date but ends five hours later, under id "1"+testId, and
        // is listed first. A 2-hour countdown can only appear if the screen uses the entry whose
        // id matches TestId.
        IncomingTestInfo other = new IncomingTestInfo();
        other.testId = "1" + testId;
        other.testDate = info.testDate;
        other.endTime = end.plusHours(5).format(DateTimeFormatter.ofPattern("HH:mm"));
        Bundle b = new Bundle();
        // The list travels as a Serializable `ArrayList` under "liveTestInfo".
        b.putSerializable("liveTestInfo", new ArrayList<>(List.of(other, info)));
        b.putString("TestId", info.testId);
        b.putString("TestHeading", "Physics weekly");
        b.putString("TestDateDuration", info.testDate + " 10:00 - " + info.endTime);
        b.putString("TestMinutesTotalQuestions", "30 Minutes, 3 Questions");
        b.putString("TotalQuestions", "3");
        b.putString("Dated", info.testDate);
        b.putString("StartTime", "10:00");
        b.putString("EndTime", info.endTime);
        // The marks keys here are TestMarks, MarksRight and MarksWrong. The submit test checks
        // that the 12 comes back out under the result screen's key TestTotalMarks.
        b.putInt("TestMarks", 12);
        b.putInt("MarksRight", 4);
        b.putInt("MarksWrong", 1);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RenroVel.class).putExtra("BUNDLE", b);
        ActivityController<RenroVel> quiz = Robolectric.buildActivity(RenroVel.class, i).setup();
        // The most recent dialog after setup is the loading dialog shown while the questions load.
        // The wait gives it up to 10000 ms to close.
        Dialog loading = ShadowDialog.getLatestDialog();
        QuizServerRoute.idleUntil(() -> !loading.isShowing(), 10000);
        // Another 100 ms lets the question list lay out its rows.
        idle(100);
        return quiz;
    }

    static QuizServer serverWithQuestions(int testId) {
        QuizServer server = QuizServerRoute.start();
        // Question ids are testId*10 plus the number, for example 7011 to 7013 for test 701. The
        // fifth argument is the correct answer and the last four are options A to D. Here "Newton"
        // is option B.
        server.addQuestion(testId * 10 + 1, 1, testId, "Unit of force?", "Newton", "Joule", "Newton", "Watt", "Pascal");
        server.addQuestion(testId * 10 + 2, 2, testId, "Speed of light?", "3e8 m/s", "3e8 m/s", "3e6 m/s", "340 m/s", "1 m/s");
        server.addQuestion(testId * 10 + 3, 3, testId, "Unit of power?", "Watt", "Volt", "Ohm", "Watt", "Tesla");
        return server;
    }

    static RenroVel.QuestionAdapter.QuestionViewHolder row(RenroVel quiz, int position) {
        // Only rows that are laid out have a view holder, so the list scrolls first and idles
        // before the lookup, which would otherwise return null.
        quiz.questionList.scrollToPosition(position);
        idle(50);
        return (RenroVel.QuestionAdapter.QuestionViewHolder) quiz.questionList.findViewHolderForAdapterPosition(position);
    }

    static int backgroundRes(Button b) {
        // `getCreatedFromResId` gives the drawable resource the background was loaded from, so
        // selection state can be compared by resource id.
        return shadowOf(b.getBackground()).getCreatedFromResId();
    }

    static List<String> storedAnswers(RenroVel quiz, String testId) {
        List<String> answers = new ArrayList<>();
        // Ordering by `_id` returns one answer per question in the order they were saved.
        try (Cursor c = quiz.database.getReadableDatabase().rawQuery(
                "select useranswer from userresponse where testid = ? order by _id", new String[]{testId})) {
            while (c.moveToNext()) answers.add(c.getString(0));
        }
        return answers;
    }

    static void idle(long millis) {
        // Advances the paused main looper's clock, running any timers and posted work that fall
        // due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void answersClearsAndSubmitsAfterConfirmation() {
        QuizServer server = serverWithQuestions(701);
        // Two hours remain. The questions are already loaded, so the server can stop at once, and
        // submitting needs no network.
        RenroVel quiz = open(701, LocalDateTime.now().plusHours(2)).get();
        server.stop();
        assertEquals(3, quiz.questionList.getAdapter().getItemCount());
        RenroVel.QuestionAdapter.QuestionViewHolder first = row(quiz, 0);
        assertEquals("1", first.questionNoView.getText().toString());
        assertEquals("Unit of force?", first.questionView.getText().toString());
        assertEquals("Joule", first.optionAButton.getText().toString());
        assertEquals("Pascal", first.optionDButton.getText().toString());

        idle(1000);
        String counter = quiz.toolbar.getMenu().findItem(R.id.counter).getTitle().toString();
        // About 1 s after opening, roughly 1:59:59 remains. The pattern allows any 01:5x:xx so
        // that time spent opening does not matter.
        assertTrue(counter, counter.matches("01:5\\d:\\d\\d"));
        idle(2000);
        // Two seconds later the title must differ, which proves the countdown keeps ticking.
        assertFalse(counter.equals(quiz.toolbar.getMenu().findItem(R.id.counter).getTitle().toString()));

        // Tapping A and then B keeps only B: B gets the selected border, A goes back to the plain
        // style, and the answer is option B's text.
        first.optionAButton.performClick();
        first.optionBButton.performClick();
        assertEquals("Newton", quiz.selectedAnswers[0]);
        assertEquals(R.drawable.button_border, backgroundRes(first.optionBButton));
        assertEquals(R.drawable.button_question_style, backgroundRes(first.optionAButton));
        // "340 m/s" is a wrong answer for question 2, so it costs 1 mark.
        row(quiz, 1).optionCButton.performClick();
        RenroVel.QuestionAdapter.QuestionViewHolder third = row(quiz, 2);
        third.optionCButton.performClick();
        // Clear sets the third answer back to null and restores the plain style, leaving 2
        // attempted.
        third.clearSelectionView.performClick();
        assertNull(quiz.selectedAnswers[2]);
        assertEquals(R.drawable.button_question_style, backgroundRes(third.optionCButton));

        shadowOf(quiz).clickMenuItem(R.id.submit);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation message counts the non-null answers, here 2 of 3.
        assertEquals("You have attempted 2 questions out of 3. Do you really want to submit test ?",
                shadowOf(ask).getMessage().toString());
        // Cancelling keeps the quiz open and starts nothing.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertFalse(quiz.isFinishing());
        assertNull(shadowOf(quiz).getNextStartedActivity());

        shadowOf(quiz).clickMenuItem(R.id.submit);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(quiz.isFinishing());
        // An unanswered question is saved as "Not Attempted". The score is 4 for Newton minus 1
        // for 340 m/s, which is 3.
        assertEquals(List.of("Newton", "340 m/s", "Not Attempted"), storedAnswers(quiz, "701"));
        Intent next = shadowOf(quiz).getNextStartedActivity();
        assertEquals(RenroVelSubmitted.class.getName(), next.getComponent().getClassName());
        Bundle result = next.getBundleExtra("BUNDLE");
        assertEquals(2, result.getInt("CountAttempted"));
        assertEquals(4 - 1, result.getInt("Score"));
        assertEquals(12, result.getInt("TestTotalMarks"));
        assertEquals("3", result.getString("TotalQuestions"));
    }

    @Test
    public void backAsksAndTheEndOfTimeSubmitsWithoutAsking() {
        QuizServer server = serverWithQuestions(702);
        // Ending two minutes after the current whole minute leaves between 60 and 120 s, so idling
        // 121000 ms later always passes the end time.
        RenroVel quiz = open(702, LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES).plusMinutes(2)).get();
        server.stop();
        // Option A of question 2 is the right answer, "3e8 m/s".
        row(quiz, 1).optionAButton.performClick();

        quiz.onBackPressed();
        AlertDialog leave = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Leave Test ?", shadowOf(leave).getTitle().toString());
        // Answering No to "Leave Test ?" keeps the quiz running.
        leave.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertFalse(quiz.isFinishing());

        // When time runs out the quiz submits without a dialog: one right answer gives a score of
        // 4, and the other two are saved as not attempted.
        idle(121000);
        assertTrue(quiz.isFinishing());
        assertEquals(List.of("Not Attempted", "3e8 m/s", "Not Attempted"), storedAnswers(quiz, "702"));
        Bundle result = shadowOf(quiz).getNextStartedActivity().getBundleExtra("BUNDLE");
        assertEquals(1, result.getInt("CountAttempted"));
        assertEquals(4, result.getInt("Score"));
    }

    @Test
    public void backLeavesTheTestOnYes() {
        QuizServer server = serverWithQuestions(703);
        RenroVel quiz = open(703, LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES).plusMinutes(2)).get();
        server.stop();
        quiz.onBackPressed();
        // Answering Yes finishes the screen. Even after the end time passes, nothing is started
        // and no answers are saved.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(quiz.isFinishing());
        idle(121000);
        assertNull(shadowOf(quiz).getNextStartedActivity());
        assertEquals(List.of(), storedAnswers(quiz, "703"));
    }

    @Test
    public void aRemadeMenuOrADestroyedScreenLeavesNoCountdown() {
        QuizServer server = serverWithQuestions(704);
        ActivityController<RenroVel> controller = open(704, LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES).plusMinutes(2));
        server.stop();
        RenroVel quiz = controller.get();
        // Rebuilding the options menu and then destroying the screen must leave no timer behind.
        // After the end time passes, nothing is started and nothing is saved.
        quiz.invalidateOptionsMenu();
        idle(100);
        controller.pause().stop().destroy();
        idle(121000);
        assertNull(shadowOf(quiz).getNextStartedActivity());
        assertEquals(List.of(), storedAnswers(quiz, "704"));
    }
}
