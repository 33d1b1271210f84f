/*
 * Base Glide fetcher that loads a file path and byte range through a subclass hook and reports the
 * result to Glide's callback. loadData runs loadResource synchronously, keeps the result in a
 * field and hands it to onDataReady, or reports the IOException through onLoadFailed. cleanup
 * later passes that same stored value to the subclass's close.
 */
package cn.hd.datarecovery.glide;

import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.IOException;

public abstract class BitmapBytesFetcher<T> implements DataFetcher<T> {
    private static final String TAG = "BitmapBytesFetcher";
    /**
     * Set only by a successful loadData; cleanup does nothing while it is still null.
     */
    private T data;
    private final String filePath;
    private long start;
    private long end;

    public BitmapBytesFetcher(String filePath, long start, long end) {
        this.filePath = filePath;
        this.start = start;
        this.end = end;
    }

    @Override public void loadData(Priority priority, DataCallback<? super T> callback) {
        try {
            data = loadResource(filePath, start, end);
        } catch (IOException e) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Failed to load data from asset manager", e);
            }
            callback.onLoadFailed(e);
            // Returning here keeps onDataReady from also being called after a failure.
            return;
        }
        callback.onDataReady(data);
    }

    @Override public void cleanup() {
        if (data != null) {
            try {
                close(data);
            } catch (IOException ignored) {
                // Ignored
            }
        }
    }

    /**
     * The load finishes inside loadData before it returns, so there is no pending work to stop.
     */
    @Override public void cancel() {
        // Do nothing.
    }

    @Override public DataSource getDataSource() {
        return DataSource.LOCAL;
    }

    protected abstract T loadResource(String path, long start, long end) throws IOException;

    protected abstract void close(T data) throws IOException;
}
