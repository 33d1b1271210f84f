package cn.hd.datarecovery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JzvdStd;
import cn.jzvd.PROFILE_Video;
import cn.jzvd.PlayerListener;

/**
 * The video player with a free preview: with add3Second(true), the listener's startPlay is called
 * when playback first starts (it times the preview); after stopPlayer, starting again only calls
 * the listener's showBuyTip.
 */
public class MyJzvdStd extends JzvdStd {

    private PlayerListener playerListener;
    private boolean previewOver;

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether playback is limited to the free preview; a new preview starts unplayed. */
    public void add3Second(boolean second) {
        PROFILE_Video.putIsSecond(second);
        PROFILE_Video.putIsPlay(false);
    }

    public void addPlayerListener(PlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if (PROFILE_Video.isSecond() && !PROFILE_Video.isPlay() && playerListener != null) {
            PROFILE_Video.putIsPlay(true);
            playerListener.startPlay();
        }
    }

    @Override
    public void onClick(View v) {
        if (previewOver && (v == startButton || v == thumbImageView) && playerListener != null) {
            playerListener.showBuyTip();
            return;
        }
        super.onClick(v);
    }

    /** Ends the preview: playback pauses and cannot be started again. */
    public void stopPlayer() {
        previewOver = true;
        if (state == STATE_PLAYING && mediaInterface != null) {
            mediaInterface.pause();
            onStatePause();
        }
    }
}
