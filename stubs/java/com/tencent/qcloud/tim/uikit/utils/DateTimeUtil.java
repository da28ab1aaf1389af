// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit): relative time labels.
package com.tencent.qcloud.tim.uikit.utils;

import java.util.Date;

public class DateTimeUtil {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    private static final long MONTH = 30 * DAY;
    private static final long YEAR = 12 * MONTH;

    /** 过去的时间点距现在多久，如 "5分钟前" */
    public static String getTimeFormatText(Date date) {
        if (date == null) {
            return null;
        }
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff > YEAR) {
            return diff / YEAR + "年前";
        }
        if (diff > MONTH) {
            return diff / MONTH + "个月前";
        }
        if (diff > DAY) {
            return diff / DAY + "天前";
        }
        if (diff > HOUR) {
            return diff / HOUR + "小时前";
        }
        if (diff > MINUTE) {
            return diff / MINUTE + "分钟前";
        }
        return "刚刚";
    }
}
