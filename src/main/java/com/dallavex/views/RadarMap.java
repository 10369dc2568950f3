/*
 * Draws a radar chart on the software layer: a radial-gradient background, a border polygon,
 * spokes, nine inner rings, and a dot and tag per spoke. Each row of sourceMap is then drawn as a
 * shadowed polygon filled with a vertical gradient. All geometry is recomputed on every onDraw
 * from the view width alone. The setters store their value and call refresh to trigger a redraw.
 */
package com.dallavex.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.dallavex.util.MetricsHelper;

public class RadarMap extends View {
    //geometry
    private float angle;
    private int count = 5;
    private int centerX;
    private int centerY;
    private float radius;


    private int borderWidth = 4;
    private int borderColor = 0x5BFFFFFF;
    private int regionColor = 0x5BFFFFFF;
    private int regionWidth = 1;
    private int backgroundColor;
    private int[] backgroundColorPair = {0xFF16BFF8, 0xFF138DF5};
    private int[][] foregroundColorPair = {{0xFFF8FAE9, 0xFFFFDF8A},{0xFFF1FFFF, 0xFFA4FFBF}};
    /**
     * One row per data series, each holding at least count scale factors of radius. Row i is
     * filled with foregroundColorPair[i].
     */
    private float[][] sourceMap = {{0.3f, 0.6f, 0.5f, 0.5f, 0.5f},{0.4f, 0.4f, 0.4f, 0.4f, 0.4f}};
    /**
     * Indexed by spoke; spokes beyond the array get a dot but no label.
     */
    private String[] tags = {"意外", "其他", "财产", "家庭", "健康"};
    private int tagColor = 0xffffffff;
    private String text;

    private static class Point {
        protected float x;
        protected float y;
        protected Point(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }


