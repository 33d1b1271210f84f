package cn.hd.recoverlibary.utils;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * 文字遮挡(未付费时显示用)与本地记录数据库中号码、短信内容的编码
 */
public class TextEncrypt {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public enum StringType {NUMBER_TEXT, TEXT}

    /**
     * 遮挡显示: 8位及以上的号码保留前3位和后4位, 其余号码和文字只保留第一个字, 其他字换成*
     * 例如 13812345678 -> 138****5678, 10086 -> 1****, 你好世界 -> 你***; null 原样返回
     */
    public static String getShieldedString(String text, StringType type) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        int count = text.codePointCount(0, text.length());
        int head = 1;
        int tail = 0;
        if (type == StringType.NUMBER_TEXT && count >= 8) {
            head = 3;
            tail = 4;
        }
        int headEnd = text.offsetByCodePoints(0, head);
        int tailStart = text.offsetByCodePoints(0, count - tail);
        StringBuilder sb = new StringBuilder(text.substring(0, headEnd));
        for (int i = head; i < count - tail; i++) {
            sb.append('*');
        }
        return sb.append(text.substring(tailStart)).toString();
    }

    /**
     * 号码编码: 每个数字d换成9-d, 其他字符不变; 再调用一次即还原
     */
    public static String encryptOrDecryptNumberText(String number) {
        if (number == null) {
            return null;
        }
        char[] chars = number.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] >= '0' && chars[i] <= '9') {
                chars[i] = (char) ('9' - chars[i] + '0');
            }
        }
        return new String(chars);
    }

    /**
     * 文字编码(UTF-8的Base64), 由decryptText还原
     */
    public static String encryptText(String text) {
        return text == null ? null : Base64.encodeToString(text.getBytes(UTF_8), Base64.NO_WRAP);
    }

    public static String decryptText(String text) {
        return text == null ? null : new String(Base64.decode(text, Base64.NO_WRAP), UTF_8);
    }
}
