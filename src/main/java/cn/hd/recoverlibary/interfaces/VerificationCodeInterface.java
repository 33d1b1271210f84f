/*
 * Declares the two Retrofit calls of the verification flow: fetching an image code, then
 * requesting an SMS code. The SMS request's URL embeds the typed image code together with the
 * phone number, app name, app code and device id. Both calls return raw ResponseBody observables.
 */
package cn.hd.recoverlibary.interfaces;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface VerificationCodeInterface {
    /**
     * Takes no parameters, so every call requests the same fixed path.
     */
    String IMG_VERIFY_URL = "ver2/verify";
    String GET_VERIFICATION_CODE_URL = "ver2/getSMS/{number}/{app_name}/{img_verify_code}/{app_code}/{device_id}";
    String PATH_PARAM_NUMBER = "number";
    String PATH_APP_NAME = "app_name";
    String PATH_PARAM_IMG_VERIFY_CODE = "img_verify_code";
    String PATH_APP_CODE = "app_code";
    String PATH_PARAM_DEVICE_ID = "device_id";
    /**
     * 调用图像验证码接口
     *
     * @return 返回图像验证码
     */
    @GET(IMG_VERIFY_URL)
    Observable<ResponseBody> doGetImgVerificationCode();

    /**
     * 调用短信验证码接口
     *
     * @param mobileNumPath  手机号
     * @param appNamePath    应用名
     * @param verifyCodePath 图像验证码
     * @param appCodePath    接口id
     * @param deviceIdPath   设备id
     * @return 返回短信验证码
     */
    @GET(GET_VERIFICATION_CODE_URL)
    Observable<ResponseBody> doGetVerificationCode(@Path(PATH_PARAM_NUMBER) String mobileNumPath,
                                                   @Path(PATH_APP_NAME) String appNamePath,
                                                   @Path(PATH_PARAM_IMG_VERIFY_CODE) String verifyCodePath,
                                                   @Path(PATH_APP_CODE) String appCodePath,
                                                   @Path(PATH_PARAM_DEVICE_ID) String deviceIdPath);
}
