/*
 * Drives the age picker through its three inputs (the plus and minus buttons, taps on the ruler,
 * and drags on the wheel) and reads each result from the selection listener. The picker scrolls on
 * its own thread, so each test waits in settle(), which draws frames and runs the main looper
 * until a new age is reported. The ends are checked too: ages stop at 0 and 120, and the ruler's
 * offset must sit exactly on a tick there.
 */
package com.dallavex.views.ageismPicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AgeismPickerViewTest {
    /**
     * Every age the listener reports, in order; settle() watches its size to notice a new one.
     */
    private final List<Integer> ages = new ArrayList<>();
    private AgeismPickerView view;
    private AgeismPicker picker;
    private ViewGroup control;
    private final Canvas canvas = new Canvas(Bitmap.createBitmap(420, 120, Bitmap.Config.ARGB_8888));

    @Before
    public void layOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new AgeismPickerView(activity);
        view.setOnItemSelectedListener(ages::add);
        activity.setContentView(view, new ViewGroup.LayoutParams(420, 120));
        shadowOf(Looper.getMainLooper()).idle();
        picker = (AgeismPicker) view.getChildAt(0);
        // Its children are, in order, minus, the wheel and plus, as click(0), getChildAt(1) and
        // click(2) use them.
        control = (ViewGroup) view.getChildAt(1);
        picker.draw(canvas); // the first frame sizes the ruler
    }

    /**
     * Draws frames while the picker's scroll runs on its own thread, until the listener hears.
     */
    private int settle() throws InterruptedException {
        int heard = ages.size();
        // At most 400 rounds of 10 ms looper time plus 5 ms real sleep; if nothing new is heard,
        // the last earlier age is returned, and an empty list throws.
        for (int i = 0; i < 400 && ages.size() == heard; i++) {
            picker.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        return ages.get(ages.size() - 1);
    }

    private void click(int child) {
        control.getChildAt(child).performClick();
    }

    private void tap(float x) {
        long down = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Up comes 50 ms after down at the same spot, so it reads as a tap rather than a drag.
        picker.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, 10, 0));
    }

    @Test
    public void plusAndMinusStepTheAge() throws Exception {
        view.setCurrentAge(30);
        click(2);
        assertEquals(31, settle());
        click(2);
        assertEquals(32, settle());
        click(0);
        assertEquals(31, settle());
    }

    @Test
    public void theEndsClampAtZeroAndMaxAge() throws Exception {
        view.setCurrentAge(120);
        click(2);
        assertEquals(120, settle());
        // Two quick presses toward an end stop on it, with the ruler on its tick.
        view.setCurrentAge(119);
        click(2);
        click(2);
        assertEquals(120, settle());
        // The ruler's offset at 120 is exactly minus one item width; at 0 it is zero.
        assertEquals((int) -picker.itemWidth, picker.totalScrollX);
        view.setCurrentAge(0);
        click(0);
        assertEquals(0, settle());
        assertEquals(0, picker.totalScrollX);
        click(2);
        assertEquals(1, settle());
    }

    @Test
    public void aQuickTapBringsTheTappedAgeToTheCentre() throws Exception {
        view.setCurrentAge(30);
        tap(210); // the centre
        assertEquals(30, settle());
        // 120 px right of the 210 px centre maps to two ages, about 60 px each at this size.
        tap(330); // two ages to the right
        assertEquals(32, settle());
        // Left of 0 there is no age to go to.
        view.setCurrentAge(0);
        // 150 px left of the centre points below 0, so the age and the offset stay at 0.
        tap(60);
        assertEquals(0, settle());
        assertEquals(0, picker.totalScrollX);
    }

    @Test
    public void draggingTheWheelSnapsToAnAge() throws Exception {
        view.setCurrentAge(30);
        View wheel = control.getChildAt(1);
        long down = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 300, 10, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 500, MotionEvent.ACTION_MOVE, 170, 10, 0));
        Thread.sleep(150);
        // A 130 px drag to the left, from 300 to 170, raises the age by three, from 30 to 33.
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_UP, 170, 10, 0));
        assertEquals(33, settle());
    }
}
