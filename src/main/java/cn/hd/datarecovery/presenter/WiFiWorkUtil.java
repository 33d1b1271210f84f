/*
 * Treats the hosting Context as a WifiListener and hands it Wi-Fi result lists through a Handler.
 * A message with what 0 and a List<WifiConfig> in obj reaches wifiResult on the Handler's looper
 * thread; any other code is ignored.
 */
package cn.hd.datarecovery.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.hd.recoverlibary.beans.WifiConfig;

import java.util.List;

public class WiFiWorkUtil {
    private WifiListener wifiListener;
    private Context context;
    public WiFiWorkUtil(Context context){
        this.context=context;
        // Construction throws ClassCastException if the context does not implement WifiListener.
        wifiListener= (WifiListener) context;
    }

    public void updateLocalWifi(List<WifiConfig> scanDatas){
    }

    private Handler mHandle=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    // obj must be a List, or this cast throws before the listener is called.
                    List<WifiConfig> results= (List<WifiConfig>) msg.obj;
                    wifiListener.wifiResult ( results );
                    break;
            }
            super.handleMessage ( msg );
        }
    };

    public interface WifiListener{
        void wifiResult(List<WifiConfig> result);
    }

}
