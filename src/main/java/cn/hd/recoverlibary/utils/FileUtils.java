package cn.hd.recoverlibary.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * Copies the file src to the path dest, replacing what is there; true when every byte was
     * copied.
     */
    public static boolean copyTo(File src, String dest) throws IOException {
        if (src == null || !src.isFile()) {
            return false;
        }
        InputStream in = new FileInputStream(src);
        OutputStream out = null;
        try {
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
        return new File(dest).length() == src.length();
    }

    /**
     * Deletes the folder at path with everything in it.
     */
    public static void delFolder(String path) {
        if (path != null) {
            StrUtil.deleteFile(new File(path));
        }
    }

    static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
