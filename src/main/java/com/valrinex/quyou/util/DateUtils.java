/*
 * Converts between date strings and epoch milliseconds with SimpleDateFormat under Locale.CHINA,
 * creating a new formatter on each call.
 */
package com.valrinex.quyou.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * 日期字符串转毫秒，失败返回 0
     */
    public static long convertToLong(String date, String pattern) {
        try {
            // Any parse failure, including a null date, ends up as 0.
            return stringToDate(date, pattern).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 毫秒转日期字符串
     */
    public static String convertToString(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static Date stringToDate(String date, String pattern) throws ParseException {
        if (date == null) {
            throw new ParseException("null", 0);
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
    }

    /**
     * 把 "1990-3-9 00:00:00"、"2020-01-01T08:00:00.000+0000" 等转成 yyyy-MM-dd；无法解析时原样返回
     */
    public static String dealDateFormat2(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            // parse reads only a leading match and ignores the rest, so
            // "2020-01-01T08:00:00.000+0000" becomes "2020-01-01" and the lenient "1990-3-9"
            // becomes "1990-03-09".
            return format.format(format.parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
