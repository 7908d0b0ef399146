/*
 * Converts date-time text between fixed patterns (ISO-like with a literal T, dash, slash and short
 * forms), Unix seconds, epoch milliseconds and Date values, and computes day and month boundaries,
 * "time ago" text, calendar lists and week, day and month checks. Most methods build a fresh
 * SimpleDateFormat per call, while some share the static formats declared at the top, so a zone
 * set on a shared instance affects every later caller. Parsing is done in the device's default
 * zone and locale unless a method sets UTC or GMT. Most failures are caught and mapped to a
 * fallback value: an empty string, 0, false, the input itself, or the current time formatted.
 * getServerDateText reads App.serverTime and App.mtTime.
 */
package com.galnevex.risehill.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.galnevex.risehill.R;
import com.galnevex.risehill.app.App;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间，时区等其它时间相关的方法
 */
public class DateUtil {
    public static SimpleDateFormat dateTimeMinuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * formatIsoUtcMillis sets this shared instance to UTC on each call, and the setting stays for
     * any other user of it.
     */
    public static SimpleDateFormat utcIsoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    /**
     * Parse source for toSlashMinute, toDayDate and toShortDateTime; it has no zone designator, so
     * text is read as device-local time.
     */
    public static DateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    public static DateFormat slashMinuteFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    /**
     * startOfDaySeconds formats to this pattern and parses back, which drops the time of day.
     */
    public static DateFormat slashDateFormat = new SimpleDateFormat("yyyy/MM/dd");
    /**
     * parseMinuteMillis parses with this dash-separated pattern.
     */
    public static DateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static DateFormat dateOnlyFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static DateFormat shortDateTimeFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Also the fallback pattern for the current time in toSlashMinute and getServerDateText.
     */
    public static DateFormat slashShortDateTimeFormat = new SimpleDateFormat("MM/dd HH:mm");
    /**
     * formatDateTimeSeconds formats in GMT on a copy, so formatMonthStart and formatMonthEnd
     * format in this instance's own zone.
     */
    public static SimpleDateFormat dateTimeSecondFormat =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * 将表示时间的字符串数据转换为指定格式
     *
     * @param oldFormat 旧时间格式
     * @param newFormat 需要转换后的字符串格式
     * @param date      旧日期表示
     */
    public static String convertDateFormat(String oldFormat, String newFormat, String date) {
        // Both formats use the default zone, so parsing and reformatting keeps the same wall-clock
        // fields; for example, old "yyyy-MM-dd" and new "dd/MM/yyyy" just reorder the fields.
        SimpleDateFormat oldSdf = new SimpleDateFormat(oldFormat);
        SimpleDateFormat newSdf = new SimpleDateFormat(newFormat);
        Date oldDate = null;
        try {
            oldDate = oldSdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparseable date gives an empty string instead of an exception.
            return "";
        }
        return newSdf.format(oldDate);
    }

