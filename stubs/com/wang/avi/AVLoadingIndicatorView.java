// Stand-in for the AVLoadingIndicatorView library (com.wang.avi): a View that draws and animates
// the app's own PulseDotsDrawable; show() shows it 500 ms after the call, hide() hides it.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import app.loading.indicator.PulseDotsDrawable;

public class AVLoadingIndicatorView extends View {

    private final PulseDotsDrawable indicator = new PulseDotsDrawable();

    private final Runnable delayedShow = new Runnable() {
        @Override
        public void run() {
            setVisibility(VISIBLE);
            indicator.start();
        }
    };

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicator.setCallback(this);
    }

    public void show() {
        removeCallbacks(delayedShow);
        postDelayed(delayedShow, 500L);
    }

    public void hide() {
        removeCallbacks(delayedShow);
        indicator.stop();
        setVisibility(GONE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        indicator.setBounds(0, 0, w, h);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == indicator || super.verifyDrawable(who);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        indicator.draw(canvas);
    }
}
