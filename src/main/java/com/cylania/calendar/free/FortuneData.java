/*
 * Holds one drawn fortune: a list of items and a count. Luck reads the count as how many leading
 * items are favourable and treats the rest as unfavourable.
 */
package com.cylania.calendar.free;

public final class FortuneData {

	private int count;
	private int[] numbers;
	private String[] items;

	public final void setCount(int count) {
		this.count = count;
	}

	public final void setNumbers(int[] numbers) {
		this.numbers = numbers;
	}

	public final void setItems(String[] items) {
		this.items = items;
	}

	public final String[] getItems() {
		return items;
	}

	public final int getCount() {
		return count;
	}

}
