/*
 * Stand-in for the QQ SDK's user-info request: no QQ server is reached here, so the request is
 * answered with an error.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {

    public UserInfo(Context context, Object token) {
    }

    public void getUserInfo(IUiListener listener) {
        listener.onError(new UiError(-1, "QQ user info is not available", null));
    }
}
