package cn.hd.datarecovery;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.Serializable;
import java.security.Permission;

import cn.hd.datarecovery.beans.AppPreferencesUtil;
import cn.hd.datarecovery.force_activity.ForceMainActivity;
import cn.hd.fast.datarecovery.R;
import cn.hd.recoverlibary.utils.ScanAbleFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final AppHost host = new AppHost();
    /** The thread the menu's root check ran su on. */
    private volatile Thread su;

    /**
     * From the start to the self-service menu, the permissions granted as the user would. Without
     * root the device cannot run su, which is how the menu finds out whether it has root.
     */
    private MainActivity menu(boolean root) {
        shadowOf(host.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.WRITE_CALL_LOG, Manifest.permission.READ_SMS);
        AppPreferencesUtil.setGuideShown(host.app(), true);
        host.launch();
        ForceMainActivity main = host.waitFor(ForceMainActivity.class, 3000);
        ViewPager pages = main.findViewById(R.id.mPager);
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExec(String command) {
                if (command.equals("su")) {
                    su = Thread.currentThread();
                    if (!root) {
                        throw new SecurityException("su: not found");
                    }
                }
            }
        });
        try {
            AppHost.click(((FragmentPagerAdapter) pages.getAdapter()).getItem(0).getView(), "自助恢复");
            host.waitFor(MainActivity.class, 1000);
            host.runUntil(() -> su != null, 1000);
        } finally {
            System.setSecurityManager(null);
        }
        MainActivity menu = (MainActivity) host.current();
        host.runUntil(() -> ReflectionHelpers.<Boolean>getField(menu, "isRoot") == root, 3000);
        host.run(200);
        return menu;
    }

    /** Taps the grid item and returns the screen it opens, before the host starts it. */
    private Intent tap(MainActivity menu, int position, String title) {
        RecyclerView grid = menu.findViewById(R.id.recycler_view);
        grid.scrollToPosition(position);
        host.step();
        RecyclerView.ViewHolder row = grid.findViewHolderForAdapterPosition(position);
        assertEquals(title, ((TextView) row.itemView.findViewById(R.id.tv_title)).getText().toString());
        row.itemView.performClick();
        return shadowOf(host.app()).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Serializable mode, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(mode, intent.getSerializableExtra("mode"));
    }

    /** Runs until the banner's page in view shows the image (it turns every 3 s), and returns it. */
    private View shownPage(ViewPager pager, int image) {
        View[] shown = new View[1];
        host.runUntil(() -> {
            pager.computeScroll(); // what each drawn frame does; no frames are drawn here
            for (int i = 0; i < pager.getChildCount(); i++) {
                ImageView page = (ImageView) pager.getChildAt(i);
                if (page.getLeft() == pager.getScrollX()
                        && shadowOf(page.getDrawable()).getCreatedFromResId() == image) {
                    shown[0] = page;
                }
            }
            return shown[0] != null;
        }, 5000);
        return shown[0];
    }

    @Test
    public void gridShowsItsItemsAndEachOpensItsTarget() {
        MainActivity menu = menu(true);
        // su may wait for the user to grant root: the menu's check doesn't hold up the main thread.
        assertNotSame(Looper.getMainLooper().getThread(), su);
        ViewPager banner = (ViewPager) ((ViewGroup) menu.findViewById(R.id.convenient_banner)).getChildAt(0);
        int first = banner.getCurrentItem();
        shownPage(banner, R.mipmap.banner_buy);
        shownPage(banner, R.mipmap.banner_root).performClick();
        assertEquals(first + 1, banner.getCurrentItem());
        assertOpens(AdActivity.class, AdActivity.Mode.ROOT, shadowOf(host.app()).getNextStartedActivity());
        shownPage(banner, R.mipmap.banner_buy).performClick();
        assertOpens(BuyActivity.class, null, shadowOf(host.app()).getNextStartedActivity());
        assertOpens(RecoverActivity.class, ScanAbleFactory.MODE.CONTACT, tap(menu, 0, "联系人恢复"));
        assertOpens(RecoverActivity.class, ScanAbleFactory.MODE.CONTACT_CALL, tap(menu, 1, "通话记录恢复"));
        assertOpens(RecoverActivity.class, ScanAbleFactory.MODE.SMS, tap(menu, 2, "短信恢复"));
        assertOpens(RecoverActivity.class, ScanAbleFactory.MODE.WIFI, tap(menu, 3, "WiFi密码恢复"));
        assertOpens(RecordsActivity.class, null, tap(menu, 4, "历史扫描记录"));
        Intent photos = tap(menu, 5, "图片恢复");
        assertOpens(PhotoRecoverActivity.class, null, photos);
        assertTrue(photos.getBooleanExtra("root", false));
        assertOpens(BuyActivity.class, null, tap(menu, 6, "购买服务"));
    }

    @Test
    public void withoutRootTheRootDialogOffersRootRecoveryBuyAndAbout() {
        MainActivity menu = menu(false);
        Intent photos = tap(menu, 5, "图片恢复");
        assertFalse(photos.getBooleanExtra("root", true));
        Object[][] entries = {{R.id.rl_app_root, AdActivity.class, AdActivity.Mode.ROOT},
                {R.id.rl_app_master, AdActivity.class, AdActivity.Mode.RECOVERY},
                {R.id.pc, BuyActivity.class, null}, {R.id.tv_pay_yet, AboutActivity.class, null}};
        for (Object[] entry : entries) {
            assertEquals(null, tap(menu, 0, "联系人恢复"));
            host.step();
            DialogFragment dialog = (DialogFragment) menu.getSupportFragmentManager().findFragmentByTag("root_fragment_dialog");
            dialog.getDialog().findViewById((Integer) entry[0]).performClick();
            assertOpens((Class<?>) entry[1], (Serializable) entry[2], shadowOf(host.app()).getNextStartedActivity());
            dialog.dismiss();
            host.step();
        }
        tap(menu, 1, "通话记录恢复");
        host.step();
        menu.getSupportFragmentManager().findFragmentByTag("root_fragment_dialog").getView()
                .findViewById(R.id.rl_app_root).performClick();
        AdActivity ad = host.waitFor(AdActivity.class, 1000);
        assertTrue(AppHost.texts(ad.getWindow().getDecorView()).contains(ad.getString(R.string.ad_msg_root)));
    }
}
