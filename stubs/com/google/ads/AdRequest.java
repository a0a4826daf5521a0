/* Stand-in for the ad SDK's request: ads are not served in this build. */
package com.google.ads;

/**
 * Has no targeting or test-device methods, unlike the SDK's AdRequest.
 */
public final class AdRequest {
}
