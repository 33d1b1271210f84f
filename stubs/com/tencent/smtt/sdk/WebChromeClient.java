/*
 * Stand-in for the Tencent X5 web view's WebChromeClient: the script dialogs that the stand-in
 * WebView hands over from android.webkit.WebView. By default (false) the web view shows its own
 * dialog.
 */
package com.tencent.smtt.sdk;

import com.tencent.smtt.export.external.interfaces.JsResult;

public class WebChromeClient {

    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }

    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return false;
    }
}
