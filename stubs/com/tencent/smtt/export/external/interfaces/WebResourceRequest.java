/*
 * Stand-in for the Tencent X5 web view's WebResourceRequest: the request of a resource whose load failed. The X5 engine is
 * not rebuilt; the stand-in WebView hands these over from android.webkit.WebView.
 */
package com.tencent.smtt.export.external.interfaces;

public interface WebResourceRequest {
    boolean isForMainFrame();
}
