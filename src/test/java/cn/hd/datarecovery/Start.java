package cn.hd.datarecovery;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.hd.stubserver.StubServer;

/**
 * The start command (README): Robolectric as the app's host. It starts the local server, starts
 * SplashActivity as the launcher does and lets the app run by itself; each screen that comes up
 * is printed (activity and visible texts) and drawn to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws IOException {
        StubServer.start();
        long seconds = Long.getLong("start.seconds", 10);
        File screens = new File("target/screens");
        screens.mkdirs();
        AppHost host = new AppHost();
        // The launched screen is drawn at once: it may go on before the looper has run long.
        Activity shown = host.launch();
        int count = show(shown, screens, 0);
        String toast = null;
        long end = System.currentTimeMillis() + seconds * 1000;
        while (System.currentTimeMillis() < end && host.current() != null) {
            host.step();
            if (host.current() != shown) {
                shown = host.current();
                host.run(300);
                if (shown == null || shown != host.current()) {
                    continue;
                }
                count = show(shown, screens, count);
            }
            String latest = ShadowToast.getTextOfLatestToast();
            if (latest != null && !latest.equals(toast)) {
                toast = latest;
                System.out.println("toast: " + toast);
            }
        }
    }

    /** Prints the screen's name and texts and draws it; returns the count of screens drawn. */
    private static int show(Activity shown, File screens, int count) throws IOException {
        View window = shown.getWindow().getDecorView();
        String name = shown.getClass().getSimpleName();
        System.out.println("screen: " + name + " " + AppHost.texts(window));
        File png = new File(screens, String.format("%02d-%s.png", ++count, name));
        save(window, png);
        System.out.println("  drawn to " + png.getPath());
        return count;
    }

    private static void save(View view, File file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()),
                Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
