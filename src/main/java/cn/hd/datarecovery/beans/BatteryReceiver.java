/*
 * Receives the sticky battery-changed broadcast and shows the charge left, in percent, in the
 * text view it was given.
 */
package cn.hd.datarecovery.beans;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.TextView;

public class BatteryReceiver extends BroadcastReceiver {

    private final TextView batteryView;

    public BatteryReceiver(TextView batteryView) {
        this.batteryView = batteryView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        if (level >= 0 && scale > 0) {
            batteryView.setText((level * 100 / scale) + "%");
        }
    }
}
