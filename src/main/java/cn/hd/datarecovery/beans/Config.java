/*
 * Gathers static settings and helpers: the runtime permission list and checks, fixed ids for the
 * customer-service chat, and builders for the recovery menus. Permission helpers either only
 * check, or check and then request with request code 1, so the outcome of a request arrives later
 * in the activity's onRequestPermissionsResult rather than in the return value. The menu builders
 * create a new list of MainMenuBean on every call. The chat helpers chain openServiceWindow to
 * consultService to openChatWindow, which hands the assembled ConsultSource to Unicorn.
 */
package cn.hd.datarecovery.beans;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import cn.hd.fast.datarecovery.R;
import cn.hd.recoverlibary.beans.MainMenuBean;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.Unicorn;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础配置类
 */

public class Config {
    /**
     * Storage read and write plus phone state, in one array that can be passed straight to
     * requestNeedPermissions as its varargs.
     */
    public static final String PERMISSIONS[] = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    public static final String WX_GRANT_TYPE = "authorization_code";
    public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";
    public static final String TENCENT_APP_ID = "YOUR_TENCENT_APP_ID";
    public static final String APP_ID = "21";
    public static final String WINDOW_TITLE = "客服咨询";

    /**
     * Chat group and robot ids copied into every ConsultSource that consultService builds.
     */
    public static final Long GroupId = 948471L;
    public static final Long MachineService = 39107L;

