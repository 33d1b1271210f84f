/*
 * A dialog built from the two-button layout that shows message text and reports which button was
 * pressed to an OnCloseListener. The content comes from the constructor. Title and button labels
 * come from chained setters that must run before the dialog is first created, because initView
 * copies them into the views only once, from onCreate. The left button reports confirm=true and
 * leaves dismissal to the listener. The right button reports false and then dismisses the dialog
 * itself. Touches outside the dialog do not cancel it.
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

public class CommomDialog extends Dialog implements View.OnClickListener {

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

    public CommomDialog(Context context, int themeResId,String content,
                        OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    public CommomDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
    }

    public CommomDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    protected CommomDialog(Context context, boolean cancelable,
                           DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    /**
     * These setters only store the value; a change made after onCreate has run is not shown,
     * because nothing copies it into the views again.
     */
    public CommomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommomDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    public CommomDialog setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_two_button);
        setCanceledOnTouchOutside(false);// 禁止外部点击取消
        initView();
    }

    /**
     * 初始化界面的确定和取消监听器
     */
    private void initView() {
        contentTxt = findViewById(R.id.content);
        // The title id comes from a different package's R class, while the other ids use this
        // app's R.
        titleTxt = findViewById(cn.solnero.imagedigger.R.id.title);
        leftButton = findViewById(R.id.leftButton);
        leftButton.setOnClickListener(this);
        rightButton = findViewById(R.id.rightButton);
        rightButton.setOnClickListener(this);
        // Content is set even when null. Empty or null labels and title keep whatever text the
        // layout defines.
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
            // This branch does not dismiss; with no listener, a left click does nothing visible.
            case R.id.leftButton:
                if (listener != null) {
                    listener.onClick(this, true);
                }
                break;
            case R.id.rightButton:
                // The listener runs before dismiss, so it still receives a showing dialog.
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
