/* Stand-in for the ad SDK's banner size: ads are not served in this build. */
package com.google.ads;

/**
 * Only BANNER, with no public size getters, unlike the SDK.
 */
public final class AdSize {
	/** A banner strip, 320 by 50 dp. */
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width, height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
