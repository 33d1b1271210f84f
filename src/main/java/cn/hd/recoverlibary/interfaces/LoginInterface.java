/*
 * Declares the Retrofit login call. All five inputs go into the URL path, not a query or body, and
 * the reply comes back as an unparsed OkHttp ResponseBody wrapped in an RxJava Observable.
 */
package cn.hd.recoverlibary.interfaces;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface LoginInterface {
    /**
     * Segment order here fixes the order the server reads the values in. Retrofit URL-encodes each
     * path value, so a value containing a slash is sent as encoded text rather than as an extra
     * segment.
     */
    String LOGIN_URL = "ver2/login/{number}/{app_name}/{verify_code}/{app_code}/{device_id}";
    String PATH_PARAM_NUMBER = "number";
    String PATH_APP_NAME = "app_name";
    String PATH_VERIFY_CODE = "verify_code";
    String PATH_APP_CODE = "app_code";
    String PATH_PARAM_DEVICE_ID  = "device_id";

    /**
     * 调用登录接口
     *
     * @param mobileNumPath  手机号
     * @param appNamePath    应用名
     * @param verifyCodePath 验证码
     * @param appCodePath    产品id
     * @param deviceIdPath   设备id
     */
    @GET(LOGIN_URL)
    public Observable<ResponseBody> doLogin(@Path(PATH_PARAM_NUMBER) String mobileNumPath,
                                            @Path(PATH_APP_NAME) String appNamePath,
                                            @Path(PATH_VERIFY_CODE) String verifyCodePath,
                                            @Path(PATH_APP_CODE) String appCodePath,
                                            @Path(PATH_PARAM_DEVICE_ID) String deviceIdPath);
}
