/*
 * Checks mainland mobile numbers; null or empty input returns false before the regex runs.
 */
package com.valrinex.quyou.util;

import android.text.TextUtils;

public class BaseUtil {

    /**
     * 大陆手机号：1 开头的 11 位数字，第二位 3-9
     */
    public static boolean isMobileNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        }
        return mobiles.matches("1[3-9]\\d{9}");
    }
}
