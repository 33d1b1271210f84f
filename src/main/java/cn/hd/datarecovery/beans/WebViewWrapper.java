/*
 * Keeps one process-wide WebView behind a lazily created singleton. The first getInstance call
 * fixes the context the WebView is built with; later calls ignore their argument and return the
 * same wrapper. Each getWebView call reapplies the settings before handing the view out.
 */
package cn.hd.datarecovery.beans;

import android.app.ActionBar;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewWrapper {

    private WebView webView;
    private static WebViewWrapper instance;

    public WebViewWrapper(Context context) {
        webView = new WebView(context);
        webView.setLayoutParams(new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));

    }

    public static WebViewWrapper getInstance(Context context) {
        if (instance == null) {
            synchronized (WebViewWrapper.class) {
                if (instance == null) {
                    instance = new WebViewWrapper(context);
                }
            }
        }
        return instance;
    }

    public WebView getWebView() {
        WebSettings settings = webView.getSettings();
        // Caching is disabled, so every load fetches fresh content.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        return webView;
    }

}
