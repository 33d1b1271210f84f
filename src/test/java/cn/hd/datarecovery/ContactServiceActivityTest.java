package cn.hd.datarecovery;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.hd.fast.datarecovery.R;
import cn.hd.recoverlibary.beans.PROFILE;
import cn.hd.stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ContactServiceActivityTest {
    private final AppHost host = new AppHost();

    @Test
    public void paidUserSeesTheOrderAndDialsChatsOnQqAndOpensTheOnlineChat() {
        // A paid user's order, as the server gave it on an earlier visit: set by the test alone.
        PROFILE.putLogin(true);
        PROFILE.putAuth(true);
        PROFILE.putInfoOrderNum("202401011200000001");
        PROFILE.putInfoProduct("微信恢复");
        PROFILE.putInfoProductPrice("96.0");
        PROFILE.putInfoPayType("1");
        ContactServiceActivity service = host.start(new Intent(host.app(), ContactServiceActivity.class));
        List<String> texts = AppHost.texts(service.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("202401011200000001") && texts.contains("支付宝支付"));

        service.findViewById(R.id.clickKeFuAction).performClick();
        host.step();
        assertEquals("tel:4000000000", host.started(Intent.ACTION_DIAL).getDataString());
        service.findViewById(R.id.clickQQAction).performClick();
        host.step();
        assertTrue(host.started(Intent.ACTION_VIEW).getDataString().startsWith("mqqwpa://im/chat"));
        service.findViewById(R.id.clickOnLineAction).performClick();
        assertEquals("客服咨询：在线客服暂不可用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userWithoutPaidOrderIsToldSoAndTheScreenCloses() throws Exception {
        StubServer.start();
        PROFILE.putLogin(true);
        PROFILE.putNumber("13800000001");
        host.start(new Intent(host.app(), ContactServiceActivity.class));
        host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 5000);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals("没有已支付的订单", ((TextView) warning.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) warning).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.step();
        assertEquals(null, host.current());
    }
}
