package cn.hd.datarecovery.netutil;

import android.content.Context;

import cn.hd.recoverlibary.utils.WrapperUtils;

/**
 * Network helpers for the screens that ask the server.
 */
public class OkHttp3Utils {

    /**
     * True when the device has a connected network; the check is WrapperUtils.isNetworkAvailable.
     */
    public static boolean isNetworkReachable(Context context) {
        return WrapperUtils.isNetworkAvailable(context);
    }
}
