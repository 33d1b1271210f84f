/*
 * Stand-in for Baidu's statistics service: page visits are not counted here; both calls do
 * nothing.
 */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
