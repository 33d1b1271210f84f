/*
 * Sends one bind request per call and reports the outcome through BandMobileCallBack. Code "1"
 * counts as success, any other code passes on the server's msg, and a request or parse failure
 * passes a fixed network-error text. A progress dialog appears when the subscription starts and is
 * dismissed before either callback. Each request carries the cookie from PROFILE, read anew by an
 * interceptor on every call.
 */
package cn.hd.datarecovery.presenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import cn.hd.datarecovery.beans.BaseRepsoneBean;
import cn.hd.recoverlibary.beans.PROFILE;
import cn.hd.recoverlibary.utils.Constants;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Binds a mobile number to an openid, device and product, with the SMS code sent to that number as
 * proof that it is the user's. The context must implement
 * BandMobileCallBack and must be able to host a ProgressDialog.
 */
public class BindMobile {
    private BandMobileCallBack callBack;
    private Context context;
    private BindMobileService service;
    private Retrofit retrofit;
    /**
     * context is kept because every request shows its progress dialog in it.
     */
    public BindMobile(Context context) {
        this.context = context;
        OkHttpClient okClient =
                new OkHttpClient.Builder().addInterceptor(
                        new Interceptor() {
                            @Override
                            public Response intercept(Chain chain) throws IOException {
                                String mycookie = PROFILE.getMyCookie();
                                Request request =
                                        chain
                                                .request()
                                                .newBuilder()
                                                .addHeader("Cookie", mycookie)
                                                .build();
                                return chain.proceed(request);
                            }
                        }
                ).build();
        // Scalars comes before Gson so the String endpoint receives the body text unparsed.
        retrofit = new Retrofit.Builder()
                .client(okClient)
                .baseUrl("https://backend.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        service = retrofit.create(BindMobileService.class);
        callBack = (BandMobileCallBack) context;
    }


    /**
     * Arguments go straight into the path in the service's order. Parsing and the subscriber both
     * run on io threads, so success and failure callbacks are invoked off the main thread.
     */
    public void bindMobile(String mobileNumber,String openid,String device_id,String product_id,String verify_code){
        service.bindMobile(mobileNumber,openid,device_id,product_id,verify_code)
                .map(new Func1<String, BaseRepsoneBean>() {
                    @Override
                    public BaseRepsoneBean call(String s) {
                        return parseData(s);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseRepsoneBean>() {
                    // Created in onStart, on the subscribing thread before the request goes out,
                    // and dismissed in onNext or onError; onCompleted does nothing.
                    ProgressDialog dialog;
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                        callBack.failthInfo("网络请求失败!");
                    }

                    @Override
                    public void onNext(BaseRepsoneBean result) {
                        dialog.dismiss();
                        // Only the exact string "1" is success; for any other code the server's
                        // msg is passed through unchanged, even if empty.
                        if ("1".equals(result.getCode())){
                            callBack.sucessComplete(true);
                        }else {
                            callBack.failthInfo(result.getMsg());
                        }
                    }

                    @Override
                    public void onStart() {
                        dialog = ProgressDialog.show(context, "提示", "操作请求中，请稍后...");
                        super.onStart();
                    }
                });
    }

    /**
     * Returns null for an empty body. Invalid JSON throws, so the bind fails with the network-error
     * text.
     */
    private BaseRepsoneBean parseData(String json){
        BaseRepsoneBean bean=null;
        try {
            if (!TextUtils.isEmpty(json)){
                bean=new BaseRepsoneBean();
                JSONObject jsonObject=new JSONObject(json);
                bean.setCode(Constants.getJsonValue(jsonObject,"code"));
                bean.setMsg(Constants.getJsonValue(jsonObject,"msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return bean;
    }


    /**
     * Exactly one of these is called per request: sucessComplete always with true, failthInfo with
     * the server msg or the network-error text.
     */
    public interface BandMobileCallBack{
        void failthInfo(String info);

        void sucessComplete(boolean isSuccess);
    }

    public interface BindMobileService {
        /**
         * Path order is mobile number, openid, device id, product id, SMS code. The arguments at
         * the call site must follow the same order.
         */
        @GET("ver2/bindMobile/{mobileNumber}/{openid}/{device_id}/{product_id}/{verify_code}")
        Observable<String> bindMobile(@Path("mobileNumber") String mobileNumber, @Path("openid") String openid, @Path("device_id") String device_id, @Path("product_id") String product_id, @Path("verify_code") String verify_code);
    }
}
