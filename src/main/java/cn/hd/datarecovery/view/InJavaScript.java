/*
 * Bridges calls from page JavaScript into the app. Each @JavascriptInterface method except reload
 * wraps its argument in an android.os.Message with a fixed what code and sends it to the Handler
 * given at construction. The owner of that Handler decides what each code means. Only
 * webviewCallMyOrder parses its input, turning a JSON string into an AimBean first. reload works
 * on the stored WebView instead. Some codes are shared: webviewCallMe and fdCallMe both send 1,
 * and webviewJumpToServicesFlow and readMoreJump both send 3, so the what value alone cannot tell
 * those pairs apart.
 */
package cn.hd.datarecovery.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.hd.datarecovery.beans.AimBean;
import cn.hd.recoverlibary.utils.Constants;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

public class InJavaScript {
    private Activity mContext;
    /**
     * Receives every message built here; sendMessage queues it for the Handler's own looper
     * thread, so the receiver does not run on the thread the bridge call arrived on.
     */
    private Handler mHandler;
    private WebView mWebView;


    public InJavaScript(Activity activity, Handler handler, WebView webView) {
        this.mContext = activity;
        this.mHandler = handler;
        this.mWebView = webView;
    }


    /**
     * For JS
     * Sends what=4 with the target url, or what=5 with the item id when no url is given
     */
    @JavascriptInterface
    public void webviewCallMyOrder(String message) {
        // A null or empty message sends nothing.
        if (!TextUtils.isEmpty(message)) {
            try {
                JSONObject jsonObj = new JSONObject(message);
                String titleName = Constants.getJsonValue(jsonObj, "item");
                String tarrgUrl = Constants.getJsonValue(jsonObj, "url");
                // The item id is read in every case but is used only when no url comes back; for
                // {"item":"Help","item_id":7}, the url is empty, so what=5 carries item id 7 and
                // title "Help".
                int code = Constants.getJsonIntValue(jsonObj, "item_id");
                if (!TextUtils.isEmpty(tarrgUrl)) {
                    AimBean aimBean = new AimBean();
                    aimBean.setTargUrl(tarrgUrl);
                    aimBean.setTitleName(titleName);
                    Message msg = new Message();
                    msg.obj = aimBean;
                    msg.what = 4;
                    mHandler.sendMessage(msg);
                } else {
                    AimBean aimBean = new AimBean();
                    aimBean.setItem_id(code);
                    aimBean.setTitleName(titleName);
                    Message msg = new Message();
                    msg.obj = aimBean;
                    msg.what = 5;
                    mHandler.sendMessage(msg);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @JavascriptInterface
    public void webviewCallMe(String message) {
        Message msg = new Message();
        msg.obj = message;
        msg.what = 1;
        mHandler.sendMessage(msg);
    }

    @JavascriptInterface
    public void webviewJumpToServicesFlow(String tarrg) {
        Message msg = new Message();
        msg.obj = tarrg;
        msg.what = 3;
        mHandler.sendMessage(msg);
    }


    /**
     * For JS
     * Reloads the page on the WebView's thread
     */
    @JavascriptInterface
    public void reload() {
        // WebView methods must run on the thread that owns the view, and bridge calls arrive on
        // another thread, so the reload is posted rather than called directly.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.reload();
            }
        });
    }

    /**
     * For JS
     * 提交前拦截
     */
    @JavascriptInterface
    public void fdSubmitBefore() {

    }


    /**
     * For JS
     * 帮助问题页拦截
     */
    @JavascriptInterface
    public void readMoreBefore() {

    }


    /**
     * For JS
     * accept fdSubmitHandlerName
     */
    @JavascriptInterface
    public void fdSubmitJump(String tarrg) {
        // Passes the raw string on unparsed under what=2.
        Message msg = new Message();
        msg.obj = tarrg;
        msg.what = 2;
        mHandler.sendMessage(msg);

    }

    /**
     * For JS
     * accept readMoreHandlerName
     */
    @JavascriptInterface
    public void readMoreJump(String tarrg) {
        Message msg = new Message();
        msg.obj = tarrg;
        msg.what = 3;
        mHandler.sendMessage(msg);
    }

    /**
     * For JS
     * fdEmailHandlerName: "fdEmailMe",
     */
    @JavascriptInterface
    public void fdEmailMe(String message) {
        // Uses what=0, the only bridge method that does; the string goes through unparsed.
        Message msg = new Message();
        msg.obj = message;
        msg.what = 0;
        mHandler.sendMessage(msg);
    }

    /**
     * For JS
     * fdCallHandlerName: "fdCallMe"
     */
    @JavascriptInterface
    public void fdCallMe(String message) {
        Message msg = new Message();
        msg.obj = message;
        msg.what = 1;
        mHandler.sendMessage(msg);
    }
}
