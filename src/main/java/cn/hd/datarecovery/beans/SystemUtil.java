/*
 * Device facts for the device check (battery, memory, CPU and makers) and the file search of the
 * document, audio and video recovery, which walks the external storage for files of one suffix.
 */
package cn.hd.datarecovery.beans;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;
import android.widget.TextView;

import cn.hd.recoverlibary.officerecover.OfficeBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SystemUtil {

    private static final double GB = 1024.0 * 1024.0 * 1024.0;

    /**
     * Registers a receiver that keeps batteryView showing the charge left; the sticky broadcast
     * fills it at once. Hand the result to closeBatteryListener.
     */
    public static BatteryReceiver startBatteryListener(Context context, TextView batteryView) {
        BatteryReceiver receiver = new BatteryReceiver(batteryView);
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return receiver;
    }

    public static void closeBatteryListener(Context context, BatteryReceiver receiver) {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    /** Total memory in GB, e.g. "3.65GB". */
    public static String getTotalMemory(Context context) {
        return String.format(Locale.getDefault(), "%.2fGB", getMemoryInfo(context).totalMem / GB);
    }

    /** Memory still available in GB, e.g. "1.20GB". */
    public static String getAvailMemory(Context context) {
        return String.format(Locale.getDefault(), "%.2fGB", getMemoryInfo(context).availMem / GB);
    }

    private static android.app.ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        android.app.ActivityManager am =
                (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        android.app.ActivityManager.MemoryInfo info = new android.app.ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info;
    }

    /**
     * The processor's name from /proc/cpuinfo ("Hardware" on ARM, "model name" elsewhere), or the
     * board's hardware name when the file holds neither.
     */
    public static String getCpuInfo() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Hardware") || line.startsWith("model name")) {
                    return line.substring(line.indexOf(':') + 1).trim();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Build.HARDWARE;
    }

    public static String getSystemFactory() {
        return Build.BRAND;
    }

    public static String getHardwareFactory() {
        return Build.HARDWARE;
    }

    public static String getMobileFactory() {
        return Build.MANUFACTURER;
    }

    /**
     * Every file of the external storage whose name ends in "." + suffix (given in lower case),
     * whatever the case of its letters, as OfficeBeans of the given type, unselected. Runs on the
     * calling thread.
     */
    public static List<OfficeBean> queryFiles(Context context, String suffix, int type) {
        List<OfficeBean> result = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), "." + suffix, type, result);
        return result;
    }

    private static void collect(File dir, String ending, int type, List<OfficeBean> result) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, ending, type, result);
            } else if (file.getName().toLowerCase(Locale.ROOT).endsWith(ending)) {
                result.add(new OfficeBean(type, file, false));
            }
        }
    }
}
