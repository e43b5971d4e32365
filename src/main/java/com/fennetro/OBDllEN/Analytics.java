/*
 * Builds one pending event at a time in static state that all callers share. trackEvent starts the
 * event, setDimension adds to it, and commitEvent logs it under the Analytics tag and then resets.
 * Example: trackEvent("Home", "Menu", null) followed by commitEvent logs "Home: Menu {}".
 */
package com.fennetro.OBDllEN;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Records what the user does: an event with its dimensions is written to the log once committed.
 */
public final class Analytics {
	static final String TAG = "Analytics";

	private static String event;
	/**
	 * Keeps insertion order, so dimensions are logged in the order they were set; setting a name
	 * again overwrites its value in place.
	 */
	private static final Map<String, String> dimensions = new LinkedHashMap<>();

	/** Starts an event; it is written when committed. */
	public static void trackEvent(String category, String action, String label) {
		event = category + ": " + action + (label != null ? " (" + label + ")" : "");
		// Any dimensions set before trackEvent are therefore dropped.
		dimensions.clear();
	}

	public static void setDimension(String name, String value) {
		dimensions.put(name, value);
	}

	public static void commitEvent() {
		if (event != null) {
			Log.i(TAG, event + " " + dimensions);
		}
		event = null;
		dimensions.clear();
	}

	public static void trackCategory(String category) {
		Log.i(TAG, "Category: " + category);
	}

	/** Events are written as they are committed, so none waits here to be sent. */
	public static void dispatch() {
	}
}
