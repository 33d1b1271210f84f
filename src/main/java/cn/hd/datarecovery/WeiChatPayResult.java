package cn.hd.datarecovery;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import cn.hd.datarecovery.presenter.WeiChatBindMobile;
import cn.hd.datarecovery.view.IDialog;
import cn.hd.fast.datarecovery.R;
import cn.hd.recoverlibary.beans.PROFILE;

/**
 * After paying, a user signed in with WeChat or QQ (whose stored login number is that account's
 * openid) binds a mobile number to it: the bind screen's number, picture code and SMS code, sent
 * with WeiChatBindMobile instead of a phone sign-in. Once bound, the service page opens.
 */
public class WeiChatPayResult extends BindMobileActivity implements WeiChatBindMobile.BandMobileCallBack {

    private WeiChatBindMobile weiChatBindMobile;
    private String number;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        weiChatBindMobile = new WeiChatBindMobile(this);
        binding.qqLogin.setVisibility(View.GONE);
        binding.wxLogin.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_login) {
            bindMobile();
        } else {
            super.onClick(view);
        }
    }

    private void bindMobile() {
        number = binding.etNumber.getText().toString().trim();
        String verification_code = binding.etVerificationCode.getText().toString().trim();
        if (TextUtils.isEmpty(number)) {
            showErrorTip(getString(cn.hd.recoverlibary.R.string.mobile_number_can_not_be_null));
        } else if (!isMobileNO(number)) {
            showErrorTip(getString(cn.hd.recoverlibary.R.string.mobile_number_format_error));
        } else if (TextUtils.isEmpty(verification_code)) {
            showErrorTip(getString(cn.hd.recoverlibary.R.string.verification_code_can_not_be_null));
        } else if (verification_code.length() < 4) {
            showErrorTip(getString(cn.hd.recoverlibary.R.string.verification_code_format_error));
        } else {
            weiChatBindMobile.bindMobile(number, PROFILE.getLoginMobileNumber(),
                    PROFILE.getUniqueId(this), "21", verification_code);
        }
    }

    /**
     * Called on an io thread.
     */
    @Override
    public void sucessComplete(boolean isSucess) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PROFILE.putNumber(number);
                PROFILE.putBindMobile(true);
                new IDialog.Builder(WeiChatPayResult.this)
                        .setMsg(getString(cn.hd.recoverlibary.R.string.bind_success))
                        .setNegativeButton("确定", new IDialog.onNegativeListener() {
                            @Override
                            public void onNegative(AlertDialog alert) {
                                startActivity(new Intent(WeiChatPayResult.this, ContactServiceActivity.class));
                                finish();
                            }
                        }).show();
            }
        });
    }

    /**
     * Called on an io thread.
     */
    @Override
    public void failthInfo(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showErrorTip(TextUtils.isEmpty(msg) ? getString(cn.hd.recoverlibary.R.string.bind_fail) : msg);
            }
        });
    }
}
