package cn.hd.recoverlibary;

import android.app.Application;

import cn.hd.recoverlibary.beans.PROFILE;

public class BaseApplication extends Application {
    private static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        PROFILE.init(this);
    }


    public static BaseApplication getInstance() {
        return instance;
    }
}
