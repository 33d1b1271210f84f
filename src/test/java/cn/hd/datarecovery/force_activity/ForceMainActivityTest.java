package cn.hd.datarecovery.force_activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.hd.datarecovery.AboutActivity;
import cn.hd.datarecovery.AppHost;
import cn.hd.datarecovery.BindMobileActivity;
import cn.hd.datarecovery.CheckingActivity;
import cn.hd.datarecovery.FeedBackActivity;
import cn.hd.datarecovery.MainActivity;
import cn.hd.datarecovery.SeviceStepActivity;
import cn.hd.datarecovery.beans.AppPreferencesUtil;
import cn.hd.fast.datarecovery.R;
import cn.hd.recoverlibary.beans.PROFILE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForceMainActivityTest {
    private final AppHost host = new AppHost();

    /** A later run: the splash opens the main screen. */
    private ForceMainActivity main() {
        AppPreferencesUtil.setGuideShown(host.app(), true);
        host.launch();
        return host.waitFor(ForceMainActivity.class, 3000);
    }

    /** Taps the tab with the label and returns the page it shows. */
    private Fragment tab(ForceMainActivity main, String label) {
        AppHost.click(main.findViewById(R.id.mPager).getRootView(), label);
        host.step();
        ViewPager pager = main.findViewById(R.id.mPager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    @Test
    public void tabsOpenTheirPagesAndHighlightTheirLabelAndBackHidesTheTask() {
        ForceMainActivity main = main();
        int theme = main.getResources().getColor(R.color.color_main_theme);
        View bar = (View) main.findViewById(R.id.reconveryView).getParent();
        int[] labels = {R.id.reconveryText, R.id.buyText, R.id.helpText, R.id.aboutText};
        String[] names = {"恢复", "购买", "关于", "帮助"};
        Class<?>[] pages = {RecoveryFragment.class, BuyFragment.class, AboutFragment.class, HelpFragment.class};
        for (int tab : new int[]{3, 2, 1, 0}) {
            assertTrue(pages[tab].isInstance(tab(main, names[tab])));
            for (int i = 0; i < labels.length; i++) {
                TextView label = bar.findViewById(labels[i]);
                assertEquals(i == tab, label.getCurrentTextColor() == theme);
            }
        }

        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertFalse(main.isFinishing());
    }

    @Test
    public void recoveryAndAboutPagesOpenTheirScreens() {
        ForceMainActivity main = main();
        Object[][] entries = {
                {"恢复", "手机检测", CheckingActivity.class}, {"恢复", "自助恢复", MainActivity.class},
                {"关于", "关于我们", AboutActivity.class}, {"关于", "我要投诉", FeedBackActivity.class},
                {"关于", "服务流程", SeviceStepActivity.class}};
        for (Object[] entry : entries) {
            AppHost.click(tab(main, (String) entry[0]).getView(), (String) entry[1]);
            Intent opened = shadowOf(host.app()).getNextStartedActivity();
            assertEquals(((Class<?>) entry[2]).getName(), opened.getComponent().getClassName());
        }
    }

    @Test
    public void avatarAsksThenLogsOutWhenLoggedInAndSignsInWhenLoggedOut() {
        PROFILE.putLogin(true);
        PROFILE.putAuth(true);
        PROFILE.putNumber("13800000000");
        PROFILE.putUserImage("file:///nonexistent/avatar.png");
        PROFILE.putInfoOrderNum("1001");
        ForceMainActivity main = main();
        View avatar = tab(main, "购买").getView().findViewById(R.id.loginImage);
        avatar.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定退出?", ((TextView) ask.findViewById(R.id.content)).getText().toString());
        AppHost.click(ask.getWindow().getDecorView(), "确定");
        assertFalse(ask.isShowing());
        assertFalse(PROFILE.isLogin());
        assertFalse(PROFILE.isAuth());
        assertEquals("", PROFILE.getLoginMobileNumber());
        assertEquals("", PROFILE.getUserImage());
        assertEquals("", PROFILE.getInfoOrderNum());

        avatar.performClick();
        host.waitFor(BindMobileActivity.class, 1000);
    }
}
