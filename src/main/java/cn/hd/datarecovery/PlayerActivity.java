/*
 * Plays a video file taken from the "officeBean" extra in a MyJzvdStd player, with a right
 * title-bar button that routes to recovery. When PROFILE.isAuth is false, the player is set up
 * with add3Second(true) and reports to this activity. Its startPlay callback launches
 * CountTimerServiceForVideo, and IReceiver waits for that service's finished broadcast to stop
 * playback and show VideoComfirmDialog. The receiver is registered in onCreate and unregistered in
 * onDestroy. The button and the dialog's buy action both route by PROFILE.isAppCheck and isAuth.
 */
package cn.hd.datarecovery;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.hd.datarecovery.view.MyJzvdStd;
import cn.hd.datarecovery.view.VideoComfirmDialog;
import cn.hd.fast.datarecovery.R;
import cn.hd.recoverlibary.BaseActivity;
import cn.hd.recoverlibary.beans.MainMenuBean;
import cn.hd.recoverlibary.beans.PROFILE;
import cn.hd.recoverlibary.officerecover.OfficeBean;
import cn.hd.recoverlibary.services.CountTimerServiceForVideo;
import cn.jzvd.Jzvd;
import cn.jzvd.PlayerListener;

import java.io.IOException;

public class PlayerActivity extends BaseActivity implements View.OnClickListener, PlayerListener, VideoComfirmDialog.BuyListener {

    private MyJzvdStd myJzvdStd;
    private TextView tv_right_button;
    private View iv_back;
    private TextView title;
    private OfficeBean officeBean;
    //广播监听
    private IntentFilter intentFilter;
    /**
     * Created lazily in registerBroadcastReceiver and kept for unRegisterBroadcastReceiver, which
     * must receive the same instance.
     */
    private IReceiver receiver;

    @Override

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        registerBroadcastReceiver();
        officeBean = (OfficeBean) getIntent().getSerializableExtra("officeBean");
        tv_right_button = (TextView) findViewById(R.id.tv_right_button);
        iv_back = findViewById(R.id.iv_back);
        title = (TextView) findViewById(R.id.title);
        title.setText("视频恢复");
        tv_right_button.setText("恢复");
        tv_right_button.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        // officeBean and its file must be present; neither is null-checked.
        String sdcardPath = officeBean.getFile().getAbsolutePath();
        myJzvdStd = (MyJzvdStd) findViewById(R.id.jz_video);
        myJzvdStd.setUp(sdcardPath, officeBean.getFile().getName(), 0);
        // The first frame is read synchronously here, and the placeholder image is set only when a
        // frame was obtained.
        Bitmap bitmap = getVideoThumbnail(sdcardPath);
        //设置第一帧的图片
        if (bitmap != null) {
            myJzvdStd.thumbImageView.setImageBitmap(bitmap);
        }

        // Authorised users get no listener, so startPlay never starts the timer service for them
        // and the finished broadcast never fires.
        if (PROFILE.isAuth()) {
            myJzvdStd.add3Second(false);
        } else {
            myJzvdStd.add3Second(true);
            myJzvdStd.addPlayerListener(this);
        }

    }

    public Bitmap getVideoThumbnail(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(url);
        // The no-argument getFrameAtTime lets the retriever pick a frame and can return null,
        // which onCreate checks.
        Bitmap bitmap = retriever.getFrameAtTime();
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on pause stops playback whenever the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterBroadcastReceiver();
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right_button:
                MainMenuBean menuBean = new MainMenuBean();
                menuBean.setMenuIcon(R.mipmap.fast_media);
                menuBean.setMenuName("音频视频恢复");
                menuBean.setServiceItem("media");
                // An app that fails the check is sent to UnPassActivity, whatever the auth state.
                if (!PROFILE.isAppCheck()) {
                    Intent intent = new Intent(this, UnPassActivity.class);
                    intent.putExtra("bean", menuBean);
                    startActivity(intent);
                    return;
                } else {
                    if (PROFILE.isAuth()) {
                        // When authorised, the caller receives RESULT_OK with "isRecovery" true,
                        // and this player closes.
                        Intent intent = new Intent();//通知上一页面为完全体恢复
                        intent.putExtra("isRecovery", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // When not authorised, PassBeforeActivity opens on top and this player
                        // stays open, unlike in onBuyAction.
                        Intent intent = new Intent(this, PassBeforeActivity.class);
                        intent.putExtra("bean", menuBean);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    //开始播放
    @Override
    public void startPlay() {
        Intent intent = new Intent(this, CountTimerServiceForVideo.class);
        startService(intent);
    }

    @Override
    public void showBuyTip() {
        VideoComfirmDialog videoComfirmDialog = new VideoComfirmDialog(this, R.style.dialog);
        videoComfirmDialog.show();
    }

    /*
    广播监听
     */
    private void registerBroadcastReceiver() {
        // The null checks mean repeated calls reuse the same filter and receiver objects.
        if (intentFilter == null) {
            intentFilter = new IntentFilter();
            intentFilter.addAction("cn.android.countTimerService.action.counting");
            intentFilter.addAction("cn.android.countTimerService.action.finished");
        }
        if (receiver == null) {
            receiver = new IReceiver();
        }
        registerReceiver(receiver, intentFilter);
    }


    @Override
    public void onBuyAction(Dialog dialog) {
        MainMenuBean menuBean = new MainMenuBean();
        menuBean.setMenuIcon(R.mipmap.fast_media);
        menuBean.setMenuName("音频视频恢复");
        menuBean.setServiceItem("media");
        if (!PROFILE.isAppCheck()) {
            Intent intent = new Intent(this, UnPassActivity.class);
            intent.putExtra("bean", menuBean);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, PassBeforeActivity.class);
            intent.putExtra("bean", menuBean);
            startActivity(intent);
        }
        dialog.dismiss();
        finish();
    }

    /**
     * Runs on the timer's finished broadcast: playback stops and a new purchase dialog is shown.
     */
    private void onTimerFinished() {
        myJzvdStd.stopPlayer();
        VideoComfirmDialog videoComfirmDialog = new VideoComfirmDialog(this, R.style.dialog);
        videoComfirmDialog.show();
    }

    class IReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                // Counting ticks are accepted by the filter but deliberately ignored.
                case "cn.android.countTimerService.action.counting":
                    break;
                case "cn.android.countTimerService.action.finished":
                    onTimerFinished();
                    break;
            }
        }
    }

    protected void unRegisterBroadcastReceiver() {
        // This must pair with the registration in onCreate, because Android throws
        // IllegalArgumentException for a receiver that is not registered.
        unregisterReceiver(receiver);
    }
}
