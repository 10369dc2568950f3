package com.dallavex.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartViewsTest {

    private static Bitmap draw(View view, int size) {
        view.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, size, size);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void progressRingAnimatesToItsValueAndStops() {
        CircleProcessBar bar = new CircleProcessBar(RuntimeEnvironment.getApplication());
        bar.setProcess(75);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

        // The arc runs clockwise from the top: 75 covers all but the upper-left quarter, where
        // only the outer ring shows. The view is 200 px wide: the 2 px ring lies at radius 98.
        Bitmap ring = draw(bar, 200);
        assertEquals(0xffee6723, ring.getPixel(100 + 69, 100 - 69));
        assertEquals(0xffee6723, ring.getPixel(100 - 69, 100 + 69));
        assertEquals(0xfffee5dd, ring.getPixel(100 - 70, 100 - 70));
    }

    @Test
    public void radarFillsEachSeriesOutToItsValueOnEveryAxis() {
        RadarMap radar = new RadarMap(RuntimeEnvironment.getApplication());
        radar.setCount(4);
        // With four axes the two lower ones hold 1, the two upper ones 0.2.
        radar.setSourceMap(new float[][]{{1f, 1f, 0.2f, 0.2f}});
        Bitmap chart = draw(radar, 400);
        // Centre (200, 200), radius 100: the filled square reaches 70 px below the centre and
        // 14 px above it.
        assertTrue(Integer.toHexString(chart.getPixel(200, 260)), Color.red(chart.getPixel(200, 260)) > 0xc0);
        assertTrue(Integer.toHexString(chart.getPixel(200, 140)), Color.red(chart.getPixel(200, 140)) < 0x40);
    }
}
