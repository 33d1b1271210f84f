/*
 * Static helpers that issue HTTP calls through a Retrofit service interface and deliver the raw
 * response bodies to an RxJava Observer. Each public call builds an Observable from NetService and
 * passes it to setSubscribe, which runs the request on the io scheduler and delivers results on
 * the Android main thread. The service proxy is created once when the class loads, from the
 * Retrofit instance returned by the inherited getRetrofit.
 */
package cn.hd.datarecovery.netutil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NetWorks extends RetrofitUtils {

    protected static final NetService service = getRetrofit().create(NetService.class);
    protected static final String CACHE_CONTROL_NETWORK = "max-age=0";
    /**
     * Accepts a cached answer up to one day old.
     */
    protected static final String CACHE_CONTROL_CACHE = "only-if-cached, max-stale=" + NetWorks.CACHE_STALE_SEC;
    /**
     * 60 * 60 * 24 is 86400 seconds; as a compile-time constant it is already folded into
     * CACHE_CONTROL_CACHE even though it is declared after it.
     */
    protected static final long CACHE_STALE_SEC = 60 * 60 * 24;//缓存秒数

    /**
     * feedback
     */
    public static void feedbackAction(String product_id,String username, String device_id,String feedback,String qqStr,
                                      String productStr,String orderNumStr,
                                      Observer<ResponseBody> observer) {
        // Nothing is sent until setSubscribe subscribes; the seven arguments map in order to the
        // form fields declared on NetService.feedbackAction.
        setSubscribe(service.feedbackAction(product_id,username,device_id,feedback,qqStr,
                productStr,orderNumStr),observer);
    }

    public static void feedbackAction(Observer<ResponseBody> observer) {
        setSubscribe(service.feedbackAction(),observer);
    }

    /**
     * check status
     */
    public static void getCheckInfomation(String app_info, Observer<ResponseBody> observer) {
        setSubscribe(service.getCheckInfo(app_info), observer);
    }

    private interface NetService {
        @FormUrlEncoded
        @POST("ver2/addFeedback")
        Observable<ResponseBody> feedbackAction(@Field("product_id") String product_id,
                                                @Field("username") String username,
                                                @Field("device_id") String device_id,
                                                @Field("feedback") String feedback,
                                                @Field("qqStr") String qqStr,
                                                @Field("productStr") String productStr,
                                                @Field("orderNumStr") String orderNumStr);

        /**
         * Posts to the same path as the form overload but carries no fields.
         */
        @POST("ver2/addFeedback")
        Observable<ResponseBody> feedbackAction();

        @GET("wap_pay/api/app_status_check")
        Observable<ResponseBody> getCheckInfo(@Query("app_info") String app_info);
    }

    /**
     * The request starts only when subscribe is called, and the observer's callbacks run on the
     * main thread, so they may update views.
     */
    public static <T> void setSubscribe(Observable<T> observable, Observer<T> subscriber) {
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Reads the whole file at path into a byte array in 1024-byte chunks; on a missing file or
     * read error it prints the stack trace and returns null, and finally closes the input stream
     * if it was opened.
     */
    private byte[] image2byte(String path){
        byte[] data = null;
        FileInputStream input = null;
        try {
            input = new FileInputStream(new File(path));
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int numBytesRead = 0;
            while ((numBytesRead = input.read(buf)) != -1) {
                output.write(buf, 0, numBytesRead);
            }
            data = output.toByteArray();
            output.close();
            input.close();
        }
        catch (FileNotFoundException ex1) {
            ex1.printStackTrace();
        }
        catch (IOException ex1) {
            ex1.printStackTrace();
        }
        finally {
            try {
                if (input != null) input.close();
            } catch (IOException ex1) {
                ex1.printStackTrace();
            }
        }
        return data;
    }
}
