package cn.hd.recoverlibary.beans;

import cn.hd.recoverlibary.utils.TextEncrypt;

import java.io.Serializable;

/**
 * 一条短信: 号码, 内容, 时间(毫秒), 类型(1收件箱 2已发送 3草稿箱 4发件箱 5发送失败)
 * 号码、内容、时间和类型相同即为同一条, 选中状态不参与比较
 */
public class SMSEntity implements Serializable {
    private String address;
    private String body;
    private long date;
    private long type;
    private boolean checked;

    public String getAddress(boolean isShield) {
        return isShield ? TextEncrypt.getShieldedString(address, TextEncrypt.StringType.NUMBER_TEXT) : address;
    }

    public String getBody(boolean isShield) {
        return isShield ? TextEncrypt.getShieldedString(body, TextEncrypt.StringType.TEXT) : body;
    }

    public long getDate() {
        return date;
    }

    public long getType() {
        return type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setType(long type) {
        this.type = type;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SMSEntity)) {
            return false;
        }
        SMSEntity another = (SMSEntity) o;
        return date == another.date && type == another.type
                && (address == null ? another.address == null : address.equals(another.address))
                && (body == null ? another.body == null : body.equals(another.body));
    }

    @Override
    public int hashCode() {
        return (address + body + date + type).hashCode();
    }
}
