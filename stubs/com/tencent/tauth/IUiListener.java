/*
 * Stand-in for the QQ SDK's result listener: receives the outcome of a QQ sign-in or request.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
