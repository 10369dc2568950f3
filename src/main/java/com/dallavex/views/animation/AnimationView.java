package com.dallavex.views.animation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view that animates in ticks on the UI thread: each tick takes the next value and reports it
 * through onAnimate, until isFinish() says the animation is done.
 */
public abstract class AnimationView extends View {
    private static final long TICK_MILLIS = 16;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long tickCount;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long value = getNextValue();
            onAnimate(value, ++tickCount);
            if (!isFinish()) {
                handler.postDelayed(this, TICK_MILLIS);
            }
        }
    };

    public AnimationView(Context context) {
        super(context);
    }

    public AnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Starts the animation from its first tick; one that is running is dropped.
     */
    public void startAnimate() {
        handler.removeCallbacks(tick);
        tickCount = 0;
        handler.post(tick);
    }

    /**
     * Called once a tick with that tick's value and the number of ticks run so far.
     */
    public abstract void onAnimate(long animationCount, long totalCount);

    public abstract long getNextValue();

    public abstract boolean isFinish();
}
