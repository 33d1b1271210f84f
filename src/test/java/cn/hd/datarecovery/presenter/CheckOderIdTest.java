package cn.hd.datarecovery.presenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import cn.hd.datarecovery.AppHost;
import cn.hd.stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

/**
 * The order id asked before paying (ver2/addOrder): a new one each time; the server's reason or a
 * network failure otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckOderIdTest {

    private final List<String> ids = new ArrayList<>();
    private final List<String> failures = new ArrayList<>();
    private final CheckOderId checkOderId = new CheckOderId(RuntimeEnvironment.getApplication(),
            new CheckOderId.OrderIdCallBack() {
                @Override
                public void orderIdComplete(String productOrderID) {
                    ids.add(productOrderID);
                }

                @Override
                public void orderIdFailthInfo(String msg) {
                    failures.add(msg);
                }
            });

    @Test
    public void eachOrderGetsANewIdAndFailuresSayWhy() throws IOException {
        StubServer.start();
        checkOderId.getOderId("13800138000", "21", "device-1");
        checkOderId.getOderId("13800138000", "21", "device-1");
        awaitResults(2);
        assertEquals(2, ids.size());
        assertFalse(ids.get(0).isEmpty());
        assertNotEquals(ids.get(0), ids.get(1));

        checkOderId.getOderId("", "21", "device-1");
        awaitResults(3);
        assertEquals("请先登录", failures.get(0));

        StubServer.stop();
        try {
            checkOderId.getOderId("13800138000", "21", "device-1");
            awaitResults(4);
            assertEquals("网络请求失败!", failures.get(1));
        } finally {
            StubServer.start();
        }
    }

    private void awaitResults(int count) {
        new AppHost().runUntil(() -> ids.size() + failures.size() >= count, 10000);
    }
}
