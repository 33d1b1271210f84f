/*
 * An information screen that turns each contact or link entry into an action. onCreate inflates
 * the layout, and initView looks up the seven clickable views and makes this activity the single
 * listener for all of them. onClick then dispatches on the view id: the back view closes the
 * screen, two entries start phone calls through AboutUtils, one starts a chat through AboutUtils,
 * one composes an email, one opens the website in a browser, and one opens WebViewActivity on a
 * feedback page. The activity also adds itself to ActivityManager's destroy list.
 */
package cn.hd.datarecovery;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.hd.datarecovery.view.IDialog;
import cn.hd.fast.datarecovery.R;
import cn.hd.recoverlibary.BaseActivity;
import cn.hd.recoverlibary.configration.Tag;
import cn.hd.recoverlibary.utils.AboutUtils;
import cn.hd.recoverlibary.utils.ActivityManager;
import cn.hd.recoverlibary.utils.WrapperUtils;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    private TextView title;
    private View tv_hotLine;
    private View tv_qq;
    private View tv_mobile;
    private View tv_mail;
    private TextView tvPlsView;
    private View feedBackView;
    private View iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initView();
        // The registration runs after the views are bound, so the activity joins the destroy list
        // only once its layout is fully set up.
        ActivityManager.getActivityManagerInstance().addDestroyActivity(this);

    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        title = findViewById(R.id.title);
        tv_hotLine = findViewById(R.id.tv_hotLine);
        tv_qq = findViewById(R.id.tv_qq);
        tv_mobile = findViewById(R.id.tv_mobile);
        tv_mail = findViewById(R.id.tv_mail);
        tvPlsView = findViewById(R.id.tv_pls_view);
        feedBackView = findViewById(R.id.feedBackView);
        title.setText("关于我们");

        // Every view sends its click to the one onClick below, which tells them apart only by view
        // id; a new entry needs both a listener here and a case there.
        tv_mail.setOnClickListener(AboutActivity.this);
        tv_mobile.setOnClickListener(AboutActivity.this);
        tv_qq.setOnClickListener(AboutActivity.this);
        tv_hotLine.setOnClickListener(AboutActivity.this);
        feedBackView.setOnClickListener(AboutActivity.this);
        tvPlsView.setOnClickListener(AboutActivity.this);
        iv_back.setOnClickListener(AboutActivity.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_hotLine:
                AboutUtils.startTelConversation("4000000000", this);
                break;
            case R.id.tv_mobile:
                AboutUtils.startTelConversation("13800000000", this);
                break;
            case R.id.tv_qq:
                AboutUtils.start400QQConversation(AboutActivity.this);
                break;
            case R.id.tv_mail:
                sendMail();
                break;
            case R.id.tv_pls_view:
                // The browser check comes before the view intent because startActivity with no app
                // to handle it throws ActivityNotFoundException; a toast is shown instead.
                if (WrapperUtils.hasBrowser(this)) {
                    Uri uri = Uri.parse("http://www.phonerestore.example");
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                } else {
                    Toast.makeText(this, "未安装浏览器", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.feedBackView:
                Intent intent = new Intent(this, WebViewActivity.class);
                // The url and title go into a nested Bundle stored as a single extra under
                // Tag.BUNDLE, not as direct extras, so the receiving screen has to unpack that
                // key.
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://www.phonerestore.example/feedback.html?platform=android&from=app&article=false");
                bundle.putString("title", "我要投诉");
                intent.putExtra(Tag.BUNDLE, bundle);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * If no installed app can handle the mail request, the ActivityNotFoundException is caught and
     * a tip dialog is shown instead of ending the activity.
     */
    private void sendMail() {
        try {
            AboutUtils.sendMail("support@mail.example", this, "极速数据恢复");
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            IDialog.showTips(this, "找不到邮件应用!");
        }
    }
}
