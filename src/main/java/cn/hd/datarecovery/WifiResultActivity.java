/*
 * Shows the Wi-Fi networks found by the scan, with their passwords masked for a user who has not
 * paid. Nothing is recovered here, so the select-all button and the recover mode are off.
 */
package cn.hd.datarecovery;

import cn.hd.datarecovery.adapter.WifiAdapter;
import cn.hd.fast.datarecovery.R;
import cn.hd.recoverlibary.beans.PROFILE;
import cn.hd.recoverlibary.utils.ActivityManager;

import java.util.ArrayList;

public class WifiResultActivity extends BaseResultActivity {
    WifiAdapter adapter;

    @Override
    public void displayView() {
        super.displayView();
        ActivityManager.getActivityManagerInstance().addDestroyActivity(this);
        if (!isEmpty) {
            binding.setRightButtonText(null);
            binding.setRecoverMode(false);
            adapter = new WifiAdapter(this, R.layout.wifi_item, new ArrayList(data));
            adapter.setShield(!PROFILE.isAuth());
            binding.recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void selectAll() {

    }

    @Override
    public void recover() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            // The user may have paid on another screen meanwhile.
            adapter.onResume(!PROFILE.isAuth());
        }
    }
}
