/*
 * Fetches the paid-order details for a product, mobile number and device from the server and hands
 * them to a callback supplied by the caller. The constructor sets up an OkHttp client that adds
 * the stored cookie to each request, and a Retrofit GET service that returns the raw body.
 * quaryAction performs the call and parseData reads code, msg and responseData. On code "1",
 * getPayResultInfo parses responseData again into a PayResultInfo for sucessComplete; otherwise
 * failthInfo gets the server message or a fixed network-error text. No dialog is shown, and
 * results arrive on an io thread.
 */
package cn.hd.datarecovery.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.hd.datarecovery.beans.BaseRepsoneBean;
import cn.hd.datarecovery.beans.PayResultInfo;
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

/***
 * @描述:<p><查询订单信息></p>
 */
public class QuryOrderListener {
    private Context context;
    private Retrofit retrofit;
    private QuryOderService service;
    private QuaryOderCallBack callBack;

    public interface QuryOderService{
        /**
         * Path order here is product id, mobile number, device id, which differs from the
         * pay-status endpoint, so arguments must be passed in exactly this order.
         */
        @GET("ver2/getUserPaidOrderInfo/{product_id}/{mobileNumber}/{device_id}")
        public Observable<String> quaryOder(@Path("product_id") String product_id,@Path("mobileNumber")String mobileNumber,@Path("device_id")String device_id);
    }

    public interface QuaryOderCallBack{
        void sucessComplete(PayResultInfo info);
        void failthInfo(String msg);
    }

    /**
     * The callback is passed in explicitly, so unlike the single-argument constructors elsewhere,
     * the context need not implement the callback interface.
     */
    public QuryOrderListener(Context context,QuaryOderCallBack callBack){
        this.context = context;
        //添加header
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        String mycookie = PROFILE.getMyCookie();
                        Request request = null;
                        request = chain.request().newBuilder()
                                .addHeader("Cookie", mycookie).build();
                        return chain.proceed(request);
                    }
                })
                .build();
        retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl("https://api.app-service.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        service = retrofit.create(QuryOderService.class);
        this.callBack = callBack;
    }

    public void quaryAction(String product_id,String mobileNumber,String device_id){
        // Both schedulers are io, so the map, onNext and onError all run on an io thread; a
        // callback that updates views has to post to the main thread itself.
        service.quaryOder(product_id, mobileNumber,device_id)
                .map(new Func1<String, BaseRepsoneBean>() {
                    @Override
                    public BaseRepsoneBean call(String s) {
                        BaseRepsoneBean result = parseData(s);
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseRepsoneBean>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.failthInfo("网络请求失败!");
                    }

                    @Override
                    public void onNext(BaseRepsoneBean result) {
                        // Only the exact string "1" counts as success. responseData is then a JSON
                        // string that getPayResultInfo parses a second time.
                        if("1".equals(result.getCode())){
                            //成功
                            PayResultInfo bean = getPayResultInfo(result.getResponseData());
                            callBack.sucessComplete(bean);
                        }else {
                            //失败
                            callBack.failthInfo(result.getMsg());
                        }
                    }
                });
    }

    /**
     * 解析responseData
     */
    private PayResultInfo getPayResultInfo(String obj) {
        // Created up front, so the method never returns null. An empty info yields a PayResultInfo
        // with no fields set, and a parse error returns whatever had been filled before it.
        PayResultInfo item = new PayResultInfo();
        try {
            JSONObject jsonObject = new JSONObject(obj);
            // responseData holds an info value that is itself JSON text, so the order fields sit
            // two levels below the response body: body, then responseData, then info.
            String info = Constants.getJsonValue(jsonObject,"info");
            if(!TextUtils.isEmpty(info)){
                item = new PayResultInfo();
                JSONObject jsonObject2 = new JSONObject(info);
                item.setOrder_num(Constants.getJsonValue(jsonObject2,"order_num"));
                item.setPay_time(Constants.getJsonValue(jsonObject2,"pay_time"));
                item.setPay_type(Constants.getJsonValue(jsonObject2,"pay_type"));
                item.setProduct(Constants.getJsonValue(jsonObject2,"product"));
                item.setProduct_price(Constants.getJsonValue(jsonObject2,"product_price"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    private BaseRepsoneBean parseData(String data) {
        // Returns null for an empty body. Invalid JSON is caught, leaving the already created bean
        // with no fields set.
        BaseRepsoneBean wxTokenBean = null;
        try {
            if(!TextUtils.isEmpty(data)){
                wxTokenBean = new BaseRepsoneBean();
                JSONObject jsonObject = new JSONObject(data);
                wxTokenBean.setCode(Constants.getJsonValue(jsonObject,"code"));
                wxTokenBean.setMsg(Constants.getJsonValue(jsonObject,"msg"));
                wxTokenBean.setResponseData(Constants.getJsonValue(jsonObject,"responseData"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wxTokenBean;
    }



}
