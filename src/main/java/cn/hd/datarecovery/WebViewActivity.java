package cn.hd.datarecovery;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;

import cn.hd.datarecovery.beans.AimBean;
import cn.hd.datarecovery.force_activity.HelpWebViewActivity;
import cn.hd.datarecovery.view.InJavaScript;
import cn.hd.fast.datarecovery.R;
import cn.hd.fast.datarecovery.databinding.ActivityWebBinding;
import cn.hd.recoverlibary.BaseWebViewActivity;
import cn.hd.recoverlibary.configration.Tag;
import cn.hd.recoverlibary.interfaces.EventListener;
import cn.hd.recoverlibary.utils.AboutUtils;
import cn.hd.recoverlibary.utils.WrapperUtils;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Shows the page of "url" under "title", both read from the "bundle" extra or else from the top
 * level. The page's script reaches InJavaScript as "android"; back goes back in the page first.
 */
public class WebViewActivity extends BaseWebViewActivity implements EventListener {

    private WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpPage();
    }

    /**
     * Lays out the screen and shows its page with showPage.
     */
    protected void setUpPage() {
        Bundle extras = getIntent().getBundleExtra(Tag.BUNDLE);
        if (extras == null) {
            extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        }
        ActivityWebBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_web);
        binding.setTitle(extras.getString("title"));
        binding.setClickListener(this);
        showPage(binding.webView, new InJavaScript(this, mHandler, binding.webView), extras.getString("url"));
    }

    /**
     * Loads url into view, whose page script reaches bridge as "android"; links open in the view.
     */
    protected void showPage(WebView view, Object bridge, String url) {
        webView = view;
        WrapperUtils.setWebview(this, view);
        view.addJavascriptInterface(bridge, "android");
        view.setWebViewClient(new WebViewClient());
        view.loadUrl(url);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == cn.hd.recoverlibary.R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The bridge's messages: 0 mail, 1 dial, 2 the complaint page, 3 the service flow, 4 a page of
     * the app's own service (AimBean); 5 names no page this app has.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    AboutUtils.sendMailToTouSu((String) msg.obj, WebViewActivity.this, getString(cn.hd.recoverlibary.R.string.app_name));
                    break;
                case 1:
                    AboutUtils.startTelConversation((String) msg.obj, WebViewActivity.this);
                    break;
                case 2:
                    openHelpPage((String) msg.obj, "我要投诉");
                    break;
                case 3:
                    openHelpPage((String) msg.obj, "服务流程");
                    break;
                case 4:
                    AimBean bean = (AimBean) msg.obj;
                    openHelpPage(bean.getTargUrl(), bean.getTitleName());
                    break;
                default:
                    break;
            }
        }
    };

    private void openHelpPage(String url, String titleName) {
        Intent intent = new Intent(this, HelpWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("titleName", titleName);
        startActivity(intent);
    }
}
