/*
 * Runs the checkout screen for one order. On create it asks CheckOderId for an order id; once the
 * id arrives, it is stored in productOrderID and on orderInfo, and an AppOrderBook analytics event
 * is logged. The user picks the Alipay or WeChat row and taps pay. On Android M and above this
 * first asks for READ_PHONE_STATE; pay() then checks the pay method, device id and phone number,
 * shows a progress dialog, disables the button and logs AppOrderPay. Alipay is called at once;
 * WeChat first fetches an app id through Appidobtain and continues in appIdComplete. Results from
 * the pay SDKs and from onWXResult all end in onSuccess or onFailed. Both log AppOrderPaySuccess
 * with the status, close the dialog and re-enable the button.
 */
package cn.hd.datarecovery;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.hd.datarecovery.beans.WxTokenBean;
import cn.hd.datarecovery.presenter.Appidobtain;
import cn.hd.datarecovery.presenter.CheckOderId;
import cn.hd.datarecovery.view.IDialog;
import cn.hd.fast.datarecovery.R;
import cn.hd.fast.datarecovery.databinding.ActivityCheckoutBinding;
import cn.hd.recoverlibary.BaseCheckOutActivity;
import cn.hd.recoverlibary.beans.PROFILE;
import cn.hd.recoverlibary.interfaces.EventListener;
import cn.hd.recoverlibary.interfaces.PayCallBack;
import cn.hd.recoverlibary.pay.AliPay;
import cn.hd.recoverlibary.pay.WeChatPay;
import cn.hd.recoverlibary.utils.Constants;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckOutActivity extends BaseCheckOutActivity implements PayCallBack,EventListener,Appidobtain.AppIdCallBack,CheckOderId.OrderIdCallBack {
    /**
     * Generated binding for activity_checkout; gives direct access to btnPay, btnAliPay, btnWxPay
     * and titleBar.
     */
    ActivityCheckoutBinding binding;
    private Appidobtain appidobtain;
    /**
     * Holds the server order id set in orderIdComplete; all three analytics events and both pay
     * requests read it.
     */
    private String productOrderID;

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    onSuccess();
                    break;
                case 1:
                    onFailed();
                    break;
            }
        }
    };

    /**
     * Shows the order handed in as "orderInfo" and wires the pay ways; the order id is asked of
     * the server, as PassActivity does, since the screens that open this one have none.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_checkout);
        binding.setOrderInfo(orderInfo);
        // The layout's click bindings call this activity's onClick for the pay rows and the pay
        // button.
        binding.setClickListener(this);
        binding.titleBar.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        appidobtain = new Appidobtain(this);
        // Sends the same mobile, "21" and device id triple that BuyActivity's status check uses;
        // the answer comes back on orderIdComplete or orderIdFailthInfo.
        new CheckOderId(this).getOderId(PROFILE.getLoginMobileNumber(), "21", PROFILE.getUniqueId(this));
    }

    @Override
    public void orderIdComplete(String orderId) {
        productOrderID = orderId;
        // The id is kept both in the field and on orderInfo. AppOrderBook is logged only after
        // this point, so that event always carries the received id.
        orderInfo.setOrderId(orderId);
        initProductInfo();
    }

    @Override
    public void orderIdFailthInfo(String msg) {
        // A failure only toasts; productOrderID stays unset and the pay button still works.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onWXResult(boolean success) {
        if(success){
            onSuccess();
        }else{
            onFailed();
        }
    }
    /**
     * The title fills name, type and service alike, since OrderInfo offers only title and price
     * here.
     */
    private void initProductInfo(){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("productOrderID", productOrderID);
            jsonObject.put("productName", orderInfo.getTitle());
            jsonObject.put("productType", orderInfo.getTitle());
            jsonObject.put("productService", orderInfo.getTitle());
            jsonObject.put("productPrice", orderInfo.getPrice());
            SensorsDataAPI.sharedInstance().track("AppOrderBook", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onReadPhoneStateResult(boolean granted) {
        // When the permission is denied nothing happens: the dialog was never shown and the button
        // never disabled, so the user can tap again.
        if(granted){
            pay();
        }
    }

    @Override
    protected void onTipDismiss(boolean isOK) {
        if(isOK){
            startActivity(AboutActivity.class,true);
        }
    }

    @Override
    public void onSuccess() {
        // Order matters: the event is logged, the progress dialog is closed and the button
        // re-enabled first. Auth and the price are saved before the dialog appears, so later
        // screens see the purchase.
        initPaySuccess("支付成功");
        closeProgressDialog();
        setEnable(binding.btnPay,true);
        PROFILE.putAuth(true);
        // The price is stored as text, e.g. a price of 30 becomes "30".
        PROFILE.putWXPrice(String.valueOf(orderInfo.getPrice()));

        new IDialog.Builder(this)
                .setMsg("支付成功")
                .setNegativeButton("确定", new IDialog.onNegativeListener() {
            @Override
            public void onNegative(AlertDialog alertDialog) {
                // Without a bound mobile the user goes to WeiChatPayResult, otherwise to
                // ContactServiceActivity; either way checkout finishes.
                if(!PROFILE.isBandMobile()){
                    Intent intent = new Intent(CheckOutActivity.this,WeiChatPayResult.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(CheckOutActivity.this,ContactServiceActivity.class);
                    startActivity(intent);
                }
                finish();
            }
        }).show();
    }

    @Override
    public void onFailed() {
        // The screen stays open after a failure, so the user can pick a method and retry.
        initPaySuccess("支付失败");
        closeProgressDialog();
        setEnable(binding.btnPay,true);
        IDialog.showTips(CheckOutActivity.this, "支付失败");
    }

    private void initPaySuccess(String status){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("productOrderID",productOrderID);
            jsonObject.put("productName",orderInfo.getTitle());
            jsonObject.put("productType",orderInfo.getTitle());
            jsonObject.put("productService",orderInfo.getTitle());
            jsonObject.put("productPrice",orderInfo.getPrice());
            jsonObject.put("payMethod",payType);
            jsonObject.put("payStatus",status);
            SensorsDataAPI.sharedInstance().track("AppOrderPaySuccess",jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_ali:
            case R.id.rl_wx:
                // The two rows act as a radio pair: setSelected keeps at most one of the two
                // buttons selected.
                setSelected(v.getId());
                break;
            case R.id.btn_pay:
                requestReadPhoneStatePermissionAndPay();
                break;
        }
    }

    private void requestReadPhoneStatePermissionAndPay() {
        // Runtime permissions exist from API 23 (M). Below that, the permission is granted at
        // install, so pay runs directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestReadPhoneStatePermission();
        } else {
            pay();
        }
    }

    /**
     * Any id other than the two rows leaves the selection unchanged.
     */
    private void setSelected(int id) {
        if (id == R.id.rl_ali) {
            binding.btnAliPay.setSelected(true);
            binding.btnWxPay.setSelected(false);
        } else if (id == R.id.rl_wx) {
            binding.btnAliPay.setSelected(false);
            binding.btnWxPay.setSelected(true);
        }
    }
    /**
     * Holds the label of the chosen method; pay() sets it before initPayInfo, and initPaySuccess
     * reads it later for the result event.
     */
    private String payType;
    private void pay() {
        // The checks run in order (method, device id, phone), and each returns before the progress
        // dialog appears, so a rejected tap leaves the button enabled.
        if (!binding.btnAliPay.isSelected() && !binding.btnWxPay.isSelected()) {
            IDialog.showTips(this, "请选择一种支付方式");
            return;
        }
        String deviceId = PROFILE.getUniqueId(this);
        if(TextUtils.isEmpty(deviceId)){
            IDialog.showTips(this,"获取DEVICE_ID失败!");
            return;
        }
        String phoneNo = PROFILE.getLoginMobileNumber();
        if(TextUtils.isEmpty(phoneNo)){
            IDialog.showTips(this,"手机号未绑定!");
            return;
        }
        // Dialog and disabled button are undone only by onSuccess, onFailed or WeChat's
        // closeDiaog, so every path out of a request must reach one of them.
        showProgressDialog();
        setEnable(binding.btnPay,false);
        if (binding.btnAliPay.isSelected()) {
            payType = "支付宝支付";
            initPayInfo();
            requestAliPay(phoneNo,deviceId);
        } else if(binding.btnWxPay.isSelected()) {
            payType="微信支付";
            initPayInfo();
            // WeChat pay needs the app id first; continues in appIdComplete
            appidobtain.authorAction("21","2");        }
    }

    private void initPayInfo(){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("productOrderID",productOrderID);
            jsonObject.put("productName",orderInfo.getTitle());
            jsonObject.put("productType",orderInfo.getTitle());
            jsonObject.put("productService",orderInfo.getTitle());
            jsonObject.put("productPrice",orderInfo.getPrice());
            jsonObject.put("payMethod",payType);
            SensorsDataAPI.sharedInstance().track("AppOrderPay",jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void requestAliPay(String mobile, String deviceId) {
        // onComplete calls onSuccess directly, while onFail switches to the UI thread before
        // touching views.
        AliPay aliPay = new AliPay(CheckOutActivity.this, new AliPay.CallBack() {
            @Override
            public void onComplete() {
                onSuccess();
            }

            @Override
            public void onFail(String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.btnPay.setClickable(true);
                        onFailed();
                    }
                });
            }
        });

        // The third argument is Constants.VERSION_NAME's value, not the payType label. The
        // timestamp is in whole seconds, e.g. 1500000000500 ms becomes "1500000000".
        String paytype  = Constants.VERSION_NAME(this);
        aliPay.pay(orderInfo.getTitle(), String.valueOf(orderInfo.getPrice()),paytype,
                mobile,"21",deviceId,String.valueOf(System.currentTimeMillis()/1000),"","",productOrderID);
    }

    private void requestWxPay(String mobile, String deviceId,final String appId) {
        // closeDiaog only closes the dialog and re-enables the button, without logging or
        // reporting a result.
        WeChatPay weChatPay = new WeChatPay(this, appId,new WeChatPay.CallBack() {
            @Override
            public void closeDiaog() {
                closeProgressDialog();
                setEnable(binding.btnPay,true);
            }

            @Override
            public void onComplete() {
               onSuccess();
            }

            @Override
            public void onFail(String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onFailed();
                    }
                });

            }
        });
        // This local payType hides the field, so the field keeps its label for initPaySuccess.
        String payType  = Constants.VERSION_NAME(this);
        weChatPay.pay(orderInfo.getTitle(), String.valueOf(orderInfo.getPrice()),payType,
                mobile,"21",deviceId,String.valueOf(System.currentTimeMillis()/1000),"","",productOrderID);
    }

    /**
     * All three flags are switched together so the view ignores both clicks and focus while
     * disabled.
     */
    private void setEnable(View v,boolean enable){
        v.setClickable(enable);
        v.setEnabled(enable);
        v.setFocusable(enable);
    }


    @Override
    public void appIdComplete(final String appId) {
        // The app id is saved in PROFILE before the request, so it stays available for later use
        // of WeChat.
        PROFILE.putWXAppId(appId);
        requestWxPay(PROFILE.getLoginMobileNumber(),PROFILE.getUniqueId(this),appId);
    }

    @Override
    public void appIdFail(final String tips) {
        // The tips text is dropped; the user sees the generic failure dialog instead.
        onFailed();
    }

    @Override
    public void parseQQAuthInfo(String info) {

    }

    @Override
    public void qqLoginComplete(WxTokenBean info) {

    }

    @Override
    public void qqLoginFail(String msg) {

    }
}
