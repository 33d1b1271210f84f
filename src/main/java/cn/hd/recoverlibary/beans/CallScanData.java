/*
 * Recovers call records from a root copy of the contacts provider database. recoverData copies the
 * file with copy2SDCard and parses it with Recover.getCalls. map sorts the calls newest first and
 * groups them by calendar day, then by number. storeRecords flattens the groups again and writes
 * them to the calls table on a background thread. An empty list is returned instead of null when
 * copying or parsing yields nothing.
 */
package cn.hd.recoverlibary.beans;

import android.content.ContentValues;
import android.content.Context;
import android.provider.CallLog;

import cn.hd.recoverlibary.interfaces.RecoverCallBack;
import cn.hd.recoverlibary.jni.Recover;
import cn.hd.recoverlibary.utils.ContactUtil;
import cn.hd.recoverlibary.utils.TextEncrypt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CallScanData extends BaseScanAble {
    private static final String TITLE = "通话记录恢复";
    private static final String PATH = "/data/data/com.android.providers.contacts/databases/contacts2.db";
    /**
     * Name the copy is expected under in the app's databases directory; it must match the last
     * segment of PATH, because cp keeps the original file name.
     */
    private static final String DB_NAME = "contacts2.db";

    public CallScanData(Context context, RecoverCallBack callBack) {
        super(context, callBack);
    }

    @Override
    protected String getPath() {
        return PATH;
    }

    @Override
    public ArrayList recoverData() {
        ArrayList<CallEntity> calls=null;
        DoubleValue<Boolean, String> value = copy2SDCard(context,getPath());
        if(value.left){
            // Reached only when the copy became readable; value.right is the path of the copy.
            calls = Recover.getInstance().getCalls(value.right);
        }
        return calls == null?new ArrayList<CallEntity>():calls;
    }

    @Override
    protected Collection map(List data, Context context) {
        ArrayList<CallEntity> callEntities = (ArrayList<CallEntity>) data;
        // Sorting must come first: both grouping maps keep insertion order, so days and numbers
        // come out newest first.
        Collections.sort(callEntities);
        // Each element holds the calls of one number on one day. For example, three calls from one
        // number yesterday and one today give two groups, with today's first.
        ArrayList<ArrayList<CallEntity>> groups = new ArrayList<>();
        LinkedHashMap<String, ArrayList<CallEntity>> groupByDay = groupByDay(callEntities);
        Iterator<Map.Entry<String, ArrayList<CallEntity>>> iterator = groupByDay.entrySet().iterator();
        while (iterator.hasNext()) {
             Map.Entry<String, ArrayList<CallEntity>> next = iterator.next();
            ArrayList<CallEntity> value =next.getValue();
            // The map returned is a LinkedHashMap, so numbers keep the order of their newest call
            // that day.
            HashMap<String, ArrayList<CallEntity>> groupByNumber = groupByNumber(value);
            Iterator<Map.Entry<String, ArrayList<CallEntity>>> iterator1 = groupByNumber.entrySet().iterator();
            while (iterator1.hasNext()) {
                Map.Entry<String, ArrayList<CallEntity>> next1 = iterator1.next();
                ArrayList<CallEntity> value1 =next1.getValue();
                groups.add(value1);
            }
        }

        return  groups;
    }

    private LinkedHashMap<String ,ArrayList<CallEntity>>  groupByDay(Collection<CallEntity> data) {
        LinkedHashMap<String, ArrayList<CallEntity>> daysMap = new LinkedHashMap<>();
        // The key only has to separate calendar days in the default time zone; it is local to
        // map() and never shown.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年:MM月:dd日");
        for(CallEntity entity :data) {
            String group = format.format(entity.getDate());
            ArrayList<CallEntity> dayList = daysMap.get(group);
            if(dayList == null) {
                dayList = new ArrayList<>();
                daysMap.put(group, dayList);
            }
            dayList.add(entity);

        }
        return daysMap;
    }

    private LinkedHashMap<String, ArrayList<CallEntity>> groupByNumber(Collection<CallEntity> data) {
        LinkedHashMap<String, ArrayList<CallEntity>> numbers = new LinkedHashMap<>();
        for(CallEntity callEntity : data) {
            // The raw number is the key, and a null number collects all calls without a number
            // into one group.
            String number = callEntity.getNumber(false) ;
            ArrayList<CallEntity> numberList = numbers.get(number);
            if(numberList == null) {
                numberList = new ArrayList<>();
                numbers.put(number ,numberList);
            }
            numberList.add(callEntity);
        }
        return numbers;
    }

    @Override
    protected void storeRecords(Context context, Collection data) {

        final ArrayList<CallEntity> calls = new ArrayList<>();
        ArrayList<ArrayList<CallEntity>> list = (ArrayList<ArrayList<CallEntity>>) data;
        for(ArrayList<CallEntity> records : list) {
            calls.addAll( records);
        }
        // When the scan found no calls, nothing is stored and no thread is started.
        if(calls.size() == 0) {
            return; //不进行记录保存操作
        }
        // The insert runs off the main thread because storeRecords is called from the main-thread
        // subscriber; the scan reports completion without waiting for it.
        new Thread() {
            @Override
            public void run() {
                super.run();
                ArrayList<ContentValues> data = new ArrayList<>();
                // One timestamp for the whole batch, so every row of this scan shares the same
                // stored_time.
                long stored_time = System.currentTimeMillis();
                String tabName = "calls";
                if(calls !=null && calls.size() > 0) {
                    for(CallEntity callEntity : calls) {
                        ContentValues values = new ContentValues();
                        values.put("number", TextEncrypt.encryptOrDecryptNumberText(callEntity.getNumber(false)));
                        values.put("duration", callEntity.getDuration());
                        // Dates that ContactUtil.isDateValid rejects are replaced by the current
                        // time, so the row still gets a date.
                        if(ContactUtil.isDateValid(callEntity.getDate())) {
                            values.put("date", callEntity.getDate());
                        }else {
                            values.put("date", System.currentTimeMillis());
                        }
                        long type = callEntity.getType();
                        // Any other type, for example CallLog.Calls.VOICEMAIL_TYPE, is stored as
                        // MISSED_TYPE.
                        if(type != CallLog.Calls.OUTGOING_TYPE && type != CallLog.Calls.INCOMING_TYPE && type != CallLog.Calls.MISSED_TYPE) {
                            type = CallLog.Calls.MISSED_TYPE;
                        }
                        values.put("type", type);
                        values.put("stored_time", stored_time);
                        data.add(values);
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
        // Overrides the base text, so the status names the source path even after the scan has
        // finished.
        return "正在扫描" + PATH;
    }
}
