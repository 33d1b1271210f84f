package cn.hd.recoverlibary.jni;

import cn.hd.recoverlibary.photorecover.PhotoScanListener;
import cn.solnero.imagedigger.bean.ImageFragment;
import cn.solnero.imagedigger.dig.JPGScanner;
import cn.solnero.imagedigger.dig.JpgParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 扫描设备(或文件)中的图片: JPGScanner 逐块读取并找出 JPG 片段, JpgParser 校验后把片段在设备中的
 * 字节范围 start..end 报告给 PhotoScanListener(byJni 为 true, 路径为设备路径), 并报告已扫描的字节数;
 * saveImgFile 把一个字节范围保存为文件
 */
public class PhotoRecover implements JPGScanner.OnScanListener {
    private static PhotoRecover photoRecover;

    private final JPGScanner scanner = new JPGScanner(this);
    private final JpgParser parser = new JpgParser();
    private PhotoScanListener listener;

    private PhotoRecover() {
    }

    public static synchronized PhotoRecover instance() {
        if (photoRecover == null) {
            photoRecover = new PhotoRecover();
        }
        return photoRecover;
    }

    /**
     * 文件或块设备的字节数, 读不到时为0
     */
    public long getFileSize(String path) {
        try {
            RandomAccessFile raf = new RandomAccessFile(path.trim(), "r");
            long length = raf.length();
            raf.close();
            return length;
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void setPhotoRecoverListener(PhotoScanListener listener) {
        this.listener = listener;
    }

    /**
     * 扫描到结束或 stopScan 为止, 在调用线程中执行. 图片按任意字节偏移查找, 不依赖块大小;
     * 找到的片段留在设备中, 不写入 storePath
     */
    public void recover(String dev, String storePath, int blockSize) {
        scanner.scan(new File(dev));
        if (listener != null) {
            listener.onProgress(getFileSize(dev));
        }
    }

    public void stopScan() {
        scanner.stop();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onFindOut(ImageFragment image) {
        if (listener == null) {
            return;
        }
        if (parser.check(new File(image.getPath()), image.getStartOffset(), image.getEndOffset())) {
            listener.onFindOut(true, image.getStartOffset(), image.getEndOffset(),
                    parser.getWidth(), parser.getHeight(), "", image.getPath());
        }
        listener.onProgress(image.getEndOffset());
    }

    /**
     * 把 in 中 [start, end) 的字节保存为 out, 全部写完返回true
     */
    public boolean saveImgFile(String in, String out, long start, long end) {
        try (RandomAccessFile raf = new RandomAccessFile(in, "r");
             FileOutputStream os = new FileOutputStream(out)) {
            raf.seek(start);
            byte[] buffer = new byte[64 * 1024];
            long left = end - start;
            int len;
            while (left > 0 && (len = raf.read(buffer, 0, (int) Math.min(buffer.length, left))) != -1) {
                os.write(buffer, 0, len);
                left -= len;
            }
            return left == 0;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
