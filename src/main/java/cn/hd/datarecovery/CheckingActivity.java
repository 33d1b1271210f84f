/*
 * Shows an animated GIF for about three seconds, then opens CheckingResultActivity and closes
 * itself. A ThreadPool task sleeps 3000 ms and posts message 0 to mHandler on the main thread. The
 * handler stops the animation and starts the result screen only if finished is still false. The
 * finish override sets that flag, so leaving during the wait keeps the result screen from opening.
 */
package cn.hd.datarecovery;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.hd.fast.datarecovery.R;
import cn.hd.recoverlibary.BaseActivity;
import cn.hd.recoverlibary.utils.ActivityManager;
import cn.hd.recoverlibary.utils.ThreadPool;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class CheckingActivity extends BaseActivity implements View.OnClickListener{
    private GifImageView gifImageView;
    private View iv_back;
    private TextView title;
    private GifDrawable gifDrawable;

    /**
     * Written by the finish override and read by mHandler; true means the user already left.
     */
    private boolean finished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fast_checking);

        initViews();
        ActivityManager.getActivityManagerInstance().addDestroyActivity(this);
        initListeners();
    }

    private void initViews(){
        gifImageView = findViewById(R.id.gifView);
        iv_back = findViewById(R.id.iv_back);
        title = findViewById(R.id.title);
        title.setText(getResources().getString(R.string.app_name));
        // The cast requires the layout's gifView to hold a GifDrawable; any other drawable throws
        // ClassCastException here.
        gifDrawable  = (GifDrawable) gifImageView.getDrawable();
    }

    private void initListeners(){
        iv_back.setOnClickListener(this);
        gifDrawable.start();
        // Starts the three-second wait; the animation was started just before so it plays during
        // it.
        ThreadPool.getInstance().execute(new WaittingRun());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                 finish();
                break;
        }

    }

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    // The animation is stopped even when the user already left, before the flag is
                    // checked.
                    gifDrawable.stop();
                    // Only open the result screen if the user has not left already
                    if (!finished){
                        Intent intent = new Intent(CheckingActivity.this,CheckingResultActivity.class);
                        startActivity(intent);
                    }
                    finish();
                    break;
            }

            super.handleMessage(msg);
        }
    };

    @Override
    public void finish() {
        // The flag is set before super.finish(), so a delayed message 0 that arrives later sees
        // it.
        finished = true;
        super.finish();
    }

    private class WaittingRun implements Runnable{

        @Override
        public void run() {
            try{
                // If the sleep is interrupted, the exception skips the send, so no message is
                // posted and the screen stays until the user leaves.
                Thread.sleep(3000L);
                mHandler.sendEmptyMessage(0);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    private void giftControl(){
        gifDrawable.start();
        gifDrawable.stop();
        gifDrawable.reset();
        gifDrawable.isRunning();
        gifDrawable.setLoopCount(2);
        gifDrawable.getCurrentLoop();
        gifDrawable.getCurrentPosition();
        gifDrawable.getDuration();
    }
}
