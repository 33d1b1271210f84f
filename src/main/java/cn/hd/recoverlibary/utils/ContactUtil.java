package cn.hd.recoverlibary.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.text.TextUtils;

import cn.hd.recoverlibary.beans.CallEntity;
import cn.hd.recoverlibary.beans.Contact;

import java.util.ArrayList;

/**
 * 联系人和通话记录: 读取拷贝出来的 contacts2.db 中的联系人(含已删除的), 读取手机现有联系人, 写回通话记录
 */
public class ContactUtil {
    /**
     * 电话号码所在行: data 表中 mimetype 为电话的行, 名字取其 raw_contacts 行(已删除的联系人 deleted=1, 仍在表中)
     */
    private static final String CONTACTS_SQL = "SELECT raw_contacts.display_name, data.data1 FROM data"
            + " JOIN mimetypes ON data.mimetype_id = mimetypes._id"
            + " JOIN raw_contacts ON data.raw_contact_id = raw_contacts._id"
            + " WHERE mimetypes.mimetype = ?";

    public static ArrayList<Contact> getContacts(String dbPath) {
        ArrayList<Contact> contacts = new ArrayList<>();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
        try {
            Cursor cursor = db.rawQuery(CONTACTS_SQL,
                    new String[]{ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE});
            while (cursor.moveToNext()) {
                contacts.add(newContact(cursor.getString(0), cursor.getString(1)));
            }
            cursor.close();
        } finally {
            db.close();
        }
        return contacts;
    }

    /**
     * 手机通讯录中现有的联系人(名字和号码)
     */
    public static ArrayList<Contact> getExistContacts(Context context) {
        ArrayList<Contact> contacts = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                contacts.add(newContact(cursor.getString(0), cursor.getString(1)));
            }
            cursor.close();
        }
        return contacts;
    }

    private static Contact newContact(String name, String number) {
        Contact contact = new Contact();
        contact.setName(name);
        contact.setNumber(number);
        return contact;
    }

    /**
     * 名字和号码都相同的联系人在列表中即为存在(比较原号码, 与是否付费无关)
     */
    public static boolean isExist(Contact contact, ArrayList<Contact> contacts) {
        for (Contact exist : contacts) {
            if (TextUtils.equals(exist.getName(), contact.getName())
                    && TextUtils.equals(exist.getNumber(), contact.getNumber())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 时间(毫秒)是否可用: 大于0且不晚于现在
     */
    public static boolean isDateValid(long date) {
        return date > 0 && date <= System.currentTimeMillis();
    }

    /**
     * 写入一条通话记录, 成功返回true
     */
    public static boolean insertCallLog(Context context, CallEntity call) {
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.NUMBER, call.getNumber(false));
        values.put(CallLog.Calls.CACHED_NAME, call.getName(false));
        values.put(CallLog.Calls.DATE, call.getDate());
        values.put(CallLog.Calls.DURATION, call.getDuration());
        values.put(CallLog.Calls.TYPE, call.getType());
        values.put(CallLog.Calls.NEW, 0);
        try {
            Uri uri = context.getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
            return uri != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
