/*
 * Small stateless helpers that sort links by scheme and prepare link text for messages.
 */
package com.fennetro.OBDllEN;

import android.net.Uri;

/**
 * Tells the kinds of link a page can follow apart, and turns links into the text shown to the user.
 */
public final class UriUtils {
	/** Longest link text shown in a message; a longer one is cut with an ellipsis. */
	static final int MAX_DISPLAY_LENGTH = 50;

	/** The app's own links, andromo://item/page, which open one of the app's items. */
	public static boolean isAppUri(Uri uri) {
		return "andromo".equals(uri.getScheme());
	}

	/** Links the WebView loads itself. */
	public static boolean isWebUri(Uri uri) {
		// The scheme comparison is exact, so only lower-case http and https count.
		return "http".equals(uri.getScheme()) || "https".equals(uri.getScheme());
	}

	/** The tel: link for the dialer, with the number the page gave. */
	public static Uri toDialUri(Uri uri) {
		// Example: tel:+15551234 gives +15551234 as its scheme-specific part, which is rebuilt
		// into a tel: link with that number encoded.
		return Uri.fromParts("tel", uri.getSchemeSpecificPart(), null);
	}

	/** The link as a reader sees it, with escapes decoded. */
	public static String toDisplayString(Uri uri) {
		return Uri.decode(uri.toString());
	}

	public static String formatForDisplay(String text) {
		if (text.length() <= MAX_DISPLAY_LENGTH) {
			return text;
		}
		// Example: a 60-character text keeps its first 49 characters plus the ellipsis, 50 in all;
		// a text of exactly 50 characters is returned unchanged.
		return text.substring(0, MAX_DISPLAY_LENGTH - 1) + "\u2026";
	}
}
