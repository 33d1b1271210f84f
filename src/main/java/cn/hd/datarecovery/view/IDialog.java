/*
 * Builds an AlertDialog from a data-bound layout and shows it immediately. Builder collects the
 * title, message, text colors, button labels and listeners, and starts with defaults for each.
 * Builder.show passes itself to the private constructor, which does all the work. The negative
 * button is always shown and has a default label; the positive button appears only when its text
 * is non-empty. The back key and outside touches cannot close the dialog. Each button dismisses it
 * first and then calls its listener. Static helpers preset common tip and warning setups.
 */
package cn.hd.datarecovery.view;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import cn.hd.recoverlibary.R;
import cn.hd.recoverlibary.databinding.MyDialogBinding;

public class IDialog {

    private IDialog(final Builder myBuilder) {
        // [start] 创建dialog
        AlertDialog.Builder builder_dialog = new AlertDialog.Builder(myBuilder.context);
        // The layout is inflated with no parent and not attached; its root becomes the
        // AlertDialog's custom view.
        MyDialogBinding myDialogBinding = DataBindingUtil.inflate(LayoutInflater.from(myBuilder.context), R.layout.my_dialog, null, false);
        builder_dialog.setView(myDialogBinding.getRoot());
        final AlertDialog dialog = builder_dialog.create();
        // [end]

        dialog.setCanceledOnTouchOutside(false);
        // 监听返回键
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                // Returning true consumes both down and up events of the back key, so back never
                // dismisses; other keys return false and get default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // 监听到返回时事件
                    return true;
                } else {
                    return false;
                }
            }
        });

        // [start] 设置title
        myDialogBinding.tvTitle.setTextColor(myBuilder.titleColor);
        // Title and message go through the binding's variables, while colors are set directly on
        // the bound views.
        myDialogBinding.setTitle(myBuilder.title);
        // [end]

        // [start] 设置msg
        myDialogBinding.tvMsg.setTextColor(myBuilder.msgColor);
        myDialogBinding.setMsg(myBuilder.msg);
        // [end]

        // [start] 设置negativeButton
        myDialogBinding.btnNegative.setTextColor(myBuilder.negativeColor);
        myDialogBinding.btnNegative.setText(myBuilder.negativeButtonText);
        myDialogBinding.btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is never null here because Builder keeps a no-op default whenever
                // null is passed.
                dialog.dismiss();
                myBuilder.negativeListener.onNegative(dialog);
            }
        });
        // [end]

        // [start] 设置positiveButton
        // 设置当没有确定按钮文字时不显示确定按钮,使用gone属性取消该控件占据的空间
        if (TextUtils.isEmpty(myBuilder.positiveButtonText)) {
            myDialogBinding.btnPositive.setVisibility(View.GONE);
        } else {
            myDialogBinding.btnPositive.setTextColor(myBuilder.positiveColor);
            myDialogBinding.btnPositive.setText(myBuilder.positiveButtonText);
            myDialogBinding.btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    myBuilder.positiveListener.onPositive(dialog);
                }
            });
        }
        // [end]

        dialog.show();
    }

    public static class Builder {
        /**
         * Defaults used when a setter is not called; the color fields are ARGB ints passed
         * straight to setTextColor.
         */
        private String title = "提示";
        private String msg = "";
        private Context context;
        private int titleColor=0xFF666666;
        private int msgColor=0xFF666666;
        private int negativeColor=0xFF00BCD4;
        private int positiveColor=0xFFF50101;

        private String negativeButtonText = "确定";
        private String positiveButtonText;

        // [start] 设置一个默认的回调方法
        private onNegativeListener negativeListener = new onNegativeListener() {
            @Override
            public void onNegative(AlertDialog dialog) {

            }
        };
        private onPositiveListener positiveListener = new onPositiveListener() {
            @Override
            public void onPositive(AlertDialog dialog) {

            }
        };
        // [end]

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        // 当监听器不为空时,设置监听器
        public Builder setNegativeButton(String negativeButtonText, onNegativeListener listener) {
            this.negativeButtonText = negativeButtonText;
            if (listener != null) {
                this.negativeListener = listener;
            }
            return this;
        }

        /**
         * Resolves the label through the context's string resources; this overload returns void,
         * so it cannot sit in a call chain.
         */
        public void setNegativeButton(int negativeButtonId, onNegativeListener listener) {
            String negativeButtonText = context.getString(negativeButtonId);
            setNegativeButton(negativeButtonText, listener);
        }

        public Builder setPositiveButton(String positiveButtonText, onPositiveListener listener) {
            this.positiveButtonText = positiveButtonText;
            if (listener != null) {
                this.positiveListener = listener;
            }
            return this;
        }

        /**
         * Returns void like the negative overload; the looked-up text goes through the String
         * version.
         */
        public void setPositiveButton(int positiveButtonId, onPositiveListener listener) {
            String positiveButtonText = context.getString(positiveButtonId);
            setPositiveButton(positiveButtonText, listener);
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setMsgColor(int msgColor) {
            this.msgColor = msgColor;
            return this;
        }

        public Builder setNegativeColor(int negativeColor) {
            this.negativeColor = negativeColor;
            return this;
        }

        public Builder setPositiveColor(int positiveColor) {
            this.positiveColor = positiveColor;
            return this;
        }

        /**
         * Each call creates and shows a new dialog. The returned IDialog has no instance methods,
         * so it gives no way to reach or dismiss that dialog.
         */
        public IDialog show() {
            return new IDialog(this);
        }

    }

    public interface onNegativeListener {
        void onNegative(AlertDialog dialog);
    }

    public interface onPositiveListener {
        void onPositive(AlertDialog dialog);
    }

    /**
     * Shows a single-button tip with the default title, negative label and a no-op listener.
     */
    public static IDialog showTips(Context context, String tips) {
        return new Builder(context)
                .setMsg(tips)
                .show();
    }


    /**
     * @param context
     * @param warningMsg
     * @param positiveListener cancel listers
     * @param negativeListener confirm listerns
     * @return
     */
    public static IDialog showWaringDialog(Context context, String warningMsg, onPositiveListener positiveListener, onNegativeListener negativeListener) {
        // Title, message and the positive slot are colored black; the negative slot uses the app's
        // main theme color. Null listeners fall back to the no-op defaults.
        return new Builder(context)
                .setTitle("警告")
                .setMsg(warningMsg)
                .setTitleColor(context.getResources().getColor(R.color.black))
                .setMsgColor(context.getResources().getColor(R.color.black))
                .setNegativeColor(context.getResources().getColor(cn.hd.fast.datarecovery.R.color.color_main_theme))
                .setPositiveColor(context.getResources().getColor(R.color.black))
                .setPositiveButton("取消", positiveListener)
                .setNegativeButton("确定", negativeListener)
                .show();
    }


    public static IDialog showWaringDialog(Context context,String title, String warningMsg,String leftButton,String rigthButton, onPositiveListener positiveListener, onNegativeListener negativeListener) {
        // leftButton fills the positive slot, so a null or empty leftButton hides that button.
        // rigthButton fills the negative slot, which is always shown, even with null text.
        return new Builder(context)
                .setTitle(title)
                .setMsg(warningMsg)
                .setTitleColor(context.getResources().getColor(R.color.black))
                .setMsgColor(context.getResources().getColor(R.color.black))
                .setNegativeColor(context.getResources().getColor(cn.hd.fast.datarecovery.R.color.color_main_theme))
                .setPositiveColor(context.getResources().getColor(R.color.black))
                .setPositiveButton(leftButton, positiveListener)
                .setNegativeButton(rigthButton, negativeListener)
                .show();
    }

}
