package com.fennetro.OBDllEN;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import java.util.Arrays;

/**
 * Starts what a link or an item asks for: the app's own items, messaging, the browser and the
 * device's app store.
 */
public final class IntentUtils {
	/**
	 * The extra key under which openAppUri passes the link's path to an item activity; the tests
	 * write the same literal.
	 */
	static final String NAVIGATION_PAGE = "com.fennetro.OBDllEN.NAVIGATION_PAGE";

	/**
	 * Opens the home screen's item that andromo://item/page names: an activity starts with the
	 * page, any other item runs its runIntent(Context). False when there is no such item.
	 */
	public static boolean openAppUri(Activity activity, Uri uri) {
		String item = uri.getHost();
		// Only names listed in activity_000_classes are looked up; any other host, or no host at
		// all, returns false before any reflection.
		if (!Arrays.asList(activity.getResources().getStringArray(R.array.activity_000_classes)).contains(item)) {
			return false;
		}
		try {
			// Loads the class in this package whose name is exactly the item name, with case
			// matching.
			Class<?> itemClass = Class.forName(IntentUtils.class.getPackage().getName() + "." + item);
			if (Activity.class.isAssignableFrom(itemClass)) {
				activity.startActivity(new Intent(activity, itemClass).putExtra(NAVIGATION_PAGE, uri.getPath()));
			} else {
				// Items that are not activities need an accessible no-argument constructor and a
				// public runIntent(Context). An exception thrown inside runIntent arrives wrapped
				// in InvocationTargetException and also gives false.
				itemClass.getMethod("runIntent", Context.class).invoke(itemClass.getDeclaredConstructor().newInstance(), activity);
			}
			return true;
		} catch (ReflectiveOperationException e) {
			return false;
		}
	}

	/** The intent that sends an sms or smsto link to a messaging app. */
	public static Intent createSchemeIntent(Uri uri, String scheme) {
		return new Intent(Intent.ACTION_SENDTO, uri);
	}

	/** Opens the URL in the browser; throws ActivityNotFoundException when there is none. */
	public static void openUrl(Context context, String url) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public static boolean isAmazonDevice() {
		return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
	}

	public static boolean isSamsungDevice() {
		return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
	}

	/** The Amazon Appstore path for a Google Play app link (details?id=...), or "" for any other link. */
	public static String getAmazonPath(String subLink) {
		String app = playAppId(subLink);
		// Example: details?id=com.a.b becomes android?p=com.a.b; any other sub-link gives the
		// empty string.
		return app != null ? "android?p=" + app : "";
	}

	/** The Samsung Galaxy Store link for a Google Play app link (details?id=...), or "" for any other link. */
	public static String getSamsungAppsUrl(Context context, String subLink) {
		String app = playAppId(subLink);
		return app != null ? "samsungapps://ProductDetail/" + app : "";
	}

	/** Opens url, else fallbackUrl in the browser, else says the store link cannot be opened. */
	public static void openMarketLink(Context context, String url, String fallbackUrl) {
		try {
			// The fallback is tried only when no activity handles the first URL; any other failure
			// propagates to the caller.
			openUrl(context, url);
		} catch (ActivityNotFoundException e) {
			try {
				openUrl(context, fallbackUrl);
			} catch (ActivityNotFoundException e2) {
				Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
			}
		}
	}

	private static String playAppId(String subLink) {
		return subLink.startsWith("details?") ? Uri.parse("market://" + subLink).getQueryParameter("id") : null;
	}
}
