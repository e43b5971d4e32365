/*
 * Runs the lifecycle that every screen shares. onCreate asks the subclass to build its view, sets
 * up the action bar from isToolbarEnabled and isParentReachable, and logs a screen view made of
 * the analytics type and title. onResume and onPause publish the screen in AdLoader.screenOnTop so
 * that the end of an interstitial can reach it. Up always returns to Activity000, whatever the
 * screen's parent names say.
 */
package com.fennetro.OBDllEN;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import java.util.Arrays;

/**
 * The base of every screen: builds the screen's view, its action bar with Up to the home screen,
 * and logs the screen view.
 */
public abstract class AndromoActivity extends Activity {

	/**
	 * Tells whether a screen can go Up: it can when it is one of its parent's items.
	 */
	public static class AndromoHelper {
		public boolean isParentReachable(Context context, String style) {
			if (!(context instanceof AndromoActivity)) {
				return false;
			}
			AndromoActivity activity = (AndromoActivity) context;
			// True only when the activity's own simple class name appears in its own parent-name
			// list; a context that is not an AndromoActivity is never reachable.
			return Arrays.asList(activity.getParentClassNamesArray()).contains(activity.getClass().getSimpleName());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before the action bar is touched, so the subclass's views exist when the bar is set
		// up.
		setContentView();
		ActionBar actionBar = getActionBar();
		// Themes without an action bar give null here, and then neither Up nor hide applies.
		if (actionBar != null) {
			if (isToolbarEnabled()) {
				actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
			} else {
				actionBar.hide();
			}
		}
		// Logged at once, for example "Home: <app name>" for the home screen, which HomeScreenTest
		// reads back from the log.
		Analytics.trackEvent(getActivityTypeForAnalytics(), getActivityTitleForAnalytics(), null);
		Analytics.commitEvent();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AdLoader.screenOnTop = this;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clears only its own entry, so it never removes a screen that has already registered
		// itself.
		if (AdLoader.screenOnTop == this) {
			AdLoader.screenOnTop = null;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// CLEAR_TOP brings back an existing home screen by removing the screens above it;
			// finish closes this screen even if it was not in that stack.
			startActivity(new Intent(this, Activity000.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	protected void setToolbarTitle(int titleId) {
		setTitle(titleId);
	}

	/** Called after an interstitial has finished; screens with a content ad reload it. */
	public void onDelayedAdLoad() {
	}

	protected abstract void setContentView();

	protected abstract boolean isToolbarEnabled();

	protected abstract String getActivityTypeForAnalytics();

	protected abstract String getActivityTitleForAnalytics();

	public abstract String[] getParentClassNamesArray();

	protected abstract boolean isParentReachable();

	protected abstract boolean isDetailActivity();

	protected abstract boolean getHandleCustomWindowColor();
}
