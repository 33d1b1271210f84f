package cn.solnero.imagedigger.utils;

public class BytesUtil {

    /**
     * 四个字节按大端顺序转为int
     *
     * @param bytes  数据
     * @param offset 起始下标
     */
    public static int bytesToInt(byte[] bytes, int offset) {
        return ((bytes[offset] & 0xFF) << 24)
                | ((bytes[offset + 1] & 0xFF) << 16)
                | ((bytes[offset + 2] & 0xFF) << 8)
                | (bytes[offset + 3] & 0xFF);
    }
}
