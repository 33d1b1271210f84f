package cn.hd.datarecovery.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Hands the outcome of a QQ request to a Handler: what 0 carries the response, 1 the UiError, and
 * 2 (no object) a cancel.
 */
public class BaseUIListener implements IUiListener {

    private final Handler handler;

    /**
     * context and scope name the request for the caller only; the handler gets the outcome.
     */
    public BaseUIListener(Context context, String scope, Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onComplete(Object response) {
        handler.sendMessage(handler.obtainMessage(0, response));
    }

    @Override
    public void onError(UiError error) {
        handler.sendMessage(handler.obtainMessage(1, error));
    }

    @Override
    public void onCancel() {
        handler.sendEmptyMessage(2);
    }
}
