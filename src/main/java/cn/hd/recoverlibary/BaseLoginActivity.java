package cn.hd.recoverlibary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import cn.hd.recoverlibary.beans.PROFILE;
import cn.hd.recoverlibary.interfaces.LoginInterface;
import cn.hd.recoverlibary.interfaces.VerificationCodeInterface;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 继承此类，可实现手机号验证码登陆
 */
public abstract class BaseLoginActivity extends BaseActivity {

    public static final String RESPONSE_ATTR_MSG = "msg";
    public static final String RESPONSE_ATTR_AUTH = "auth";
    public static final String LOGIN_STATE_SUCCESS = "success";


    protected AlertDialog warningDialog;

    public Retrofit retrofit;

    protected IntentFilter intentFilter;
    protected IReceiver receiver;
    protected String imgVerificationCode;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRetrofit();

    }

    /**
     * 注册验证码倒计时广播接收器
     */
    private void registerBroadcastReceiver() {
        if (intentFilter == null) {
            intentFilter = new IntentFilter();
            intentFilter.addAction("cn.android.countTimerService.action.counting");
            intentFilter.addAction("cn.android.countTimerService.action.finished");
        }
        if (receiver == null)
            receiver = new IReceiver();
        registerReceiver(receiver, intentFilter);
    }


    @Override
    protected void onResume() {
        super.onResume();
        registerBroadcastReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unRegisterBroadcastReceiver();
    }

    protected void unRegisterBroadcastReceiver() {
        unregisterReceiver(receiver);

    }

    class IReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "cn.android.countTimerService.action.counting":
                    String time = intent.getStringExtra("time");
                    onTimerCounting(time);
                    break;
                case "cn.android.countTimerService.action.finished":
                    onTimerFinished();
                    break;
            }
        }
    }

    /**
     * 初始化短信验证的数据请求
     */
    protected void initRetrofit() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request().newBuilder().addHeader("Cookie", PROFILE.getMyCookie()).build();
                        return chain.proceed(request);
                    }
                })
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response originalResponse = chain.proceed(chain.request());

                        String cookie = originalResponse.header("Set-Cookie");
                        if (!TextUtils.isEmpty(cookie)) {
                            String my_cookie = PROFILE.getMyCookie(cookie);

                            if (!TextUtils.isEmpty(my_cookie)) {
                                PROFILE.putMyCookie(my_cookie);
                                imgVerificationCode = getImgVerificationCodeFrom(my_cookie);
                            }
                        }
                        return originalResponse;
                    }
                }).build();
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl("https://api.datarecovery.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }


    /**
     * 获取图形验证码
     */
    protected void getIMGVerificationCode() {

        VerificationCodeInterface codeInterface = retrofit.create(VerificationCodeInterface.class);
        codeInterface.doGetImgVerificationCode()
                .map(new Func1<ResponseBody, Bitmap>() {
                    @Override
                    public Bitmap call(ResponseBody responseBody) {
                        Bitmap bitmap = null;
                        try {
                            byte[] bytes = responseBody.bytes();
                            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return bitmap;//输出bitmap
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bitmap>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onImgVerifyCodeResult(null);
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        onImgVerifyCodeResult(bitmap);
                    }
                });

    }


    /**
     * 登陆请求
     *
     * @param number
     * @param verificationCode
     * @param appName
     * @param appCode
     */
    protected void doLoginRequest(final String number, String verificationCode, String appName, String appCode) {
        String device_id = PROFILE.getUniqueId(this);
        if (TextUtils.isEmpty(device_id)) {
            showErrorTip("请退出应用后开启电话权限重试！");
        } else {
            LoginInterface loginInterface = retrofit.create(LoginInterface.class);
            Observable<ResponseBody> loginObs = loginInterface.doLogin(number, appName, verificationCode, appCode, device_id);
            loginObs.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ResponseBody>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            onLoginStateResult(false);
                        }

                        @Override
                        public void onNext(ResponseBody b) {
                            try {
                                String result = new String(b.bytes());
                                JSONObject jsonObject = new JSONObject(result);
                                String result1 = jsonObject.getString(RESPONSE_ATTR_MSG);
                                int isAuth = jsonObject.getInt(RESPONSE_ATTR_AUTH);
                                if (LOGIN_STATE_SUCCESS.equals(result1)) {
                                    PROFILE.putBindMobile(true);
                                    storeLoginState(isAuth, true, number);
                                    onLoginStateResult(true);
                                } else {
                                    onLoginStateResult(false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                onLoginStateResult(false);
                            }


                        }
                    });
        }
    }



    /**
     * 获取验证码请求
     *
     * @param number
     * @param appName
     * @param appCode
     * @param imgVerifyCode
     */
    protected void doGetVerificationCodeRequest(String number, String appName, String appCode, String imgVerifyCode) {
        String device_id = PROFILE.getUniqueId(this);
        if(TextUtils.isEmpty(device_id)){
            showErrorTip("请退出应用后开启电话权限重试！");
        }else {

        VerificationCodeInterface codeInterface = retrofit.create(VerificationCodeInterface.class);
        codeInterface.doGetVerificationCode(number, appName, imgVerifyCode, appCode, device_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        onVerifyCodeStateResult(false);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            byte[] bytes = responseBody.bytes();
                            String result = new String(bytes);
                            onVerifyCodeStateResult("success".equals(result));
                        } catch (Exception e) {
                            e.printStackTrace();
                            onVerifyCodeStateResult(false);
                        }
                    }
                });}
    }



    /**
     * 验证手机号是否合法
     *
     * @param mobiles
     * @return 合法返回true 非法返回false
     */
    public boolean isMobileNO(String mobiles) {
        Pattern pattern = Pattern.compile("^((13[0-9])|(14[0-9])|(15[0-9])|(18[0-9])|(17[0-9])|(16[0-9]))\\d{8}$");
        Matcher matcher = pattern.matcher(mobiles);
        return matcher.matches();
    }

    /**
     * 显示退出绑定警告框
     */
    protected void showWarningDialog() {
        if (warningDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("警告");
            builder.setMessage("你是否要退出绑定操作?");
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });

            builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            warningDialog = builder.create();

        }
        warningDialog.show();
    }

    private String getImgVerificationCodeFrom(String myCookie) {
        myCookie = myCookie.replace(";", "");
        String[] split = myCookie.split("=");
        if (split.length != 2) {
            return null;
        }
        if (TextUtils.isEmpty(split[0]) || TextUtils.isEmpty(split[1])) {
            return null;
        }
        return split[1];
    }

    /**
     * 返回图形验证码图片
     *
     * @param result
     */
    public abstract void onImgVerifyCodeResult(Bitmap result);

    public abstract void onVerifyCodeStateResult(boolean result);

    /**
     * 手机验证登陆接口返回
     *
     * @param result
     */
    public abstract void onLoginStateResult(boolean result);


    /**
     * 提示文字
     *
     * @param err 错误信息文字
     */
    public abstract void showErrorTip(String err);

    /**
     * 清空提示文字
     */
    public abstract void clearErrorTip();

    /**
     * 验证码计时器循环
     *
     * @param txt 显示的倒计时时间
     */
    public abstract void onTimerCounting(String txt);

    /**
     * 验证码计时器结束
     */
    public abstract void onTimerFinished();


    /**
     * 图形验证码接口请求错误处理
     *
     * @param e
     */
    public abstract void onImgVerifyCodeFailed(Exception e);

    /**
     * 存储登陆状态
     *
     * @param auth   是否授权
     * @param mobile 是否绑定手机号
     * @param phone  手机号
     */
    public abstract void storeLoginState(int auth, boolean mobile, String phone);
}
