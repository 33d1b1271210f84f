package cn.hd.recoverlibary.beans;

import android.content.ContentValues;
import android.content.Context;

import cn.hd.recoverlibary.interfaces.RecoverCallBack;
import cn.hd.recoverlibary.jni.Recover;
import cn.hd.recoverlibary.utils.MsgUtil;
import cn.hd.recoverlibary.utils.TextEncrypt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SmsScanData extends BaseScanAble {
    private static final String TITLE = "短信恢复";
    private static final String PATH = "/data/data/com.android.providers.telephony/databases/mmssms.db";
    private static final String DB_NAME = "mmssms.db";

    public SmsScanData(Context context, RecoverCallBack callBack) {
        super(context, callBack);
    }

    @Override
    protected String getPath() {
        return PATH;
    }

    @Override
    public ArrayList recoverData() {
        ArrayList<SMSEntity> sms = null;
        DoubleValue<Boolean, String> value = copy2SDCard(context, getPath());
        if (value.left) {
            sms = Recover.getInstance().getSms(value.right);
        }
        return sms == null ? new ArrayList<SMSEntity>() : sms;
    }

    @Override
    protected Collection map(List data, Context context) {
        return MsgUtil.map(context, (ArrayList<SMSEntity>) data);
    }

    @Override
    protected void storeRecords(Context context, Collection data) {
        final ArrayList<SMSEntity> sms = new ArrayList<>((Collection<SMSEntity>) data);
        if (sms.size() == 0) {
            return; //不进行记录保存操作
        }
        new Thread() {
            @Override
            public void run() {
                super.run();
                ArrayList<ContentValues> data = new ArrayList<>();
                long stored_time = System.currentTimeMillis();
                for (SMSEntity entity : sms) {
                    ContentValues values = new ContentValues();
                    values.put("address", TextEncrypt.encryptOrDecryptNumberText(entity.getAddress(false)));
                    values.put("body", TextEncrypt.encryptText(entity.getBody(false)));
                    values.put("date", entity.getDate());
                    values.put("type", entity.getType());
                    values.put("stored_time", stored_time);
                    data.add(values);
                }
                helper.insert("smses", data);
            }
        }.start();
    }

    @Override
    public String getTitle() {
        return TITLE;
    }

    @Override
    protected String getDestName() {
        return DB_NAME;
    }

    @Override
    public String getStatusText() {
        return "正在扫描" + PATH;
    }
}
