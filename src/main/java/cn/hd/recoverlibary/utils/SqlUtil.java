/*
 * Opens the SQLite database at a path in read-write mode and runs a WAL checkpoint, so pending
 * write-ahead log content is copied into the main database file.
 */
package cn.hd.recoverlibary.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class SqlUtil {
    private static final String TAG = SqlUtil.class.getName();
    private static SQLiteDatabase db;

    public static void merge(String path) {
        Log.i(TAG, "open database path = " + path);
        db = SQLiteDatabase.openDatabase(path, null, 0);
        String merge = "PRAGMA main.wal_checkpoint;";
        Cursor cursor = db.rawQuery(merge, null);
        if (cursor != null) {
            int count = cursor.getCount();
            Log.i(TAG, "count = " + count);
            cursor.close();
        }
        Log.i(TAG, "merge sqlite3 complete");
        db.close();
    }
}
