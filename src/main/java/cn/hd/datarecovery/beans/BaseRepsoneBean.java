/*
 * Common answer of the app's server: code ("1" is success), msg, and responseData kept as raw
 * JSON text for the caller to read.
 */
package cn.hd.datarecovery.beans;

public class BaseRepsoneBean {

    private String code;
    private String msg;
    private String responseData;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }
}
