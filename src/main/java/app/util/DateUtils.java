/*
 * Formats the device clock, or Unix-second strings, as display text in the default locale and time
 * zone, and parses a date string back into seconds. Day offsets rely on Calendar's lenient
 * rollover, and switches map month and weekday numbers to Chinese labels. Each call builds its own
 * SimpleDateFormat, so the formatters are never shared.
 */
package app.util;

import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
	private static String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 获取时间偏移
	 *
	 * @param isBefore
	 *            true 指定天数前的时间
	 * @param day
	 *            指定天数
	 * @return 返回yyyy-mm-dd格式的时间
	 */
	public static StringBuilder formatDateOffset(boolean isBefore, int day) {
		Calendar ca = Calendar.getInstance();

		// Calendar is lenient, so a day outside the month rolls over. On the 2nd of a month that
		// follows a 28-day month, going back 5 days sets day -3, which lands on the 25th of that
		// earlier month.
		ca.set(Calendar.DAY_OF_MONTH, (isBefore) ? ca.get(Calendar.DAY_OF_MONTH) - day : ca.get(Calendar.DAY_OF_MONTH)
				+ day);
		int year = ca.get(Calendar.YEAR);
		int month = ca.get(Calendar.MONTH);
		int dom = ca.get(Calendar.DAY_OF_MONTH);

		StringBuilder date = new StringBuilder();
		// MONTH is zero-based, hence the +1. Single-digit months and days get a leading zero, so
		// month index 2 and day 5 give -03-05, and the result ends with a space.
		date.append(year).append("-").append((month + 1 < 10) ? "0" + (month + 1) + "-" : (month + 1) + "-")
				.append((dom < 10) ? "0" + dom : dom).append(" ");

		return date;
	}

	/**
	 * 时间戳转日期数字
	 *
	 * @param timestamp
	 * @return
	 */
	public static String formatDayOfMonth(String timestamp) {
		SimpleDateFormat format = new SimpleDateFormat("dd", Locale.getDefault());
		// The string holds Unix seconds, and times 1000 gives the milliseconds Date expects; a
		// non-numeric string throws NumberFormatException.
		return format.format(new Date(Long.parseLong(timestamp) * 1000));
	}

	/**
	 * 日期转换成时间戳
	 *
	 * @param user_time
	 * @return
	 */
	public static String toTimestamp(String user_time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
		Date date = null;
		String stamp = null;
		try {
			// Input must match yyyy-MM-dd HH:mm in the default time zone; on a parse error the
			// method returns null.
			date = format.parse(user_time);
			long long_time = date.getTime();
			stamp = String.valueOf(long_time);
			// Keeping the first 10 digits turns a 13-digit millisecond value into seconds, so
			// 1600000000123 becomes 1600000000.
			stamp = stamp.substring(0, 10);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return stamp;
	}

	/**
	 * 显示月份和日期
	 *
	 * @param tvMonth
	 * @param tvDay
	 * @param mills
	 */
	public static void setMonthAndDay(TextView tvMonth, TextView tvDay, String mills) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("M", Locale.getDefault());
		SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("dd", Locale.getDefault());

		// The value is multiplied by 1000, so callers pass seconds.
		Date date = new Date(Long.parseLong(mills) * 1000);

		// Pattern M gives 1 to 12 without padding, and the switch maps that number to a Chinese
		// month name.
		int month = Integer.parseInt(simpleDateFormat.format(date));
		switch (month) {
		case 1:
			tvMonth.setText("一月");
			break;
		case 2:
			tvMonth.setText("二月");
			break;
		case 3:
			tvMonth.setText("三月");
			break;
		case 4:
			tvMonth.setText("四月");
			break;
		case 5:
			tvMonth.setText("五月");
			break;
		case 6:
			tvMonth.setText("六月");
			break;
		case 7:
			tvMonth.setText("七月");
			break;
		case 8:
			tvMonth.setText("八月");
			break;
		case 9:
			tvMonth.setText("九月");
			break;
		case 10:
			tvMonth.setText("十月");
			break;
		case 11:
			tvMonth.setText("十一月");
			break;
		case 12:
			tvMonth.setText("十二月");
			break;
		}

		tvDay.setText(simpleDateFormat2.format(date));
	}

	public static String formatCurrentDateTime() {
		SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());

		return format.format(new Date(System.currentTimeMillis()));
	}

	/**
	 * 获取现在某种格式的时间
	 *
	 * @param dateFormat
	 *            时间格式
	 * @return
	 */
	public static String formatNow(String dateFormat) {
		SimpleDateFormat format = new SimpleDateFormat(dateFormat, Locale.getDefault());
		return format.format(new Date(System.currentTimeMillis()));
	}

	/**
	 * 获取当前小时
	 * 
	 * @return
	 */
	public static int currentHour() {
		SimpleDateFormat format = new SimpleDateFormat("H", Locale.getDefault());
		// Pattern H gives the hour from 0 to 23.
		return Integer.parseInt((format.format(new Date(System.currentTimeMillis()))));
	}
	
	public static int currentMinute() {
		Calendar cal=Calendar.getInstance();
		return cal.get(Calendar.MINUTE);
	}

	/**
	 * 获取时间偏移
	 * 
	 * @param countDays
	 *            指定天数
	 * @return 返回 12月17日 周六 格式的时间
	 */
	public static StringBuilder formatWeekdayOffset(int countDays) {
		Calendar ca = Calendar.getInstance();

		// Counts days back from today. A negative count moves forward, and lenient rollover
		// crosses month and year ends.
		ca.set(Calendar.DAY_OF_MONTH, ca.get(Calendar.DAY_OF_MONTH) - countDays);
		int month = ca.get(Calendar.MONTH);
		int dom = ca.get(Calendar.DAY_OF_MONTH);
		int dayOfWeek = ca.get(Calendar.DAY_OF_WEEK);
		String weekday = "";

		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
		switch (dayOfWeek) {
		case 1:
			weekday = "周日";
			break;
		case 2:
			weekday = "周一";
			break;
		case 3:
			weekday = "周二";
			break;
		case 4:
			weekday = "周三";
			break;
		case 5:
			weekday = "周四";
			break;
		case 6:
			weekday = "周五";
			break;
		case 7:
			weekday = "周六";
			break;
		}

		StringBuilder date = new StringBuilder();
		// Month and day are zero-padded, so month index 2 and day 5 give 03月05日.
		date.append((month + 1 < 10) ? "0" + (month + 1) + "月" : (month + 1) + "月")
				.append((dom < 10) ? "0" + dom + "日" : dom + "日").append(" ").append(weekday);

		return date;
	}

}
