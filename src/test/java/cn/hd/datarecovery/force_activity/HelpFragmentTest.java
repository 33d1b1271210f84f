package cn.hd.datarecovery.force_activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Proxy;

import cn.hd.datarecovery.AboutActivity;
import cn.hd.datarecovery.AppHost;
import cn.hd.datarecovery.ContactServiceActivity;
import cn.hd.datarecovery.view.HelpInJavaScript;
import cn.hd.datarecovery.view.InJavaScript;
import cn.hd.fast.datarecovery.R;
import cn.hd.recoverlibary.beans.PROFILE;
import cn.hd.recoverlibary.constants.HttpServerProperties;
import cn.hd.stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpFragmentTest {
    private static final String PAGE = "http://api-two.example/wap_pay/v2/android/";
    private final AppHost host = new AppHost();

    /** The help page in the main screen's fourth page, as the user opens it. */
    private View helpPage() {
        ForceMainActivity main = host.start(new Intent(host.app(), ForceMainActivity.class));
        main.findViewById(R.id.aboutView).performClick();
        host.step();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HelpFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no help page");
    }

    /** Runs a call of the page's script on the web view's bridge thread, then lets the app go on. */
    private void fromPage(Runnable call) throws InterruptedException {
        Thread bridge = new Thread(call, "JavaBridge");
        bridge.start();
        bridge.join();
        host.run(100);
    }

    @Test
    public void helpTabShowsTheHelpPageItsComplaintPageAnErrorViewAndAboutUs() throws Exception {
        View help = helpPage();
        WebView web = help.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(HttpServerProperties.HELP_URL, shadow.getLastLoadedUrl());

        InJavaScript bridge = (InJavaScript) shadow.getJavascriptInterface("android");
        fromPage(() -> bridge.fdSubmitJump(PAGE + "complain.html"));
        HelpWebViewActivity complaint = host.waitFor(HelpWebViewActivity.class, 2000);
        assertTrue(AppHost.texts(complaint.getWindow().getDecorView()).contains("我要投诉"));
        assertEquals(PAGE + "complain.html", shadowOf((WebView) complaint.findViewById(R.id.web_view)).getLastLoadedUrl());
        host.back();
        host.waitFor(ForceMainActivity.class, 2000);

        // An image of the page fails to load: the page stays.
        shadow.getWebViewClient().onReceivedError(web, (WebResourceRequest) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("isForMainFrame") ? false : null), null);
        assertEquals(View.VISIBLE, web.getVisibility());
        shadow.getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", HttpServerProperties.HELP_URL);
        View error = help.findViewById(R.id.errorView);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, web.getVisibility());
        error.performClick();
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(1, shadow.getReloadInvocations());

        help.findViewById(R.id.aboutUs).performClick();
        host.waitFor(AboutActivity.class, 2000);
    }

    @Test
    public void helpPageBridgeRoutesEachCallToItsWork() throws Exception {
        View help = helpPage();
        WebView web = help.findViewById(R.id.webView);
        InJavaScript bridge = (InJavaScript) shadowOf(web).getJavascriptInterface("android");

        fromPage(() -> bridge.fdEmailMe("complaint@feedback.example"));
        assertEquals("mailto:complaint@feedback.example", host.started(Intent.ACTION_SENDTO).getDataString());
        fromPage(() -> bridge.fdCallMe("4000000001"));
        assertEquals("tel:4000000001", host.started(Intent.ACTION_DIAL).getDataString());
        fromPage(() -> bridge.webviewCallMe("4000000002"));
        assertEquals("tel:4000000002", host.started(Intent.ACTION_DIAL).getDataString());

        fromPage(() -> bridge.readMoreJump(PAGE + "services-flow.html"));
        HelpWebViewActivity flow = host.waitFor(HelpWebViewActivity.class, 2000);
        assertEquals("服务流程", flow.getIntent().getStringExtra("titleName"));
        assertEquals(PAGE + "services-flow.html", flow.getIntent().getStringExtra("url"));
        host.back();
        host.waitFor(ForceMainActivity.class, 2000);

        fromPage(() -> bridge.webviewCallMyOrder("{\"item\":\"微信恢复\",\"url\":\"" + PAGE + "order.html\"}"));
        assertEquals("click", ShadowToast.getTextOfLatestToast());
        fromPage(bridge::reload);
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }

    @Test
    public void helpWebViewBridgeTellsOfFeedbackDialsAndOpensServiceForThePaidMobile() throws Exception {
        StubServer.start();
        HelpWebViewActivity page = host.start(new Intent(host.app(), HelpWebViewActivity.class)
                .putExtra("url", HttpServerProperties.WEB_SERVICE_STEP).putExtra("titleName", "服务流程"));
        WebView web = page.findViewById(R.id.web_view);
        HelpInJavaScript bridge = (HelpInJavaScript) shadowOf(web).getJavascriptInterface("android");

        fromPage(bridge::fdSubmited);
        assertEquals("反馈已提交", ShadowToast.getTextOfLatestToast());
        fromPage(() -> bridge.webviewCallMe("4000000003"));
        assertEquals("tel:4000000003", host.started(Intent.ACTION_DIAL).getDataString());
        fromPage(() -> bridge.getUserInfoAfterPaid("{\"mobile\":\"13800000001\"}"));
        host.waitFor(ContactServiceActivity.class, 2000);
        assertEquals("13800000001", PROFILE.getLoginMobileNumber());
        // The service screen asks for the order: its answer must come within this test.
        host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 5000);
    }
}
