/*
 * Static app-wide settings: server and map base addresses, list page size, request timeout, and
 * the string keys used for saved values and passed data.
 */
package com.valrinex.quyou;

public class CommonConstants {

    /**
     * Not final, so it can be reassigned at runtime; it ends with a slash, so paths without a
     * leading slash can be appended to it directly.
     */
    public static String SERVER_HOST_URL = "http://api.example/";
    /** 腾讯地图 WebService 的地址 */
    public static String MAP_HOST_URL = "https://apis.map.qq.com/";
    /**
     * 默认页面数量
     */
    public final static int PAGE_SIZE = 20;

    public final static String MAP_KEY = "YOUR_MAP_KEY";

    /** 上次查询记录 */
    public static final String KEY_SEARCH_HISTORY = "key_search_history";
    /** 登陆信息 */
    public static final String KEY_LOGIN_INFO = "key_login_info";

    public static final String KEY_WX_ID = "YOUR_WX_APP_ID";

    /**
     * Milliseconds: 25 * 1000 = 25000, that is 25 seconds.
     */
    public static final int VOLLEY_TIME_OUT = 25 * 1000;

    public static final String AGREE_PRO = "AGREE_PRO";

    public static final String IM_SIGN = "im_sign";

    //腾讯im sdkappid
    public static final long SDKAPPID = 0L;

    public static final String CHAT_INFO = "chatInfo";

    public static final String PRO_HOST = "http://web.example/service_protocol";

    public static final String IS_GUIUD_FINISH = "IS_GUIUD_FINISH";

}
