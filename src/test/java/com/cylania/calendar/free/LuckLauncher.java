/*
 * Builds the Luck activity under Robolectric with native graphics, prints the visible texts of its
 * view tree to standard output and renders the decor view into a PNG. It asserts nothing, so it
 * fails only when setup, drawing or writing throws.
 */
package com.cylania.calendar.free;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts Luck as the launcher would, prints the texts it shows and writes target/luck.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LuckLauncher {

	@Test
	public void start() throws Exception {
		Luck luck = Robolectric.buildActivity(Luck.class).setup().get();
		// Lets the animations run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View root = luck.getWindow().getDecorView();
		print(root);
		// createBitmap rejects a width or height of 0, so this relies on setup having laid out the
		// window.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// FileOutputStream throws if the target directory is missing.
		try (FileOutputStream out = new FileOutputStream("target/luck.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void print(View view) {
		// isShown is false when this view or any ancestor is not visible, and returning here also
		// skips its children, so only what the screen shows is printed.
		if (!view.isShown())
			return;
		// Subclasses such as Button are TextViews too, so their labels print as well.
		if (view instanceof TextView)
			System.out.println(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
