/*
 * Callback carrying a single boolean selection flag whenever a photo's check state changes.
 */
package cn.hd.recoverlibary.interfaces;

public interface PhotoCheckStateChangeListener {
    void onCheckStateChanged(boolean hasSelected);
}
