/*
 * Stand-in for the Tencent X5 web view's DownloadListener: the same callback as android.webkit's,
 * so the stand-in WebView hands it straight to android.webkit.WebView.
 */
package com.tencent.smtt.sdk;

public interface DownloadListener extends android.webkit.DownloadListener {
}
