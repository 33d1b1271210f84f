/*
 * Sends a mobile-number binding request to a remote HTTP service and reports the result to the
 * hosting Context, which must implement BandMobileCallBack. The constructor builds an OkHttp
 * client whose interceptor adds the cookie from PROFILE to each outgoing request. It wraps that
 * client in a Retrofit instance that returns raw String bodies as RxJava Observables, and it casts
 * the context to the callback. bindMobile fetches the reply and maps it through parseData into a
 * BaseRepsoneBean. The subscriber shows a progress dialog when it starts and dismisses it when a
 * result or error arrives. A code of "1" reports success; any other code forwards the server's
 * message.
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

public class WeiChatBindMobile {
    private Context context;
    private Retrofit retrofit;
    private BindMobileService service;
    private BandMobileCallBack callBack;
    /**
     * The cast at the end throws ClassCastException at construction when the context does not
     * implement BandMobileCallBack, so every later report has a receiver.
     */
    public WeiChatBindMobile(Context context){
        this.context=context;
        OkHttpClient client = new OkHttpClient
                .Builder ()
                .addInterceptor (new Interceptor (){
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // The cookie is read inside intercept on every request, not once at
                        // construction, so a cookie stored in PROFILE later is still sent.
                        String mycookie = PROFILE.getMyCookie ();
                        Request newRequest = chain
                                .request ()
                                .newBuilder ()
                                .addHeader ( "Cookie", mycookie)
                                .build ();
                        return chain.proceed ( newRequest );
                    }
                })
                .build ();
        retrofit = new Retrofit
                .Builder ()
                .client (client)
                .baseUrl ( "https://api.bindservice.example/" )
                .addConverterFactory ( ScalarsConverterFactory.create () )
                .addConverterFactory ( GsonConverterFactory.create () )
                .addCallAdapterFactory ( RxJavaCallAdapterFactory.create () )
                .build ();
        service=retrofit.create ( BindMobileService.class );
        callBack= (BandMobileCallBack) context;
    }

    public void bindMobile(String mobileNumber,String openid,String device_id,String product_id,String verCode){
        // All five arguments become URL path segments, not query parameters, and Retrofit
        // percent-encodes each one.
        service.bindMobile (mobileNumber, openid, device_id, product_id, verCode)
                .map ( new Func1<String, BaseRepsoneBean> () {
                    @Override
                    public BaseRepsoneBean call(String s) {
                        return parseData (s);
                    }
                } )
                .subscribeOn ( Schedulers.io () )
                .observeOn ( Schedulers.io () )
                .subscribe ( new Subscriber<BaseRepsoneBean> () {
                    ProgressDialog dialog;
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss ();
                        callBack.failthInfo ("网络请求失败!");
                    }

                    @Override
                    public void onNext(BaseRepsoneBean result) {
                        dialog.dismiss ();
                        // Calling equals on the literal means a null code does not throw; it falls
                        // through to the failure branch with the server's msg.
                        if ("1".equals (result.getCode ())){
                            callBack.sucessComplete (true);
                        }else{
                            callBack.failthInfo (result.getMsg ());
                        }
                    }

                    @Override
                    public void onStart() {
                        // onStart runs before the request is emitted, so the dialog field is
                        // assigned before onNext or onError can dismiss it.
                        dialog = ProgressDialog.show (context, "提示", "操作请求中，请稍后...");
                        super.onStart ();
                    }
                } );
    }


    public interface BandMobileCallBack{
        void sucessComplete(boolean isSucess);
        void failthInfo(String msg);
    }



    /**
     * Returns null when the body is null or empty; no bean is built then. A parse exception is
     * only printed, and the partly filled bean (or null) is still returned. Each field is read
     * with Constants.getJsonValue.
     */
    private BaseRepsoneBean parseData(String json) {
        BaseRepsoneBean bean=null;
        try {
            if (!TextUtils.isEmpty (json)) {
                bean=new BaseRepsoneBean ();
                JSONObject jsonObject = new JSONObject (json);
                bean.setCode (Constants.getJsonValue (jsonObject, "code"));
                bean.setMsg (Constants.getJsonValue (jsonObject, "msg"));
            }
        }catch (Exception e){
            e.printStackTrace ();
        }
        return bean;
    }


    public interface BindMobileService{
        @GET("ver2/bindMobile/{mobileNumber}/{openid}/{device_id}/{product_id}/{verify_code}")
        rx.Observable<String> bindMobile(
                @Path("mobileNumber") String mobileNumber,
                @Path("openid") String openid,
                @Path("device_id") String device_id,
                @Path("product_id") String product_id,
                @Path("verify_code") String verify_code
        );
    }

}
