package cn.hd.recoverlibary;

import android.app.Application;

import cn.hd.recoverlibary.beans.PROFILE;
import cn.jzvd.PROFILE_Video;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class BaseApplication extends Application {
    private static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        PROFILE.init(this);
        PROFILE_Video.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }


    public static BaseApplication getInstance() {
        return instance;
    }
}
