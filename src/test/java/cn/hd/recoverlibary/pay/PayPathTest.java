package cn.hd.recoverlibary.pay;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.hd.datarecovery.AppHost;
import cn.hd.stubserver.StubServer;

import static org.junit.Assert.assertEquals;

/**
 * The pay paths' ends: each says why it failed, and none ends paid.
 */
@RunWith(RobolectricTestRunner.class)
public class PayPathTest {

    private final List<String> failures = new CopyOnWriteArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void alipayFailsWithoutOrderIdOnRefusalAndUnpaid() throws IOException {
        StubServer.start();
        AliPay aliPay = new AliPay(activity, new AliPay.CallBack() {
            @Override
            public void onComplete() {
                failures.add("paid");
            }

            @Override
            public void onFail(String msg) {
                failures.add(msg);
            }
        });
        // No order id: Retrofit takes no null path value. An empty one: the server refuses.
        // A real one: the order string reaches the Alipay stand-in, which answers unpaid.
        String[] orderIds = {null, "", "201901010001"};
        String[] expected = {"获取订单失败!", "获取订单失败", "支付失败"};
        for (int i = 0; i < orderIds.length; i++) {
            aliPay.pay("数据恢复套餐", "156.0", "1.0", "13800138000", "21", "device-1", "0", "", "",
                    orderIds[i]);
            awaitFailures(i + 1);
            assertEquals(expected[i], failures.get(i));
        }
    }

    @Test
    public void wechatPayFailsWithoutWechat() {
        new WeChatPay(activity, "wx0000000000000021", new WeChatPay.CallBack() {
            @Override
            public void onFail(String msg) {
                failures.add(msg);
            }

            @Override
            public void closeDiaog() {
            }

            @Override
            public void onComplete() {
                failures.add("paid");
            }
        }).pay("数据恢复套餐", "156.0", "1.0", "13800138000", "21", "device-1", "0", "", "", "201901010001");
        assertEquals("[微信未安装!]", failures.toString());
    }

    private void awaitFailures(int count) {
        new AppHost().runUntil(() -> failures.size() >= count, 10000);
    }
}
