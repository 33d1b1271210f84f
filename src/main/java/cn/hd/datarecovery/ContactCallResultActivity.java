/*
 * Shows call-log entries, but its inherited data starts as a list of lists that must be flattened
 * first. displayView shows a progress dialog and starts a thread that copies every inner list into
 * result, replaces the contents of data with it, sorts newest first and posts message 0. The
 * handler then dismisses the dialog and builds the adapter on the thread that created it. recover
 * writes checked entries to the system call log through ContactUtil and drops inserted ones from
 * the adapter.
 */
package cn.hd.datarecovery;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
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

public class ContactCallResultActivity extends BaseResultActivity {
    private ContactCallAdapter adapter;
    /**
     * Never changed in this class, so displayView takes the flattening path whenever data is
     * non-empty.
     */
    private boolean allFlag = true;
    private ProgressDialog dialog;
    /**
     * Scratch list for flattening; it is cleared at the start of each pass so a rerun does not
     * duplicate entries.
     */
    private List result = new ArrayList<>();
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Runs on the thread that created the Handler, so the dialog and views are
                    // touched there rather than in the worker thread. The dialog must already have
                    // been set by initDatas.
                    dialog.dismiss();
                    binding.setRecoverMode(true);
                    adapter = new ContactCallAdapter(ContactCallResultActivity.this, R.layout.call_item, (List) data);
                    adapter.setShield(!PROFILE.isAuth());
                    binding.recyclerView.setAdapter(adapter);
                    // The count is taken after flattening, so inner lists of 3 and 2 entries give
                    // 5, not 2.
                    setCount(data.size());
                    break;
            }
        }
    };

    @Override
    public void displayView() {
        super.displayView();
        ActivityManager.getActivityManagerInstance().addDestroyActivity(this);
        if (!isEmpty) {
            if (allFlag) {
                initDatas();
            } else {
                sortDataByTime();
                handler.sendEmptyMessage(0);
            }
        }
    }

    private void initDatas() {
        dialog = ProgressDialog.show(this, "提示", "初始化数据，请稍后...");
        new Thread() {
            @Override
            public void run() {
                super.run();
                result.clear();
                List<List> datas = (List<List>) data;
                for (int i = 0; i < datas.size(); i++) {
                    result.addAll(datas.get(i));
                }
                // Example: data [[a,b],[c]] becomes result [a,b,c]; data is then cleared and
                // refilled with those three items before sorting.
                data.clear();
                data.addAll(result);
                sortDataByTime();
                handler.sendEmptyMessage(0);
            }
        }.start();
    }

    private void sortDataByTime() {
        Collections.sort((ArrayList<CallEntity>) data, new Comparator<CallEntity>() {
            @Override
            public int compare(CallEntity o1, CallEntity o2) {
                long date1 = o1.getDate();
                long date2 = o2.getDate();
                // Sorts newest first: a larger date returns -1 and moves ahead, and equal dates
                // keep their relative order.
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
            if (data.size() == 0) {
                showToast("请选择需要恢复的通话记录");
            } else {
                int resultCount = insertCallLogs(data);
                // A count of zero shows failure. Any success refreshes the list after
                // insertCallLogs has removed the inserted items.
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
                // Inserted entries leave the adapter; entries whose insert failed stay listed.
                adapter.removeItem(callEntity);
            }
        }
        return i;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.onResume(!PROFILE.isAuth());
        }
    }

}
