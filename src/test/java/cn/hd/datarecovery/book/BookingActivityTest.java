package cn.hd.datarecovery.book;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.hd.datarecovery.AppHost;
import cn.hd.datarecovery.BindMobileActivity;
import cn.hd.datarecovery.CheckOutActivity;
import cn.hd.datarecovery.beans.Config;
import cn.hd.fast.datarecovery.R;
import cn.hd.recoverlibary.beans.OrderInfo;
import cn.hd.recoverlibary.beans.PROFILE;
import cn.hd.stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BookingActivityTest {
    private final AppHost host = new AppHost();

    private BookingActivity open() {
        return host.start(new Intent(host.app(), BookingActivity.class).putExtra("bean", Config.getMenuAction2().get(0)));
    }

    @Test
    public void bookingAPackageSignsInChecksThePayStateAndGoesToCheckOutWithTheOrder() throws Exception {
        StubServer.start();
        BookingActivity booking = open();
        assertTrue(AppHost.texts(booking.getWindow().getDecorView()).contains("微信恢复"));
        booking.findViewById(R.id.setTwo).performClick();
        assertEquals("96.0", ((TextView) booking.findViewById(R.id.totalPrice)).getText().toString());

        booking.findViewById(R.id.booking).performClick();
        BindMobileActivity signIn = host.waitFor(BindMobileActivity.class, 2000);
        PROFILE.putLogin(true);
        PROFILE.putNumber("13800000001");
        signIn.finish();
        host.waitFor(BookingActivity.class, 2000);
        booking.findViewById(R.id.booking).performClick();
        CheckOutActivity checkOut = host.waitFor(CheckOutActivity.class, 5000);
        OrderInfo order = (OrderInfo) checkOut.getIntent().getSerializableExtra("orderInfo");
        assertEquals("微信恢复 联系电话4000000000", order.getTitle());
        assertEquals(96.0, order.getPrice(), 0);
    }

    @Test
    public void payStateAnswerTellsAPaidUserSoAndShowsAFailure() {
        BookingActivity booking = open();
        // The pay-status check answers on the main thread; paid is never the server's answer here.
        booking.payStatusComplete(true);
        host.step();
        assertTrue(PROFILE.isAuth());
        assertTrue(AppHost.dialogTexts().contains("您已经购买过了!"));

        booking.failthInfo("网络请求失败!");
        host.step();
        assertEquals("网络请求失败!", ShadowToast.getTextOfLatestToast());
    }
}
