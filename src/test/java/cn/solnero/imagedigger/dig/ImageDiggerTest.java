package cn.solnero.imagedigger.dig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import cn.hd.datarecovery.PhotoRecoverActivityTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The carving rules the photo scan rests on. */
@RunWith(RobolectricTestRunner.class)
public class ImageDiggerTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    @Test
    public void findsAJpegInsideAFileAtItsOffsetsAndRefusesATruncatedOne() throws Exception {
        byte[] jpeg = PhotoRecoverActivityTest.jpeg(64, 64, 1);
        File archive = write("pics.zip", jpeg, jpeg.length);
        write("photos.db", jpeg, jpeg.length / 2);
        // An archive past 2 GiB (sparse: nothing before the picture) with one at 2 GiB + 1000.
        long far = (2L << 30) + 1000;
        File big = storage.newFile("big.zip");
        try (RandomAccessFile raf = new RandomAccessFile(big, "rw")) {
            raf.seek(far);
            raf.write(jpeg);
        }

        List<String> found = Collections.synchronizedList(new ArrayList<String>());
        CountDownLatch finished = new CountDownLatch(1);
        new ImageDigger(new ImageDigger.OnDigListener() {
            @Override
            public void onStartDig() {
            }

            @Override
            public void onFileChanged(String path) {
            }

            @Override
            public void onFindOut(String path, long startOffset, long endOffset) {
                found.add(path + " " + startOffset + " " + endOffset);
            }

            @Override
            public void onFinish() {
                finished.countDown();
            }
        }).dig(storage.getRoot().getPath());

        assertTrue(finished.await(90, TimeUnit.SECONDS));
        Collections.sort(found);
        assertEquals(Arrays.asList(big.getPath() + " " + far + " " + (far + jpeg.length),
                archive.getPath() + " 1000 " + (1000 + jpeg.length)), found);
    }

    /** The first length bytes of the picture between 1000 bytes of text and more text. */
    private File write(String name, byte[] picture, int length) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < 100; i++) {
            out.write("record ".getBytes("UTF-8"), 0, 7);
            out.write(String.format("%02d\n", i).getBytes("UTF-8"));
        }
        out.write(picture, 0, length);
        out.write("end of records\n".getBytes("UTF-8"));
        File file = storage.newFile(name);
        Files.write(file.toPath(), out.toByteArray());
        return file;
    }
}
