/*
 * Callbacks for a photo and video recovery run: start and stop, destination changes, each found
 * file, and progress.
 */
package cn.hd.recoverlibary.utils;

public interface PhotoRecoverListener {

    void onStartRecover();

    void onStopRecover();

    void onDirChanged(String destPath);

    void onFindOut(boolean isVideo, long fileTotal, long fileNo,
                   int photoCount, int videoCount, String photoPath, String desPath);

    void onProgress(long progress);
}
