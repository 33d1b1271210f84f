package cn.hd.datarecovery.netutil;

import cn.hd.recoverlibary.constants.HttpServerProperties;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * The Retrofit of NetWorks: HttpServerProperties.BASE_URL, RxJava Observables, raw ResponseBody
 * answers.
 */
public class RetrofitUtils {

    private static Retrofit retrofit;

    public static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .client(new OkHttpClient())
                    .baseUrl(HttpServerProperties.BASE_URL)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
