/*
 * Exchanges an authorization code for a login result from the server and delivers it to a callback
 * that the given context must implement. The constructor builds an OkHttp client that adds the
 * stored cookie, plus a Retrofit GET service; authorAction calls the service and parses the body
 * on io threads. Results do not go to the callback directly: onNext and onError post a Message to
 * mHandler. mHandler then calls onComplete or onFail on the thread whose Looper it was bound to
 * when the object was created. parseData walks the nested JSON: body, responseData, auth_info and
 * the privilege array.
 */
package cn.hd.datarecovery.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.hd.datarecovery.beans.AuthInfo;
import cn.hd.datarecovery.beans.ResponseData;
import cn.hd.datarecovery.beans.WxTokenBean;
import cn.hd.recoverlibary.beans.PROFILE;
import cn.hd.recoverlibary.utils.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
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
 * @描述:<p><微信uid授权登录></p>
 */
public class WXAuthor {

    private Retrofit retrofit;
    private WXAuthorService service;
    private CallBack callBack;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs WXAuthor. The
     * object therefore has to be created on a Looper thread such as the main thread, and both
     * callback methods then run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 1 carries a WxTokenBean for onComplete and what 2 carries a failure text for
            // onFail; any other value is ignored.
            switch (msg.what){
                case 1:
                    WxTokenBean tokenBean = (WxTokenBean) msg.obj;
                    callBack.onComplete(tokenBean);
                    break;
                case 2:
                    String message = (String) msg.obj;
                    callBack.onFail(message);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public interface WXAuthorService {
        /**
         * Four path segments, in this order: product id, auth type, device id, code.
         */
        @GET("ver2/AuthLogin/{product_id}/{auth_type}/{device_id}/{code}")
        public Observable<String> authorAction(@Path("product_id") String product_id,
                                               @Path("auth_type") String auth_type,
                                               @Path("device_id") String device_id,
                                               @Path("code") String code);
    }

    public interface CallBack {
        void onComplete(WxTokenBean message);
        void onFail(String message);
    }

    public WXAuthor(Context context) {
        //添加header
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Read on every request, so the cookie sent is the one stored at the
                        // moment of the call.
                        String mycookie = PROFILE.getMyCookie();
                        Request request = chain.request().newBuilder()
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
        service = retrofit.create(WXAuthorService.class);
        // Precondition: the context must implement CallBack, or this cast throws
        // ClassCastException.
        callBack = (CallBack) context;
    }

    public void authorAction(String product_id, String auth_type, String device_id, String code){
        // observeOn io means onNext and onError run off the main thread; posting to mHandler is
        // what brings the results back to the handler's thread.
        service.authorAction(product_id, auth_type, device_id, code)
                .map(new Func1<String, WxTokenBean>() {
                    @Override
                    public WxTokenBean call(String s) {
                        return parseData(s);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<WxTokenBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parse error and a non-"1" code both end in the same fixed
                        // failure text, so onFail cannot tell them apart.
                        Message message = new Message();
                        message.what = 2;
                        message.obj = "授权失败";
                        mHandler.sendMessage(message);
                    }

                    @Override
                    public void onNext(WxTokenBean result) {
                        // Success requires the code string to be exactly "1"; the whole bean,
                        // including any nested responseData, then goes to onComplete.
                        if("1".equals(result.getCode())){
                            Message message = new Message();
                            message.what = 1;
                            message.obj = result;
                            mHandler.sendMessage(message);
                        }else {
                            Message message = new Message();
                            message.what = 2;
                            message.obj = "授权失败";
                            mHandler.sendMessage(message);
                        }
                    }
                });
    }

    private WxTokenBean parseData(String data) {
        // Returns null for an empty body. Fields are set as parsing proceeds, so an exception part
        // way through, such as auth_info that is not valid JSON text, leaves code and msg set but
        // no responseData, because setResponseData is reached only at the very end.
        WxTokenBean wxTokenBean = null;
        try {
            if(!TextUtils.isEmpty(data)){
                wxTokenBean = new WxTokenBean();
                JSONObject jsonObject = new JSONObject(data);
                wxTokenBean.setCode(Constants.getJsonValue(jsonObject,"code"));
                wxTokenBean.setMsg(Constants.getJsonValue(jsonObject,"msg"));
                // responseData is parsed only when it is present and non-empty; otherwise the bean
                // keeps just code and msg.
                if(!TextUtils.isEmpty(Constants.getJsonValue(jsonObject,"responseData"))){
                    JSONObject jsonObject1 = new JSONObject(Constants.getJsonValue(jsonObject,"responseData"));
                    ResponseData responseData = new ResponseData();
                    responseData.setMsg(Constants.getJsonValue(jsonObject1,"msg"));
                    responseData.setAuth(Constants.getJsonValue(jsonObject1,"auth"));
                    responseData.setMobile(Constants.getJsonValue(jsonObject1,"mobile"));
                    responseData.setProduct_price(Constants.getJsonValue(jsonObject1,"product_price"));
                    AuthInfo authInfo = new AuthInfo();
                    // auth_info is a third level of JSON text inside responseData and is parsed
                    // the same way.
                    JSONObject jsonObject2 = new JSONObject(Constants.getJsonValue(jsonObject1,"auth_info"));
                    authInfo.setAccess_token(Constants.getJsonValue(jsonObject2,"access_token"));
                    authInfo.setCity(Constants.getJsonValue(jsonObject2,"city"));
                    authInfo.setCountry(Constants.getJsonValue(jsonObject2,"country"));
                    authInfo.setHeadimgurl(Constants.getJsonValue(jsonObject2,"headimgurl"));
                    authInfo.setLanguage(Constants.getJsonValue(jsonObject2,"language"));
                    authInfo.setNickname(Constants.getJsonValue(jsonObject2,"nickname"));
                    authInfo.setOpenid(Constants.getJsonValue(jsonObject2,"openid"));
                    String privilege = Constants.getJsonValue(jsonObject2,"privilege");
                    // privilege becomes a list of strings only when it is a JSON array; otherwise
                    // no privilege list is ever set on authInfo.
                    if(Constants.isJsonArray(privilege)){
                        JSONArray jsonArray = new JSONArray(privilege);
                        List<String> list = new ArrayList<>();
                        for(int i =0;i<jsonArray.length();i++){
                            String shortStr = jsonArray.getString(i);
                            list.add(shortStr);
                        }
                        authInfo.setPrivilege(list);
                    }
                    authInfo.setProvince(Constants.getJsonValue(jsonObject2,"province"));
                    authInfo.setScope(Constants.getJsonValue(jsonObject2,"scope"));
                    authInfo.setSex(Constants.getJsonValue(jsonObject2,"sex"));
                    authInfo.setUnionid(Constants.getJsonValue(jsonObject2,"unionid"));
                    responseData.setAuth_info(authInfo);
                    wxTokenBean.setResponseData(responseData);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wxTokenBean;
    }



}
