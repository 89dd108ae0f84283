/*
 * Formats message timestamps relative to the device's current day, and computes today's and
 * yesterday's millisecond ranges in the default time zone. formatMessageTime checks a date against
 * those ranges, then picks a Chinese or English pattern from the default locale's language. The
 * range helpers build fresh Calendar instances on every call, so each check reads the clock again.
 */
package com.nortenix.framelibrary.util;

import android.annotation.SuppressLint;

import com.nortenix.framelibrary.entity.TimeInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * <p>
 *     日期相关util
 * </p>
 */
public class DateUtil {

    /**
     * 获取APP消息列表格式化后的时间（支持中英文）
     * e.g.
     * - 中文：
     * `今天`:上午 09:52
     * `昨天`:昨天下午 02:52
     * `昨天之前`:4月15日下午 02:52
     * <p>
     * - 英文：
     * `今天`:01:50 AM
     * `昨天`:Yesterday 02:30 PM
     * `昨天之前`:May 10 11:20 AM
     * </p>
     */
    public static String formatMessageTime(Date date) {
        StringBuilder timeBuilder;
        String timePatternEn = "hh:mm aa";
        SimpleDateFormat simpleDateFormatEn = new SimpleDateFormat(timePatternEn, Locale.ENGLISH);
        String timePatternCn = "aa hh:mm";
        SimpleDateFormat simpleDateFormatCn = new SimpleDateFormat(timePatternCn, Locale.CHINESE);

        // Any language code starting with zh takes the Chinese patterns; every other language gets
        // the English ones.
        boolean isChina = Locale.getDefault().getLanguage().startsWith("zh");

        long timestamp = date.getTime();
        // Both range checks are strict. A timestamp exactly at 00:00:00.000 or 23:59:59.999 is
        // therefore neither today nor yesterday, and is formatted with the month-and-day pattern.
        if (isToday(timestamp)) {
            if (isChina) {
                timeBuilder = new StringBuilder(simpleDateFormatCn.format(date));
            } else {
                timeBuilder = new StringBuilder(simpleDateFormatEn.format(date));
            }
        } else if (isYesterday(timestamp)) {
            if (isChina) {
                timeBuilder = new StringBuilder("昨天");
                timeBuilder.append(simpleDateFormatCn.format(date));
            } else {
                timeBuilder = new StringBuilder("Yesterday ");
                timeBuilder.append(simpleDateFormatEn.format(date));
            }
        } else {
            if (isChina) {
                // Older dates put the month and day in front of the time pattern. For example, 15
                // April at 14:52 becomes 4月15日下午 02:52. No year is shown, so the same day in an
                // earlier year looks identical.
                timePatternCn = "M月d日" + timePatternCn;
                simpleDateFormatCn = new SimpleDateFormat(timePatternCn, Locale.CHINESE);
                timeBuilder = new StringBuilder(simpleDateFormatCn.format(date));
            } else {
                // English example: 10 May at 11:20 gives May 10 11:20 AM. The dd field keeps a
                // leading zero, so 5 May gives May 05.
                timePatternEn = "MMM dd " + timePatternEn;
                simpleDateFormatEn = new SimpleDateFormat(timePatternEn, Locale.ENGLISH);
                timeBuilder = new StringBuilder(simpleDateFormatEn.format(date));
            }
        }
        return timeBuilder.toString();
    }

    /**
     * 获取今天的开始和结束时间毫秒数范围
     */
    @SuppressLint("WrongConstant")
    public static TimeInfo getTodayRange() {
        // Clears today's clock fields to midnight for the start bound; the end bound uses a second
        // Calendar set to 23:59:59.999.
        Calendar cal_1 = Calendar.getInstance();//获取当前日期
        cal_1.set(Calendar.HOUR_OF_DAY, 00);
        cal_1.set(Calendar.MINUTE, 00);
        cal_1.set(Calendar.SECOND, 00);
        cal_1.set(Calendar.MILLISECOND, 0);
        long start = cal_1.getTime().getTime();

        Calendar cal_2 = Calendar.getInstance();//获取当前日期
        cal_2.set(Calendar.HOUR_OF_DAY, 23);
        cal_2.set(Calendar.MINUTE, 59);
        cal_2.set(Calendar.SECOND, 59);
        cal_2.set(Calendar.MILLISECOND, 999);
        long end = cal_2.getTime().getTime();

        TimeInfo timeInfo = new TimeInfo();
        timeInfo.setStartTime(start);
        timeInfo.setEndTime(end);
        return timeInfo;
    }

    /**
     * 获取昨天的开始和结束时间毫秒数范围
     */
    @SuppressLint("WrongConstant")
    public static TimeInfo getYesterdayRange() {
        Calendar cal_1 = Calendar.getInstance();//获取当前日期
        // Stepping the date back one day before setting the time handles month and year
        // boundaries. For example, 1 March moves to the last day of February.
        cal_1.add(Calendar.DATE, -1);
        cal_1.set(Calendar.HOUR_OF_DAY, 00);
        cal_1.set(Calendar.MINUTE, 00);
        cal_1.set(Calendar.SECOND, 00);
        cal_1.set(Calendar.MILLISECOND, 0);
        long start = cal_1.getTime().getTime();

        Calendar cal_2 = Calendar.getInstance();//获取当前日期
        cal_2.add(Calendar.DATE, -1);
        cal_2.set(Calendar.HOUR_OF_DAY, 23);
        cal_2.set(Calendar.MINUTE, 59);
        cal_2.set(Calendar.SECOND, 59);
        cal_2.set(Calendar.MILLISECOND, 999);
        long end = cal_2.getTime().getTime();

        TimeInfo timeInfo = new TimeInfo();
        timeInfo.setStartTime(start);
        timeInfo.setEndTime(end);
        return timeInfo;
    }

    /**
     * 判断时间是否是在今天凌晨00:00:00 到 今天23:59:59之间
     */
    private static boolean isToday(long timestamp) {
        TimeInfo timeInfo = getTodayRange();
        return timestamp > timeInfo.getStartTime() && timestamp < timeInfo.getEndTime();
    }

    /**
     * 判断时间是否是在昨天凌晨00:00:00 到 昨天23:59:59之间
     */
    private static boolean isYesterday(long timestamp) {
        TimeInfo timeInfo = getYesterdayRange();
        return timestamp > timeInfo.getStartTime() && timestamp < timeInfo.getEndTime();
    }
}
