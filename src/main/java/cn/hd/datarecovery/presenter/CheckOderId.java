package cn.hd.datarecovery.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.hd.recoverlibary.beans.PROFILE;
import cn.hd.recoverlibary.constants.HttpServerProperties;
import cn.hd.recoverlibary.utils.Constants;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Asks the server for a new order id before paying. The answer has the common shape
 * {"code":1,"msg":...,"responseData":{"order_num":...}}; the callbacks run on the main
 * thread.
 */
public class CheckOderId {

    private OrderIdService service;
    private OrderIdCallBack callBack;

    public interface OrderIdService {
        @FormUrlEncoded
        @POST(HttpServerProperties.CHECK_ORDER_ID)
        Observable<String> addOrder(@Field(HttpServerProperties.PARAM_MOBILE_NUMBER) String mobileNumber,
                                    @Field(HttpServerProperties.PRODUCT_ID) String product_id,
                                    @Field(HttpServerProperties.PARAM_DEVICE_ID) String device_id);
    }

    public interface OrderIdCallBack {
        void orderIdComplete(String productOrderID);

        void orderIdFailthInfo(String msg);
    }

    public CheckOderId(Context context, OrderIdCallBack callBack) {
        // The cookie is read from PROFILE on every request, as the other presenters do.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request().newBuilder()
                                .addHeader("Cookie", PROFILE.getMyCookie()).build();
                        return chain.proceed(request);
                    }
                })
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(HttpServerProperties.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        service = retrofit.create(OrderIdService.class);
        this.callBack = callBack;
    }

    /**
     * The context must implement OrderIdCallBack.
     */
    public CheckOderId(Context context) {
        this(context, (OrderIdCallBack) context);
    }

    public void getOderId(String mobileNumber, String product_id, String device_id) {
        service.addOrder(mobileNumber, product_id, device_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.orderIdFailthInfo("网络请求失败!");
                    }

                    @Override
                    public void onNext(String s) {
                        // Only code "1" with an order id counts as success; otherwise the
                        // server's msg is passed on.
                        String orderId = null;
                        String msg = "获取订单失败";
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if ("1".equals(Constants.getJsonValue(jsonObject, "code"))) {
                                JSONObject responseData = new JSONObject(Constants.getJsonValue(jsonObject, "responseData"));
                                orderId = Constants.getJsonValue(responseData, "order_num");
                            } else if (!TextUtils.isEmpty(Constants.getJsonValue(jsonObject, "msg"))) {
                                msg = Constants.getJsonValue(jsonObject, "msg");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (TextUtils.isEmpty(orderId)) {
                            callBack.orderIdFailthInfo(msg);
                        } else {
                            callBack.orderIdComplete(orderId);
                        }
                    }
                });
    }
}
