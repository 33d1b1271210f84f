/*
 * Reports whether a file begins with the 8-byte PNG signature, using HeadChecker.isPngHead. A file
 * shorter than 8 bytes gives false, and so does any I/O failure, which is printed and then
 * swallowed.
 */
package cn.solnero.imagedigger.dig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class PngParser {

    /**
     * 校验图片数据
     *
     * @param imageFile 文件对象
     * @return
     */
    public static boolean check(File imageFile) {
        boolean result = false;
        try {
            RandomAccessFile raf = new RandomAccessFile(imageFile, "r");
            // The length check makes sure all 8 bytes are compared, and no partly filled header is
            // passed on.
            if (raf.length() >= 8) {
                byte[] header = new byte[8];
                raf.read(header, 0, header.length);
                result = HeadChecker.isPngHead(header);
            }
            raf.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

}