    /**
     * Returns true at once below API 23, where permissions are granted at install. From API 23 it
     * checks only WRITE_EXTERNAL_STORAGE; if that is missing it requests both storage permissions
     * with code 1 and returns false, so false means the dialog was shown and the caller must wait
     * for the permission callback before retrying.
     */
    public static boolean isGrantExternalRW(Activity context) {

        if (Build.VERSION.SDK_INT >= 23) {
            if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                context.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE}
                        , 1);
                return false;
            }
        }
        return true;
    }


    /**
     * Thin wrapper over ActivityCompat, which on old API levels reports the result without showing
     * a dialog; the request code is again 1, so the callback cannot tell these requests apart from
     * the storage ones.
     */
    public static void requestNeedPermissions(Activity context, String... permissions) {
        ActivityCompat.requestPermissions(context, permissions, 1);
    }


    /**
     * Check only, with no request; ContextCompat makes it work on every API level, and the check
     * runs against the Application context rather than the activity.
     */
    public static boolean isGrantExternalRw(Activity activity) {
        return ContextCompat.checkSelfPermission(activity.getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Check-only counterpart for READ_PHONE_STATE; it is always true below API 23 and never shows
     * a request dialog.
     */
    public static boolean isPhoneStateRead(Activity context) {

        if (Build.VERSION.SDK_INT >= 23) {
            if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Fire-and-forget request with no return value: all three permissions are requested only when
     * write storage is missing, so with storage already granted a missing phone-state permission
     * is not asked for here.
     */
    public static void excuseGrantExternalRW(Activity context) {

        if (Build.VERSION.SDK_INT >= 23) {
            if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                context.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_PHONE_STATE}
                        , 1);
            }
        }
    }


    /**
     * Builds a fresh list of the three file-type recovery entries; besides icon and name, each
     * gets a serviceItem key (img, office, media).
     */
    public static List<MainMenuBean> getMenuAction1() {
        List<MainMenuBean> datas = new ArrayList<>();

        MainMenuBean beanImg = new MainMenuBean();
        beanImg.setMenuIcon(R.mipmap.fast_image);
        beanImg.setMenuName("图片恢复");
        beanImg.setServiceItem("img");
        datas.add(beanImg);

        MainMenuBean bean9 = new MainMenuBean();
        bean9.setMenuIcon(R.mipmap.fast_office);
        bean9.setMenuName("Office恢复");
        bean9.setServiceItem("office");
        datas.add(bean9);

        MainMenuBean bean10 = new MainMenuBean();
        bean10.setMenuIcon(R.mipmap.fast_media);
        bean10.setMenuName("音频视频恢复");
        bean10.setServiceItem("media");
        datas.add(bean10);

        return datas;
    }


    /**
     * Fresh list of six entries in this order: the two chat apps, then contacts, messages and call
     * log, then the scan history entry; like getMenuAction1, each carries a serviceItem key.
     */
    public static List<MainMenuBean> getMenuAction2() {
        List<MainMenuBean> datas = new ArrayList<>();

        MainMenuBean beanWX = new MainMenuBean();
        beanWX.setMenuIcon(R.mipmap.fast_wechat);
        beanWX.setMenuName("微信恢复");
        beanWX.setServiceItem("weixin");
        datas.add(beanWX);

        MainMenuBean bean2 = new MainMenuBean();
        bean2.setMenuIcon(R.mipmap.fast_qq);
        bean2.setMenuName("QQ恢复");
        bean2.setServiceItem("qq");
        datas.add(bean2);

        MainMenuBean bean6 = new MainMenuBean();
        bean6.setMenuIcon(R.mipmap.fast_contact);
        bean6.setMenuName("联系人恢复");
        bean6.setServiceItem("contacts");
        datas.add(bean6);

        MainMenuBean bean3 = new MainMenuBean();
        bean3.setMenuIcon(R.mipmap.fast_mesage);
        bean3.setMenuName("短信恢复");
        bean3.setServiceItem("msg");
        datas.add(bean3);

        MainMenuBean bean4 = new MainMenuBean();
        bean4.setMenuIcon(R.mipmap.fast_record);
        bean4.setMenuName("通话记录恢复");
        bean4.setServiceItem("call");
        datas.add(bean4);


        MainMenuBean bean8 = new MainMenuBean();
        bean8.setMenuIcon(R.mipmap.fast_wifi);
        bean8.setMenuName("历史扫描记录");
        bean8.setServiceItem("history");
        datas.add(bean8);
        return datas;
    }


    /**
     * Combined list of all nine entries in a different order, built without calling
     * setServiceItem, so these beans carry no serviceItem key.
     */
    public static List<MainMenuBean> getMenuAction() {
        List<MainMenuBean> datas = new ArrayList<>();

        MainMenuBean beanWX = new MainMenuBean();
        beanWX.setMenuIcon(R.mipmap.fast_wechat);
        beanWX.setMenuName("微信恢复");
        datas.add(beanWX);

        MainMenuBean bean2 = new MainMenuBean();
        bean2.setMenuIcon(R.mipmap.fast_qq);
        bean2.setMenuName("QQ恢复");
        datas.add(bean2);

        MainMenuBean beanImg = new MainMenuBean();
        beanImg.setMenuIcon(R.mipmap.fast_image);
        beanImg.setMenuName("图片恢复");
        datas.add(beanImg);

        MainMenuBean bean6 = new MainMenuBean();
        bean6.setMenuIcon(R.mipmap.fast_contact);
        bean6.setMenuName("联系人恢复");
        datas.add(bean6);

        MainMenuBean bean3 = new MainMenuBean();
        bean3.setMenuIcon(R.mipmap.fast_mesage);
        bean3.setMenuName("短信恢复");
        datas.add(bean3);

        MainMenuBean bean4 = new MainMenuBean();
        bean4.setMenuIcon(R.mipmap.fast_record);
        bean4.setMenuName("通话记录恢复");
        datas.add(bean4);

        MainMenuBean bean9 = new MainMenuBean();
        bean9.setMenuIcon(R.mipmap.fast_office);
        bean9.setMenuName("Office恢复");
        datas.add(bean9);

        MainMenuBean bean8 = new MainMenuBean();
        bean8.setMenuIcon(R.mipmap.fast_wifi);
        bean8.setMenuName("历史扫描记录");
        datas.add(bean8);

        MainMenuBean bean10 = new MainMenuBean();
        bean10.setMenuIcon(R.mipmap.fast_media);
        bean10.setMenuName("音频视频恢复");
        datas.add(bean10);
        return datas;
    }


    /**
     * Opens the chat with no source uri, title or product detail.
     */
    public static void openServiceWindow(Context context) {
        consultService(context, null, null, null);
    }


    /**
     * Builds the ConsultSource from the uri and title, attaches the product detail (which may be
     * null), then sets the group and robot ids from the constants above.
     */
    public static void consultService(Context context, String uri, String title, ProductDetail productDetail) {
        ConsultSource source = new ConsultSource(uri, title, null);
        source.productDetail = productDetail;
        source.groupId = Config.GroupId;
        source.robotId = Config.MachineService;
        source.robotFirst = true;
        openChatWindow(context, Config.WINDOW_TITLE, source);
    }


    /**
     * Single place where the chat activity is launched; when reached through consultService, the
     * window title is always WINDOW_TITLE.
     */
    public static void openChatWindow(Context context, String title, ConsultSource source) {

        Unicorn.openServiceActivity(
                context,
                title,
                source);
    }

}
