/*
 * Checks the two review screens opened from the recent-tests list. RecentQuizFromWeb loads a
 * test's questions from the server and marks the correct option. RecentQuizAttempted scores the
 * answers stored on this device. Both tests build the server and open the list with
 * RecentTestsTest's helpers, click a row's review button, and start the quiz activity with the
 * intent that click produced, so each screen reads the bundle the list wrote. Rows are created and
 * bound by hand because frames are paused and the list is never laid out.
 */
package com.selvetor.projectagragamee;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import quizserver.QuizServer;

@RunWith(RobolectricTestRunner.class)
public class RecentQuizTest {

    @Before
    public void pauseFrames() {
        // Frames stay paused so only the test's idling moves the UI, which is why rows are bound
        // through row and not by layout.
        ShadowChoreographer.setPaused(true);
    }

    static <H extends RecyclerView.ViewHolder> H row(RecyclerView.Adapter adapter, RecyclerView list, int position) {
        // Asks the adapter for the view type at the position, so a holder of the right kind is
        // created even when an adapter has several row types.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        // Unchecked cast: the holder type the caller declares must match what the adapter creates.
        return (H) holder;
    }

    static int background(View view) {
        // Identifies a background by the drawable resource it was created from, e.g.
        // button_question_style_green for the marked option.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void testNotTakenHereShowsTheServersQuestionsWithTheirAnswers() {
        QuizServer server = RecentTestsTest.serverWithTwoPastTests();
        // The third argument ties a question to a test: two questions carry 12 and one carries 11,
        // so the review of test 12 lists two.
        server.addQuestion(1, 1, 12, "Speed of light?", "3e8", "3e8", "1e8", "2e8", "4e8");
        server.addQuestion(2, 2, 12, "Which lens converges?", "Convex", "Plane", "Concave", "Flat", "Convex");
        server.addQuestion(3, 1, 11, "1+2?", "3", "3", "4", "5", "6");
        RecentTestsActivity recent = RecentTestsTest.openRecentTests();
        // Row 1 is Optics, test 12, which has nothing stored here, so review opens the web screen.
        Intent review = RecentTestsTest.click(recent, RecentTestsTest.row(recent, 1).reviewButton);

        RecentQuizFromWeb quiz = Robolectric.buildActivity(RecentQuizFromWeb.class, review).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        // The questions come over the network, so the server is stopped only after the loading
        // dialog has closed.
        QuizServerRoute.idleUntil(() -> !loading.isShowing(), 10000);
        server.stop();
        assertEquals("Optics", quiz.headingView.getText().toString());
        assertEquals("04.03.2024 (14:00 - 15:00)", quiz.dateDurationView.getText().toString());
        // Taken from the bundle: the server helper gives test 12 two questions and 60 minutes.
        assertEquals("Total Questions: 2 Time: 60 Minutes.", quiz.testMinutesView.getText().toString());
        assertEquals("Test Id: 12     M. Marks: 5", quiz.testIdMarksView.getText().toString());
        assertEquals("+1 Mark", quiz.marksRightView.getText().toString());
        assertEquals("0 Mark", quiz.marksWrongView.getText().toString());
        assertEquals(2, quiz.adapter.getItemCount());

        RecentQuizFromWeb.QuestionAdapter.QuestionViewHolder first = row(quiz.adapter, quiz.recyclerView, 0);
        assertEquals("1", first.questionNoView.getText().toString());
        assertEquals("Speed of light?", first.questionView.getText().toString());
        assertEquals("Answer. 3e8", first.answerView.getText().toString());
        // Only option A, whose text equals the answer 3e8, is green; the other options keep the
        // plain style.
        assertEquals(R.drawable.button_question_style_green, background(first.optionAButton));
        assertEquals(R.drawable.button_question_style, background(first.optionBButton));
        RecentQuizFromWeb.QuestionAdapter.QuestionViewHolder second = row(quiz.adapter, quiz.recyclerView, 1);
        assertEquals("Answer. Convex", second.answerView.getText().toString());
        // Option D holds Convex, so the green mark follows the answer's text, not a fixed
        // position.
        assertEquals(R.drawable.button_question_style_green, background(second.optionDButton));
        assertEquals(R.drawable.button_question_style, background(second.optionAButton));
    }

