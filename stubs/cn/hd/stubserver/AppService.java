/*
 * The app's own server work, done for real from each request: adding an order (ver2/addOrder),
 * keeping feedback (ver2/addFeedback), and answering the app ids (ver2/getAPPID) and the store's
 * review switch (wap_pay/api/app_status_check) from server.properties. Orders and feedback are
 * kept in memory while the server runs.
 */
package cn.hd.stubserver;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import static cn.hd.stubserver.StubServer.json;

final class AppService {

    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    private final Properties settings;
    /**
     * Order id -> the fields it was added with (mobileNumber, product_id, device_id).
     */
    final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
    final List<Map<String, String>> feedback = new CopyOnWriteArrayList<>();

    AppService(Properties settings) {
        this.settings = settings;
    }

    /**
     * Fields mobileNumber, product_id, device_id (form or query). Answers a new order id each time:
     * {"code":1,"msg":"success","responseData":{"order_num":"<id>"}}; without a buyer's number or a
     * product, code 0 and the reason.
     */
    void addOrder(StubServer.Request request) throws IOException {
        if (request.param("mobileNumber").isEmpty()) {
            request.json(json("code", 0, "msg", "请先登录"));
        } else if (request.param("product_id").isEmpty()) {
            request.json(json("code", 0, "msg", "缺少产品"));
        } else {
            String id = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                    + String.format("%04d", SEQUENCE.incrementAndGet() % 10000);
            orders.put(id, request.params());
            request.json(json("code", 1, "msg", "success", "responseData", json("order_num", id)));
        }
    }

    /**
     * Form fields product_id, username, device_id, feedback, qqStr, productStr, orderNumStr. Kept
     * and answered {"code":1,...}; without feedback text, code 0 and the reason.
     */
    void addFeedback(StubServer.Request request) throws IOException {
        if (request.param("feedback").trim().isEmpty()) {
            request.json(json("code", 0, "msg", "请描述您遇到的问题"));
        } else {
            feedback.add(request.params());
            request.json(json("code", 1, "msg", "提交成功"));
        }
    }

    /**
     * ver2/getAPPID/{product_id}/{auth_type}: the setting appid.<product_id>.<auth_type>, as
     * {"code":1,"msg":"success","responseData":{"appid":"<id>"}}; code 0 when there is none.
     */
    void appId(StubServer.Request request) throws IOException {
        String appId = settings.getProperty("appid." + request.segment(0) + "." + request.segment(1), "");
        if (appId.isEmpty()) {
            request.json(json("code", 0, "msg", "没有该应用"));
        } else {
            request.json(json("code", 1, "msg", "success", "responseData", json("appid", appId)));
        }
    }

    /**
     * ?app_info=...: the setting app_status as a bare integer (0: review passed); HTTP 400 without
     * app_info.
     */
    void appStatus(StubServer.Request request) throws IOException {
        if (request.param("app_info").isEmpty()) {
            request.send(400, "text/plain", new byte[0]);
        } else {
            request.text(settings.getProperty("app_status"));
        }
    }
}
