/*
 * Walks a directory tree on an AsyncTask worker thread and reports each file it visits, and each
 * image it finds, to OnDigListener as a path plus a byte range. Files with archive-like extensions
 * go to JPGScanner. Its fragments come back through onFindOut and are passed on only if
 * JpgParser.check accepts them. Files named as images are reported whole without reading them, and
 * other files are reported whole if their first bytes match a JPG or PNG header. The volatile
 * finished flag is shared by dig, stop, the traversal loop and isTraversing.
 */
package cn.solnero.imagedigger.dig;

import android.os.AsyncTask;
import android.text.TextUtils;

import cn.solnero.imagedigger.bean.ImageFragment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 描述 : 找到一个存在的图片的二进制数据
 * PS   : 通过异步任务一层层遍历挖掘
 */
public class ImageDigger implements JPGScanner.OnScanListener {
    private WorkTask mWorkTask;
    private volatile boolean finished;
    private OnDigListener onDigListener;//挖掘监听
    private JPGScanner jpgScanner;//删除jpg文件的image扫描
    private JpgParser jpgParser;//校验

    public ImageDigger(OnDigListener onDigListener) {
        this.onDigListener = onDigListener;
        jpgScanner = new JPGScanner(this);
        jpgParser = new JpgParser();
    }

    /**
     * 开始挖掘
     *
     * @param root 要遍历的根目录
     */
    public void dig(String root) {
        // Validation throws on the caller's thread, before any background work starts.
        checkNULL(root);
        finished = false;
        // A new task is made for each call because an AsyncTask instance can be executed only
        // once.
        mWorkTask = new WorkTask();
        mWorkTask.execute(root);
    }

    /**
     * 停止挖掘
     */
    public void stop() {
        // Traversal sees the flag only between directory entries, so the scanner is stopped as
        // well to end a long archive scan before its next block read.
        finished = true;
        jpgScanner.stop();
    }

    /**
     * 判空
     *
     * @param root
     */
    private void checkNULL(String root) {
        if (TextUtils.isEmpty(root))
            throw new NullPointerException("null path");
        File file = new File(root);
        if (!file.exists())
            throw new IllegalArgumentException("path  not  exist");
        if (!file.isDirectory())
            throw new IllegalArgumentException("path is not a dir");
        if (!file.canRead())
            throw new RuntimeException("file can not read !");
    }


    /**
     * 递归遍历每一个目录,直到搜到到目标图片
     *
     * @param root
     */
    private void traversalDir(final File root) {
        // listFiles returns null for an I/O error or a non-directory, and an empty directory gives
        // length 0; both are skipped.
        File[] files = root.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                // After a nested call breaks on the flag, the parent loop breaks at its next
                // entry, so the whole recursion unwinds.
                if (finished)
                    break;
                if (file.isDirectory()) {
                    traversalDir(file);
                } else {
                    searchImage(file);
                }
            }
        }
    }

    /**
     * 搜索png和jpg的图片
     *
     * @param file
     */
    private void searchImage(File file) {
        // Fires for every regular file, before its type is decided.
        onDigListener.onFileChanged(file.getAbsolutePath());
        // The order matters: archive extensions are checked first, then image extensions, and only
        // then is the header read. The endsWith checks are case-sensitive, so "PHOTO.JPG" misses
        // isImageType and falls through to the header check.
        if (isCompressFileType(file.getName())) {//如果是压缩文件类型的,扫描其中的jpg片段(时间较长)
            jpgScanner.scan(file);
        } else if (isImageType(file.getName())) {//如果是普通图片文件名称,直接作为图片返回(时间短)
            // Reported as the whole file, from offset 0 to file.length(), without looking at its
            // bytes.
            onDigListener.onFindOut(file.getAbsolutePath(), 0, file.length());
        } else {//其他情况,读取文件头,进行文件校验
            checkImageData(file);
        }
    }

    /**
     * 检查是否是jpg,png图片
     *
     * @param file
     */
    private void checkImageData(File file) {
        FileType fileType = getFileType(file);
        switch (fileType) {
            case JPG:
            case PNG:
                onDigListener.onFindOut(file.getAbsolutePath(), 0, file.length());
                break;
            case OTHER:
                break;
        }
    }

    /**
     * 检查文件类型
     *
     * @param file 文件
     * @return 文件类型
     * @see FileType
     */
    private FileType getFileType(File file) {
        RandomAccessFile raf;
        FileType fileType = FileType.OTHER;
        try {
            raf = new RandomAccessFile(file, "r");
            // When a file is shorter than 8 bytes, the unread tail of fullHead stays zero.
            byte[] fullHead = new byte[8];//jpg  4字节,png  8字节
            byte[] halfHead = new byte[4];
            raf.read(fullHead, 0, fullHead.length);
            // isJpgHead looks only at indices 0 to 3, so the first 4 bytes are copied out. JPG is
            // tested before PNG.
            System.arraycopy(fullHead, 0, halfHead, 0, halfHead.length);
            if (HeadChecker.isJpgHead(halfHead)) {
                fileType = FileType.JPG;
            } else if (HeadChecker.isPngHead(fullHead)) {
                fileType = FileType.PNG;
            }
            raf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileType;
    }

    /**
     * 判断是否是压缩文件类型
     */
    private static boolean isCompressFileType(String filename) {
        return filename.endsWith(".db") || filename.endsWith(".pdf") || filename.endsWith(".apk")
                || filename.endsWith(".zip") || filename.endsWith(".rar");
    }

    /**
     * 判断是否是jpg和png图片文件
     */
    private static boolean isImageType(String filename) {
        return filename.endsWith(".bmp") || filename.endsWith(".png") || filename.endsWith(".jpg");
    }

    /**
     * 挖掘到一个图片
     *
     * @param image 图片片段
     */
    @Override
    public void onFindOut(ImageFragment image) {
        // The scanner's offsets are checked again by JpgParser, which re-reads that byte range
        // from the file.
        if (jpgParser.check(new File(image.getPath()), image.getStartOffset(), image.getEndOffset())) {
            onDigListener.onFindOut(image.getPath(), image.getStartOffset(), image.getEndOffset());
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFinished() {
    }

    /**
     * 图片文件类型
     */
    public enum FileType {
        PNG, JPG, OTHER
    }


    public boolean isTraversing() {
        return !finished;
    }

    /**
     * 挖掘监听
     */
    public interface OnDigListener {

        /**
         * 开始挖掘
         */
        void onStartDig();

        /**
         * 遍历到一个新文件
         * @param path
         */
        void onFileChanged(String path);

        /**
         * 发现一个图片
         *
         * @param path        路径
         * @param startOffset 图片开始偏移量
         * @param endOffset   图片结束偏移量
         */
        void onFindOut(String path, long startOffset, long endOffset);

        /**
         * 挖掘结束
         */
        void onFinish();
    }

    /**
     * 异步任务
     */
    class WorkTask extends AsyncTask<String, Object, Object> {

        @Override
        protected Object doInBackground(String... strings) {
            // Every listener callback, from onStartDig to onFinish, runs on the background thread,
            // not the UI thread.
            onDigListener.onStartDig();
            traversalDir(new File(strings[0]));
            // Set before onFinish, so isTraversing() already returns false inside that callback.
            finished = true;
            // Reached after stop() as well, because a stopped traversal just breaks out of its
            // loops.
            onDigListener.onFinish();
            return null;
        }
    }

}
