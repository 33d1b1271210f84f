package cn.hd.datarecovery.force_activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.hd.fast.datarecovery.databinding.AboutItemBinding;

/**
 * Base of the main screen's tab pages.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Adds an about_item row with the icon and title to parent; tapping it opens target.
     */
    protected void addEntry(LayoutInflater inflater, ViewGroup parent, int icon, String title, final Class<?> target) {
        AboutItemBinding item = AboutItemBinding.inflate(inflater, parent, true);
        item.ivIco.setImageResource(icon);
        item.tvTitle.setText(title);
        item.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), target));
            }
        });
    }
}
