package cn.hd.recoverlibary.utils;

import android.content.Context;
import android.os.Build;

public class CpuUtil {

    /**
     * The device's preferred ABI (for example "arm64-v8a"), which names the folder of the
     * binaries built for it.
     */
    public static String getCpuName(Context context) {
        String[] abis = Build.SUPPORTED_ABIS;
        return abis != null && abis.length > 0 ? abis[0] : Build.CPU_ABI;
    }
}
