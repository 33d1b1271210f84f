/*
 * Converts between dp and pixels using the display density and reads the screen size in pixels.
 */
package cn.hd.recoverlibary.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import cn.hd.recoverlibary.beans.DoubleValue;

public class SizeUtil {

    /**
     * dp转换为px
     * <p/>
     * 位移单位转换 dp->px ,px->dp
     * 可去网上看看android所有单位的区别
     */
    public static int dp2px(float dpValue, Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3 dp at
        // density 1.5 is 4.5 + 0.5 = 5 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dp(float pxValue, Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /*
     * 获取屏幕尺寸
     * */
    public static DoubleValue<Integer, Integer> getWindowWidth(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        DoubleValue<Integer, Integer> doubleValue = new DoubleValue<>();
        // left holds the width and right the height, both in pixels of the default display.
        doubleValue.left = dm.widthPixels;
        doubleValue.right = dm.heightPixels;
        return doubleValue;
    }
}
