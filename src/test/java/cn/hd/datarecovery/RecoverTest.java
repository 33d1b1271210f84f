package cn.hd.datarecovery;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TimeZone;
import java.util.stream.Stream;

import cn.hd.datarecovery.adapter.SmsExpandableAdapter;
import cn.hd.datarecovery.fragment.ScanningStopDialogFragment;
import cn.hd.fast.datarecovery.R;
import cn.hd.recoverlibary.beans.PROFILE;
import cn.hd.recoverlibary.beans.SMSEntity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The recovery jobs from MainActivity's grid on databases this test places where the phone keeps
 * them: the scans copy them with root shell commands and read them with their own code.
 */
@RunWith(RobolectricTestRunner.class)
public class RecoverTest {
    private static final String CONTACTS = "/data/data/com.android.providers.contacts/databases/contacts2.db";
    private static final String SMS = "/data/data/com.android.providers.telephony/databases/mmssms.db";
    private static final String WIFI = "/data/misc/wifi/wpa_supplicant.conf";
    private static final String APP_DIR = "/data/data/cn.hd.fast.datarecovery";
    private static final long SCAN = 15000;

    private final AppHost host = new AppHost();
    private final List<File> created = new ArrayList<>();
    private final TimeZone zone = TimeZone.getDefault();

