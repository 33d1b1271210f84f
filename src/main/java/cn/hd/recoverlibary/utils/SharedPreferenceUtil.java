package cn.hd.recoverlibary.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.hd.recoverlibary.configration.Tag;

/**
 * Small cached values kept in the app's "CFG" preferences.
 */
public class SharedPreferenceUtil {
    private static SharedPreferenceUtil instance;

    private final SharedPreferences sp;

    private SharedPreferenceUtil(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(Tag.SP_CFG, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferenceUtil instance(Context context) {
        if (instance == null) {
            instance = new SharedPreferenceUtil(context);
        }
        return instance;
    }

    /**
     * The cached string, "" when none.
     */
    public String getCacheString(String key) {
        return sp.getString(key, "");
    }

    public void remove(String key) {
        sp.edit().remove(key).commit();
    }
}
