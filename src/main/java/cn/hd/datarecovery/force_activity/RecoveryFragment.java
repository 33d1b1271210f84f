package cn.hd.datarecovery.force_activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.hd.datarecovery.CheckingActivity;
import cn.hd.datarecovery.MainActivity;
import cn.hd.fast.datarecovery.R;

/**
 * The recovery tab: the device check and the self-service recovery menu.
 */
public class RecoveryFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout view = new LinearLayout(getContext());
        view.setOrientation(LinearLayout.VERTICAL);
        addEntry(inflater, view, R.drawable.ic_recovery_do, "手机检测", CheckingActivity.class);
        addEntry(inflater, view, R.mipmap.fast_contact, "自助恢复", MainActivity.class);
        return view;
    }
}
