/*
 * Copies each animated float into the target's arcScales slot for one dot, then invalidates the
 * target so that draw() picks up the new scale.
 */
package app.loading.indicator;

import android.animation.ValueAnimator;

public class IndicatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final PulseDotsDrawable target;
    public final int index;

    public IndicatorUpdateListener(PulseDotsDrawable target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        target.arcScales[index] = ((Float) animation.getAnimatedValue());
        target.invalidateSelf();
    }
}
