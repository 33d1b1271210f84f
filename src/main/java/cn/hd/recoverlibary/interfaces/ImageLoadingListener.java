/*
 * Image-load callback: success passes the target View and the decoded Bitmap, failure passes
 * nothing.
 */
package cn.hd.recoverlibary.interfaces;

import android.graphics.Bitmap;
import android.view.View;

public interface ImageLoadingListener {
    void onLoadingComplete(View v, Bitmap bitmap);
    void onLoadingErr();
}
