/*
 * Starts a WeChat payment. After checking that WeChat is installed, it fetches prepay data from
 * the server, parses it into a PrepayIDInfo and sends a PayReq through the WeChat SDK's IWXAPI.
 * getPrepayId's subscriber stores the parsed data in prepayIDInfo from onNext and consumes it in
 * callPayRequest from onCompleted, so parsing comes before the send decision. The class reports
 * failures through CallBack and calls closeDiaog just before handing over to WeChat, and clear
 * unregisters the app from the SDK.
 */
package cn.hd.recoverlibary.pay;

import android.content.Context;

import cn.hd.recoverlibary.beans.PROFILE;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 微信支付接口
 */
public class WeChatPay {

    private IWXAPI api;
    private CallBack callBack;
    /**
     * Shared between the subscriber's onNext, which fills it, and onCompleted, which sends it.
     * Reset to null at the start of each pay.
     */
    private PrepayIDInfo prepayIDInfo;

    public WeChatPay(Context context, final String WX_APP_ID, CallBack callBack) {
        // false turns off the SDK's signature check, and registerApp ties the API to WX_APP_ID
        // before any request is sent.
        api = WXAPIFactory.createWXAPI(context, WX_APP_ID,false);
        api.registerApp(WX_APP_ID);
        this.callBack = callBack;
    }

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
        // Without WeChat installed, the callback fails at once and no request is made.
        boolean isPaySupported = api.isWXAppInstalled();
        if (!isPaySupported) {
            callBack.onFail("微信未安装!");
        } else {
            // Clearing first means leftover prepay data from an earlier pay can't be sent if this
            // response fails to parse.
            prepayIDInfo = null;
            getPrepayId(appName,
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

    }

    private void callPayRequest() {
        // Ready only when form read all seven fields. If the server answered with a code other
        // than 1, parseOrderInfoResult has already called onFail with the server's msg, and this
        // branch calls it a second time. After an HTTP error onCompleted never runs, so onError's
        // single onFail is the only report.
        if (prepayIDInfo != null && prepayIDInfo.isReady()) {
            sendPayRequest(prepayIDInfo);
        } else {
            callBack.onFail("获取订单失败");
        }
    }

    /**
     * Copies each prepay field into the SDK request. extData is the default "app data", since
     * PrepayIDInfo has no setter for it.
     */
    private void sendPayRequest(PrepayIDInfo prepayIDInfo) {
        PayReq request = new PayReq();
        request.appId = prepayIDInfo.getAppId();
        request.partnerId = prepayIDInfo.getPartnerId();
        request.prepayId = prepayIDInfo.getPrepayId();
        request.nonceStr = prepayIDInfo.getNonceStr();
        request.timeStamp = prepayIDInfo.getTimeStamp();
        request.packageValue = prepayIDInfo.getPackageValue();
        request.sign = prepayIDInfo.getSign();
        request.extData = prepayIDInfo.getExtData();
        // The host closes its dialog before sendReq switches to the WeChat app.
        callBack.closeDiaog();
        api.sendReq(request);
    }

    private void getPrepayId(String appName,
                             String price,
                             String appVersion,
                             String mobileNumber,
                             String appId,
                             String deviceId,
                             String time,
                             String auth,
                             String reserve,
                             String productOrderID) {
        // time, auth and "Reserve" go into one JSON path segment, and put leaves out null values.
        JSONObject jsonPara = new JSONObject();
        try {
            jsonPara.put("time", time);
            jsonPara.put("auth", auth);
            jsonPara.put("Reserve", reserve);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A new OkHttpClient and Retrofit are built on every call, and the interceptor adds the
        // current PROFILE cookie to each request.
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
        // Only the scalars converter is registered, which is enough because getPrepayId returns
        // the raw body as a String.
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl("https://api.recovery.example/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create()).build();
        RequestServers servers = retrofit.create(RequestServers.class);
        // The request runs on io and results arrive on the main thread. onNext parses and
        // onCompleted sends, in that order on one thread.
        servers.getPrepayId(appName,
                price,
                appVersion,
                mobileNumber,
                appId,
                deviceId,
                jsonPara.toString(),
                productOrderID).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        callPayRequest();
                    }

                    @Override
                    public void onError(Throwable e) {
						e.printStackTrace();
                        callBack.onFail("获取预支付订单失败!");
                    }

                    @Override
                    public void onNext(String orderInfoResult) {
                        parseOrderInfoResult(orderInfoResult);
                    }
                });
    }

    /**
     * 解析订单信息
     *
     * @param info 结果
     */
    private void parseOrderInfoResult(String info) {
        try {
            JSONObject result = new JSONObject(info);
            // getInt also accepts a numeric string, so "1" counts as success just like 1. The
            // prepay fields come from the responseData object.
            if (result.getInt(PARAM_ERROR_CODE) == ERROR_CODE_SUCCESS) {
                JSONObject responseData = result.getJSONObject(PrepayIDInfo.TAG);
                prepayIDInfo = PrepayIDInfo.form(responseData);
            } else {
                callBack.onFail(result.getString(PARAM_ERROR_MSG));

            }
        } catch (JSONException e) {
            // A parse failure is only logged. prepayIDInfo stays as it was, null after pay, and
            // callPayRequest then reports failure.
            e.printStackTrace();
        }
    }

