/*
 * Two static helpers: one gives the day gap between two Dates, the other a clock-style string from
 * a count of seconds.
 */
package com.raltedex.live.v2.common.time;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间换算工具。
 */
public class TimeUtil {

    /**
     * startDate 到 endDate 相隔的天数，按日历日计算（不看时分秒），endDate 在前时为负数。
     */
    public static int getGapCount(Date startDate, Date endDate) {
        long start = startOfDay(startDate);
        long end = startOfDay(endDate);
        // Both ends are midnights in the default time zone, so the gap is a whole number of days.
        // Across a daylight-saving change it is not, and rounding fixes it: 23 hours is 0.958
        // days, which rounds to 1.
        return (int) Math.round((end - start) / (24 * 60 * 60 * 1000.0));
    }

    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 秒数转为 HH:mm:ss，例如 3725 为 "01:02:05"；不大于 0 为 "00:00:00"，超过 99 小时为 "99:59:59"。
     */
    public static String secToTime(int time) {
        if (time <= 0) {
            return "00:00:00";
        }
        int hour = time / 3600;
        // Caps the input at 359999 seconds, the most that fits in two hour digits.
        if (hour > 99) {
            return "99:59:59";
        }
        return String.format(Locale.US, "%02d:%02d:%02d", hour, time % 3600 / 60, time % 60);
    }
}
