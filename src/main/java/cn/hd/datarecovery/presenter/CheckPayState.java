/*
 * Asks the server whether a product has already been paid for and reports a yes/no answer to a
 * callback. Each instance builds its own OkHttp client and a Retrofit service whose GET returns
 * the raw body as a string, and the client's interceptor attaches the stored cookie.
 * checkPayStatus runs the request and parseData on an io thread. It then switches to the main
 * thread, where the auth field becomes a boolean for payStatusComplete, or failthInfo receives a
 * fixed network-error text.
 */
package cn.hd.datarecovery.presenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import cn.hd.datarecovery.beans.CheckPayStatusBean;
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
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/***
 * @描述:<p><检查这种产品是否支付过></p>
 */
public class CheckPayState {

    private Context context;
    private Retrofit retrofit;
    private CheckPayStatusService service;

    /**
     * Path segments are filled in this order: mobile number, product id, device id. The call emits
     * the whole response body as one String.
     */
    public interface CheckPayStatusService{
        @GET("ver2/checkPayStatus/{mobileNumber}/{product_id}/{device_id}")
        public Observable<String> checkPayStatus(@Path("mobileNumber")String mobileNumber, @Path("product_id")String product_id, @Path("device_id")String device_id);
    }

    public interface CheckPayStatusCallBack{
        void payStatusComplete(boolean success);
        void failthInfo(String msg);
    }

    private CheckPayStatusCallBack callBack;

    /**
     * Builds a fresh client and service for this instance; the callback given here receives every
     * result this instance produces.
     */
    public CheckPayState(Context context,CheckPayStatusCallBack callBack){
        this.context = context;
        //添加header
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // The cookie is read on each request, not once at construction, so a
                        // cookie changed later is still the one sent.
                        String mycookie = PROFILE.getMyCookie();
                        Request request = null;
                        request = chain.request().newBuilder()
                                .addHeader("Cookie", mycookie).build();
                        return chain.proceed(request);
                    }
                })
                .build();
        // Scalars is registered before Gson, so the String return type is handled by the
        // plain-text converter and the body reaches parseData unchanged.
        retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl("https://api.app-service.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        service = retrofit.create(CheckPayStatusService.class);
        this.callBack = callBack;
    }

    //没有callBack的构造函数
    public CheckPayState(Context context) {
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
        service = retrofit.create(CheckPayStatusService.class);
        // Precondition: the context itself must implement CheckPayStatusCallBack, otherwise this
        // cast throws ClassCastException.
        this.callBack = (CheckPayStatusCallBack) context;
    }

    /**
     * The result callbacks run on the main thread, where callers show toasts and start screens.
     */
    public void checkPayStatus(String mobileNumber,final String product_id,String device_id){
        // The map step runs on the io scheduler together with the request, so JSON parsing stays
        // off the main thread.
        service.checkPayStatus(mobileNumber, product_id,device_id)
                .map(new Func1<String, CheckPayStatusBean>() {
                    @Override
                    public CheckPayStatusBean call(String s) {
                        CheckPayStatusBean result = parseData(s);
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CheckPayStatusBean>() {
                    private ProgressDialog dialog;
                    @Override
                    public void onStart() {
                        // onStart runs synchronously on the thread that calls checkPayStatus,
                        // before the request starts, so the dialog is shown from that caller's
                        // thread.
                        dialog = ProgressDialog.show(context,"提示","操作请求中，请稍后...");
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is closed here and in onNext rather than in onCompleted, so
                        // it goes away on both outcomes.
                        dialog.dismiss();
                        callBack.failthInfo("网络请求失败!");
                    }

                    @Override
                    public void onNext(CheckPayStatusBean result) {
                        dialog.dismiss();
                        // Only an auth value of exactly 1 counts as paid: "1" gives true, while
                        // "0" or "2" gives false.
                        boolean hasPay = Integer.parseInt(result.getAuth())==1?true:false;
                        callBack.payStatusComplete(hasPay);
                    }
                });
    }

    /**
     * Returns null for a null or empty body. When the body is not valid JSON, the exception is
     * swallowed and the bean created just before parsing is returned with neither auth nor msg
     * set.
     */
    private CheckPayStatusBean parseData(String data) {
        CheckPayStatusBean wxTokenBean = null;
        try {
            if(!TextUtils.isEmpty(data)){
                wxTokenBean = new CheckPayStatusBean();
                JSONObject jsonObject = new JSONObject(data);
                wxTokenBean.setAuth(Constants.getJsonValue(jsonObject,"auth"));
                wxTokenBean.setMsg(Constants.getJsonValue(jsonObject,"msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wxTokenBean;
    }

}
