/*
 * Stores and reads one boolean flag in a shared preferences file opened in multi-process mode; the
 * setter writes it synchronously with commit, and the reader returns false until a value has been
 * written.
 */
package cn.hd.datarecovery.beans;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferencesUtil {

    public static void setAppExist(Context context, Boolean IsOnline){
        SharedPreferences loginShare = context.getSharedPreferences("app_prefernce",
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = loginShare.edit();
        editor.putBoolean("system_flag", IsOnline);
        editor.commit();
    }

    public static Boolean isAppOnline(Context context){
        SharedPreferences loginShare = context.getSharedPreferences("app_prefernce",
                Context.MODE_MULTI_PROCESS);
        return loginShare.getBoolean("system_flag", false);
    }
}
