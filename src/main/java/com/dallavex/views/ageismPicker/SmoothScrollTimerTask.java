package com.dallavex.views.ageismPicker;

import java.util.TimerTask;

/**
 * Moves the picker by offset pixels in easing steps, run every 10 ms on the picker's scheduler
 * thread; at the end it reports the selected age.
 */
final class SmoothScrollTimerTask extends TimerTask {

    final AgeismPicker picker;
    private int remaining;
    private boolean finished;

    SmoothScrollTimerTask(AgeismPicker picker, int offset) {
        this.picker = picker;
        this.remaining = offset;
    }

    @Override
    public final void run() {
        if (remaining == 0) {
            picker.cancelFuture();
            // A run may come before the picker holds this task's future; report only once.
            if (!finished) {
                finished = true;
                picker.handler.sendEmptyMessage(MessageHandler.WHAT_ITEM_SELECTED);
            }
            return;
        }
        // A tenth of what is left, at least one pixel.
        int step = remaining / 10;
        if (step == 0) {
            step = remaining > 0 ? 1 : -1;
        }
        picker.totalScrollX += step;
        remaining -= step;
        picker.handler.sendEmptyMessage(MessageHandler.WHAT_INVALIDATE);
    }
}
