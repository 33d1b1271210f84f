package cn.hd.recoverlibary;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.hd.recoverlibary.beans.OrderInfo;

import rx.functions.Action1;

/**
 * 接收微信支付结果的Activity基类
 */
public abstract class BaseCheckOutActivity extends BaseActivity {
    public static final String ACTION_WX_PAY_BACK = "cn.solnero.wx.payback";

    protected static final int PAY_RESULT_OK = 0;
    protected static final int PAY_RESULT_ERROR = 1;
    protected OrderInfo orderInfo;

    private WXResultReceiver resultReceiver;

    protected ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver();
        handlerOrderInfo();
    }

    /**
     * 从Intent中读取订单信息
     */
    private void handlerOrderInfo() {
        orderInfo = (OrderInfo) getSerializableFromIntent("orderInfo");

    }

    /**
     * 接收微信支付结果
     */
    private void registerReceiver() {
        resultReceiver = new WXResultReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_WX_PAY_BACK);
        registerReceiver(resultReceiver, filter);
    }

    /**
     * 接受微信返回支付结果
     */
    class WXResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean success = intent.getBooleanExtra("success", false);
            onWXResult(success);

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(resultReceiver);
    }

    /**
     * 请求读取电话状态权限
     */
    public void requestReadPhoneStatePermission() {
        requestPermission(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                onReadPhoneStateResult(aBoolean);
            }
        }, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * 显示dialog
     */
    protected void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("获取订单信息");
            progressDialog.setCanceledOnTouchOutside(false);
        }

        progressDialog.show();
    }

    protected void closeProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 返回是否获取电话权限
     */
    protected abstract void onReadPhoneStateResult(boolean phoneStateResult);

    /**
     * 微信支付返回
     */
    protected abstract void onWXResult(boolean wxResult);

    /**
     * 提示框关闭回调
     */
    protected abstract void onTipDismiss(boolean dismiss);
}
