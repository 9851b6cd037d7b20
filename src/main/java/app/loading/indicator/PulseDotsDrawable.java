/*
 * Three-dot indicator whose per-dot scales start at 1 and are overwritten by the animators created
 * in start().
 */
package app.loading.indicator;

import app.loading.LoadingIndicatorDrawable;

public class PulseDotsDrawable extends LoadingIndicatorDrawable {

    public PulseDotsDrawable() {
        super();
    }

    public float[] arcScales = new float[]{1f, 1f, 1f};
}
