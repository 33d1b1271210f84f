/*
 * Base for checkout screens that need a WeChat result broadcast, the phone-state permission and a
 * progress dialog. A receiver for ACTION_WX_PAY_BACK is registered in onCreate and unregistered in
 * onDestroy; it forwards the "success" extra to the subclass's onWXResult. The permission request
 * from BaseLoginActivity is wrapped so its answer reaches onReadPhoneStateResult. Subclasses
 * supply the three abstract hooks.
 */
package cn.hd.datarecovery;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.hd.recoverlibary.BaseLoginActivity;
import cn.hd.recoverlibary.beans.OrderInfo;

import rx.functions.Action1;

public abstract class CheckOutBaseActivity extends BaseLoginActivity {
    protected ProgressDialog progressDialog;
    protected OrderInfo orderInfo;
    /**
     * Broadcasts must use exactly this action string, or the receiver never fires.
     */
    public static final String ACTION_WX_PAY_BACK = "cn.solnero.wx.payback";
    protected static final int PAY_RESULT_OK = 0;
    protected static final int PAY_RESULT_ERROR = 1;
    /**
     * Set in onCreate; onDestroy unregisters this same instance, so the pair must stay together.
     */
    private WXResultReceiver resultReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver();
    }

    private void handlerOrderInfo() {
        orderInfo = (OrderInfo)getSerializableFromIntent("orderInfo");
    }

    private void registerReceiver() {
        resultReceiver = new WXResultReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_WX_PAY_BACK);
        registerReceiver(resultReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(resultReceiver);
    }

    /**
     * Receives the WeChat pay result broadcast.
     */
    class WXResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as false and is handled as a failed payment.
            boolean success = intent.getBooleanExtra("success", false);
            onWXResult(success);
        }
    }

    protected abstract void onWXResult(boolean success);

    public void requestReadPhoneStatePermission() {
        // BaseLoginActivity's requestPermission hands back the grant as a Boolean, which is passed
        // on unchanged.
        requestPermission(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                onReadPhoneStateResult(aBoolean);
            }
        }, Manifest.permission.READ_PHONE_STATE);
    }

    protected abstract void onReadPhoneStateResult(boolean granted);

    protected void showProgressDialog() {
        // Built once and reused on later calls; outside touches do not dismiss it while a request
        // runs.
        if (progressDialog == null) {
            progressDialog=new ProgressDialog(this);
            progressDialog.setMessage("获取订单信息");
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
    }

    protected void closeProgressDialog(){
        // The null check lets this run before showProgressDialog has ever been called.
        if (progressDialog!=null){
            progressDialog.dismiss();
        }
    }
    protected abstract void onTipDismiss(boolean isOk);
}
