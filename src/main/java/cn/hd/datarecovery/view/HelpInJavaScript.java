/*
 * Page script calls these @JavascriptInterface methods on a bridge object. Most calls are
 * forwarded to the app as Handler messages, told apart by what: 2 carries a number string, 1
 * carries a JSON string, and 0 is empty. reload is handled separately by posting a reload to the
 * WebView itself.
 */
package cn.hd.datarecovery.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

public class HelpInJavaScript {
    private Activity mContext;
    private Handler mHandler;
    private WebView mWebView;


    public HelpInJavaScript(Activity context,Handler handler,WebView wb){
        mContext=context;
        mHandler=handler;
        mWebView=wb;
    }

    @JavascriptInterface
    public void webviewCallMe(String num){
        // Script calls arrive off the UI thread, and sending a Message hands the payload to
        // whatever thread owns the Handler.
        Message message=new Message ();
        message.obj=num;
        message.what=2;
        mHandler.sendMessage (message);
    }

    @JavascriptInterface
    public void getUserInfoAfterPaid(String jsonStr){
        Message message=new Message ();
        message.obj=jsonStr;
        message.what=1;
        mHandler.sendMessage (message);
    }
    @JavascriptInterface
    public void reload(){
        //在主线程重新加载
        mWebView.post (new Runnable () {
            @Override
            public void run() {
                mWebView.reload ();
            }
        });
    }

    @JavascriptInterface
    public void fdSubmited(){
        //通知反馈已提交
        mHandler.sendEmptyMessage (0);

    }

}
