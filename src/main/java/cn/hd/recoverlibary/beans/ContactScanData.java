/*
 * Recovers contacts that are no longer present. recoverData copies the contacts provider database
 * with root, reads its contacts through ContactUtil, and drops each one that ContactUtil.isExist
 * finds among the device's current contacts. map passes the list through unchanged, and
 * storeRecords writes the rest to the contacts table on a background thread, keeping only the
 * first entry for each number.
 */
package cn.hd.recoverlibary.beans;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import cn.hd.recoverlibary.interfaces.RecoverCallBack;
import cn.hd.recoverlibary.utils.ContactUtil;
import cn.hd.recoverlibary.utils.TextEncrypt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ContactScanData extends BaseScanAble {
    private static final String TITLE = "通讯录恢复";
    private static final String PATH = "/data/data/com.android.providers.contacts/databases/contacts2.db";
    /**
     * Same source and copy name as CallScanData, so both scans produce the same copied file.
     */
    private static final String DB_NAME = "contacts2.db";
    public ContactScanData(Context context, RecoverCallBack callBack) {
        super(context, callBack);
    }

    @Override
    protected String getPath() {
        return PATH;
    }

    @Override
    public ArrayList recoverData() {
        ArrayList<Contact> contacts = null;
        try {
            DoubleValue<Boolean, String> value = copy2SDCard(context, getPath());
            if(value.left) {
                contacts = ContactUtil.getContacts(value.right);
                if(contacts!=null&&contacts.size()>0) {
                    ArrayList<Contact> notDeleteContact = ContactUtil.getExistContacts(context);
                    // Removing through the iterator filters the list in place without a
                    // ConcurrentModificationException.
                    Iterator<Contact> iterator = contacts.iterator();
                    while (iterator.hasNext()) {
                        Contact contact = iterator.next();
                        if(ContactUtil.isExist(contact, notDeleteContact)) {
                            iterator.remove();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contacts == null?new ArrayList<Contact>():contacts;
    }

    @Override
    protected Collection map(List data, Context context) {
        // No grouping: the list from recoverData is returned as is and becomes getData().
        return data;
    }

    @Override
    protected void storeRecords(Context context, Collection data) {
        final ArrayList<Contact> contacts = (ArrayList<Contact>) data;
        // A thread starts even for an empty list; the null and size checks inside then skip the
        // insert.
        new Thread() {
            @Override
            public void run() {
                super.run();
                ArrayList<ContentValues> data = new ArrayList<>();
                Map<String, String> nameMap = new HashMap<>();
                long stored_time = System.currentTimeMillis();
                String tabName = "contacts";
                if(contacts !=null && contacts.size() > 0) {
                    for(Contact contact : contacts) {
                        // The first contact seen for a number wins and later ones with the same
                        // number are skipped. If that first name was empty, isEmpty treats the
                        // number as unseen, so its duplicates are inserted again.
                        if(TextUtils.isEmpty(nameMap.get(contact.getNumber()))) {
                            ContentValues values = new ContentValues();
                            values.put("name", contact.getName());
                            values.put("number",TextEncrypt.encryptOrDecryptNumberText(contact.getNumber()));
                            //save  storedTime
                            values.put("stored_time", stored_time);
                            data.add(values);
                            nameMap.put(contact.getNumber(), contact.getName());
                        }
                    }
                }
                if(data.size() > 0) {
                    helper.insert(tabName, data);
                }
            }
        }.start();

    }

    @Override
    public String getTitle() {
        return TITLE;
    }

    @Override
    protected String getDestName() {
        return DB_NAME;
    }

    @Override
    public String getStatusText() {
        // The status names the source path whatever the finished flag says.
        return TextUtils.concat("正在扫描", PATH).toString();
    }
}
