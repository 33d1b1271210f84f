package cn.hd.recoverlibary.beans;

import java.util.ArrayList;

/**
 * 同一号码的短信分组
 */
public class SmsGroup {
    private String name;
    private ArrayList<SMSEntity> data = new ArrayList<>();

    public SmsGroup(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public ArrayList<SMSEntity> getData() {
        return data;
    }

    public void setData(ArrayList<SMSEntity> data) {
        this.data = data;
    }
}
