/*
 * Declares two playback callbacks, startPlay and showBuyTip, with no arguments.
 */
package cn.jzvd;

public interface PlayerListener {
    void startPlay();

    void showBuyTip();
}
