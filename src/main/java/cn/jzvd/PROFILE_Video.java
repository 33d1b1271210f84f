/*
 * Stores two boolean flags in a private SharedPreferences file through static accessors. init must
 * run first, because every other method uses the static sp, which stays null until then. Both
 * readers return false when the flag has never been written.
 */
package cn.jzvd;

import android.content.Context;
import android.content.SharedPreferences;

public class PROFILE_Video {
    private static final String PROFILE = "video_profile";
    private static final String IS_SECOND = "is3Second";
    private static final String IS_PLAY = "isPlay";

    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getSharedPreferences(PROFILE, Context.MODE_PRIVATE);
    }

    public static void putIsSecond(boolean second) {
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(IS_SECOND, second);
        // commit writes the change to disk synchronously on the calling thread before it returns.
        edit.commit();
    }

    public static boolean isSecond() {
        return sp.getBoolean(IS_SECOND, false);
    }

    public static void putIsPlay(boolean isPlay) {
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(IS_PLAY, isPlay);
        edit.commit();
    }

    public static boolean isPlay() {
        return sp.getBoolean(IS_PLAY, false);
    }

}
