/*
 * Checks the three-dot pulse drawable by painting it into a 100 by 68 bitmap and reading single
 * pixels on the middle row, y 34. With frames paused, the looper clock alone drives the animators,
 * so the scale values after a fixed time are repeatable.
 */
package app.loading;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;

import app.loading.indicator.PulseDotsDrawable;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PulseDotsDrawableTest {

    @Test
    public void threeDotsPulseOneAfterAnotherAndKeepTheirScaleWhenStopped() {
        ShadowChoreographer.setPaused(true);
        PulseDotsDrawable dots = new PulseDotsDrawable();
        dots.setBounds(0, 0, 100, 68);
        // Full size before the animators run: radius 10, centres at x 26, 50 and 74.
        Bitmap full = draw(dots);
        assertEquals(Color.WHITE, full.getPixel(33, 34));
        assertEquals(Color.WHITE, full.getPixel(74, 34));
        // x 38 is 12 from both the 26 and 50 centres, beyond a radius of 10, so it stays
        // transparent.
        assertEquals(0, full.getPixel(38, 34));

        dots.start();
        // One animation frame runs per step of the paused clock.
        for (int frame = 0; frame < 33; frame++) {
            // 33 steps of 15 ms advance the animation by 495 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(15));
        }
        assertTrue(dots.isRunning());
        // clone keeps a snapshot, so the final comparison checks values taken before stop.
        float[] scales = dots.arcScales.clone();
        // Each dot shrinks towards 30 % 120 ms after the one on its left.
        assertTrue(0.3f < scales[0] && scales[0] < 0.5f);
        assertTrue(scales[0] < scales[1] && scales[1] < scales[2] && scales[2] < 1f);
        Bitmap pulsing = draw(dots);
        // x 33 lies 7 from the first centre, but a scale under 0.5 gives a radius under 5, so that
        // pixel is now clear.
        assertEquals(0, pulsing.getPixel(33, 34));
        assertEquals(Color.WHITE, pulsing.getPixel(26, 34));

        dots.stop();
        assertFalse(dots.isRunning());
        // Idling after stop must leave every scale where it stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertArrayEquals(scales, dots.arcScales, 0f);
    }

    private static Bitmap draw(PulseDotsDrawable dots) {
        Bitmap bitmap = Bitmap.createBitmap(100, 68, Bitmap.Config.ARGB_8888);
        dots.draw(new Canvas(bitmap));
        return bitmap;
    }
}
