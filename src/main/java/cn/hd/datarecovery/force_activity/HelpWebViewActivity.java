package cn.hd.datarecovery.force_activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.hd.datarecovery.ContactServiceActivity;
import cn.hd.datarecovery.WebViewActivity;
import cn.hd.datarecovery.view.HelpInJavaScript;
import cn.hd.fast.datarecovery.R;
import cn.hd.fast.datarecovery.databinding.ActivityHelpWebBinding;
import cn.hd.recoverlibary.beans.PROFILE;
import cn.hd.recoverlibary.utils.AboutUtils;
import cn.hd.recoverlibary.utils.Constants;

import org.json.JSONObject;

/**
 * Shows the help, complaint or service-flow page of the "url" extra under the "titleName" extra.
 * The page's script reaches HelpInJavaScript as "android"; back goes back in the page first, as
 * in WebViewActivity.
 */
public class HelpWebViewActivity extends WebViewActivity {

    @Override
    protected void setUpPage() {
        ActivityHelpWebBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_help_web);
        binding.setTitle(getIntent().getStringExtra("titleName"));
        binding.setClickListener(this);
        showPage(binding.webView, new HelpInJavaScript(this, mHandler, binding.webView), getIntent().getStringExtra("url"));
    }

    /**
     * The bridge's messages: 0 the feedback was sent, 1 the user's mobile after paying on the page
     * ({"mobile":...}), 2 dial.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(HelpWebViewActivity.this, "反馈已提交", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    showPaidOrder((String) msg.obj);
                    break;
                case 2:
                    AboutUtils.startTelConversation((String) msg.obj, HelpWebViewActivity.this);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Signs the page's mobile number in and opens the service page, which asks the server for
     * that number's paid order; whether the user paid is the server's answer alone.
     */
    private void showPaidOrder(String jsonStr) {
        try {
            String mobile = Constants.getJsonValue(new JSONObject(jsonStr), "mobile");
            if (!TextUtils.isEmpty(mobile)) {
                PROFILE.putLogin(true);
                PROFILE.putNumber(mobile);
                PROFILE.putBindMobile(true);
                startActivity(new Intent(this, ContactServiceActivity.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
