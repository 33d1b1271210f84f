/*
 * A dialog built from the tip layout that shows message text and passes the pressed button to an
 * OnCloseListener. The content is set in the constructor. Title and button labels must be set
 * through the chained setters before the dialog is first created, since initView copies them into
 * the views once from onCreate. Pressing the left button reports confirm=true and the dialog stays
 * open unless the listener closes it. Pressing the right button reports false and then dismisses
 * it. Outside touches do not cancel it.
 */
package cn.hd.datarecovery.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.hd.fast.datarecovery.R;

public class CommomTipDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView contentTxt;
    private TextView titleTxt;
    private TextView leftButton;
    private TextView rightButton;
    private String title;
    private String positiveName;
    private String negativeName;
    private String content;
    private OnCloseListener listener;

    public CommomTipDialog(Context context, int themeResId, String content,
                           OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    public CommomTipDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
    }

    public CommomTipDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    protected CommomTipDialog(Context context, boolean cancelable,
                              DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    /**
     * Stores the title only; calling this after onCreate has run leaves the shown view unchanged.
     */
    public CommomTipDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommomTipDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    public CommomTipDialog setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_two_tip_button);
        setCanceledOnTouchOutside(false);// 禁止外部点击取消
        initView();
    }

    /**
     * 初始化界面的确定和取消监听器
     */
    private void initView() {
        contentTxt = findViewById(R.id.content);
        // The title id is taken from another package's R class; the other views use this app's R.
        titleTxt = findViewById(cn.solnero.imagedigger.R.id.title);
        leftButton = findViewById(R.id.leftButton);
        leftButton.setOnClickListener(this);
        rightButton = findViewById(R.id.rightButton);
        rightButton.setOnClickListener(this);
        // Content is applied unconditionally. Null or empty label and title strings leave the
        // layout's own text in place.
        contentTxt.setText(content);
        if (!TextUtils.isEmpty(positiveName)) {
            leftButton.setText(positiveName);
        }
        if (!TextUtils.isEmpty(negativeName)) {
            rightButton.setText(negativeName);
        }
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the right-button branch dismisses; here closing is up to the listener.
            case R.id.leftButton:
                if (listener != null) {
                    listener.onClick(this, true);
                }
                break;
            case R.id.rightButton:
                // The listener is notified first and the dismiss follows, so the dialog is still
                // showing inside the callback.
                if (listener != null) {
                    listener.onClick(this, false);
                }
                this.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 设置按钮的回调
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

}
