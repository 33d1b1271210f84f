package cn.hd.recoverlibary.beans;

import cn.hd.recoverlibary.utils.TextEncrypt;

import java.io.Serializable;

/**
 * 手机保存的一个Wi-Fi网络: 名称, 密码(开放网络为空), 信号强度0-4(不在范围内为0)
 */
public class WifiConfig implements Serializable {
    private String ssid;
    private String pwd;
    private int signLevel;

    public WifiConfig(String ssid, String pwd, int signLevel) {
        this.ssid = ssid;
        this.pwd = pwd;
        this.signLevel = signLevel;
    }

    public String getSsid() {
        return ssid;
    }

    public String getPwd(boolean isShield) {
        return isShield ? TextEncrypt.getShieldedString(pwd, TextEncrypt.StringType.TEXT) : pwd;
    }

    public int getSignLevel() {
        return signLevel;
    }
}
