package cn.hd.recoverlibary.beans;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Process;

import cn.hd.recoverlibary.interfaces.RecoverCallBack;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 读取手机保存的Wi-Fi网络和密码: 配置文件只有root可读, 先拷贝到应用的files目录再解析其中的 network={...} 块
 */
public class WifiScanData extends BaseScanAble {
    private static final String TITLE = "Wi-Fi密码查看";
    private static final String PATH = "/data/misc/wifi/wpa_supplicant.conf";
    private static final String FILE_NAME = "wpa_supplicant.conf";

    public WifiScanData(Context context, RecoverCallBack callBack) {
        super(context, callBack);
    }

    @Override
    protected String getPath() {
        return PATH;
    }

    @Override
    public ArrayList recoverData() {
        ArrayList<WifiConfig> wifis = new ArrayList<>();
        String copy = new File(context.getFilesDir(), getDestName()).getAbsolutePath();
        try {
            cmdExe(String.format("rm -f %1$s\ncp %2$s %1$s\nchown %3$d %1$s\nchmod 600 %1$s\n", copy, getPath(), Process.myUid()));
            Map<String, Integer> levels = getSignLevels();
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(copy), "UTF-8"));
            String ssid = null;
            String pwd = null;
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.startsWith("network={")) {
                    ssid = null;
                    pwd = null;
                } else if (line.equals("}")) {
                    if (ssid != null) {
                        Integer level = levels.get(ssid);
                        wifis.add(new WifiConfig(ssid, pwd, level == null ? 0 : level));
                    }
                    ssid = null;
                } else if (line.startsWith("ssid=")) {
                    ssid = decodeSsid(line.substring(5));
                } else if (line.startsWith("psk=") || line.startsWith("wep_key0=")) {
                    pwd = unquote(line.substring(line.indexOf('=') + 1));
                }
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wifis;
    }

    /**
     * 附近网络的信号强度(0-4), 按名称
     */
    private Map<String, Integer> getSignLevels() {
        Map<String, Integer> levels = new HashMap<>();
        try {
            WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            for (ScanResult result : manager.getScanResults()) {
                levels.put(result.SSID, WifiManager.calculateSignalLevel(result.level, 5));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return levels;
    }

    private static String unquote(String value) {
        if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    /**
     * 名称带引号时为原文, 否则(如中文名称)为UTF-8字节的十六进制
     */
    private static String decodeSsid(String value) {
        if (value.startsWith("\"")) {
            return unquote(value);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int i = 0; i + 1 < value.length(); i += 2) {
            bytes.write(Integer.parseInt(value.substring(i, i + 2), 16));
        }
        return new String(bytes.toByteArray(), Charset.forName("UTF-8"));
    }

    @Override
    protected Collection map(List data, Context context) {
        return data;
    }

    @Override
    protected void storeRecords(Context context, Collection data) {
        //Wi-Fi结果不存入本地记录
    }

    @Override
    public String getTitle() {
        return TITLE;
    }

    @Override
    protected String getDestName() {
        return FILE_NAME;
    }

    @Override
    public String getStatusText() {
        return "正在扫描" + PATH;
    }
}
