/*
 * Shows one recovery service item, read from the serialized MainMenuBean extra "bean", with four
 * collapsible sections, two help-page links and a booking button. Booking first checks for a
 * stored login mobile number. Without one it opens PassActivity for a result. With one it checks
 * the network and unique id, then asks CheckPayState for the pay status. CheckPayState answers
 * through payStatusComplete or failthInfo, and both post to mHandler, which does the navigation
 * and toasts. A returned "isFinish" of true closes this screen.
 */
package cn.hd.datarecovery;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.hd.datarecovery.force_activity.HelpWebViewActivity;
import cn.hd.datarecovery.netutil.OkHttp3Utils;
import cn.hd.datarecovery.presenter.CheckPayState;
import cn.hd.datarecovery.view.IDialog;
import cn.hd.fast.datarecovery.R;
import cn.hd.recoverlibary.BaseActivity;
import cn.hd.recoverlibary.beans.MainMenuBean;
import cn.hd.recoverlibary.beans.PROFILE;
import cn.hd.recoverlibary.constants.HttpServerProperties;
import cn.hd.recoverlibary.utils.ActivityManager;
import cn.hd.recoverlibary.utils.WrapperUtils;

public class PassBeforeActivity extends BaseActivity implements View.OnClickListener, CheckPayState.CheckPayStatusCallBack {

