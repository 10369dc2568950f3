/*
 * One step of a fling, run every 10 ms on the picker's scheduler. The first run caps the velocity
 * at ±2000 px/s, with Integer.MAX_VALUE marking it as unset. Each later step adds velocity / 100
 * px to totalScrollX, which is 20 px at the cap, then lowers the speed by 20. At 20 or below, the
 * task cancels itself and asks the handler for a smooth scroll; otherwise it asks for a redraw.
 */
package com.dallavex.views.ageismPicker;

import java.util.TimerTask;

public class InertiaTimerTask extends TimerTask {

    float currentVelocity;
    final AgeismPicker picker;
    final float velocityX;

    InertiaTimerTask(AgeismPicker picker, float velocityX) {
        this.picker = picker;
        this.velocityX = velocityX;
        this.currentVelocity = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        if (this.currentVelocity == Integer.MAX_VALUE) {
            if (Math.abs(this.velocityX) > 2000.0F) {
                if (this.velocityX > 0.0F) {
                    this.currentVelocity = 2000.0F;
                } else {
                    this.currentVelocity = -2000.0F;
                }
            } else {
                this.currentVelocity = this.velocityX;
            }
        }
        if (Math.abs(this.currentVelocity) >= 0.0F
                && Math.abs(this.currentVelocity) <= 20.0F) {
            this.picker.cancelFuture();
            this.picker.handler.sendEmptyMessage(MessageHandler.WHAT_SMOOTH_SCROLL);
            return;
        }
        int delta = -(int) ((this.currentVelocity * 10.0f) / 1000.0F);
        picker.totalScrollX -= delta;
        // Hitting an end clamps the scroll and sets speed 40 away from it; the decay below brings
        // that to 20, which ends the fling on the next step.
        if (!picker.isLoop) {
            float itemWidth = picker.itemWidth;
            if (picker.totalScrollX >= (int) (picker.initPosition * itemWidth)) {
                this.currentVelocity = -40.0F;
                picker.totalScrollX = (int) (picker.initPosition * itemWidth);
            } else if (picker.totalScrollX < (int) ((picker.initPosition - picker.maxAge) * itemWidth)){
                picker.totalScrollX = (int) ((picker.initPosition - picker.maxAge) * itemWidth);
                this.currentVelocity = 40.0F;
            }
        }
        if (this.currentVelocity < 0.0F) {
            this.currentVelocity += 20.0F;
        } else {
            this.currentVelocity -= 20.0F;
        }
        picker.handler.sendEmptyMessage(MessageHandler.WHAT_INVALIDATE);

    }

}