    /**
     * 根据时间指定时间格式返回多少天前
     * @param timeStr 时间字符串
     * @param pattern 时间字符串的格式化形式
     * @return 多少天前的时间差形式
     */
    public static String getTimeAgo(String timeStr, String pattern) {
        String timeAgo="";
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        try {
            Date nowTime = new Date();
            Date date = dateFormat.parse(timeStr);
            // Elapsed milliseconds; a time in the future makes this negative and falls into the
            // first branch.
            long l=nowTime.getTime()-date.getTime();
            // Each unit is the remainder after the larger units; for example, l = 90,061,000 gives
            // day 1, hour 25-24 = 1, min 1501-1440-60 = 1, s 90061-86400-3600-60 = 1.
            long day=l/(24*60*60*1000);
            long hour=(l/(60*60*1000)-day*24);
            long min=((l/(60*1000))-day*24*60-hour*60);
            long s=(l/1000-day*24*60*60-hour*60*60-min*60);
            // Thresholds are checked from smallest to largest: under 10 s, under a minute, under
            // an hour, under a day, under 30 days.
            if(l<10*1000){
                timeAgo="刚刚";
            }else if(l<1000*60){
                timeAgo=s+"秒前";
            }else if(l<1000*60*60){
                timeAgo=min+"分钟前";
            }else if(l<1000*60*60*24){
                timeAgo=hour+"小时前";
            }else if(l<1000l*60*60*24*30){
                timeAgo=day+"天前";
            }else{
                // Beyond 30 days, a date in the current year drops the year; getYear reads years
                // since 1900 in the default zone.
                if(date.getYear()== nowTime.getYear()){
                    timeAgo=new SimpleDateFormat("MM-dd").format(date.getTime());
                }else if(date.getYear()!= nowTime.getYear()){
                    timeAgo=new SimpleDateFormat("yyyy-MM-dd").format(date.getTime());
                }
                else{
                    timeAgo=new SimpleDateFormat("yyyy-MM-dd").format(timeStr);
                }
            }
        } catch (Exception e) {
            // Any failure, such as a parse error, leaves the empty initial value.
            e.printStackTrace();
        }
        return timeAgo;
    }

    /**
     * 从指定时间格式中获取日期部分
     * @param time 时间字符串
     * @return 日期
     */
    public static String getDatePart(String time){
        // Cuts everything after the first '.', then everything from the first 'T'; an input in the
        // form yyyy-MM-ddTHH:mm:ss.fff yields yyyy-MM-dd, and a string with neither character
        // comes back whole.
        if(!TextUtils.isEmpty(time))
            return time.split("\\.")[0].split("T")[0];
        return "";
    }
    /**
     * 从指定时间格式中获取日期和分钟部分
     * @param time 时间字符串
     * @return 日期
     */
    public static String getDateAndMinute(String time){
        // Null or empty input gives an empty string.
        if(!TextUtils.isEmpty(time)){
            String[] splits = time.split("\\.")[0].split("T");
            String secPart="";
            // A time part is appended only when the split yields at least two pieces and the
            // second is longer than five characters; it is cut to HH:mm and joined with no
            // separator.
            if(splits.length>1 &&splits[1].length()>5)
                secPart = splits[1].substring(0,5);
            return splits[0]+secPart;
        }
        return "";
    }

    /**
     * 获得某一月的起始时间
     * @param date 只使用其year，month的值,不会改变其哪一天，时分秒
     */
    public static Date getMonthStart(Date date){
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Only the day is moved to 1; the milliseconds of the input are not reset and carry into
        // the result.
        cal.set(cal.get(Calendar.YEAR),cal.get(Calendar.MONTH),1);
        cal.set(Calendar.HOUR_OF_DAY,0);
        cal.set(Calendar.MINUTE,0);
        cal.set(Calendar.SECOND,0);
        return cal.getTime();
    }

    /**
     * 获得某一月的结束时间
     * @param date 只使用其year，month的值
     */
    public static Date getMonthEnd(Date date){
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(cal.get(Calendar.YEAR),cal.get(Calendar.MONTH),1);
        // roll stays inside the month, so day 1 rolled back by one becomes the last day of that
        // same month (day 30 in a 30-day month) without changing the month.
        cal.roll(Calendar.DATE,-1);
        cal.set(Calendar.HOUR_OF_DAY,23);
        cal.set(Calendar.MINUTE,59);
        cal.set(Calendar.SECOND,59);
        return cal.getTime();
    }

    /**
     * 获得某一天的起始时间
     */
    public static Date getDayStart(Date date){
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Re-setting year, month and day to their own values leaves the date unchanged; only the
        // time fields below change, and milliseconds are kept.
        cal.set(cal.get(Calendar.YEAR),cal.get(Calendar.MONTH),cal.get(Calendar.DAY_OF_MONTH));
        cal.set(Calendar.HOUR_OF_DAY,0);
        cal.set(Calendar.MINUTE,0);
        cal.set(Calendar.SECOND,0);
        return cal.getTime();
    }

