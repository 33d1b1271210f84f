/*
 * Contract for a scanner that can be paused and resumed and exposes its state, an untyped
 * collection of results, a status text and recovery outcome hooks, plus two status label
 * constants.
 */
package cn.hd.recoverlibary.interfaces;

import java.util.Collection;

public interface ScanAble {
    String TAG_SCANNING = "正在扫描";
    String TAG_FINISHED = "扫描完成";
    void start();
    void stop();
    void pause();
    void resume();
    boolean isScanning();
    boolean isFinished();
    Collection getData();
    String getStatusText();
    void onRecoverCompleted();
    void onRecoverError();
}
