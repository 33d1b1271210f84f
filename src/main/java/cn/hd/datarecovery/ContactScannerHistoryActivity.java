/*
 * Shows a saved contact list without deduplication and writes the checked contacts into the system
 * contacts provider. displayView builds the ContactAdapter directly over the inherited data, with
 * shielding on when PROFILE.isAuth() is false. recover inserts each checked contact as a raw
 * contact plus a given-name row and a mobile-number row. It drops successful contacts from the
 * adapter and reports the outcome with IDialog.
 */
package cn.hd.datarecovery;

import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.ContactsContract;

import cn.hd.datarecovery.adapter.ContactAdapter;
import cn.hd.datarecovery.view.IDialog;
import cn.hd.fast.datarecovery.R;
import cn.hd.recoverlibary.beans.Contact;
import cn.hd.recoverlibary.beans.PROFILE;
import cn.hd.recoverlibary.utils.ActivityManager;

import java.util.ArrayList;
import java.util.List;

public class ContactScannerHistoryActivity extends BaseResultActivity {
    /**
     * Set only when data is non-empty, so selectAll and onResume check it for null.
     */
    ContactAdapter adapter;

    @Override
    public void displayView() {
        super.displayView();
        ActivityManager.getActivityManagerInstance().addDestroyActivity(this);
        if(!isEmpty) {
            binding.setRecoverMode(true);
            adapter = new ContactAdapter(this, R.layout.contact_item, (List) data);
            adapter.setShield(!PROFILE.isAuth());
            binding.recyclerView.setAdapter(adapter);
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
        if(isAuth) {
            ArrayList<Contact> checkContacts = (ArrayList<Contact>) adapter.getCheckedList();
            // An empty selection shows a tip and nothing is written.
            if(checkContacts.size() == 0) {
                IDialog.showTips(this, "请选择需要恢复的联系人");
            } else {
                if(recoverContact(checkContacts) == 0) {
                    IDialog.showTips(this, "恢复失败，请重试!");
                } else
                    IDialog.showTips(this, "恢复成功!");

                // The refresh runs whether or not any insert succeeded.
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
                if(data.contains(contact))
                    data.remove(contacts);
                // A contact leaves the adapter only after both of its rows were inserted; contacts
                // whose insert failed stay listed.
                adapter.removeItem(contact);
            }
        }
        return i;
    }

    private boolean insertContact(Contact contact) {
        boolean flag = false;
        try {
            ContentValues values =new ContentValues();
            // Inserting an empty ContentValues creates a blank raw contact. parseId reads the new
            // row's id from the end of the returned URI, so a URI ending in /raw_contacts/42 gives
            // 42.
            Uri rawContactUri = getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, values);
            long rawContactId = ContentUris.parseId(rawContactUri);

        //往data表插入姓名数据
            values.clear();
            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
            values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, contact.getName());
            Uri name_uri = getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);

        //往data表插入电话数据
            values.clear();
            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, contact.getNumber(false));
            // Each restored number is stored with the mobile phone type.
            values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
            Uri number_uri = getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);

            // flag becomes true only when both data inserts returned a URI.
            if(number_uri != null && name_uri != null) {
                flag = true;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return flag;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(adapter != null) {
            // Re-applies shielding from the current auth state each time the screen resumes.
            adapter.onResume(!PROFILE.isAuth());
        }
    }
}
