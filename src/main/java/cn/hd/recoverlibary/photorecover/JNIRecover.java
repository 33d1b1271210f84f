/*
 * Scans a raw block device for images as root, using either a native library or a CPU-specific
 * binary copied from assets, and reports what it finds to a PhotoScanListener. Construction gives
 * the device to this app, caches the block size and picks the output folder. recoverPhoto() then
 * runs recover() on a new thread between onStartRecover and onStopRecover, so the listener must be
 * set before it is called. stop() flips the flags that both scan paths watch, and
 * recoverPhoto(ImgBean, String) copies one found range out through the native saver.
 */
package cn.hd.recoverlibary.photorecover;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.hd.recoverlibary.beans.ImgBean;
import cn.hd.recoverlibary.jni.PhotoRecover;
import cn.hd.recoverlibary.utils.CpuUtil;
import cn.hd.recoverlibary.utils.FileUtils;
import cn.hd.recoverlibary.utils.SDCardUtil;
import cn.hd.recoverlibary.utils.StrUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class JNIRecover {
    private String devPath;
    /**
     * Cleared when a scan starts and set when it ends or stop() runs. isScanning() returns its
     * negation, and the command-line reader quits once it is set.
     */
    private boolean finished = false;
    private long fileLength;

    private Context context;
    private String store_path;
    private int blockSize;

    private DataOutputStream dataOutputStream;
    private BufferedReader bufferedReader;
    private Process process;
    private PhotoRecover photoRecover;

    /**
     * Set only by the two scan paths. It decides whether stop() must call the native stopScan, and
     * it is passed as the byJni flag of each command-line finding.
     */
    private boolean jni_mode = false;
    /**
     * Loop guard for the reader of the binary's output; stop() clears it.
     */
    private boolean commandLine = false;

    private PhotoScanListener listener;

    /**
     * Asset path of the scan binary, filled in with the CPU name from CpuUtil by copyExecutable().
     */
    private static final String ASSETS_STR = "vrecover/%s/recover";

    public JNIRecover(Context context, String devPath) {
        this.context = context;
        this.devPath = devPath;
        init();
    }

    public void setPhotoRecoverListener(PhotoScanListener listener) {
        this.listener = listener;
    }

    private void init() {
        photoRecover = PhotoRecover.instance();
        // Also gives this app's uid, and no other, read access to the device, which the JNI scan
        // reads in this process, and caches the block size that both scan paths use.
        blockSize = ChmodUtil.chmodDataDevAndGetBlockSize(String.format("chown %1$d %2$s\nchmod u=r %2$s \n", android.os.Process.myUid(), devPath));
        initStorePath();
    }

    /**
     * Output goes under an img folder in the external cache when storage is mounted and that dir
     * exists, otherwise in the internal cache. Both scan paths write there, and clearCache() wipes
     * it.
     */
    public void initStorePath() {
        if (SDCardUtil.isMounted()) {
            File path = context.getExternalCacheDir();
            if (path != null) {
                store_path = path.getAbsolutePath().concat("/img");
            } else {
                store_path = context.getCacheDir().getAbsolutePath().concat("/img");
            }
        } else {
            store_path = context.getCacheDir().getAbsolutePath().concat("/img");
        }
    }

    public void recoverPhoto() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                listener.onStartRecover();
                recover();
                listener.onStopRecover();
            }
        }.start();
    }

    private void recover() {
        if (!TextUtils.isEmpty(devPath)) {
            // A native size below 100 sends the scan to the root binary, which reports its own
            // device length through "length" lines; larger sizes go to the native scanner. An
            // empty devPath skips both, but the thread still sends the start and stop callbacks.
            fileLength = getFileLength(devPath);
            // Removes files from any earlier scan so that old results are not mixed into this one.
            clearCache();
            if (fileLength < 100) {
                recoverByCommandLine();
            } else {
                recoverByJNI();
            }
        }
    }

    /**
     * 获取磁盘本身大小
     */
    private long getFileLength(String path) {
        return photoRecover.getFileSize(path);
    }

    /**
     * 通过自身模块进行调用，扫描过程中，可随时终止进程
     * 期间利用管道技术，前后台交互
     */
    private void recoverByCommandLine() {
        finished = false;
        jni_mode = false;
        commandLine = true;

        String execPath = copyExecutable();
        execCommandLine(execPath);

        // Marked done however execCommandLine returns, including after an I/O error.
        finished = true;
    }

    /**
     * 通过JNI调用
     */
    private void recoverByJNI() {
        finished = false;
        jni_mode = true;
        try {
            // The same listener receives native findings and progress, so both modes report
            // through one set of callbacks.
            photoRecover.setPhotoRecoverListener(listener);
            photoRecover.recover(devPath.trim(), store_path, blockSize);
            finished = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearCache() {
        FileUtils.delFolder(store_path);
    }

    private String copyExecutable() {
        String cacheDir = context.getFilesDir().getAbsolutePath();
        File recoverFile = new File(cacheDir + "/recover");
        // Any old copy is deleted so that saveAssets writes the binary for the current CPU afresh.
        if (recoverFile.exists()) {
            recoverFile.delete();
        }
        // The binary gets store_path as its output folder, so the folder is made before the scan
        // starts.
        File file = new File(store_path);
        if (!file.exists()) {
            StrUtil.deleteFile(file);
            file.mkdirs();
        } else {
            file.mkdirs();
        }
        //复制到私有缓存路径
        String cpuName = CpuUtil.getCpuName(context);
        String dest_path = cacheDir + "/recover";
        StrUtil.saveAssets(context, String.format(ASSETS_STR, cpuName), dest_path);
        return dest_path;
    }

    private void execCommandLine(String execPath) {
        String pid = "0";
        try {
            // All four commands go to one root shell: make the binary executable, ask for the
            // device length, run the scan with the cached block size, then exit. The binary's
            // replies are read from this shell's stdout.
            process = Runtime.getRuntime().exec("su");
            dataOutputStream = new DataOutputStream(process.getOutputStream());
            dataOutputStream.writeBytes(String.format("chmod 700 %s \n", execPath));
            //取长度指令
            String lengthCmd = execPath + " " + devPath.trim() + " --length\n";
            dataOutputStream.writeBytes(lengthCmd);
            //扫描指令
            String cmd = execPath + "  " + devPath.trim() + " " + blockSize + " " + store_path + "/ --scanning\n";
            dataOutputStream.writeBytes(cmd);
            dataOutputStream.writeBytes("exit\n");
            dataOutputStream.flush();

            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));

            String line;
            // stop() clears commandLine, but the check only happens after the next line is read,
            // so a stop waits for the binary's next output.
            while (commandLine && bufferedReader != null && (line = bufferedReader.readLine()) != null) {

                // An empty line ends the scan just as "scanning end" does. Returning from here
                // still runs the finally block that tears the processes down.
                if (TextUtils.isEmpty(line) || finished) {
                    return;
                }
                // The binary's own pid is kept so that destroyProcess can kill it after the loop.
                // The value "0" means no pid was seen.
                if (line.startsWith("pid::")) {
                    pid = line.split("::")[1];
                }

                if (line.contains("scanning end")) {
                    Log.i("TAG", "end  ====");
                    //扫描完毕、跳出循环
                    return;
                }
                // A line "save path /p/1.jpg 1000 5096" splits into five words. b[2] is the saved
                // file and b[4] minus b[3] is its size, 4096 here, while soff is sent as 0.
                if (line.trim().startsWith("save path")) {
                    String[] b = line.trim().split(" ");
                    if (b.length > 4) {
                        if (null != listener) {
                            listener.onFindOut(jni_mode, 0, Long.parseLong(b[4]) - Long.parseLong(b[3]), 0, 0, "", b[2]);
                        }
                    }
                }
                // The first word after "progress" is passed on as a number, so "progress 37"
                // reports 37.
                if (line.startsWith("progress")) {
                    String[] p = line.replace("progress", "").trim().split(" ");
                    if (p.length >= 1) {
                        if (null != listener) {
                            listener.onProgress(Long.parseLong(p[0]));
                        }
                    }
                }
                // Replaces the native size read in recover(), so getFileLength() returns the
                // binary's figure once this line arrives.
                if (line.startsWith("length")) {
                    String l = line.replace("length", "").trim();
                    fileLength = Long.parseLong(l);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            destroyProcess(pid);
        }
    }

    /**
     * Closes the pipes and the su shell. If the binary reported a pid, it is then killed with kill
     * -9 in a separate root shell.
     */
    private void destroyProcess(String pid) {
        try {
            if (dataOutputStream != null) {
                dataOutputStream.flush();
                dataOutputStream.close();
                dataOutputStream = null;
            }
            if (bufferedReader != null) {
                bufferedReader.close();
                bufferedReader = null;
            }
            if (process != null) {
                process.destroy();
                process = null;
            }

            //不为零、需要被杀死的进程
            if (!"0".equals(pid)) {
                killLinuxProcess(pid);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * In command-line mode the reader loop ends at the binary's next line; in JNI mode the native
     * scan is told to stop directly.
     */
    public void stop() {
        finished = true;
        commandLine = false;
        if (jni_mode) {
            photoRecover.stopScan();
        }
    }

    public boolean isScanning() {
        return !this.finished;
    }

    /**
     * A bean without img_path came from the raw device, so its range is read from the device path,
     * the last word of devPath. Otherwise the range is read from the bean's own file. The result
     * is false when both paths are empty.
     */
    public boolean recoverPhoto(ImgBean imgBean, String o_path) {
        boolean save = false;
        if (TextUtils.isEmpty(imgBean.img_path)) {
            if (!TextUtils.isEmpty(devPath)) {
                String[] split = devPath.trim().split(" ");
                String inputPath = split[split.length - 1];
                save = photoRecover.saveImgFile(inputPath, o_path, imgBean.start, imgBean.end);
            }
        } else {
            save = photoRecover.saveImgFile(imgBean.img_path, o_path, imgBean.start, imgBean.end);
        }
        return save;
    }

    public long getFileLength() {
        return fileLength;
    }

    /**
     * 杀死需要被销毁的进程
     */
    private boolean killLinuxProcess(String pidValue) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("su");
            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            String cmd = "kill -9 " + pidValue + "\n";
            os.writeBytes(cmd);
            os.writeBytes("exit\n");
            os.flush();
            os.close();
            String s = null;
            // Success is judged by stderr alone. No first line means kill printed no error, so
            // true is returned; any error text or an IOException gives false.
            BufferedReader br = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            s = br.readLine();
            br.close();
            if (s == null) {
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return false;
    }

}
