package cn.hd.datarecovery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import cn.hd.datarecovery.adapter.PhotoAdapter;
import cn.hd.datarecovery.force_activity.ForceMainActivity;
import cn.hd.fast.datarecovery.R;
import cn.hd.recoverlibary.beans.ImgBean;
import cn.hd.recoverlibary.beans.PROFILE;
import cn.hd.recoverlibary.views.BindingViewHolder;
import cn.hd.stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recovering photos (issue 7): the user opens the photo entry of the service tab; the scan walks
 * the external storage the test fills with pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoRecoverActivityTest {
    private final AppHost host = new AppHost();
    private File storage;

    @Before
    public void setUp() throws IOException {
        StubServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        storage = Environment.getExternalStorageDirectory();
        storage.mkdirs();
    }

    @Test
    public void scanFindsPicturesAndCarvedJpegsShowsThemAndStopsAndRestarts() throws Exception {
        put("DCIM/a.jpg", jpeg(80, 60, 1));
        put("DCIM/b.png", picture("png", 70, 50, 2));
        put("DCIM/c.bmp", picture("bmp", 40, 40, 3));
        put("DCIM/small.jpg", jpeg(8, 8, 4));
        put("DCIM/big.bmp", picture("bmp", 1200, 1200, 5));
        put("Download/pics.zip", zip(jpeg(64, 64, 6)));
        // Named pipes hold the scan on a file until the test lets it go.
        File[] pipes = {new File(storage, "hold/1.db"), new File(storage, "hold/2.db")};
        pipes[0].getParentFile().mkdirs();
        new ProcessBuilder("mkfifo", pipes[0].getPath(), pipes[1].getPath()).start().waitFor();
        try {
            PhotoRecoverActivity screen = open();
            TextView button = screen.findViewById(R.id.rightText);
            host.runUntil(() -> text(screen, R.id.tv_count).contains("hold/"), 10000);
            String held = text(screen, R.id.tv_count);
            assertEquals("停止扫描", button.getText().toString());
            assertEquals("扫描中...", text(screen, R.id.tv_finished));

            button.performClick();
            new FileOutputStream(held.contains("1.db") ? pipes[0] : pipes[1]).close();
            host.runUntil(() -> "重新扫描".equals(button.getText().toString()), 10000);
            assertEquals("扫描完成", text(screen, R.id.tv_finished));
            tip(screen).dismiss();
            host.run(100);
            for (File pipe : pipes) {
                pipe.delete();
            }
            button.performClick();
            host.runUntil(() -> tipShown(screen), 10000);
            // a.jpg, b.png, c.bmp and the zip's JPEG; small.jpg (under 3 KiB) and big.bmp (over
            // 4 MiB) are left out.
            assertEquals("共扫描出4张图片", text(screen, R.id.tv_count));
            assertTrue(tipText(screen).startsWith("共扫描出4张图片，您可以免费恢复前15张图片"));
            for (int i = 0; i < 4; i++) {
                View cell = cell(screen, i);
                ImageView image = cell.findViewById(R.id.img);
                host.runUntil(() -> image.getDrawable() instanceof BitmapDrawable, 10000);
                // A thumbnail fitted to the cell, not the error art.
                assertEquals(image.getWidth(),
                        ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
            }
        } finally {
            for (File pipe : pipes) {
                if (pipe.exists()) {
                    new RandomAccessFile(pipe, "rw").close();
                    pipe.delete();
                }
            }
        }
    }

    @Test
    public void unpaidSelectsTheFirst15AndTheOthersLeadToTheBuyScreens() throws Exception {
        for (int i = 0; i < 16; i++) {
            put("DCIM/" + i + ".jpg", jpeg(80, 80, i));
        }
        PhotoRecoverActivity screen = scanned(open());
        screen.findViewById(R.id.cb).performClick();
        host.run(200);
        assertEquals(15, selected(screen));

        // The review switch from the server says passed: the purchase screen.
        cell(screen, 15).findViewById(R.id.checkbox).performClick();
        host.waitFor(PassBeforeActivity.class, 3000);
        host.back();
        host.waitFor(PhotoRecoverActivity.class, 3000);
        assertEquals(15, selected(screen));

        // Without the network the switch can't be asked: the not-passed screen.
        ConnectivityManager connectivity = (ConnectivityManager)
                screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        cell(screen, 15).findViewById(R.id.checkbox).performClick();
        host.waitFor(UnPassActivity.class, 3000);
    }

    @Test
    public void paidSelectsEveryPictureAndSelectAllTakesAll() throws Exception {
        PROFILE.putLogin(true);
        PROFILE.putAuth(true);
        for (int i = 0; i < 16; i++) {
            put("DCIM/" + i + ".jpg", jpeg(80, 80, i));
        }
        PhotoRecoverActivity screen = scanned(open());
        CheckBox last = cell(screen, 15).findViewById(R.id.checkbox);
        last.performClick();
        host.run(200);
        assertTrue(last.isChecked());
        assertEquals(1, selected(screen));
        assertTrue(host.current() == screen);

        screen.findViewById(R.id.cb).performClick();
        host.run(200);
        assertEquals(16, selected(screen));
    }

    @Test
    public void recoverWritesSelectedPicturesToHDImgAndTellsTheMediaScanner() throws Exception {
        byte[] whole = jpeg(80, 60, 8);
        byte[] hidden = jpeg(64, 64, 7);
        put("DCIM/a.jpg", whole);
        put("Download/pics.zip", zip(hidden));
        PhotoRecoverActivity screen = scanned(open());
        screen.findViewById(R.id.btn_recover).performClick();
        host.run(100);
        assertTrue(AppHost.dialogTexts().toString().contains("可免费为您恢复前15张图片"));
        ShadowDialog.getLatestDialog().dismiss();

        cell(screen, 0).findViewById(R.id.checkbox).performClick();
        cell(screen, 1).findViewById(R.id.checkbox).performClick();
        screen.findViewById(R.id.btn_recover).performClick();
        File folder = new File(storage, "HDImg");
        host.runUntil(() -> folder.list() != null && folder.list().length == 2, 10000);
        host.run(200);
        List<String> told = new ArrayList<>();
        for (Intent intent : shadowOf(host.app()).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(intent.getAction())) {
                told.add(intent.getDataString());
            }
        }
        assertEquals(2, told.size());
        for (File out : folder.listFiles()) {
            assertArrayEquals(out.getName().startsWith("pics.zip_") ? hidden : whole,
                    Files.readAllBytes(out.toPath()));
            assertTrue(told.contains("file://" + out.getPath()));
        }
        assertEquals(View.VISIBLE, cell(screen, 1).findViewById(R.id.txt).getVisibility());
    }

    @Test
    public void rescanWhileARecoveryReportsStartsAFreshScan() throws Exception {
        put("DCIM/a.jpg", jpeg(80, 60, 8));
        PhotoRecoverActivity screen = scanned(open());
        cell(screen, 0).findViewById(R.id.checkbox).performClick();
        screen.findViewById(R.id.btn_recover).performClick();
        // The picture is written on another thread; its result waits for the main thread, where
        // the user taps rescan first.
        File folder = new File(storage, "HDImg");
        long end = System.currentTimeMillis() + 10000;
        while (folder.list() == null || folder.list().length == 0) {
            assertTrue("no picture written within 10 s", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        Thread.sleep(200);
        screen.findViewById(R.id.rightText).performClick();
        host.runUntil(() -> tipShown(screen), 10000);
        assertEquals("共扫描出2张图片", text(screen, R.id.tv_count));
    }

    @Test
    public void rootScanReadsTheDeviceWhichOnlyTheAppMayRead() throws Exception {
        File device = File.createTempFile("mmcblk0p", null);
        try {
            byte[] picture = jpeg(80, 60, 9);
            byte[] bytes = new byte[20000 + picture.length];
            new Random(1).nextBytes(bytes);
            System.arraycopy(picture, 0, bytes, 10000, picture.length);
            Files.write(device.toPath(), bytes);
            Files.setPosixFilePermissions(device.toPath(), PosixFilePermissions.fromString("rw-------"));
            PhotoRecoverActivity screen = host.start(new Intent(host.app(), PhotoRecoverActivity.class)
                    .putExtra("root", true).putExtra("devPath", device.getPath()));
            host.runUntil(() -> tipShown(screen), 10000);
            assertEquals("共扫描出1张图片", text(screen, R.id.tv_count));
            assertEquals(android.os.Process.myUid(), Files.getAttribute(device.toPath(), "unix:uid"));
            assertEquals("r--------", PosixFilePermissions.toString(Files.getPosixFilePermissions(device.toPath())));
        } finally {
            device.delete();
        }
    }

    @Test
    public void emptyStorageEndsTheScanWithNoPictures() throws Exception {
        PhotoRecoverActivity screen = open();
        host.runUntil(() -> tipShown(screen), 10000);
        assertTrue(tipText(screen).startsWith("共扫描出0张图片"));
        assertEquals("扫描完成", text(screen, R.id.tv_finished));
        assertEquals("共扫描出0张图片", text(screen, R.id.tv_count));
        assertEquals(0, list(screen).getAdapter().getItemCount() - 1);
    }

    /** A grid given no cell size (zero) binds its cells at the layout's own height. */
    @Test
    public void cellsOfAGridWithoutACellSizeKeepTheLayoutsHeight() {
        PhotoRecoverActivity screen = open();
        ImgBean picture = new ImgBean();
        picture.img_path = new File(storage, "a.jpg").getPath();
        PhotoAdapter adapter = new PhotoAdapter(screen, R.layout.photo_view_item,
                new ArrayList<>(Collections.singletonList(picture)), null, 0);
        BindingViewHolder cell = adapter.onCreateViewHolder(list(screen), 0);
        adapter.onBindViewHolder(cell, 0);
        assertEquals(Math.round(120 * screen.getResources().getDisplayMetrics().density),
                cell.itemView.getLayoutParams().height);
    }

    /** The service tab's photo entry, as the user taps it. */
    private PhotoRecoverActivity open() {
        Activity main = host.start(new Intent(host.app(), ForceMainActivity.class));
        main.findViewById(R.id.buyView).performClick();
        host.run(100);
        GridView entries = main.findViewById(R.id.gridview1);
        entries.performItemClick(entries.getChildAt(0), 0, 0);
        return host.waitFor(PhotoRecoverActivity.class, 3000);
    }

    private PhotoRecoverActivity scanned(PhotoRecoverActivity screen) throws Exception {
        host.runUntil(() -> tipShown(screen), 10000);
        tip(screen).dismiss();
        host.run(100);
        return screen;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static boolean tipShown(PhotoRecoverActivity screen) {
        return screen.getSupportFragmentManager().findFragmentByTag("scan_result") != null;
    }

    private static DialogFragment tip(PhotoRecoverActivity screen) {
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("scan_result");
    }

    private static String tipText(PhotoRecoverActivity screen) {
        return ((TextView) tip(screen).getDialog().findViewById(R.id.content)).getText().toString();
    }

    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.recyclerView);
    }

    /** The grid cell of the index-th picture (the header comes first), scrolled into view. */
    private View cell(Activity screen, int index) {
        RecyclerView list = list(screen);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(index + 1);
        if (holder == null) {
            list.scrollToPosition(index + 1);
            host.run(100);
            holder = list.findViewHolderForAdapterPosition(index + 1);
        }
        assertNotNull(holder);
        return holder.itemView;
    }

    /** How many pictures are ticked, cell by cell. */
    private int selected(Activity screen) {
        int count = 0;
        for (int i = 0; i < list(screen).getAdapter().getItemCount() - 1; i++) {
            if (((CheckBox) cell(screen, i).findViewById(R.id.checkbox)).isChecked()) {
                count++;
            }
        }
        return count;
    }

    private void put(String path, byte[] bytes) throws IOException {
        File file = new File(storage, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
    }

    /** A JFIF picture of noise, so that it doesn't compress to nothing. */
    public static byte[] jpeg(int width, int height, long seed) throws IOException {
        return picture("jpg", width, height, seed);
    }

    private static byte[] picture(String format, int width, int height, long seed) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(seed);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, random.nextInt());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }

    /** A zip archive that stores the picture uncompressed between two text entries. */
    private static byte[] zip(byte[] picture) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("readme.txt"));
            zip.write("holiday pictures".getBytes("UTF-8"));
            ZipEntry entry = new ZipEntry("photo.jpg");
            entry.setMethod(ZipEntry.STORED);
            entry.setSize(picture.length);
            CRC32 crc = new CRC32();
            crc.update(picture);
            entry.setCrc(crc.getValue());
            zip.putNextEntry(entry);
            zip.write(picture);
            zip.putNextEntry(new ZipEntry("notes.txt"));
            zip.write("taken at the sea".getBytes("UTF-8"));
        }
        return out.toByteArray();
    }
}
