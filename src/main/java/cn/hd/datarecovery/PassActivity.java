/*
 * Sells one of three service tiers for a menu item passed in from another screen. It binds or logs
 * in a phone number by SMS code, creates an order, and pays it through the AliPay or WeChatPay
 * wrappers. A pay click leads to PayTipDialog, whose chosen method sets payType and asks
 * CheckOderId for an order id. That id returns through mHandler to intoPayAccount, which builds
 * orderInfo from the tier in setOrder, requests the phone-state permission on API 23 and up, and
 * then lets pay() start the matching payment. Presenter callbacks post messages to mHandler so
 * dialogs and toasts appear on the activity's thread, and each step is recorded in PROFILE and
 * analytics events.
 */
package cn.hd.datarecovery;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.hd.datarecovery.beans.Products;
import cn.hd.datarecovery.beans.WxTokenBean;
import cn.hd.datarecovery.force_activity.HelpWebViewActivity;
import cn.hd.datarecovery.netutil.OkHttp3Utils;
import cn.hd.datarecovery.presenter.Appidobtain;
import cn.hd.datarecovery.presenter.BindMobile;
import cn.hd.datarecovery.presenter.CheckOderId;
import cn.hd.datarecovery.presenter.CheckPayState;
import cn.hd.datarecovery.view.CommomTipDialog;
import cn.hd.datarecovery.view.IDialog;
import cn.hd.datarecovery.view.PayTipDialog;
import cn.hd.fast.datarecovery.R;
import cn.hd.recoverlibary.beans.MainMenuBean;
import cn.hd.recoverlibary.beans.OrderInfo;
import cn.hd.recoverlibary.beans.PROFILE;
import cn.hd.recoverlibary.constants.HttpServerProperties;
import cn.hd.recoverlibary.interfaces.EventListener;
import cn.hd.recoverlibary.interfaces.PayCallBack;
import cn.hd.recoverlibary.pay.AliPay;
import cn.hd.recoverlibary.pay.WeChatPay;
import cn.hd.recoverlibary.services.CountTimerService;
import cn.hd.recoverlibary.utils.ActivityManager;
import cn.hd.recoverlibary.utils.Constants;
import cn.hd.recoverlibary.utils.SpanUtils;
import cn.hd.recoverlibary.utils.WrapperUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * This one instance receives view clicks, both dialog listeners, the presenter result callbacks
 * and the payment callbacks, which is why every presenter below is built with this as its
 * callback.
 */
public class PassActivity extends CheckOutBaseActivity implements PayCallBack, EventListener,Appidobtain.AppIdCallBack,View.OnClickListener, CommomTipDialog.OnCloseListener, CheckPayState.CheckPayStatusCallBack, CheckOderId.OrderIdCallBack,BindMobile.BandMobileCallBack, PayTipDialog.OnPayListener {

    private View payButton;
    private View selectView1,selectView2,selectView3;
    private Appidobtain appidobtain;

    private View aliyButton, wechatButton;
    /**
     * Created during activity construction, so it is bound to the UI thread's looper; callbacks
     * that post here can reach views from any thread. Message codes used: 0 for a true pay status,
     * 2 for failure text in obj, 3 for an order id in obj, 4 for a bind success.
     */
    private Handler mHandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // Posted by payStatusComplete(true); both buttons of this dialog lead to
                // onClick(Dialog, boolean), which finishes the screen.
                case 0://支付成功
                    new CommomTipDialog(PassActivity.this, R.style.dialog,"您已购买成功，请联系客服",PassActivity.this)
                            .setTitle("提示").setPositiveButton("取消").setNegativeButton("联系客服")
                            .show();
                    break;
                case 2:
                    String responseMsg= (String) msg.obj;
                    // A failure text of exactly "existed" opens the pay-method dialog instead of a
                    // toast; any other text is toasted as received.
                    if ("existed".equals(responseMsg)){
                        new PayTipDialog(PassActivity.this, R.style.dialog,PassActivity.this).show();
                    }else {
                        Toast.makeText(PassActivity.this,responseMsg, Toast.LENGTH_SHORT).show();
                    }

                    break;
                case 3:
                    // The id from orderIdComplete; intoPayAccount needs it before orderInfo can be
                    // built.
                    String orderId= (String) msg.obj;
                    intoPayAccount(orderId);
                    break;
                case 4:
                    // Posted by sucessComplete, so the user picks a pay method right after the
                    // bind request succeeds.
                    new PayTipDialog(PassActivity.this, R.style.dialog,PassActivity.this)
                            .show();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Holds one of two display labels, set by excuseWeiXinPay or excuseAliyPay; pay() matches the
     * exact text, and the same text goes to analytics as payMethod.
     */
    private String payType;//支付类型

