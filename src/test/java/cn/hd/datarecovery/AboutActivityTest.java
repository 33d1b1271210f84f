package cn.hd.datarecovery;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import cn.hd.datarecovery.beans.AppPreferencesUtil;
import cn.hd.datarecovery.force_activity.ForceMainActivity;
import cn.hd.fast.datarecovery.R;
import cn.hd.recoverlibary.BaseWebViewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    private final AppHost host = new AppHost();

    @Test
    public void aboutDialsOpensQqMailsShowsTheSiteAndTheComplaintPage() {
        AppPreferencesUtil.setGuideShown(host.app(), true);
        host.launch();
        ForceMainActivity main = host.waitFor(ForceMainActivity.class, 3000);
        AppHost.click(main.getWindow().getDecorView(), "关于");
        host.step();
        ViewPager pages = main.findViewById(R.id.mPager);
        AppHost.click(((FragmentPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem()).getView(), "关于我们");
        AboutActivity about = host.waitFor(AboutActivity.class, 1000);

        about.findViewById(R.id.tv_hotLine).performClick();
        host.step();
        assertEquals("tel:4000000000", host.started(Intent.ACTION_DIAL).getDataString());
        about.findViewById(R.id.tv_mobile).performClick();
        host.step();
        assertEquals("tel:13800000000", host.started(Intent.ACTION_DIAL).getDataString());
        about.findViewById(R.id.tv_qq).performClick();
        host.step();
        assertEquals(BaseWebViewActivity.SUPPORT_QQ_NUMBER, host.started(Intent.ACTION_VIEW).getDataString());
        about.findViewById(R.id.tv_mail).performClick();
        host.step();
        assertEquals("mailto:support@mail.example", host.started(Intent.ACTION_SENDTO).getDataString());

        about.findViewById(R.id.tv_pls_view).performClick();
        assertEquals("未安装浏览器", ShadowToast.getTextOfLatestToast());
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        ShadowPackageManager packages = shadowOf(host.app().getPackageManager());
        packages.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        packages.addIntentFilterForActivity(browser, web);
        about.findViewById(R.id.tv_pls_view).performClick();
        host.step();
        assertEquals("http://www.phonerestore.example", host.started(Intent.ACTION_VIEW).getDataString());

        about.findViewById(R.id.feedBackView).performClick();
        WebViewActivity complaint = host.waitFor(WebViewActivity.class, 1000);
        assertTrue(AppHost.texts(complaint.getWindow().getDecorView()).contains("我要投诉"));
        WebView page = complaint.findViewById(R.id.web_view);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("http://www.phonerestore.example/feedback.html"));
    }
}
