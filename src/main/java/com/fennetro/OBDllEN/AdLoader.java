/*
 * Holds the one screen currently in the foreground, which AndromoActivity sets in onResume and
 * clears in onPause, and fills a screen's content-ad holder from AdNetwork. When an interstitial
 * finishes, the foreground screen, if there is one, gets onDelayedAdLoad so that it can reload its
 * content ad.
 */
package com.fennetro.OBDllEN;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.fennetro.OBDllEN.ads.AdConfig;

import adnetwork.AdNetwork;

/**
 * Puts the ad network's content ads into the screens and tells the screen on top when an
 * interstitial has finished.
 */
public final class AdLoader {
	/** The screen between its onResume and onPause, if any. */
	static AndromoActivity screenOnTop;

	/** Shows the network's content ad in the holder, and hides the holder when none comes. */
	public static void loadContentAd(Activity activity, LinearLayout holder, AdConfig config) {
		View ad = AdNetwork.contentAd();
		// Cleared first, so a repeated load replaces the old ad instead of adding a second one.
		holder.removeAllViews();
		if (ad == null) {
			holder.setVisibility(View.GONE);
			return;
		}
		holder.addView(ad);
		holder.setVisibility(View.VISIBLE);
	}

	public static void onInterstitialFinished() {
		// Between one screen's onPause and the next screen's onResume the field is null, and the
		// notice is dropped.
		if (screenOnTop != null) {
			screenOnTop.onDelayedAdLoad();
		}
	}
}
