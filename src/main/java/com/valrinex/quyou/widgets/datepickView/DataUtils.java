/*
 * Static date helpers for a month calendar. They parse and format yyyy-MM-dd strings and build the
 * list of day cells for the month that holds a given date. getMonth also stores where the given
 * day falls in that list, in a static field that getSelectPosition returns. That value is shared
 * by all callers, so it should be read right after the matching getMonth call.
 */
package com.valrinex.quyou.widgets.datepickView;

import com.valrinex.quyou.bean.DateEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 月历日期工具
 */
public class DataUtils {

    /** 上次 getMonth 传入日期在格子中的位置 */
    private static int selectPosition = -1;

    /**
     * 明天
     */
    public static String getNextDate(String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        // Locale.CHINA sets the language of any month or weekday names in the pattern.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
    }

    /**
     * 今天
     */
    public static String getCurrDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /**
     * date（yyyy-MM-dd）所在月份的格子，每周 7 列，从周日开始，前面补空格子（date 为 ""）
     */
    public static List<DateEntity> getMonth(String date) {
        // selectedDay is read before the day is moved to the 1st, which the padding calculation
        // needs.
        Calendar calendar = parse(date);
        int selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Blank cells before day 1. DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so a month that
        // starts on a Wednesday gets 3.
        int padding = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        // The real length of this month, including leap-year February.
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        List<DateEntity> list = new ArrayList<>();
        for (int i = 0; i < padding; i++) {
            DateEntity entity = new DateEntity();
            entity.date = "";
            list.add(entity);
        }
        for (int day = 1; day <= days; day++) {
            calendar.set(Calendar.DAY_OF_MONTH, day);
            DateEntity entity = new DateEntity();
            entity.date = format.format(calendar.getTime());
            list.add(entity);
        }
        // List index of the given day. For example, padding 3 and the 15th gives 3 + 15 - 1 = 17.
        selectPosition = padding + selectedDay - 1;
        return list;
    }

    public static int getSelectPosition() {
        return selectPosition;
    }

    /**
     * 相隔 n 个月的同一天（月底自动取该月最后一天）
     */
    public static String getSomeMonthDay(String date, int month) {
        Calendar calendar = parse(date);
        // month may be negative. Calendar.add clamps the day, so the 31st moved into a 30-day
        // month gives the 30th.
        calendar.add(Calendar.MONTH, month);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }

    /**
     * yyyy-MM-dd 转为其它格式
     */
    public static String formatDate(String date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(parse(date).getTime());
    }

    private static Calendar parse(String date) {
        // If parsing throws, the calendar keeps this current time.
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        return calendar;
    }
}
