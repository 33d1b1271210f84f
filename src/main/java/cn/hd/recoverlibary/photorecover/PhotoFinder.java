/*
 * Picks one of two image scanners by the root flag. With root, JNIRecover scans the raw device;
 * without it, ImageDigger walks external storage and its callbacks are relayed to the same
 * PhotoScanListener. stop() and isScanning() dispatch the same way, while saving always goes
 * through JNIRecover. A JNIRecover is built in both modes, so its root setup runs on every
 * construction.
 */
package cn.hd.recoverlibary.photorecover;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import cn.hd.recoverlibary.beans.ImgBean;
import cn.solnero.imagedigger.dig.ImageDigger;

import java.io.File;
import java.util.List;

public class PhotoFinder implements ImageDigger.OnDigListener {
    private boolean root;
    private JNIRecover jniRecover;
    private ImageDigger digger;
    private PhotoScanListener listener;
    private boolean finished = false;
    private String currentPath = "";

    public PhotoFinder(Context context, boolean root, PhotoScanListener listener, String devPath) {
        this.root = root;
        this.listener = listener;
        jniRecover = new JNIRecover(context, devPath);
        jniRecover.setPhotoRecoverListener(listener);
        digger = new ImageDigger(this);
    }

    public void recover() {
        finished = false;
        if (root) {
            jniRecover.recoverPhoto();
        } else {
            String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            digger.dig(rootPath);
        }
    }

    public long getFileLength() {
        return jniRecover.getFileLength();
    }

    @Override
    public void onFileChanged(String filePath) {
        // Relays each file the digger visits as a directory change.
        currentPath = filePath;
        listener.onDirChanged(filePath);
    }

    @Override
    public void onFindOut(String imgPath, long start, long end) {
        if (listener != null) {
            listener.onFindOut(false, start, end, 0, 0, "", imgPath);
        }
    }

    @Override
    public void onStartDig() {
        if (listener != null) {
            listener.onStartRecover();
        }
    }

    @Override
    public void onFinish() {
        finished = true;
        if (listener != null) {
            listener.onStopRecover();
        }
    }

    public void stop() {
        if (root) {
            this.jniRecover.stop();
        } else {
            this.digger.stop();
        }
    }

    /**
     * Saves through JNIRecover in either mode, so beans from the digger are read from their own
     * img_path file.
     */
    public boolean recoverPhoto(ImgBean imgBean, String oPath) {
        return jniRecover.recoverPhoto(imgBean, oPath);
    }

    /**
     * Saves each bean in list order and reports each result to recoverListener when one is given.
     * Returns true if at least one bean was saved.
     */
    public boolean recoverPhoto(List<ImgBean> imgBeanList, String dirPath, RecoverListener recoverListener) {
        int count = 0;
        File file = new File(dirPath);
        // mkdir makes only the last folder, so the parent of dirPath must already exist.
        if (!file.exists()) {
            file.mkdir();
        }
        for (ImgBean imgBean : imgBeanList) {
            String o_path = null;
            String img_path = imgBean.img_path;
            if (!TextUtils.isEmpty(img_path)) {
                // Only the part after the last slash is kept, so source folders are not recreated
                // under dirPath.
                String[] split = img_path.split("/");
                o_path = dirPath + "/" + split[split.length - 1];
            } else {
                o_path = dirPath + "/Unname";
            }
            // The output name is the source file name plus "_<millis>_<count>.jpg", the count of
            // pictures saved before it, so pictures from one file saved within the same
            // millisecond keep apart. For example, "/a/b.png" becomes
            // "<dirPath>/b.png_<millis>_0.jpg", and beans without a path use "Unname".
            o_path = o_path + "_" + System.currentTimeMillis() + "_" + count + ".jpg";
            boolean b = recoverPhoto(imgBean, o_path);
            if (b) {
                if (recoverListener != null) {
                    recoverListener.onRecover(true, imgBean, o_path);
                }
                count++;
            } else {
                if (recoverListener != null) {
                    recoverListener.onRecover(false, imgBean, o_path);
                }
            }
        }
        return count > 0;
    }

    public boolean isScanning() {
        // Root mode reads JNIRecover's finished flag; otherwise the digger reports whether it is
        // still walking.
        return (root ? jniRecover.isScanning() : digger.isTraversing());
    }

    public interface RecoverListener {
        void onRecover(boolean res, ImgBean imgBean, String toPath);
    }
}
