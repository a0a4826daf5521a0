/*
 * Sorts an int array in place in ascending order by comparing each slot with every later one and
 * swapping.
 */
package com.cylania.calendar.free;

public final class IntArraySorter {

	public static void sortAscending(int[] array) {
		for (int i = 0; i < array.length; ++i)
			for (int j = i + 1; j < array.length; ++j)
				if (array[i] > array[j]) {
					int temp = array[i];
					array[i] = array[j];
					array[j] = temp;
				}
	}
}
