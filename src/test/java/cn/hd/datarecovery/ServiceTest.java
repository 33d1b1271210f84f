package cn.hd.datarecovery;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

import cn.hd.datarecovery.force_activity.ForceMainActivity;
import cn.hd.fast.datarecovery.R;
import cn.hd.fast.datarecovery.wxapi.WXApiConsts;
import cn.hd.fast.datarecovery.wxapi.WXEntryActivity;
import cn.hd.recoverlibary.beans.PROFILE;
import cn.hd.stubserver.StubServer;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Buying the service, paying and signing in, each from the main screen, against the local server
 * (issue 9). The paid check stays in force: every payment ends unpaid; a paid user is made by
 * this test's own code.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws IOException {
        StubServer.start();
        // The user allows the phone-state permission when the app asks for it.
        shadowOf(host.app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void restartServer() throws IOException {
        StubServer.start();
    }

    @Test
    public void passedReviewOpensTheServiceScreen() {
        Activity service = openService();
        assertTrue(service instanceof PassBeforeActivity);
        assertTrue(AppHost.texts(service.getWindow().getDecorView()).contains("微信恢复"));
        assertTrue(PROFILE.isAppCheck());
    }

    @Test
    public void withoutReviewAnswerBookingEndsInSuccessAndDials() throws IOException {
        StubServer.stop();
        Activity unpass = openService();
        assertTrue(unpass instanceof UnPassActivity);
        type(unpass, R.id.cellPhone, "1380013800");
        unpass.findViewById(R.id.buttonView).performClick();
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        type(unpass, R.id.cellPhone, "13800138000");
        unpass.findViewById(R.id.buttonView).performClick();
        host.runUntil(() -> dialogText().contains("预约成功，请联系客服"), 10000);
        ShadowDialog.getLatestDialog().findViewById(R.id.rightButton).performClick();
        host.step();
        assertEquals("tel:10000000000", host.started(Intent.ACTION_DIAL).getDataString());
        assertTrue(unpass.isFinishing());
    }

    @Test
    public void bookingAnswerAfterARotationShowsNothingOnTheOldScreen() throws IOException {
        StubServer.stop();
        Activity unpass = openService();
        type(unpass, R.id.cellPhone, "13800138000");
        unpass.findViewById(R.id.buttonView).performClick();
        unpass.recreate();
        host.run(2500);
        assertFalse(dialogText().contains("预约成功，请联系客服"));
    }

    @Test
    public void passActivityLogsInInlineAndAlipayEndsUnpaid() {
        openService().findViewById(R.id.booking).performClick();
        Activity pass = host.waitFor(PassActivity.class, 5000);
        host.runUntil(() -> !PROFILE.getMyCookie().isEmpty(), 10000);
        pass.findViewById(R.id.selectView1).performClick();
        type(pass, R.id.userPhone, "13800138000");
        pass.findViewById(R.id.btn_get_verification_code).performClick();
        host.run(300);
        assertFalse(dialogText().contains("获取验证码失败"));
        type(pass, R.id.et_verification_code, "2468");
        pass.findViewById(R.id.payButton).performClick();
        host.runUntil(() -> dialogText().contains("请选择支付方式"), 10000);
        assertTrue(PROFILE.isLogin());
        assertEquals("13800138000", PROFILE.getLoginMobileNumber());
        ShadowDialog.getLatestDialog().findViewById(R.id.aliyPay).performClick();
        host.runUntil(() -> dialogText().contains("支付失败"), 10000);
        assertFalse(PROFILE.isAuth());
    }

    @Test
    public void passActivityBindsAQqUsersPhoneWithItsSmsCode() {
        // Signed in with QQ: the stored login is the account's openid, no phone bound yet.
        PROFILE.putLogin(true);
        PROFILE.putBindMobile(false);
        PROFILE.putNumber("qq-openid-000000000002");
        openService().findViewById(R.id.booking).performClick();
        Activity pass = host.waitFor(PassActivity.class, 5000);
        host.runUntil(() -> !PROFILE.getMyCookie().isEmpty(), 10000);
        type(pass, R.id.userPhone, "13600002222");
        pass.findViewById(R.id.btn_get_verification_code).performClick();
        host.run(300);
        type(pass, R.id.et_verification_code, "2468");
        pass.findViewById(R.id.payButton).performClick();
        host.runUntil(() -> dialogText().contains("请选择支付方式"), 10000);
    }

    @Test
    public void bindMobileStoresTheLoginAndRefusesQqAndWechat() {
        Activity main = host.start(new Intent(host.app(), ForceMainActivity.class));
        main.findViewById(R.id.buyView).performClick();
        main.findViewById(R.id.loginImage).performClick();
        Activity bind = host.waitFor(BindMobileActivity.class, 5000);
        bind.findViewById(R.id.qq_login).performClick();
        assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast());
        bind.findViewById(R.id.wx_login).performClick();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        login(bind, "13912345678");
        assertTrue(PROFILE.isLogin());
        assertTrue(PROFILE.isBandMobile());
        assertFalse(PROFILE.isAuth());
        assertEquals("13912345678", PROFILE.getLoginMobileNumber());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick();
        host.step();
        assertTrue(bind.isFinishing());
    }

    @Test
    public void wechatSignInTakesEachAnswerWechatSends() {
        WXApiConsts.getInstance().initWXAction(host.app(), "wx-app-id");
        ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class,
                wechatAnswer(BaseResp.ErrCode.ERR_OK, "code-1")).setup();
        // A second answer to the same screen: the user cancelled in WeChat.
        entry.newIntent(wechatAnswer(BaseResp.ErrCode.ERR_USER_CANCEL, null));
        assertTrue(entry.get().isFinishing());
        host.runUntil(() -> ShadowToast.shownToastCount() > 0, 10000);
        host.run(500);
        // The server refused the first code once; the cancel sent no code.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buyActivityChecksOutAndBothPayWaysEndUnpaid() {
        PROFILE.putLogin(true);
        PROFILE.putNumber("13800138000");
        // Set paid by the test: the pay-status check on the main screen stores the server's unpaid.
        PROFILE.putAuth(true);
        Activity main = host.start(new Intent(host.app(), ForceMainActivity.class));
        AppHost.click(main.getWindow().getDecorView(), "自助恢复");
        host.waitFor(MainActivity.class, 5000).findViewById(R.id.buy).performClick();
        Activity buy = host.waitFor(BuyActivity.class, 5000);
        assertFalse(PROFILE.isAuth());
        buy.findViewById(R.id.setThree).performClick();
        buy.findViewById(R.id.btn_pay).performClick();
        Activity checkOut = host.waitFor(CheckOutActivity.class, 5000);
        List<String> texts = AppHost.texts(checkOut.getWindow().getDecorView());
        assertTrue(texts.contains("数据恢复三件套 联系电话4000000000"));
        assertTrue(texts.contains("¥256.00"));

        checkOut.findViewById(R.id.btn_pay).performClick();
        assertTrue(dialogText().contains("请选择一种支付方式"));
        for (int way : new int[]{R.id.rl_ali, R.id.rl_wx}) {
            ShadowDialog.getLatestDialog().dismiss();
            checkOut.findViewById(way).performClick();
            checkOut.findViewById(R.id.btn_pay).performClick();
            host.runUntil(() -> dialogText().contains("支付失败"), 10000);
        }
        assertFalse(PROFILE.isAuth());
    }

    @Test
    public void paidUserSeesTheOrderOrBindsAPhoneFirst() {
        makePaid(true);
        PROFILE.putInfoOrderNum("201901010001");
        PROFILE.putInfoPayType("1");
        Activity service = openService();
        assertTrue(service instanceof ContactServiceActivity);
        assertEquals("201901010001", text(service, R.id.orderNum));
        assertEquals("支付宝支付", text(service, R.id.payWay));
        host.back();

        // Signed in with QQ: the stored login is the account's openid, no phone bound yet.
        PROFILE.putBindMobile(false);
        PROFILE.putNumber("qq-openid-000000000001");
        Activity bind = openService();
        assertTrue(bind instanceof WeiChatPayResult);
        login(bind, "13700001111");
        assertEquals("13700001111", PROFILE.getLoginMobileNumber());
        assertTrue(PROFILE.isBandMobile());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick();
        host.waitFor(ContactServiceActivity.class, 5000);
    }

    @Test
    public void failedPayStatusCheckIsShownOnTheMainScreen() throws IOException {
        PROFILE.putLogin(true);
        PROFILE.putNumber("13800138000");
        Activity main = host.start(new Intent(host.app(), ForceMainActivity.class));
        AppHost.click(main.getWindow().getDecorView(), "自助恢复");
        Activity mainActivity = host.waitFor(MainActivity.class, 5000);
        StubServer.stop();
        mainActivity.findViewById(R.id.buy).performClick();
        host.runUntil(() -> "网络请求失败!".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertTrue(host.current() instanceof MainActivity);
    }

    @Test
    public void loginFieldsAreChecked() throws IOException {
        Activity bind = host.start(new Intent(host.app(), BindMobileActivity.class));
        host.runUntil(() -> !PROFILE.getMyCookie().isEmpty(), 10000);
        String captcha = PROFILE.getMyCookie().replaceAll("\\D", "");
        String[][] cases = {
                // number, picture code, SMS code, what is said
                {"", captcha, "1234", "手机号码不能为空"},
                {"23800138000", captcha, "1234", "手机号码格式错误"},
                {"13800138000", captcha, "", "验证码不能为空"},
                {"13800138000", captcha, "123", "验证码格式错误"},
                {"13800138000", "12", "1234", "图片验证码错误"},
        };
        for (String[] c : cases) {
            type(bind, R.id.et_number, c[0]);
            type(bind, R.id.et_img_code, c[1]);
            type(bind, R.id.et_verification_code, c[2]);
            bind.findViewById(R.id.btn_login).performClick();
            assertEquals(c[3], c[3], lastDialogMessage());
        }
        type(bind, R.id.et_img_code, captcha.equals("0000") ? "1111" : "0000");
        bind.findViewById(R.id.btn_get_verification_code).performClick();
        assertEquals("图片验证码错误", lastDialogMessage());
        type(bind, R.id.et_img_code, captcha);
        ((CheckBox) bind.findViewById(R.id.cb_protocol)).setChecked(false);
        bind.findViewById(R.id.btn_login).performClick();
        assertEquals("请先阅读并同意用户协议", lastDialogMessage());

        ((CheckBox) bind.findViewById(R.id.cb_protocol)).setChecked(true);
        StubServer.stop();
        bind.findViewById(R.id.btn_login).performClick();
        host.runUntil(() -> "绑定失败，请稍后重试".equals(lastDialogMessage()), 10000);
        assertFalse(PROFILE.isLogin());
    }

    /** The main screen's service tab, first service of the second grid; the screen it opens. */
    private Activity openService() {
        Activity main = host.current() instanceof ForceMainActivity ? host.current()
                : host.start(new Intent(host.app(), ForceMainActivity.class));
        main.findViewById(R.id.buyView).performClick();
        GridView grid = (GridView) main.findViewById(R.id.gridview2);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        host.runUntil(() -> host.current() != main, 5000);
        host.run(200);
        return host.current();
    }

    /** Signs in on the bind screen with the picture code the server set and an SMS code. */
    private void login(Activity bind, String number) {
        host.runUntil(() -> !PROFILE.getMyCookie().isEmpty(), 10000);
        type(bind, R.id.et_number, number);
        type(bind, R.id.et_img_code, PROFILE.getMyCookie().replaceAll("\\D", ""));
        bind.findViewById(R.id.btn_get_verification_code).performClick();
        host.run(300);
        type(bind, R.id.et_verification_code, "135790");
        bind.findViewById(R.id.btn_login).performClick();
        host.runUntil(() -> dialogText().contains("绑定成功"), 10000);
    }

    /** A user signed in and paid earlier, set by the test; the review passed. */
    private void makePaid(boolean phoneBound) {
        PROFILE.putAppCheck(true);
        PROFILE.putLogin(true);
        PROFILE.putAuth(true);
        PROFILE.putBindMobile(phoneBound);
        PROFILE.putNumber("13800138000");
    }

    /** WeChat's answer to the sign-in request, as its SDK's channel hands it to WXEntryActivity. */
    private Intent wechatAnswer(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = host.app().getPackageName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.send(host.app(), args);
        // A copy: the SDK sends through one PendingIntent, whose intent the next answer updates.
        return new Intent(shadowOf(host.app()).getNextStartedActivity());
    }

    private void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String dialogText() {
        host.step();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : AppHost.texts(dialog.getWindow().getDecorView()).toString();
    }

    /** The message of the latest tip dialog (title, message, button). */
    private String lastDialogMessage() {
        host.step();
        List<String> texts = AppHost.dialogTexts();
        return texts.size() > 1 ? texts.get(1) : "";
    }
}
