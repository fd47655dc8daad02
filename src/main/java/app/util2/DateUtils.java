/*
 * Converts between epoch milliseconds, "yyyy-MM-dd HH:mm:ss" text and display strings, using
 * java.text SimpleDateFormat and Android's android.text.format.DateFormat. Static formatters such
 * as dateTimeFormat, dateFormat and parseFormat are shared by several methods for both parsing and
 * formatting, so their patterns fix the output of many calls at once. Bad input is mostly absorbed
 * rather than thrown: depending on the method, callers get back the input itself, an empty string,
 * null or zero. The relative-time methods compare a value against the current clock and minusDays
 * to choose among same-day, yesterday, same-year and older output. The duration helpers build
 * mm:ss or hh:mm:ss text through padTwoDigits.
 */
package app.util2;

import util.StringUtils;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间相关实用工具方法集合
 */
public class DateUtils {

    public static final String EMPTY = "";
    /**
     * Shared full date-time formatter used to parse and format 19-character strings in
     * formatSmartDate, formatAnyDate, parseDateToMillis, getMillisDiff and getNowDateTime.
     */
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat dottedDateFormat = new SimpleDateFormat("yyyy.MM.dd");
    public static final SimpleDateFormat nowFormat = new SimpleDateFormat("");
    public static final SimpleDateFormat nowFormatAlt = new SimpleDateFormat("");
    /**
     * Shared parser behind getDateDaysAgo, daysBetween and getCurrentDateInt, so those three read
     * and write the same text shape.
     */
    public static final DateFormat parseFormat = new SimpleDateFormat("");


    /**
     * Null or blank input is returned unchanged, and so is any text that Long.parseLong rejects;
     * only a parsed number reaches the formatter.
     */
    public static String formatMillisStringChinese(String millisString) {
        if (millisString == null || millisString.trim().length() == 0) {
            return millisString;
        }

        long millis = 0;
        try {
            millis = Long.parseLong(millisString);
        } catch (Exception e) {
            return millisString;
        }

        return android.text.format.DateFormat.format("yyyy年MM月dd日 kk:mm", millis).toString();
    }

    /**
     * 毫秒数 格式化为 yyyy年MM月dd日 kk:mm 的日期
     */

    public static String formatMillisChinese(long millisLong) {
        return android.text.format.DateFormat.format("yyyy年MM月dd日 kk:mm", millisLong).toString();
    }

    /**
     * A null value or a value below 1 yields "" rather than a formatted epoch-zero date.
     */
    public static String formatMillisWithPattern(Long millis, String pattern) {
        if (millis == null || millis < 1) return "";
        return android.text.format.DateFormat.format(pattern, millis).toString();
    }

    /**
     * Returns "" for null, blank or non-numeric input; a parse failure leaves millis null, which
     * the check below catches.
     */
    public static String formatMillisStringAuto(String millsString) {
        if (millsString == null) return "";

        millsString = millsString.trim(); //trim 掉可能的空白内容
        if (millsString.length() == 0) return "";

        Long millis = null;
        try {
            millis = Long.parseLong(millsString);
        } catch (Exception e) {

        }
        if (millis == null) return "";

        return android.text.format.DateFormat.format("", millis).toString();
    }

