package cn.hd.fast.datarecovery.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXApiConsts {

    private static WXApiConsts wxApiConsts;//单例模式

    private IWXAPI wxApi;//微信开放api接口

    public static WXApiConsts getInstance() {

        if (wxApiConsts == null) {
            synchronized (WXEntryActivity.class) {
                if (wxApiConsts == null) {
                    wxApiConsts = new WXApiConsts();
                }
            }
        }
        return wxApiConsts;
    }

    /**
     * 初始化微信操作实例
     */
    public IWXAPI initWXAction(Context context, String appid) {
        wxApi = WXAPIFactory.createWXAPI(context, appid, false);
        wxApi.registerApp(appid);
        return wxApi;
    }

    /**
     * 获取微信操作实例
     */
    public IWXAPI getWXAPIInstance() {
        return wxApi;
    }

}
