/*
 * Stores and reads one boolean flag in a shared preferences file opened in multi-process mode; the
 * setter writes it synchronously with commit, and the reader returns false until a value has been
 * written.
 */
package cn.hd.datarecovery.beans;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferencesUtil {

    public static void setGuideShown(Context context, Boolean shown){
        SharedPreferences prefs = context.getSharedPreferences("app_prefernce",
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("system_flag", shown);
        editor.commit();
    }

    public static Boolean isGuideShown(Context context){
        SharedPreferences prefs = context.getSharedPreferences("app_prefernce",
                Context.MODE_MULTI_PROCESS);
        return prefs.getBoolean("system_flag", false);
    }
}
