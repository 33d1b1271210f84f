package cn.hd.recoverlibary.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地恢复记录数据库: 每次扫描的结果以同一个 stored_time 存入 smses、calls、contacts 表
 * (号码和短信内容经 TextEncrypt 编码)
 */
public class SQLiteDataBaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "records.db";
    private static final int VERSION = 1;

    public SQLiteDataBaseHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE smses (_id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT, body TEXT,"
                + " date INTEGER, type INTEGER, stored_time TEXT)");
        db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT,"
                + " duration INTEGER, date INTEGER, type INTEGER, stored_time TEXT)");
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, number TEXT,"
                + " stored_time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 在一个事务中插入多行
     */
    public void insert(String table, ArrayList<ContentValues> values) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (ContentValues value : values) {
                db.insert(table, null, value);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 查询, 每行为 列名->值 的Map
     */
    public List<Map<String, String>> selectData(String sql, String[] args) {
        List<Map<String, String>> rows = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                Map<String, String> row = new HashMap<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.put(cursor.getColumnName(i), cursor.getString(i));
                }
                rows.add(row);
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    public Cursor selectCursor(String sql, String[] args) {
        return getReadableDatabase().rawQuery(sql, args);
    }

    /**
     * 执行增删改语句, 成功返回true
     */
    public boolean updateData(String sql, String[] args) {
        try {
            getWritableDatabase().execSQL(sql, args);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void destroy() {
        close();
    }
}
