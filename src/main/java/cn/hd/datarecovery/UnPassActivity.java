/*
 * Collects a phone number for the recovery type passed in the intent, then shows a confirmation
 * dialog after a fixed wait. A click on buttonView checks the number, opens a progress dialog and
 * queues WaittingRun on the shared ThreadPool. That task sleeps two seconds and sends message 0 to
 * mHandler. The handler clears the input, dismisses the progress dialog and opens CommomTipDialog
 * with this activity as its close listener. The dialog field is the state that the click, the
 * handler and onDestroy share.
 */
package cn.hd.datarecovery;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.hd.datarecovery.view.CommomTipDialog;
import cn.hd.fast.datarecovery.R;
import cn.hd.recoverlibary.BaseActivity;
import cn.hd.recoverlibary.beans.MainMenuBean;
import cn.hd.recoverlibary.utils.AboutUtils;
import cn.hd.recoverlibary.utils.ActivityManager;
import cn.hd.recoverlibary.utils.ThreadPool;
import cn.hd.recoverlibary.utils.WrapperUtils;

public class UnPassActivity extends BaseActivity implements View.OnClickListener, CommomTipDialog.OnCloseListener {
    private MainMenuBean bean;
    private View iv_back;
    private TextView title, typeName;
    private ImageView typeImage;
    private EditText cellPhone;
    private View buttonView;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unpass);
        // Must be present, because initViews dereferences bean at once; launching without a "bean"
        // extra throws a NullPointerException.
        bean = (MainMenuBean) getIntent().getSerializableExtra("bean");
        initViews();
        ActivityManager.getActivityManagerInstance().addDestroyActivity(UnPassActivity.this);
        initListeners();
    }

    private void initViews() {
        iv_back = findViewById(R.id.iv_back);
        title = findViewById(R.id.title);
        title.setText(getResources().getString(R.string.app_name));
        typeName = findViewById(R.id.typeName);
        typeImage = findViewById(R.id.typeImage);
        cellPhone = findViewById(R.id.cellPhone);
        buttonView = findViewById(R.id.buttonView);
        typeImage.setImageResource(bean.getMenuIcon());
        typeName.setText(bean.getMenuName());
    }

    private void initListeners() {

        iv_back.setOnClickListener(this);
        buttonView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.buttonView:
                // Only a number that WrapperUtils.isChinaPhoneLegal accepts after trimming starts
                // a request; anything else, an empty field included, just shows a toast.
                if (WrapperUtils.isChinaPhoneLegal(cellPhone.getText().toString().trim())) {
                    // This field is set before the task is queued, so the handler has a dialog to
                    // dismiss unless the screen was destroyed (e.g. rotated) meanwhile.
                    dialog = ProgressDialog.show(UnPassActivity.this, "提示", "操作请求中，请稍后...");
                    ThreadPool.getInstance().execute(new WaittingRun());
                } else {
                    Toast.makeText(UnPassActivity.this, "请填写正确的手机号", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    // Waits briefly in the background, then tells the handler the request is done.
    private class WaittingRun implements Runnable {

        @Override
        public void run() {
            try {
                Thread.sleep(2000);
                mHandler.sendEmptyMessage(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Created on the main thread, so handleMessage runs there and can touch views and dialogs even
     * though the message is sent from a pool thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (dialog == null) {
                        break;
                    }
                    // Clearing the field means a second click needs a new valid number before
                    // another request starts.
                    cellPhone.setText("");
                    dialog.dismiss();
                    // This activity is passed as the close listener, so the user's choice comes
                    // back through onClick(Dialog, boolean).
                    new CommomTipDialog(UnPassActivity.this, R.style.dialog, "预约成功，请联系客服", UnPassActivity.this).setTitle("提示").setPositiveButton("取消").setNegativeButton("电话咨询").show();
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // A request still waiting then finds no dialog and shows nothing on this dead screen.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(Dialog dialog, boolean confirm) {
        if(!confirm){
            AboutUtils.startTelConversation("10000000000", UnPassActivity.this);
        }
        dialog.dismiss();
        finish();
    }
}