    /** The phone's Contacts provider: the live contacts are the rows of contacts2.db not deleted. */
    public static class ContactsProvider extends ContentProvider {
        private long id;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return SQLiteDatabase.openDatabase(CONTACTS, null, SQLiteDatabase.OPEN_READONLY).rawQuery(
                    "SELECT display_name, data1 FROM raw_contacts JOIN data ON raw_contacts._id = raw_contact_id"
                            + " WHERE deleted = 0 AND mimetype_id = 2", null);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, ++id);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void placePhoneData() throws IOException {
        // The phone's clock: the made data has a call at 21:40 and a message at 19:40 there.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        database(CONTACTS, "CREATE TABLE mimetypes (_id INTEGER PRIMARY KEY, mimetype TEXT)",
                "CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY, display_name TEXT, deleted INTEGER)",
                "CREATE TABLE data (raw_contact_id INTEGER, mimetype_id INTEGER, data1 TEXT)",
                "CREATE TABLE calls (number TEXT, name TEXT, date INTEGER, duration INTEGER, type INTEGER)",
                "INSERT INTO mimetypes VALUES (1, 'vnd.android.cursor.item/name'),"
                        + " (2, 'vnd.android.cursor.item/phone_v2')",
                "INSERT INTO raw_contacts VALUES (1, 'Alice', 1), (2, 'Bob', 0), (3, 'Carl', 1)",
                "INSERT INTO data VALUES (1, 1, 'Alice'), (1, 2, '13812345678'), (2, 2, '13900001111'),"
                        + " (3, 2, '15700002222')",
                "INSERT INTO calls VALUES ('13812345678', 'Alice', 1700000000000, 65, 1),"
                        + " ('13812345678', 'Alice', 1700000600000, 30, 2), ('10086', NULL, 1699969200000, 3725, 3)");
        database(SMS, "CREATE TABLE sms (address TEXT, body TEXT, date INTEGER, type INTEGER)",
                "INSERT INTO sms VALUES ('13812345678', '明天见', 1699962000000, 1),"
                        + " ('13812345678', '好的', 1700000100000, 2), ('10086', '余额提醒', 1700000200000, 1)");
        mkdirs(new File(WIFI).getParentFile());
        try (FileWriter out = new FileWriter(WIFI)) {
            out.write("network={\n\tssid=\"HomeNet\"\n\tpsk=\"secret123\"\n}\nnetwork={\n\tssid=e4b8ade69687\n"
                    + "\tpsk=\"pass\"\n}\n");
        }
        created.add(new File(WIFI));
        mkdirs(new File(APP_DIR, "files"));
        shadowOf(host.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.WRITE_CALL_LOG, Manifest.permission.READ_SMS);
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
    }

    @After
    public void removePhoneData() throws IOException {
        TimeZone.setDefault(zone);
        for (int i = created.size() - 1; i >= 0; i--) {
            File file = created.get(i);
            if (file.isFile() || file.getPath().startsWith(APP_DIR)) {
                try (Stream<File> tree = Files.walk(file.toPath()).map(p -> p.toFile())) {
                    tree.sorted(Comparator.reverseOrder()).forEach(File::delete);
                }
            } else {
                file.delete();
            }
        }
    }

    private void database(String path, String... sql) {
        mkdirs(new File(path).getParentFile());
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, null);
        for (String statement : sql) {
            db.execSQL(statement);
        }
        db.close();
        created.add(new File(path));
        created.add(new File(path + "-journal"));
    }

    private void mkdirs(File dir) {
        if (!dir.exists()) {
            mkdirs(dir.getParentFile());
            dir.mkdir();
            created.add(dir);
        }
    }

    private MainActivity main() {
        MainActivity main = host.start(new Intent(host.app(), MainActivity.class));
        // The root check answers from its own thread.
        host.runUntil(() -> ReflectionHelpers.<Boolean>getField(main, "isRoot"), 3000);
        return main;
    }

    /** Taps the grid entry on MainActivity. */
    private void open(String entry) {
        AppHost.click(host.current().getWindow().getDecorView(), entry);
        host.step();
    }

    private static List<String> texts(Activity activity) {
        return AppHost.texts(activity.getWindow().getDecorView());
    }

    /** The values the app inserted under the uri, each the key's value. */
    private static List<String> inserted(Uri uri, String key) {
        List<String> values = new ArrayList<>();
        for (ShadowContentResolver.InsertStatement insert
                : shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements()) {
            if (insert.getUri().equals(uri)) {
                values.add(insert.getContentValues().getAsString(key));
            }
        }
        return values;
    }

    @Test
    public void contactsListsTheDeletedOnesAndWritesThemBackWhenPaid() throws IOException {
        Path phone = Paths.get(CONTACTS);
        String modes = modes(phone) + modes(phone.getParent());
        main();
        open("联系人恢复");
        RecoverActivity scan = host.waitFor(RecoverActivity.class, 1000);
        assertEquals("正在扫描" + CONTACTS, scan.binding.scanning.getText().toString());
        assertTrue(((AnimationDrawable) scan.binding.frameImage.getDrawable()).isRunning());
        ContactResultActivity result = host.waitFor(ContactResultActivity.class, SCAN);
        host.run(200);
        // The phone's database and its folder keep their modes; the copy read is the app's alone.
        assertEquals(modes, modes(phone) + modes(phone.getParent()));
        Path copy = Paths.get(APP_DIR, "files/databases/contacts2.db");
        assertEquals(android.os.Process.myUid(), Files.getAttribute(copy, "unix:uid"));
        assertEquals("rwx------", modes(copy));
        assertTrue(texts(result).containsAll(
                asList("通讯录恢复", "共找到2条记录", "Alice", "138****5678", "Carl", "157****2222")));
        assertFalse(texts(result).contains("Bob"));
        result.findViewById(R.id.btn_recover).performClick();
        host.waitFor(UnPassActivity.class, 1000);
        assertTrue(inserted(ContactsContract.Data.CONTENT_URI, ContactsContract.Data.MIMETYPE).isEmpty());

        PROFILE.putAuth(true);
        host.back();
        host.run(100);
        RecyclerView list = result.binding.recyclerView;
        assertTrue(texts(result).containsAll(asList("13812345678", "15700002222")));
        AppHost.click(list, "Alice");
        host.run(100);
        result.findViewById(R.id.btn_recover).performClick();
        host.run(100);
        assertEquals(1, inserted(ContactsContract.RawContacts.CONTENT_URI, ContactsContract.Data.MIMETYPE).size());
        assertEquals(asList(StructuredName.CONTENT_ITEM_TYPE, Phone.CONTENT_ITEM_TYPE),
                inserted(ContactsContract.Data.CONTENT_URI, ContactsContract.Data.MIMETYPE));
        assertEquals("Alice", inserted(ContactsContract.Data.CONTENT_URI, StructuredName.GIVEN_NAME).get(0));
        assertEquals("13812345678", inserted(ContactsContract.Data.CONTENT_URI, Phone.NUMBER).get(1));
        assertTrue(AppHost.dialogTexts().contains("恢复成功!"));
        assertFalse(AppHost.texts(list).contains("Alice"));
        assertTrue(AppHost.texts(list).contains("Carl"));
    }

    @Test
    public void callLogListsTheCallsAndWritesTheSelectedWhenPaid() {
        main();
        open("通话记录恢复");
        ContactCallResultActivity result = host.waitFor(ContactCallResultActivity.class, SCAN);
        host.run(200);
        List<String> texts = AppHost.texts(result.binding.recyclerView);
        assertEquals(asList("A****", "138****5678", "2023-11-15 06:23:20", "30秒",
                "A****", "138****5678", "2023-11-15 06:13:20", "1分5秒",
                "1****", "2023-11-14 21:40:00", "1小时2分5秒"), texts);

        PROFILE.putAuth(true);
        result.findViewById(cn.hd.recoverlibary.R.id.tv_right_button).performClick();
        result.findViewById(R.id.btn_recover).performClick();
        host.run(100);
        assertEquals("恢复成功", ShadowToast.getTextOfLatestToast());
        assertEquals(asList("13812345678", "13812345678", "10086"),
                inserted(CallLog.Calls.CONTENT_URI, CallLog.Calls.NUMBER));
        assertEquals(asList("1700000600000", "1700000000000", "1699969200000"),
                inserted(CallLog.Calls.CONTENT_URI, CallLog.Calls.DATE));
    }

    @Test
    public void smsListsTheMessagesBySenderMaskedWhenUnpaid() {
        main();
        open("短信恢复");
        SmsResultActivity result = host.waitFor(SmsResultActivity.class, SCAN);
        host.run(200);
        ListView list = result.binding.expandableListView;
        assertEquals(asList("来自1****共1条信息", "来自138****5678共2条信息"), AppHost.texts(list));
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        host.run(100);
        assertEquals(asList("来自1****共1条信息", "来自138****5678共2条信息",
                "已发送", "2023:11:15  06:15:00", "好*",
                "收件箱", "2023:11:14  19:40:00", "明**"), AppHost.texts(list));
    }

    /** In recover mode a sender's group emptied by recovery takes its check state with it. */
    @Test
    public void smsGroupKeepsItsOwnCheckStateWhenAnEarlierGroupGoes() {
        SMSEntity first = new SMSEntity(), second = new SMSEntity();
        first.setAddress("10086");
        second.setAddress("10010");
        SmsExpandableAdapter adapter = new SmsExpandableAdapter(
                new LinkedHashSet<>(asList(first, second)), host.app(), false, true);
        adapter.getGroupView(0, false, null, null).findViewById(R.id.cb_state).performClick();
        adapter.remove(first);
        adapter.getGroupView(0, false, null, null).findViewById(R.id.cb_state).performClick();
        assertTrue(second.isChecked());
    }

    @Test
    public void wifiListsTheNetworksWithTheirPasswordsMaskedWhenUnpaid() {
        main();
        open("WiFi密码恢复");
        WifiResultActivity result = host.waitFor(WifiResultActivity.class, SCAN);
        host.run(200);
        assertEquals(asList("HomeNet", "s********", "中文", "p***"), AppHost.texts(result.binding.recyclerView));
    }

    @Test
    public void stopButtonAndBackStopTheScan() {
        MainActivity main = main();
        open("联系人恢复");
        RecoverActivity scan = host.waitFor(RecoverActivity.class, 1000);
        scan.findViewById(cn.hd.recoverlibary.R.id.tv_right_button).performClick();
        host.step();
        Fragment dialog = scan.getSupportFragmentManager().findFragmentByTag("dialogFragment");
        assertTrue(dialog instanceof ScanningStopDialogFragment && dialog.isVisible());
        dialog.getView().findViewById(R.id.sure).performClick();
        host.step();
        assertSame(main, host.current());
        assertFalse(scan.binding.getScan().isScanning());

        open("联系人恢复");
        scan = host.waitFor(RecoverActivity.class, 1000);
        scan.findViewById(cn.hd.recoverlibary.R.id.iv_back).performClick();
        host.step();
        assertSame(main, host.current());
        host.run(3000);
        assertSame(main, host.current());
    }

    @Test
    public void historyKeepsEachScanAndOpensDeletesItsRecords() {
        main();
        open("历史扫描记录");
        RecordsActivity records = host.waitFor(RecordsActivity.class, 1000);
        host.run(100);
        assertEquals(asList("恢复记录", "暂无恢复记录"), texts(records));
        host.back();
        for (String entry : asList("联系人恢复", "通话记录恢复", "短信恢复")) {
            open(entry);
            host.waitFor(BaseResultActivity.class, SCAN);
            host.back();
        }
        open("历史扫描记录");
        records = host.waitFor(RecordsActivity.class, 1000);
        host.run(100);
        ListView list = records.binding.lv;
        assertEquals(asList("短信记录", "通话记录", "通讯录记录"), names(list));

        list.performItemClick(list.getChildAt(0), 0, 0);
        SmsResultActivity sms = host.waitFor(SmsResultActivity.class, 1000);
        assertEquals(asList("来自1****共1条信息", "来自138****5678共2条信息"),
                AppHost.texts(sms.binding.expandableListView));
        host.back();
        list.performItemClick(list.getChildAt(1), 1, 1);
        BaseResultActivity calls = host.waitFor(ContactCallHistoryResultActivity.class, 1000);
        host.run(100);
        assertEquals(asList("138****5678", "2023-11-15 06:23:20", "30秒",
                "138****5678", "2023-11-15 06:13:20", "1分5秒",
                "1****", "2023-11-14 21:40:00", "1小时2分5秒"),
                AppHost.texts(calls.binding.recyclerView));
        host.back();
        list.performItemClick(list.getChildAt(2), 2, 2);
        BaseResultActivity contacts = host.waitFor(ContactScannerHistoryActivity.class, 1000);
        host.run(100);
        assertEquals(asList("Alice", "138****5678", "Carl", "157****2222"),
                AppHost.texts(contacts.binding.recyclerView));
        host.back();

        swipeLeft(list.getChildAt(0));
        AppHost.click(list, "删除");
        host.run(100);
        assertEquals(asList("通话记录", "通讯录记录"), names(list));
    }

    private static String modes(Path path) throws IOException {
        return PosixFilePermissions.toString(Files.getPosixFilePermissions(path));
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    private void swipeLeft(View row) {
        ListView list = (ListView) row.getParent();
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 150},
                {MotionEvent.ACTION_UP, 100}}) {
            MotionEvent event = MotionEvent.obtain(now, now, step[0], step[1], y, 0);
            list.dispatchTouchEvent(event);
            event.recycle();
        }
        host.step();
    }
}
