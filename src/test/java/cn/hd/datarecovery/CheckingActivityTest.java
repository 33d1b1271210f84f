package cn.hd.datarecovery;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Build;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.hd.datarecovery.force_activity.ForceMainActivity;
import cn.hd.fast.datarecovery.R;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckingActivityTest {
    private final AppHost host = new AppHost();

    private static void choose(String button) {
        Dialog choice = ShadowDialog.getLatestDialog();
        AppHost.click(choice.getWindow().getDecorView(), button);
    }

    @Test
    public void deviceCheckShowsThisDeviceAndExpertAdviceTakesTheMainScreenToTheBuyTab() {
        // This device's battery and memory, as Android reports them.
        host.app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 64).putExtra(BatteryManager.EXTRA_SCALE, 100));
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4L << 30;
        memory.availMem = 3L << 29;
        shadowOf((ActivityManager) host.app().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);

        ForceMainActivity main = host.start(new Intent(host.app(), ForceMainActivity.class));
        AppHost.click(main.getWindow().getDecorView(), "手机检测");
        CheckingActivity checking = host.waitFor(CheckingActivity.class, 2000);
        GifDrawable animation = (GifDrawable) ((GifImageView) checking.findViewById(R.id.gifView)).getDrawable();
        assertTrue(animation.isRunning());
        CheckingResultActivity result = host.waitFor(CheckingResultActivity.class, 5000);
        assertFalse(animation.isRunning());
        List<String> texts = AppHost.texts(result.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("64%") && texts.contains("4.00GB") && texts.contains("1.50GB")
                && texts.contains(Build.MANUFACTURER) && texts.contains("Android " + Build.VERSION.RELEASE));
        assertFalse(result.<android.widget.TextView>findViewById(R.id.cupType).getText().toString().isEmpty());

        choose("专家咨询");
        host.waitFor(ForceMainActivity.class, 2000);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.mPager)).getCurrentItem());
    }

    @Test
    public void onlineServiceOpensTheChatOrAsksForTheNetwork() {
        host.start(new Intent(host.app(), CheckingResultActivity.class));
        choose("在线客服");
        assertEquals("客服咨询：在线客服暂不可用", ShadowToast.getTextOfLatestToast());

        ConnectivityManager connectivity = (ConnectivityManager) host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        host.start(new Intent(host.app(), CheckingResultActivity.class));
        choose("在线客服");
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
    }
}
