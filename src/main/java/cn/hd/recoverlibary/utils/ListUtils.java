package cn.hd.recoverlibary.utils;

import java.util.List;

public class ListUtils {
    /**
     * The list's size, 0 for null.
     */
    public static int getSize(List<?> list) {
        return list == null ? 0 : list.size();
    }
}
