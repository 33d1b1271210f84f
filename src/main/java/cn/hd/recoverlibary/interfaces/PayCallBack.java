/*
 * Outcome callback for a payment attempt, with no data passed on either success or failure.
 */
package cn.hd.recoverlibary.interfaces;

public interface PayCallBack {
    void onSuccess();
    void onFailed();
}
