package cn.hd.recoverlibary.photorecover;

/**
 * 接收照片恢复信息回调接口
 */
public interface PhotoScanListener {

    /**
     * 发现目标图片，返回扇区下标
     *
     * @param byJni JNI调用返回true、False为adb命令调用
     * @param soff  扇区下标
     * @param size  扇区大小
     */
    void onFindOut(boolean byJni, long soff, long size, int w, int h, String img_path, String path);

    /**
     * 处理进度回调
     */
    void onProgress(long val);

    /**
     * 开始恢复
     */
    void onStartRecover();

    /**
     * 结束恢复
     */
    void onStopRecover();

    /**
     * 电量是否足够警告
     */
    void chargeAlert();

    /**
     * 权限是否够用警告
     */
    void checkPrimss();

    /**
     * 目录切换
     */
    void onDirChanged(String dir_path);

    /**
     * 重置全选按钮
     */
    void resetAllCheckButton(Boolean checked);

    /**
     * 设置全选按钮
     */
    void setAllCheckButton();
}