    private TextView oralText;
    private View commQuestion, booking;
    private View serviceStep;
    private View zhanView1;
    private View zhanText1;
    private View zhanView2;
    private View zhanText2;
    private View zhanView3;
    private View zhanText3;
    private View zhanView4;
    private View zhanText4;
    private View iv_back;
    private TextView title;
    private TextView serviceName;
    private ImageView baseServiceImage, zhanImage1, zhanImage2, zhanImage3, zhanImage4;
    //检测支付状态回调
    private CheckPayState checkPayState;
    /**
     * Read once in onCreate and never null-checked. initBaseServiceInfo dereferences it
     * immediately, so the starting intent must carry "bean".
     */
    private MainMenuBean menuBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pass_before);
        // This activity is the callback, so pay-status results come back to payStatusComplete or
        // failthInfo.
        checkPayState = new CheckPayState(this);
        menuBean = (MainMenuBean) getIntent().getSerializableExtra("bean");
        // The order matters: initListeners and initBaseServiceInfo dereference the fields that
        // initViews fills.
        initViews();
        initListeners();
        initDatas();
        // Toggles section 1 against the visibility set in the layout and forces sections 2 to 4
        // closed, so at most one section is open on entry.
        updateZanView(1);
        ActivityManager.getActivityManagerInstance().addDestroyActivity(this);
    }


    private void initViews() {
        oralText = (TextView) findViewById(R.id.oralText);
        commQuestion = findViewById(R.id.commQuestion);
        serviceStep = findViewById(R.id.serviceStep);

        zhanView1 = findViewById(R.id.zhanView1);
        zhanText1 = findViewById(R.id.zhanText1);
        zhanView2 = findViewById(R.id.zhanView2);
        zhanText2 = findViewById(R.id.zhanText2);
        zhanView3 = findViewById(R.id.zhanView3);
        zhanText3 = findViewById(R.id.zhanText3);
        zhanView4 = findViewById(R.id.zhanView4);
        zhanText4 = findViewById(R.id.zhanText4);
        iv_back = findViewById(R.id.iv_back);
        booking = findViewById(R.id.booking);
        title = (TextView) findViewById(R.id.title);
        serviceName = (TextView) findViewById(R.id.serviceName);
        baseServiceImage = (ImageView) findViewById(R.id.baseServiceImage);

        zhanImage1 = (ImageView) findViewById(R.id.zhanImage1);
        zhanImage2 = (ImageView) findViewById(R.id.zhanImage2);
        zhanImage3 = (ImageView) findViewById(R.id.zhanImage3);
        zhanImage4 = (ImageView) findViewById(R.id.zhanImage4);

    }

    /**
     * Only the zhanView headers are clickable. The zhanText bodies are shown and hidden by
     * updateZanView and get no listener.
     */
    private void initListeners() {
        commQuestion.setOnClickListener(this);
        serviceStep.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        booking.setOnClickListener(this);
        zhanView1.setOnClickListener(this);
        zhanView2.setOnClickListener(this);
        zhanView3.setOnClickListener(this);
        zhanView4.setOnClickListener(this);
    }

    private void initDatas() {
        initBaseServiceInfo();
    }


    //查询服务项目的各项信息
    private void initBaseServiceInfo() {
        // The bean holds a drawable resource id, not a URL or bitmap.
        baseServiceImage.setImageResource(menuBean.getMenuIcon());
        title.setText(getResources().getString(R.string.app_name));
        serviceName.setText(menuBean.getMenuName());
        // The eight leading spaces act as a first-line indent before the app name and the
        // passbefore_oral string.
        oralText.setText("        ".concat(WrapperUtils.getAppName(this)).concat(getResources().getString(R.string.passbefore_oral)));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.booking://服务预约
                // A null or empty number counts as not logged in.
                String mobile = PROFILE.getLoginMobileNumber();
                if (TextUtils.isEmpty(mobile)) {
                    Intent passIntent = new Intent(this, PassActivity.class);
                    passIntent.putExtra("bean", menuBean);
                    // Request code 1 is the only code onActivityResult handles; that is where
                    // "isFinish" is read.
                    startActivityForResult(passIntent, 1);
                    // This break skips haveMobileAction, so the pay check runs only when a number
                    // is already stored.
                    break;
                }
                haveMobileAction();
                break;
            case R.id.commQuestion://常见问题
                Intent helpIntent = new Intent(this, HelpWebViewActivity.class);
                helpIntent.putExtra("url", HttpServerProperties.HELP_URL);
                helpIntent.putExtra("titleName", "常见问题");
                startActivity(helpIntent);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.serviceStep://服务流程
                Intent intent = new Intent(this, HelpWebViewActivity.class);
                intent.putExtra("url", HttpServerProperties.WEB_SERVICE_STEP);
                intent.putExtra("titleName", "服务流程");
                startActivity(intent);
                break;
            case R.id.zhanView1:
                updateZanView(1);
                break;
            case R.id.zhanView2:
                updateZanView(2);
                break;
            case R.id.zhanView3:
                updateZanView(3);
                break;
            case R.id.zhanView4:
                updateZanView(4);
                break;
        }
    }

    /**
     * There are three outcomes. With no network it shows a toast. With no unique id it shows a
     * tips dialog and sends no request. Otherwise the pay-status request runs and its answer
     * arrives later through the callbacks.
     */
    private void haveMobileAction() {
        if (OkHttp3Utils.isNetworkReachable(this)) {
            // Re-reads the number instead of taking it from onClick; both reads come from the same
            // PROFILE getter.
            String mobileNum = PROFILE.getLoginMobileNumber();
            String uniqueId = PROFILE.getUniqueId(this);
            if (TextUtils.isEmpty(uniqueId)) {
                IDialog.showTips(this, "请退出应用后开启电话权限重试！");
            } else {
                checkPayState.checkPayStatus(mobileNum, "21", uniqueId);
            }
        } else {
            Toast.makeText(this, "当前网络不可用，请检查网络设置后重试", Toast.LENGTH_SHORT).show();
        }
    }