    /**
     * 获得某一天的结束时间
     */
    public static Date getDayEnd(Date date){
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(cal.get(Calendar.YEAR),cal.get(Calendar.MONTH),cal.get(Calendar.DAY_OF_MONTH));
        cal.set(Calendar.HOUR_OF_DAY,23);
        cal.set(Calendar.MINUTE,59);
        cal.set(Calendar.SECOND,59);
        // Writes the epoch milliseconds to standard output on every call.
        System.out.println(cal.getTimeInMillis());
        return cal.getTime();
    }



    public static boolean isSameDay(Date startDate,Date endDate){
        Calendar startCal =Calendar.getInstance();
        startCal.setTime(startDate);
        Calendar endCal =Calendar.getInstance();
        endCal.setTime(endDate);
        // Fields are read in the default zone; each check short-circuits the next.
        boolean isSameYear = startCal.get(Calendar.YEAR)==endCal.get(Calendar.YEAR);
        boolean isSameMonth = isSameYear&&startCal.get(Calendar.MONTH)==endCal.get(Calendar.MONTH);
        return isSameMonth&&startCal.get(Calendar.DAY_OF_MONTH)==endCal.get(Calendar.DAY_OF_MONTH);
    }


    public static String isoToDateTime(String isoDateTime) {
        String s = "";
        try {
            // The X pattern requires a zone designator such as Z, +08, +0800 or +08:00; the parsed
            // instant is then shown in the device's default zone, and any failure silently returns
            // an empty string.
            Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX").parse(isoDateTime);
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            s = dateFormat.format(date);
        } catch (Exception e) {
        }
        return s;
    }

