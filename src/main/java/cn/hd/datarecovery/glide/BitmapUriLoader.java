/*
 * Glide model loader for string models of the form "bm::path,start,end", which buildUri produces
 * and handles recognises by the prefix alone. buildLoadData strips the prefix, splits the rest on
 * commas and passes the path and ordered range to a fetcher factory. StreamFactory serves as both
 * Glide's loader factory and that fetcher factory, so its loaders produce StreamBitmapBytesFetcher
 * instances.
 */
package cn.hd.datarecovery.glide;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

public class BitmapUriLoader<Data> implements ModelLoader<String, Data> {
    private static final String URI_PREFIX = "bm::";
    private static final String SPLIT_LETTER = ",";
    private static final int URI_PREFIX_LENGTH = URI_PREFIX.length();

    private final BitmapBytesFactory<Data> factory;

    public BitmapUriLoader(BitmapBytesFactory<Data> factory) {
        this.factory = factory;
    }

    @Override public LoadData<Data> buildLoadData(String model, int width, int height,
                                                  Options options) {
        // After the prefix, index 0 is the path and indexes 1 and 2 are the two offsets; a
        // non-numeric offset makes parseLong throw NumberFormatException.
        String[] strings = model.substring(URI_PREFIX_LENGTH).split(SPLIT_LETTER);
        String path = strings[0];
        // min and max order the offsets, so "bm::/a,200,100" gives start 100 and end 200, the same
        // as "bm::/a,100,200".
        long start = Math.min(Long.parseLong(strings[1]), Long.parseLong(strings[2]));
        long end = Math.max(Long.parseLong(strings[1]), Long.parseLong(strings[2]));
        // The whole model string is the cache key, so only an identical path and offset order
        // reuses a cached result.
        return new LoadData<>(new ObjectKey(model), factory.buildFetcher(path, start, end));
    }

    @Override public boolean handles(String model) {
        return model.startsWith(URI_PREFIX);
    }

    public interface BitmapBytesFactory<Data> {
        DataFetcher<Data> buildFetcher(String path, long start, long end);
    }

    public static String buildUri(String path, long start, long end) {
        return URI_PREFIX + path + SPLIT_LETTER + String.valueOf(start) + SPLIT_LETTER + String.valueOf(end);
    }

    /**
     * Builds loaders that read a byte range of a file as an InputStream.
     */
    public static class StreamFactory
            implements ModelLoaderFactory<String, InputStream>, BitmapBytesFactory<InputStream> {
        @Override public ModelLoader<String, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // Passes itself as the fetcher factory, so each loader built here creates
            // StreamBitmapBytesFetcher instances.
            return new BitmapUriLoader<InputStream>(this);
        }

        @Override public void teardown() {
            // Do nothing.
        }

        @Override public DataFetcher<InputStream> buildFetcher(String path, long start, long end) {
            return new StreamBitmapBytesFetcher(path, start, end);
        }
    }
}
