/*
 * The signed-in user of a WeChat or QQ sign-in answer: whether the user paid (auth "1"), the bound
 * mobile number (empty when none), the paid price and the account's auth_info.
 */
package cn.hd.datarecovery.beans;

public class ResponseData {

    private String msg;
    private String auth;
    private String mobile;
    private String product_price;
    private AuthInfo auth_info;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProduct_price() {
        return product_price;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }

    public AuthInfo getAuth_info() {
        return auth_info;
    }

    public void setAuth_info(AuthInfo auth_info) {
        this.auth_info = auth_info;
    }
}
