/*
 * Converts between pattern-formatted date text, millisecond and second timestamps, and weekday
 * names. Each method builds its own SimpleDateFormat, so no formatter instance is shared between
 * calls or threads.
 */
package com.welrobex.yixiao.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 * 所有转换都使用设备默认时区
 */
public class DateUtil {

    /**
     * 获取当前时间
     * @param pattern 格式，如 yyyy-MM-dd HH:mm:ss
     */
    public static String getNowDate(String pattern) {
        // An invalid pattern throws IllegalArgumentException from this constructor; it is not
        // caught.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(new Date());
    }

    /**
     * 日期转时间戳（毫秒）
     * @param date    日期文本
     * @param pattern 日期文本的格式
     * @return 毫秒时间戳文本，解析失败时为 "0"
     */
    public static String dateToStamp(String date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        long stamp = 0;
        try {
            // A text that does not fit the pattern throws ParseException, and stamp keeps its
            // initial 0.
            stamp = format.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return String.valueOf(stamp);
    }

    /**
     * 毫秒时间戳转日期
     */
    public static String longToDate(long millis, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(new Date(millis));
    }

    /**
     * 秒级时间戳转日期（服务器返回的时间是秒）
     */
    public static String stampToDate(int seconds, String pattern) {
        // For example, 1,600,000,000 seconds becomes 1,600,000,000,000 ms, far above int's limit
        // of 2,147,483,647.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        // 乘以 1000L，先转成 long 再相乘，避免 int 溢出
        return format.format(new Date(seconds * 1000L));
    }

    /**
     * 日期（yyyy-MM-dd）转星期，如 周一
     */
    public static String dateToWeek(String date) {
        // Index 0 is Sunday so that DAY_OF_WEEK minus one fits. Wednesday has DAY_OF_WEEK 4, which
        // picks weekDays[3].
        String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        try {
            // When parsing fails, the calendar keeps the current time from getInstance, so today's
            // weekday is returned.
            calendar.setTime(format.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // DAY_OF_WEEK 从周日(1)开始
        return weekDays[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
