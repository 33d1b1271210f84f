/*
 * Stand-in for the android-gif-drawable library's GifDrawable: that library decodes with native
 * code that cannot run here, so this shows the picture's first frame (decoded by BitmapFactory)
 * and keeps the animation state (running, loop count, current loop) that callers set and read.
 * With one frame, the animation lasts 0 ms and always stands at position 0.
 */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public class GifDrawable extends Drawable implements Animatable {

    private final Bitmap frame;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private boolean running;
    private int loopCount;
    private int currentLoop;

    public GifDrawable(Resources res, int id) {
        frame = BitmapFactory.decodeResource(res, id);
    }

    @Override
    public void start() {
        running = true;
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    /**
     * Rewinds to the first frame and the first loop, and plays from there.
     */
    public void reset() {
        currentLoop = 0;
        running = true;
    }

    /**
     * @param loopCount how many times the animation plays; 0 is without end
     */
    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public int getCurrentLoop() {
        return currentLoop;
    }

    public int getCurrentPosition() {
        return 0;
    }

    public int getDuration() {
        return 0;
    }

    @Override
    public void draw(Canvas canvas) {
        if (frame != null) {
            canvas.drawBitmap(frame, null, getBounds(), paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return frame == null ? -1 : frame.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return frame == null ? -1 : frame.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
