/*
 * Shows a full-screen splash, then, after a two-second wait on a ThreadPool worker, opens either
 * GuideActivity or ForceMainActivity and closes itself. The worker only sleeps and posts message 0
 * to mHandler, and the handler makes the choice on the thread that created it.
 */
package cn.hd.datarecovery;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;

import cn.hd.datarecovery.beans.AppPreferencesUtil;
import cn.hd.datarecovery.force_activity.ForceMainActivity;
import cn.hd.fast.datarecovery.R;
import cn.hd.recoverlibary.BaseActivity;
import cn.hd.recoverlibary.configration.Tag;
import cn.hd.recoverlibary.utils.ThreadPool;

public class SplashActivity extends BaseActivity {

	SharedPreferences sp;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash);
		sp = getSharedPreferences(Tag.SP_CFG,Context.MODE_PRIVATE);
		ThreadPool.getInstance().execute(new WaittingTime());
	}

	/**
	 * The handler is created during field initialization, so it runs messages on the thread that
	 * built the activity. Message 0 routes onward and message 1 only finishes the activity.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					// Left with back during the wait: the app stays closed.
					if (isFinishing()) {
						break;
					}
					// When AppPreferencesUtil.isGuideShown returns false the guide screen opens;
					// when it returns true ForceMainActivity opens. The splash finishes in both
					// cases.
					if (!AppPreferencesUtil.isGuideShown(SplashActivity.this)) {
						Intent intent2 = new Intent(SplashActivity.this, GuideActivity.class);
						startActivity(intent2);		
					}else{
						Intent intent = new Intent(SplashActivity.this, ForceMainActivity.class);
						startActivity(intent);					
					}					
					finish();
					break;
				case 1:
					finish();
					break;
			}
			super.handleMessage(msg);
		}
	};

	private class WaittingTime implements Runnable {

		@Override
		public void run() {
			try {
				// If the sleep is interrupted the exception is only printed, so message 0 is never
				// sent and the splash stays open.
				Thread.sleep(2000);
				mHandler.sendEmptyMessage(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private class AutoExitSplash implements Runnable {

		@Override
		public void run() {
			try {
				Thread.sleep(5000);
				mHandler.sendEmptyMessage(1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
