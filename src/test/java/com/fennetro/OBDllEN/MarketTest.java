/*
 * Checks which store link Market116178.runIntent starts for the device maker set through
 * ShadowBuild. Each test reads the started intent from the activity's shadow and the last two
 * Analytics log lines. Google Play is the default, and Amazon and samsung makers get their own
 * schemes. When no app takes the store link it falls back to the Play web page, and it shows a
 * toast when no browser takes that either.
 */
package com.fennetro.OBDllEN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The store link, whose link is the app's own: details?id=com.fennetro.OBDllEN. */
@RunWith(RobolectricTestRunner.class)
public class MarketTest {
	/**
	 * Each test gets a fresh Activity000. openStore reads started intents from this activity even
	 * when runIntent gets a wrapping context, because the wrapper starts activities through it.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity000.class).setup().get();

	private String openStore(Context context) {
		new Market116178().runIntent(context);
		Intent sent = shadowOf(activity).getNextStartedActivity();
		// This is null when runIntent started nothing.
		return sent == null ? null : sent.getDataString();
	}

	/** The last two lines that Analytics wrote. */
	private static String analytics() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Analytics");
		// Needs at least two Analytics lines, since with fewer the get throws
		// IndexOutOfBoundsException. The older line comes first.
		return logs.get(logs.size() - 2).msg + " / " + logs.get(logs.size() - 1).msg;
	}

	@Test
	public void opensGooglePlay() {
		assertEquals("market://details?id=com.fennetro.OBDllEN", openStore(activity));
		assertEquals("Market: market://details?id=com.fennetro.OBDllEN {Market=Google Play} / Category: Market", analytics());
	}

	@Test
	public void opensTheWebPageWithoutAStoreAppAndSaysSoWithoutABrowser() {
		InstalledApps.none();
		assertNull(openStore(activity));
		assertEquals(activity.getString(R.string.unable_to_open_market_link), ShadowToast.getTextOfLatestToast());

		// An http viewer lets only the web fallback through, and it carries the same id.
		InstalledApps.viewer("http");
		assertEquals("http://play.google.com/store/apps/details?id=com.fennetro.OBDllEN", openStore(activity));
	}

	@Test
	public void opensTheAmazonAppstoreOnAmazonDevices() {
		ShadowBuild.setManufacturer("Amazon");

		assertEquals("amzn://apps/android?p=com.fennetro.OBDllEN", openStore(activity));
		assertEquals("Market: amzn://apps/android?p=com.fennetro.OBDllEN {Market=Amazon} / Category: Market", analytics());
	}

	@Test
	public void saysSoWhenTheLinkHasNoAmazonPath() {
		ShadowBuild.setManufacturer("Amazon");
		// The resources of this context return a developer-page sublink for Market116178_sublink.
		// It is its own application context, so the swapped string is used even if runIntent asks
		// for getApplicationContext.
		Context developerLink = new ContextWrapper(activity) {
			@Override
			public Context getApplicationContext() {
				return this;
			}

			@Override
			public Resources getResources() {
				Resources real = super.getResources();
				return new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
					@Override
					public String getString(int id) {
						return id == R.string.Market116178_sublink ? "developer?id=Fennetro" : super.getString(id);
					}
				};
			}
		};

		// For this sublink there is no Amazon path, so nothing starts, a toast appears, and
		// Analytics logs Home instead of Market.
		assertNull(openStore(developerLink));
		assertEquals(activity.getString(R.string.unable_to_open_market_link), ShadowToast.getTextOfLatestToast());
		assertEquals("Home: OBDllEN {} / Category: Market", analytics());
	}

	@Test
	public void opensGalaxyStoreOnSamsungDevices() {
		ShadowBuild.setManufacturer("samsung");

		assertEquals("samsungapps://ProductDetail/com.fennetro.OBDllEN", openStore(activity));
		assertEquals("Market: samsungapps://ProductDetail/com.fennetro.OBDllEN {Market=Samsung Apps} / Category: Market", analytics());
	}
}
