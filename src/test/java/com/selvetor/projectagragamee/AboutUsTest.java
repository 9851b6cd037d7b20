/*
 * Opens AboutUs against a local quiz server and waits for its loading dialog to close before
 * checking what it shows. One case serves two developers and expects both held with the first
 * shown; the other gets no answer and expects an empty list and the layout's own text.
 */
package com.selvetor.projectagragamee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import quizserver.QuizServer;

@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {

    @Before
    public void pauseFrames() {
        // Pausing frames keeps the Choreographer from running on its own, so only idling advances
        // time.
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void showsTheFirstDeveloperFromTheServer() {
        QuizServer server = QuizServerRoute.start();
        server.addDeveloper("Asha K");
        server.addDeveloper("Ravi M");
        AboutUs about = Robolectric.buildActivity(AboutUs.class).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        QuizServerRoute.idleUntil(() -> !loading.isShowing(), 10000);
        server.stop();
        assertEquals(2, about.developers.size());
        assertEquals("Asha K", about.developerView.getText().toString());
    }

    @Test
    public void serverDownClosesTheDialogAndKeepsTheText() {
        // Started then stopped at once, so the activity's request fails.
        QuizServerRoute.start().stop();
        AboutUs about = Robolectric.buildActivity(AboutUs.class).setup().get();
        // Read before loading ends, so the later check proves the failure left the text unchanged.
        String layoutText = about.developerView.getText().toString();
        Dialog loading = ShadowDialog.getLatestDialog();
        QuizServerRoute.idleUntil(() -> !loading.isShowing(), 10000);
        assertFalse(loading.isShowing());
        assertEquals(0, about.developers.size());
        assertEquals(layoutText, about.developerView.getText().toString());
    }
}