    public RadarMap(Context context) {
        super(context);
    }
    public RadarMap(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public RadarMap(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCount(int count) {
        // Keeps angle in step with the new count; onDraw recomputes it anyway through init.
        this.count = count;
        setAngle();
        refresh();
    }
    public void setText(String text){
    	this.text=text;
    	refresh();
    }
    public void setSourceMap(float [][] sourceMap){
    	this.sourceMap=sourceMap;
    	refresh();
    }
    @Override
    public void setBackgroundColor(int color){
    	// Stores the colour without calling the View implementation, so the view's own background
    	// is left unchanged.
    	this.backgroundColor=color;
    	refresh();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Any NullPointerException while drawing is swallowed, ending the frame with whatever was
        // already painted.
        try {
            init();
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            drawBackground(canvas);
            drawRegion(canvas);
            drawMap(canvas);
        } catch (NullPointerException e){
        	
        }

    }

    //设置初始坐标和半径
    private void setOriginal(){
        centerX = getWidth() / 2;
        // The chart sits in a width-sized square at the top of the view, with a radius of a
        // quarter of the width to leave room for labels. For example, width 400 gives centre (200,
        // 200) and radius 100.
        centerY = centerX;
        radius = centerX / 2;
    }

    //画图片前进行的一些准备工作
    private void init() {
        // Software rendering lets the shadow layers set on the shape paints in drawRegion and
        // drawMap be drawn.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setOriginal();
        setAngle();
    }


    //设置角度
    private void setAngle() {
        angle = (float) (2 * Math.PI) / count;
    }

    //获取一系列雷达坐标在半径为r的环上的点
    private Point[] getRegionPoints(float r){
        Point [] points = new Point[count];
        for(int i = 0; i < count; i++) {

            // Uses sin for x and cos for y, with y growing downward, so angle 0 points straight
            // down. The −0.5 shifts each spoke by half a step. With count 5, vertex 0 is at −36°
            // (lower left) and vertex 3 at 180°, the top.
            float x = (float) (centerX + radius * r * Math.sin(angle * (i - 0.5)));
            float y = (float) (centerY + radius * r * Math.cos(angle * (i - 0.5)));
            points[i] = new Point(x, y);
        }
        return points;
    }

    //在数据点集合上的点
    private Point[] getRegionPoints(float[] scalers){
        Point [] points = new Point[count];
        for(int i = 0; i < count; i++) {

            // Same layout as above, but each spoke is scaled by its own factor; scalers shorter
            // than count throw.
            float x = (float) (centerX + radius * scalers[i] * Math.sin(angle * (i - 0.5)));
            float y = (float) (centerY + radius * scalers[i] * Math.cos(angle * (i - 0.5)));
            points[i] = new Point(x, y);
        }
        return points;
    }

    private void drawPolygon(Canvas canvas, Point[] polygon, Paint paint) {
        Path path = new Path();
        path.reset();
        // The polygon must hold at least one point.
        path.moveTo(polygon[0].x, polygon[0].y);
        for(int i = 1; i < polygon.length; i++) {
            path.lineTo(polygon[i].x, polygon[i].y);
        }
        path.close();
        canvas.drawPath(path, paint);
    }

    //绘制背景
    private void drawBackground(Canvas canvas) {
        Paint paint = new Paint();
        // Radius centerY spreads the gradient from the chart centre; CLAMP paints the end colour
        // beyond it over the rest of the rectangle.
        Shader mShader = new RadialGradient(centerX, centerY, centerY, backgroundColorPair, new float[]{0f, 1f}, Shader.TileMode.CLAMP);
        paint.setShader(mShader);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    //绘制边框、雷达分割线和标签点
    private void drawRegion(Canvas canvas) {
        Paint paint = new Paint();

        paint.setColor(borderColor);
        paint.setStrokeWidth(borderWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setShader(null);

        //绘制边框
        Point [] points = getRegionPoints(1f);
        // Points at 105% of the radius, used to place dots and labels just outside the border.
        Point [] outerPoints = getRegionPoints(1.05f);
        drawPolygon(canvas, points, paint);

        paint.setColor(regionColor);
        paint.setStrokeWidth(regionWidth);
        Path path = new Path();
        path.reset();
        path.moveTo(centerX, centerY);

//        绘制数据点对应的点和刻度盘
        Paint textPaint = new Paint();
        textPaint.setColor(tagColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(MetricsHelper.dp2px(this.getContext(), 16));
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setShadowLayer(4, 2, 2, 0x800B539F);
        textPaint.getFontMetrics();

//        绘制雷达刻度
        for(int i = 0; i < points.length; i++) {
            // Each spoke is its own moveTo/lineTo subpath from the centre, so one drawPath strokes
            // all of them.
            path.moveTo(centerX, centerY);
            path.lineTo(points[i].x, points[i].y);
            float drawX, drawY;
            // With 5 px tolerance, points left of centre right-align their text so it extends
            // outward, points right of centre left-align, and points near the vertical axis centre
            // it.
            if (centerX > points[i].x + 5) {
                textPaint.setTextAlign(Paint.Align.RIGHT);
                drawX = outerPoints[i].x - 5;
            } else if (centerX < points[i].x - 5){

                textPaint.setTextAlign(Paint.Align.LEFT);
                drawX = outerPoints[i].x + 5;
            } else {

                textPaint.setTextAlign(Paint.Align.CENTER);
                drawX = outerPoints[i].x;

            }
            // Vertices as low as vertex 0 push their label 20 px down. Those above the mirror of
            // vertex 0's height lift it 10 px. The rest stay level. For count 5, the top vertex 3
            // is lifted and vertices 2 and 4 are left as they are.
            if(outerPoints[i].y >= outerPoints[0].y) {
                drawY = outerPoints[i].y + 20;
            } else if (outerPoints[i].y < centerY*2-outerPoints[0].y){
                drawY = outerPoints[i].y - 10;
            } else {
                drawY = outerPoints[i].y;
            }
            // A small dot of radius 4 at each 105% point, drawn with the text paint's colour and
            // shadow, and the axis's tag beside it; axes beyond the tags have none.
            canvas.drawCircle(outerPoints[i].x, outerPoints[i].y, 4, textPaint);
            if (i < tags.length) {
                canvas.drawText(tags[i], drawX, drawY, textPaint);
            }
        }


        path.close();
        canvas.drawPath(path, paint);


//        绘制内部的同心多边形
        for (int i = 1; i < 10; i++) {
            drawPolygon(canvas,getRegionPoints(i/10.0f),paint);

        }
    }

    /**
     * Returns the smallest y among the vertices, the topmost on screen; an empty array throws.
     */
    private float getStopPoints(Point[] polygon) {
        int pointCount = polygon.length;
        Point point = polygon[0];
        float min = point.y;
        for(int i = 1; i < pointCount; i++) {
            point = polygon[i];
            if (point.y < min) {
                min = point.y;
            }
        }
        return min;
    }
//    绘制数据雷达图
    private void drawMap(Canvas canvas) {
        for(int i = 0; i < sourceMap.length; i++) {


            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            Point[] points = getRegionPoints(sourceMap[i]);

            // The gradient runs from the top of the chart circle to centerX + radius, which equals
            // the bottom because centerY equals centerX. Every series therefore shares one
            // full-height gradient whatever its shape.
            float stopPoints = centerY - radius;

//            绘制阴影
            paint.setColor(0xFF000000 & 0x33000000 );
            paint.setShadowLayer(8, 4 , 4 , 0xFF000000 & 0x33000000 );
            drawPolygon(canvas, points, paint);

//            去掉阴影后用渐变填充
            paint.setMaskFilter(null);
            // A zero blur radius removes the shadow layer, so the gradient pass casts no second
            // shadow.
            paint.setShadowLayer(0, 0, 0, 0xFF000000 & 0x33000000 );

            // Opaque white leaves the shader's colours at full alpha, since the paint's alpha
            // still scales the shader.
            paint.setColor(0xffffffff);
            Shader mShader = new LinearGradient(centerX, stopPoints, centerX, centerX + radius, foregroundColorPair[i][0], foregroundColorPair[i][1], Shader.TileMode.CLAMP);
            paint.setShader(mShader);
            drawPolygon(canvas, points, paint);
        }



    }
    private void refresh(){
        // Schedules both a redraw and a new measure/layout pass.
        invalidate();
        requestLayout();
    }

}
