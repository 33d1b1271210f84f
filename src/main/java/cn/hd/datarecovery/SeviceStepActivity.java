/*
 * Static "service process" screen: it sets the title text and closes when the back view is tapped.
 */
package cn.hd.datarecovery;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.hd.fast.datarecovery.R;
import cn.hd.recoverlibary.BaseActivity;
import cn.hd.recoverlibary.utils.ActivityManager;

public class SeviceStepActivity extends BaseActivity implements View.OnClickListener {

	private View iv_back;
	private TextView title;


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_step);
		initViews();
		initListeners();
		initDatas();
		ActivityManager.getActivityManagerInstance().addDestroyActivity(this);
	}

	private void initViews() {
		iv_back = findViewById(cn.hd.recoverlibary.R.id.iv_back);
		// The title view comes from the cn.solnero.imagedigger resource set, while the back view's
		// id comes from cn.hd.recoverlibary.
		title = findViewById(cn.solnero.imagedigger.R.id.title);
	}

	private void initListeners() {
		iv_back.setOnClickListener(this);
	}

	private void initDatas() {
		title.setText("服务流程");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case cn.hd.recoverlibary.R.id.iv_back:
				finish();
				break;
			default:
				break;
		}
	}
}
