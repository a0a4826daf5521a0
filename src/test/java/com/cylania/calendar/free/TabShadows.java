/*
 * Declares empty shadow classes for TabActivity, TabHost and TabSpec. An @Implements class with no
 * methods replaces none of the real ones, so calls through these types run the framework's own
 * code.
 */
package com.cylania.calendar.free;

import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own shadows of TabActivity, TabHost and TabSpec fake the tabs; these pass-through
 * shadows take their place so that the framework's real tab code runs.
 */
public class TabShadows {
	@Implements(TabActivity.class)
	public static class Activity extends ShadowActivityGroup {
	}

	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}
}
