package cn.hd.datarecovery.force_activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.hd.datarecovery.AboutActivity;
import cn.hd.datarecovery.FeedBackActivity;
import cn.hd.datarecovery.SeviceStepActivity;
import cn.hd.fast.datarecovery.R;

/**
 * The about tab: about us, complaints and the service flow.
 */
public class AboutFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout view = new LinearLayout(getContext());
        view.setOrientation(LinearLayout.VERTICAL);
        addEntry(inflater, view, R.drawable.ic_about_do, "关于我们", AboutActivity.class);
        addEntry(inflater, view, R.drawable.ic_help_do, "我要投诉", FeedBackActivity.class);
        addEntry(inflater, view, R.drawable.ic_buy_do, "服务流程", SeviceStepActivity.class);
        return view;
    }
}
