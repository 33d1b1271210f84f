/*
 * Shows a full-screen guide of three images in a ConvenientBanner set up by displayViewPager from
 * the base class. The base class reports page changes through showFinishButton, which makes the
 * start button visible only on the last page. Pressing that button stores the guide-shown flag,
 * opens ForceMainActivity and finishes the guide. Every key press is consumed, so the back key
 * cannot leave the guide.
 */
package cn.hd.datarecovery;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.hd.datarecovery.beans.AppPreferencesUtil;
import cn.hd.datarecovery.force_activity.ForceMainActivity;
import cn.hd.fast.datarecovery.R;
import cn.hd.recoverlibary.BaseViewPagerActivity;
import cn.hd.recoverlibary.utils.ActivityManager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

public class GuideActivity extends BaseViewPagerActivity implements View.OnClickListener, OnItemClickListener {

    private ConvenientBanner guideView;
    private View startButton;

    /**
     * The array order is the page order, and its length of three is what makes index 2 the last
     * page in showFinishButton.
     */
    int[] imgRes = {R.mipmap.guid1, R.mipmap.guid2, R.mipmap.guid3};

    /**
     * Message what 1 finishes the activity; any other value only gets the default handling.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    finish();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, because Android throws once
        // the content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
        initView();
        ActivityManager.getActivityManagerInstance().addDestroyActivity(this);
    }


    protected void initView() {
        guideView = findViewById(R.id.guideView);
        startButton = findViewById(R.id.startButton);
        startButton.setOnClickListener(this);
        displayViewPager(guideView, this, false, imgRes);


    }


    @Override
    public void onItemClick(int position) {

    }

    // The start button is only shown on the last guide page
    @Override
    protected void showFinishButton(int position) {
        super.showFinishButton(position);
        // The index is hard-coded to match imgRes, so adding or removing a guide image requires
        // changing this number too.
        if (position == 2) {

            startButton.setVisibility(View.VISIBLE);
        } else {

            startButton.setVisibility(View.GONE);
        }
    }

    /**
     * Overridden with an empty body, so nothing happens when the base class calls this hook;
     * stopLoop below does the same.
     */
    @Override
    protected void startLoop() {

    }

    @Override
    protected void stopLoop() {

    }


    @Override
    public void onClick(View view) {
        // The flag is saved before leaving, and finish removes the guide from the back stack.
        AppPreferencesUtil.setGuideShown(this, true);
        Intent intent = new Intent(this, ForceMainActivity.class);
        startActivity(intent);
        finish();
    }

    private class AutoExitSplash implements Runnable {

        @Override
        public void run() {

            try {
                Thread.sleep(5 * 1000);
                mHandler.sendEmptyMessage(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Consume all key presses, including back, while the guide is shown
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes every key, including back, so the default handling never runs
        // while the guide is shown.
        return true;
    }
}