    @Test
    public void testTakenHereScoresTheAnswersStoredOnThisDevice() {
        QuizServer server = RecentTestsTest.serverWithTwoPastTests();
        // Test 11: +2 a right answer, -1 a wrong one, 10 marks in all; options "3", "4", "5", "6".
        RecentTestsTest.store(RuntimeEnvironment.getApplication(), "11", "1", "1+2?", "3", "3");
        // Answer 4, chosen 5: a wrong answer.
        RecentTestsTest.store(RuntimeEnvironment.getApplication(), "11", "2", "2+2?", "4", "5");
        // The text Not Attempted marks a skipped question, which counts as neither right nor
        // wrong.
        RecentTestsTest.store(RuntimeEnvironment.getApplication(), "11", "3", "2+3?", "5", "Not Attempted");
        // A row for test 99 must not be counted with test 11.
        RecentTestsTest.store(RuntimeEnvironment.getApplication(), "99", "1", "Other test", "6", "3");
        RecentTestsActivity recent = RecentTestsTest.openRecentTests();
        // The server stops before review is clicked, so the attempted screen works from the bundle
        // and the local rows alone.
        server.stop();
        // Row 0 is Algebra, test 11, which has stored answers, so review opens
        // RecentQuizAttempted.
        Intent review = RecentTestsTest.click(recent, RecentTestsTest.row(recent, 0).reviewButton);

        RecentQuizAttempted quiz = Robolectric.buildActivity(RecentQuizAttempted.class, review).setup().get();
        assertEquals("Algebra", quiz.headingView.getText().toString());
        assertEquals("05.03.2024 (09:00 - 09:30)", quiz.dateDurationView.getText().toString());
        assertEquals("Total Questions: 3 Time: 30 Minutes.", quiz.minutesTotalQuestionsView.getText().toString());
        assertEquals("Test Id: 11     M. Marks: 10", quiz.idTotalMarksView.getText().toString());
        assertEquals("+2 Marks", quiz.marksRightView.getText().toString());
        assertEquals("-1 Marks", quiz.marksWrongView.getText().toString());
        assertEquals("1", quiz.rightAnswersView.getText().toString());
        assertEquals("1", quiz.wrongAnswersView.getText().toString());
        assertEquals("2", quiz.attemptedView.getText().toString());
        // One right times 2, minus one wrong times 1, gives 1 out of the 10 maximum; attempted is
        // 2 because the skipped question is left out.
        assertEquals("Your Score:  1/10", quiz.scoreView.getText().toString());
        assertEquals(3, quiz.adapter.getItemCount());

        RecentQuizAttempted.RecentQuestionAdapter.QuestionViewHolder right = row(quiz.adapter, quiz.recyclerView, 0);
        assertEquals("1.", right.questionNoView.getText().toString());
        assertEquals("Answer: 3", right.answerView.getText().toString());
        assertEquals("Attempted", right.statusView.getText().toString());
        assertEquals(R.drawable.button_question_style_green, background(right.optionAButton));
        RecentQuizAttempted.RecentQuestionAdapter.QuestionViewHolder wrong = row(quiz.adapter, quiz.recyclerView, 1);
        assertEquals("Attempted", wrong.statusView.getText().toString());
        // The correct option, 4, is green and the chosen option, 5, is red.
        assertEquals(R.drawable.button_question_style_green, background(wrong.optionBButton));
        assertEquals(R.drawable.button_question_style_red, background(wrong.optionCButton));
        RecentQuizAttempted.RecentQuestionAdapter.QuestionViewHolder skipped = row(quiz.adapter, quiz.recyclerView, 2);
        assertEquals("Un-Attempted", skipped.statusView.getText().toString());
        // Option C holds the correct answer 5 but stays plain, so an unattempted question gets no
        // highlight.
        assertEquals(R.drawable.button_question_style, background(skipped.optionCButton));
    }
}
