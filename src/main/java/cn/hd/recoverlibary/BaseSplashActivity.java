package cn.hd.recoverlibary;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public abstract class BaseSplashActivity extends BaseActivity {
    private Subscription delay;

    @Override
    protected void onStart() {
        super.onStart();
        delayTurnOn();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Left before the delay elapsed: onStart waits again from the start.
        if (delay != null) delay.unsubscribe();
    }

    protected void delayTurnOn() {
        delay = Observable.just(1).delay(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        onActivityFinish();
                    }
                });
    }


    protected abstract void onActivityFinish();
}
