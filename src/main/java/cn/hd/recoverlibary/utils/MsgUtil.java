package cn.hd.recoverlibary.utils;

import android.content.Context;

import cn.hd.recoverlibary.beans.SMSEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;

/**
 * 短信列表映射为结果页使用的集合: 最新的在前, 相同的短信只留一条
 */
public class MsgUtil {

    public static LinkedHashSet<SMSEntity> map(Context context, ArrayList<SMSEntity> sms) {
        ArrayList<SMSEntity> sorted = new ArrayList<>(sms);
        Collections.sort(sorted, new Comparator<SMSEntity>() {
            @Override
            public int compare(SMSEntity lhs, SMSEntity rhs) {
                return Long.valueOf(rhs.getDate()).compareTo(lhs.getDate());
            }
        });
        return new LinkedHashSet<>(sorted);
    }
}