    /**
     * 根据 yyyy-MM-dd 格式的日期字符串返回星期名称
     */
    public static String getWeekdayName(String date) {
        if (date == null) {
            return "";
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = "";
        Date parsedDate = null;
        try {
            parsedDate = dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE");
        dateString = simpleDateformat.format(parsedDate);
        return dateString;
    }

    /**
     * 将时间戳格式化为仅有日期部分（精确到天）
     */

    public static String formatDate(long timeStampValue) {
        Date date = new Date(timeStampValue);
        return dateFormat.format(date);
    }

    public static String formatDateDotted(long timestamp) {
        Date date = new Date(timestamp);
        return dottedDateFormat.format(date);
    }

    /**
     * Only a trimmed length of exactly 19 is cut, for example "2015-03-08 12:30:45" becomes
     * "2015-03-08"; other non-blank lengths come back unchanged.
     */
    public static String truncateToDate(String dateTimeStr) {
        if (dateTimeStr == null || dateTimeStr.trim().length() == 0) {
            return "";
        }
        if (dateTimeStr.trim().length() != 19) {
            return dateTimeStr;
        }
        return dateTimeStr.substring(0, 10);
    }

    /**
     * 将时间戳格式化成类似微信的时间显示：
     * 当天一小时内显示分钟数，当天显示小时数，其余按昨天、同一年内、不同年份分别格式化
     */
    public static String formatRelativeTime(long millis) {
        if (millis <= 0) {
            return EMPTY;
        }
        SimpleDateFormat formatTimeYesterday = new SimpleDateFormat("");
        SimpleDateFormat formatTimeBeforeYear = new SimpleDateFormat("");
        SimpleDateFormat formatTimeBefore2Year = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        SimpleDateFormat formatDayInYear = new SimpleDateFormat("");

        Date date = new Date(millis);
        Date nowDate = new Date();
        String dayInYearNew = formatDayInYear.format(date);
        String dayInYearNowNew = formatDayInYear.format(nowDate);
        //同一天显示距今的分钟数或小时数
        if (dayInYearNew.equals(dayInYearNowNew)) {
            long nowTime = nowDate.getTime();
            long minus = nowTime - millis;
            // Under one hour returns whole minutes, floored and raised to at least 1: 90,000 ms
            // gives 1 and 2,700,000 ms gives 45. A same-day time slightly in the future also gives
            // 1.
            if (minus < 3600000) {
                long minute = minus / 1000 / 60;
                if (minute <= 0)
                    minute = 1;
                return minute + "";
            } else {
                // One hour or more gives whole hours, for example 7,200,000 ms gives 2.
                long hour = minus / 1000 / 60 / 60;  //单位是 小时
                return hour + "";
            }

        } else {
            //昨天
            Date dayDate = minusDays(nowDate, 1);
            // Yesterday is found by formatting minusDays(now, 1) with the same day key and
            // comparing it with the value's key.
            String dayInYearRecently = formatDayInYear.format(dayDate);
            if (dayInYearNew.equals(dayInYearRecently)) {
                return EMPTY + formatTimeYesterday.format(date);
            } else {
                //同一年内
                String yearNew = dayInYearNew.substring(0, 4);
                String yearNow = dayInYearNowNew.substring(0, 4);
                if (yearNew.equals(yearNow)) {
                    return formatTimeBeforeYear.format(date);
                } else {
                    //不同年份显示 yyyy年MM月dd日 HH:mm
                    return formatTimeBefore2Year.format(date);
                }
            }
        }
    }

    /**
     * Non-numeric or non-positive input, including null, is returned as given, because the failed
     * parse leaves millisInt at 0.
     */
    public static String formatRelativeTimeString(String millis) {
        long millisInt = 0;
        try {
            millisInt = Long.parseLong(millis);
        } catch (Exception e) {
        }
        if (millisInt <= 0)
            return millis;

        return formatRelativeTime(millisInt);
    }

    /**
     * 将毫秒数转换为 00:00 的形式
     */
    public static String formatClock(Long millis) {
        String time;
        //先处理异常形况，如果 <= 0 返回00:00
        if (millis <= 0) {
            return "00:00";
        } else {
            // Milliseconds are converted to whole seconds as an int and then split, so 125,000 ms
            // gives min 2 and sec 5, which becomes "02:05". Minutes are not capped at 60:
            // 3,725,000 ms gives "62:05".
            int min = (int) (millis / 1000);   // 用总的毫秒数，除以1000即为总的秒数
            int sec = min % 60;                //拿到秒数

            min = min / 60;

            if (min < 0 || sec < 0) {
                return "00:00";      //处理有可能的异常情况，即min/sec中有一个<0
            }


            String strMin = min + "";   // String类型
            String strSec = sec + "";   // String类型
            if (min == 0) {
                strMin = "00";
            }
            if (strMin != null && strMin.length() == 1) {
                strMin = "0" + strMin;
            }
            if (sec == 0) {
                strSec = "00";
            }
            if (strSec != null && strSec.length() == 1) {
                strSec = "0" + strSec;
            }

            time = strMin + ":" + strSec;
        }
        return time;
    }

    public static String formatDuration(long secondDuration) {
        return formatDurationPadded(secondDuration, false);
    }

    /**
     * A zero or negative duration gives EMPTY when hoursPadded is true and "00:00" otherwise.
     */
    public static String formatDurationPadded(long secondDuration, boolean hoursPadded) {
        if (secondDuration <= 0) {
            if (hoursPadded) {
                return EMPTY;
            } else {
                return "00:00";
            }
        }

        long minutes = secondDuration / 60;
        long seconds = secondDuration % 60;

        // Under an hour, 125 s gives "02:05", or "00:02:05" when hoursPadded is true.
        if (minutes < 60) { // mm:ss
            if (hoursPadded) {
                return "00:" + padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
            } else {
                return padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
            }
        } else {
            long hours = minutes / 60;
            minutes = minutes % 60;
            // Seconds left after removing whole hours and minutes, for example 3725 s gives 1 h, 2
            // min and 3725 - 3600 - 120 = 5, which prints as "01:02:05".
            seconds = secondDuration - 3600l * hours - 60l * minutes;
            return padTwoDigits(hours) + ":" + padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
        }
    }

    /**
     * A 14-digit compact stamp such as "20150308123045" becomes "2015-03-08 12:30:45"; any other
     * length is returned as is, and null gives null.
     */
    public static String formatCompactTimestamp(String time) {
        if (time == null) return null;
        if (time.length() == 14) {
            return time.substring(0, 4) + "-" + time.substring(4, 6) + "-" + time.substring(6, 8) + " " + time.substring(8, 10)
                    + ":" + time.substring(10, 12) + ":" + time.substring(12);
        } else {
            return time;
        }
    }

    /**
     * 根据当前系统时间对 yyyy-MM-dd HH:mm:ss 格式的时间字符串进行格式化
     */
    public static String formatSmartDate(String date) {
        if (date == null) {
            return "";
        }
        if (date.length() <= 10) {
            return date;
        }

        SimpleDateFormat formatTimeYesterday = new SimpleDateFormat("");
        SimpleDateFormat formatTimeBeforeYear = new SimpleDateFormat("");
        SimpleDateFormat formatTimeBefore2Year = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        Date nowDate = new Date();
        long currentTimeMillis = nowDate.getTime();
        String zhouStringNow = dateTimeFormat.format(nowDate);
        String zhouStringNowDate = zhouStringNow.substring(0, 10); //年月日
        String zhouStringNewValue = date;
        Date newDate = null;
        try {
            newDate = dateTimeFormat.parse(zhouStringNewValue);
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }

        if (newDate == null) {
            return date;
        }

        long newTimeMillis = newDate.getTime();
        long minus = (currentTimeMillis - newTimeMillis) / 1000;
        if (minus < 0) {
            return date;
        }

        // Day and year come straight from the input's leading characters and are compared with the
        // same slices of the current dateTimeFormat text.
        String zhouStringNewDate = date.substring(0, 10); //年月日
        String yearStringNew = date.substring(0, 4);    //年份
        //同一天

        if (zhouStringNowDate.equals(zhouStringNewDate)) {
            // Same-day and yesterday values go through the same formatTimeYesterday formatter;
            // they differ only in the EMPTY prefix.
            return formatTimeYesterday.format(newDate);
        } else {
            //昨天
            Date dayDate = minusDays(nowDate, 1);

            String dayInYearRecently = dateTimeFormat.format(dayDate).substring(0, 10);
            if (zhouStringNewDate.equals(dayInYearRecently)) {
                return EMPTY + formatTimeYesterday.format(newDate);
            } else {
                //同一年内
                String yearNow = zhouStringNow.substring(0, 4);
                if (yearStringNew.equals(yearNow)) {
                    return formatTimeBeforeYear.format(newDate);
                } else {
                    //不同年份显示 yyyy年MM月dd日 HH:mm
                    return formatTimeBefore2Year.format(newDate);
                }
            }
        }
    }


    /**
     * Only 0 to 9 get a leading zero: 7 gives "07", 42 gives "42", -3 gives "-3".
     */
    public static String padTwoDigits(long input) {
        if (input >= 0 && input < 10) {
            return "0" + input;
        } else {
            return input + "";
        }
    }

    //24*3600*1000 24小时即1天前的时间
    public static String getDateDaysAgo(String input, int days) {
        // Steps back days × 86,400,000 ms; the 24l literal keeps the product in long, so days = 2
        // subtracts 172,800,000. A negative days value moves forward, and a parse failure returns
        // null.
        try {
            Date date = parseFormat.parse(input);
            return android.text.format.DateFormat.format("yyyy-MM-dd", date.getTime() - 24l * days * 3600 * 1000).toString();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String formatMinutesAgo(int minutes) {
        // minutes is multiplied by the long 60000L, so the product is computed in long before it
        // is subtracted from the clock.
        return android.text.format.DateFormat.format("", System.currentTimeMillis() - minutes * 60000L).toString();
    }


    /**
     * A null date gives null. Calendar.add rolls across month and year boundaries, so 1 March
     * minus 1 day lands on the last day of February.
     */
    public static Date minusDays(Date originDate, int days) {
        if (originDate == null)
            return null;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(originDate);
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return calendar.getTime();
    }

    /**
     * 确保日期为yyyy-MM-dd的格式
     */
    public static String normalizeDate(String date) {
        if (date == null || date.length() == 0)
            return EMPTY;

        if (date.contains("-") == false) { //若不含中划线，应为ms数，先转换为date
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                date = dateFormat.format(new Date(Long.parseLong(date)));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                date = "";
            }
        }

        //默认依然只有yyyy-MM-dd的日期
        return date.length() > 10 ? date.substring(0, 10) : date;
    }

    public static boolean isCurrentDateInvalid() {
        return getNowDateTime().compareTo(EMPTY) < 0;
    }

    /**
     * 将时间戳按指定格式输出<br>
     * <p>
     * dateFormat  输出格式（也可以为时间），如 yyyy-MM-dd<br>
     * timeInMillis 需要转换的时间戳<br>
     */
    public static String formatMillis(String dateFormat, long timeInMillis) {
        return android.text.format.DateFormat.format(dateFormat, timeInMillis).toString();
    }

    /**
     * Text without a space is tried as millis, and a value below 1 is returned unchanged. Text
     * with a space is handled as a 19-character date-time: it is sliced directly when the target
     * is "yyyy-MM-dd" and reparsed otherwise. Every failure falls through to return the original
     * value.
     */
    public static String formatAnyDate(String value, String dateFormat) {
        if (value == null)
            return null;

        Date date = null;
        if (value.indexOf(" ") == -1) { //可能为mill
            try {
                Long millis = Long.parseLong(value);
                return (millis == null || millis < 1) ? value : android.text.format.DateFormat.format(dateFormat, millis).toString();
            } catch (Exception e) {

            }
        } else {  //可能仍然为yyyy-MM-dd HH:mm:ss
            if (value.length() == 19 && "yyyy-MM-dd".equals(dateFormat)) {
                return value.substring(0, 10);
            }
            try {
                date = dateTimeFormat.parse(value);
            } catch (Exception e) {
            }
        }

        if (date != null) {
            try {
                return android.text.format.DateFormat.format(dateFormat, date.getTime()).toString();
            } catch (Exception e) {

            }
        }

        return value;
    }

    /**
     * 将时间戳格式化为指定的日期形式，如 yyyy-mm-dd MM-dd等等
     */
    public static String formatTimestamp(String dateFormat, Timestamp timestamp) {
        // A null timestamp gives null. Timestamp extends Date, so the Date form of the Android
        // formatter is used.
        if (timestamp == null)
            return null;

        return android.text.format.DateFormat.format(dateFormat, timestamp).toString();
    }

    public static int daysBetween(String start, String end) {
        int days = 0;

        try {
            Date startDate = parseFormat.parse(start);
            Date endDate = parseFormat.parse(end);
            // The difference is divided by 86,400,000 (this still fits in an int) and truncated
            // toward zero, so a 36-hour gap counts as 1 day. A parse failure leaves the result at
            // 0.
            days = (int) ((endDate.getTime() - startDate.getTime()) / (24 * 60 * 60 * 1000));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return days;
    }

    /**
     * Parses English month text such as "Mar 8, 2015 12:30:45" and emits "2015-03-08 12:30:45";
     * input that fails to parse is returned unchanged.
     */
    public static String convertEnglishDate(String time) {
        if (time == null || time.trim().length() == 0)
            return EMPTY;

        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat data = new SimpleDateFormat("MMM d, yyyy HH:mm:ss", Locale.ENGLISH);
        String result = "";
        try {
            result = timeFormat.format(data.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
            return time;
        }
        return result;
    }

    public static String getCurrentYearMonth() {
        try {
            String shijian = android.text.format.DateFormat.format("", new Date().getTime()).toString();

            // A formatted value of exactly 8 characters is cut to its first 7; any exception
            // yields EMPTY.
            if (shijian != null && shijian.length() == 8)
                return shijian.substring(0, 7);

            return shijian;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return EMPTY;
    }

    public static String formatMillisDefault(long timestamp) {
        return android.text.format.DateFormat.format("", timestamp).toString();
    }

    /**
     * Empty input, as judged by StringUtils.isEmpty, and parse failures both give 0, the same
     * value as the epoch itself.
     */
    public static long parseDateToMillis(String dateString) {
        if (StringUtils.isEmpty(dateString))
            return 0;

        Date date = null;
        try {
            date = dateTimeFormat.parse(dateString);
            if (date != null)
                return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return 0;
    }


    public static long getCurrentDateNumber() {
        return Long.parseLong(android.text.format.DateFormat.format("", System.currentTimeMillis()).toString());
    }

    /**
     * Any failure, including a non-numeric formatted result rejected by Integer.parseInt, gives 0.
     */
    public static int getCurrentDateInt() {
        String formatNowStr;
        Integer formatNow;
        try {
            formatNowStr = parseFormat.format(new Timestamp(System.currentTimeMillis()));
            formatNow = Integer.parseInt(formatNowStr);
        } catch (Exception e) {
            formatNow = 0;
        }

        return formatNow;
    }


    /**
     * 返回今天的日期，格式 yyyy-MM-dd
     */
    public static String getToday() {
        return android.text.format.DateFormat.format("yyyy-MM-dd", System.currentTimeMillis()).toString();
    }

    /**
     * 按指定格式输出当前时间
     */
    public static String formatNowWithPattern(String pattern) {
        if (pattern == null || pattern.trim().length() == 0) {
            return "";
        }
        try {
            return android.text.format.DateFormat.format(pattern, new Date().getTime()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 格式:yyyy-MM-dd HH:mm:ss
     */
    public static String getNowDateTime() {
        return dateTimeFormat.format(new Date(System.currentTimeMillis()));
    }

    public static String getNowDefault() {
        return nowFormat.format(new Date(System.currentTimeMillis()));
    }

    public static String getNowAlt() {
        return nowFormatAlt.format(new Date(System.currentTimeMillis()));
    }

    public static String getNowMillisFormatted() {
        return android.text.format.DateFormat.format("", System.currentTimeMillis()).toString();
    }

    public static String formatNow(String pattern) {
        return android.text.format.DateFormat.format(pattern, System.currentTimeMillis()).toString();
    }

    public static long getMillisDiff(String time) {
        long gapTimes = 0;
        try {
            // Now is formatted to whole seconds and parsed back, so both operands lose their
            // sub-second parts. The result is positive when time is in the future, for example one
            // minute ahead gives 60000; a parse failure gives 0.
            String zhouStringNow = formatMillis("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
            Date tNow = dateTimeFormat.parse(zhouStringNow);
            Date tOld = dateTimeFormat.parse(time);
            if (tNow != null && tOld != null) {
                return tOld.getTime() - tNow.getTime();   //!gapTimes的单位是毫秒
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return gapTimes;
    }

    public static long getCurrentDateValue() {
        return Long.parseLong(android.text.format.DateFormat.format("", System.currentTimeMillis()).toString());
    }

    /**
     * 获取当前时间的年份如2015
     */
    public static Integer getCurrentYear() {
        // The four-digit yyyy output is parsed as the Integer year.
        return Integer.parseInt(android.text.format.DateFormat.format("yyyy", System.currentTimeMillis()).toString());
    }

    public static long getCurrentDateDigits() {
        return Long.parseLong(android.text.format.DateFormat.format("", System.currentTimeMillis()).toString());
    }

    /**
     * The "tm" value added to the app's own web links so a page is not served from a stale cache.
     */
    public static String getH5UrlTmValue() {
        // Current epoch milliseconds as a decimal string, so the value normally changes between
        // calls.
        return String.valueOf(System.currentTimeMillis());
    }
}
