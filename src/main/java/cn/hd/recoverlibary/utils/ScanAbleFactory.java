/*
 * Maps a MODE to the BaseScanAble that scans that kind of data, passing the context and the
 * callback into its constructor.
 */
package cn.hd.recoverlibary.utils;

import android.content.Context;

import cn.hd.recoverlibary.beans.BaseScanAble;
import cn.hd.recoverlibary.beans.CallScanData;
import cn.hd.recoverlibary.beans.ContactScanData;
import cn.hd.recoverlibary.beans.SmsScanData;
import cn.hd.recoverlibary.beans.WifiScanData;
import cn.hd.recoverlibary.interfaces.RecoverCallBack;

public class ScanAbleFactory {

    public enum MODE {SMS, CONTACT, CONTACT_CALL, PHOTO, WIFI}


    public static BaseScanAble create(Context context, MODE mode, RecoverCallBack recoverCallBack) {
        BaseScanAble data = null;
        data = createData(context, mode, recoverCallBack);
        return data;
    }

    private static BaseScanAble createData(Context context, MODE mode, RecoverCallBack recoverCallBack) {
        BaseScanAble data;
        // SMS, CONTACT and CONTACT_CALL each get their own scanner; every other mode, and also
        // null since only == is used, falls to the last branch and gets a WifiScanData.
        if (mode == MODE.SMS) {
            data = new SmsScanData(context, recoverCallBack);
        } else if (mode == MODE.CONTACT) {
            data = new ContactScanData(context, recoverCallBack);
        } else if (mode == MODE.CONTACT_CALL) {
            data = new CallScanData(context, recoverCallBack);
        } else {
            data = new WifiScanData(context, recoverCallBack);
        }
        return data;
    }
}