// 更改界面的样式
    private void updateZanView(int i) {
        switch (i) {
            case 1:
                if (zhanText1.getVisibility() == View.VISIBLE) {
                    zhanText1.setVisibility(View.GONE);
                    zhanImage1.setImageResource(R.mipmap.ico_zhankai);
                } else {
                    zhanText1.setVisibility(View.VISIBLE);
                    zhanImage1.setImageResource(R.mipmap.ico_unzhankai);
                }
                zhanText2.setVisibility(View.GONE);
                zhanText3.setVisibility(View.GONE);
                zhanText4.setVisibility(View.GONE);
                zhanImage2.setImageResource(R.mipmap.ico_zhankai);
                zhanImage3.setImageResource(R.mipmap.ico_zhankai);
                zhanImage4.setImageResource(R.mipmap.ico_zhankai);
                break;
            case 2:
                if (zhanText2.getVisibility() == View.VISIBLE) {
                    zhanText2.setVisibility(View.GONE);
                    zhanImage2.setImageResource(R.mipmap.ico_zhankai);
                } else {
                    zhanText2.setVisibility(View.VISIBLE);
                    zhanImage2.setImageResource(R.mipmap.ico_unzhankai);
                }
                zhanText1.setVisibility(View.GONE);
                zhanText3.setVisibility(View.GONE);
                zhanText4.setVisibility(View.GONE);
                zhanImage1.setImageResource(R.mipmap.ico_zhankai);
                zhanImage3.setImageResource(R.mipmap.ico_zhankai);
                zhanImage4.setImageResource(R.mipmap.ico_zhankai);
                break;
            case 3:
                if (zhanText3.getVisibility() == View.VISIBLE) {
                    zhanText3.setVisibility(View.GONE);
                    zhanImage3.setImageResource(R.mipmap.ico_zhankai);
                } else {
                    zhanText3.setVisibility(View.VISIBLE);
                    zhanImage3.setImageResource(R.mipmap.ico_unzhankai);
                }
                zhanText1.setVisibility(View.GONE);
                zhanText2.setVisibility(View.GONE);
                zhanText4.setVisibility(View.GONE);
                zhanImage1.setImageResource(R.mipmap.ico_zhankai);
                zhanImage2.setImageResource(R.mipmap.ico_zhankai);
                zhanImage4.setImageResource(R.mipmap.ico_zhankai);
                break;
            case 4:
                if (zhanText4.getVisibility() == View.VISIBLE) {
                    zhanText4.setVisibility(View.GONE);
                    zhanImage4.setImageResource(R.mipmap.ico_zhankai);
                } else {
                    zhanText4.setVisibility(View.VISIBLE);
                    zhanImage4.setImageResource(R.mipmap.ico_unzhankai);
                }
                zhanText1.setVisibility(View.GONE);
                zhanText2.setVisibility(View.GONE);
                zhanText3.setVisibility(View.GONE);
                zhanImage1.setImageResource(R.mipmap.ico_zhankai);
                zhanImage2.setImageResource(R.mipmap.ico_zhankai);
                zhanImage3.setImageResource(R.mipmap.ico_zhankai);
                break;
        }
    }

    /**
     * Created during field initialisation with no looper argument, so it runs on the thread that
     * builds the activity. The pay callbacks post here rather than starting activities or toasting
     * directly. Message 0 means authorised, 1 means not authorised, and 2 is a failure text.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // An authorised user without a bound mobile goes to WeiChatPayResult. A user
                    // with one goes to ContactServiceActivity.
                    if (!PROFILE.isBandMobile()) { //没有注册手机号绑定
                        Intent intent = new Intent(PassBeforeActivity.this, WeiChatPayResult.class);
                        startActivity(intent);
                        break;
                    }
                    Intent intent = new Intent(PassBeforeActivity.this, ContactServiceActivity.class);
                    startActivity(intent);
                    break;
                case 1:
                    // Unlike the booking path, this starts PassActivity without a request code, so
                    // its result never reaches onActivityResult.
                    Intent intentToPass = new Intent(PassBeforeActivity.this, PassActivity.class);
                    intentToPass.putExtra("bean", menuBean);
                    startActivity(intentToPass);
                    break;
                case 2:
                    // msg.obj is the String that failthInfo placed there.
                    String text = (String) msg.obj;
                    Toast.makeText(PassBeforeActivity.this, text, Toast.LENGTH_SHORT).show();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void payStatusComplete(boolean bool) {
        // The result is stored before navigating, so later PROFILE.isAuth checks, such as
        // PlayerActivity's, see the new value.
        PROFILE.putAuth(bool);
        if (bool) {
            mHandler.sendEmptyMessage(0);
        } else {
            mHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void failthInfo(String bool) {
        Message message = new Message();
        message.what = 2;
        message.obj = bool;
        mHandler.sendMessage(message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and results without data are ignored.
        if (RESULT_OK != resultCode || null == data) {
            return;
        }
        switch (requestCode) {
            case 1:
                // The flag defaults to false, so this screen closes only when the returned intent
                // explicitly carries "isFinish" true.
                boolean bool = data.getBooleanExtra("isFinish", false);
                if (bool) {
                    finish();
                }
                break;
        }
    }
}
