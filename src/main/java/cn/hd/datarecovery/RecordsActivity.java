/*
 * Shows a newest-first list of stored recovery snapshots and opens the saved rows of the one the
 * user taps. Snapshots come from the local database tables smses, calls and contacts, one per
 * distinct stored_time, plus one photo snapshot whose time is kept in shared preferences. onCreate
 * builds the binding, then initView loads the list through initData and wires swipe-to-delete and
 * item taps. A tap reads the rows for that stored_time through the helper created in initData,
 * decodes them with TextEncrypt and starts the matching result screen. onDestroy releases that
 * same helper.
 */
package cn.hd.datarecovery;

import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.hd.datarecovery.adapter.RecordsAdapter;
import cn.hd.fast.datarecovery.R;
import cn.hd.fast.datarecovery.databinding.ActivityRecordsBinding;
import cn.hd.recoverlibary.BaseActivity;
import cn.hd.recoverlibary.beans.CallEntity;
import cn.hd.recoverlibary.beans.Contact;
import cn.hd.recoverlibary.beans.Record;
import cn.hd.recoverlibary.beans.SMSEntity;
import cn.hd.recoverlibary.interfaces.EventListener;
import cn.hd.recoverlibary.utils.ActivityManager;
import cn.hd.recoverlibary.utils.MsgUtil;
import cn.hd.recoverlibary.utils.SQLiteDataBaseHelper;
import cn.hd.recoverlibary.utils.SharedPreferenceUtil;
import cn.hd.recoverlibary.utils.TextEncrypt;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class RecordsActivity extends BaseActivity implements AdapterView
        .OnItemClickListener, EventListener {
    ActivityRecordsBinding binding;
    RecordsAdapter recordsAdapter;
    SQLiteDataBaseHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView runs, because initView and initData use
        // binding.lv and binding.setEmpty.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_records);
        binding.setClickListener(this);
        binding.setTitle(getTitle().toString());
        ActivityManager.getActivityManagerInstance().addDestroyActivity(this);
        initView();
    }

    private void initView() {
        initData();
        // A transparent selector (color 0) means a pressed row shows no highlight.
        binding.lv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.RED));
                // set item width
                openItem.setWidth(dp2px(90));
                // set item title
                openItem.setTitle("删除");
                // set item title fontsize
                openItem.setTitleSize(18);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);
            }
        };
        // set creator
        binding.lv.setMenuCreator(creator);
        // step 2. listener item click event
        binding.lv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Removes the swiped row through the adapter; deleteItem decides whether anything
                // else is removed along with the row.
                recordsAdapter.deleteItem(position);
                return false;
            }
        });
        // other setting
        binding.lv.setOnItemClickListener(this);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before the cast. For example, 90dp at density 1.5
     * gives 135.0 + 0.5 = 135.5, which becomes 135; at density 0.75 it gives 67.5 + 0.5 = 68.0,
     * which becomes 68.
     */
    public int dp2px(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Builds one Record per snapshot. helper is created here and used again later by onItemClick
     * and onDestroy, so this method must run before either of them.
     */
    private void initData() {
        ArrayList<Record> records = new ArrayList<>();
        helper = new SQLiteDataBaseHelper(this);
        // GROUP BY stored_time collapses every row saved in one pass into a single result row. For
        // example, three SMS rows at time 100 and two at time 200 give two records. Only the
        // stored_time column of each grouped row is read.
        String sql = "SELECT * FROM smses group by stored_time";
        List<Map<String, String>> smsMap = helper.selectData(sql, new String[0]);
        for (Map map : smsMap
                ) {
            Record record = new Record("短信记录", (String) map.get("stored_time"));
            records.add(record);
        }
        sql = "SELECT * FROM calls group by stored_time";
        List<Map<String, String>> callMap = helper.selectData(sql, new String[0]);
        for (Map map : callMap
                ) {
            Record record = new Record("通话记录", (String) map.get("stored_time"));
            records.add(record);
        }
        sql = "SELECT * FROM contacts group by stored_time";
        List<Map<String, String>> contactMap = helper.selectData(sql, new String[0]);
        for (Map map : contactMap
                ) {
            Record record = new Record("通讯录记录", (String) map.get("stored_time"));
            records.add(record);
        }
        // The photo snapshot has no table; it appears only when the cached "time" string is
        // non-empty.
        String photoTime = SharedPreferenceUtil.instance(this).getCacheString("time");
        if (!TextUtils.isEmpty(photoTime)) {
            records.add(new Record("图片记录", photoTime));
        }
        // recordsAdapter is created only when at least one record exists. With no records the
        // empty layout is shown and no adapter is set.
        if (records.size() == 0) {//判断列表长度，是否显示空布局
            binding.setEmpty(true);
        } else {
            //记录按时间排序
            Collections.sort(records, new Comparator<Record>() {
                @Override
                public int compare(Record lhs, Record rhs) {
                    // Every time must be a numeric string, because parseLong throws on anything
                    // else, including an empty photo time. Comparing rhs to lhs sorts newest
                    // first: records at 100 and 200 come out as 200, then 100.
                    Long date_l = Long.parseLong(lhs.getTime());
                    Long data_r = Long.parseLong(rhs.getTime());
                    return data_r.compareTo(date_l);
                }
            });
            recordsAdapter = new RecordsAdapter(this, records);
            binding.lv.setAdapter(recordsAdapter);
        }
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

    public void onClick() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The record's name, not its position, picks the result screen. A photo record matches no
        // branch, so tapping it does nothing.
        Record record = (Record) recordsAdapter.getItem(position);
        String name = record.getName();
        if ("短信记录".equals(name)) {
            // SMS rows are passed through MsgUtil.map before being sent, while call and contact
            // lists are sent as plain ArrayLists.
            startActivityWithSerializableExtra(SmsResultActivity.class, "data", MsgUtil.map(this, getSmsRecords(record)), "短信恢复");
        } else if ("通话记录".equals(name)) {
            startActivityWithSerializableExtra(ContactCallHistoryResultActivity.class, "data", getCallRecords(record), "通话记录恢复");
        } else if (!name.equals("图片记录")) {
            startActivityWithSerializableExtra(ContactScannerHistoryActivity.class, "data", getContactRecords(record), "通讯录恢复");
        }
    }

    /**
     * Returns an empty list when the cursor is null or has no rows. The address goes through the
     * number transform and the body through decryptText, because both are stored encoded.
     */
    private ArrayList<SMSEntity> getSmsRecords(Record record) {
        ArrayList<SMSEntity> smsEntities = new ArrayList<>();
        String sql = "select * from smses where stored_time=?";
        Cursor cursor = helper.selectCursor(sql, new String[]{record.getTime()});
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String address = cursor.getString(cursor.getColumnIndex("address"));
                String body = cursor.getString(cursor.getColumnIndex("body"));
                Long date = cursor.getLong(cursor.getColumnIndex("date"));
                Long type = cursor.getLong(cursor.getColumnIndex("type"));
                SMSEntity smsEntity = new SMSEntity();
                smsEntity.setDate(date);
                smsEntity.setAddress(TextEncrypt.encryptOrDecryptNumberText(address));
                smsEntity.setBody(TextEncrypt.decryptText(body));
                smsEntity.setType(type);
                smsEntities.add(smsEntity);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return smsEntities;
    }

    /**
     * Reads every call row saved at this record's time. Only the number is decoded; date, duration
     * and type are copied as stored. Returns an empty list when nothing matches.
     */
    private ArrayList<CallEntity> getCallRecords(Record record) {
        ArrayList<CallEntity> callEntities = new ArrayList<>();
        String sql = "select * from calls where stored_time=?";
        Cursor cursor = helper.selectCursor(sql, new String[]{record.getTime()});
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String number = cursor.getString(cursor.getColumnIndex("number"));
                Long duration = cursor.getLong(cursor.getColumnIndex("duration"));
                Long date = cursor.getLong(cursor.getColumnIndex("date"));
                Long type = cursor.getLong(cursor.getColumnIndex("type"));
                CallEntity callEntity = new CallEntity();
                callEntity.setDate(date);
                callEntity.setDuration(duration);
                callEntity.setType(type);
                callEntity.setNumber(TextEncrypt.encryptOrDecryptNumberText(number));
                callEntities.add(callEntity);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return callEntities;
    }

    /**
     * Reads every contact row saved at this record's time. The number is decoded and the name is
     * copied as stored. Returns an empty list when nothing matches.
     */
    private ArrayList<Contact> getContactRecords(Record record) {
        ArrayList<Contact> contacts = new ArrayList<>();
        String sql = "select * from contacts where stored_time=?";
        Cursor cursor = helper.selectCursor(sql, new String[]{record.getTime()});
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String number = cursor.getString(cursor.getColumnIndex("number"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                Contact contact = new Contact();
                contact.setNumber(TextEncrypt.encryptOrDecryptNumberText(number));
                contact.setName(name);
                contacts.add(contact);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return contacts;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // helper is always non-null here, because onCreate always reaches initData.
        helper.destroy();
    }
}
