package cn.hd.recoverlibary;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public abstract class BaseSplashActivity extends BaseActivity {

    @Override
    protected void onStart() {
        super.onStart();
        delayTurnOn();
    }

    protected void delayTurnOn() {
        Observable.just(1).delay(3, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        onActivityFinish();
                    }
                });
    }


    protected abstract void onActivityFinish();
}
