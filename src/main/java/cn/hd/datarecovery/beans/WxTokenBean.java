/*
 * Answer of a WeChat or QQ sign-in: code, msg and the signed-in user's responseData.
 */
package cn.hd.datarecovery.beans;

public class WxTokenBean {

    private String code;
    private String msg;
    private ResponseData responseData;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ResponseData getResponseData() {
        return responseData;
    }

    public void setResponseData(ResponseData responseData) {
        this.responseData = responseData;
    }
}
