/*
 * Runs a caller-supplied command in one root shell, then runs df on the path given by the
 * command's last word, and turns df's first data line into a block size in bytes. Output is read
 * only after the shell exits, and any failure leaves the 512 default.
 */
package cn.hd.recoverlibary.photorecover;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;

public class ChmodUtil {
    public static int chmodDataDevAndGetBlockSize(String cmd) {
        Process process = null;
        DataOutputStream out = null;
        BufferedReader bufferedReader = null;
        // This value is returned unchanged when su fails, df prints no usable line, or parsing
        // throws, because the catch below swallows every exception.
        int size = 512;
        try {
            process = Runtime.getRuntime().exec("su");
            out = new DataOutputStream(process.getOutputStream());
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));

            out.writeBytes(cmd);

            // The path is the last space-separated word of the whole trimmed command. If the
            // command ends with "chmod u=r /dev/x \n", df is run on /dev/x.
            String[] sp = cmd.trim().split(" ");
            String dfCmd = String.format("df %s \n", sp[sp.length - 1]);
            out.writeBytes(dfCmd + "\n");
            out.writeBytes("exit \n");
            out.flush();

            process.waitFor();

            String str;
            while ((str = bufferedReader.readLine()) != null) {
                // Header lines are skipped by their column names. Because of the break below, only
                // the first other line is parsed.
                if (str.contains("Filesystem") || str.contains("Size") || str.contains("Blksize")) {
                    continue;
                }
                String[] strings = str.trim().split(" ");
                String sizeStr = strings[strings.length - 1];
                if (TextUtils.isEmpty(sizeStr)) {
                    continue;
                }
                // A kilobyte figure is rounded down to 4096, 2048, 1024 or 512: "4.0K" gives 4096,
                // "1.5K" gives 1024 and "0.5K" gives 512.
                if (sizeStr.contains("K") || sizeStr.contains("k")) {
                    double sizeK = 0;
                    if (sizeStr.contains("K")) {
                        sizeK = Double.parseDouble(sizeStr.replace("K", ""));
                    } else if (sizeStr.contains("k")) {
                        sizeK = Double.parseDouble(sizeStr.replace("k", ""));
                    }
                    if (sizeK >= 4) {
                        size = 4 * 1024;
                    } else if (sizeK >= 2) {
                        size = 2 * 1024;
                    } else if (sizeK >= 1) {
                        size = 1024;
                    } else {
                        size = 512;
                    }
                } else {
                    // A plain number is taken as bytes as it stands. A non-numeric last column
                    // throws, the exception is caught, and 512 is kept.
                    size = Integer.valueOf(sizeStr);
                }
                break;
            }

            out.close();
            bufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                try {
                    process.destroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return size;
    }
}
