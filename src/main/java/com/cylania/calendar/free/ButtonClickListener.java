/*
 * Routes clicks from the activity's buttons by view id. The birthday button opens dialog 0,
 * previous and next move the shown date by one day, and today resets to now. Share shrinks the
 * button and opens a chooser with the activity's current share text.
 */
package com.cylania.calendar.free;

import android.content.Intent;
import android.view.View;

final class ButtonClickListener implements View.OnClickListener {
	private Luck activity;

	ButtonClickListener(Luck context) {
		activity = context;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.setBirthdayBut:
			activity.showDialog(0);
			break;
		case R.id.prevBut:
			activity.shiftDate(-1);
			break;
		case R.id.todayBut:
			activity.shiftDate(0);
			break;
		case R.id.nextBut:
			activity.shiftDate(1);
			break;
		case R.id.shareBut:
			activity.shareButton.startAnimation(activity.scaleOutAnimation);
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, "我在玩[不二黄历]");
			shareIntent.putExtra(Intent.EXTRA_TEXT, " " + activity.shareText);
			shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(Intent.createChooser(shareIntent,
					activity.getTitle()));
		}
	}
}
