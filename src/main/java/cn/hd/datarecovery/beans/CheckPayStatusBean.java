/*
 * Answer of the pay-status check: auth is "1" when the product was paid, and msg the server's
 * message.
 */
package cn.hd.datarecovery.beans;

public class CheckPayStatusBean {

    private String auth;
    private String msg;

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
