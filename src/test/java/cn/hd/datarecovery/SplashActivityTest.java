package cn.hd.datarecovery;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.hd.datarecovery.beans.AppPreferencesUtil;
import cn.hd.datarecovery.force_activity.ForceMainActivity;
import cn.hd.fast.datarecovery.R;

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
        assertTrue(AppPreferencesUtil.isAppOnline(host.app()));
    }

    @Test
    public void laterRunGoesFromTheSplashStraightToTheMainScreen() {
        AppPreferencesUtil.setAppExist(host.app(), true);
        host.launch();
        host.waitFor(ForceMainActivity.class, 3000);
    }
}
