package cn.hd.recoverlibary.services;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;

/**
 * The verification code's resend countdown: every second it broadcasts ACTION_COUNTING with the
 * seconds left as the String extra "time", then ACTION_FINISHED, and stops. Starting it again
 * restarts the count.
 */
public class CountTimerService extends Service {
    public static final String ACTION_COUNTING = "cn.android.countTimerService.action.counting";
    public static final String ACTION_FINISHED = "cn.android.countTimerService.action.finished";
    private static final long COUNT_MILLIS = 60 * 1000;
    private static final long TICK_MILLIS = 1000;

    private CountDownTimer timer;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(countMillis(), TICK_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
                onCounting(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                broadcast(new Intent(ACTION_FINISHED));
                stopSelf();
            }
        }.start();
        return START_NOT_STICKY;
    }

    protected long countMillis() {
        return COUNT_MILLIS;
    }

    protected void onCounting(long millisUntilFinished) {
        Intent intent = new Intent(ACTION_COUNTING);
        intent.putExtra("time", String.valueOf((millisUntilFinished + TICK_MILLIS - 1) / TICK_MILLIS));
        broadcast(intent);
    }

    protected void broadcast(Intent intent) {
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
