package cn.hd.recoverlibary.utils;

import java.util.ArrayList;
import java.util.List;

import cn.hd.recoverlibary.beans.ImgBean;

/**
 * Keeps the pictures found by the running scan.
 */
public class ImgDataHolder {
    private static ImgDataHolder instance;

    private final List<ImgBean> data = new ArrayList<>();

    private ImgDataHolder() {
    }

    public static synchronized ImgDataHolder getInstance() {
        if (instance == null) {
            instance = new ImgDataHolder();
        }
        return instance;
    }

    public synchronized void save(ImgBean imgBean) {
        data.add(imgBean);
    }
}
