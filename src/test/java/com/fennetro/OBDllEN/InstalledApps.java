/*
 * Makes the Robolectric package manager send intents only to activities a test registers, so a
 * test can leave an intent unmatched or offer exactly one app that views a scheme. Every viewer
 * call turns on that strict checking first, so it can be called without none.
 */
package com.fennetro.OBDllEN;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.robolectric.RuntimeEnvironment;

/** The apps on the test device: none but those a test installs, so unmatched intents fail. */
final class InstalledApps {
	/**
	 * Numbers the viewer packages so that each call adds a new package, test.viewer1, then
	 * test.viewer2, and never reuses one.
	 */
	private static int count;

	/** From now on only the installed apps take intents. */
	static void none() {
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
	}

	/** Installs an app that views links of the scheme. */
	static void viewer(String scheme) {
		none();
		Application app = RuntimeEnvironment.getApplication();
		ComponentName component = new ComponentName("test.viewer" + ++count, "test.viewer.Main");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme(scheme);
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
	}
}
