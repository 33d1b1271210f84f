/*
 * Draws a signal-strength style indicator: five concentric arcs that open upward, with the first
 * currentLevel + 1 arcs in blue and the rest in grey. setLevel stores a level from 0 to 4 and
 * requests a redraw. onMeasure records the size and centre that onDraw uses to place the arcs.
 */
package cn.hd.recoverlibary.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 描述：签到强度view
 */
public class SignLevelView extends View {

    private static final int LEVEL = 5;
    private static final float DEFAULT_SPACE = 10;
    /**
     * Angles run clockwise from the positive x axis, so 225 through 315 degrees spans the top
     * quarter of the circle.
     */
    private static final float START_ANGLE = 225;
    private static final float SWEEP_ANGLE = 90;
    private static final int GRAY = 0xffd9dfe4;
    private static final int BLUE = 0xff2bd5ff;
    /**
     * Radius of the innermost arc; each further arc adds DEFAULT_SPACE, giving radii of 5, 15, 25,
     * 35 and 45 px.
     */
    private static final float MIN_RADIUS = 5;
    private static final float PAINT_WIDTH = 3;
    Paint signLevelPaint;
    Paint defaultPaint;

    int width, height;
    int centerX, centerY;

    private int currentLevel = 0;

    public SignLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SignLevelView(Context context) {
        this(context, null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        // Padding is added on top of the spec size, within what the spec allows. With an exact
        // 100px spec and 8px padding each side, the measured width stays 100.
        width = resolveSize(getPaddingLeft() + w + getPaddingRight(), widthMeasureSpec);
        height = resolveSize(getPaddingTop() + h + getPaddingBottom(), heightMeasureSpec);
        centerX = width / 2;
        centerY = height / 2;
        setMeasuredDimension(width, height);
    }

    private void init() {
        defaultPaint = new Paint();
        defaultPaint.setColor(GRAY);
        defaultPaint.setStrokeWidth(PAINT_WIDTH);
        defaultPaint.setAntiAlias(true);
        defaultPaint.setStyle(Paint.Style.STROKE);

        signLevelPaint = new Paint();
        signLevelPaint.setColor(BLUE);
        signLevelPaint.setStrokeWidth(PAINT_WIDTH);
        signLevelPaint.setAntiAlias(true);
        signLevelPaint.setStyle(Paint.Style.STROKE);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawSignLevel(canvas, currentLevel);
    }

    private void drawSignLevel(Canvas canvas, int signLevel) {
        // setLevel keeps currentLevel within 0..4, so this check passes for every value it stores.
        if (signLevel < LEVEL) {
            for (int i = 0; i < LEVEL; i++) {
                float radius = MIN_RADIUS + i * DEFAULT_SPACE;
                boolean isFill = false;
                // Only the second arc is filled, and it is drawn as a wedge from the centre
                // because drawArc passes isFill as useCenter.
                if (i == 1) {
                    isFill = true;
                }
                // Arcs 0 through signLevel take the blue paint; for example, level 2 colours radii
                // 5, 15 and 25 and leaves 35 and 45 grey.
                if (signLevel >= i) {
                    // All arcs share one centre below the view's middle: with a height of 100,
                    // centerY is 50 and the arcs are centred at y = 100 - 25 = 75.
                    drawArc(canvas, this.centerX, height - this.centerY / 2, radius, isFill, signLevelPaint);
                } else {
                    drawArc(canvas, this.centerX, height - this.centerY / 2, radius, isFill, defaultPaint);
                }
            }
        }
    }

    private void drawArc(Canvas canvas, float centerX, float centerY, float radius, boolean isFill, Paint paint) {
        // The style is reset on every call because each paint is shared between the filled wedge
        // and the stroked arcs; without this, a paint left at FILL would fill the later arcs.
        if (isFill) {
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
        }
        RectF rectF = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        canvas.drawArc(rectF, START_ANGLE, SWEEP_ANGLE, isFill, paint);
    }

    public void setLevel(int level) {
        // Out-of-range levels are ignored, and the previous level stays.
        if (level >= LEVEL || level < 0) {
            return;
        }
        currentLevel = level;
        postInvalidate();
    }
}
