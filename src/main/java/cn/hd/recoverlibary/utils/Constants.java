package cn.hd.recoverlibary.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * App facts and JSON reading helpers.
 */
public class Constants {

    /**
     * The app's version name, "" when it cannot be read.
     */
    public static String VERSION_NAME(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The value under key as text, "" when absent or null.
     */
    public static String getJsonValue(JSONObject jsonObject, String key) {
        if (jsonObject == null || jsonObject.isNull(key)) {
            return "";
        }
        return jsonObject.optString(key, "");
    }

    /**
     * The value under key as a number, 0 when absent or not a number.
     */
    public static int getJsonIntValue(JSONObject jsonObject, String key) {
        return jsonObject == null ? 0 : jsonObject.optInt(key, 0);
    }

    public static boolean isJsonArray(String text) {
        if (text == null) {
            return false;
        }
        try {
            new JSONArray(text);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public static boolean isQQClientAvailable(Context context) {
        return isInstalled(context, "com.tencent.mobileqq") || isInstalled(context, "com.tencent.tim");
    }

    public static boolean isWeixinAvailable(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
