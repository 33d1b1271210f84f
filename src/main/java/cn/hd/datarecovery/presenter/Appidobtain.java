/*
 * Client for two authorization requests: fetching an app id for a product and auth type, and
 * logging in with a QQ openid. Both use one Retrofit service whose OkHttp interceptor adds the
 * cookie from PROFILE to each request. Results reach the caller through AppIdCallBack, which the
 * constructing context must implement. App id outcomes and successful QQ login data are posted to
 * mHandler, which dispatches them by message code, while QQ login failures call back directly.
 * parseQQAuthInfo makes no request; it only pulls the openid out of a JSON string for the
 * callback.
 */
package cn.hd.datarecovery.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.hd.datarecovery.beans.AppIdBean;
import cn.hd.datarecovery.beans.AuthInfo;
import cn.hd.datarecovery.beans.ResponseData;
import cn.hd.datarecovery.beans.WxTokenBean;
import cn.hd.recoverlibary.beans.PROFILE;
import cn.hd.recoverlibary.utils.Constants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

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

public class Appidobtain {
    private Retrofit retrofit;
    private AppIdObtainService service;
    private AppIdCallBack callBack;
    /**
     * Created without a Looper argument, so it is bound to the looper of the thread that
     * constructs this object, and the callbacks it dispatches run there. Codes: 0 carries a
     * WxTokenBean, 1 an app id string, 2 a failure text; any other code is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    /**
                     * QQ登录
                     */
                    WxTokenBean wxTokenBean = (WxTokenBean) msg.obj;
                    callBack.qqLoginComplete(wxTokenBean);
                    break;
                case 1:
                    String appid = (String) msg.obj;
                    callBack.appIdComplete(appid);
                    break;
                case 2:
                    String failText = (String) msg.obj;
                    callBack.appIdFail(failText);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public Appidobtain(Context context) {
        OkHttpClient okClient =
                new OkHttpClient.Builder().addInterceptor(
                        new Interceptor() {
                            @Override
                            public Response intercept(Chain chain) throws IOException {
                                // The cookie is read anew for every request, so a cookie changed
                                // in PROFILE after construction is still the one sent.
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
        // Scalars is added before Gson so that Observable<String> endpoints get the raw body text;
        // ResponseBody results are handled by Retrofit itself.
        retrofit = new Retrofit.Builder()
                .client(okClient)
                .baseUrl("https://backend.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        service = retrofit.create(AppIdObtainService.class);
        // Construction fails with a ClassCastException if the context does not implement
        // AppIdCallBack.
        callBack = (AppIdCallBack) context;
    }

    /**
     * Parsing and the subscriber both run on io threads, so results reach the caller only through
     * mHandler. A code of "1" posts the app id as message 1; any other code, or a request error,
     * posts the fixed failure text as message 2.
     */
    public void authorAction(String product_id, String auth_type) {
        service.getAppId(product_id, auth_type)
                .map(new Func1<String, AppIdBean>() {
                    @Override
                    public AppIdBean call(String s) {
                        return parseData(s);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<AppIdBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Message message = new Message();
                        message.what = 2;
                        message.obj = "授权失败";
                        mHandler.sendMessage(message);
                    }

                    @Override
                    public void onNext(AppIdBean result) {
                        if ("1".equals(result.getCode())) {
                            Message message = new Message();
                            message.what = 1;
                            message.obj = result.getAppid();
                            mHandler.sendMessage(message);
                        } else {
                            Message message = new Message();
                            message.what = 2;
                            message.obj = "授权失败";
                            mHandler.sendMessage(message);
                        }
                    }
                });
    }

    /**
     * Reads only the openid field and passes it to the callback on the calling thread; if the JSON
     * cannot be parsed the error is printed and the callback is not called.
     */
    public void parseQQAuthInfo(String jsonStr) {
        try {
            JSONObject jsonObject1 = new JSONObject(jsonStr);
            String openId = Constants.getJsonValue(jsonObject1, "openid");
            callBack.parseQQAuthInfo(openId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for an empty body. A parse error is swallowed, and the bean comes back with the
     * fields set before the failure, which for invalid JSON is none. The responseData value, when
     * not empty, is parsed again as its own JSON object to read appid.
     */
    private AppIdBean parseData(String json) {
        AppIdBean appIdBean = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                appIdBean = new AppIdBean();
                JSONObject jsonObject = new JSONObject(json);
                appIdBean.setCode(Constants.getJsonValue(jsonObject, "code"));
                appIdBean.setMsg(Constants.getJsonValue(jsonObject, "msg"));
                if (!TextUtils.isEmpty(Constants.getJsonValue(jsonObject, "responseData"))) {
                    JSONObject jsonObject1 = new JSONObject(Constants.getJsonValue(jsonObject, "responseData"));
                    appIdBean.setAppid(Constants.getJsonValue(jsonObject1, "appid"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appIdBean;
    }


    /**
     * Results are observed on the main thread, so the response body is read and parsed there;
     * openid is kept because the token data built later takes it from the request, not from the
     * response.
     */
    public void authorQQAction(String product_id, String device_id, final String openid) {
        service.authQQLogin(product_id, device_id, openid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.qqLoginFail("QQ登录失败!");
                    }

                    @Override
                    public void onNext(ResponseBody result) {
                        parseResponse(result, openid);
                    }
                });
    }

    /**
     * Reads the whole body line by line, ending each line with a newline, then parses it; the body
     * is closed in finally even when reading fails. A read error is only printed, so no callback
     * fires in that case.
     */
    private void parseResponse(ResponseBody responseBody, String openId) {
        try {
            StringBuffer strBuf = new StringBuffer();
            BufferedReader reader = new BufferedReader(new InputStreamReader(responseBody.byteStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                strBuf.append(line).append("\n");
            }
            String res = strBuf.toString();
            handleQQLoginResponse(res, openId);
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            responseBody.close();
        }
    }

    /**
     * code and msg are always copied; responseData, when present, supplies msg, auth, mobile and
     * product_price, and its auth info carries the openid passed in. The bean is posted as message
     * 0 whatever its code; only a parse error calls qqLoginFail instead.
     */
    private void handleQQLoginResponse(String result, String openId) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            WxTokenBean wxTokenBean = new WxTokenBean();
            wxTokenBean.setCode(Constants.getJsonValue(jsonObject, "code"));
            wxTokenBean.setMsg(Constants.getJsonValue(jsonObject, "msg"));
            if (!TextUtils.isEmpty(Constants.getJsonValue(jsonObject, "responseData"))) {
                JSONObject jsonObject1 = new JSONObject(Constants.getJsonValue(jsonObject, "responseData"));
                ResponseData responseData = new ResponseData();
                responseData.setMsg(Constants.getJsonValue(jsonObject1, "msg"));
                responseData.setAuth(Constants.getJsonValue(jsonObject1, "auth"));
                responseData.setMobile(Constants.getJsonValue(jsonObject1, "mobile"));
                responseData.setProduct_price(Constants.getJsonValue(jsonObject1, "product_price"));
                AuthInfo authInfo = new AuthInfo();
                authInfo.setOpenid(openId);
                responseData.setAuth_info(authInfo);
                wxTokenBean.setResponseData(responseData);
            }
            Message message = new Message();
            message.what = 0;
            message.obj = wxTokenBean;
            mHandler.sendMessage(message);
        } catch (Exception e) {
            callBack.qqLoginFail("数据解析错误！");
            e.printStackTrace();
        }
    }

    /**
     * App id results and qqLoginComplete arrive on mHandler's thread, qqLoginFail on the main
     * thread, and parseQQAuthInfo on whichever thread called it.
     */
    public interface AppIdCallBack {
        void appIdComplete(String appid);

        void appIdFail(String resultStr);

        /**
         * QQ登录返回信息
         *
         * @param wxTokenBean
         */
        void qqLoginComplete(WxTokenBean wxTokenBean);

        void parseQQAuthInfo(String openId);

        /**
         * QQ登录失败
         */
        void qqLoginFail(String result);
    }


    /**
     * Every argument is a path segment; getAppId yields the body as text, authQQLogin the raw
     * body, which the caller must read and close.
     */
    public interface AppIdObtainService {
        @GET("ver2/getAPPID/{product_id}/{auth_type}")
        Observable<String> getAppId(@Path("product_id") String product_id, @Path("auth_type") String auth_type);

        @GET("ver2/AuthQQ/{product_id}/{device_id}/{openid}")
        Observable<ResponseBody> authQQLogin(@Path("product_id") String product_id, @Path("device_id") String device_id, @Path("openid") String openid);
    }
}
