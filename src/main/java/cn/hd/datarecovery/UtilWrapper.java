package cn.hd.datarecovery;

import android.content.Context;

import cn.hd.datarecovery.beans.Config;
import cn.hd.recoverlibary.constants.HttpServerProperties;
import cn.hd.recoverlibary.utils.Constants;

import org.json.JSONObject;

/**
 * Request parameters the app sends about itself.
 */
public class UtilWrapper {

    /**
     * The app_info of the store-review check: this app's name, product id and version as JSON,
     * e.g. {"software_name":"...","product_id":"21","appVersion":"1.0"}; "" when they cannot be
     * put together.
     */
    public static String getRequestStateParmmers(Context context) {
        try {
            JSONObject json = new JSONObject();
            json.put(HttpServerProperties.SOFT_NAME, context.getString(cn.hd.recoverlibary.R.string.app_name));
            json.put(HttpServerProperties.PRODUCT_ID, Config.APP_ID);
            json.put(HttpServerProperties.PARAM_APP_VERSION, Constants.VERSION_NAME(context));
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
