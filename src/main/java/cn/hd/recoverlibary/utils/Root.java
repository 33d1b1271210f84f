/*
 * Runs shell commands with root through su and offers several independent checks for whether the
 * device is rooted. The command helpers start a su process, write the command and an exit line to
 * its stdin, then wait for it or read its output; they swallow exceptions and report failure only
 * through their return value. Each check method looks at one sign: Build.TAGS, a su file on PATH,
 * a Superuser.apk, or the ExecShell su probe.
 */
package cn.hd.recoverlibary.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Map;

public class Root {

    private static String LOG_TAG = "DATA";

    // Execute user command  执行用户的命令
    public static boolean RootCommand(Context context, String command) {
        // Returns true once su has run the command and exited, whatever its exit code; false only
        // if starting su, writing or waiting throws.
        Process process = null;
        DataOutputStream os = null;

        try {
            process = Runtime.getRuntime().exec("su");
            os = new DataOutputStream(process.getOutputStream());
            os.writeBytes(command + "\n");
            os.writeBytes("exit\n");
            // Flushing before waitFor gets the command and exit to su; otherwise the shell could
            // keep waiting for input and waitFor would block.
            os.flush();
            process.waitFor();
        } catch (Exception e) {
            Log.i(LOG_TAG, "ROOT REE" + e.getMessage());
            return false;
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                process.destroy();
            } catch (Exception e) {
            }
        }
        return true;
    }

    public static int execRootCmdSilent(String cmd) {
        // Stays -1 when starting su or waiting throws; otherwise it is the exit value of the su
        // shell, which for a shell ending in a bare exit is the status of cmd.
        int result = -1;
        Process p = null;
        DataOutputStream dos = null;

        try {
            p = Runtime.getRuntime().exec("su");
            dos = new DataOutputStream(p.getOutputStream());

            dos.writeBytes(cmd + "\n");
            dos.flush();
            dos.writeBytes("exit\n");
            dos.flush();
            p.waitFor();
            result = p.exitValue();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes its stdin and the other streams too.
            if (p != null) {
                p.destroy();
            }
        }
        return result;
    }

    public static boolean isFileRoot(String path) {
        boolean result = false;
        Process process = null;
        StringBuilder sb = new StringBuilder();
        try {
            process = Runtime.getRuntime().exec("su");
            OutputStream os = null;
            os = process.getOutputStream();
            // Closing stdin right after the write ends the shell's input, so the read loop below
            // reaches end of stream once su exits.
            os.write(("ls -l " + path).getBytes());
            os.flush();
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }

        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = null;
            while ((line = in.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Closes the error stream too.
            process.destroy();
        }
        String ret = sb.toString();
        // True only when the joined listing contains -rwxrwxrwx, full read, write and execute
        // rights for owner, group and others on a regular file.
        if (!TextUtils.isEmpty(ret) && ret.contains("-rwxrwxrwx")) {
            result = true;
        }
        return result;
    }

    public static boolean isDeviceRooted() {
        boolean ret = false;
        Map<String, String> map = System.getenv();
        if (map != null) {
            String strPath = map.get("PATH");
            if (strPath != null) {
                // Every PATH entry is checked and any one holding an su file makes the result
                // true; an unset PATH leaves false.
                String[] paths = strPath.split(":");
                for (String path : paths) {
                    String preFilePath = path + "/su";
                    File f = new File(preFilePath);
                    if (f != null) {
                        boolean bExist = f.exists();
                        if (bExist) {
                            ret = true;
                        }
                    }

                }
            }
        }
        return ret;
    }


    /***
     *  判断是否root权限
     */
    public static boolean checkRootMethod1() {
        // Release builds are normally signed with release-keys, so test-keys in the build tags
        // counts as rooted.
        String buildTags = android.os.Build.TAGS;
        return buildTags != null && buildTags.contains("test-keys");
    }

    public static boolean checkRootMethod2() {
        try {
            // Looks only at this fixed APK path; an exception while checking counts as not found.
            File file = new File("/system/app/Superuser.apk");
            if (file.exists()) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean checkRootMethod3() {
        // Counts the device as rooted whenever the ExecShell probe for the su binary returns
        // anything non-null.
        if (new ExecShell().executeCommand(ExecShell.SHELL_CMD.check_su_binary) != null) {
            return true;
        } else {
            return false;
        }
    }


}
