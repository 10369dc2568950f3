/*
 * Draws a circular progress indicator: a filled disc, a full thin ring, and an arc from twelve
 * o'clock whose sweep grows with progress. setProcess resets the drawn value to zero and starts
 * the AnimationView animation. Through getNextValue, onAnimate and isFinish, that animation
 * advances currentProcess by animationStep toward process and repaints each step. Geometry is
 * computed lazily in onDraw whenever a size or stroke change has marked it stale.
 */
package com.dallavex.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.dallavex.util.MetricsHelper;
import com.dallavex.views.animation.AnimationView;
import com.dallavex.views.painting.Point;

public class CircleProcessBar extends AnimationView {


    private Context mContext;
    private int measuredWidth;
    private int measuredHeight;
    private int bacgroundColor = 0xffffffff;
    private int innerCircleColor = 0xffee6723;
    private int outterCircleColor = 0xfffee5dd;
    //0--100
    private float process = 0;

    private Paint paintBackground;
    private Paint paintInnerCircle;
    private Paint paintOutterCircle;

    private int paddingLeft = 0;
    private int paddingRight = 0;
    private int paddingTop = 0;
    private int paddingBottom = 0;

    private Point center;
    private int radius;
    private RectF circleRectF;
    private int circleWidth;

    /**
     * Starts true so the first onDraw computes center, radius and circleRectF, which are null or
     * zero until then.
     */
    private boolean needRemeasure = true;
    private int animationStep = 1;
    /**
     * Value actually drawn; it trails process while the animation runs.
     */
    private float currentProcess = 0;

    public CircleProcessBar(Context context) {
        super(context);
        initView(context);
    }

    public CircleProcessBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    public CircleProcessBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Geometry is only flagged here; the new width and height are read in remeasure on the
        // next onDraw.
        this.needRemeasure = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Must run before the draw helpers, which read center, radius and circleRectF.
        remeasure();
        drawBackground(canvas);
        // Ring is drawn before the arc so the arc's colour sits on top where they overlap.
        drawOuterCircle(canvas);
        drawInnerCircle(canvas);
    }


    private void initView(Context context) {
        this.mContext = context;
        // Set before initPaints because both ring paints copy their stroke width from this field.
        this.circleWidth = MetricsHelper.dp2px(context, 2);
        initPaints();
    }

    private void initPaints() {
        paintBackground = new Paint();
        paintBackground.setColor(bacgroundColor);
        paintBackground.setStyle(Paint.Style.FILL);
        paintBackground.setAntiAlias(true);

        paintInnerCircle = new Paint();
        paintInnerCircle.setColor(innerCircleColor);
        paintInnerCircle.setStrokeWidth(circleWidth);
        paintInnerCircle.setStyle(Paint.Style.STROKE);
        paintInnerCircle.setAntiAlias(true);

        paintOutterCircle = new Paint();
        paintOutterCircle.setColor(outterCircleColor);
        paintOutterCircle.setStrokeWidth(circleWidth);
        paintOutterCircle.setStyle(Paint.Style.STROKE);
        paintOutterCircle.setAntiAlias(true);
    }

    private void drawBackground(Canvas canvas) {
        canvas.drawCircle(center.x, center.y, radius, paintBackground);
    }
    private void drawInnerCircle(Canvas canvas) {
        // A start of -90 degrees is twelve o'clock, and a positive sweep runs clockwise. For
        // example, currentProcess 25 sweeps 90 degrees, a quarter ring ending at three o'clock.
        canvas.drawArc(circleRectF, -90, (float) (currentProcess * 3.6), false, paintInnerCircle);
    }
    private void drawOuterCircle(Canvas canvas) {
        canvas.drawCircle(center.x, center.y, radius, paintOutterCircle);
    }

    private void remeasure() {
        if (needRemeasure) {
            measuredHeight = getHeight();
            measuredWidth = getWidth();

            // Half the smaller padded side, less the stroke width, so the stroke stays inside the
            // view. For example, a 200×100 view with circleWidth 4 gives min(100, 200) / 2 − 4 =
            // 46 by integer division.
            radius = (Math.min(
                    (measuredHeight - paddingBottom - paddingTop),
                    (measuredWidth - paddingLeft - paddingRight)
                ) / 2) - circleWidth;
            // Centre is the middle of the whole view, not of the padded area.
            center = new Point(measuredWidth/2, measuredHeight/2);
            //位置都是相对于view而言
            circleRectF = new RectF(center.x - radius, center.y - radius,
                    center.x + radius, center.y + radius);
        }
        needRemeasure = false;
    }


    //setters
    public void setPaintBackground(Paint paintBackground) {
        this.paintBackground = paintBackground;
        invalidate();
    }

    public void setPaintInnerCircle(Paint paintInnerCircle) {
        this.paintInnerCircle = paintInnerCircle;
        invalidate();
    }

    public void setPaintOutterCircle(Paint paintOutterCircle) {
        this.paintOutterCircle = paintOutterCircle;
        invalidate();
    }

    public void setBacgroundColor(int bacgroundColor) {
        // Both the field and the current paint are updated, so a Paint passed to
        // setPaintBackground is mutated here.
        this.bacgroundColor = bacgroundColor;
        paintBackground.setColor(bacgroundColor);
        invalidate();
    }

    public void setInnerCircleColor(int innerCircleColor) {
        this.innerCircleColor = innerCircleColor;
        paintInnerCircle.setColor(innerCircleColor);
        invalidate();
    }

    public void setOutterCircleColor(int outterCircleColor) {
        this.outterCircleColor = outterCircleColor;
        paintOutterCircle.setColor(outterCircleColor);
        invalidate();
    }

    /**
     * Every call restarts from zero, so even a higher value animates from an empty ring rather
     * than from the old value.
     */
    public void setProcess(float process) {
        this.process = process;
        currentProcess = 0;
        startAnimate();
    }

    public void setCircleWidth(int circleWidth) {
        // Marks geometry stale so the next draw recomputes radius with the new width.
        this.circleWidth = circleWidth;
        needRemeasure = true;
        invalidate();
    }

    @Override
    public void onAnimate(long animationCount, long totalCount) {
        invalidate();
    }

    @Override
    public long getNextValue() {
        if (currentProcess < process) {
            currentProcess += animationStep;
        } else {
            currentProcess = process;
        }
        return (long) currentProcess;
    }

    @Override
    public boolean isFinish() {
        // Exact float comparison works because getNextValue assigns process itself once the target
        // is passed.
        if (currentProcess == process) {
            return true;
        } else {
            return false;
        }
    }
}
