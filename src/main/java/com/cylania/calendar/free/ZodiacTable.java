/*
 * Maps a calendar's month and day to a star sign's index in names, using firstDays to decide
 * whether the month's own sign has begun yet.
 */
package com.cylania.calendar.free;

import java.util.Calendar;

public final class ZodiacTable {

	public static final String[] names = { "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座",
			"处女座", "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座" };

	/**
	 * The day of each month on which a sign begins: 水瓶 on January 20, 双鱼 on February 19, and
	 * so on to 摩羯 on December 22.
	 */
	private static final int[] firstDays = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };

	/**
	 * Index in names of the sign of the calendar's month and day; the year plays no part.
	 */
	public static int indexOf(Calendar calendar) {
		int month = calendar.get(Calendar.MONTH);
		// The sign that begins in this month; before its first day the previous sign still runs.
		int index = (month + 10) % 12;
		if (calendar.get(Calendar.DAY_OF_MONTH) < firstDays[month])
			index = (index + 11) % 12;
		return index;
	}
}
