/*
 * A clickable text span that opens its URL through the static context Luck sets in onCreate, then
 * clears the clicked view's background.
 */
package com.cylania.calendar.free;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

final class UrlClickSpan extends ClickableSpan {
	private String url;

	UrlClickSpan(String url) {
		this.url = url;
	}

	@Override
	public final void onClick(View widget) {
		uri = Uri.parse(url);
		intent = new Intent(Intent.ACTION_VIEW, uri);
		Luck.appContext.startActivity(intent);
		widget.setBackgroundColor(Color.TRANSPARENT);
	}

	private Intent intent;
	private Uri uri;
}
