/*
 * Checks the home screen end to end: its 15 titled rows, the absence of the Up arrow, and the
 * logged Home screen view. It also checks that tapping rows starts the right item, both with and
 * without an interstitial available. AdNetwork keeps static state, so noAds resets it after each
 * test to keep later tests free of ads.
 */
package com.fennetro.OBDllEN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import adnetwork.AdNetwork;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
	@After
	public void noAds() {
		AdNetwork.give(null, false);
	}

	private static ListView list(Activity000 home) {
		// The content frame's first child is the ListView that Activity000 sets as its whole
		// content.
		return (ListView) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static Intent tap(Activity000 home, int position) {
		ListView list = list(home);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		// Null when the tap started nothing.
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void listsTheItemsAndOpensTheTappedOne() {
		Activity000 home = Robolectric.buildActivity(Activity000.class).setup().get();

		String[] titles = home.getResources().getStringArray(R.array.activity_000_titles);
		ListView list = list(home);
		assertEquals(15, list.getAdapter().getCount());
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], list.getAdapter().getItem(i));
		}
		assertEquals(0, home.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
		assertTrue(ShadowLog.getLogsForTag("Analytics").get(0).msg.startsWith("Home: "));

		Intent archive = tap(home, 0);
		assertEquals(Html46626.class.getName(), archive.getComponent().getClassName());

		// Makes an interstitial available so the second tap goes through the ad first; afterwards
		// the network reports none left, which shows that the tap used it.
		AdNetwork.give(null, true);
		Intent store = tap(home, 14);
		assertEquals("market://details?id=com.fennetro.OBDllEN", store.getDataString());
		assertFalse(AdNetwork.hasInterstitial());
	}
}
