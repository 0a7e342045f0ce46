/*
 * Static helpers, mostly for turning timestamps and date strings into display text, plus a few
 * string, number, JSON and resource utilities. Second-based timestamp strings pass through
 * timestampToMillis and are then formatted; "yyyy-MM-dd HH:mm:ss" strings are parsed either by the
 * thread-local DATE_TIME_FORMAT (parseDateTime, isSameDay) or by DATE_TIME_PATTERN (parseCalendar,
 * formatRelativeDate). The relative-time methods compare against the device clock and return
 * Chinese labels such as seconds, minutes or hours ago, yesterday or the day before. The only
 * shared state is the compiled pattern and the two ThreadLocal formatters, so the methods need no
 * particular call order.
 */
package app.util;

import android.text.TextUtils;
import android.util.SparseArray;

import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.bean.Worker;

import app.core.AppSettings;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 字符串工具类。
 */
public class DateUtil {

    // Common date format.
    private static final Pattern DATE_TIME_PATTERN = Pattern.compile(
            "([0-9]{4})-([0-9]{2})-([0-9]{2})[\\s]+([0-9]{2}):([0-9]{2}):([0-9]{2})");

    /**
     * SimpleDateFormat keeps mutable parsing state, so each thread gets its own instance rather
     * than sharing one.
     */
    private static final ThreadLocal<SimpleDateFormat> DATE_FORMAT = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        }
    };

    private static final ThreadLocal<SimpleDateFormat> DATE_TIME_FORMAT = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        }
    };

    /**
     * 判断是否为空的json数组
     */
    public static boolean isEmptyArray(String response) {
        // Only the exact text "[]" followed by a single newline counts as empty; "[]" without the
        // newline or with other whitespace returns false.
        boolean isEmpty = false;

        if (!isBlank(response)) {
            if (response.equals("[]\n")) {
                isEmpty = true;
            }
        }

        return isEmpty;
    }

    /**
     * Both strings must be in "yyyy-MM-dd HH:mm:ss" form; the dates are reformatted as
     * "yyyy-MM-dd" and compared as text, so the time of day is ignored.
     */
    public static boolean isSameDay(String sDate1, String sDate2) {

        if (TextUtils.isEmpty(sDate1) ||
                TextUtils.isEmpty(sDate2)) {

            return false;
        }

        Date date1 = parseDateTime(sDate1);
        Date date2 = parseDateTime(sDate2);

        if (date1 == null ||
                date2 == null) {
            return false;
        }

        if (DATE_FORMAT.get().format(date1).equals(DATE_FORMAT.get().format(date2))) {
            return true;
        }

        return false;
    }

    /**
     * 解析时间。
     * 
     * @param str 时间。
     * @return 日期。
     */
    public static Calendar parseCalendar(String str) {
        // find() rather than matches(), so the date-time can sit anywhere inside str, and only the
        // first match is used.
        final Matcher matcher = DATE_TIME_PATTERN.matcher(str);
        final Calendar calendar = Calendar.getInstance();

        if (!matcher.find()) return null;

        // Calendar months are zero-based, hence the minus one on group 2; a captured month of 05
        // becomes 4.
        calendar.set(matcher.group(1) == null ? 0 : toInt(matcher.group(1)),
             matcher.group(2) == null ? 0 : toInt(matcher.group(2)) - 1,
             matcher.group(3) == null ? 0 : toInt(matcher.group(3)),
             matcher.group(4) == null ? 0 : toInt(matcher.group(4)),
             matcher.group(5) == null ? 0 : toInt(matcher.group(5)),
             matcher.group(6) == null ? 0 : toInt(matcher.group(6)));

        return calendar;
    }


    /**
     * Splits a count of seconds into minutes and seconds, e.g. 125 becomes "02:05"; minutes are
     * not capped, so 6000 gives "100:00". Unboxing a null argument throws NullPointerException.
     */
    public static String formatDuration(Long second) {
        long a = second;

        return String.format(Locale.getDefault(), "%02d:%02d", a / 60, a % 60);
    }


    /**
     * 去掉文件名中的非法字符
     */
    public static String sanitizeFileName(final String fileName) throws PatternSyntaxException {
        // The regex is rebuilt on every call; inside the character class the backslash escapes the
        // colon, so the removed characters are slash, colon, asterisk, question mark, angle
        // brackets, pipe, double quote, newline and tab.
        Pattern pattern = Pattern.compile("[/\\:*?<>|\"\n\t]");
        Matcher matcher = pattern.matcher(fileName);
        return matcher.replaceAll("");
    }

    /**
     * 将yyyy-MM-dd HH:mm:ss格式的时间转化为Date
     */
    public static Date parseDateTime(String sDate) {
        return parseDate(sDate, DATE_TIME_FORMAT.get());
    }

    /**
     * 将格式为fmt格式的时间sDate转化为Date
     */
    public static Date parseDate(String sDate, SimpleDateFormat fmt) {
        // Any exception, including a null string or text the format cannot parse, becomes a null
        // result that callers such as isSameDay check for.
        try {
            return fmt.parse(sDate);
        }
        catch (Exception e) {
            return null;
        }
    }

    /**
     * Uses the object's toString form, so "42" and Integer 42 both give 42; unparsable text such
     * as "4.2" logs the error and gives 0.
     */
    public static int toInt(Object obj) {
        if (obj == null) return 0;
        return parseIntOrDefault(obj.toString(), 0);
    }

    public static int parseIntOrDefault(String intStr, int def) {
        try {

            return Integer.parseInt(intStr);
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
        return def;
    }

    /**
     * 日历参数提取到日期
     */
    public static Calendar truncateToDay(Calendar cal) {
        // Mutates and returns the same Calendar instance, zeroing everything below the day so
        // comparisons or day-of-week lookups see midnight.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return cal;
    }

    /**
     * 将时间戳转为毫秒
     */
    private static long timestampToMillis(String timeStamp) {
        long millis = 0;
        if (isBlank(timeStamp)) {
            return millis;
        }
        millis = Long.parseLong(timeStamp) * 1000;
        return millis;
    }

    /**
     * 把list集合的元素以split拼接为字符串
     */
    @SuppressWarnings("rawtypes")
    public static String joinList(List<?> list, String split) {
        StringBuilder builder = new StringBuilder();
        String result = "";
        if (list == null || list.size() <= 0)
            return result;

        for (int i = 0; i < list.size(); i++) {
            // The != check compares references, so an element is skipped when it is null or is the
            // same object as the "" literal.
            if (list.get(i) != null && list.get(i) != "") {
                if (list.get(i) instanceof List) {
                    // Nested lists are flattened recursively with the same separator; for ["a",
                    // ["b","c"]] and "," the builder holds "a,b,c," before the trailing separator
                    // is trimmed to give "a,b,c".
                    builder.append(joinList((List) list.get(i), split));
                    builder.append(split);
                } else {
                    builder.append(list.get(i));
                    builder.append(split);
                }
            }
        }
        result = builder.toString();
        // Only one trailing separator is removed, so a nested list that joined to "" still leaves
        // its separator in the middle of the result.
        if (result.endsWith(split)) {
            result = result.substring(0, result.length() - split.length());
        }
        return result;
    }

    /**
     * 把SporseArray中的key以split拼接为字符串
     */
    public static String joinKeys(SparseArray<?> sa, String split) {
        StringBuilder builder = new StringBuilder();
        String result = "";
        // SparseArray keeps its keys sorted ascending, so keys are joined in that order; an empty
        // array returns "".
        int size = sa.size();
        for (int i = 0; i < size; i++) {
            builder.append(String.valueOf(sa.keyAt(i)));
            builder.append(split);

            // The trimmed result is rebuilt after every key, so after the last iteration it equals
            // the whole builder minus the final separator.
            result = builder.toString();
            if (result.endsWith(split)) {
                result = result.substring(0, result.length() - split.length());
            }
        }
        return result;
    }

    /**
     * 把SporseArray中的values以split拼接为字符串
     */
    public static String joinValues(SparseArray<?> sa, String split) {
        StringBuilder builder = new StringBuilder();
        String result = "";
        int size = sa.size();
        for (int i = 0; i < size; i++) {
            // Each value's toString is used, so a null value throws NullPointerException.
            builder.append(sa.valueAt(i).toString());
            builder.append(split);

            result = builder.toString();
            if (result.endsWith(split)) {
                result = result.substring(0, result.length() - split.length());
            }
        }
        return result;
    }


    /**
     * 时间戳转换为传入的格式
     *
     * @param timeStamp 时间戳
     * @param dateFormat 时间格式
     */
    public static String formatTimestamp(String timeStamp, String dateFormat) {
        if (isBlank(timeStamp)) {
            return "";
        }
        // timeStamp is in seconds; a new formatter is built per call, and an invalid dateFormat
        // pattern throws IllegalArgumentException.
        Long time = Long.parseLong(timeStamp) * 1000;
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat, Locale.getDefault());
        return formatter.format(new Date(time));
    }

    /**
     * 利用字符拼接得到头像的完整url
     */
    public static String buildAvatarUrl(String url) {
        // The avatar path is inserted into the format string held in AppSettings.IMAGE_URL_FORMAT.
        return String.format(AppSettings.IMAGE_URL_FORMAT, url);
    }

    /**
     * 将发表时间转为格式化字符串显示
     *
     * @param relativetime 时间戳（秒）
     */
    public static String formatRelativeTime(long relativetime) {
        if (relativetime == 0) {
            return "";
        }
        relativetime = relativetime * 1000;
        Calendar thatDay = Calendar.getInstance();
        Calendar today = Calendar.getInstance();

        // Elapsed milliseconds from the timestamp to now; e.g. a timestamp 90 seconds old gives
        // 90000, which misses the first check and returns "1分钟前".
        long duration = today.getTimeInMillis() - relativetime;

        int year = today.get(Calendar.YEAR);
        int month = today.get(Calendar.MONTH);
        int day = today.get(Calendar.DAY_OF_MONTH);

        if (duration < 1000 * 60) {
            return String.format("%s秒前", duration / 1000);
        }
        if (duration >= 1000 * 60 && duration < 1000 * 60 * 60) {
            return String.format("%s分钟前", duration / 60 / 1000);
        }

        // Resets today to midnight of the current day; anything at or after it but over an hour
        // old is reported in whole hours, e.g. 3.5 hours gives "3小时前".
        today.set(year, month, day, 0, 0, 0);
        if (relativetime >= today.getTimeInMillis()) {
            return String.format("%s小时前", duration / 1000 / 60 / 60);
        }

        // A day of 0 or -1 rolls back into the previous month because Calendar is lenient by
        // default, so the yesterday and day-before checks work at month starts.
        today.set(year, month, day - 1, 0, 0, 0);
        if (relativetime >= today.getTimeInMillis()) {
            return "昨天";
        }

        today.set(year, month, day - 2, 0, 0, 0);
        if (relativetime >= today.getTimeInMillis()) {
            return "前天";
        }

        // Beyond the day before yesterday, days are counted by elapsed time in 30-day months and
        // 360-day years, e.g. 45 days gives "1月前".
        if (duration < 1000L * 60 * 60 * 24 * 30) {
            return String.format("%s天前", duration / 1000 / 60 / 60 / 24);
        }
        if (duration < 1000L * 60 * 60 * 24 * 30 * 12) {
            return String.format("%s月前", duration / 1000 / 60 / 60 / 24 / 30);
        }

        thatDay.setTimeInMillis(relativetime);

        // At a year or more, the label is the difference of calendar years between the reset today
        // calendar and the original moment, not elapsed time.
        return String.format("%s年前", today.get(Calendar.YEAR) - thatDay.get(Calendar.YEAR));
    }

    /**
     * 将传入的时间字符串时间与当前时间差距计算并输出相应的文字
     *
     * @param dateString 日期字符串，格式为 yyyy-MM-dd HH:mm:ss
     */
    public static String formatRelativeDate(String dateString) {
        if (dateString == null) {
            return "";
        }

        // Unparsable input is returned unchanged rather than an empty string, so the caller still
        // shows something.
        Calendar then = parseCalendar(dateString);
        if (then == null) {
            return dateString;
        }

        Calendar today = Calendar.getInstance();
        // Same thresholds as formatRelativeTime, but measured from a parsed date-time string
        // instead of a second-based timestamp.
        long haveRead = today.getTimeInMillis() - then.getTimeInMillis();
        int year = today.get(Calendar.YEAR);
        int month = today.get(Calendar.MONTH);
        int day = today.get(Calendar.DAY_OF_MONTH);

        if (haveRead < 1000 * 60) {
            return String.format("%s秒前", haveRead / 1000);
        }
        if (haveRead >= 1000 * 60 && haveRead < 1000 * 60 * 60) {
            return String.format("%s分钟前", haveRead / 60 / 1000);
        }

        today.set(year, month, day, 0, 0, 0);
        if (then.getTimeInMillis() >= today.getTimeInMillis()) {
            return String.format("%s小时前", haveRead / 1000 / 60 / 60);
        }

        today.set(year, month, day - 1, 0, 0, 0);
        if (then.getTimeInMillis() >= today.getTimeInMillis()) {
            return "昨天";
        }

        today.set(year, month, day - 2, 0, 0, 0);
        if (then.getTimeInMillis() >= today.getTimeInMillis()) {
            return "前天";
        }

        if (haveRead < 1000L * 60 * 60 * 24 * 30) {
            return String.format("%s天前", haveRead / 1000 / 60 / 60 / 24);
        }
        if (haveRead < 1000L * 60 * 60 * 24 * 30 * 12) {
            return String.format("%s月前", haveRead / 1000 / 60 / 60 / 24 / 30);
        }
        return String.format("%s年前", today.get(Calendar.YEAR) - then.get(Calendar.YEAR));
    }

    /**
     * 根据传入的时间参数 (yy mm dd) 与设备当前时间进行比较，输出为 “今天”，“昨天”，“m月dd日”
     */
    private static String formatDayLabel(String yyyy, String mm, String dd) {
        String tempTime;
        String mString;
        String dString;
        int riBijiao;
        // The current time is formatted as "yyyy-MM-dd HH:mm" and sliced by position: characters
        // 2–4 are the two-digit year, 5–7 the month and 8–10 the day.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        tempTime = formatter.format(new Date());
        mString = tempTime.substring(2, 4);
        String yString = tempTime.substring(5, 7);
        dString = tempTime.substring(8, 10);

        // The yyyy parameter is the two-digit year from formatDayAndTime; a different year gives
        // the full label, e.g. "23年05月07日 " when the years differ.
        if (yyyy.equals(mString)) {
            riBijiao = Integer.parseInt(dString) - Integer.parseInt(dd);
            // Yesterday only within the same month: a day difference of 1 with matching month
            // gives "昨天 ", while other differences fall through to the month-and-day label; the
            // trailing space separates the time appended by formatDayAndTime.
            if (riBijiao != 0 || !mm.equals(yString)) {
                if (riBijiao == 1 && mm.equals(yString)) {
                    return "昨天 ";
                }
                return mm + "月" + dd + "日 ";
            } else {
                return "今天";
            }
        } else {
            return yyyy + "年" + mm + "月" + dd + "日 ";
        }
    }

    public static String workersToJson(HashMap<Integer, ArrayList<Worker>> hashMap) {
        try {
            JSONObject jobj = new JSONObject();
            // Each map key becomes a JSON object key in string form, mapped to an array of that
            // group's Worker ids; any failure, including a null map, returns "".
            for (Map.Entry<Integer, ArrayList<Worker>> m : hashMap.entrySet()) {
                JSONArray jArry = new JSONArray();
                for (Worker g : m.getValue()) {
                    jArry.put(g.getId());
                }
                jobj.put("" + m.getKey(), jArry);
            }
            return jobj.toString();

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }



    /**
     * 将yyyy-MM-dd HH:mm格式的时间转化为简单的日期格式
     *
     * @param time_ori 待转化的时间
     */
    private static String formatSmartTime(String time_ori) {
        int riBijiao;
        String time;

        // Characters 11–16 of a "yyyy-MM-dd HH:mm" string are the "HH:mm" part used in the short
        // labels.
        time = time_ori.substring(11, 16);

        String mString;
        String mString_1;
        String dString;
        String dString_1;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        String tempTime = formatter.format(new Date());
        mString = time_ori.substring(2, 4);
        String yString = time_ori.substring(5, 7);
        dString = time_ori.substring(8, 10);

        mString_1 = tempTime.substring(2, 4);
        String yString_1 = tempTime.substring(5, 7);
        dString_1 = tempTime.substring(8, 10);

        // riBijiao is -2 for a different year, -1 for the same year but different month, otherwise
        // today's day of month minus the input's day.
        if (mString.equals(mString_1)) {

            if (yString.equals(yString_1)) {
                riBijiao = Integer.parseInt(dString_1) - Integer.parseInt(dString);
            } else {
                riBijiao = -1;
            }
        } else {
            riBijiao = -2;
        }

        switch (riBijiao) {
            // A different year keeps the full "yyyy-MM-dd HH:mm" text; 0, 1 and 2 give the time,
            // "昨天 " plus time or "前天 " plus time; any other value, including -1, drops the year to
            // leave "MM-dd HH:mm".
            case -2:
                break;
            case 0:
                time_ori = time;
                break;
            case 1:
                time_ori = "昨天 " + time;
                break;
            case 2:
                time_ori = "前天 " + time;
                break;
            default:
                time_ori = time_ori.substring(5);
                break;
        }

        return time_ori;
    }

    /**
     * 将传入的原始时间戳数据转化为适合中文习惯的格式化时间
     *
     * @param time_ori 原始时间戳
     */
    public static String formatSmartTimeText(String time_ori) {
        String time = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        try {
            // The second-based timestamp is first rendered as "yyyy-MM-dd HH:mm" so
            // formatSmartTime can slice it by position; any exception yields null.
            time = format.format(new Timestamp(timestampToMillis(time_ori)));
            time = formatSmartTime(time);
        } catch (Exception e) {
            e.printStackTrace();
            time = null;
        }
        return time;
    }

    /**
     * get resource with application context
     */
    public static String getString(int resId) {
        // Looks up a string resource through AppContext.getInstance(), so it can be used without a
        // local context.
        return AppContext.getInstance().getString(resId);
    }

    public static String getFormattedString(int resId, Object... formatArgs) {
        return AppContext.getInstance().getString(resId, formatArgs);
    }

    /**
     * 格式化时间戳为yyyy-MM-dd HH:mm格式
     */
    public static String formatDateMinute(String timeAgo) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        // Blank input formats the epoch, since timestampToMillis returns 0, while non-numeric
        // input throws.
        return formatter.format(new Timestamp(timestampToMillis(timeAgo)));
    }

    /**
     * 格式化时间戳为传入的格式
     */
    public static String formatTimestampWithPattern(String timeAgo, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
        return formatter.format(new Timestamp(timestampToMillis(timeAgo)));
    }

    /**
     * 格式化时间戳为：当天的显示时间，其它日期将日期和时间都显示出来
     *
     * @param time_ori 时间戳
     */
    public static String formatDayAndTime(String time_ori) {
        String string_x = null;

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        try {
            // The formatted text is sliced to pass two-digit year, month and day to
            // formatDayLabel, whose label is then prefixed to the "HH:mm" part; an exception
            // leaves the result null.
            String formatted = formatter.format(new Timestamp(timestampToMillis(time_ori)));

            String mString = formatted.substring(2, 4);
            String yString = formatted.substring(5, 7);
            String dString = formatted.substring(8, 10);

            string_x = formatted.substring(11, 16);

            string_x = formatDayLabel(mString, yString, dString) + string_x;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return string_x;
    }

    /**
     * 格式化时间戳为yyyy-MM-dd HH:mm:ss格式
     *
     * @param time_ori 时间戳
     */
    public static String formatDateTimeSeconds(String time_ori) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return formatter.format(new Timestamp(timestampToMillis(time_ori)));
    }

    /**
     * 将时间戳转为“yyyy年mm月dd日”格式的中文日期
     */
    public static String formatChineseDate(String utCtime) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        return formatter.format(new Timestamp(timestampToMillis(utCtime)));
    }

    /**
     * 将时间戳转为“yyyy-mm-dd”格式日期
     */
    public static String formatDate(String utCtime) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return formatter.format(new Timestamp(timestampToMillis(utCtime)));
    }

    /**
     * 获取当前 dateline 的星期几
     */
    public static String weekdayName(String datelineMillis) {
        try {
            Calendar calendar = Calendar.getInstance();
            // Unlike the other timestamp helpers, this parses the string as milliseconds, not
            // seconds.
            calendar.setTimeInMillis(Long.parseLong(datelineMillis));
            // Truncating to midnight does not change DAY_OF_WEEK; the switch covers all seven
            // values, and unparsable input falls through to "".
            calendar = truncateToDay(calendar);

            int week = calendar.get(Calendar.DAY_OF_WEEK);

            switch (week) {
                case Calendar.SUNDAY:
                    return "SUN";
                case Calendar.MONDAY:
                    return "MON";
                case Calendar.TUESDAY:
                    return "TUE";
                case Calendar.WEDNESDAY:
                    return "WED";
                case Calendar.THURSDAY:
                    return "THU";
                case Calendar.FRIDAY:
                    return "FRI";
                case Calendar.SATURDAY:
                    return "SAT";
            }
        }
        catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Returns true if input is null or '0.0'.
     */
    public static boolean isZero(Double input) {
        // A null Double is treated the same as zero; -0.0 also counts because it compares equal to
        // 0.0.
        if (input == null || input.doubleValue() == 0.0)
            return true;

        return false;
    }

    public static boolean isZero(Integer input) {
        if (input == null || input.intValue() == 0)
            return true;

        return false;
    }


    /**
     * Returns true if input is null or blank.
     */
    public static boolean isBlank(String input) {


        if (input == null)
            return true;

        if ("".equals(input))
            return true;


        // Only space, tab, carriage return and newline count as blank; any other character,
        // including other Unicode whitespace, returns false.
        int length = input.length();
        for (int idx = 0; idx < length; idx++) {
            char ch = input.charAt(idx);
            if (" \t\r\n".indexOf(ch) == -1)
                return false;
        }
        return true;
    }

    /**
     * Returns true if input is null or has length zero.
     */
    @SuppressWarnings("rawtypes")
    public static boolean isEmptyList(List list) {
        if (list == null || list.size() == 0)
            return true;

        return false;
    }

    /**
     * 验证手机号码 (11位，以1开头)
     */
    public static boolean isValidMobile(String input) {
        boolean pass = false;
        // Only the leading "1" and length 11 are checked, not that the rest are digits; a null
        // input throws NullPointerException.
        if (input.startsWith("1") && input.length() == 11) // 1开头简易验证
        {
            pass = true;
        }

        return pass;
    }


}
