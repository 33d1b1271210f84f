/*
 * Walks a directory tree on a background thread and reports back through a Handler to a
 * TraversalListener, so listener calls run on the Handler's thread. It reports each file found,
 * each directory visited, a running byte total, completion and errors. The walk thread and the
 * Handler share scannedSize and the stop flag. The scanning flag is set only by the Handler when
 * START, ERROR or COMPLETE is handled, so stop() does nothing until START has been processed. A
 * separate method copies selected OfficeBean files into an output folder and reports each copy
 * result.
 */
package cn.hd.recoverlibary.officerecover;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import cn.hd.recoverlibary.utils.FileUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;

/**
 *
 * 作用：文件遍历
 */

public class FileTraversaler {
    /**
     * Message codes for the Handler; each one maps to a single listener callback.
     */
    private static final int START = 0, ERROR = 1, COMPLETE = 2, FINDOUT = 3, DIR_CHANGED = 4, PROGRESS = 5;
    private boolean scanning = false;
    private boolean stop = false;
    /**
     * The walk thread writes this and the Handler reads it when PROGRESS is handled, so onProgress
     * shows the total at handling time, which may be ahead of the file that posted it.
     */
    private long scannedSize;//已经扫描的文件大小(byte)
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the traverser
     * must be built on a thread that has a Looper; every listener call runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case START:
                    setScanning(true);
                    traversalListener.onTraversalStart();
                    break;
                case ERROR:
                    setScanning(false);
                    traversalListener.onError((String) msg.obj);
                    break;
                case COMPLETE:
                    setScanning(false);
                    traversalListener.onComplete();
                    break;
                case FINDOUT:
                    traversalListener.onFindOut((File) msg.obj);
                    break;
                case DIR_CHANGED:
                    traversalListener.onDirChanged((String) msg.obj);
                    break;
                case PROGRESS:
                    // Reads the shared field rather than a value carried in the message; for
                    // example, after files of 100 and 50 bytes, both PROGRESS messages may report
                    // 150.
                    traversalListener.onProgress(scannedSize);
                    break;
            }
        }
    };

    private TraversalListener traversalListener;

    public FileTraversaler(@NonNull TraversalListener traversalListener) {
        this.traversalListener = traversalListener;
    }

    /**
     * 遍历
     *
     * @param dir        要遍历的目录
     * @param fileFilter 过滤器 null代表不过滤
     */
    public void traversal(final File dir, final FileFilter fileFilter) {
        // Posted before validation, so an invalid dir produces onTraversalStart followed by onError.
        handler.sendEmptyMessage(START);
        if (dir == null) {
            handler.sendMessage(handler.obtainMessage(ERROR, "dir不能为空"));
            return;
        }
        if (dir.isFile()) {
            handler.sendMessage(handler.obtainMessage(ERROR, "dir不能是文件夹"));
            return;
        }
        // Each call walks the tree on a new thread. COMPLETE is posted whether the walk finished or
        // was stopped.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Resets the byte count and the stop flag at the start of each walk, so a stop()
                // from an earlier run does not cancel this one.
                initDirSizeCount();
                traversalDir(dir, fileFilter);
                handler.sendEmptyMessage(COMPLETE);
            }
        }).start();
    }

    public void initDirSizeCount() {
        scannedSize = 0;
        stop = false;
    }

    /**
     * Recursive depth-first walk; the stop flag is checked on entry and before each child, so a
     * stop ends the walk after the current entry.
     */
    private void traversalDir(File dir, FileFilter fileFilter) {
        if (stop) {
            return;
        }
        // Recursive calls pass only directories, so this branch is reached only when the root
        // itself is not a directory, such as a path that does not exist; it is then reported like
        // a file.
        if (!dir.isDirectory()) {
            if (fileFilter == null || fileFilter.accept(dir)) {
                handler.sendMessage(handler.obtainMessage(FINDOUT, dir));
            }
            scannedSize += dir.length();
            handler.sendEmptyMessage(PROGRESS);
        }
        // Posted for every directory visited, and also for a root that is not a directory.
        handler.sendMessage(handler.obtainMessage(DIR_CHANGED, dir.getAbsolutePath()));
        File[] files = dir.listFiles();
        // A null result covers non-directories, unreadable directories and I/O errors; all of them
        // end this branch silently, like an empty folder.
        if (files == null || files.length == 0) {
            return;
        }
        for (File file : files) {
            if (stop) {
                return;
            }
            // Subdirectories recurse, adding one stack frame per nesting level on the walk thread.
            if (file.isDirectory()) {
                traversalDir(file, fileFilter);
            } else {
                if (fileFilter == null || fileFilter.accept(file)) {
                    handler.sendMessage(handler.obtainMessage(FINDOUT, file));
                }
                // Every file adds its size whether or not the filter accepted it, so progress
                // measures bytes examined, not bytes matched.
                scannedSize += file.length();
                handler.sendEmptyMessage(PROGRESS);
            }
        }
    }

    private void setScanning(boolean b) {
        this.scanning = b;
    }

    /**
     * 停止遍历
     */
    public void stop() {
        // Takes effect only while scanning is true, that is, after START has been handled and
        // before COMPLETE or ERROR.
        if (scanning) {
            stop = true;
        }
    }

    public boolean isScanning() {
        return scanning;
    }


    /**
     * Copies each bean's file into out under its plain name and reports every result; returns true
     * when at least one copy succeeded, and false for an empty list. Beans whose files share a
     * name map to the same output path.
     */
    public boolean recoverFiles(ArrayList<OfficeBean> data, String out, @NonNull RecoverListener recoverListener) {
        boolean isSuccess = false;
        int count = 0;
        File path = new File(out);
        // mkdir creates only the last segment of out, so parent folders must already exist.
        if (!path.exists()) {
            path.mkdir();
        }
        for (OfficeBean officeBean : data) {
            File f = officeBean.getFile();
            // For example, out "/sdcard/rec" and file "/a/b/report.doc" give
            // "/sdcard/rec/report.doc".
            String oPath = out + "/" + f.getName();
            try {
                boolean isCopySuccess = FileUtils.copyTo(f, oPath);
                if (isCopySuccess) count++;
                recoverListener.onRecovered(isCopySuccess, officeBean);
            } catch (IOException e) {
                recoverListener.onRecovered(false, officeBean);
            }
        }
        if (count > 0) {
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * onTraversalStart, onFindOut, onDirChanged, onProgress, onError and onComplete are dispatched
     * from the Handler, so they run on its Looper thread.
     */
    public interface TraversalListener {
        void onTraversalStart();

        void setAllCheckButton();

        void resetAllCheckButton(Boolean checkOption);

        void checkPrimss();
        void chargeAlert();

        void onFindOut(File file);

        void onDirChanged(String dir);

        void onProgress(long size);

        void onError(String error);

        void onComplete();
    }

    /**
     * Called once per bean from recoverFiles, on the caller's thread, with false for both an
     * unsuccessful copy and an IOException.
     */
    public interface RecoverListener {
        void onRecovered(boolean result, OfficeBean officeBean);
    }
}
