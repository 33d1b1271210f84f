/*
 * Account binding screen with three sign-in routes: phone number plus SMS code and image captcha,
 * QQ through the Tencent SDK, and WeChat through an app id fetched by Appidobtain. Every route
 * ends in storeLoginState and onLoginStateResult. Together they write the login, auth and mobile
 * flags to PROFILE, send an analytics event, and on success show a dialog whose confirmation may
 * continue to checkout. The WeChat result arrives as a local broadcast; the receiver is registered
 * in onCreate and unregistered in onDestroy. The QQ result comes back through onActivityResult
 * into listener, which hands the auth data to Appidobtain for the server exchange answered in
 * qqLoginComplete.
 */
package cn.hd.datarecovery;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.hd.datarecovery.beans.Config;
import cn.hd.datarecovery.beans.WxTokenBean;
import cn.hd.datarecovery.presenter.Appidobtain;
import cn.hd.datarecovery.presenter.BaseUIListener;
import cn.hd.datarecovery.view.IDialog;
import cn.hd.fast.datarecovery.R;
import cn.hd.fast.datarecovery.databinding.ActivityBindMobileBinding;
import cn.hd.fast.datarecovery.wxapi.WXApiConsts;
import cn.hd.recoverlibary.BaseLoginActivity;
import cn.hd.recoverlibary.beans.OrderInfo;
import cn.hd.recoverlibary.beans.PROFILE;
import cn.hd.recoverlibary.interfaces.EventListener;
import cn.hd.recoverlibary.services.CountTimerService;
import cn.hd.recoverlibary.utils.ActivityManager;
import cn.hd.recoverlibary.utils.Constants;
import cn.hd.recoverlibary.utils.WrapperUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class BindMobileActivity
        extends BaseLoginActivity
        implements EventListener, Appidobtain.AppIdCallBack {
    private Tencent mTencent;
    /**
     * Set by the click handler before each login route starts and used only as the analytics
     * label; it stays empty if a result arrives without a route having been clicked.
     */
    private String loginType = "";

    ActivityBindMobileBinding binding;
    private Appidobtain appidobtain;
    private UserInfo mInfo = null;
    /**
     * Permission scope requested from QQ in mTencent.login.
     */
    private final String SCOPE = "get_user_info,add_t";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before anything else so a WeChat result broadcast is caught for the whole
        // life of the screen; onDestroy removes it.
        registerBoradcastReceiver();
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bind_mobile);
        binding.setClickListener(this);
        // This activity is the callback target, so app id, QQ auth and failure results come back
        // to appIdComplete, parseQQAuthInfo, qqLoginComplete, appIdFail and qqLoginFail.
        appidobtain=new Appidobtain(BindMobileActivity.this);
        // Same confirmation dialog as onBackPressed, so both exits ask before closing.
        binding.titleBar.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IDialog.showWaringDialog(BindMobileActivity.this, "是否退出绑定操作?", null, new IDialog.onNegativeListener() {
                    @Override
                    public void onNegative(AlertDialog alert) {
                        alert.dismiss();
                        finish();
                    }
                });
            }
        });

        ActivityManager.getActivityManagerInstance().addDestroyActivity(this);

        // Loaded at once because sending an SMS code needs the captcha answer to match.
        getIMGVerificationCode();
    }

    @Override
    public void showErrorTip(String message) {
        IDialog.showTips(this, message);
    }

    @Override
    public void clearErrorTip() {

    }

    @Override
    public void storeLoginState(int isAuth, boolean isLoggedIn, String mobileNumber) {
        // Only the value 1 counts as authorized. The bind flag is set to true here, and the WeChat
        // and QQ paths then overwrite it from the returned mobile field.
        PROFILE.putAuth(isAuth == 1);
        PROFILE.putLogin(isLoggedIn);
        PROFILE.putNumber(mobileNumber);
        PROFILE.putBindMobile(true);
    }

    @Override
    public void onLoginStateResult(boolean isSuccess) {
        // Both outcomes are reported to analytics before any dialog is shown.
        if (!isSuccess) {
            scLoginAction(false);
            showErrorTip(getResources().getString(cn.hd.recoverlibary.R.string.bind_fail));
        } else {
            scLoginAction(true);
            new IDialog.Builder(this)
                    .setMsg(getString(cn.hd.recoverlibary.R.string.bind_success))
                    .setNegativeButton("确定", new IDialog.onNegativeListener() {
                        @Override
                        public void onNegative(AlertDialog alert) {
                            onFinished();
                        }
                    }).show();
        }
    }

    //神策统计
    private void scLoginAction(boolean isLoginSuccess) {
        try {
            // The analytics user id joins the stored login number and the app id with an
            // underscore; after a QQ or WeChat login that number is the openid passed to
            // storeLoginState.
            String uniqueId = PROFILE.getLoginMobileNumber().concat("_").concat(Config.APP_ID);
            SensorsDataAPI.sharedInstance().login(uniqueId);
            JSONObject properties = new JSONObject();
            properties.put("loginMethod", loginType);
            // Every event carries loginMethod; success adds isSuccess, failure adds failReason
            // built from the same route label.
            if (isLoginSuccess) {
                properties.put("isSuccess", "登录成功");
            } else {
                properties.put("failReason", loginType.concat("失败"));
            }
            SensorsDataAPI.sharedInstance().track("AppLogin", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void onFinished() {
        // A logged-in but unauthorized user who arrived with an orderInfo extra continues to
        // checkout; in every case this screen then closes.
        if (PROFILE.isLogin() && !PROFILE.isAuth()) {
            OrderInfo orderInfo = (OrderInfo) getSerializableFromIntent("orderInfo");
            if (orderInfo != null)
                startActivityWithSerializableExtra(CheckOutActivity.class, "orderInfo", orderInfo);
        }
        finish();
    }

    @Override
    public void onVerifyCodeStateResult(boolean isSuccess) {
        if (!isSuccess) {
            IDialog.showTips(this, "获取验证码失败");
        }
    }

    @Override
    public void onImgVerifyCodeResult(Bitmap bitmap) {
        clearErrorTip();
        // A null bitmap shows the error image together with the load-failure tip.
        if (bitmap != null) {
            binding.ivImgCode.setImageBitmap(bitmap);
        } else {
            binding.ivImgCode.setImageResource(R.mipmap.err);
            showErrorTip(getString(R.string.get_img_failed));
        }
    }

    @Override
    public void onImgVerifyCodeFailed(Exception e) {
        showErrorTip(getString(R.string.get_img_failed));
    }

    @Override
    public void onTimerCounting(String time) {
        // During the countdown the button is marked selected and made unclickable; onTimerFinished
        // undoes both and restores the label.
        binding.btnGetVerificationCode.setSelected(true);
        binding.btnGetVerificationCode.setClickable(false);
        binding.btnGetVerificationCode.setText("重新发送(" + time + "s)");
    }

    @Override
    public void onTimerFinished() {
        binding.btnGetVerificationCode.setSelected(false);
        binding.btnGetVerificationCode.setText("获取验证码");
        binding.btnGetVerificationCode.setClickable(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_verification_code:
                checkPermissionAndGetVerificationCode();
                break;
            case R.id.btn_login:
                loginType = "手机登录";
                doLogin();
                break;
            case R.id.tv_protocol:
                goProtocol();
                break;
            case R.id.qq_login:
                // QQ login is started only when the client is installed; its result returns
                // through onActivityResult into listener.
                if (Constants.isQQClientAvailable(BindMobileActivity.this)) {
                    loginType = "QQ登录";
                    mTencent.login(BindMobileActivity.this, SCOPE, listener);
                } else {
                    Toast.makeText(BindMobileActivity.this, "未安装QQ", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.wx_login:
                if (Constants.isWeixinAvailable(BindMobileActivity.this)) {
                    if (WrapperUtils.isNetworkAvailable(this)) {
                        loginType = "微信登录";
                        // Requests the WeChat app id; Appidobtain answers through appIdComplete or
                        // appIdFail.
                        appidobtain.authorAction("21", "2");
                    } else {
                        Toast.makeText(BindMobileActivity.this,"请检查网络",Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(BindMobileActivity.this, "未安装微信", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_img_code:
                if(WrapperUtils.isNetworkAvailable(this)) {
                    getIMGVerificationCode();
                } else {
                    Toast.makeText(this,"请检查网络",Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Casts the SDK response to JSONObject and hands it to doComplete, which subclasses override;
     * errors and cancellation are ignored.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            JSONObject obj = (JSONObject) response;
            doComplete(obj);
        }

        protected void doComplete(JSONObject values) {
        }

        @Override
        public void onError(UiError e) {
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * 初始化openid和token
     *
     * @param jsonObject accesstoken  OpenID/openId
     */
    public void initOpenidAndToken(JSONObject jsonObject) {
        // getString throws if a key is missing, and the catch only logs it; the SDK receives the
        // token and openid only when all three values are non-empty.
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    IUiListener listener = new BaseUiListener() {
        @Override
        protected void doComplete(JSONObject values) {

            // The token is applied first so that getQQToken carries it into the profile request,
            // whose outcome is posted to mHandler; the raw auth JSON is then handed to
            // Appidobtain.
            initOpenidAndToken(values);
            mInfo = new UserInfo(BindMobileActivity.this, mTencent.getQQToken());
            mInfo.getUserInfo(new BaseUIListener(BindMobileActivity.this, "get_simple_userinfo", mHandler));
            appidobtain.parseQQAuthInfo(values.toString());
        }
    };

    /**
     * Dispatches on msg.what: 0 carries a JSONObject whose nickname and avatar URL are saved to
     * PROFILE, 1 carries a UiError that is logged, and 2 marks a cancel that is logged.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    JSONObject response = (JSONObject) msg.obj;
                    //存储用户昵称和头像
                    PROFILE.putUserName(Constants.getJsonValue(response, "nickname"));
                    PROFILE.putUserImage(Constants.getJsonValue(response, "figureurl_qq_2"));
                    break;
                case 1:
                    UiError err = (UiError) msg.obj;

                    Log.d("QQ_info_errot", "errorMsg:" + err.errorMessage + "errorDetail:" + err.errorDetail);
                    break;
                case 2:
                    Log.d("QQ_info_onCancel", "onCancel");
                    break;
            }
        }

    };

    private void checkPermissionAndGetVerificationCode() {
        // READ_PHONE_STATE must be granted before the SMS code is requested; if it is denied, a
        // snackbar stays on screen until dismissed.
        requestPermission(new Action1<Boolean>() {
            @Override
            public void call(Boolean isSuccess) {
                if (isSuccess) {
                    getVerificationCode();
                } else {
                    Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content),
                            cn.hd.recoverlibary.R.string.permission_read_phone_state,
                            Snackbar.LENGTH_INDEFINITE).show();
                }
            }
        }, Manifest.permission.READ_PHONE_STATE);
    }

    private void getVerificationCode() {
        clearErrorTip();
        String number = binding.etNumber.getText().toString().trim();
        String img_code = binding.etImgCode.getText().toString().trim();
        // Checks run in order and stop at the first failure: empty number, bad number format,
        // empty captcha, then a captcha that does not exactly match imgVerificationCode.
        if (TextUtils.isEmpty(number)) {
            showErrorTip(getResources().getString(cn.hd.recoverlibary.R.string.mobile_number_can_not_be_null));
        } else if (!isMobileNO(number)) {
            showErrorTip(getResources().getString(cn.hd.recoverlibary.R.string.mobile_number_format_error));
        } else if (TextUtils.isEmpty(img_code)) {
            showErrorTip("图片验证码不能为空");
        } else if(!TextUtils.equals(img_code, imgVerificationCode)) {
            showErrorTip("图片验证码错误");
        } else  {
            // The countdown service is started before the request, so the resend timer begins
            // whatever the server replies.
            Intent intent = new Intent(this, CountTimerService.class);
            startService(intent);
            doGetVerificationCodeRequest(number, getResources().getString(cn.hd.recoverlibary.R.string.app_name),Config.APP_ID,img_code);
        }
    }

    private void doLogin() {
        // The network is checked before any field is validated, so an offline user sees only the
        // toast.
        if(!WrapperUtils.isNetworkAvailable(this)) {
            Toast.makeText(this,"请检查网络",Toast.LENGTH_SHORT).show();
            return;
        }
        clearErrorTip();
        String number = binding.etNumber.getText().toString().trim();
        String verification_code = binding.etVerificationCode.getText().toString().trim();
        String img_code = binding.etImgCode.getText().toString().trim();
        // Checks run in order: number present and well formed, SMS code present with at least 4
        // characters, captcha exactly 4 characters long, then the protocol box ticked. Unlike
        // getVerificationCode, the captcha is not compared with imgVerificationCode here.
        if (TextUtils.isEmpty(number)) {
            showErrorTip(getResources().getString(cn.hd.recoverlibary.R.string.mobile_number_can_not_be_null));
        } else if (!isMobileNO(number)) {
            showErrorTip(getResources().getString(cn.hd.recoverlibary.R.string.mobile_number_format_error));
        } else if (TextUtils.isEmpty(verification_code)) {
            showErrorTip(getResources().getString(cn.hd.recoverlibary.R.string.verification_code_can_not_be_null));
        } else if (verification_code.length() < 4) {
            showErrorTip(getResources().getString(cn.hd.recoverlibary.R.string.verification_code_format_error));
        } else if (TextUtils.isEmpty(img_code) || img_code.length()!=4) {
            showErrorTip("图片验证码错误");
        }else if (!binding.cbProtocol.isChecked()) {
            showErrorTip(getResources().getString(cn.hd.recoverlibary.R.string.protocol_must_be_agreement));
        } else {
            doLoginRequest(number, verification_code, getResources().getString(cn.hd.recoverlibary.R.string.app_name),"21");
        }
    }

    private void goProtocol() {
        Bundle bundle = new Bundle();
        // The protocol page is loaded from the app's bundled assets in WebViewActivity.
        bundle.putString("url", "file:///android_asset/protocol.html");
        bundle.putString("title", getString(cn.hd.recoverlibary.R.string.protocol));
        startActivity(WebViewActivity.class, bundle);
    }

    @Override
    public void onBackPressed() {
        IDialog.showWaringDialog(this, "是否退出绑定操作?", null, new IDialog.onNegativeListener() {
            @Override
            public void onNegative(AlertDialog alert) {
                alert.dismiss();
                finish();
            }
        });
    }

    @Override
    public void appIdComplete( String appId) {
        // Builds a WeChat auth request with the userinfo scope and sends it through the API set up
        // for the fetched app id; the result comes back as the local broadcast handled by
        // mBroadcastReceiver.
        SendAuth.Req req = new SendAuth.Req();

        req.scope = "snsapi_userinfo";

        req.state = "wechat_sdk_demo_test";
        WXApiConsts.getInstance().initWXAction(this,appId).sendReq(req);
    }

    //注册接收信息广播
    public void registerBoradcastReceiver(){
        IntentFilter myIntentFilter = new IntentFilter();
        // This action string must match both the sender's broadcast and the check in onReceive;
        // using LocalBroadcastManager limits delivery to this app.
        myIntentFilter.addAction("com.hundun.wxahour.action");//设置接收广播的类型
        //注册应用内广播, 其他应用发不进来
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    //反注册接收信息广播
    public void unregisterBroadcastReceiver(){
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base class is torn down, so no broadcast reaches a destroyed
        // screen.
        unregisterBroadcastReceiver();
        super.onDestroy();
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // isAuth must be an integer string, with 1 meaning authorized. The openid is stored as
            // the login number, and an empty or missing bind_mobile clears the bind flag. It then
            // goes through the same success dialog as the phone route.
            if("com.hundun.wxahour.action".equals(intent.getAction())){
                String wx_payprice=intent.getStringExtra("wx_payprice");
                String bind_mobile=intent.getStringExtra("bind_mobile");
                String wx_openid=intent.getStringExtra("wx_openid");
                String isAuth=intent.getStringExtra("isAuth");
                int isAuthInt=Integer.parseInt(isAuth);
                PROFILE.putWXPrice(wx_payprice);
                PROFILE.putWXOpenId(wx_openid);
                storeLoginState(isAuthInt,true,wx_openid);
                if(TextUtils.isEmpty(bind_mobile)){
                    PROFILE.putBindMobile(false);
                }else {
                    PROFILE.putBindMobile(true);
                }

                onLoginStateResult(true);

            }

        }

    };

    @Override
    public void appIdFail(String failMsg) {
        Toast.makeText(this, failMsg, Toast.LENGTH_SHORT).show();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // Forwards the result to the Tencent SDK with listener, which is what delivers the QQ
        // login response to doComplete.
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);
    }

    @Override
    public void parseQQAuthInfo(String QQAuthInfo) {
        // Sends the QQ auth JSON with the device's unique id to the server; the reply comes back
        // through qqLoginComplete or qqLoginFail.
        appidobtain.authorQQAction("21",PROFILE.getUniqueId(this),QQAuthInfo);
    }

    @Override
    public void qqLoginFail(String message) {
        IDialog.showTips(this, message);
    }

    @Override
    public void qqLoginComplete(WxTokenBean wxB) {
        // Mirrors the broadcast handler: price, mobile, openid and auth flag are read from the
        // server response, the auth value must parse as an integer, and the flow ends in the
        // success dialog.
        String wx_payprice=wxB.getResponseData().getProduct_price();
        String bind_mobile= wxB.getResponseData().getMobile();
        String wx_openid=wxB.getResponseData().getAuth_info().getOpenid();
        String isAuth=wxB.getResponseData().getAuth();
        int isAuthInt=Integer.parseInt(isAuth);
        PROFILE.putWXPrice(wx_payprice);
        PROFILE.putWXOpenId(wx_openid);
        storeLoginState(isAuthInt,true,wx_openid);
        if(TextUtils.isEmpty(bind_mobile)){
            PROFILE.putBindMobile(false);
        }else {
            PROFILE.putBindMobile(true);
        }

        onLoginStateResult(true);

    }
}
