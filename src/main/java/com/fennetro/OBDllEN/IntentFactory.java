/*
 * Turns the links a page follows into ones that other apps can open; only intent: links are
 * rewritten, and tagUri returns every link unchanged.
 */
package com.fennetro.OBDllEN;

import android.content.Intent;
import android.net.Uri;

import java.net.URISyntaxException;

/**
 * Prepares the links that the screens hand on to other apps.
 */
public final class IntentFactory {
	/** The tag is opaque to this class; the link goes on as the page gave it. */
	public static Uri tagUri(Uri uri, int tag) {
		return uri;
	}

	/**
	 * The link an outside app opens: an intent: link gives its browser fallback or its data link,
	 * any other link stays as it is. A malformed intent: link throws.
	 */
	public static Uri convertUri(Uri uri) throws URISyntaxException {
		if (!"intent".equals(uri.getScheme())) {
			return uri;
		}
		Intent intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
		String fallback = intent.getStringExtra("browser_fallback_url");
		// With neither a fallback nor data, the result is null.
		return fallback != null ? Uri.parse(fallback) : intent.getData();
	}
}
