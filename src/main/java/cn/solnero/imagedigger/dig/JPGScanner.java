/*
 * Reads a file in 4 MiB blocks, looking for byte runs that start with FF D8 FF E0 and end at the
 * next FF D9. Each complete run is reported as an ImageFragment through OnScanListener. While a
 * head is open, further heads are ignored and only an end is searched for; after an end, the head
 * search resumes. stop sets a volatile flag that is checked before each block.
 */
package cn.solnero.imagedigger.dig;

import cn.solnero.imagedigger.bean.ImageFragment;

import java.io.File;
import java.io.RandomAccessFile;

public class JPGScanner {

    /**
     * 4 × 1024 × 1024 = 4,194,304 bytes per read.
     */
    private static final Integer BUFFER_SIZE = 1024 * 1024 * 4;

    private volatile boolean finished;

    OnScanListener onScanListener;

    public JPGScanner(OnScanListener onScanListener) {
        this.onScanListener = onScanListener;
    }

    /**
     * 读取文件找到图片片段
     *
     * @param file
     */
    public void scan(File file) {
        // A missing or unreadable file returns at once, with no onStart or onFinished call.
        if (!file.exists() || !file.canRead()) {
            return;
        }
        // The flag is reset so the same scanner can be reused after a stop.
        finished = false;
        onScanListener.onStart();
        findFragment(file);
        onScanListener.onFinished();
    }

    /**
     * 文件扫描,搜索头部和图片结尾
     *
     * @param file
     */
    private void findFragment(File file) {
        try {
            RandomAccessFile raf = new RandomAccessFile(file, "r");//打开文件
            byte[] buffer = new byte[BUFFER_SIZE];//设置缓存
            boolean headReady = false;//头部区域准备(jpg 搜索到头部开头)
            long currentBufferPos = 0;//当前缓存所在文件的位置
            int len;//读取到的长度
            ImageFragment image = null;
            while ((len = raf.read(buffer)) != -1 && !finished) {
                for (int i = 0; i < len; i++) {
                    if (headReady) {//头部已准备,寻找结尾
                        // The length guard keeps buffer[i + 1] inside the bytes read, so both end
                        // bytes must lie in the current block.
                        if (len - i >= 2 && (buffer[i] & 0xFF) == 0xFF && (buffer[i + 1] & 0xFF) == 0xD9) {//找到结尾
                            if (image != null) {//跳过解析不到头部的,仅记录到头部和结尾完整的
                                // The end is exclusive, one past D9. Example: block 1 with i = 10
                                // gives 4194304 × 1 + 10 + 2 = 4194316. Multiplying by the long
                                // currentBufferPos keeps this in long arithmetic.
                                image.setEndOffset(BUFFER_SIZE * currentBufferPos + i + 2);
                                onScanListener.onFindOut(image);
                            }
                            headReady = false;
                        }
                    } else {
                        if (len - i >= 4 && (buffer[i] & 0xFF) == 0xFF   //寻找头部
                                && (buffer[i + 1] & 0xFF) == 0xd8
                                && (buffer[i + 2] & 0xFF) == 0xFF
                                && (buffer[i + 3] & 0xFF) == 0xE0) {//找到头部
                            //开始解析
                            image = new ImageFragment();//图片片段
                            image.setPath(file.getAbsolutePath());//文件路径
                            // The start offset points at the first FF of the head.
                            image.setStartOffset(BUFFER_SIZE * currentBufferPos + i);//记录起始地址
                            headReady = true;//设置准备状态,下次遍历若发现结尾则记录结尾,否则跳过
                        }
                    }
                }
                currentBufferPos++;//缓存地址+1
            }
            raf.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止扫描
     */
    public void stop() {
        finished = true;
    }


    public interface OnScanListener {

        void onStart();

        void onFinished();

        void onFindOut(ImageFragment image);

    }
}
