/*
 * Displays call-log entries from the inherited data list, newest first, and lets the user write
 * checked entries back to the system call log. displayView sorts data in place before building a
 * ContactCallAdapter over that same list, with shielding on when PROFILE.isAuth() is false.
 * recover takes the adapter's checked list and inserts each entry through ContactUtil. Each
 * inserted entry is removed from the adapter, and the result counts as success if any insert
 * worked.
 */
package cn.hd.datarecovery;

import android.widget.Toast;

import cn.hd.datarecovery.adapter.ContactCallAdapter;
import cn.hd.fast.datarecovery.R;
import cn.hd.recoverlibary.beans.CallEntity;
import cn.hd.recoverlibary.beans.PROFILE;
import cn.hd.recoverlibary.utils.ActivityManager;
import cn.hd.recoverlibary.utils.ContactUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ContactCallHistoryResultActivity extends BaseResultActivity {
    private ContactCallAdapter adapter;

    @Override
    public void displayView() {
        super.displayView();
        if (!isEmpty) {
            binding.setRecoverMode(true);
            sortDataByTime();
            adapter = new ContactCallAdapter(this, R.layout.call_item, (List) data);
            adapter.setShield(!PROFILE.isAuth());
            binding.recyclerView.setAdapter(adapter);
            ActivityManager.getActivityManagerInstance().addDestroyActivity(this);
        }
    }
    private void sortDataByTime() {
        Collections.sort((ArrayList<CallEntity>)data, new Comparator<CallEntity>() {
            @Override
            public int compare(CallEntity o1, CallEntity o2) {
                long date1 = o1.getDate();
                long date2 =  o2.getDate();
                // Sorts in descending date order: an entry at 2000 ms comes before one at 1000 ms
                // because compare returns -1. Equal dates return 0 and keep their order, since
                // Collections.sort is stable.
                return date1 > date2 ? -1 : (date1 < date2 ? 1 : 0);
            }
        });
    }
    @Override
    public void selectAll() {
        if (adapter != null)
            adapter.setAllChecked(!allSelected);
    }

    @Override
    public void recover() {
        super.recover();
        if (isAuth) {
            ArrayList<CallEntity> data = (ArrayList<CallEntity>) adapter.getCheckedList();
            // An empty selection only shows a toast and inserts nothing.
            if (data.size() == 0) {
                showToast("请选择需要恢复的通话记录");
            } else {
                int resultCount = insertCallLogs(data);
                // Zero means no entry was inserted. One or more successes counts as success, even
                // if other inserts failed.
                if (resultCount == 0)
                    Toast.makeText(this, "恢复失败", Toast.LENGTH_SHORT).show();
                else {
                    Toast.makeText(this, "恢复成功", Toast.LENGTH_SHORT).show();
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    public int insertCallLogs(ArrayList<CallEntity> calls) {
        int i = 0;
        for (CallEntity callEntity : calls) {
            boolean insert = ContactUtil.insertCallLog(this, callEntity);
            if (insert) {
                i++;
                adapter.removeItem(callEntity);
            }
        }
        return i;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            // Re-applies shielding from the current auth state each time the screen resumes.
            adapter.onResume(!PROFILE.isAuth());
        }
    }

}
