/*
 * Sends user feedback to the server as a POST and reports the outcome to a callback that the given
 * context must implement. The constructor sets up an OkHttp client that adds the stored cookie to
 * each request, and a Retrofit service with two POST variants on the same endpoint. Each
 * uploadFeedBack overload shows a progress dialog, then performs the request and parses the body
 * on io threads. When the server code is "1" it calls sucessComplete(true); otherwise it calls
 * failthInfo with the server message or a fixed network-error text.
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
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FeedBackListener {

    private Context context;
    private Retrofit retrofit;
    private FeedBackService service;
    private FeedBackCallBack callBack;

    /**
     * The first method sends its seven arguments as url-encoded form fields under the names in the
     * Field annotations. The second posts to the same path with no form fields.
     */
    public interface FeedBackService{
        @FormUrlEncoded
        @POST("ver2/addFeedback")
        Observable<String> feedbackAction(@Field("product_id")String product_id, @Field("username")String username,
                                          @Field("device_id")String device_id, @Field("feedback")String feedback,
                                          @Field("qqStr")String qqStr, @Field("productStr")String productStr,
                                          @Field("orderNumStr")String orderNumStr);
        @POST("ver2/addFeedback")
        Observable<String> feedbackAction();
    }

    public interface FeedBackCallBack {
        void  sucessComplete(boolean success);

        void failthInfo(String error);
    }

    /**
     * Precondition: the context must implement FeedBackCallBack, because the constructor casts it
     * at the end and throws ClassCastException otherwise.
     */
    public FeedBackListener(Context context) {
        this.context = context;
        //添加header
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Read per request, so the cookie attached is the one current at send
                        // time.
                        String mycookie = PROFILE.getMyCookie();
                        Request request = chain.request().newBuilder()
                                .addHeader("Cookie", mycookie).build();
                        return chain.proceed(request);
                    }
                })
                .build();
        // Scalars comes before Gson, so the String return type gets the raw body text that
        // parseData expects.
        retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl("https://api.app-service.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        service = retrofit.create(FeedBackService.class);
        callBack = (FeedBackCallBack) context;
    }

    /**
     * 用户反馈
     */
    public void uploadFeedBack(String product_id,String username,String device_id, String feedback,
                               String qqStr, String productStr, String orderNumStr){
        // Both subscribeOn and observeOn use the io scheduler, so onNext and onError, and
        // therefore the callback methods, run on an io thread rather than the main thread.
        service.feedbackAction(product_id,username,device_id,feedback, qqStr, productStr, orderNumStr)
                .map(new Func1<String, BaseRepsoneBean>() {
                    @Override
                    public BaseRepsoneBean call(String s) {
                        return parseData(s);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseRepsoneBean>() {
                    private ProgressDialog dialog;
                    @Override
                    public void onStart() {
                        // Runs synchronously on the thread that calls uploadFeedBack, before the
                        // request starts.
                        dialog = ProgressDialog.show(context,"提示","操作请求中，请稍后...");
                        super.onStart();
                    }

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
                        // The comparison is against the string "1"; any other code value, such as
                        // "0", goes to failthInfo with the message the server sent.
                        if("1".equals(result.getCode())){
                           callBack.sucessComplete(true);
                        }else {
                            callBack.failthInfo(result.getMsg());
                        }
                    }
                });
    }

    //不带参数提交反馈
    public void uploadFeedBack(){
        // Same flow as the seven-argument overload, but the POST carries no form fields.
        service.feedbackAction()
                .map(new Func1<String, BaseRepsoneBean>() {
                    @Override
                    public BaseRepsoneBean call(String s) {
                        return parseData(s);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseRepsoneBean>() {
                    private ProgressDialog dialog;
                    @Override
                    public void onStart() {
                        dialog = ProgressDialog.show(context,"提示","操作请求中，请稍后...");
                        super.onStart();
                    }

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
                        if("1".equals(result.getCode())){
                            callBack.sucessComplete(true);
                        }else {
                            callBack.failthInfo(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Returns null only for a null or empty body. Invalid JSON throws, so the upload fails with the
     * network-error text.
     */
    private BaseRepsoneBean parseData(String data) {
        BaseRepsoneBean bean = null;
        try {
            if(!TextUtils.isEmpty(data)){
                // The bean is created before parsing, but on a parse failure the rethrow below
                // means it is never returned.
                bean = new BaseRepsoneBean();
                JSONObject jsonObject = new JSONObject(data);
                bean.setCode(Constants.getJsonValue(jsonObject,"code"));
                bean.setMsg(Constants.getJsonValue(jsonObject,"msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The RuntimeException escapes the map step, so Rx delivers it to onError instead of
            // onNext, and the dialog is still dismissed there.
            throw new RuntimeException(e);
        }
        return bean;
    }



}
