/*
 * Shows a tip dialog with styled text and one button. Pressing the button calls
 * BuyListener.onBuyAction with this dialog, then dismisses it. Only the (Context, int) constructor
 * sets a listener, by casting the context. With any other constructor the button only dismisses.
 */
package cn.hd.datarecovery.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.hd.fast.datarecovery.R;
import cn.hd.recoverlibary.utils.SpanUtils;

public class VideoComfirmDialog extends Dialog implements View.OnClickListener {


    private Context           context;
    private String            title;
    private String            positiveName;
    private String            negativeName;
    private TextView          tipText;
    private BuyListener listener;
    private View              yueButton;

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
    }

    /**
     * The context must implement BuyListener, or the cast throws ClassCastException. Only this
     * constructor sets listener.
     */
    public VideoComfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.listener = (BuyListener) context;
        this.context = context;
    }

    public VideoComfirmDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.context = context;
    }

    public VideoComfirmDialog(Context context) {
        super(context);
        this.context = context;
    }

    protected VideoComfirmDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video_tip);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        tipText = (TextView) findViewById(R.id.tipText);
        yueButton = findViewById(R.id.yueButton);
        yueButton.setOnClickListener(this);
        // The tip is built from three segments: the first and last in black_6 and the middle "3"
        // in colorRed, each color applying to the segment just appended.
        tipText.setText(new SpanUtils()
                .append("已预览视频")
                .setForegroundColor(context.getResources().getColor(cn.hd.recoverlibary.R.color.black_6))
                .append("3")
                .setForegroundColor(context.getResources().getColor(cn.hd.recoverlibary.R.color.colorRed))
                .append("秒，想要恢复文件或了解更多请预约服务。")
                .setForegroundColor(context.getResources().getColor(cn.hd.recoverlibary.R.color.black_6))
                .create());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yueButton:
                // Guards the constructors that leave listener null.
                if(listener!=null)
                    listener.onBuyAction(this);
                // Dismiss follows the callback, so onBuyAction receives a dialog that is still
                // showing.
                dismiss();
                break;
        }
    }



    public interface BuyListener {

        void onBuyAction(Dialog dialog);
    }
}
