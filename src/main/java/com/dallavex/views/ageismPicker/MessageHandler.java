package com.dallavex.views.ageismPicker;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Carries the picker's scroll tasks back to the UI thread.
 */
final class MessageHandler extends Handler {
    static final int WHAT_INVALIDATE = 1000;
    /** A fling has stopped: snap to the nearest age. */
    static final int WHAT_SMOOTH_SCROLL = 2000;
    /** A smooth scroll has ended on an age. */
    static final int WHAT_ITEM_SELECTED = 3000;

    final AgeismPicker picker;

    MessageHandler(AgeismPicker picker) {
        super(Looper.getMainLooper());
        this.picker = picker;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_INVALIDATE:
                picker.invalidate();
                break;
            case WHAT_SMOOTH_SCROLL:
                picker.smoothScroll(AgeismPicker.ACTION.FLING);
                break;
            case WHAT_ITEM_SELECTED:
                picker.onItemSelected();
                break;
        }
    }
}
