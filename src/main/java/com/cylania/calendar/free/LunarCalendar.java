/*
 * Converts a solar day to a lunar date once, in the constructor, and toString only formats the
 * stored result as a ganzhi year, a Chinese month and a Chinese day.
 */
package com.cylania.calendar.free;

import com.nlf.calendar.Lunar;

import java.util.Calendar;

/**
 * The lunar date of a solar day, e.g. 丙午年冬月初八; the lunar library does the conversion.
 */
public final class LunarCalendar {
	private Lunar lunar;

	public LunarCalendar(Calendar calendar) {
		lunar = Lunar.fromDate(calendar.getTime());
	}

	@Override
	public final String toString() {
		// A leap month comes back from the library as e.g. "闰六".
		return lunar.getYearInGanZhi() + "年" + lunar.getMonthInChinese() + "月"
				+ lunar.getDayInChinese();
	}
}
