package cn.hd.recoverlibary.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import java.io.IOException;
import java.io.RandomAccessFile;

import cn.hd.recoverlibary.beans.ImgBean;
import cn.hd.recoverlibary.interfaces.ImageLoadingListener;

/**
 * Shows found pictures: decodes the byte range start..end of a picture's own file, or of the
 * scanned device when the picture was found there, off the main thread, and keeps the last ones
 * decoded.
 */
public class ImageUtil {
    private static ImageUtil instance;

    private final LruCache<String, Bitmap> cache;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int maxSide;
    private String devPath;

    private ImageUtil(Context context) {
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            }
        };
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        maxSide = Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    public static synchronized ImageUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ImageUtil(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The scanned device or file that pictures found by the scan itself are read from.
     */
    public ImageUtil setDevPath(String devPath) {
        this.devPath = devPath;
        return this;
    }

    /**
     * Decodes the picture of imgBean (cached under key) and hands it to listener on the main
     * thread; onLoadingErr when it cannot be read or decoded.
     */
    public void displayImage(final String key, final ImageView imageView, final ImgBean imgBean,
                             final ImageLoadingListener listener) {
        Bitmap cached = cache.get(key);
        if (cached != null) {
            listener.onLoadingComplete(imageView, cached);
            return;
        }
        final String path = imgBean.isJNI || TextUtils.isEmpty(imgBean.img_path) ? lastToken(devPath) : imgBean.img_path;
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(path, imgBean.start, imgBean.end);
                if (bitmap != null) {
                    cache.put(key, bitmap);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            listener.onLoadingComplete(imageView, bitmap);
                        } else {
                            listener.onLoadingErr();
                        }
                    }
                });
            }
        });
    }

    private static String lastToken(String path) {
        if (path == null) {
            return null;
        }
        String[] split = path.trim().split(" ");
        return split[split.length - 1];
    }

    private Bitmap decode(String path, long start, long end) {
        if (TextUtils.isEmpty(path) || end <= start) {
            return null;
        }
        byte[] data = new byte[(int) (end - start)];
        try {
            RandomAccessFile file = new RandomAccessFile(path, "r");
            try {
                file.seek(start);
                file.readFully(data);
            } finally {
                file.close();
            }
        } catch (IOException e) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
