/*
 * Shows an SMS result set as an expandable list. It relies on displayView in BaseResultActivity to
 * set isEmpty, binding and data first, then turns off the right button and recover mode. The
 * adapter gets the negated PROFILE.isAuth() flag, and that flag is passed again on every resume.
 */
package cn.hd.datarecovery;

import cn.hd.datarecovery.adapter.SmsExpandableAdapter;
import cn.hd.recoverlibary.beans.PROFILE;
import cn.hd.recoverlibary.utils.ActivityManager;

import java.util.Set;

public class SmsResultActivity extends BaseResultActivity {
    SmsExpandableAdapter adapter;

    @Override
    public void displayView() {
        super.displayView();
        ActivityManager.getActivityManagerInstance().addDestroyActivity(this);
        if (!isEmpty) {
            binding.setRightButtonText(null);
            binding.setRecoverMode(false);
            binding.setExpandable(true);
            // data must be a Set here; the adapter is also given the negated isAuth value and
            // false.
            adapter = new SmsExpandableAdapter((Set) data, this, !PROFILE
                    .isAuth(), false);
            binding.expandableListView.setAdapter(adapter);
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
            // Passes the current auth state again, because it may have changed while another
            // screen was showing.
            adapter.onResume(!PROFILE.isAuth());
        }
    }
}
