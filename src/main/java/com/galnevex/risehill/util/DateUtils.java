/*
 * Time helpers that mix millisecond and int epoch-second values. getRemindTimes turns a period
 * code into a start time in seconds through computeOffset, which subtracts a fixed span from now
 * and adds App.orderCount. isSameDay and toDayIndex compare instants by local calendar day.
 * isSameWeek compares yyyy-MM-dd strings by Monday-first week number.
 */
package com.galnevex.risehill.util;

import com.galnevex.risehill.app.App;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    public static final long millisPerDay = 24L * 60L * 60L * 1000L;

    public static int toInt(long time) {
        // intValue keeps only the low 32 bits, so epoch seconds fit but epoch milliseconds do not.
        return Long.valueOf(time).intValue();
    }


    public static int[] getRemindTimes(int orderState) {

        int mOrderTime = computeOffset(orderState);
        return new int[]{mOrderTime, 0};
    }

    /**
     * 偏移时间
     * @param orderState 周期，不小于240时返回0
     * @return
     */

    private static int computeOffset(int orderState) {
        // For codes at or above 240 the method returns 0 itself, not a timestamp.
        if (orderState >= 240) {
            return 0;
        }
        int mOrderTime;
        // The spans are: 1 is 3.5 days (302400 s), 5 is 15 days, 15 is 30 days, 30 is 45 days and
        // 60 is 90 days. Any other code below 240 subtracts nothing.
        switch (orderState) {
            case 1:
                mOrderTime = 7 * 24 * 60 * 60 / 2;
                break;
            case 5:
                mOrderTime = 15 * 24 * 60 * 60;
                break;
            case 15:
            mOrderTime = 30 * 24 * 60 * 60;
                break;
            case 30:
                mOrderTime = 45 * 24 * 60 * 60;
                break;
            case 60:
                mOrderTime = 90 * 24 * 60 * 60;
                break;
            default:
                mOrderTime = 0;
                break;
        }

        // For example, code 5 with now at 2,000,000 s and App.orderCount at 0 gives 2,000,000 -
        // 1,296,000 = 704,000.
        mOrderTime = currentTimeSeconds() - mOrderTime + App.orderCount;
        return mOrderTime;
    }

    /**
     * 以秒为单位
     * @return
     */
    private static int currentTimeSeconds() {

        return toInt(System.currentTimeMillis() / 1000);
    }


    public static boolean isSameDay(long l0, long l1) {
        long d = l0 - l1;
        // Pairs a full day or more apart fail before the day indices are computed. Closer pairs
        // still need matching indices, so 23:00 and 01:00 of the next local day return false.
        if (d < millisPerDay && d > -millisPerDay) {
            long daySk0 = toDayIndex(l0);
            long daySk1 = toDayIndex(l1);
            if (daySk0 == daySk1) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSameWeek(String beginTime, String endTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date bTime = null;
        Date ETime = null;
        //获取两个时间的Date对象
        try {
            bTime = sdf.parse(beginTime);
            ETime = sdf.parse(endTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Calendar cal1 = Calendar.getInstance();//获得当前日期对象
        Calendar cal2 = Calendar.getInstance();
        cal1.setFirstDayOfWeek(Calendar.MONDAY);//设置周一为一周开始的第一天
        cal2.setFirstDayOfWeek(Calendar.MONDAY);//设置周一为一周开始的第一天
        cal1.setTime(bTime);
        cal2.setTime(ETime);
        // subYear is the first date's year minus the second's. The December branches cover a
        // late-December date whose WEEK_OF_YEAR already counts as week 1 of the next year.
        int subYear = cal1.get(Calendar.YEAR) - cal2.get(Calendar.YEAR);
        //同一年时直接比较周数，相差一年时只在较早日期为12月的情况下比较周数
        if (subYear == 0) {
            if (cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR)) {
                return true;
            }
        } else if (subYear == 1 && cal2.get(Calendar.MONTH) == 11) {
            if (cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR)) {
                return true;
            }
        } else if (subYear == -1 && cal1.get(Calendar.MONTH) == 11) { //同上
            if (cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR)) {
                return true;
            }
        }
        return false;
    }


    public static long toDayIndex(long time) {
        TimeZone tz = TimeZone.getDefault();
        int offset = tz.getOffset(time);
        // The zone offset at that instant is added before dividing. In a UTC+8 zone, an instant at
        // 20:00 UTC lands in the next day's index.
        return (time + offset) / millisPerDay;
    }



    /**
     * desc 进行M分钟前时间计算
     *
     * @param currentSeconds
     */


    public static int subtractMinutes(int currentSeconds, int minutes) {
        return currentSeconds - (minutes * 60);
    }

    public static int subtractOneDay(int time) {
        return time - 86400;
    }

    public static int minutesToSeconds(int minutes) {
        return minutes * 60;
    }
}
