package cn.hd.fast.datarecovery.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import cn.hd.datarecovery.beans.WxTokenBean;
import cn.hd.datarecovery.presenter.WXAuthor;
import cn.hd.recoverlibary.beans.PROFILE;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler, WXAuthor.CallBack {

    private Bundle bundle;
    private WXAuthor wxAuthor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxAuthor = new WXAuthor(this);

        WXApiConsts.getInstance().getWXAPIInstance().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        WXApiConsts.getInstance().getWXAPIInstance().handleIntent(intent, this);
    }

    //微信发送的请求将回调到onReq方法
    @Override
    public void onReq(BaseReq req) {
        System.out.println();
    }

    //发送到微信请求的响应结果将回调到onResp方法
    @Override
    public void onResp(BaseResp baseResp) {

        /**
         * BaseResp.ErrCode.ERR_OK
         * true:授权成功，获取授权码code,并向服务器获取access_token
         */

        bundle = getIntent().getExtras();
        SendAuth.Resp resp = new SendAuth.Resp(bundle);

        if (resp.errCode == BaseResp.ErrCode.ERR_OK)//同意授权
        {
            String code = resp.code;//拿到了微信返回的code,立马再去请求access_token
            getToken(code);

        } else {//授权失败
            WXEntryActivity.this.finish();
        }

    }

    /**
     * 获取access_token
     */
    private void getToken(String code) {
        wxAuthor.authorAction("21", "2", PROFILE.getUniqueId(this), code);
    }

    @Override
    public void onComplete(WxTokenBean result) {

        PROFILE.putUserImage(result.getResponseData().getAuth_info().getHeadimgurl());

        Intent intent = new Intent("com.hundun.wxahour.action");//发送授权结果广播
        intent.putExtra("wx_payprice", result.getResponseData().getProduct_price());
        intent.putExtra("bind_mobile", result.getResponseData().getMobile());
        intent.putExtra("wx_openid", result.getResponseData().getAuth_info().getOpenid());
        intent.putExtra("isAuth",result.getResponseData().getAuth());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);


        WXEntryActivity.this.finish();
    }

    @Override
    public void onFail(String flag) {
        Toast.makeText(this, flag, Toast.LENGTH_SHORT).show();
        WXEntryActivity.this.finish();
    }
}
