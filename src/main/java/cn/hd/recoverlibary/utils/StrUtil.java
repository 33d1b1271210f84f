package cn.hd.recoverlibary.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Storage paths, sizes as text, and file helpers.
 */
public class StrUtil {

    /**
     * The external storage root, without a trailing slash.
     */
    public static String getSDCard() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * A byte count in B, KB, MB or GB with two decimals above bytes; for example 1536 gives
     * "1.50KB".
     */
    public static String sizeFormat(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }

    /**
     * Deletes a file, or a folder with all it holds.
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /**
     * Copies the asset at assetPath to the file dest; false when the asset cannot be read or the
     * file written.
     */
    public static boolean saveAssets(Context context, String assetPath, String dest) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(assetPath);
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            FileUtils.closeQuietly(in);
            FileUtils.closeQuietly(out);
        }
    }
}
