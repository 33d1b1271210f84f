package cn.hd.datarecovery;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.Scanner;

import cn.hd.fast.datarecovery.R;
import cn.hd.stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private final AppHost host = new AppHost();

    @Test
    public void protocolShowsItsPageUnderItsTitleAndBackGoesBackInThePageFirst() throws Exception {
        StubServer.start();
        BindMobileActivity bind = host.start(new Intent(host.app(), BindMobileActivity.class));
        bind.findViewById(R.id.tv_protocol).performClick();
        WebViewActivity page = host.waitFor(WebViewActivity.class, 2000);
        assertTrue(AppHost.texts(page.getWindow().getDecorView()).contains("用户协议"));
        WebView web = page.findViewById(R.id.web_view);
        assertEquals("file:///android_asset/protocol.html", shadowOf(web).getLastLoadedUrl());
        try (InputStream in = page.getAssets().open("protocol.html")) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<h3>用户协议</h3>"));
        }

        shadowOf(web).pushEntryToHistory("file:///android_asset/protocol.html");
        shadowOf(web).pushEntryToHistory("file:///android_asset/protocol.html#5");
        page.findViewById(R.id.iv_back).performClick();
        host.step();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertSame(page, host.current());
        host.back();
        host.waitFor(BindMobileActivity.class, 2000);
    }
}
