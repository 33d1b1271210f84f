package cn.hd.datarecovery.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.LruCache;
import android.widget.ImageView;

/**
 * Shows video thumbnails in list rows: each is made once off the UI thread and kept in a memory
 * cache. A row's ImageView carries its video path as tag, so a recycled row is not given another
 * video's thumbnail.
 */
public class MyVideoThumbLoader {

    private final LruCache<String, Bitmap> cache;

    public MyVideoThumbLoader(Context context) {
        int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        cache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public void showThumbByAsynctack(String path, ImageView imgview) {
        Bitmap bitmap = cache.get(path);
        if (bitmap != null) {
            imgview.setImageBitmap(bitmap);
        } else {
            new ThumbTask(path, imgview).execute();
        }
    }

    private class ThumbTask extends AsyncTask<Void, Void, Bitmap> {
        private final String path;
        private final ImageView imgview;

        ThumbTask(String path, ImageView imgview) {
            this.path = path;
            this.imgview = imgview;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
            if (bitmap != null) {
                cache.put(path, bitmap);
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null && path.equals(imgview.getTag())) {
                imgview.setImageBitmap(bitmap);
            }
        }
    }
}
