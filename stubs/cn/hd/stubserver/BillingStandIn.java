/*
 * Stand-in for the billing side of the app's server: payments are not rebuilt, and it always
 * answers unpaid, whatever the request. The pay status is auth 0, there is no paid order, and an
 * order search never answers "success". The Alipay order string and the WeChat prepay data it hands
 * out are built from the request (the WeChat app id from the settings); no payment completes with
 * them.
 */
package cn.hd.stubserver;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.UUID;

import static cn.hd.stubserver.StubServer.json;

final class BillingStandIn {

    private final Properties settings;
    private final AppService app;

    BillingStandIn(Properties settings, AppService app) {
        this.settings = settings;
        this.app = app;
    }

    /**
     * ver2/checkPayStatus/{mobileNumber}/{product_id}/{device_id}: {"auth":0,"msg":"未支付"}.
     */
    void checkPayStatus(StubServer.Request request) throws IOException {
        request.json(json("auth", 0, "msg", "未支付"));
    }

    /**
     * ver2/getUserPaidOrderInfo/{product_id}/{mobileNumber}/{device_id}: code 0, no paid order.
     */
    void paidOrderInfo(StubServer.Request request) throws IOException {
        request.json(json("code", 0, "msg", "没有已支付的订单"));
    }

    /**
     * ver2/app/paywithAlipay/{appName}/{price}/{appVersion}/{mobileNumber}/{appId}/{device_id}/{json}/{productOrderID}:
     * {"msg":"success","responseData":"out_trade_no=...&total_amount=...&subject=...&timestamp=..."}.
     */
    void alipay(StubServer.Request request) throws IOException {
        String orderId = request.segment(7);
        if (orderId.isEmpty()) {
            request.json(json("msg", "缺少订单号"));
            return;
        }
        String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        request.json(json("msg", "success", "responseData", "out_trade_no=" + orderId
                + "&total_amount=" + request.segment(1) + "&subject=" + request.segment(0)
                + "&timestamp=" + timestamp));
    }

    /**
     * ver2/app/paywithWeixin/... (the same segments as Alipay's): {"code":1,"msg":"success",
     * "responseData":{appid, partnerid, prepayid, noncestr, timestamp, package, sign}}, the app id
     * being the setting appid.<appId>.2 (WeChat) and the sign empty (a stand-in holds no merchant
     * key); code 0 without an app id or an order id.
     */
    void weixin(StubServer.Request request) throws IOException {
        String appId = settings.getProperty("appid." + request.segment(4) + ".2", "");
        String orderId = request.segment(7);
        if (appId.isEmpty() || orderId.isEmpty()) {
            request.json(json("code", 0, "msg", "获取预支付订单失败"));
            return;
        }
        String partnerId = settings.getProperty("wechat.partnerid");
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String prepayId = "wx" + orderId;
        request.json(json("code", 1, "msg", "success", "responseData", json("appid", appId,
                "partnerid", partnerId, "prepayid", prepayId, "noncestr", nonce, "timestamp", timestamp,
                "package", "Sign=WXPay", "sign", "")));
    }

    /**
     * ver2/searchOrder/{out_trade_no}: never "success"; "未支付" for an order the server added,
     * "订单不存在" for any other.
     */
    void searchOrder(StubServer.Request request) throws IOException {
        boolean known = app.orders.containsKey(request.segment(0));
        request.json(json("code", 0, "msg", known ? "未支付" : "订单不存在"));
    }
}