    /**
     * 微信支付Api
     */
    public interface RequestServers {
        @GET("ver2/app/paywithWeixin/" +
                "{appName}/" +
                "{price}/" +
                "{appVersion}/" +
                "{mobileNumber}/" +
                "{appId}/" +
                "{device_id}/" +
                "{json}/" +
                "{productOrderID}")
        Observable<String> getPrepayId(@Path("appName") String appName,
                                       @Path("price") String price,
                                       @Path("appVersion") String appVersion,
                                       @Path("mobileNumber") String mobileNumber,
                                       @Path("appId") String appId,
                                       @Path("device_id") String deviceId,
                                       @Path("json") String json,
                                       @Path("productOrderID") String productOrderID
        );
    }

    /**
     * Unregisters the app from the SDK and drops prepay data. api itself is kept, not rebuilt.
     */
    public void clear() {
        api.unregisterApp();
        prepayIDInfo = null;
    }

    /**
     * 预支付订单信息
     */
    public static class PrepayIDInfo {
        private String appId;
        private String partnerId;
        private String prepayId;
        private String nonceStr;
        private String timeStamp;
        private String sign;
        /**
         * Sent as extData in the PayReq; no setter or JSON key changes it.
         */
        private String extData = "app data";
        private String packageValue;
        /**
         * Set only by form after every field was read, and checked by callPayRequest before
         * sending.
         */
        private boolean isReady = false;

        public boolean isReady() {
            return isReady;
        }

        public void setIsReady(boolean isReady) {
            this.isReady = isReady;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public void setPackageValue(String packageValue) {
            this.packageValue = packageValue;
        }

        public String getAppId() {
            return appId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public String getSign() {
            return sign;
        }

        public String getExtData() {
            return extData;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setPartnerId(String partnerId) {
            this.partnerId = partnerId;
        }

        public void setPrepayId(String prepayId) {
            this.prepayId = prepayId;
        }

        public void setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
        }

        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        /**
         * Keys that form reads from the responseData object.
         */
        private final static String PARAM_APP_ID = "appid";
        private final static String PARAM_PARTNER_ID = "partnerid";
        private final static String PARAM_PREPAY_ID = "prepayid";
        private final static String PARAM_NONCE_STR = "noncestr";
        private final static String PARAM_TIME_STAMP = "timestamp";
        private final static String PARAM_SIGN = "sign";
        private final static String PARAM_PACKAGE = "package";

        /**
         * Key of the nested object holding the prepay fields in the server response.
         */
        private final static String TAG = "responseData";

        /**
         * Reads the fields in order and marks the object ready only if all succeed. A missing key
         * throws and leaves isReady false with the earlier fields set. Without "sign", for
         * example, appId through packageValue are filled, sign stays null and the object is not
         * sent.
         */
        static PrepayIDInfo form(JSONObject jsonObject) {
            PrepayIDInfo prepayIDInfo = new PrepayIDInfo();
            try {
                prepayIDInfo.setAppId(jsonObject.getString(PARAM_APP_ID));
                prepayIDInfo.setPartnerId(jsonObject.getString(PARAM_PARTNER_ID));
                prepayIDInfo.setPrepayId(jsonObject.getString(PARAM_PREPAY_ID));
                prepayIDInfo.setNonceStr(jsonObject.getString(PARAM_NONCE_STR));
                prepayIDInfo.setTimeStamp(jsonObject.getString(PARAM_TIME_STAMP));
                prepayIDInfo.setPackageValue(jsonObject.getString(PARAM_PACKAGE));
                prepayIDInfo.setSign(jsonObject.getString(PARAM_SIGN));
                prepayIDInfo.setIsReady(true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return prepayIDInfo;
        }

        @Override
        public String toString() {
            // Lists the seven server fields one per CRLF line and leaves out extData.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(appId).append("\r\n");
            stringBuilder.append(partnerId).append("\r\n");
            stringBuilder.append(prepayId).append("\r\n");
            stringBuilder.append(nonceStr).append("\r\n");
            stringBuilder.append(timeStamp).append("\r\n");
            stringBuilder.append(packageValue).append("\r\n");
            stringBuilder.append(sign).append("\r\n");

            return stringBuilder.toString();
        }
    }

    /**
     * Response envelope: an integer code of 1 means success; otherwise msg carries the error text
     * passed to onFail.
     */
    public static final String PARAM_ERROR_CODE = "code";
    public static final int ERROR_CODE_SUCCESS = 1;
    public static final String PARAM_ERROR_MSG = "msg";

    /**
     * closeDiaog is called just before the request goes to WeChat, and onFail carries the reason
     * for each earlier failure.
     */
    public interface CallBack {
        void onFail(String msg);

        void closeDiaog();

        void onComplete();
    }

}
