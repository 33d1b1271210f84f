/*
 * Stand-in for the Tencent X5 web view's JsResult: a page script's alert or confirm dialog, to be answered. The X5 engine is
 * not rebuilt; the stand-in WebView hands these over from android.webkit.WebView.
 */
package com.tencent.smtt.export.external.interfaces;

public interface JsResult {
}
