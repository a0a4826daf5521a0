/*
 * Drives the Luck activity under Robolectric through its tabs, birthday picker, day buttons,
 * sharing and help link, and checks FortuneSource, ZodiacTable and LunarCalendar directly. Each
 * screen test begins with start, which can seed a birthday into the lunk_info preferences before
 * the activity is built, so that the first screen already shows a fortune. pick reopens the date
 * dialog, confirms it and idles the main looper so the click's effects are in place before the
 * asserts.
 */
package com.cylania.calendar.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LuckTest {
	/**
	 * The text expected for May 3, 1990, which pick(luck, 1990, 4, 3) selects because the picker
	 * counts months from 0.
	 */
	private static final String BIRTHDAY = "1990年5月3日 [金牛座]";
	/**
	 * (?s) lets . cross line breaks, so the content matches when a 宜 comes anywhere before a 忌.
	 */
	private static final String FORTUNE = "(?s).*宜.*忌.*";

	@Test
	public void opensOnTodayWithTheBirthdayPrompt() {
		Luck luck = start(null);
		assertEquals(2, luck.getTabWidget().getTabCount());
		assertDay(luck, Calendar.getInstance());
		assertEquals("您的生日还未设置", text(luck, R.id.data_birthday));
		assertTrue(text(luck, R.id.content).contains("设置生日后才能提供出准确预测"));
		assertEquals(View.GONE, luck.toolsLayout.getVisibility());
		assertEquals(View.GONE, luck.shareButton.getVisibility());
		assertTrue(((ViewGroup) luck.findViewById(R.id.calendar)).getChildAt(0) instanceof AdView);
	}

	@Test
	public void setsTheBirthdayThroughThePicker() {
		Luck luck = start(null);
		luck.setBirthdayButton.performClick();
		DatePicker picker = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
		// With no birthday set, the picker opens on today.
		assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), picker.getDayOfMonth());
		pick(luck, 1990, 4, 3);
		assertEquals("生日:" + BIRTHDAY, text(luck, R.id.data_birthday));
		assertEquals("重设", luck.setBirthdayButton.getText().toString());
		assertEquals(View.VISIBLE, luck.toolsLayout.getVisibility());
		assertEquals(View.VISIBLE, luck.shareButton.getVisibility());
		assertTrue(text(luck, R.id.content).matches(FORTUNE));
		assertEquals(BIRTHDAY, luck.preferences.getString("birthday", ""));
		// The same date keeps what is stored; another one wipes it.
		luck.preferences.edit().putString("mark", "kept").commit();
		pick(luck, 1990, 4, 3);
		assertEquals("kept", luck.preferences.getString("mark", ""));
		// Month 11 is December, and 25 is on or after the 22nd, so the sign is 摩羯座.
		pick(luck, 1990, 11, 25);
		assertEquals("生日:1990年12月25日 [摩羯座]", text(luck, R.id.data_birthday));
		assertEquals("1990年12月25日 [摩羯座]", luck.preferences.getString("birthday", ""));
		assertFalse(luck.preferences.contains("mark"));
	}

	@Test
	public void browsesDaysUpToTomorrow() {
		Luck luck = start(BIRTHDAY);
		Calendar day = Calendar.getInstance();
		int[] buttons = { R.id.prevBut, R.id.todayBut, R.id.nextBut };
		// prev moves back one day from today, then today moves forward one, then next moves
		// forward one to tomorrow; day follows each step.
		for (int i = 0; i < 3; i++) {
			luck.findViewById(buttons[i]).performClick();
			day.add(Calendar.DATE, i == 0 ? -1 : 1);
			assertDay(luck, day);
			assertTrue(text(luck, R.id.content).matches(FORTUNE));
			assertEquals(View.VISIBLE, luck.shareButton.getVisibility());
		}
		// A second next reaches the day after tomorrow, which gets a message instead of a fortune,
		// and sharing is hidden.
		luck.findViewById(R.id.nextBut).performClick();
		day.add(Calendar.DATE, 1);
		assertDay(luck, day);
		assertTrue(text(luck, R.id.content).contains("明天以后的运程需要等到明天"));
		assertEquals(View.GONE, luck.shareButton.getVisibility());
	}

	@Test
	public void remembersFortunesAndBirthdayAcrossVisitsAndStarts() {
		Luck luck = start(BIRTHDAY);
		String today = text(luck, R.id.content);
		luck.findViewById(R.id.nextBut).performClick();
		luck.findViewById(R.id.prevBut).performClick();
		assertEquals(today, text(luck, R.id.content));
		Luck reopened = Robolectric.buildActivity(Luck.class).setup().get();
		assertEquals(today, text(reopened, R.id.content));
		assertEquals("生日:" + BIRTHDAY, text(reopened, R.id.data_birthday));
		// Two years back hold a Feb 11 and a Dec 1 of one year; each day keeps its own fortune.
		for (int day = 0; day < 730; day++)
			reopened.findViewById(R.id.prevBut).performClick();
		int stored = 0;
		for (String key : reopened.preferences.getAll().keySet())
			if (key.startsWith("user_rule_"))
				stored++;
		// 732 is today, the tomorrow visited earlier and the 730 past days, one user_rule_ key
		// each.
		assertEquals(732, stored);
	}

	@Test
	public void sharesTheShownDateAndFortune() {
		Luck luck = start(BIRTHDAY);
		luck.shareButton.performClick();
		Intent chooser = shadowOf((Activity) luck).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		String shared = send.getStringExtra(Intent.EXTRA_TEXT);
		// substring(3) drops the three characters of "公历:", leaving only the date.
		assertTrue(shared.contains(text(luck, R.id.data_1).substring(3)));
		// Each whitespace-separated 宜 or 忌 item on screen must appear in the shared text followed
		// by a space.
		for (String item : text(luck, R.id.content).split("\\s+"))
			if (item.matches("[宜忌].+"))
				assertTrue(shared.contains(item + " "));
	}

	@Test
	public void helpLinksOpenTheirAddress() {
		Luck luck = start(null);
		TextView readme = luck.findViewById(R.id.readmeText);
		Spanned help = (Spanned) readme.getText();
		// The help links are UrlClickSpans rather than plain URLSpans, so clicking them goes
		// through the app's own handler.
		assertEquals(0, help.getSpans(0, help.length(), URLSpan.class).length);
		UrlClickSpan[] links = help.getSpans(0, help.length(), UrlClickSpan.class);
		assertEquals("黄历的介绍", help.subSequence(help.getSpanStart(links[0]), help.getSpanEnd(links[0])).toString());
		links[0].onClick(readme);
		Intent view = shadowOf((Activity) luck).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://zh.wikipedia.org/wiki/黄历", view.getDataString());
	}

	@Test
	public void lunarDatesTurnAtTheNewYearAndMarkLeapMonths() {
		assertEquals("丙午年冬月初八", lunar(2026, 12, 16));
		assertEquals("丙午年正月初一", lunar(2026, 2, 17));
		assertTrue(lunar(2026, 2, 16).startsWith("乙巳年腊月"));
		assertEquals("乙巳年闰六月初一", lunar(2025, 7, 25));
	}

	@Test
	public void starSignsChangeOnTheirFirstDays() {
		// Pairs of a 1-based month and a first day, ordered like names, so the list starts at
		// March 21 for 白羊座, index 0.
		int[][] firstDays = { { 3, 21 }, { 4, 20 }, { 5, 21 }, { 6, 22 }, { 7, 23 }, { 8, 23 },
				{ 9, 23 }, { 10, 24 }, { 11, 23 }, { 12, 22 }, { 1, 20 }, { 2, 19 } };
		Calendar day = Calendar.getInstance();
		for (int i = 0; i < 12; i++) {
			day.set(2001, firstDays[i][0] - 1, firstDays[i][1]);
			assertEquals(i, ZodiacTable.indexOf(day));
			day.add(Calendar.DATE, -1);
			// The day before a first day belongs to the previous sign; for i = 0 that wraps to 11,
			// 双鱼座.
			assertEquals((i + 11) % 12, ZodiacTable.indexOf(day));
		}
		day.set(2001, 0, 1);
		// January 1 falls before January 20, so 摩羯座 still runs.
		assertEquals("摩羯座", ZodiacTable.names[ZodiacTable.indexOf(day)]);
	}

	@Test
	public void drawsDistinctItemsInListOrderWithBothKinds() {
		List<String> activities = Arrays.asList(FortuneSource.activities);
		// 500 draws give the random sizes and counts many chances to break a rule.
		for (int n = 0; n < 500; n++) {
			FortuneData fortune = FortuneSource.nextFortune();
			String[] items = fortune.getItems();
			for (int i = 1; i < items.length; i++)
				assertTrue(activities.indexOf(items[i - 1]) < activities.indexOf(items[i]));
			assertTrue(fortune.getCount() >= 1 && fortune.getCount() < items.length);
		}
	}

	private static Luck start(String birthday) {
		if (birthday != null)
			RuntimeEnvironment.getApplication().getSharedPreferences("lunk_info",
					Context.MODE_PRIVATE).edit().putString("birthday", birthday).commit();
		return Robolectric.buildActivity(Luck.class).setup().get();
	}

	private static void pick(Luck luck, int year, int month, int dayOfMonth) {
		luck.setBirthdayButton.performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(year, month, dayOfMonth);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the positive click posted to the main looper, so the birthday text and
		// preferences are updated by the time pick returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void assertDay(Luck luck, Calendar day) {
		// MM and dd pad to two digits, e.g. 2026年02月07日.
		assertEquals("公历:" + new SimpleDateFormat("yyyy年MM月dd日").format(day.getTime()),
				text(luck, R.id.data_1));
		assertEquals("农历:" + new LunarCalendar(day), text(luck, R.id.data_2));
	}

	private static String lunar(int year, int month, int dayOfMonth) {
		Calendar day = Calendar.getInstance();
		// Calendar months count from 0, hence month - 1.
		day.set(year, month - 1, dayOfMonth);
		return new LunarCalendar(day).toString();
	}

	private static String text(Luck luck, int id) {
		return ((TextView) luck.findViewById(id)).getText().toString();
	}
}
