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

import com.tencent.smtt.sdk.WebViewClient;

/**
 * Shows the page of "url" under "title", both read from the "bundle" extra or else from the top
 * level. The page's script reaches InJavaScript as "android"; back goes back in the page first.
 */
public class WebViewActivity extends BaseWebViewActivity implements EventListener {

    private ActivityWebBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getBundleExtra(Tag.BUNDLE);
        if (extras == null) {
            extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_web);
        binding.setTitle(extras.getString("title"));
        binding.setClickListener(this);
        WrapperUtils.setWebview(this, binding.webView);
        binding.webView.addJavascriptInterface(new InJavaScript(this, mHandler, binding.webView), "android");
        // Links open in this view.
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.loadUrl(extras.getString("url"));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == cn.hd.recoverlibary.R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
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
