// Stand-in for the host: date text in the yyyy-MM-dd HH:mm:ss form.
package com.fenvoza.framework.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

	public static Date parse(String str, String format) {
		if (str == null) {
			return null;
		}
		try {
			SimpleDateFormat f = new SimpleDateFormat(format);
			f.setLenient(false);
			return f.parse(str.trim());
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * A date alone reads as its midnight.
	 */
	public static Date parseDateTime(String str) {
		Date d = parse(str, FORMAT);
		return d != null ? d : parse(str, "yyyy-MM-dd");
	}

	public static boolean isDateTime(String str) {
		return parseDateTime(str) != null;
	}

	public static String toDateTimeString(Date date) {
		return date == null ? null : new SimpleDateFormat(FORMAT).format(date);
	}

	public static Date addDay(Date date, int days) {
		return new Date(date.getTime() + days * 86400000L);
	}

	/**
	 * 1 when the first is later, -1 when earlier, 0 when equal.
	 */
	public static int compare(String date1, String date2, String format) {
		return Integer.signum(parse(date1, format).compareTo(parse(date2, format)));
	}

	public static int compare(String date1, String date2) {
		return Integer.signum(parseDateTime(date1).compareTo(parseDateTime(date2)));
	}
}
