/*
 * Plain int constants stand for the timing, so any int can be passed where one is expected;
 * ItemInterstitial uses AFTER_SHOW.
 */
package com.fennetro.OBDllEN;

/**
 * When InterstitialHelperBase runs the caller's action: before the ad, after it is shown, when it
 * finishes, or when it is closed.
 */
public final class InterstitialState {
	public static final int BEFORE_SHOW = 0;
	public static final int AFTER_SHOW = 1;
	public static final int ON_FINISH = 2;
	public static final int ON_CLOSE = 3;
}
