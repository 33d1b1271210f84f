/*
 * Answer of the app-id request: the server's code and message, and the WeChat appid taken from
 * its responseData.
 */
package cn.hd.datarecovery.beans;

public class AppIdBean {

    private String code;
    private String msg;
    private String appid;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }
}
