/*
 * Builds styled text in steps: create starts a new builder from a message, the setters add color
 * or image spans over character ranges, and bind or get hands the result out. The builder and the
 * instance are static and shared, so each create call discards the previous text and every other
 * call must come after create.
 */
package cn.hd.recoverlibary.utils;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

public class SpannableStringUtil {

    private static SpannableStringBuilder builder;
    private static SpannableStringUtil spannableStringUtil;

    private SpannableStringUtil() {
    }

    public static SpannableStringUtil create(String msg) {
        if (spannableStringUtil == null) {
            spannableStringUtil = new SpannableStringUtil();
        }
        builder = new SpannableStringBuilder(msg);
        return spannableStringUtil;
    }

    public SpannableStringUtil setForegroundSpan(int color, int start, int end) {
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        // Inclusive at the start and exclusive at the end: text inserted at the start of the range
        // takes the color, text inserted at its end does not.
        builder.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableStringUtil;
    }

    public SpannableStringUtil setImageSpan(Drawable drawable, int start, int end) {
        ImageSpan imageSpan = new ImageSpan(drawable);
        builder.setSpan(imageSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringUtil;
    }

    public void bind(TextView tv) {
        tv.setText(builder);
    }

    public SpannableStringBuilder get() {
        return builder;
    }

}
