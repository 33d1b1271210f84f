/*
 * Stand-in for the sign-in side of the app's server: the SMS gateway and the WeChat and QQ account
 * services are not rebuilt. It lets the code run and never reports a paid user (auth is always 0).
 * The captcha is four digits drawn as a PNG, handed over in the cookie the app reads it from; no
 * SMS is ever sent; login and binding accept any mobile number with a code of four or more
 * characters.
 * WeChat login is refused (no WeChat server to trade its code with); QQ login signs the request's
 * openid in, unpaid, with the phone bound to it if any. Bindings are kept in memory.
 */
package cn.hd.stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import static cn.hd.stubserver.StubServer.json;

final class SignInStandIn {

    private static final String CAPTCHA_COOKIE = "verify_code";
    private static final String MOBILE = "1\\d{10}";
    /**
     * Seven-segment digits: bit 0..6 = top, upper right, lower right, bottom, lower left,
     * upper left, middle.
     */
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    private final Random random = new SecureRandom();
    /**
     * openid -> the mobile number bound to it.
     */
    private final Map<String, String> bindings = new ConcurrentHashMap<>();

    /**
     * ver2/verify: a PNG of four digits, which the cookie verify_code carries.
     */
    void captcha(StubServer.Request request) throws IOException {
        String code = String.format("%04d", random.nextInt(10000));
        BufferedImage image = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xEEF2F7));
        g.fillRect(0, 0, 120, 40);
        g.setColor(new Color(0x1F3A93));
        for (int i = 0; i < 4; i++) {
            int bits = SEGMENTS[code.charAt(i) - '0'];
            int x = 10 + i * 28;
            int y = 6 + random.nextInt(5);
            int[][] rects = {{x, y, 16, 4}, {x + 12, y, 4, 14}, {x + 12, y + 14, 4, 14}, {x, y + 24, 16, 4},
                    {x, y + 14, 4, 14}, {x, y, 4, 14}, {x, y + 12, 16, 4}};
            for (int s = 0; s < 7; s++) {
                if ((bits >> s & 1) != 0) {
                    g.fillRect(rects[s][0], rects[s][1], rects[s][2], rects[s][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        request.setCookie(CAPTCHA_COOKIE, code);
        request.send(200, "image/png", png.toByteArray());
    }

    /**
     * ver2/getSMS/{number}/{app_name}/{img_verify_code}/{app_code}/{device_id}: "success" when the
     * number is a mobile number and the image code is the one in the request's captcha cookie,
     * else "fail". No SMS is sent.
     */
    void smsCode(StubServer.Request request) throws IOException {
        String captcha = request.cookie(CAPTCHA_COOKIE);
        boolean ok = request.segment(0).matches(MOBILE) && !captcha.isEmpty()
                && captcha.equals(request.segment(2));
        request.text(ok ? "success" : "fail");
    }

    /**
     * ver2/login/{number}/{app_name}/{verify_code}/{app_code}/{device_id}:
     * {"msg":"success","auth":0} for a mobile number and a code of four or more characters, else
     * {"msg":"fail","auth":0}.
     */
    void login(StubServer.Request request) throws IOException {
        boolean ok = request.segment(0).matches(MOBILE) && request.segment(2).length() >= 4;
        request.json(json("msg", ok ? "success" : "fail", "auth", 0));
    }

    /**
     * ver2/AuthLogin/{product_id}/{auth_type}/{device_id}/{code}: code 0, refused.
     */
    void weixinLogin(StubServer.Request request) throws IOException {
        request.json(json("code", 0, "msg", "微信登录不可用"));
    }

    /**
     * ver2/AuthQQ/{product_id}/{device_id}/{openid}: {"code":1,"msg":"success","responseData":
     * {"msg":"success","auth":0,"mobile":<the bound number or "">,"product_price":""}}.
     */
    void qqLogin(StubServer.Request request) throws IOException {
        String mobile = bindings.get(request.segment(2));
        request.json(json("code", 1, "msg", "success", "responseData", json("msg", "success", "auth", 0,
                "mobile", mobile == null ? "" : mobile, "product_price", "")));
    }

    /**
     * ver2/bindMobile/{mobileNumber}/{openid}/{device_id}/{product_id}/{verify_code}: binds the
     * number to the openid, code 1; code 0 with "existed" when the number is bound already, or with
     * the reason when the number, the openid or the code is not valid.
     */
    synchronized void bindMobile(StubServer.Request request) throws IOException {
        String mobile = request.segment(0);
        String openId = request.segment(1);
        if (!mobile.matches(MOBILE) || openId.isEmpty() || request.segment(4).length() < 4) {
            request.json(json("code", 0, "msg", "绑定失败"));
        } else if (bindings.containsValue(mobile)) {
            request.json(json("code", 0, "msg", "existed"));
        } else {
            bindings.put(openId, mobile);
            request.json(json("code", 1, "msg", "绑定成功"));
        }
    }
}
