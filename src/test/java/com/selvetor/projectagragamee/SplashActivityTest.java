/*
 * Tests that the splash screen shows its loader and two non-empty titles, then opens the login
 * screen and finishes itself. With frames paused, the timings are exact: login has not started at
 * 2080 ms after setup and has started by 2100 ms.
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
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void showsLoaderAndTitlesThenStartsLogin() {
        // Frames advance the clock only when the test does, so the timings below are exact.
        ShadowChoreographer.setPaused(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.VISIBLE, splash.loadingIndicator.getVisibility());
        assertFalse(((TextView) splash.findViewById(R.id.textView2)).getText().toString().isEmpty());
        assertFalse(((TextView) splash.findViewById(R.id.textViewAgragamee)).getText().toString().isEmpty());

        // This brings the time to 600 + 1480 = 2080 ms, which is still before login starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1480));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // At 2100 ms the login screen has started and the splash is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
