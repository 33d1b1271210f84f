package cn.hd.datarecovery;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.hd.datarecovery.force_activity.ForceMainActivity;
import cn.hd.fast.datarecovery.R;
import cn.hd.recoverlibary.beans.PROFILE;
import cn.hd.stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    private final AppHost host = new AppHost();

    private static void fill(FeedBackOnlineActivity form, String problem, String qq) {
        ((EditText) form.findViewById(R.id.oralProblem)).setText(problem);
        ((EditText) form.findViewById(R.id.qqNums)).setText(qq);
        form.findViewById(R.id.comfrimButton).performClick();
    }

    @Test
    public void complaintOffersPhoneMailAndTheOnlineFormAfterLoginWhichIsSent() throws Exception {
        StubServer.start();
        ForceMainActivity main = host.start(new Intent(host.app(), ForceMainActivity.class));
        main.findViewById(R.id.helpView).performClick();
        host.step();
        AppHost.click(main.getWindow().getDecorView(), "我要投诉");
        FeedBackActivity complaint = host.waitFor(FeedBackActivity.class, 2000);
        complaint.findViewById(R.id.telSend).performClick();
        host.step();
        assertEquals("tel:13800000000", host.started(Intent.ACTION_DIAL).getDataString());
        complaint.findViewById(R.id.mailSend).performClick();
        host.step();
        assertEquals("mailto:support@feedback.example", host.started(Intent.ACTION_SENDTO).getDataString());

        complaint.findViewById(R.id.onlineSend).performClick();
        BindMobileActivity signIn = host.waitFor(BindMobileActivity.class, 2000);
        PROFILE.putLogin(true);
        PROFILE.putNumber("13800000001");
        signIn.finish();
        host.waitFor(FeedBackActivity.class, 2000);
        complaint.findViewById(R.id.onlineSend).performClick();
        FeedBackOnlineActivity form = host.waitFor(FeedBackOnlineActivity.class, 2000);
        ((EditText) form.findViewById(R.id.orderNums)).setText("20240101000001");
        fill(form, "删掉的照片找不回来", "12345678");
        host.waitFor(FeedBackActivity.class, 5000);
        assertEquals("反馈已提交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlineFormRefusesAnEmptyProblemOrQqAndSendsNothing() {
        PROFILE.putLogin(true);
        FeedBackOnlineActivity form = host.start(new Intent(host.app(), FeedBackOnlineActivity.class));
        fill(form, " ", "12345678");
        assertEquals("请描述您遇到的问题", ShadowToast.getTextOfLatestToast());
        fill(form, "删掉的照片找不回来", "  ");
        assertEquals("请留下您的联系QQ", ShadowToast.getTextOfLatestToast());
        host.run(200);
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(form.isFinishing());
    }
}
