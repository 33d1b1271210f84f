/*
 * Shows recovered contacts with duplicate numbers removed and writes the checked ones into the
 * system contacts provider. displayView hands data to TakeOutRepeat on the shared ThreadPool. That
 * worker keeps the first contact for each number and posts the filtered list to mHandler, which
 * builds the ContactAdapter and sets the count on the handler's thread. recover inserts each
 * checked contact as a new raw contact with a name row and a mobile phone row, removes successes
 * from data and the adapter, and reports the outcome through IDialog.
 */
package cn.hd.datarecovery;

import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;

import cn.hd.datarecovery.adapter.ContactAdapter;
import cn.hd.datarecovery.view.IDialog;
import cn.hd.fast.datarecovery.R;
import cn.hd.recoverlibary.beans.Contact;
import cn.hd.recoverlibary.beans.PROFILE;
import cn.hd.recoverlibary.utils.ActivityManager;
import cn.hd.recoverlibary.utils.ThreadPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactResultActivity extends BaseResultActivity {

    /**
     * Stays null until mHandler receives the filtered list, so selectAll and onResume check it
     * first.
     */
    ContactAdapter adapter;
    @Override
    public void displayView() {
        super.displayView();
        ActivityManager.getActivityManagerInstance().addDestroyActivity(this);
        if (!isEmpty) {
            binding.setRecoverMode(true);
            ThreadPool.getInstance().execute(new TakeOutRepeat((List) data));
        }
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
            ArrayList<Contact> checkContacts = (ArrayList<Contact>) adapter.getCheckedList();
            if (checkContacts.size() == 0) {
                IDialog.showTips(this, "请选择需要恢复的联系人");
            } else {
                // Zero inserts shows the retry message and one or more shows success; the list is
                // refreshed either way.
                if(recoverContact(checkContacts) == 0) {
                    IDialog.showTips(this, "恢复失败，请重试!");
                } else
                    IDialog.showTips(this, "恢复成功!");

                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * @return 更新的数量
     */
    private int recoverContact(ArrayList<Contact> contacts) {
        int i = 0;
        for(Contact contact: contacts) {
            if(insertContact(contact)) {
                i++;
                // Only contacts that were inserted are removed, from both the backing list and the
                // adapter; failures remain visible.
                if(data.contains(contact))
                    data.remove(contact);
                adapter.removeItem(contact);
            }
        }
        return i;
    }

    private boolean insertContact(Contact contact) {
        boolean flag = false;
        try {
        ContentValues values =new ContentValues();
        // Inserting an empty ContentValues creates a blank raw contact. parseId reads its id from
        // the end of the returned URI, and that id links the data rows below.
        Uri rawContactUri = getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, values);
        long rawContactId = ContentUris.parseId(rawContactUri);
        values.clear();


        //往data表插入姓名数据
            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
            values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, contact.getName());
        Uri name_uri = getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
        values.clear();


        //往data表插入电话数据
            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            // The stored number comes from getNumber(false), whereas deduplication keys on
            // getNumber().
            values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, contact.getNumber(false));
            values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        Uri number_uri = getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);

        // Success needs a non-null URI from both data inserts.
        if(number_uri != null && name_uri != null) {
            return true;
        }
    } catch (NumberFormatException e) {
        // Only a NumberFormatException is caught here, and it leads to a false result.
        e.printStackTrace();
    }
    return flag;
}

    @Override
    protected void onResume() {
        super.onResume();
        if(adapter != null) {
            adapter.onResume(!PROFILE.isAuth());
        }
    }

    private class TakeOutRepeat implements Runnable {
        List result = new ArrayList<>();
        Map<String, String> nameMap = new HashMap<String, String>();
        private List data;

        public TakeOutRepeat(List data_) {
            data = data_;
        }

        @Override
        public void run() {
            if (data != null && data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    Contact contact = (Contact) data.get(i);
                    // Keeps the first contact seen for each number: A(123), B(123), C(456) yields
                    // [A, C]. Because isEmpty also matches an empty string, a number whose first
                    // stored name was empty lets the next contact with that number through as
                    // well.
                    if (TextUtils.isEmpty(nameMap.get(contact.getNumber()))) {
                        result.add(data.get(i));
                        nameMap.put(contact.getNumber(), contact.getName());
                    }
                }
            }

            Message message = new Message();
            message.what = 0;
            message.obj = result;
            // The filtered list is handed to the handler so the adapter and views are set up on
            // its thread rather than in the pool thread.
            mHandler.sendMessage(message);
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    List result = (List) msg.obj;
                    adapter = new ContactAdapter(ContactResultActivity.this, R.layout.contact_item, result);
                    adapter.setShield(!PROFILE.isAuth());
                    binding.recyclerView.setAdapter(adapter);
                    // The count reflects the deduplicated list, not the size of the original data.
                    setCount(result.size());
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
