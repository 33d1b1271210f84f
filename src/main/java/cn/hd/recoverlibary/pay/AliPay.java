/*
 * Runs an Alipay payment in three stages: it asks the server for a signed order string, hands that
 * string to the Alipay SDK's PayTask, then polls the server until the order is reported paid. pay
 * starts the chain through getOrderInfo. Its subscriber runs on an io thread and calls the
 * blocking requestAliPay there. The SDK result goes back through handler, which extracts
 * out_trade_no with PayResult and starts verifyPayResult. Both HTTP calls go through one Retrofit
 * service built in the constructor, which attaches a Cookie header to each request, and the
 * outcome reaches the caller only through CallBack as onComplete or onFail with a message.
 */
package cn.hd.recoverlibary.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.hd.recoverlibary.beans.PROFILE;

import com.alipay.sdk.app.PayTask;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 支付宝支付
 *
 */
public class AliPay {

    /**
     * Retrofit proxy for both server endpoints, created once in the constructor and shared by the
     * order fetch and the polling.
     */
    private PayService service;
    /**
     * Used to build PayTask and the ProgressDialog, so it must stay a live Activity for the whole
     * flow.
     */
    private Activity context;
    private Retrofit retrofit;
    private CallBack callBack;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs AliPay, so
     * construction on a thread without a Looper fails. handleMessage, and so verifyPayResult and
     * its ProgressDialog, run on that thread after requestAliPay posts from an io thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is the map returned by payV2 in requestAliPay. PayResult reads resultStatus,
            // result and memo from it, and takes the order number from the JSON in result.
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String out_trader_id = payResult.getOut_trader_id();
            // Only the presence of an out_trade_no is checked here, not resultStatus, and the
            // server poll decides the outcome. A null map, or a result that isn't the expected
            // JSON, leaves the id null and ends in onFail.
            if (!TextUtils.isEmpty(out_trader_id)) {
                verifyPayResult(out_trader_id);
            } else {
                callBack.onFail("支付失败");
            }
        }
    };


    /**
     * Entry point. All work is asynchronous and the result comes back through callBack.
     * getOrderInfo packs time, auth and reserve into one JSON path segment, and the other values
     * become separate URL segments.
     */
    public void pay(String appName,
                    String price,
                    String appVersion,
                    String mobileNumber,
                    String appId,
                    String deviceId,
                    String time,
                    String auth,
                    String reserve,
                    String productOrderID) {
        getOrderInfo(appName,
                price,
                appVersion,
                mobileNumber,
                appId,
                deviceId,
                time,
                auth,
                reserve,
                productOrderID);

    }

    /**
     * Last value seen by the poll in verifyPayResult. Its onNext writes it, and its onCompleted
     * reads it and resets it to false, so each verification starts from false.
     */
    boolean isSuccess = false;

    /**
     * 验证订单支付结果
     */
    private void verifyPayResult(String trade_id) {
        // Shown before polling starts and dismissed in both onCompleted and onError.
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle("提示");
        dialog.setMessage("检查支付结果");
        dialog.show();
        // Polling stops at the first true or after five answers, whichever comes first: take(5)
        // caps the count, and takeUntil passes a true through and then completes. For answers
        // false, false, true, it ends after three requests with the field set true. Five falses
        // end after the fifth request, with four 2-second delays between them, and leave the field
        // false.
        service.verifyPayResult(trade_id)
                .repeatWhen(new Func1<Observable<? extends Void>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Void> observable) {
                        return observable.delay(2, TimeUnit.SECONDS);
                    }
                })
                .flatMap(new Func1<String, Observable<Boolean>>() {

                    @Override
                    public Observable<Boolean> call(String result) {
                        // Maps one response to a flag. It is true only when the body parses as
                        // JSON with msg exactly "success" (case-sensitive). An empty body,
                        // unparsable JSON or a missing msg key all give false.
                        boolean isSuccess = false;
                        if (!TextUtils.isEmpty(result)) {
                            String msg = null;
                            try {
                                msg = new JSONObject(result).getString("msg");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (!TextUtils.isEmpty(msg) && TextUtils.equals("success", msg)) {
                                isSuccess = true;
                            } else {
                                isSuccess = false;
                            }
                        }
                        return Observable.just(isSuccess);
                    }
                })
                .take(5)
                .takeUntil(new Func1<Boolean, Boolean>() {

                    @Override
                    public Boolean call(Boolean aBoolean) {
                        // Returning the value itself makes the first true the last item emitted.
                        return aBoolean;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        // Runs on the main thread because of observeOn. It reports from the last
                        // onNext value, so a chain that emitted nothing reports failure.
                        if (isSuccess) {
                            callBack.onComplete();
                        } else {
                            callBack.onFail("支付失败");
                        }
                        isSuccess = false;
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dialog.dismiss();
                        callBack.onFail("支付出错");
                    }

                    @Override
                    public void onNext(Boolean isSuccess) {
                        // Writes the outer field, not the parameter, for onCompleted to read.
                        AliPay.this.isSuccess = isSuccess;
                    }
                });
    }

    /**
     * 请求支付宝支付
     *
     * @param orderInfo
     */
    private void requestAliPay(Activity context, String orderInfo) {
        // payV2 blocks until the user finishes or leaves the Alipay screen, so it must not run on
        // the main thread; getOrderInfo calls it from an io thread. The argument true lets the SDK
        // show its own loading view.
        PayTask task = new PayTask(context);
        Map<String, String> result = task.payV2(orderInfo, true);
        Message message = new Message();
        message.what = 0;
        message.obj = result;
        // Hands the result map to handler, moving further processing to the thread that created
        // this AliPay.
        handler.sendMessage(message);
    }

    private void getOrderInfo(
            String appName,
            String price,
            String appVersion,
            String mobileNumber,
            String appId,
            String deviceId,
            String time,
            String auth,
            String reserve,
            String productOrderID
    ) {
        // time, auth and reserve travel as one JSON object in the {json} path segment, and the key
        // for reserve is "Reserve". org.json's put with a null value removes the key, so a null
        // argument is simply left out.
        JSONObject jsonPara = new JSONObject();
        try {
            jsonPara.put("time", time);
            jsonPara.put("auth", auth);
            jsonPara.put("Reserve", reserve);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The response string is parsed into OrderInfoResult on an io thread, and observeOn(io)
        // keeps onNext there too, which lets requestAliPay block. onError and the failure branch
        // of onNext also call callBack on that io thread, not the main thread.
        service.getOrderInfo(appName,
                price,
                appVersion,
                mobileNumber,
                appId,
                deviceId,
                jsonPara.toString(),
                productOrderID)
                .map(new Func1<String, OrderInfoResult>() {
                    @Override
                    public OrderInfoResult call(String payResult) {
                        OrderInfoResult result = new OrderInfoResult();
                        result.init(payResult);
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<OrderInfoResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onFail("获取订单失败!");
                    }

                    @Override
                    public void onNext(OrderInfoResult orderInfoResult) {
                        if (orderInfoResult.isSuccess) {
                            // orderInfoStr is the responseData string with &amp; already turned
                            // into &, passed to the SDK as is.
                            requestAliPay(context, orderInfoResult.orderInfoStr);
                        } else {
                            callBack.onFail("获取订单失败");
                        }
                    }
                });
    }

    /**
     * The interceptor calls PROFILE.getMyCookie() at each request, so a cookie changed after
     * construction is still sent.
     */
    public AliPay(Activity context, CallBack callBack) {
        this.context = context;
        //添加请求头信息
        final OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request()
                                .newBuilder()
                                .addHeader(
                                        "Cookie",
                                        PROFILE.getMyCookie())
                                .build();
                        return chain.proceed(request);
                    }
                })
                .build();
        // Scalars is added before Gson, so the String return types of PayService get the raw body
        // instead of a Gson parse.
        retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl("https://api.recovery.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
        service = retrofit.create(PayService.class);
        this.callBack = callBack;
    }

    public interface PayService {
        @GET("ver2/app/paywithAlipay/" +
                "{appName}/" +
                "{price}/" +
                "{appVersion}/" +
                "{mobileNumber}/" +
                "{appId}/" +
                "{device_id}/" +
                "{json}/" +
                "{productOrderID}")
        Observable<String> getOrderInfo(@Path("appName") String appName,
                                        @Path("price") String price,
                                        @Path("appVersion") String appVersion,
                                        @Path("mobileNumber") String mobileNumber,
                                        @Path("appId") String appId,
                                        @Path("device_id") String deviceId,
                                        @Path("json") String json,
                                        @Path("productOrderID") String productOrderID
        );

        /**
         * Polled by verifyPayResult with the out_trade_no taken from the SDK result.
         */
        @GET("ver2/searchOrder/{out_trade_no}")
        Observable<String> verifyPayResult(@Path("out_trade_no") String out_trade_no);
    }

    /**
     * 获取成功订单信息
     */
    class OrderInfoResult {

        /**
         * Keys read from the order response. msg must equal "success" before responseData is taken
         * as the order string.
         */
        private final static String PARAM_ORDER_INFO = "responseData";
        private final static String PARAM_ORDER_MSG = "msg";
        private final static String PARAM_VALUE_SUCCESS = "success";

        /**
         * Stays false unless init read msg as "success" and then read responseData without error.
         */
        boolean isSuccess = false;
        String orderInfoStr;
        String msg;
        Map<String, String> orderInfo;

        void init(String jsonStr) {
            // Turning &amp; back into & before parsing keeps the separators intact, both for the
            // order string passed to payV2 and for the split in genOrdInfo.
            jsonStr = jsonStr.replaceAll("&amp;", "&");
            // Any JSONException leaves isSuccess false, for example a non-JSON body or a missing
            // msg or responseData key. getOrderInfo then reports "获取订单失败".
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                msg = jsonObject.getString(PARAM_ORDER_MSG);
                if (PARAM_VALUE_SUCCESS.equals(msg)) {
                    orderInfoStr = jsonObject.getString(PARAM_ORDER_INFO);
                    // requestAliPay receives orderInfoStr itself, and genOrdInfo builds a separate
                    // key/value view of it.
                    orderInfo = genOrdInfo(orderInfoStr);
                    isSuccess = true;
                } else {
                    isSuccess = false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                isSuccess = false;
            }
        }


        /**
         * 解析订单信息
         */
        private Map<String, String> genOrdInfo(String orderInfoStr) {
            // Splits a query-style string into a map, dropping pairs that don't split into exactly
            // two parts on =. For "a=1&b=&c=x=y" only a=1 is kept, since "b=" yields one part and
            // "c=x=y" three. A repeated key keeps its last value, and null or empty input returns
            // null, not an empty map.
            Map<String, String> orderInfo = null;
            if (!TextUtils.isEmpty(orderInfoStr)) {
                orderInfo = new HashMap<>();
                String[] split_params = orderInfoStr.split("&");
                for (String split_param : split_params) {
                    String[] split_key_value = split_param.split("=");
                    if (split_key_value.length == 2) {
                        orderInfo.put(split_key_value[0], split_key_value[1]);
                    }
                }
            }
            return orderInfo;
        }
    }


    /**
     * Built from the map returned by payV2, taking only the keys resultStatus, result and memo.
     */
    class PayResult {
        private String resultStatus;
        private String result;
        private String memo;
        private PayResponse payResponse;
        private String out_trader_id;

        public PayResult(Map<String, String> rawResult) {
            if (rawResult != null) {
                for (String key : rawResult.keySet()) {
                }

                for (String key : rawResult.keySet()) {
                    if (TextUtils.equals(key, "resultStatus")) {
                        resultStatus = rawResult.get(key);
                    } else if (TextUtils.equals(key, "result")) {
                        result = rawResult.get(key);
                        try {
                            // result holds JSON, and out_trade_no is read from its
                            // alipay_trade_app_pay_response object. If that fails, the id stays
                            // null and the handler reports failure.
                            out_trader_id = new JSONObject(result).getJSONObject("alipay_trade_app_pay_response").getString("out_trade_no");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (TextUtils.equals(key, "memo")) {
                        memo = rawResult.get(key);
                    }
                }
            }
        }

        @Override
        public String toString() {
            return "resultStatus={" + resultStatus + "};memo={" +
                    memo + "};result={" + result + "}";
        }

        public String getOut_trader_id() {
            return out_trader_id;
        }

        public String getResultStatus() {
            return resultStatus;
        }

        public String getMemo() {
            return memo;
        }

        public String getResult() {
            return result;
        }

        public PayResponse getPayResponse() {
            return payResponse;
        }
    }

    /**
     * Plain holder for the fields of a trade response, with a toString listing each one.
     */
    class PayResponse {
        String code;
        String msg;
        String app_id;
        String auth_app_id;
        String charset;
        String timestamp;
        String total_amount;
        String trade_no;
        String seller_id;
        String out_trade_no;

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public String getApp_id() {
            return app_id;
        }

        public String getAuth_app_id() {
            return auth_app_id;
        }

        public String getCharset() {
            return charset;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public String getTrade_no() {
            return trade_no;
        }

        public String getSeller_id() {
            return seller_id;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public void setAuth_app_id(String auth_app_id) {
            this.auth_app_id = auth_app_id;
        }

        public void setCharset(String charset) {
            this.charset = charset;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public void setTotal_amount(String total_amount) {
            this.total_amount = total_amount;
        }

        public void setTrade_no(String trade_no) {
            this.trade_no = trade_no;
        }

        public void setSeller_id(String seller_id) {
            this.seller_id = seller_id;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }

        @Override
        public String toString() {
            return "PayResponse{" +
                    "code='" + code + '\'' +
                    ", msg='" + msg + '\'' +
                    ", app_id='" + app_id + '\'' +
                    ", auth_app_id='" + auth_app_id + '\'' +
                    ", charset='" + charset + '\'' +
                    ", timestamp='" + timestamp + '\'' +
                    ", total_amount='" + total_amount + '\'' +
                    ", trade_no='" + trade_no + '\'' +
                    ", seller_id='" + seller_id + '\'' +
                    ", out_trade_no='" + out_trade_no + '\'' +
                    '}';
        }
    }

    /**
     * onComplete fires only after the poll confirms payment. onFail carries a short Chinese
     * message naming the stage that failed.
     */
    public interface CallBack {
        void onComplete();

        void onFail(String msg);
    }
}
