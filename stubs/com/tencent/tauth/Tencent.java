/*
 * Stand-in for the QQ SDK's sign-in entry: QQ sign-in is not rebuilt here, so it never signs
 * anyone in; a login attempt is reported to the listener as an error.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Tencent {

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(-1, "QQ sign-in is not available", null));
        return -1;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
    }

    public void setOpenId(String openId) {
    }

    /**
     * No one is signed in, so there is no token.
     */
    public Object getQQToken() {
        return null;
    }
}
