/*
 * Checks a candidate JPEG byte range by reading it back from the file. The range passes only if it
 * holds exactly one FF D8 FF E0 head, the last FF C0–C3 marker gives a nonzero width and height,
 * and it ends with FF D9. width and height are instance fields, overwritten by each check that
 * gets past the head test. The getters clamp negative values to 0.
 */
package cn.solnero.imagedigger.dig;

import cn.solnero.imagedigger.utils.BytesUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class JpgParser {

    private int width;

    private int height;


    /**
     * 校验图片数据
     *
     * @param imageFile 文件对象
     * @param start     图片开始地址
     * @param end       图片结束地址
     * @return
     */
    public boolean check(File imageFile, long start, long end) {
        boolean result = false;
        // Ranges of 100 bytes or fewer are rejected without opening the file. For example, start 0
        // and end 100 returns false.
        if ((end - start) > 100) {//有可能是头部尾部,没有设置数据,跳过检测
            try {
                RandomAccessFile raf = new RandomAccessFile(imageFile, "r");
                raf.seek(start);//跳过偏移地址
                // end is treated as exclusive, matching the scanner's offsets, so the last two
                // bytes of the buffer are the FF D9 marker.
                byte[] buffer = new byte[(int) (end - start)];//根据起始位置和结束位置设置合适的缓存区大小
                raf.read(buffer, 0, buffer.length);//读取到缓存数据中
                raf.close();
                result = checkData(buffer);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 检查图片基准信息
     *
     * @param imageData 图片数据
     * @return 基准是否通过
     * <p>
     * ff d8 打头
     * ff d9 结尾
     * 包含一个 ff c0-c3 的数据块
     */
    private boolean checkData(byte[] imageData) {
        // The && short-circuits, so width and height are set only after the head passes, and they
        // stay set even when checkEnd then fails.
        return checkHead(imageData)
                && readWidthAndHeight(imageData)
                && checkEnd(imageData);
    }

    /**
     * 检查头部 ff d8 ,文件头部是否存在两个 ff d8
     *
     * @return
     */
    private static boolean checkHead(byte[] bytes) {
        final int targetCount = 1;//目标次数
        int repeatCount = 0;//复数次数
        //遍历
        for (int index = 0; index < bytes.length - 4; index++) {
            // The loop breaks on a second match, which makes the result false. Zero heads give 0,
            // one gives 1 (passes), two give 2 (fails).
            if ((bytes[index] & 0xFF) == 0xFF
                    && (bytes[index + 1] & 0xFF) == 0xd8
                    && (bytes[index + 2] & 0xFF) == 0xFF
                    && (bytes[index + 3] & 0xFF) == 0xE0) {
                repeatCount++;
                if (repeatCount > targetCount) //复数结果,校验不通过
                    break;
            }
        }
        return repeatCount == targetCount;
    }

    /**
     * 检查结尾,存在 ff d9  结尾
     *
     * @return
     */
    private static boolean checkEnd(byte[] bytes) {
        byte[] temp = new byte[2];
        // check only calls this with more than 100 bytes, so length − 2 is never negative.
        System.arraycopy(bytes, bytes.length - 2, temp, 0, 2);
        return (temp[0] & 0xFF) == 0xFF && (temp[1] & 0xFF) == 0xD9;
    }

    /**
     * 检验存在 ff c0 - c3 段落
     *
     * @return
     */
    private boolean readWidthAndHeight(byte[] bytes) {
        boolean result = false;
        /*ff c0*/
        long frameIndex = findFrameStartIndex(bytes);
        // A result of 0 means no marker was found. Otherwise frameIndex points at the segment's
        // 2-byte length, the height is at +3..+4 and the width at +5..+6, which the length − 7
        // bound keeps in range.
        if (frameIndex != 0 && frameIndex < bytes.length - 7) {
            byte[] temp = new byte[4];
            //高度
            System.arraycopy(bytes, (int) (frameIndex + 3), temp, 2, 2);
            height = BytesUtil.bytesToInt(temp, 0);
            //宽度
            temp = new byte[4];
            System.arraycopy(bytes, (int) (frameIndex + 5), temp, 2, 2);
            width = BytesUtil.bytesToInt(temp, 0);
            // The size fails if either dimension is 0.
            if ((width * height) != 0)
                result = true;
        }
        return result;
    }

    /**
     * 在整个文件范围内找 FF  C0~C3 字段
     *
     * @return
     */
    private static long findFrameStartIndex(byte[] bytes) {
        long index = 0;
        // The loop does not stop at a match, so the last FF C0–C3 in the data wins. The index
        // returned is just past the marker.
        for (int i = 0; i < bytes.length - 1; i++) {
            if ((bytes[i] & 0xFF) == 0xFF && (
                    (bytes[i + 1] & 0xFF) == 0xC0
                            || (bytes[i + 1] & 0xFF) == 0xC1
                            || (bytes[i + 1] & 0xFF) == 0xC2
                            || (bytes[i + 1] & 0xFF) == 0xC3
            )
            ) {
                index = i + 2;
            }
        }
        return index;
    }


    public int getWidth() {
        return width < 0 ? 0 : width;
    }

    public int getHeight() {
        return height < 0 ? 0 : height;
    }
}
