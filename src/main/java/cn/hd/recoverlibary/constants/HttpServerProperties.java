/*
 * Server endpoints kept as constants: two base addresses, relative path templates whose braced
 * segments are placeholders, and the placeholder names that callers fill in. Each PARAM_ value,
 * and also OPEN_ID, MOBILE and PRODUCT_ID, matches a braced name in some template. Renaming one
 * side without the other leaves that segment unfilled.
 */
package cn.hd.recoverlibary.constants;

public class HttpServerProperties {

    /**
     * Base for the relative templates below and for BASE_CHECKING_URL and BASE_CHECKED_URL. It
     * ends in a slash, so the templates start without one.
     */
    public static final String BASE_URL = "https://api-one.example/";

    public static final String OPEN_ID = "openid";
    public static final String MOBILE = "mobile";
    public static final String PRODUCT_ID = "product_id";

    /**
     * Both pay templates take the same eight segments in the same order; only the path stem
     * differs.
     */
    public static final String WECHAT_PAY_PATH = "ver2/app/paywithWeixin/{appName}/{price}/{appVersion}/{mobileNumber}/{appId}/{device_id}/{json}/{productOrderID}";
    public static final String ALI_PAY_PATH = "ver2/app/paywithAlipay/{appName}/{price}/{appVersion}/{mobileNumber}/{appId}/{device_id}/{json}/{productOrderID}";
    public static final String BIND_MOBILE = "ver2/bindMobile/{mobileNumber}/{openid}/{device_id}/{product_id}";
    public static final String WEIXIN_BIND_MOBILE = "ver2/bindMobile/{mobileNumber}/{openid}/{device_id}/{product_id}/{verify_code}";

    public static final String WX_AUTHOR_PATH = "ver2/AuthLogin/{product_id}/{auth_type}/{device_id}/{code}";
    public static final String QQ_BIND_MOBILE = "ver2/AuthQQ/{product_id}/{device_id}/{openid}";

    public static final String VERIFY_TRADE_RESULT_URL = "ver2/searchOrder/{out_trade_no}";

    public static final String FEEDBACK_ACTION = "ver2/addFeedback";

    public static final String GET_APPID = "ver2/getAPPID/{product_id}/{auth_type}";
    public static final String CHECK_ORDER_ID = "ver2/addOrder";

    public static final String PAY_ORDER_INFO = "ver2/getUserPaidOrderInfo/{product_id}/{mobileNumber}/{device_id}";
    public static final String CHECK_PAY_STATES = "ver2/checkPayStatus/{mobileNumber}/{product_id}/{device_id}";

    public static final String PARAM_PRICE = "price";
    public static final String PARAM_APP_VERSION = "appVersion";
    public static final String PARAM_APP_NAME = "appName";
    public static final String PARAM_APP_ID = "appId";
    public static final String PARAM_JSON = "json";
    public static final String PARAM_DEVICE_ID = "device_id";

    /**
     * Despite its name, this holds "product_id", the same value as PRODUCT_ID, not "appId".
     */
    public static final String PARAM_APPID = "product_id";
    public static final String PARAM_MOBILE_NUMBER = "mobileNumber";
    /**
     * Same value as PARAM_DEVICE_ID, so either constant fills the {device_id} segment.
     */
    public static final String PARAM_DEVICE_ID_WX = "device_id";
    public static final String PARAM_AUTHOR_TYPE = "auth_type";
    public static final String PARAM_CODE = "code";
    public static final String PARAM_OUT_TRADE_NO = "out_trade_no";
    public static final String PARAM_Check = "app_info";
    public static final String PARAM_MOBILE_VERCODE = "verify_code";
    public static final String SOFT_NAME = "software_name";

    public static final String BASE_URL_APP = "http://api-two.example/";
    /**
     * Concatenated at compile time. The trailing "?" means callers append a query string directly,
     * without adding their own separator.
     */
    public static final String BASE_CHECKING_URL = BASE_URL + "wap_pay/v2/android/order.html?";
    public static final String BASE_CHECKED_URL = BASE_URL + "wap_pay/v2/android/plan.html?";
    /**
     * Relative with no base attached, unlike the two constants after it, which are built from
     * BASE_URL_APP.
     */
    public static final String CHECK_STATES = "wap_pay/api/app_status_check/{mobileNumber}/{product_id}/{device_id}";
    public static final String WEB_SERVICE_STEP = BASE_URL_APP + "wap_pay/v2/android/services-flow.html";
    public static final String HELP_URL = BASE_URL_APP + "wap_pay/v2/android/help.html";
}
