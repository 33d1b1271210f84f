package cn.hd.recoverlibary.beans;

import java.io.Serializable;

/**
 * 扫描到的一张图片: 所在文件(或设备)中的字节范围 start..end 及其显示、选择和恢复状态
 */
public class ImgBean implements Serializable {
    public long start;
    public long end;
    public int width;
    public int height;
    public String date;
    public String cachePath;
    public String exCachePath;
    public String img_path;
    public boolean isJNI;
    public boolean isRecover;
    public boolean isSelect;
    public boolean decodeFail;

    public boolean isSelect() {
        return isSelect;
    }
}
