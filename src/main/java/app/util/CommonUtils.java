/*
 * Static helpers for clamping, parsing numbers and colors with fallbacks, formatting times and
 * durations, and setting an EditText's text. Dates are formatted with SimpleDateFormat, so they
 * use the device's default time zone and locale. The day helpers form a chain: daysAgoMillis calls
 * todayBoundary, which calls dayBoundary, which formats a date to its day and parses it back.
 * isToday compares two day strings from formatDay.
 */
package app.util;

import android.graphics.Color;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.widget.EditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import account.UserManager;

public class CommonUtils
{
	/**
	 * The max check runs first, e.g. clamp(15, 0, 10) gives 10 and clamp(-3, 0, 10) gives 0.
	 */
	public static int clamp(int value, int min, int max)
	{
		if (value > max)
			return max;

		if (value < min)
			return min;

		return value;
	}

	static
	{
		new Random();
	}

	/**
	 * Returns 0 for null, empty or any text Color.parseColor rejects, so 0 stands for both a
	 * failure and a color that packs to 0.
	 */
	public static int parseColor(String color)
	{
		if (TextUtils.isEmpty(color))
			return 0;

		try
		{
			return Color.parseColor(color);
		} catch (Exception ex)
		{
			ex.printStackTrace();
			return 0;
		}
	}

	public static String formatFloat(float value)
	{
		// Rounds to one decimal in the default locale, e.g. 2.46f gives "2.5", and some locales
		// use a comma separator.
		return String.format("%.1f", value);
	}

	public static String formatDateTime(long milliseconds)
	{
		Date now = new Date(milliseconds);
		SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return timeFormat.format(now);
	}

	/**
	 * patternStr must be a valid SimpleDateFormat pattern; an invalid one throws an
	 * IllegalArgumentException that is not caught here.
	 */
	public static String formatTime(long milliseconds, String patternStr)
	{

		Date now = new Date(milliseconds);
		SimpleDateFormat timeFormat = new SimpleDateFormat(patternStr);
		return timeFormat.format(now);
	}

	public static String formatDate(Date date, String format)
	{
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		return formatter.format(date);
	}

	public static String formatNow(String format)
	{
		return formatDate(new Date(), format);
	}

	/**
	 * Converts milliseconds to "mm:ss", dropping any fraction of a second: 125500 becomes 125 s,
	 * which is 2 min 5 s, giving "02:05". Minutes are not capped, so 3725000 ms gives "62:05".
	 */
	public static String formatDuration(long duration)
	{
		StringBuilder formatBuilder = new StringBuilder();

		duration = duration / 1000;

		long minutes = duration / 60;
		long seconds = duration - minutes * 60;

		formatBuilder.delete(0, formatBuilder.length());

		if (minutes < 10)
			formatBuilder.append("0");
		formatBuilder.append(minutes);

		formatBuilder.append(":");

		if (seconds < 10)
			formatBuilder.append("0");

		formatBuilder.append(seconds);

		return formatBuilder.toString();
	}

	/**
	 * The logged-in user's id as text ("0" when nobody is logged in).
	 */
	public static String getUserId()
	{
		return String.valueOf(UserManager.currentUser.userId);
	}

	public static boolean isBlank(String text)
	{
		// Whitespace-only text counts as blank because trim removes it first.
		return text == null || text.trim().length() == 0;
	}

	public static String nullToEmpty(String value)
	{
		if (value == null)
			return "";

		return value;
	}

	public static String formatDay(long milliseconds)
	{
		Date now = new Date(milliseconds);
		SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");
		return timeFormat.format(now);
	}

	/**
	 * True for any instant in the current local calendar day, because only the yyyy-MM-dd parts
	 * are compared.
	 */
	public static boolean isToday(long milliseconds)
	{
		String d1 = formatDay(milliseconds);
		String d2 = formatDay(System.currentTimeMillis());
		return d1.equals(d2);
	}

	public static long daysAgoMillis(int days)
	{
		long todaySta = todayBoundary(true);
		// days = 1 gives today's midnight, and days = 7 gives the midnight six days earlier, a
		// window of seven days that includes today. days = 0 gives tomorrow's midnight.
		return todaySta - 86400000L * (days - 1);
	}

	/**
	 * Exceptions are printed and swallowed, so a failure leaves the field as setText left it.
	 */
	public static void setTextSafely(EditText et, String text)
	{
		if (et == null)
			return;

		try
		{
			et.setText(text);
			if (!TextUtils.isEmpty(text))
			{
				Editable edit = et.getText();
				if (edit instanceof Spannable)
				{
					// Puts the cursor after the last character so typing continues at the end.
					Selection.setSelection((Spannable) edit, text.length());
				}
			}
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public static String today()
	{
		return formatDate(new Date(), "yyyy-MM-dd");
	}

	/**
	 * Pads on the left with zeros, e.g. "42" gives "00000042"; text of eight or more characters
	 * comes back unchanged.
	 */
	public static String padToEight(String value)
	{
		if (TextUtils.isEmpty(value))
			return "00000000";

		try
		{
			while (value.length() < 8)
			{
				value = "0" + value;
			}
			return value;
		} catch (Exception ex)
		{
			ex.printStackTrace();
			return "00000000";
		}
	}

	/**
	 * Turns the date's day string plus " 00:00:00" back into local midnight. With sta false it
	 * adds 86400000 ms to give the next midnight. If parsing fails, the current time is used
	 * instead.
	 */
	public static long dayBoundary(Date date, boolean sta)
	{
		String datestr = formatDate(date, "yyyy-MM-dd");
		datestr += " 00:00:00";

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date2 = null;

		try
		{
			date2 = format.parse(datestr);
		} catch (ParseException e)
		{
			e.printStackTrace();
			date2 = new Date();
		}

		long result = date2.getTime();

		if (!sta)
		{
			result += 86400000;
		}

		return result;
	}

	public static long todayBoundary(boolean sta)
	{
		return dayBoundary(new Date(), sta);
	}

	public static final int parseInt(String text)
	{
		return parseIntOrDefault(text, 0);
	}

	/**
	 * "12" gives 12. "12.5", "abc" and " 3" give defaultValue, because the text is not trimmed and
	 * any parse exception is caught.
	 */
	public static final int parseIntOrDefault(String text, int defaultValue)
	{
		if (TextUtils.isEmpty(text))
		{
			return defaultValue;
		}

		try
		{
			return Integer.parseInt(text);
		} catch (Exception ex)
		{
			ex.printStackTrace();
			return defaultValue;
		}
	}
}
