/*
 * Lifecycle listener for a recovery run. It carries start, stop, pause, resume, completion and
 * error signals, a numeric progress value, and a periodic summary of call and SMS recovery counts
 * and sizes.
 */
package cn.hd.recoverlibary.interfaces;

/**
 *
 * 作用：恢复回调
 */

public interface RecoverCallBack{
    void onStartRecover();
    void onStopRecover();
    void onPauseRecover();
    void onRecoverResume();
    void onCompleted();
    void onError();
    void onProgress(long progress);
    void onInterval(boolean isRecoverUnfinished,
                    long callRecoverySize, long callRecoverySuccessSize, int callRecoverCount,
                    int callRecoveryConut, String smsRecoverySize, String smsRecoverSuccessSize,
                    String smsRecoverCount);
}
