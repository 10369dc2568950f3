/*
 * Passes each fling's horizontal velocity to the picker's scrollBy and reports it consumed, which
 * makes onTouchEvent skip its own release snap.
 */
package com.dallavex.views.ageismPicker;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class AgeismPickerGestureListener extends
        GestureDetector.SimpleOnGestureListener {

    final AgeismPicker picker;

    AgeismPickerGestureListener(AgeismPicker picker) {
        this.picker = picker;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                                 float velocityY) {
        picker.scrollBy(velocityX);
        return true;
    }

}
