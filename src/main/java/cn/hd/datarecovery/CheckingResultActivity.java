/*
 * Shows a device-check result screen. On creation it inflates the layout, binds the text views and
 * registers itself with the shared ActivityManager. It then fills the views from SystemUtil
 * readings (Android release, total and free memory, CPU and manufacturers) and starts a battery
 * listener that writes into leftBattery. The last setup step opens a two-button CommomDialog,
 * whose choice comes back through onClick(Dialog, boolean). The receiver returned at setup is kept
 * in a field so onDestroy can close it.
 */
package cn.hd.datarecovery;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.hd.datarecovery.beans.BatteryReceiver;
import cn.hd.datarecovery.beans.Config;
import cn.hd.datarecovery.beans.SystemUtil;
import cn.hd.datarecovery.view.CommomDialog;
import cn.hd.fast.datarecovery.R;
import cn.hd.recoverlibary.BaseActivity;
import cn.hd.recoverlibary.utils.ActivityManager;
import cn.hd.recoverlibary.utils.WrapperUtils;

import java.util.Random;

/**
 * 功能描述: 检视结果页面
 */
public class CheckingResultActivity  extends BaseActivity implements View.OnClickListener, CommomDialog.OnCloseListener {

    private TextView phoneType;
    private TextView memorySize;
    private TextView leftBattery, leftMemorySize;
    private TextView systemMerchant;
    private TextView hardwareMerchant;
    private View iv_back;
    private TextView title;
    private TextView completeNum;
    /**
     * Receiver returned by startBatteryListener; held so onDestroy can pass the same instance to
     * closeBatteryListener.
     */
    private BatteryReceiver batteryReceiver;
    private TextView cupType;
    private TextView phoneMerchant;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fast_result_checking);
        initViews();
        ActivityManager.getActivityManagerInstance().addDestroyActivity(this);
        // initListeners writes into the fields bound by initViews and attaches click handlers to
        // them, so it must run after initViews.
        initListeners();
    }

    private void initViews() {
        phoneType = findViewById(R.id.phoneType);
        memorySize = findViewById(R.id.memorySize);
        leftMemorySize = findViewById(R.id.leftMemorySize);
        cupType = findViewById(R.id.cupType);
        systemMerchant = findViewById(R.id.systemMerchant);
        hardwareMerchant = findViewById(R.id.hardwareMerchant);
        phoneMerchant = findViewById(R.id.phoneMerchant);
        leftBattery = findViewById(R.id.leftBattery);
        iv_back = findViewById(cn.hd.recoverlibary.R.id.iv_back);
        title = findViewById(cn.solnero.imagedigger.R.id.title);
        completeNum = findViewById(R.id.completeNum);
        title.setText(getResources().getString(cn.hd.recoverlibary.R.string.app_name));
    }

    private void initListeners() {
        //开始监听电量
        batteryReceiver =  SystemUtil.startBatteryListener(this,leftBattery);

        iv_back.setOnClickListener(this);

        //完成度随机数
        int ran = new Random().nextInt(11);
        // nextInt(11) yields an index from 0 to 10, so arrayNum must hold at least 11 entries; a
        // percent sign is appended to the chosen entry.
        completeNum.setText(WrapperUtils.arrayNum[ran].concat("%"));

        //系统版本
        String sysVersion = "Android " + android.os.Build.VERSION.RELEASE;
        phoneType.setText(sysVersion);

        String total = SystemUtil.getTotalMemory(this);
        String avail = SystemUtil.getAvailMemory(this);

        //修复因中文字符显示错误
        String tM = total.replaceAll("[a-zA-Z\u4e00-\u9fa5]", "");
        String aM = avail.replaceAll("[a-zA-Z\u4e00-\u9fa5]", "");
        // Both strings have ASCII letters and CJK ideographs (U+4E00 to U+9FA5) stripped above,
        // and any comma becomes a dot. For example, "3,5 GB" becomes "3,5 ", then "3.5 ", and "GB"
        // is appended below to give "3.5 GB". Digits and spaces are left as they are.
        if(tM.contains(",")){
             tM = tM.replace(",",".");
        }
        if(aM.contains(",")){
            aM = aM.replace(",",".");
        }

        memorySize.setText(tM.concat("GB"));
        leftMemorySize.setText(aM.concat("GB"));

        //cpu
        cupType.setText(SystemUtil.getCpuInfo());

        //手机制造商
        systemMerchant.setText(SystemUtil.getSystemFactory());
        hardwareMerchant.setText(SystemUtil.getHardwareFactory());
        phoneMerchant.setText(SystemUtil.getMobileFactory());

        // The dialog opens only after every text view has been filled.
        showChoice();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the back view gets a click handler here, and it closes this screen.
            case cn.hd.recoverlibary.R.id.iv_back:
                this.finish();
                break;
            default:
                break;
        }

    }

    private void showChoice() {
        // Skips the dialog when the activity is already finishing, because showing a window for a
        // finishing activity can fail.
        if (!isFinishing()) {
            new CommomDialog(this, R.style.dialog, "请您确定是否立即咨询", this)
                    .setTitle("查看恢复帮助")
                    .setPositiveButton("在线客服")
                    .setNegativeButton("专家咨询")
                    .show();
        }
    }

    //打开客服
    private void intoService() {
        Config.openServiceWindow(this);
    }

    //跳到专家咨询页面
    private void intoZJ() {
        Intent intent = new Intent(CheckingResultActivity.this, AskActivity.class);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Closes the battery listener before super.onDestroy, pairing it with the start call made
        // in initListeners.
        SystemUtil.closeBatteryListener(this,batteryReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(Dialog dialog, boolean confirm) {
        // The dialog is dismissed first, in both branches.
        dialog.dismiss();
        if (confirm) {

            // Without a network, only a toast is shown and the activity stays open.
            if(!WrapperUtils.isNetworkAvailable(this)){
                Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
            }else {
                intoService();
            }

        } else {
            // When confirm is false, a broadcast with this action is sent and the screen closes;
            // any receiver registered for the action can react.
            Intent intent = new Intent("com.hundun.fast.datarecovery.close.guide");
            sendBroadcast(intent);
            this.finish();
        }
    }
}
