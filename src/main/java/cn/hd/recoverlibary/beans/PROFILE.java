package cn.hd.recoverlibary.beans;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The user's persistent profile: sign-in, payment and order state. Strings read back as "" when
 * unset, never null (they go into request headers and parameters).
 */
public class PROFILE {
    private static final String PROFILE_NAME = "user_profile";
    private static final String AUTH = "auth";
    private static final String LOGIN = "login";
    private static final String APP_CHECK = "appCheck";
    private static final String BIND_MOBILE = "bindMobile";
    private static final String NUMBER = "number";
    private static final String USER_IMAGE = "userImage";
    private static final String USER_NAME = "userName";
    private static final String COOKIE = "cookie";
    private static final String WX_PRICE = "wxPrice";
    private static final String WX_OPEN_ID = "wxOpenId";
    private static final String WX_APP_ID = "wxAppId";
    private static final String INFO_ORDER_NUM = "infoOrderNum";
    private static final String INFO_PAY_TIME = "infoPayTime";
    private static final String INFO_PAY_TYPE = "infoPayType";
    private static final String INFO_PRODUCT = "infoProduct";
    private static final String INFO_PRODUCT_PRICE = "infoProductPrice";
    private static final String INSTALL_ID = "installId";

    private static SharedPreferences sp;

    /**
     * Must run before any other method; until then sp is null and every call throws
     * NullPointerException.
     */
    public static void init(Context context) {
        sp = context.getSharedPreferences(PROFILE_NAME, Context.MODE_PRIVATE);
    }

    private static void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).commit();
    }

    private static void putString(String key, String value) {
        sp.edit().putString(key, value).commit();
    }

    private static String getString(String key) {
        String value = sp.getString(key, "");
        return value == null ? "" : value;
    }

    public static void putAuth(boolean auth) {
        putBoolean(AUTH, auth);
    }

    public static boolean isAuth() {
        return sp.getBoolean(AUTH, false);
    }

    public static void putLogin(boolean login) {
        putBoolean(LOGIN, login);
    }

    public static boolean isLogin() {
        return sp.getBoolean(LOGIN, false);
    }

    public static void putAppCheck(boolean appCheck) {
        putBoolean(APP_CHECK, appCheck);
    }

    public static boolean isAppCheck() {
        return sp.getBoolean(APP_CHECK, false);
    }

    public static void putBindMobile(boolean bindMobile) {
        putBoolean(BIND_MOBILE, bindMobile);
    }

    public static boolean isBandMobile() {
        return sp.getBoolean(BIND_MOBILE, false);
    }

    public static void putNumber(String number) {
        putString(NUMBER, number);
    }

    public static String getLoginMobileNumber() {
        return getString(NUMBER);
    }

    public static void putUserImage(String url) {
        putString(USER_IMAGE, url);
    }

    public static String getUserImage() {
        return getString(USER_IMAGE);
    }

    public static void putUserName(String name) {
        putString(USER_NAME, name);
    }

    public static void putMyCookie(String cookie) {
        putString(COOKIE, cookie);
    }

    public static String getMyCookie() {
        return getString(COOKIE);
    }

    /**
     * The first "name=value" pair of a Set-Cookie header, as "name=value;"; "" when it has none.
     */
    public static String getMyCookie(String setCookieHeader) {
        if (TextUtils.isEmpty(setCookieHeader)) {
            return "";
        }
        String pair = setCookieHeader.split(";")[0].trim();
        return pair.contains("=") ? pair + ";" : "";
    }

    public static void putWXPrice(String price) {
        putString(WX_PRICE, price);
    }

    public static void putWXOpenId(String openId) {
        putString(WX_OPEN_ID, openId);
    }

    public static void putWXAppId(String appId) {
        putString(WX_APP_ID, appId);
    }

    public static void putInfoOrderNum(String orderNum) {
        putString(INFO_ORDER_NUM, orderNum);
    }

    public static String getInfoOrderNum() {
        return getString(INFO_ORDER_NUM);
    }

    public static void putInfoPayTime(String payTime) {
        putString(INFO_PAY_TIME, payTime);
    }

    public static String getInfoPayTime() {
        return getString(INFO_PAY_TIME);
    }

    public static void putInfoPayType(String payType) {
        putString(INFO_PAY_TYPE, payType);
    }

    public static String getInfoPayType() {
        return getString(INFO_PAY_TYPE);
    }

    public static void putInfoProduct(String product) {
        putString(INFO_PRODUCT, product);
    }

    public static String getInfoProduct() {
        return getString(INFO_PRODUCT);
    }

    public static void putInfoProductPrice(String price) {
        putString(INFO_PRODUCT_PRICE, price);
    }

    public static String getInfoProductPrice() {
        return getString(INFO_PRODUCT_PRICE);
    }

    /**
     * The phone's device id when the phone-state permission is granted and the system gives one,
     * else the Android id, else an id made once for this installation and kept.
     */
    @SuppressWarnings("deprecation")
    public static String getUniqueId(Context context) {
        String id = null;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                id = tm == null ? null : tm.getDeviceId();
            } catch (SecurityException e) {
                id = null;
            }
        }
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (TextUtils.isEmpty(id)) {
            id = getString(INSTALL_ID);
            if (id.isEmpty()) {
                id = UUID.randomUUID().toString();
                putString(INSTALL_ID, id);
            }
        }
        return id;
    }
}
