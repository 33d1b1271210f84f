/*
 * Declares a Retrofit GET call that returns the authorization status as an RxJava Observable of
 * the raw response string. The three path constants name the URL placeholders that the method's
 * arguments fill.
 */
package cn.hd.recoverlibary.interfaces;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

/**
 * @desc 拉取鉴权状态
 */
public interface AuthChecker {
    String GET_CHECK_AUTH_STATUS_URL ="ver2/checkPayStatus/{number}/{product_id}/{device_id}";
    String PATH_PARAM_NUMBER = "number";
    String PATH_PRODUCT_ID = "product_id";
    String PATH_PARAM_DEVICE_ID = "device_id";
    /**
     *  鉴权状态获取接口
     * @param numberPath 手机号
     * @param appCodePath 产品id
     * @param deviceIdPath 设备id
     * @return 鉴权状态
     */
    @GET(GET_CHECK_AUTH_STATUS_URL)
    Observable<String> checkAuthStatus(@Path(PATH_PARAM_NUMBER) String numberPath,
                                     @Path(PATH_PRODUCT_ID )String appCodePath,
                                     @Path(PATH_PARAM_DEVICE_ID)String deviceIdPath);
}
