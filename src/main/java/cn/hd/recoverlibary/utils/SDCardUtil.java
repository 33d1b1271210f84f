package cn.hd.recoverlibary.utils;

import android.content.Context;
import android.os.Environment;
import android.text.format.Formatter;

public class SDCardUtil {

    /**
     * Whether external storage is mounted for reading and writing.
     */
    public static boolean isMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * A byte count for display, in the units the system uses (for example "1.5 MB").
     */
    public static String formatFileSize(Context context, long size) {
        return Formatter.formatFileSize(context, size);
    }
}
