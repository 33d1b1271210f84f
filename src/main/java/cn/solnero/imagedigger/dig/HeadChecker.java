package cn.solnero.imagedigger.dig;

import java.io.IOException;

public class HeadChecker {

    /**
     * png  文件头部 8字节
     * <p>
     * 89 50 4E 47 0D 0A 1A 0A
     *
     * @param head
     * @return
     * @throws IOException
     */
    public static boolean isPngHead(byte[] head) throws IOException {
        // The array needs at least 8 bytes, or this throws ArrayIndexOutOfBoundsException. Each
        // literal is cast to byte because Java bytes are signed, so 0x89 is stored as -119.
        return head[0] == (byte) 0x89
                && head[1] == (byte) 0x50
                && head[2] == (byte) 0x4E
                && head[3] == (byte) 0x47
                && head[4] == (byte) 0x0D
                && head[5] == (byte) 0x0A
                && head[6] == (byte) 0x1A
                && head[7] == (byte) 0x0A;
    }


    /**
     * 读取jpg头  4字节
     * <p>
     * FF D8 FF E0
     *
     * @param bytes
     * @return
     * @throws IOException
     */
    public static boolean isJpgHead(byte[] bytes) throws IOException {
        // The array needs at least 4 bytes. Masking with 0xFF maps each signed byte to 0..255.
        // Only the FF D8 FF E0 start counts as JPG here.
        return (bytes[0] & 0xFF) == 0xFF
                && (bytes[1] & 0xFF) == 0xD8
                && (bytes[2] & 0xFF) == 0xFF
                && (bytes[3] & 0xFF) == 0xE0;
    }
}
