/*
 * Draws a fully rounded bar over the whole view and passes each touch to the AgeismPicker it was
 * given, so setPicker has to come before the first touch.
 */
package com.dallavex.views.ageismPicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * The strip between the minus and plus buttons. Dragging it scrolls the picker as dragging the
 * picker itself would.
 */
public class WheelView extends View {
    private AgeismPicker picker;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public WheelView(Context context) {
        super(context);
        paint.setColor(0xffe4e4ee);
    }

    void setPicker(AgeismPicker picker) {
        this.picker = picker;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A corner radius of half the height makes both ends full semicircles.
        float radius = getHeight() / 2f;
        bounds.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(bounds, radius, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The event is passed unchanged, so its coordinates stay relative to this strip.
        return picker.onTouchEvent(event);
    }
}
