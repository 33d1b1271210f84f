package cn.hd.datarecovery;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.hd.datarecovery.beans.AppPreferencesUtil;
import cn.hd.datarecovery.force_activity.ForceMainActivity;
import cn.hd.fast.datarecovery.R;
import cn.hd.recoverlibary.BaseSplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final AppHost host = new AppHost();

    @Test
    public void firstRunShowsTheSplashThenTheGuideWhoseLastPageStartsTheMainScreen() {
        host.launch();
        host.run(1000);
        assertTrue(host.current() instanceof SplashActivity);
        GuideActivity guide = host.waitFor(GuideActivity.class, 3000);
        View start = guide.findViewById(R.id.startButton);
        ViewPager pages = (ViewPager) ((ViewGroup) guide.findViewById(R.id.guideView)).getChildAt(0);
        assertEquals(3, pages.getAdapter().getCount());
        for (int page : new int[]{1, 2, 0, 2}) {
            pages.setCurrentItem(page);
            host.step();
            assertEquals(page == 2, start.getVisibility() == View.VISIBLE);
        }
        start.performClick();
        host.waitFor(ForceMainActivity.class, 1000);
        assertTrue(guide.isDestroyed());
        assertTrue(AppPreferencesUtil.isGuideShown(host.app()));
    }

    @Test
    public void laterRunGoesFromTheSplashStraightToTheMainScreen() {
        AppPreferencesUtil.setGuideShown(host.app(), true);
        host.launch();
        host.waitFor(ForceMainActivity.class, 3000);
    }

    @Test
    public void timedSplashEndsOnTheMainThreadAndNotAfterItWasLeft() {
        ActivityController<TimedSplash> splash = Robolectric.buildActivity(TimedSplash.class).setup();
        host.run(1000);
        splash.pause().stop();
        host.run(3000);
        assertEquals("[]", splash.get().ends.toString());
        splash.restart().resume();
        host.run(3500);
        assertEquals("[true]", splash.get().ends.toString());
    }

    /** Notes each end of its three-second wait, true when it ran on the main thread. */
    public static class TimedSplash extends BaseSplashActivity {
        final List<Boolean> ends = new CopyOnWriteArrayList<>();

        @Override
        protected void onActivityFinish() {
            ends.add(Looper.myLooper() == Looper.getMainLooper());
        }
    }
}