    public static String isoToSlashDateTime(String dateTime) {
        try {
            String iso = "yyyy-MM-dd'T'HH:mm:ss";
            DateFormat dateFormat = new SimpleDateFormat(iso);
            // DateFormat.parse need not consume the whole text, so a trailing fraction such as
            // ".123" after the seconds is ignored.
            Date formatTime = dateFormat.parse(dateTime);
            DateFormat dateFormat2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            return dateFormat2.format(formatTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String isoToSlashMinute(String datetime) {
        try {
            DateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date date = isoFormat.parse(datetime);
            // The output has two spaces between the date and the time.
            DateFormat shortFormat = new SimpleDateFormat("yyyy/MM/dd  HH:mm");
            return shortFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String isoToTime(String isoFormat) {
        try {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date date = df.parse(isoFormat);
            // Keeps only hours and minutes; an empty string on failure.
            return new SimpleDateFormat("HH:mm").format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 判断时间字符串是否在另一个字符串之后
     *
     * @return true为其值大于另一个字符串
     */
    public static boolean isAfter(String dataDate, String compareToStr) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            Date startDate = format.parse(dataDate);
            Date endDate = format.parse(compareToStr);
            // Strictly later only: equal times, or a failure to parse either string, give false.
            return startDate.getTime() > endDate.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String isoToShortDateTime(String isoFormat) {
        String time = "";
        try {
            String iso = "yyyy-MM-dd'T'HH:mm:ss";
            DateFormat dateFormat = new SimpleDateFormat(iso);
            Date formatTime = dateFormat.parse(isoFormat);
            DateFormat dateFormat2 = new SimpleDateFormat("MM/dd HH:mm");
            time = dateFormat2.format(formatTime);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the current time is returned in MM/dd HH:mm, so callers never get an
            // empty string.
            DateFormat dateFormat2 = new SimpleDateFormat("MM/dd HH:mm");
            time = dateFormat2.format(new Date());
        }
        return time;
    }

    public static String toSlashMinute(String isoFormat) {
        try {
            // Uses the shared isoFormat and slashMinuteFormat instances.
            Date formatTime = DateUtil.isoFormat.parse(isoFormat);
            return slashMinuteFormat.format(formatTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The failure fallback is the current time in the shorter MM/dd HH:mm pattern, not
        // yyyy/MM/dd HH:mm.
        return slashShortDateTimeFormat.format(new Date());
    }

    @SuppressLint("SimpleDateFormat")
    public static String toDayDate(String isoFormat) {
        try {
            Date nowDate = DateUtil.isoFormat.parse(isoFormat);//将字符串转为时间类型
            return dateOnlyFormat.format(nowDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On failure the input text is returned unchanged.
        return isoFormat;
    }

    @SuppressLint("SimpleDateFormat")
    public static String toShortDateTime(String isoFormat) {
        try {

            Date nowDate = DateUtil.isoFormat.parse(isoFormat);//将字符串转为时间类型
            return shortDateTimeFormat.format(nowDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // As in toDayDate, an unparseable input is returned as is.
        return isoFormat;
    }


    public static int currentSeconds() {
        // Truncated to int by intValue; the value wraps once epoch seconds pass Integer.MAX_VALUE.
        return Long.valueOf(System.currentTimeMillis() / 1000).intValue();
    }

    public static int currentUnixTime() {
        return Long.valueOf(System.currentTimeMillis() / 1000).intValue();
    }

    public static String currentSecondsText() {
        // Keeps the full long value as decimal text, so no int truncation here.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static int parseToSeconds(String date, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            long k = sdf.parse(date).getTime();
            // Whole seconds by integer division; a failed parse returns 0, which equals the epoch
            // itself.
            return (int) (k / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String formatIsoUtc(int unixTime) {
        TimeZone gmt = TimeZone.getTimeZone("UTC");
        //转化成 h:m:s UTC时区格式
        SimpleDateFormat shortFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        shortFormat.setTimeZone(gmt);
        // Multiplying by 1000L promotes to long first; 1,700,000,000 * 1000 would overflow an int.
        // The result has no zone suffix.
        return shortFormat.format(new Date(unixTime * 1000L));

    }

    public static String formatSlashSeconds(int unixTime) {
        SimpleDateFormat shortFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        // Formatted in UTC, not the device zone.
        shortFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return shortFormat.format(new Date(unixTime * 1000L));

    }

    public static int isoToSeconds(String isoDate) {
        try {
            DateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date date = isoFormat.parse(isoDate);
            // 0 on parse failure, the same value as the epoch.
            return DateUtils.toInt(date.getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 格式化Utc时间
     */
    public static String formatIsoUtcMillis(long seconds) {
        // The parameter is multiplied by 1000, so it is seconds; the call also leaves the shared
        // format set to UTC.
        utcIsoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return utcIsoFormat.format(new Date(seconds * 1000));
    }

    /**
     * Unlike most methods here, a parse error is thrown to the caller; the result is epoch
     * milliseconds as decimal text, read in the default zone.
     */
    public static String toMillisString(String dateTime) throws ParseException {
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dateTime1 = simpleDate.parse(dateTime);
        return String.valueOf(dateTime1.getTime());
    }

    public static String formatSlashSecondsGmt(int unixTime) {
        SimpleDateFormat shortFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        // TimeZone.getTimeZone returns GMT for an ID it cannot parse, so the output is in GMT
        // either way.
        shortFormat.setTimeZone(TimeZone.getTimeZone("GMT00:00"));
        return shortFormat.format(new Date(unixTime * 1000L));
    }

    /**
     * 秒转为年月日 时分秒
     */
    public static String formatDateTimeSeconds(int unixSeconds) {
        // Uses a copy of dateTimeSecondFormat so the shared instance keeps its zone.
        SimpleDateFormat gmtFormat = (SimpleDateFormat) dateTimeSecondFormat.clone();
        gmtFormat.setTimeZone(TimeZone.getTimeZone("GMT00:00"));
        Date date = new Date(unixSeconds * 1000L);
        return gmtFormat.format(date);
    }

    /**
     * 当前时间的unix 秒
     */
    public static int nowSeconds() {
        // Same int truncation as currentSeconds.
        return (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * 当前时间
     * @return iso格式
     */
    public static String isoNow() {
        // Device-local time with no zone designator.
        String now="";
        try {
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date d1 = new Date();
            now = format.format(d1);
        }catch (Exception e){
            e.printStackTrace();
        }
        return now;
    }
    /**
     * 当前时间
     * @return yyyy-MM-dd HH:mm:ss格式
     */
    public static String nowDateTime() {
        String now="";
        try {
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d1 = new Date();
            now = format.format(d1);
        }catch (Exception e){
            e.printStackTrace();
        }
        return now;
    }

    /**
     * 当前时间格式化
     * @return 按照指定格式返回字符串
     */
    public static String formatNow(String format) {
        String now="";
        try {
            // An invalid pattern makes the SimpleDateFormat constructor throw
            // IllegalArgumentException, which is caught and yields an empty string.
            DateFormat dateFormat = new SimpleDateFormat(format);
            Date d1 = new Date();
            now = dateFormat.format(d1);
        }catch (Exception e){
            e.printStackTrace();
        }
        return now;
    }

    public static long parseSlashDateMillis(String slashDate) {
        DateFormat slashDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        try {
            // Gives local midnight of that day in milliseconds, or 0 on failure.
            return slashDateFormat.parse(slashDate).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String formatSlashDate(long millis) {
        try{
            // DateFormat.format(Object) accepts a Number, so the boxed long is taken as epoch
            // milliseconds.
            return new SimpleDateFormat("yyyy/MM/dd").format(millis);
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 按日算的一天的开始 0：00
     */
    public static int startOfDaySeconds(int unixSeconds){
        // Seconds are widened to milliseconds in long arithmetic before delegating.
        return startOfDaySeconds(unixSeconds * 1000L);
    }

    /**
     * 按日算的一天的开始 0：00
     */
    public static int startOfDaySeconds(long milliseconds){
        try{
            // Format-then-parse truncates to local midnight: an instant at 15:30 local comes back
            // as 00:00 of the same day, in seconds.
            String slashDate = slashDateFormat.format(milliseconds);
            return (int) (slashDateFormat.parse(slashDate).getTime() / 1000);
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    public static long getDayEndOffset(Calendar curCalendar){
        // A day in seconds plus the calendar's current second field minus one: a second field of 0
        // gives 86,399 and 30 gives 86,429.
        return 24*60*60 + curCalendar.get(Calendar.SECOND) -1;
    }

    public static long parseMinuteMillis(String slashMinute) {
        try {
            // The shared minuteFormat expects dashes, as in yyyy-MM-dd HH:mm; 0 on failure.
            return minuteFormat.parse(slashMinute).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
    public static long parseIsoMillis(String isoDatetime) {
        // No zone designator, so the text is read as device-local time; 0 on failure.
        DateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            return isoFormat.parse(isoDatetime).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String slashDateFromMinute(String slashMinute) {
        try {
            DateFormat shortFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // Input needs the dash and minute form; output keeps only the slash date.
            return new SimpleDateFormat("yyyy/MM/dd").format(shortFormat.parse(slashMinute));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String isoToTimeOfDay(String isoFormat) {
        try {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date date = df.parse(isoFormat);
            // Like isoToTime but keeps seconds.
            return new SimpleDateFormat("HH:mm:ss").format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 格式化年月
     */
    public static String formatYearMonth(Date date) {
        try {
            // Any formatting failure gives an empty string.
            return new SimpleDateFormat("yyyy-MM").format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 格式化时间
     */
    public static String formatDateTime(Date date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String formatWithFormat(DateFormat format,int unixTime){
        try{
            // The caller's format decides zone and locale; seconds become milliseconds in long
            // arithmetic.
            return format.format(new Date(unixTime * 1000L));
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    public static long parseHourMinuteMillis(String hourAndMinute){
        try{
            // Despite taking only minutes, the pattern still needs a full date and the literal T;
            // 0 on failure.
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
            return format.parse(hourAndMinute).getTime();
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    public static ArrayList<String> daysInMonthList(int year,int month) {
        Calendar ca = Calendar.getInstance();
        // month is the 0-based Calendar value; day 1 is set so the current day of month cannot
        // carry into the next month before the maximum is read.
        ca.set(year, month, 1);
        ca.getActualMaximum(Calendar.DAY_OF_MONTH);
        final int maxDay = ca.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Fills "1" up to the last day as text, for example "1".."29" for month 1 in a leap year.
        return new ArrayList<String>(){{
            for(int i=1;i<maxDay+1;i++)
                add(""+i);
        }};
    }

    public static ArrayList<String> yearsList(int yearsCount){
        int currentYear = currentYear();
        int startYear = currentYear - yearsCount;
        ArrayList<String> years = new ArrayList<>();

        // Both ends are included, so yearsCount + 1 entries come back, newest first; a count of 2
        // gives this year, last year and the year before.
        while (currentYear>=startYear){
            years.add(String.valueOf(currentYear));
            currentYear--;
        }
        return years;
    }
    private static int currentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int currentDayOfMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static int getDaysInMonth(int year,int month){
        Calendar ca = Calendar.getInstance();
        // All fields resolve only when the maximum is read; without day 1, a current day of 31 and
        // a 30-day target month would resolve into the following month.
        ca.set(Calendar.DAY_OF_MONTH,1);
        ca.set(Calendar.YEAR,year);
        ca.set(Calendar.MONTH,month);
        return ca.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static String formatDaysAgo(int daysAgo) {
        Calendar ca = Calendar.getInstance();
        // The Calendar is lenient, so a day below 1 carries into earlier months: on day 3, a
        // daysAgo of 5 gives day -2, which resolves to the 29th of a preceding 31-day month.
        ca.set(Calendar.DAY_OF_MONTH,ca.get(Calendar.DAY_OF_MONTH)-daysAgo);
        return new SimpleDateFormat("MM/dd").format(ca.getTime());
    }

    public static int remainingDays(String dateOfPurchase){
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            Date dt = format.parse(dateOfPurchase);
            // Whole elapsed days by integer division, so 12.5 days elapsed gives 30 - 12 = 18; the
            // result is clamped at 0, and a purchase time in the future can give more than 30.
            long remainingDay = 30-((System.currentTimeMillis()-dt.getTime())/1000/60/60/24);
            return (int) (remainingDay>=0?remainingDay:0);
        } catch (ParseException e) {
            e.printStackTrace();

        }
        return 0;
    }
    /**
     * 比较时间是否为本周
     */
    public static boolean isSameWeek(long time) {
        Calendar cCalendar = Calendar.getInstance();
        // WEEK_OF_YEAR is compared, using the default locale's first day of week; a time more than
        // eight days away is never in the current week.
        int currentWeekNumber = cCalendar.get(Calendar.WEEK_OF_YEAR); // 今天是第几周
        long now = cCalendar.getTimeInMillis();

        // The same Calendar is reused after the current week number and instant are saved.
        cCalendar.setTime(new Date(time));

        int compareWeekNumber = cCalendar.get(Calendar.WEEK_OF_YEAR); //是比较的时间是第几周

        // The distance check separates equal week numbers that fall in different years.
        return compareWeekNumber == currentWeekNumber && Math.abs(time - now) < 8L * 24 * 60 * 60 * 1000;
    }

    public static boolean isToday(long time) {
        // Both instants are formatted in the default zone and compared as text.
        return isSameFormatted(time, "yyyy-MM-dd");
    }

    public static boolean isThisMonth(long time) {
        return isSameFormatted(time, "yyyy-MM");
    }

    private static boolean isSameFormatted(long time, String format) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Equal pattern output means the same period; yyyy-MM-dd checks the day, yyyy-MM the
        // month.
        return sdf.format(date).equals(sdf.format(new Date()));
    }

    /**
     * 时间和现在的时间相加
     * @param type 加大类型
     * @param amount 数量
     */
    public static Date addToNow(int type,int amount){
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // type is a Calendar field constant such as Calendar.DATE; add carries into larger fields,
        // so an amount of -7 on DATE can change month or year.
        cal.add(type,amount);
        return cal.getTime();
    }


    /**
     * 根据时区转换当前时间显示为年/月/日的格式
     */
    public static String getServerDateText(Context  context) {
        try {
            Calendar calendar;
            // With server time known, a zone ID is built from the time_zone string resource; a
            // non-negative zone gets an explicit "+" sign, while a negative number already carries
            // its minus.
            if (App.serverTime != null) {
                if (App.serverTime.getZone() >= 0){
                    calendar = Calendar.getInstance(TimeZone.getTimeZone(context.getString(R.string.time_zone,"+",App.serverTime.getZone())));
                }else {
                    calendar = Calendar.getInstance(TimeZone.getTimeZone(context.getString(R.string.time_zone,"",App.serverTime.getZone())));
                }
                // The next line replaces this instant with the device's current time, so the shown
                // day is the current moment in the server's zone.
                calendar.setTimeInMillis(((long) App.mtTime) * 1000);
                calendar.setTime(new Date());
            } else {
                calendar = Calendar.getInstance();
                // Without server time the device zone is used, with App.mtTime taken as seconds
                // and widened to long before multiplying.
                calendar.setTimeInMillis(((long) App.mtTime) * 1000);
            }


            // MONTH is 0-based, hence + 1; the fields are not zero-padded, so the output looks
            // like year/3/5.
            return calendar.get(Calendar.YEAR) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After a failure, the fallback is the current device time in MM/dd HH:mm, a different
        // shape from the normal result.
        return slashShortDateTimeFormat.format(new Date());
    }

    /**
     * 获取时区偏移量（秒）
     */
    public static int getTimeZoneOffsetSeconds() {
        // The raw offset excludes daylight saving; a UTC+8 device gives 28,800.
        return TimeZone.getDefault().getRawOffset()/1000;
    }


    public static String formatMonthStart(Date date) {
        date.getTime();
        Calendar timeNow = Calendar.getInstance();
        timeNow.setTime(date);
        // Day 1 and all time fields including milliseconds are zeroed before formatting with the
        // shared dateTimeSecondFormat.
        timeNow.set(Calendar.DAY_OF_MONTH, 1);
        timeNow.set(Calendar.HOUR_OF_DAY,0);
        timeNow.set(Calendar.MINUTE, 0);
        timeNow.set(Calendar.SECOND, 0);
        timeNow.set(Calendar.MILLISECOND, 0);
        Date  monthFirstDay = timeNow.getTime();
        return dateTimeSecondFormat.format(monthFirstDay);
    }
    public static String formatMonthEnd(Date date) {
        Calendar timeNow = Calendar.getInstance();
        timeNow.setTime(date);
        // The maximum is read for the month of the given date, so the last day is 28, 29, 30 or 31
        // as that month requires.
        timeNow.set(Calendar.DAY_OF_MONTH, timeNow.getActualMaximum(Calendar.DAY_OF_MONTH));
        timeNow.set(Calendar.HOUR_OF_DAY,23);
        timeNow.set(Calendar.MINUTE, 59);
        timeNow.set(Calendar.SECOND, 59);
        timeNow.set(Calendar.MILLISECOND, 999);
        Date  monthFirstDay = timeNow.getTime();
        return dateTimeSecondFormat.format(monthFirstDay);
    }



}
