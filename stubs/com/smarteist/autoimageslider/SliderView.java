// Stand-in for the autoimageslider library (com.smarteist): a FrameLayout that shows one page of
// its SliderViewAdapter and, while auto-cycling, moves to the next page (wrapping round) every
// scroll time. It draws no indicator and no page animation.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SliderView extends FrameLayout {

    public static final int AUTO_CYCLE_DIRECTION_RIGHT = 0;

    private SliderViewAdapter<?> adapter;
    private int position;
    private int scrollTimeInSec = 2;
    private boolean autoCycle;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (!autoCycle) {
                return;
            }
            if (adapter != null && adapter.getCount() > 0) {
                position = (position + 1) % adapter.getCount();
                showCurrentPage();
            }
            postDelayed(this, scrollTimeInSec * 1000L);
        }
    };

    public SliderView(Context context) {
        super(context);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.sliderView = this;
        position = 0;
        showCurrentPage();
    }

    public void setIndicatorAnimation(IndicatorAnimations animation) {
        // no indicator is drawn
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
        // pages change without animation
    }

    public void setAutoCycleDirection(int direction) {
        // only AUTO_CYCLE_DIRECTION_RIGHT (to the next page) is served
    }

    public void setIndicatorSelectedColor(int color) {
        // no indicator is drawn
    }

    public void setIndicatorUnselectedColor(int color) {
        // no indicator is drawn
    }

    public void setScrollTimeInSec(int seconds) {
        scrollTimeInSec = seconds;
    }

    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
    }

    public void startAutoCycle() {
        removeCallbacks(nextPage);
        postDelayed(nextPage, scrollTimeInSec * 1000L);
    }

    public int getCurrentPagePosition() {
        return position;
    }

    void showCurrentPage() {
        removeAllViews();
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        if (position >= adapter.getCount()) {
            position = 0;
        }
        addView(adapter.createPage(this, position));
    }
}
