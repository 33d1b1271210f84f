/*
 * Hosts the app's main screen: a four-page pager with a bottom tab bar, where the highlighted tab
 * always follows the selected page. onCreate inflates the layout, binds the views, wires the
 * listeners and then builds the pages, in that order, because each step uses what the one before
 * set up. Page changes can come from a tab tap or from a broadcast. Both go through the pager, and
 * its onPageSelected callback alone restyles the tabs. The broadcast receiver is registered in
 * onCreate and removed in onDestroy. The back key sends the task to the background instead of
 * closing the screen.
 */
package cn.hd.datarecovery.force_activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.hd.datarecovery.beans.Config;
import cn.hd.fast.datarecovery.R;
import cn.hd.recoverlibary.BaseActivity;
import cn.hd.recoverlibary.adapter.FragmentAdapter;
import cn.hd.recoverlibary.utils.ActivityManager;
import cn.hd.recoverlibary.utils.IndexViewPager;
import cn.hd.recoverlibary.utils.WrapperUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.util.SensorsDataUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class ForceMainActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

	// 底部栏目
	private View reconveryView;
	/**
	 * Each tab has a clickable container, an icon and a label. updateBottomViews swaps the icon
	 * drawables and label colors so that one tab looks selected.
	 */
	private ImageView reconveryIcon;
	private TextView reconveryText;

	private View buyView;
	private ImageView buyIcon;
	private TextView buyText;

	private View helpView;
	private ImageView helpIcon;
	private TextView helpText;

	private View aboutView;
	private ImageView aboutIcon;
	private TextView aboutText;

	// 中间容器
	private IndexViewPager mPager;
	/**
	 * initFragmentsDatas fills this list once, and its order sets the page indexes used by
	 * onClick, updateBottomViews and the broadcast receiver.
	 */
	private ArrayList<Fragment> mFragments;
	private FragmentAdapter<Fragment> viewPageAdapter;

	private RecoveryFragment recoveryFragment;
	private BuyFragment buyFragment;
	private HelpFragment helpFragment;
	private AboutFragment aboutFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because findViewById finds nothing until a
		// content view exists.
		setContentView(R.layout.activity_main_);
		initViews();
		ActivityManager.getActivityManagerInstance().addDestroyActivity(this);
		// This runs after initViews, because it calls methods on the views that initViews looked
		// up.
		initListeners();
		initDatas();
	}

	private void initViews() {
		aboutView = findViewById(R.id.aboutView);
		aboutIcon = findViewById(R.id.aboutIcon);
		aboutText = findViewById(R.id.aboutText);

		helpView = findViewById(R.id.helpView);
		helpIcon = findViewById(R.id.helpIcon);
		helpText = findViewById(R.id.helpText);

		buyView = findViewById(R.id.buyView);
		buyIcon = findViewById(R.id.buyIcon);
		buyText = findViewById(R.id.buyText);

		reconveryView = findViewById(R.id.reconveryView);
		reconveryIcon = findViewById(R.id.reconveryIcon);
		reconveryText = findViewById(R.id.reconveryText);

		mPager = findViewById(R.id.mPager);
	}

	private void initListeners() {
		aboutView.setOnClickListener(this);
		helpView.setOnClickListener(this);
		buyView.setOnClickListener(this);
		reconveryView.setOnClickListener(this);
		mPager.setOnPageChangeListener(this);
	}

	private void initDatas() {
		// Registering here pairs with the unregister call in onDestroy; Android throws
		// IllegalArgumentException when asked to unregister a receiver that is not registered.
		registerBoradcastReceiver();
		initFragmentsDatas();
		// The adapter is built only after initFragmentsDatas, because it takes the filled list.
		viewPageAdapter = new FragmentAdapter<Fragment>(getSupportFragmentManager(), mFragments);
		// The limit equals the page count, 4, so every page stays alive offscreen; for example,
		// the help page keeps its loaded web content while another tab is shown.
		mPager.setOffscreenPageLimit(mFragments.size());
		mPager.setAdapter(viewPageAdapter);
		mPager.setCanScroll(false);
		mPager.setCurrentItem(0, true);
		// The highlight is set directly here rather than waiting for the selection callback.
		updateBottomViews(0);

		Config.excuseGrantExternalRW(this); // 获取SD卡写权限
		// Runs last, so a failure inside it cannot stop the pager setup above.
		trackInstallation();
	}

	private void initFragmentsDatas() {
		// The null checks reuse existing objects, but the adds below are unconditional.
		if (mFragments == null)
			mFragments = new ArrayList<Fragment>();
		if (recoveryFragment == null)
			recoveryFragment = new RecoveryFragment();
		if (buyFragment == null)
			buyFragment = new BuyFragment();
		if (helpFragment == null)
			helpFragment = new HelpFragment();
		if (aboutFragment == null)
			aboutFragment = new AboutFragment();
		// Each call appends all four pages again, so a second call would give eight pages; it runs
		// only once per onCreate. The indexes come out as 0 recovery, 1 buy, 2 about and 3 help.
		mFragments.add(recoveryFragment);
		mFragments.add(buyFragment);
		mFragments.add(aboutFragment);
		mFragments.add(helpFragment);
	}

	@Override
	public void onClick(View view) {
		// A tap only moves the pager, and the tab highlight follows through onPageSelected.
		switch (view.getId()) {
		// 底部节点页
		case R.id.reconveryView:
			mPager.setCurrentItem(0, true);
			break;
		case R.id.buyView:
			mPager.setCurrentItem(1, true);
			break;
		case R.id.helpView:
			mPager.setCurrentItem(2, true);
			break;
		case R.id.aboutView:
			// The toast is only a notice, and the page switch below happens whether or not a
			// network is available.
			if (!WrapperUtils.isNetworkAvailable(this)) {
				Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
			}
			mPager.setCurrentItem(3, true);
			break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// This is the one place that restyles the tabs, whether the page change came from a tab
		// tap or from the broadcast.
		updateBottomViews(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * The selected tab gets the app theme color and a highlighted drawable, and the rest get the
	 * library's bottom color. An index outside 0 to 3 falls to default and leaves the tabs as they
	 * were.
	 */
	private void updateBottomViews(int fragmentIndex) {
		switch (fragmentIndex) {
		case 0:
			reconveryText.setTextColor(getResources().getColor(R.color.color_main_theme));
			buyText.setTextColor(getResources().getColor(cn.hd.recoverlibary.R.color.main_bottom_color));
			helpText.setTextColor(getResources().getColor(cn.hd.recoverlibary.R.color.main_bottom_color));
			aboutText.setTextColor(getResources().getColor(cn.hd.recoverlibary.R.color.main_bottom_color));
			reconveryIcon.setBackgroundResource(R.drawable.ic_recovery_do);
			buyIcon.setBackgroundResource(R.drawable.ic_buy_undo);
			helpIcon.setBackgroundResource(R.drawable.ic_help_undo);
			aboutIcon.setBackgroundResource(R.drawable.ic_about_undo);
			break;
		case 1:
			reconveryText.setTextColor(getResources().getColor(cn.hd.recoverlibary.R.color.main_bottom_color));
			buyText.setTextColor(getResources().getColor(R.color.color_main_theme));
			helpText.setTextColor(getResources().getColor(cn.hd.recoverlibary.R.color.main_bottom_color));
			aboutText.setTextColor(getResources().getColor(cn.hd.recoverlibary.R.color.main_bottom_color));
			reconveryIcon.setBackgroundResource(R.drawable.ic_recovery_undo);
			buyIcon.setBackgroundResource(R.drawable.ic_buy_do);
			helpIcon.setBackgroundResource(R.drawable.ic_help_undo);
			aboutIcon.setBackgroundResource(R.drawable.ic_about_undo);
			break;
		case 2:
			reconveryText.setTextColor(getResources().getColor(cn.hd.recoverlibary.R.color.main_bottom_color));
			buyText.setTextColor(getResources().getColor(cn.hd.recoverlibary.R.color.main_bottom_color));
			helpText.setTextColor(getResources().getColor(R.color.color_main_theme));
			aboutText.setTextColor(getResources().getColor(cn.hd.recoverlibary.R.color.main_bottom_color));
			reconveryIcon.setBackgroundResource(R.drawable.ic_recovery_undo);
			buyIcon.setBackgroundResource(R.drawable.ic_buy_undo);
			helpIcon.setBackgroundResource(R.drawable.ic_help_do);
			aboutIcon.setBackgroundResource(R.drawable.ic_about_undo);
			break;
		case 3:
			reconveryText.setTextColor(getResources().getColor(cn.hd.recoverlibary.R.color.main_bottom_color));
			buyText.setTextColor(getResources().getColor(cn.hd.recoverlibary.R.color.main_bottom_color));
			helpText.setTextColor(getResources().getColor(cn.hd.recoverlibary.R.color.main_bottom_color));
			aboutText.setTextColor(getResources().getColor(R.color.color_main_theme));
			reconveryIcon.setBackgroundResource(R.drawable.ic_recovery_undo);
			buyIcon.setBackgroundResource(R.drawable.ic_buy_undo);
			helpIcon.setBackgroundResource(R.drawable.ic_help_undo);
			aboutIcon.setBackgroundResource(R.drawable.ic_about_do);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Moving the task back keeps this activity alive with its pages. Returning true consumes
		// the key, so it does not also finish the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			moveTaskToBack(true);
			return true;
		}
		// Every other key, such as volume or menu, gets its default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroy() {
		// Removed before super.onDestroy so that no broadcast reaches a screen that is being torn
		// down.
		unregisterBroadcastReceiver();
		super.onDestroy();
	}

	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.hundun.fast.datarecovery.close.guide");
		// 注册广播
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	public void unregisterBroadcastReceiver() {
		unregisterReceiver(mBroadcastReceiver);
	}

	/**
	 * Built in a field initializer, so it already exists when onCreate registers it. The matching
	 * action switches the pager to index 1, and the tab highlight then follows.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 接收广播并判断
			String action = intent.getAction();
			// Putting the constant first means a null action is just a mismatch and cannot throw.
			if ("com.hundun.fast.datarecovery.close.guide".equals(action)) {
				mPager.setCurrentItem(1, true); // 切换到指定界面
			}
		}
	};

	/**
	 * Reads the channel from the app's manifest meta-data and records an install event with it.
	 * Any exception is printed and swallowed, so onCreate still completes.
	 */
	private void trackInstallation() {
		try {
			String releaseChannel = SensorsDataUtils.getApplicationMetaData(this, "YOUR_DOWNLOAD_CHANNEL");
			String installationEventName = "AppInstall";
			JSONObject properties = new JSONObject();
			properties.put("DownloadChannel", releaseChannel);
			SensorsDataAPI.sharedInstance(this).trackInstallation(installationEventName, properties);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
