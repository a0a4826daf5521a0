/*
 * Draws one random day fortune from a fixed activity list. nextFortune shuffles every index, keeps
 * a random-length prefix and sorts it, then packs the indices, their activity names and the 宜
 * count into a FortuneData.
 */
package com.cylania.calendar.free;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public final class FortuneSource {

	/**
	 * The almanac activities a fortune is drawn from. Luck joins items with ";", so none may hold
	 * one.
	 */
	static final String[] activities = { "出行", "嫁娶", "祭祀", "祈福", "动土", "入宅",
			"开市", "交易", "理发", "沐浴", "会友", "求财", "签约", "安床" };
	private static final Random random = new Random();

	/**
	 * Draws four to eight distinct activities in the list's order. The first getCount() are "宜",
	 * the rest "忌"; the count lies between 1 and the number of items less one, so a day has both
	 * and a stored count is never 0.
	 */
	public static FortuneData nextFortune() {
		List<Integer> indices = new ArrayList<Integer>();
		for (int i = 0; i < activities.length; i++)
			indices.add(i);
		// Shuffling all indices and keeping a prefix is what makes the drawn items distinct;
		// drawing indices one at a time could repeat one.
		Collections.shuffle(indices, random);
		// nextInt(5) gives 0 to 4, so 4 to 8 items, never more than the 14 activities.
		int[] numbers = new int[4 + random.nextInt(5)];
		for (int i = 0; i < numbers.length; i++)
			numbers[i] = indices.get(i);
		// Sorting the kept indices is what puts the items back in list order.
		IntArraySorter.sortAscending(numbers);
		String[] items = new String[numbers.length];
		for (int i = 0; i < numbers.length; i++)
			items[i] = activities[numbers[i]];
		FortuneData fortuneData = new FortuneData();
		fortuneData.setNumbers(numbers);
		fortuneData.setItems(items);
		fortuneData.setCount(1 + random.nextInt(numbers.length - 1));
		return fortuneData;
	}
}