    private TextView buyTip,buyTip1,buyTip2,btnGetVerificationCode;
    private EditText userPhone,et_verification_code;//输入手机号
    private View commQuestion,serviceStep,iv_back;
    private ImageView baseServiceImage,select,select1,select2,zhanImage1,zhanImage2,zhanImage3,zhanImage4;
    private TextView title,serviceName;
    private View zhanView1,zhanText1,zhanView2,zhanText2;
    private View zhanView3,zhanText3,zhanView4,zhanText4;
    private View booking,set;
    /**
     * Comes from the "bean" extra and must not be null, because initBaseServiceInfo and all three
     * branches of intoPayAccount dereference it without a check.
     */
    private MainMenuBean menuBean;
    /**
     * Shown only while PROFILE reports no bound mobile. The pay click and onSuccess test its
     * visibility to decide whether login or binding comes first.
     */
    private View userInfoView;//用户手机和验证码栏
    private BindMobile bindMobile;
    private CheckOderId checkOderId;//获取订单ID
    /**
     * Set in intoPayAccount and sent with every analytics event and both payment requests in this
     * class.
     */
    private String productOrderID;//订单ID
    private CheckPayState checkPayState;//检查支付状态

    private View setOne,setTwo;//3选一服务
    /**
     * Tier number from 1 to 3, written only by updateOrderSet and read by intoPayAccount to choose
     * the price.
     */
    private int setOrder=2;//3选1，默认第二个

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pass);

        // Each presenter keeps this activity as its callback, so all four exist before any click
        // can reach them.
        appidobtain =new Appidobtain(this);
        bindMobile=new BindMobile(this);
        checkOderId =new CheckOderId(this);
        checkPayState=new CheckPayState(this);
        // Read before initDatas, which uses it to fill the header.
        menuBean = (MainMenuBean) getIntent().getSerializableExtra("bean");


        // Views are found first because the listener, data and accordion steps below all read
        // these fields.
        initViews();
        initListeners();

        //获取图形验证码用于后续登录
        getIMGVerificationCode();

        initDatas();
        // This call toggles the first expandable section, so it opens only if the layout starts it
        // hidden.
        updateZanView(1);
        // Adds this activity to the shared ActivityManager's destroy list.
        ActivityManager.getActivityManagerInstance().addDestroyActivity(this);
    }
    private void initViews() {
        payButton= findViewById(R.id.payButton);
        selectView1= findViewById(R.id.selectView1);
        selectView2= findViewById(R.id.selectView2);
        selectView3= findViewById(R.id.selectView3);
        userInfoView=findViewById(R.id.userInfoView);
        userPhone= (EditText) findViewById(R.id.userPhone);

        et_verification_code= (EditText) findViewById(R.id.et_verification_code);
        aliyButton =findViewById(R.id.aliyButton);
        wechatButton = findViewById(R.id.wechatButton);

        commQuestion=findViewById(R.id.commQuestion);
        serviceStep=findViewById(R.id.serviceStep);
        zhanView1=findViewById(R.id.zhanView1);
        zhanText1=findViewById(R.id.zhanText1);
        zhanView2=findViewById(R.id.zhanView2);
        zhanText2=findViewById(R.id.zhanText2);
        zhanView3=findViewById(R.id.zhanView3);
        zhanText3=findViewById(R.id.zhanText3);
        zhanView4=findViewById(R.id.zhanView4);
        zhanText4=findViewById(R.id.zhanText4);
        iv_back= findViewById(R.id.iv_back);
        set=findViewById(R.id.set);
        setOne=findViewById(R.id.setOne);
        setTwo=findViewById(R.id.setTwo);
        booking=findViewById(R.id.booking);
        title= (TextView) findViewById(R.id.title);
        serviceName= (TextView) findViewById(R.id.serviceName);
        btnGetVerificationCode= (TextView) findViewById(R.id.btn_get_verification_code);
        buyTip= (TextView) findViewById(R.id.buyTip);
        buyTip1= (TextView) findViewById(R.id.buyTip1);
        buyTip2= (TextView) findViewById(R.id.buyTip2);
        baseServiceImage= (ImageView) findViewById(R.id.baseServiceImage);
        select= (ImageView) findViewById(R.id.select);
        select1= (ImageView) findViewById(R.id.select1);
        select2= (ImageView) findViewById(R.id.select2);
        zhanImage1= (ImageView) findViewById(R.id.zhanImage1);
        zhanImage2= (ImageView) findViewById(R.id.zhanImage2);
        zhanImage3= (ImageView) findViewById(R.id.zhanImage3);
        zhanImage4= (ImageView) findViewById(R.id.zhanImage4);


    }

    /**
     * Every view registered here routes to onClick(View), which switches on the view id, so a new
     * clickable view needs a matching case there.
     */
    private void initListeners() {
        btnGetVerificationCode.setOnClickListener(this);
        aliyButton.setOnClickListener(this);
        commQuestion.setOnClickListener(this);
        serviceStep.setOnClickListener(this);
        iv_back.setOnClickListener(this);

        selectView1.setOnClickListener(this);
        selectView2.setOnClickListener(this);
        selectView3.setOnClickListener(this);
        booking.setOnClickListener(this);
        zhanView1.setOnClickListener(this);
        zhanView2.setOnClickListener(this);
        zhanView3.setOnClickListener(this);
        zhanView4.setOnClickListener(this);
        wechatButton.setOnClickListener(this);
        payButton.setOnClickListener(this);

    }
    /**
     * Selects the middle tier by default through updateOrderSet(1), then builds the three price
     * tips with the product names in the theme colour.
     */
    private void initDatas() {
        initBaseServiceInfo();
        updateOrderSet(1);
        buyTip.setText(new SpanUtils()
                .append("支付256元可以获得").append("“星河数据工具”").setForegroundColor(getResources().getColor(R.color.color_main_theme))
                .append("和").append("“"+getResources().getString(R.string.app_name)+"”").setForegroundColor(getResources().getColor(R.color.color_main_theme))
                .append("两款产品的授权以及").append("“私人加急服务”").setForegroundColor(getResources().getColor(R.color.color_main_theme))
                .create());
        buyTip1.setText(new SpanUtils()
                .append("支付156元可以获得").append("“星河数据工具”").setForegroundColor(getResources().getColor(R.color.color_main_theme))
                .append("和").append("“"+getResources().getString(R.string.app_name)+"”").setForegroundColor(getResources().getColor(R.color.color_main_theme))
                .append("两款产品的授权")
                .create());
        buyTip2.setText(new SpanUtils()
                .append("支付96元可以获得").append("“"+getResources().getString(R.string.app_name)+"”").setForegroundColor(getResources().getColor(R.color.color_main_theme))
                .append("的授权")
                .create());
    }
    /**
     * Maps the box index 0, 1 or 2 to setOrder 1, 2 or 3 and gives only that box the yellow
     * background, with the other two white. For example, clicking selectView3 passes 2, which
     * leaves setOrder at 3; any other index changes nothing.
     */
    private void updateOrderSet(int index) {
        switch (index){
            case 0:
                setOrder=1;
                selectView3.setBackgroundResource(R.drawable.shape_rect_white5);
                selectView2.setBackgroundResource(R.drawable.shape_rect_white5);
                selectView1.setBackgroundResource(R.drawable.shape_rect_yellow5);
                break;
            case 1:
                setOrder=2;
                selectView3.setBackgroundResource(R.drawable.shape_rect_white5);
                selectView2.setBackgroundResource(R.drawable.shape_rect_yellow5);
                selectView1.setBackgroundResource(R.drawable.shape_rect_white5);
                break;
            case 2:
                setOrder=3;
                selectView3.setBackgroundResource(R.drawable.shape_rect_yellow5);
                selectView2.setBackgroundResource(R.drawable.shape_rect_white5);
                selectView1.setBackgroundResource(R.drawable.shape_rect_white5);
                break;

        }


    }

    /**
     * Shows the phone and code row only when no mobile is bound, then fills the header; the title
     * uses the app name, and the menu name goes into serviceName.
     */
    private void initBaseServiceInfo() {
        if (!PROFILE.isBandMobile()){
            userInfoView.setVisibility(View.VISIBLE);
        }else {
            userInfoView.setVisibility(View.GONE);
        }
        baseServiceImage.setImageResource(menuBean.getMenuIcon());
        title.setText(getResources().getString(R.string.app_name));
        serviceName.setText(menuBean.getMenuName());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // There are three routes. If the phone row is shown and no login number is stored, the
            // typed number and code log in. If the stored number is longer than 11 characters, the
            // typed number is bound to it. If the row is hidden, the pay-method dialog opens
            // directly. With the row shown and a stored number of 11 characters or fewer, the
            // click does nothing.
            case R.id.payButton:
                if (userInfoView.getVisibility()==View.VISIBLE){
                    if(TextUtils.isEmpty(PROFILE.getLoginMobileNumber())){
                       doLogin();
                    }else {
                       if (PROFILE.getLoginMobileNumber().length()>11){
                           showBindInfo();
                       }
                    }
                }else {
                    new PayTipDialog(PassActivity.this, R.style.dialog,PassActivity.this)
                            .show();
                }
                break;
            // The three tier boxes map to indexes 0, 1 and 2 of updateOrderSet.
            case R.id.selectView1:
                updateOrderSet(0);
                break;
            case R.id.selectView2:
                updateOrderSet(1);
                break;
            case R.id.selectView3:
                updateOrderSet(2);
                break;

            // Checks network, login state and device id, in that order. Only when all three pass
            // is the pay status queried, and its answer arrives in payStatusComplete.
            case R.id.booking://立即预约
                if (OkHttp3Utils.isNetworkReachable(this)){
                    if (PROFILE.isLogin()) {
                        String loginMobileNumber = PROFILE.getLoginMobileNumber();
                        String uniqueId = PROFILE.getUniqueId(this);
                        if (TextUtils.isEmpty(uniqueId)) {
                            IDialog.showTips(this, "请退出应用后开启电话权限重试！");
                        } else {
                            checkPayState.checkPayStatus(loginMobileNumber,"21",uniqueId);
                        }
                    }else {
                        // A user who is not logged in is sent to the separate binding screen
                        // instead of the inline row.
                        Intent intent=new Intent(this,BindMobileActivity.class);
                        startActivity(intent);
                    }
                }else {
                    Toast.makeText(this,"当前网络不可用，请检查网络设置后重试",Toast.LENGTH_SHORT).show();
                }
                break;
            // Each header toggles its own section and collapses the other three, as done in
            // updateZanView.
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
            case R.id.iv_back:
                finish();
                break;
            // READ_PHONE_STATE must be granted before any code is requested.
            case R.id.btn_get_verification_code:
                checkPermissionAndGetVerificationCode();
                break;
            case R.id.commQuestion:
                // Both help entries open the same web view and differ only in their url and title
                // extras.
                Intent intent1=new Intent(this, HelpWebViewActivity.class);
                intent1.putExtra("url", HttpServerProperties.HELP_URL);
                intent1.putExtra("titleName","常见问题");
                startActivity(intent1);
                break;
            case R.id.serviceStep:
                Intent intent=new Intent(this, HelpWebViewActivity.class);
                intent.putExtra("url", HttpServerProperties.WEB_SERVICE_STEP);
                intent.putExtra("titleName","服务流程");
                startActivity(intent);
                break;
        }
    }



    /**
     * Binds the typed number to the stored login number after checks in this order: network,
     * non-empty number, isMobileNO, non-empty code, code of at least four characters, then device
     * id. The first failed check shows a tip and stops the method. For example, a three-character
     * code fails the length check and nothing is sent.
     */
    private void showBindInfo() {
        if (!WrapperUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
            return;
        }
        clearErrorTip();
        final String verification_code = et_verification_code.getText().toString().trim();
        String number = userPhone.getText().toString().trim();
        if (TextUtils.isEmpty(number)) {
            showErrorTip(getResources().getString(R.string.mobile_number_can_not_be_null));
        } else if (!isMobileNO(number)) {
            showErrorTip(getResources().getString(R.string.mobile_number_format_error));
        } else if (TextUtils.isEmpty(verification_code)) {
            showErrorTip(getResources().getString(R.string.verification_code_can_not_be_null));
        } else if (verification_code.length() < 4) {
            showErrorTip(getResources().getString(R.string.verification_code_format_error));
        } else {
            // The device id is read only after the field checks pass, so its tip appears only for
            // otherwise valid input.
            final String deviceId = PROFILE.getUniqueId(this);
            if (TextUtils.isEmpty(deviceId)) {
                IDialog.showTips(this, "获取DEVICE_ID失败!");
            } else {

                String loginMobile = PROFILE.getLoginMobileNumber();
                // number is the newly typed mobile, and loginMobile is the stored value that the
                // pay click found longer than 11 characters.
                bindMobile.bindMobile(number, loginMobile, deviceId, "21", verification_code);

            }
        }
    }


    /**
     * Works as an accordion over four sections. The chosen section flips between shown and hidden,
     * and its icon shows ico_unzhankai when open and ico_zhankai when closed. The other three
     * sections are hidden and get ico_zhankai. Calling it twice with the same index closes what
     * the first call opened, and an index outside 1 to 4 changes nothing.
     */
    private void updateZanView(int index) {
        switch (index){
            case 1:
                if (zhanText1.getVisibility()==View.VISIBLE){
                    zhanText1.setVisibility(View.GONE);
                    zhanImage1.setImageResource(R.mipmap.ico_zhankai);
                }else {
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
                if (zhanText2.getVisibility()==View.VISIBLE){
                    zhanText2.setVisibility(View.GONE);
                    zhanImage2.setImageResource(R.mipmap.ico_zhankai);
                }else {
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
                if (zhanText3.getVisibility()==View.VISIBLE){
                    zhanText3.setVisibility(View.GONE);
                    zhanImage3.setImageResource(R.mipmap.ico_zhankai);
                }else {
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
                if (zhanText4.getVisibility()==View.VISIBLE){
                    zhanText4.setVisibility(View.GONE);
                    zhanImage4.setImageResource(R.mipmap.ico_zhankai);
                }else {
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

    @Override
    public void onClick(Dialog dialog, boolean confirm) {
        // With a false confirm, the user goes to WeiChatPayResult if no mobile is bound, or to
        // ContactServiceActivity if one is; either way the dialog closes and this screen finishes.
        if (!confirm) {
            if (!PROFILE.isBandMobile()){
                Intent intent=new Intent(this, WeiChatPayResult.class);
                startActivity(intent);
            }else {
                Intent intent=new Intent(this, ContactServiceActivity.class);
                startActivity(intent);
            }
        }
        dialog.dismiss();
        finish();
    }
    @Override
    public void payStatusComplete(boolean flag) {

        // The status is stored as the auth flag before anything is posted, so PROFILE is up to
        // date even if no dialog follows.
        PROFILE.putAuth(flag);
        if (flag){
            mHandler.sendEmptyMessage(0);

        }else {
            // A false status posts message 1 instead of message 0.
            mHandler.sendEmptyMessage(1);
        }

    }

    /**
     * Failure text travels as message 2, so the "existed" check in mHandler applies to it.
     */
    @Override
    public void failthInfo(String msg) {
        Message message=new Message();
        message.what=2;
        message.obj=msg;
        mHandler.sendMessage(message);
    }

    /**
     * The order id moves to the handler's thread as message 3 before intoPayAccount uses it.
     */
    @Override
    public void orderIdComplete(String myOderId) {
        Message message=new Message();
        message.what=3;
        message.obj=myOderId;
        mHandler.sendMessage(message);
    }
    /**
     * Shares message 2 with failthInfo, so an order failure text of "existed" also opens the
     * pay-method dialog.
     */
    @Override
    public void orderIdFailthInfo(String msg) {
        Message message=new Message();
        message.what=2;
        message.obj=msg;
        mHandler.sendMessage(message);
    }

    /**
     * The flag is not read; every call posts message 4 and opens the pay-method dialog.
     */
    @Override
    public void sucessComplete(boolean flag) {
        mHandler.sendEmptyMessage(4);
    }

    /**
     * Sends the boolean result into the same onSuccess and onFailed paths that the payment
     * wrappers use.
     */
    @Override
    protected void onWXResult(boolean result) {
        if (result) {
            onSuccess();
        } else {
            onFailed();
        }
    }

    /**
     * Continues requestReadPhoneStatePermission on API 23 and up; a denial leaves the order unpaid
     * and shows nothing here.
     */
    @Override
    protected void onReadPhoneStateResult(boolean granted) {
        if (granted) {
            pay();
        }
    }

    @Override
    protected void onTipDismiss(boolean confirm) {
        // Only a confirmed tip opens AboutActivity.
        if (confirm) {
            startActivity(AboutActivity.class, true);
        }
    }

    /**
     * Sends the analytics result, re-enables both pay buttons, and marks the user as authorised
     * and logged in. If the phone row was shown, the typed number is stored only when no login
     * number exists yet, and the mobile is marked as bound in both cases. It then saves the order
     * price and shows a dialog whose button opens ContactServiceActivity and finishes this screen.
     */
    @Override
    public void onSuccess() {
        initPaySuccess("支付成功");
        closeProgressDialog();
        setEnable(aliyButton, true);
        setEnable(wechatButton, true);
        PROFILE.putAuth(true);
        PROFILE.putLogin(true);
        if (userInfoView.getVisibility()==View.VISIBLE){
            if (TextUtils.isEmpty(PROFILE.getLoginMobileNumber())){
                String mobileNumber = userPhone.getText().toString().trim();
                if (!TextUtils.isEmpty(mobileNumber)) {
                    PROFILE.putNumber(mobileNumber);
                }
            }
            PROFILE.putBindMobile(true);
        }
        PROFILE.putWXPrice(String.valueOf(orderInfo.getPrice()));
        new IDialog.Builder(this).setMsg("支付成功").setNegativeButton("确定", new IDialog.onNegativeListener() {
            @Override
            public void onNegative(AlertDialog dialog) {
                Intent intent=new Intent(PassActivity.this, ContactServiceActivity.class);
                startActivity(intent);
                finish();
            }
        }).show();
    }

    @Override
    public void onFailed() {
        initPaySuccess("支付失败");
        closeProgressDialog();
        setEnable(aliyButton, true);
        setEnable(wechatButton, true);
        IDialog.showTips(this, "支付失败");
    }

    /**
     * Runs for both outcomes, with the result text sent as payStatus. It first blanks the five
     * stored order info fields and then sends AppOrderPaySuccess. A JSONException drops only the
     * event, because the fields are already cleared.
     */
    private void initPaySuccess(String payResult) {
        PROFILE.putInfoOrderNum("");
        PROFILE.putInfoPayTime("");
        PROFILE.putInfoPayType("");
        PROFILE.putInfoProduct("");
        PROFILE.putInfoProductPrice("");
        try {
            JSONObject properties = new JSONObject();
            properties.put("productOrderID",productOrderID);
            properties.put("productName", orderInfo.getTitle());
            properties.put("productType", orderInfo.getTitle());
            properties.put("productService", orderInfo.getTitle());
            properties.put("productPrice", orderInfo.getPrice());
            properties.put("payMethod",payType);
            properties.put("payStatus",payResult);
            SensorsDataAPI.sharedInstance().track("AppOrderPaySuccess", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * PayTipDialog's WeChat choice.
     */
    @Override
    public void weixinPayAction() {
        excuseWeiXinPay();
    }

    /**
     * PayTipDialog's Alipay choice.
     */
    @Override
    public void aliyPayAction() {
        excuseAliyPay();
    }

    /**
     * Builds orderInfo for the chosen tier, logs AppOrderBook, then requests permission before
     * paying. This order matters because pay() and the analytics calls read orderInfo and
     * productOrderID. setOrder 1 takes scheme_3's price and 2 takes scheme_2's. Value 3 falls to
     * the else and takes scheme_1's, so the first box maps to the last scheme.
     */
    private void intoPayAccount(String orderId) {
        productOrderID =orderId;
        if (setOrder==1){
            orderInfo = new OrderInfo(menuBean.getMenuName().concat(" 联系电话4000000000"), Products.scheme_3.price, null);
        }else if (setOrder==2){
            orderInfo = new OrderInfo(menuBean.getMenuName().concat(" 联系电话4000000000"), Products.scheme_2.price, null);
        }else {
            orderInfo = new OrderInfo(menuBean.getMenuName().concat(" 联系电话4000000000"), Products.scheme_1.price, null);
        }

        // The order id is attached after construction because OrderInfo's constructor is given no
        // id.
        orderInfo.setOrderId(orderId);
        initProductInfo();
        requestReadPhoneStatePermissionAndPay();
    }

    /**
     * On API 23 and up, payment waits for onReadPhoneStateResult. Below that level the permission
     * is granted at install, so pay() runs at once.
     */
    private void requestReadPhoneStatePermissionAndPay() {
        if (Build.VERSION.SDK_INT >= 23) {
            requestReadPhoneStatePermission();
        } else {
            pay();
        }
    }


    /**
     * Records AppOrderBook and reuses the title as the product name, type and service.
     */
    private void initProductInfo() {
        try {
            JSONObject properties = new JSONObject();
            properties.put("productOrderID",productOrderID);
            properties.put("productName", orderInfo.getTitle());
            properties.put("productType", orderInfo.getTitle());
            properties.put("productService", orderInfo.getTitle());
            properties.put("productPrice", orderInfo.getPrice());
            SensorsDataAPI.sharedInstance().track("AppOrderBook", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Stops with a tip if the device id or login number is empty. Otherwise it shows progress and
     * disables both pay buttons until onSuccess, onFailed or the WeChat closeDiaog re-enables
     * them. Alipay is requested directly. WeChat first fetches an app id through authorAction and
     * continues in appIdComplete. In this class payType is only ever set to one of the two labels.
     */
    private void pay() {
        final String deviceId = PROFILE.getUniqueId(this);
        if (TextUtils.isEmpty(deviceId)) {
            IDialog.showTips(this, "获取DEVICE_ID失败!");
        } else {
            final String number = PROFILE.getLoginMobileNumber();
            if (TextUtils.isEmpty(number)) {
                IDialog.showTips(this, "手机号未绑定!");
            } else {
                showProgressDialog();
                setEnable(aliyButton, false);
                setEnable(wechatButton, false);

                if ("支付宝支付".equals(payType)){

                    payType="支付宝支付";
                    initPayInfo();

                    requestAliPay(number,deviceId);
                } else if ("微信支付".equals(payType)){

                    initPayInfo();
                    appidobtain.authorAction("21","2");

                }
            }
        }
    }    private void initPayInfo() {
        // Sent as AppOrderPay once the pay method is known and before the payment request starts.
        try {
            JSONObject properties = new JSONObject();
            properties.put("productOrderID",productOrderID);
            properties.put("productName", orderInfo.getTitle());
            properties.put("productType", orderInfo.getTitle());
            properties.put("productService", orderInfo.getTitle());
            properties.put("productPrice", orderInfo.getPrice());
            properties.put("payMethod",payType);
            SensorsDataAPI.sharedInstance().track("AppOrderPay", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Pays orderInfo through AliPay. The price is sent as its string form and the timestamp in
     * whole seconds; for example, 12,345,678 ms becomes "12345".
     */
    private void requestAliPay(String mobileNumber, String deviceId) {
        AliPay aliPay = new AliPay(this, new AliPay.CallBack() {
            @Override
            public void onComplete() {
                onSuccess();
            }

            @Override
            public void onFail(final String errorMsg) {
                // The failure work moves to the UI thread before touching the buttons and showing
                // the dialog, while completion calls onSuccess directly.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setEnable(aliyButton, true);
                        setEnable(wechatButton, true);
                        onFailed();
                    }
                });
            }
        });
        aliPay.pay( orderInfo.getTitle(), String.valueOf(orderInfo.getPrice()), Constants.VERSION_NAME(this), mobileNumber, "21",deviceId, String.valueOf(System.currentTimeMillis() / 1000),"","",productOrderID);
    }
    /**
     * Takes the same arguments as the Alipay path plus the app id that appIdComplete receives.
     */
    private void requestWxPay(String mobileNumber, String deviceId, String appId) {
        WeChatPay weChatPay = new WeChatPay(this, appId,new WeChatPay.CallBack() {
            @Override
            public void closeDiaog() {
                closeProgressDialog();
                setEnable(aliyButton, true);
                setEnable(wechatButton, true);

            }

            @Override
            public void onComplete() {
                onSuccess();
            }

            @Override
            public void onFail(String errorMsg) {
                PassActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onFailed();
                    }
                });
            }
        });

        weChatPay.pay( orderInfo.getTitle(), String.valueOf(orderInfo.getPrice()), Constants.VERSION_NAME(this), mobileNumber, "21",deviceId, String.valueOf(System.currentTimeMillis() / 1000),"","",productOrderID);

    }

    /**
     * Changes clickable, enabled and focusable together, so a disabled button neither reacts to
     * taps nor takes focus while a payment runs.
     */
    private void setEnable(View v, boolean enabled) {
        v.setClickable(enabled);
        v.setEnabled(enabled);
        v.setFocusable(enabled);
    }

    /**
     * Stores the app id, then pays with the number and device id that pay() already checked as
     * non-empty.
     */
    @Override
    public void appIdComplete(String appId) {
        PROFILE.putWXAppId(appId);
        String mobileNumber = PROFILE.getLoginMobileNumber();

        String deviceId = PROFILE.getUniqueId(this);
        requestWxPay(mobileNumber, deviceId, appId);
    }
    /**
     * Without an app id the WeChat request cannot be built, so this ends as a failed payment and
     * the buttons are re-enabled.
     */
    @Override
    public void appIdFail(String failMsg) {
        onFailed();
    }
    /**
     * This and the next two callbacks have empty bodies, so calls to them change nothing on this
     * screen.
     */
    @Override
    public void parseQQAuthInfo(String infoString) {

    }

    @Override
    public void qqLoginFail(String msg) {

    }

    @Override
    public void qqLoginComplete(WxTokenBean wxTokenBean) {

    }
    /**
     * Both pay actions set payType first, because the order reply reaches pay() later and pay()
     * chooses the method from payType.
     */
    private void excuseWeiXinPay() {
        payType="微信支付";
        checkOderId.getOderId(PROFILE.getLoginMobileNumber(),"21",PROFILE.getUniqueId(this));
    }
    private void excuseAliyPay() {
        payType="支付宝支付";
        checkOderId.getOderId(PROFILE.getLoginMobileNumber(),"21",PROFILE.getUniqueId(this));
    }

    /**************************     登录     *******************************/

    /**
     * 检查权限和获取验证码
     */
    private void checkPermissionAndGetVerificationCode() {
        // The callback receives one grant flag. A denial shows an indefinite Snackbar about the
        // permission and sends no code.
        requestPermission(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    getVerificationCode();
                } else {
                   Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), R.string.permission_read_phone_state, Snackbar.LENGTH_INDEFINITE).show();
                }
            }
        }, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * 获取验证码
     */
    private void getVerificationCode() {
        // Checks network, then that an image code is present, then the typed number, in that
        // order. The countdown service starts only immediately before a request that has passed
        // all three checks.
        if (!WrapperUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
            return;
        }

        // 图片验证码为空
        if (TextUtils.isEmpty(imgVerificationCode)) {
            Toast.makeText(this, "退出该界面，重新进入刷新界面", Toast.LENGTH_SHORT).show();
            return;
        }


        clearErrorTip();
        String number = userPhone.getText().toString().trim();
        if (TextUtils.isEmpty(number)) {
            showErrorTip(getResources().getString(R.string.mobile_number_can_not_be_null));
        } else if (!isMobileNO(number)) {
            showErrorTip(getResources().getString(R.string.mobile_number_format_error));
        } else {
            // Started before the request is sent, not after its reply.
            Intent intent = new Intent(this, CountTimerService.class);
            startService(intent);
            // The request carries the app name, the fixed code "21" and the image code alongside
            // the number.
            doGetVerificationCodeRequest(number, getResources().getString(R.string.app_name),"21", imgVerificationCode);
        }
    }

    /**
     * Uses the same field checks as showBindInfo but without the device id. A login that passes
     * sends the app name and the fixed code "21".
     */
    private void doLogin() {
        if (!WrapperUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
            return;
        }
        clearErrorTip();
        String number = userPhone.getText().toString().trim();
        String verification_code = et_verification_code.getText().toString().trim();
        if (TextUtils.isEmpty(number)) {
            showErrorTip(getResources().getString(R.string.mobile_number_can_not_be_null));
        } else if (!isMobileNO(number)) {
            showErrorTip(getResources().getString(R.string.mobile_number_format_error));
        } else if (TextUtils.isEmpty(verification_code)) {
            showErrorTip(getResources().getString(R.string.verification_code_can_not_be_null));
        } else if (verification_code.length() < 4) {
            showErrorTip(getResources().getString(R.string.verification_code_format_error));
        } else {
            doLoginRequest(number, verification_code, getResources().getString(R.string.app_name), "21");
        }
    }

    /**
     * Every validation failure in this class appears as a tip dialog through this method.
     */
    @Override
    public void showErrorTip(String tip) {
        IDialog.showTips(this, tip);
    }

    /**
     * The body is empty, so the clearErrorTip calls before each validation have no visible effect.
     */
    @Override
    public void clearErrorTip() {
    }

    /**
     * authState 1 means authorised, and any other value, such as 0, stores false. The mobile is
     * marked as bound regardless of loginState.
     */
    @Override
    public void storeLoginState(int authState, boolean loginState, String mobile) {
        PROFILE.putAuth(authState == 1);
        PROFILE.putLogin(loginState);
        PROFILE.putNumber(mobile);
        PROFILE.putBindMobile(true);
    }

    /**
     * On success, an authorised user goes to ContactServiceActivity, and this screen returns
     * RESULT_OK with isFinish set to true before finishing. An unauthorised user is offered the
     * pay-method dialog. A failed login shows only the bind-fail tip.
     */
    @Override
    public void onLoginStateResult(boolean isSucess) {
        if (!isSucess) {
            showErrorTip(getResources().getString(R.string.bind_fail));
        } else {
            if (PROFILE.isAuth()){
                Intent intent=new Intent(this, ContactServiceActivity.class);
                startActivity(intent);

                Intent intent1=new Intent();
                intent1.putExtra("isFinish",true);
                setResult(RESULT_OK,intent1);

                finish();
            }else {
                new PayTipDialog(PassActivity.this, R.style.dialog,PassActivity.this)
                        .show();
            }


        }
    }

    /**
     * Only a failure is reported; a success leaves the countdown to show progress.
     */
    @Override
    public void onVerifyCodeStateResult(boolean isSuccess) {
        if (!isSuccess) {
            IDialog.showTips(this, "获取验证码失败");
        }
    }

    /**
     * The returned image is not shown on this screen.
     */
    @Override
    public void onImgVerifyCodeResult(Bitmap result) {
    }

    /**
     * A failed image fetch leaves no image code, so getVerificationCode keeps refusing until the
     * screen is reopened.
     */
    @Override
    public void onImgVerifyCodeFailed(Exception e) {
        showErrorTip(getString(R.string.get_img_failed));
    }

    /**
     * Locks the button during the countdown. For example, a time of "45" shows 重新发送(45s), and taps
     * are ignored until onTimerFinished.
     */
    @Override
    public void onTimerCounting(String time) {

        btnGetVerificationCode.setSelected(true);
        btnGetVerificationCode.setClickable(false);
        btnGetVerificationCode.setText("重新发送(" + time + "s)");
        btnGetVerificationCode.setTextColor(getResources().getColor(R.color.vertify_text));


    }

    /**
     * Restores the label, the theme colour and clickability so a new code can be requested.
     */
    @Override
    public void onTimerFinished() {
        btnGetVerificationCode.setSelected(false);
        btnGetVerificationCode.setText("获取验证码");
        btnGetVerificationCode.setClickable(true);
        btnGetVerificationCode.setTextColor(getResources().getColor(R.color.color_main_theme));

    }
}
