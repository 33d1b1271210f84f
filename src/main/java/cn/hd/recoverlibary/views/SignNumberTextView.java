/*
 * Replaces TextView drawing with its own loop so that each ASCII digit is painted in its own
 * colour, red unless numberColor is set, and every other character is painted with the view's own
 * paint. init builds the digit paint and reads that colour; onDraw lays the characters out left to
 * right.
 */
package cn.hd.recoverlibary.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import cn.hd.recoverlibary.R;

/**
 * 描述：自定义签到详情数字显示
 */
public class SignNumberTextView extends AppCompatTextView {

    private int textSpace = 5;
    Paint defaultPaint;
    Paint numberPaint;

    private int numberColor;


    public SignNumberTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public SignNumberTextView(Context context) {
        this(context, null);
    }

    public SignNumberTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void init(AttributeSet attrs) {
        numberPaint = new Paint();
        numberPaint.setStrokeWidth(15);
        numberPaint.setAntiAlias(true);
        // The size is copied only once, so a later setTextSize changes the other characters but
        // not the digits.
        numberPaint.setTextSize(getTextSize());
        // getPaint returns the TextView's own paint, so non-digits follow its colour and size.
        defaultPaint = getPaint();

        TypedArray ta = getContext().obtainStyledAttributes(attrs,
                R.styleable.SignNumberTextView);
        numberColor = ta.getColor(R.styleable.SignNumberTextView_numberColor,
                Color.RED);
        ta.recycle();
        numberPaint.setColor(numberColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so only what this loop draws appears.
        String str = getText().toString();
        Rect mBound = new Rect();
        int beginWidth = getPaddingLeft();
        for (int i = 0; i < str.length(); i++) {
            String c;
            if (str.charAt(i) >= '0' && str.charAt(i) <= '9') {
                c = String.valueOf(str.charAt(i));
                numberPaint.getTextBounds(c, 0, 1, mBound);
                // Every glyph shares a baseline 10 px above the bottom edge.
                canvas.drawText(c, beginWidth, getHeight() - 10, numberPaint);
            } else {
                c = String.valueOf(str.charAt(i));
                defaultPaint.getTextBounds(c, 0, 1, mBound);
                canvas.drawText(c, beginWidth, getHeight() - 10, defaultPaint);
            }
            // Each step advances by the glyph's ink width plus textSpace; for example, a glyph 20
            // px wide moves the next one 25 px to the right.
            beginWidth += (mBound.width() + textSpace);
        }
    }

    public void setNumberColor(int color) {
        numberPaint.setColor(color);
        invalidate();
    }
}
