/*
 * Draws three filled white circles in a row and animates their sizes, as an Animatable drawable
 * whose scale values live in the PulseDotsDrawable subclass. start() builds three repeating
 * animators once and pairs each with an IndicatorUpdateListener that writes into arcScales and
 * invalidates. draw() reads arcScales to scale each circle about its own centre, sizing everything
 * from the stored bounds, which stay empty until onBoundsChange() runs. draw() and start() cast
 * this to PulseDotsDrawable, so they work only on that subclass.
 */
package app.loading;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import app.loading.indicator.IndicatorUpdateListener;
import app.loading.indicator.PulseDotsDrawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public abstract class LoadingIndicatorDrawable extends Drawable implements Animatable {

    /**
     * Shared empty default for bounds; onBoundsChange replaces the field with a new Rect instead
     * of writing into it, so this instance stays empty.
     */
    public static final Rect EMPTY_RECT = new Rect();

    public Paint paint;
    public int alpha = 255;

    public ArrayList<ValueAnimator> animators;
    public HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener> updateListeners
            = new HashMap<>();
    public Rect bounds = EMPTY_RECT;
    public boolean started;

    public LoadingIndicatorDrawable() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas) {
        Paint paint = this.paint;
        // The pulsing dots are the only indicator drawn here
        PulseDotsDrawable dots = (PulseDotsDrawable) this;
        // Example: 100 by 100 bounds give radius (100 - 8) / 6 = 15.33 and horizontalOffset 50 - 2
        // * 17.33 = 15.33. The dot centres then fall at x 15.33, 50 and 84.67, spaced 2r + 4 apart
        // and centred. bounds.width() / 2 is integer division, so odd widths round down.
        float circleRadius = (Math.min(bounds.width(), bounds.height()) - 8) / 6f;
        float horizontalOffset = bounds.width() / 2 - (2 * (circleRadius + 2));
        float verticalOffset = bounds.height() / 2;
        for (int dotIndex = 0; dotIndex < 3; dotIndex++) {
            canvas.save();
            canvas.translate(
                    horizontalOffset + (dotIndex * 2 * circleRadius) + (dotIndex * 4),
                    verticalOffset);
            canvas.scale(dots.arcScales[dotIndex], dots.arcScales[dotIndex]);
            canvas.drawCircle(0, 0, circleRadius, paint);
            canvas.restore();
        }
    }

    public int getAlpha() {
        return alpha;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isRunning() {
        if (animators == null) {
            return false;
        }
        // Returns the first animator's state only; an empty list falls through to false.
        for (ValueAnimator animator : animators) {
            return animator.isRunning();
        }
        return false;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        this.bounds = new Rect(
                bounds.left,
                bounds.top,
                bounds.right,
                bounds.bottom);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        //unused
    }

    @Override
    public void start() {
        if (!started) {
            // One scale animator per dot, each started a little later than the one before
            PulseDotsDrawable dots = (PulseDotsDrawable) this;
            ArrayList<ValueAnimator> animators = new ArrayList<>();
            int[] delays = new int[]{120, 240, 360};
            for (int i = 0; i < 3; i++) {
                final int index = i;

                ValueAnimator scaleAnim = ValueAnimator.ofFloat(1f, 0.3f, 1f);
                scaleAnim.setDuration(750);
                // -1 is ValueAnimator.INFINITE, so each dot pulses from 1 to 0.3 and back to 1
                // every 750 ms until stop().
                scaleAnim.setRepeatCount(-1);
                scaleAnim.setStartDelay(delays[i]);
                IndicatorUpdateListener updateListener
                        = new IndicatorUpdateListener(dots, index);
                updateListeners.put(scaleAnim, updateListener);
                animators.add(scaleAnim);
            }
            started = true;
            this.animators = animators;
        }

        if (animators == null) return;

        Iterator<ValueAnimator> iterator = animators.iterator();
        // Keeps the update listeners from being added a second time while the animators still run;
        // after stop() they are no longer started, so a new start() re-adds each listener from the
        // map.
        if (iterator.hasNext() && iterator.next().isStarted()) return;

        for (int i = 0; i < animators.size(); i++) {
            ValueAnimator animator = animators.get(i);
            ValueAnimator.AnimatorUpdateListener updateListener = updateListeners.get(animator);
            if (updateListener != null) {
                animator.addUpdateListener(updateListener);
            }
            animator.start();
        }

        invalidateSelf();
    }

    @Override
    public void stop() {
        if (animators != null) {
            for (ValueAnimator animator : animators) {
                if (animator != null && animator.isStarted()) {
                    // Listeners are removed before end(), so the jump to the end value is not
                    // written to arcScales and the dots keep their last drawn scales.
                    animator.removeAllUpdateListeners();
                    animator.end();
                }
            }
        }
    }
}
