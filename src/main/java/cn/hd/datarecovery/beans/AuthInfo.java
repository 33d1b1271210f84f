/*
 * The WeChat or QQ account of a sign-in, with the fields of WeChat's user info.
 */
package cn.hd.datarecovery.beans;

import java.util.List;

public class AuthInfo {

    private String access_token;
    private String city;
    private String country;
    private String headimgurl;
    private String language;
    private String nickname;
    private String openid;
    private List<String> privilege;
    private String province;
    private String scope;
    private String sex;
    private String unionid;

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setPrivilege(List<String> privilege) {
        this.privilege = privilege;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
