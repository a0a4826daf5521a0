/*
 * Handles the date chosen in the birthday dialog by filling the activity's birthday calendar and
 * building a label that ends with the zodiac name. Only when that label differs from the saved one
 * does it refresh the birthday views, store the label and redraw today.
 */
package com.cylania.calendar.free;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

final class BirthdaySetListener implements
		DatePickerDialog.OnDateSetListener {
	private Luck activity;

	BirthdaySetListener(Luck context) {
		activity = context;
	}

	@Override
	public final void onDateSet(DatePicker view, int year,
			int monthOfYear, int dayOfMonth) {
		activity.birthdayCalendar.set(year, monthOfYear, dayOfMonth);
		// monthOfYear is zero-based, so March arrives as 2 and is shown as 3月.
		activity.birthdayDate = year + "年" + (monthOfYear + 1) + "月"
				+ dayOfMonth + "日" + " ["+ZodiacTable.names[ZodiacTable.indexOf(activity.birthdayCalendar)]+"]";
		if (!activity.birthdayDate.equals(activity.savedBirthday)) {
			activity.savedBirthday = activity.birthdayDate;
			activity.birthdayText.setText("生日:" + activity.birthdayDate);
			activity.toolsLayout.setVisibility(View.VISIBLE);
			activity.setBirthdayButton.setText("重设");
			activity.shareButton.setVisibility(View.VISIBLE);
			// clear() also drops every cached per-date fortune key in the same preferences, so
			// fortunes are drawn again after a birthday change.
			activity.preferences.edit().clear().commit();
			activity.preferences.edit()
					.putString("birthday", activity.birthdayDate).commit();
			activity.shiftDate(0);
		}
	}
}
