package cn.hd.datarecovery;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cn.hd.datarecovery.beans.AppPreferencesUtil;
import cn.hd.datarecovery.force_activity.ForceMainActivity;
import cn.hd.fast.datarecovery.R;
import cn.hd.recoverlibary.beans.OrderInfo;
import cn.hd.recoverlibary.beans.PROFILE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {
    private final AppHost host = new AppHost();

    private Intent pay(AdActivity ad) {
        ad.findViewById(R.id.btn_pay).performClick();
        return shadowOf(host.app()).getNextStartedActivity();
    }

    @Test
    public void promotionShowsStepOneOpensItsAddressAndPayLeadsToSignInCheckoutOrBoughtAlready() {
        AppPreferencesUtil.setGuideShown(host.app(), true);
        host.launch();
        ForceMainActivity main = host.waitFor(ForceMainActivity.class, 3000);
        ViewPager pages = main.findViewById(R.id.mPager);
        AppHost.click(((FragmentPagerAdapter) pages.getAdapter()).getItem(0).getView(), "自助恢复");
        host.waitFor(MainActivity.class, 1000).findViewById(R.id.ad_banner).performClick();
        AdActivity ad = host.waitFor(AdActivity.class, 1000);
        List<String> texts = AppHost.texts(ad.getWindow().getDecorView());
        assertTrue(texts.contains(ad.getString(R.string.welcome_top)));
        assertTrue(texts.contains(ad.getString(R.string.ad_msg_master)));

        ad.findViewById(R.id.step_1).performClick();
        host.step();
        assertEquals("https://anzhuo.restoremaster.example", host.started(Intent.ACTION_VIEW).getDataString());

        Intent signIn = pay(ad);
        assertEquals(BindMobileActivity.class.getName(), signIn.getComponent().getClassName());
        assertEquals(156.0, ((OrderInfo) signIn.getSerializableExtra("orderInfo")).getPrice(), 0);
        PROFILE.putLogin(true);
        assertEquals(CheckOutActivity.class.getName(), pay(ad).getComponent().getClassName());
        PROFILE.putAuth(true);
        assertEquals(null, pay(ad));
        host.step();
        assertTrue(AppHost.dialogTexts().contains("您已经购买过了!"));
    }
}
