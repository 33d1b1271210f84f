package cn.hd.recoverlibary.utils;

public class DateUtil {
    /**
     * A duration in seconds as hours, minutes and seconds, leaving out leading zero units; for
     * example 3725 gives "1小时2分5秒" and 42 gives "42秒".
     */
    public static String formatSecond(int seconds) {
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        StringBuilder sb = new StringBuilder();
        if (hours > 0) {
            sb.append(hours).append("小时");
        }
        if (hours > 0 || minutes > 0) {
            sb.append(minutes).append("分");
        }
        return sb.append(secs).append("秒").toString();
    }
}
