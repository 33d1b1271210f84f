/*
 * Shows a dialog with two payment choices, weixinPay and aliyPay. A tap on either calls the
 * matching OnPayListener method and then dismisses the dialog. Touching outside does not close it.
 */
package cn.hd.datarecovery.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.hd.fast.datarecovery.R;

public class PayTipDialog extends Dialog implements View.OnClickListener {

    private View weixinPay;
    private View aliyPay;
    private OnPayListener payListener;

    public PayTipDialog(Context context, int themeResId, OnPayListener payListener) {
        super(context, themeResId);
        this.payListener = payListener;
    }

    /**
     * Leaves payListener unset; only the three-argument constructor supplies the listener that
     * onClick calls.
     */
    public PayTipDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_tip);
        // Only touches outside are blocked here; back-key cancelling still follows setCancelable,
        // which this class does not change.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        weixinPay = findViewById(R.id.weixinPay);
        aliyPay = findViewById(R.id.aliyPay);
        aliyPay.setOnClickListener(this);
        weixinPay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss, so its callback sees the dialog still showing.
        switch (v.getId()) {
            case R.id.aliyPay:
                payListener.aliyPayAction();
                dismiss();
                break;
            case R.id.weixinPay:
                payListener.weixinPayAction();
                dismiss();
                break;
        }
    }

    public interface OnPayListener {
        public void weixinPayAction();

        public void aliyPayAction();
    }
}
