/*
 * Tests InterstitialHelperBase through a subclass whose state and availability are fixed. The
 * tests check at which callback show runs its action, that a finished interstitial fills the
 * content ad holder of the Html46626 screen from AdNetwork, and that MaxTextureSizeLinearLayout
 * records TextureLimits only on a hardware-accelerated first draw.
 */
package com.fennetro.OBDllEN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adnetwork.AdNetwork;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
	/** An interstitial whose state and availability the test sets. */
	static final class Interstitial extends InterstitialHelperBase {
		final int state;
		final boolean available;

		/**
		 * One flag answers isReady, isShowing, tryShow and isAvailable alike, so false means the
		 * ad can neither be ready nor show.
		 */
		Interstitial(int state, boolean available) {
			this.state = state;
			this.available = available;
		}

		@Override
		protected boolean isReady() {
			return available;
		}

		@Override
		protected int getState() {
			return state;
		}

		@Override
		protected void requestLoad() {
		}

		@Override
		protected boolean isShowing() {
			return available;
		}

		@Override
		protected boolean tryShow(Activity activity) {
			return available;
		}

		@Override
		protected boolean isAvailable() {
			return available;
		}
	}

	@After
	public void noAds() {
		// AdNetwork keeps its ad in static fields, so clearing them keeps a content ad given in
		// one test out of the next.
		AdNetwork.give(null, false);
	}

	/** How many times the action has run after show, onShowFinished and onAdClosed in turn. */
	private static String runs(Interstitial interstitial) {
		// A one-element array lets the anonymous Runnable raise a count that this method reads
		// after each step.
		final int[] runs = new int[1];
		boolean shown = interstitial.show(new Runnable() {
			@Override
			public void run() {
				runs[0]++;
			}
		});
		// The result reads shown:afterShow,afterFinish,afterClose, so "true:0,1,1" means show
		// returned true and the action first ran at onShowFinished.
		String counts = shown + ":" + runs[0];
		interstitial.onShowFinished();
		counts += "," + runs[0];
		interstitial.onAdClosed();
		return counts + "," + runs[0];
	}

	@Test
	public void showRunsTheActionOnceWhereTheStateSays() {
		// BEFORE_SHOW and AFTER_SHOW run the action inside show, and ON_FINISH and ON_CLOSE both
		// run it at onShowFinished. An unavailable ad runs it at once even with ON_CLOSE. No row
		// runs it twice.
		assertEquals("true:1,1,1", runs(new Interstitial(InterstitialState.BEFORE_SHOW, true)));
		assertEquals("true:1,1,1", runs(new Interstitial(InterstitialState.AFTER_SHOW, true)));
		assertEquals("true:0,1,1", runs(new Interstitial(InterstitialState.ON_FINISH, true)));
		assertEquals("true:0,1,1", runs(new Interstitial(InterstitialState.ON_CLOSE, true)));
		assertEquals("false:1,1,1", runs(new Interstitial(InterstitialState.ON_CLOSE, false)));
	}

	@Test
	public void aFinishedInterstitialReloadsTheContentAdOfTheScreenOnTop() {
		Html46626 screen = Robolectric.buildActivity(Html46626.class).setup().get();
		LinearLayout holder = screen.findViewById(R.id.contentAdLayout);
		assertEquals(View.GONE, holder.getVisibility());

		TextView ad = new TextView(screen);
		// This gives a content ad but no waiting interstitial, and the interstitial itself is
		// unavailable.
		AdNetwork.give(ad, false);
		new Interstitial(InterstitialState.AFTER_SHOW, false).show(new Runnable() {
			@Override
			public void run() {
			}
		});

		// show alone, with no onShowFinished call, makes the holder visible and puts the given
		// view first in it.
		assertEquals(View.VISIBLE, holder.getVisibility());
		assertEquals(ad, holder.getChildAt(0));
	}

	@Test
	public void onlyAHardwareFirstDrawRecordsTheTextureLimits() {
		Activity activity = Robolectric.buildActivity(Activity000.class).setup().get();
		MaxTextureSizeLinearLayout software = new MaxTextureSizeLinearLayout(activity, null);
		// A plain Canvas is not hardware accelerated, so the limits stay 0. The layout still stops
		// drawing after this first onDraw.
		software.onDraw(new android.graphics.Canvas());
		assertEquals(0, TextureLimits.maxBitmapWidth);
		assertTrue(software.willNotDraw());

		MaxTextureSizeLinearLayout hardware = new MaxTextureSizeLinearLayout(activity, null);
		// A fresh layout still draws until its first onDraw.
		assertFalse(hardware.willNotDraw());
		// This Canvas reports hardware acceleration and limits of 4096 by 2048, which onDraw
		// copies into TextureLimits.
		hardware.onDraw(new android.graphics.Canvas() {
			@Override
			public boolean isHardwareAccelerated() {
				return true;
			}

			@Override
			public int getMaximumBitmapWidth() {
				return 4096;
			}

			@Override
			public int getMaximumBitmapHeight() {
				return 2048;
			}
		});
		assertEquals(4096, TextureLimits.maxBitmapWidth);
		assertEquals(2048, TextureLimits.maxBitmapHeight);
		assertTrue(hardware.willNotDraw());
	}
}
