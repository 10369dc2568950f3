/*
 * Draws a horizontally scrolling age ruler: a rounded frame with fixed tick marks, nine age labels
 * that shrink toward the edges, and a triangle marking the center. All motion is a change to the
 * shared totalScrollX. Drags set it in onTouchEvent, flings run InertiaTimerTask, and snaps and
 * button steps run SmoothScrollTimerTask, each on the one scheduler thread after cancelFuture
 * stops the previous task. Each onDraw recomputes the geometry from the current width, derives the
 * visible ages from totalScrollX and initPosition, and sets selectedItem from the center label.
 */
package com.dallavex.views.ageismPicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.dallavex.util.MetricsHelper;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AgeismPicker extends View {

    Handler handler;
    private GestureDetector gestureDetector;
    /**
     * Height of a fixed reference string and width of the maxAge digits, both set by
     * measureTextWidthHeight; the height places the text and the indicator.
     */
    int maxTextHeight;
    int maxTextWidth;

    // Wheel Values
    private int selectedItem;
    /**
     * Age carried by the middle label while totalScrollX is 0; it is -1 until setInitPosition,
     * which turns negatives into 0.
     */
    int initPosition;
    private float scaleX = 1.05F;
    // count of dials
    int dialCount;
    // items visible in this picker
    int itemsVisible;
    // the width of each item
    float itemWidth;

    float dialMargin;
    float longDialLength;
    float shortDialLength;
    /**
     * Scroll in px; larger values show lower ages. Outside loop mode it is held in [(initPosition
     * - maxAge) * itemWidth, initPosition * itemWidth], which centers maxAge at the low end and 0
     * at the high end. It is written on the UI thread and by timer tasks on the scheduler thread.
     */
    int totalScrollX;
    int measuredWidth;
    int measuredHeight;

    // area of central display
    int firstLineX;
    int secondLineX;
    float paddingHorizontal;
    float paddingTop;

    // Text Size
    int textSize;
    int change;
    int preCurrentIndex;

    // Color
    int colorGray;
    int colorText;

    // Paints
    Paint paintCenterText;
    Paint paintOuterText;
    Paint paintIndicator;
    Paint paintDials;
    /**
     * Highest age, 120 by default; 0 stops drawAges from drawing any label.
     */
    int maxAge;

    // Context
    Context context;
    // Listeners
    OnItemSelectedListener onItemSelectedListener;
    private float previousX;

    // Loops
    boolean isLoop;
    private ScheduledFuture<?> mFuture;
    /**
     * One scheduler thread runs scroll animations. Every new animation calls cancelFuture first,
     * so at most one task is active. The thread ends after a second without one.
     */
    ScheduledThreadPoolExecutor mExecutor = new ScheduledThreadPoolExecutor(1);

    // scroll offset for the next smooth scroll
    private int mOffset = 0;

    private Rect tempRect = new Rect();
    /**
     * Time of ACTION_DOWN; a release more than 120 ms later snaps to the nearest item instead of
     * moving to the tapped label.
     */
    long startTime = 0;

    OnAgeismPickerScrollListener onAgeismPickerScrollListener;

    public AgeismPicker(Context context) {
        super(context);
        initPickerView(context);
    }

    public AgeismPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPickerView(context);
    }

    public AgeismPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPickerView(context);
    }

    /**
     * Shared by all constructors. initPaints must run before setTextSize, which writes into the
     * paints; until then textSize is 0.
     */
    private void initPickerView(Context context) {
        this.context=context;
        handler = new MessageHandler(this);
        this.gestureDetector = new GestureDetector(context,
                new AgeismPickerGestureListener(this));
        this.gestureDetector.setIsLongpressEnabled(false);
        this.isLoop = false;
        this.itemsVisible=9;
        this.textSize=0;
        this.colorGray=0xffafafaf;
        this.colorText=0xff515384;
        this.maxAge=120;

        this.dialCount=80;
        this.paddingHorizontal = MetricsHelper.dp2px(context,7);
        this.paddingTop = MetricsHelper.dp2px(context,10);
        this.longDialLength = MetricsHelper.dp2px(context,7.0f);
        this.shortDialLength = MetricsHelper.dp2px(context,4f);

        this.totalScrollX = 0;
        this.initPosition=-1;
        this.mExecutor.setKeepAliveTime(1, TimeUnit.SECONDS);
        this.mExecutor.allowCoreThreadTimeOut(true);

        initPaints();

        setTextSize(20);

    }

    /**
     * Size is in dp, multiplied by the display density and truncated, so 20 at density 2.75 gives
     * 55 px; zero or negative sizes are ignored.
     */
    public final void setTextSize(float size) {
        if (size > 0.0F) {
            this.textSize = (int) (this.context.getResources().getDisplayMetrics().density * size);
            this.paintOuterText.setTextSize(textSize);
            this.paintCenterText.setTextSize(textSize);
        }
    }

    private void initPaints() {
        this.paintOuterText = new Paint();
        this.paintOuterText.setColor(colorText);
        this.paintOuterText.setAntiAlias(true);
        this.paintOuterText.setTypeface(Typeface.SANS_SERIF);
        this.paintOuterText.setTextSize(textSize);
        this.paintOuterText.setTextAlign(Paint.Align.CENTER);
        this.paintOuterText.setFakeBoldText(true);

        this.paintCenterText = new Paint();
        this.paintCenterText.setColor(colorText);
        this.paintCenterText.setAntiAlias(true);
        this.paintCenterText.setFakeBoldText(true);
        this.paintCenterText.setTextScaleX(scaleX);
        this.paintCenterText.setTypeface(Typeface.SANS_SERIF);
        this.paintCenterText.setTextSize(textSize);
        this.paintCenterText.setTextAlign(Paint.Align.CENTER);

        this.paintDials = new Paint();
        this.paintDials.setAntiAlias(true);
        this.paintDials.setColor(colorGray);
        this.paintDials.setStyle(Paint.Style.STROKE);
        this.paintDials.setStrokeWidth(MetricsHelper.dp2px(context,0.5f));
        this.paintDials.setStrokeJoin(Paint.Join.ROUND);

        this.paintIndicator = new Paint();
        this.paintIndicator.setStyle(Paint.Style.FILL);
        this.paintIndicator.setColor(0xffee6723);
        this.paintIndicator.setAntiAlias(true);

        // Software rendering is set so that the shadow layer on the frame path in drawDials is
        // drawn.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

    }

    /**
     * Only negatives are clamped, to 0. Zeroing totalScrollX puts this position on the middle
     * label at once, with no animation.
     */
    public final void setInitPosition(int position) {
        if(position < 0)
        {
            this.initPosition = 0;
        }else {
            this.initPosition = position;
        }
        this.totalScrollX = 0;
        invalidate();
    }


    public final void setListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public final void setMaxAge(int max) {
        this.maxAge = max;
    }

    public final int getSelectedItem() {
        return selectedItem;
    }

    /**
     * The listener runs 200 ms later on the view's queue and reads selectedItem only then, so a
     * frame drawn in between changes the value it gets.
     */
    protected final void onItemSelected() {
        if (this.onItemSelectedListener != null) {
            postDelayed(new OnItemSelectedRunnable(this), 200L);
        }
    }

    /**
     * Starts a fling: InertiaTimerTask runs at once, then every 10 ms, until it cancels itself or
     * another animation replaces it.
     */
    protected final void scrollBy(float velocityX)
    {
        this.cancelFuture();
        int velocityFling = 10;
        this.mFuture = this.mExecutor.scheduleWithFixedDelay(
                new InertiaTimerTask(this, velocityX), 0, velocityFling,
                TimeUnit.MILLISECONDS);
    }

    /**
     * remeasure runs first because the dials, labels and center window all derive from the current
     * width; onScroll then reports the scroll this frame used.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        remeasure();
        drawDials(canvas);
        drawAges(canvas);
        drawIndicator(canvas);
        onScroll(totalScrollX);
    }

    /**
     * The frame is an open path that runs up the left side, around two corners of radius 5 dp and
     * down the right side, with no bottom edge; its shadow is cleared before the ticks reuse the
     * paint.
     */
    private void drawDials(Canvas canvas) {
        //paint frame
        Path p = new Path();
        float r=MetricsHelper.dp2px(context,5f);
        p.reset();
        p.moveTo(0, measuredHeight);
        p.lineTo(0, r);
        p.arcTo(new RectF(0, 0, r*2, r*2), 180, 90, true);
        p.lineTo(measuredWidth -r, 0);
        p.arcTo(new RectF(measuredWidth -r*2, 0, measuredWidth, r*2), -90, 90, true);
        p.lineTo(measuredWidth, measuredHeight);
        paintDials.setShadowLayer(10,2,3,0xffa4dcf5);
        canvas.drawPath(p, this.paintDials);
        paintDials.setShadowLayer(0,0,0,0xff000000);

        //paint dials
        p.reset();
        float currentX = this.paddingHorizontal;
        // Draws dialCount + 1 ticks at fixed x, every fifth one long, so 80 gaps give 81 ticks, 17
        // of them long. The ticks never move with totalScrollX.
        for (int i = 0; i <= this.dialCount; i++) {
            p.moveTo(currentX, 0);
            if (i % 5 == 0)
                p.lineTo(currentX, longDialLength);
            else
                p.lineTo(currentX, shortDialLength);
            currentX += dialMargin;
        }
        canvas.drawPath(p, paintDials);

    }

    /**
     * Filled triangle pointing up, with its apex 3 dp above the bottom of the text band and an 8
     * dp wide base 15 dp below that band.
     */
    private void drawIndicator(Canvas canvas) {
        Path p = new Path();
        p.moveTo(measuredWidth/2, paddingTop+maxTextHeight-MetricsHelper.dp2px(context,3f));
        p.lineTo(measuredWidth/2-MetricsHelper.dp2px(context,4),paddingTop+maxTextHeight+MetricsHelper.dp2px(context,15));
        p.lineTo(measuredWidth/2+MetricsHelper.dp2px(context,4),paddingTop+maxTextHeight+MetricsHelper.dp2px(context,15));
        canvas.drawPath(p, paintIndicator);
    }

    /**
     * Worked case with itemWidth 100, initPosition 30 and totalScrollX -250: change is 2, so the
     * middle label is 32, and offset is -50, which puts label i at x = 100i - 50.
     */
    private void drawAges(Canvas canvas) {
        if (this.maxAge != 0) {
            String mAges[]=new String[this.itemsVisible];
            this.change = (int) -(this.totalScrollX / this.itemWidth);
            this.preCurrentIndex = this.initPosition + (int) Math.floor(this.change);
            // Without looping, the middle age is held to 0..maxAge, and slots past either end
            // become empty labels.
            if (!isLoop) {
                if (this.preCurrentIndex < 0) {
                    this.preCurrentIndex = 0;
                }
                if (this.preCurrentIndex > this.maxAge) {
                    this.preCurrentIndex = this.maxAge;
                }
            } else {
                // In loop mode, out-of-range values wrap by adding or subtracting maxAge.
                if (this.preCurrentIndex < 0) {
                    this.preCurrentIndex = this.maxAge + this.preCurrentIndex;
                }
                if (this.preCurrentIndex > this.maxAge) {
                    this.preCurrentIndex = this.preCurrentIndex - this.maxAge;
                }
            }

            int index=0;

            // Java's remainder keeps the sign of totalScrollX, so labels shift left for negative
            // scroll and right for positive scroll.
            int offset = (int) (this.totalScrollX % this.itemWidth);

            // Slot itemsVisible / 2 gets preCurrentIndex, and the other slots count outward from
            // it: with 32 in the middle, slots 0 to 8 get 28 to 36.
            for (int i = 0; i < this.itemsVisible; i++) {
                index = this.preCurrentIndex - (this.itemsVisible / 2 - i);
                if (this.isLoop) {
                    while (index < 0) {
                        index = index + this.maxAge;
                    }
                    while (index > this.maxAge) {
                        index = index - this.maxAge;
                    }
                    mAges[i] = String.valueOf(index);
                } else {
                    if (index < 0) {
                        mAges[i] = "";
                    } else if (index > this.maxAge) {
                        mAges[i] = "";
                    } else {
                        mAges[i] = String.valueOf(index);
                    }
                }
            }

            for (int i = 0; i < this.itemsVisible; i++) {
                canvas.save();

                int x=(int) (itemWidth * i + offset);
                canvas.translate(x,0);
                // items shrink towards the edges of the picker
                float scale=(float)(measuredWidth/2+x)/measuredWidth;
                if(x*2>=measuredWidth){
                    scale=(float)(measuredWidth*3/2-x)/measuredWidth;
                }

                // Outer labels shrink in text size while the center paint only narrows; the canvas
                // scale below narrows both.
                paintOuterText.setTextSize(textSize*scale);
                paintCenterText.setTextScaleX(scale);
                canvas.scale(scale,1);

                String scrollingText="";
                if(!mAges[i].equals(""))
                    scrollingText=mAges[i]+"\u5c81";


                // Only a label lying fully between the center lines is selected. selectedItem is
                // therefore set as a side effect of drawing. An empty slot parses to 0 and stops
                // any running animation.
                if (x >= firstLineX && (x + maxTextWidth) <= secondLineX) {
                    canvas.drawText(scrollingText, getTextX(scrollingText, paintCenterText, tempRect), getTextY(scrollingText, paintCenterText, tempRect), paintCenterText);
                    try {
                        selectedItem = Integer.parseInt(mAges[i]);
                    } catch (Exception e) {
                        selectedItem = 0;
                    }
                    if (mAges[i].equals("")) {
                        cancelFuture();
                    }
                } else {
                    // Labels outside the center window use the outer paint, whose size was scaled
                    // above.
                    canvas.drawText(scrollingText, getTextX(scrollingText, paintCenterText, tempRect), getTextY(scrollingText, paintOuterText, tempRect), paintOuterText);
                }

                canvas.restore();

            }

        }
    }

    private int getTextX(String text, Paint paint, Rect rect){
        paint.getTextBounds(text,0,text.length(),rect);
        int w=rect.width();
        return (int)(itemWidth-w)/2;
    }

    /**
     * Each unit moves one item, e.g. 50 px for itemWidth 50. Without looping, the target is
     * clamped to [(initPosition - maxAge) * itemWidth, initPosition * itemWidth]. The clamped
     * distance is handed to SmoothScrollTimerTask, which makes the move.
     */
    public void addAge(int number) {
        cancelFuture();
        int preScrollX=totalScrollX;
        this.totalScrollX = (int) (this.totalScrollX - number * this.itemWidth);
        if (!isLoop) {
            float top = this.initPosition * this.itemWidth;
            float bottom = (this.initPosition - this.maxAge) * this.itemWidth;
            if (this.totalScrollX > top) {
                this.totalScrollX = (int) top;
            } else if (this.totalScrollX < bottom) {
                this.totalScrollX = (int) bottom;
            }
        }
        // Only the distance is kept, and restoring totalScrollX leaves the move to
        // SmoothScrollTimerTask. With itemWidth 100 and totalScrollX -250, addAge(1) targets -350
        // and passes -100, which raises the centered age by one.
        int offset = this.totalScrollX - preScrollX;
        this.totalScrollX = preScrollX;
        this.mFuture = this.mExecutor.scheduleWithFixedDelay(
                new SmoothScrollTimerTask(this, offset), 0, 10,
                TimeUnit.MILLISECONDS);
    }

    /**
     * Mirror of addAge: raising totalScrollX lowers the centered age. With itemWidth 100 and
     * totalScrollX -250, minusAge(1) passes +100, clamped at the age-0 end outside loop mode.
     */
    public void minusAge(int number) {
        cancelFuture();
        int preScrollX=totalScrollX;
        this.totalScrollX = (int) (this.totalScrollX + number * this.itemWidth);
        if (!isLoop) {
            float top = this.initPosition * this.itemWidth;
            float bottom = (this.initPosition - this.maxAge) * this.itemWidth;
            if (this.totalScrollX > top) {
                this.totalScrollX = (int) top;
            } else if (this.totalScrollX < bottom) {
                this.totalScrollX = (int) bottom;
            }
        }
        int offset = this.totalScrollX - preScrollX;
        this.totalScrollX = preScrollX;
        this.mFuture = this.mExecutor.scheduleWithFixedDelay(
                new SmoothScrollTimerTask(this, offset), 0, 10,
                TimeUnit.MILLISECONDS);
    }

    /**
     * Baseline that centers text of height h on a band of maxTextHeight starting at paddingTop;
     * both halves use integer division.
     */
    private int getTextY(String text, Paint paint, Rect rect){
        paint.getTextBounds(text,0,text.length(),rect);
        int h=rect.height();
        return (int)(maxTextHeight/2+paddingTop+h/2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch stops a running animation, so a finger on the picker holds it in place.
        cancelFuture();
        // The detector sees every event first; a fling starts scrollBy and marks the event
        // consumed, which skips the release snap below.
        boolean eventConsumed = gestureDetector.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startTime = System.currentTimeMillis();
                cancelFuture();
                previousX = event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = event.getRawX();
                float dx=currentX-previousX;
                previousX = event.getRawX();
                this.totalScrollX = (int) (this.totalScrollX + dx);
                if (!isLoop) {
                    float top = this.initPosition * this.itemWidth;
                    float bottom = (this.initPosition - this.maxAge) * this.itemWidth;
                    if (this.totalScrollX > top) {
                        this.totalScrollX = (int) top;
                    } else if (this.totalScrollX < bottom) {
                        this.totalScrollX = (int)bottom;
                    }
                }
                break;
            // No break: a release falls through to the snap logic, and so do other actions such as
            // cancel.
            case MotionEvent.ACTION_UP:
                previousX = 0;
            default:
                if (!eventConsumed) {
                    // Converts the touch x into the slot of the label under it and sets mOffset
                    // to what brings that label to the center, within the same range as addAge.
                    float x = event.getX();
                    // With itemWidth 100 and totalScrollX -250, extraOffset is 50. A tap at x 120
                    // then gives slot 0 and mOffset 350, which moves the tapped label 29 to the
                    // middle when initPosition is 30.
                    float extraOffset = (totalScrollX % itemWidth + itemWidth)
                            % itemWidth;
                    double fromFirstSlot = x - extraOffset;
                    int slot = (int) Math.floor(fromFirstSlot / itemWidth);
                    mOffset = (int) ((itemsVisible / 2 - slot) * itemWidth - extraOffset);
                    if (!isLoop) {
                        float top = this.initPosition * this.itemWidth;
                        float bottom = (this.initPosition - this.maxAge) * this.itemWidth;
                        mOffset = (int) Math.max(bottom - totalScrollX, Math.min(top - totalScrollX, mOffset));
                    }
                    // A press longer than 120 ms counts as a drag: DAGGLE replaces mOffset with
                    // the nearest-item snap, while a quick tap keeps the tap offset through CLICK.
                    if ((System.currentTimeMillis() - startTime) > 120)
                        smoothScroll(ACTION.DAGGLE);
                    else
                        smoothScroll(ACTION.CLICK);
                }
                break;
        }
        invalidate();
        return true;
    }



    /**
     * Stops the current animation task, interrupting it if it is running, and forgets it; a task
     * that is already cancelled is left as it is.
     */
    public void cancelFuture() {
        if (mFuture != null && !mFuture.isCancelled()) {
            mFuture.cancel(true);
            mFuture = null;
        }
    }

    /**
     * With width 820 and paddingHorizontal 10, dialMargin is 10, itemWidth is 100 and the center
     * window spans 360 to 460.
     */
    private void remeasure() {
        measureTextWidthHeight();
        this.measuredWidth = getWidth();
        this.dialMargin=(this.measuredWidth-paddingHorizontal*2)/this.dialCount;
        this.measuredHeight = getHeight();
        this.itemWidth =dialMargin*10;
        this.firstLineX = (int) ((this.measuredWidth-itemWidth)/2f);
        this.secondLineX = (int) ((this.measuredWidth + itemWidth)/2f);
    }

    /**
     * The maxAge string is taken as the widest label for the center-window test; the height comes
     * from a fixed reference string in the center paint.
     */
    private void measureTextWidthHeight() {
        String agestring=String.valueOf(this.maxAge);
        paintCenterText.getTextBounds(agestring,0,agestring.length(),tempRect);
        this.maxTextWidth = tempRect.width();
        String stringWeekday="\u661f\u671f";
        paintCenterText.getTextBounds(stringWeekday,0,stringWeekday.length(),tempRect);
        this.maxTextHeight = tempRect.height();
    }

    void onScroll(long scrollX) {
        if(onAgeismPickerScrollListener != null) {
            onAgeismPickerScrollListener.onScroll(scrollX);
        }
    }

    public void setOnAgeismPickerScrollListener(OnAgeismPickerScrollListener onAgeismPickerScrollListener) {
        this.onAgeismPickerScrollListener = onAgeismPickerScrollListener;
    }

    /**
     * For FLING and DAGGLE, mOffset moves to the nearest item boundary. With itemWidth 100,
     * totalScrollX -250 leaves remainder 50 and moves -50, while -230 leaves 70 and moves +30.
     * CLICK keeps the mOffset already set.
     */
    void smoothScroll(ACTION action) {
        cancelFuture();

        if (action == ACTION.FLING || action == ACTION.DAGGLE) {
            float remainder = (this.totalScrollX % this.itemWidth + this.itemWidth)
                    % this.itemWidth;
            this.mOffset = (int) remainder;
            if (this.mOffset > this.itemWidth / 2.0f) {
                this.mOffset = (int) (this.itemWidth - this.mOffset);
            } else {
                this.mOffset = -this.mOffset;
            }
        }

        this.mFuture = this.mExecutor.scheduleWithFixedDelay(
                new SmoothScrollTimerTask(this, this.mOffset), 0, 10,
                TimeUnit.MILLISECONDS);
    }

    public enum ACTION {
        CLICK, FLING, DAGGLE,
    }

}
