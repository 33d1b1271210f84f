/*
 * Fetcher that copies the bytes from start up to but not including end of a file into memory and
 * serves them as an InputStream.
 */
package cn.hd.datarecovery.glide;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * Opens an {@link InputStream} over a byte range of a file.
 */
public class StreamBitmapBytesFetcher extends BitmapBytesFetcher<InputStream> {

    public StreamBitmapBytesFetcher(String filePath, long start, long end) {
        super(filePath, start, end);
    }

    @Override protected InputStream loadResource(String path, long start, long end) throws IOException {
        RandomAccessFile r = new RandomAccessFile(path, "r");
        try {
            // For start 100 and end 200 this reads 100 bytes beginning at offset 100; the file is
            // closed in finally, so only the in-memory copy outlives this call.
            int length = (int) (end - start);
            byte[] resultData = new byte[length];
            r.seek(start);
            r.read(resultData, 0, length);
            return new ByteArrayInputStream(resultData);
        } finally {
            r.close();
        }
    }

    @Override protected void close(InputStream data) throws IOException {
        data.close();
    }

    @Override public Class getDataClass() {
        return InputStream.class;
    }
}
