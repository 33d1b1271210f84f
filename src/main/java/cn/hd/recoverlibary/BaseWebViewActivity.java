/*
 * Responds to button names sent from a web page's JavaScript, and reports resume and pause events
 * to Baidu mobile statistics. jsFunction is marked @JavascriptInterface so page script can call it
 * once this object is registered on a WebView. Depending on the name, it opens the dialer, opens a
 * QQ chat, or copies a WeChat id to the clipboard. Any other name is ignored.
 */
package cn.hd.recoverlibary;

import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.baidu.mobstat.StatService;

/**
 * WebViewActivity
 */

public abstract class BaseWebViewActivity  extends BaseActivity{
    /**
     * 支持QQ号(直接跳转到聊天窗口)
     */
    public static final String SUPPORT_QQ_NUMBER = "mqqwpa://im/chat?chat_type=wpa&uin=12345678";
   public static final String QQ_NOT_INSTALL = "qq未安装!";
    @JavascriptInterface
    public void jsFunction(String btnName) {
        if ("tel".equals(btnName)) {
            // The DIAL action only opens the dialer with the number filled in; it does not place
            // the call.
            Intent intent = new Intent("android.intent.action.DIAL");
            Uri data = Uri.parse("tel:10000000000");
            intent.setData(data);
            startActivity(intent);
        } else if ("qq".equals(btnName)) {
            // Only this branch catches ActivityNotFoundException, which startActivity throws when
            // no installed app handles the mqqwpa scheme.
            try {
                Intent intent = new Intent("android.intent.action.VIEW",Uri.parse(SUPPORT_QQ_NUMBER));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(this, QQ_NOT_INSTALL, Toast.LENGTH_SHORT).show();
            }
        } else if ("cope-wechat".equals(btnName)) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            clipboard.setText("demo_wechat");
            Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
