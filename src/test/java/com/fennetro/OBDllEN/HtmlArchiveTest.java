/*
 * Runs every behaviour check against each of the 14 WebView archive screens, which the
 * parameterized runner loads by class name. Helpers build a screen with or without a named page
 * and reach its WebView through Robolectric shadows. They follow links by calling the screen's
 * WebViewClient directly, then read the next started intent or the latest toast. Per-screen
 * expectations come from resources named after the screen, such as Html46626_activity_title, so
 * renaming a resource breaks every case for that screen.
 */
package com.fennetro.OBDllEN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/** The 14 archive screens are one screen written 14 ways: every case runs on each of them. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class HtmlArchiveTest {
	/** The screens that keep a ".." page out of their archive folder. */
	private static final List<String> PATH_CHECKED = Arrays.asList("Html46903", "Html47819", "Html49691", "Html49696");

	/**
	 * The name pattern labels each run with its screen, so a failure report shows which screen
	 * broke.
	 */
	@ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
	public static Collection<Object[]> screens() {
		return Arrays.asList(new Object[][] {{"Html46626"}, {"Html46631"}, {"Html46634"}, {"Html46671"}, {"Html46903"},
				{"Html46907"}, {"Html47819"}, {"Html47821"}, {"Html49691"}, {"Html49692"}, {"Html49693"}, {"Html49694"},
				{"Html49695"}, {"Html49696"}});
	}

	private final String name;
	private final Class<? extends Activity> screen;

	public HtmlArchiveTest(String name) throws ClassNotFoundException {
		this.name = name;
		// Class.forName fails the whole run for a name with no matching class; asSubclass rejects
		// a class that is not an Activity.
		this.screen = Class.forName("com.fennetro.OBDllEN." + name).asSubclass(Activity.class);
	}

	private String string(String suffix) {
		android.content.res.Resources res = RuntimeEnvironment.getApplication().getResources();
		// Looks up a resource such as Html46626_webview_content; for a missing name getIdentifier
		// returns 0, and getString then throws Resources.NotFoundException.
		return res.getString(res.getIdentifier(name + suffix, "string", "com.fennetro.OBDllEN"));
	}

	private ActivityController<? extends Activity> controller(String page) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		if (page != null) {
			// Writes out the same key as IntentUtils.NAVIGATION_PAGE, so these tests notice if
			// that constant changes.
			intent.putExtra("com.fennetro.OBDllEN.NAVIGATION_PAGE", page);
		}
		return Robolectric.buildActivity(screen, intent);
	}

	private Activity start() {
		Activity activity = controller(null).setup().get();
		// Lets work posted during setup, such as the first page load, finish before any checks
		// run.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static WebView webView(Activity activity) {
		return activity.findViewById(R.id.webView1);
	}

	private static WebViewClient client(Activity activity) {
		return shadowOf(webView(activity)).getWebViewClient();
	}

	private static String loaded(Activity activity) {
		return shadowOf(webView(activity)).getLastLoadedUrl();
	}

	private static boolean follow(Activity activity, String url) {
		// Calls the client the way the WebView would for a navigation; true means the screen
		// handled the link itself.
		return client(activity).shouldOverrideUrlLoading(webView(activity), url);
	}

	private static Intent sent(Activity activity) {
		// Consumes the started intent, so each call sees the next one, or null.
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * No ad was given, so the content-ad holder must end up GONE rather than shown empty, and the
	 * screen must offer Up.
	 */
	@Test
	public void startsOnItsTitleAndStartPageWithUpAndNoEmptyAd() {
		Activity activity = start();

		assertEquals(string("_activity_title"), activity.getTitle().toString());
		assertEquals(string("_webview_content"), loaded(activity));
		assertEquals(View.GONE, activity.findViewById(R.id.contentAdLayout).getVisibility());
		assertTrue((activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
	}

	@Test
	public void upReturnsHome() {
		Activity activity = start();

		// clickMenuItem reaches AndromoActivity.onOptionsItemSelected, which returns true for
		// android.R.id.home.
		assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));

		Intent home = sent(activity);
		assertEquals(Activity000.class.getName(), home.getComponent().getClassName());
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void namedPageLoadsFromTheArchiveFolder() {
		assertEquals("file:///android_asset/" + name + "/docs/page.html", loaded(controller("/docs/page.html").setup().get()));

		// This page climbs out of the folder into a sibling named <name>x; the screens in
		// PATH_CHECKED fall back to their start page, and the others load it.
		String escaping = loaded(controller("/../" + name + "x/index.html").setup().get());
		if (PATH_CHECKED.contains(name)) {
			assertEquals(string("_webview_content"), escaping);
		} else {
			// The other screens take the page as it is named.
			assertEquals("file:///android_asset/" + name + "/../" + name + "x/index.html", escaping);
		}
	}

	@Test
	public void savedStateIsRestoredOnlyWhenNoPageIsNamed() {
		ActivityController<? extends Activity> first = controller(null).setup();
		// Records saved.html as the WebView's current page, so the saved state holds it.
		shadowOf(webView(first.get())).pushEntryToHistory("file:///android_asset/" + name + "/saved.html");
		Bundle state = new Bundle();
		first.saveInstanceState(state);

		// Confirms the bundle really carries view state before the restores below use it.
		assertTrue(state.containsKey("android:viewHierarchyState"));
		assertEquals("file:///android_asset/" + name + "/saved.html", loaded(controller(null).setup(state).get()));
		// A named page wins over the restored one.
		assertEquals("file:///android_asset/" + name + "/named.html", loaded(controller("/named.html").setup(state).get()));
	}

	/**
	 * tel links become ACTION_DIAL, sms links become ACTION_SENDTO with the link unchanged, and
	 * the other schemes become ACTION_VIEW of the same link. An https link is left to the WebView,
	 * so nothing is started.
	 */
	@Test
	public void linksGoToTheAppForTheirScheme() {
		Activity activity = start();

		// The leading + must survive into the dial link's number.
		assertTrue(follow(activity, "tel:+15551234"));
		Intent dial = sent(activity);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("+15551234", dial.getData().getSchemeSpecificPart());

		assertTrue(follow(activity, "sms:5551234"));
		Intent sms = sent(activity);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("sms:5551234", sms.getDataString());

		for (String link : new String[] {"mailto:someone@example.com", "geo:0,0?q=Paris", "market://details?id=x.y", "vnd.youtube:abc"}) {
			assertTrue(link, follow(activity, link));
			Intent view = sent(activity);
			assertEquals(link, Intent.ACTION_VIEW, view.getAction());
			assertEquals(link, view.getDataString());
		}

		assertFalse(follow(activity, "https://example.com/"));
		assertNull(sent(activity));
	}

	@Test
	public void linksWithNoAppForThemShowTheirMessage() {
		Activity activity = start();
		// From here no installed app answers these intents. Every link is still handled (true) but
		// ends in its scheme's toast, and sms and vnd.youtube share the generic message.
		InstalledApps.none();
		String[][] cases = {
				{"tel:5551234", "dialer_not_available"},
				{"sms:5551234", "no_app_found_to_open_url"},
				{"mailto:someone@example.com", "no_email_clients_configured"},
				{"geo:0,0?q=Paris", "no_app_found_to_open_map_location"},
				{"market://details?id=x.y", "no_app_found_to_open_market_link"},
				{"vnd.youtube:abc", "no_app_found_to_open_url"}};
		for (String[] link : cases) {
			assertTrue(link[0], follow(activity, link[0]));
			// Messages are resolved by resource name, so each case carries the key of its expected
			// text.
			int message = activity.getResources().getIdentifier(link[1], "string", activity.getPackageName());
			assertEquals(link[0], activity.getString(message), ShadowToast.getTextOfLatestToast());
		}
	}

	/**
	 * An activity item gets the link's path as its navigation page. A non-activity item such as
	 * Market116178 runs itself and starts the store link. An unknown item starts nothing but is
	 * still consumed, with a failed_to_open_url toast naming the link.
	 */
	@Test
	public void appLinksOpenTheirItem() {
		Activity activity = start();

		assertTrue(follow(activity, "andromo://Html46631/more/page.html"));
		Intent item = sent(activity);
		assertEquals(Html46631.class.getName(), item.getComponent().getClassName());
		assertEquals("/more/page.html", item.getStringExtra("com.fennetro.OBDllEN.NAVIGATION_PAGE"));

		assertTrue(follow(activity, "andromo://Market116178"));
		assertEquals("market://details?id=com.fennetro.OBDllEN", sent(activity).getDataString());

		assertTrue(follow(activity, "andromo://Nothing/page.html"));
		assertNull(sent(activity));
		assertEquals(activity.getString(R.string.failed_to_open_url, "andromo://Nothing/page.html"), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * about:blank re-runs the most recently followed link: a web link is loaded again, and a tel
	 * link sends a second dial intent.
	 */
	@Test
	public void blankPageReplaysTheLastLink() {
		Activity activity = start();

		assertFalse(follow(activity, "https://example.com/a"));
		assertTrue(follow(activity, "about:blank"));
		assertEquals("https://example.com/a", loaded(activity));

		follow(activity, "tel:5551234");
		// Drains the first dial intent so the next sent() sees only the replay.
		sent(activity);
		assertTrue(follow(activity, "about:blank"));
		assertEquals(Intent.ACTION_DIAL, sent(activity).getAction());
	}

	/**
	 * A failed load of the page being shown replaces it with about:blank and offers a retry.
	 */
	@Test
	public void loadErrorOfTheShownPageBlanksItAndOffersRetry() {
		Activity activity = start();
		WebView webView = webView(activity);
		String page = "https://example.com/page";
		// onPageStarted records the page the screen is showing, so the error below matches it by
		// URL.
		client(activity).onPageStarted(webView, page, null);

		// ERROR_HOST_LOOKUP for the shown page: the screen loads about:blank and shows a retry
		// dialog whose positive button reloads the page once the looper runs.
		client(activity).onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", page);

		assertEquals("about:blank", loaded(activity));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No Internet connection", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(page, loaded(activity));
	}

	@Test
	public void loadErrorOfAnotherResourceShowsNothing() {
		Activity activity = start();
		WebView webView = webView(activity);
		client(activity).onPageStarted(webView, "https://example.com/page", null);

		// The failing URL differs from the shown page, so the screen keeps its start page and
		// shows no dialog.
		client(activity).onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", "https://example.com/image.png");

		assertEquals(string("_webview_content"), loaded(activity));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/**
	 * The refresh item's action view is the loading indicator: it is expanded from onPageStarted
	 * until onPageFinished.
	 */
	@Test
	public void refreshShowsLoadingAndReloadsTheLastPage() {
		Activity activity = start();
		WebView webView = webView(activity);
		MenuItem refresh = shadowOf(activity).getOptionsMenu().findItem(R.id.refresh);
		String page = "file:///android_asset/" + name + "/page.html";

		// This page is the last real page, which refresh must return to later.
		client(activity).onPageStarted(webView, page, null);
		assertTrue(refresh.isActionViewExpanded());
		client(activity).onPageFinished(webView, page);
		assertFalse(refresh.isActionViewExpanded());

		// After a blank page has started, refresh must reload the last real page rather than
		// about:blank.
		webView.loadUrl("about:blank");
		client(activity).onPageStarted(webView, "about:blank", null);
		assertTrue(activity.onOptionsItemSelected(refresh));
		assertEquals(page, loaded(activity));
	}

	@Test
	public void backStepsThroughThePageHistoryFirst() {
		Activity activity = start();
		WebView webView = webView(activity);

		// With history available, Back calls goBack once and is consumed.
		shadowOf(webView).setCanGoBack(true);
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, shadowOf(webView).getGoBackInvocations());

		shadowOf(webView).setCanGoBack(false);
		// Without history goBack is not called, and the screen falls back to the default Back.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadowOf(webView).getGoBackInvocations());

		// Once the renderer is gone the screen has no WebView, and Back leaves it.
		client(activity).onRenderProcessGone(webView, null);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
	}

	@Test
	public void geolocationPromptIsDenied() {
		Activity activity = start();
		final Boolean[] allowed = new Boolean[1];

		// Any prompt is answered with allow set to false, whatever the origin.
		shadowOf(webView(activity)).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://example.com",
				new GeolocationPermissions.Callback() {
					@Override
					public void invoke(String origin, boolean allow, boolean retain) {
						allowed[0] = allow;
					}
				});

		assertEquals(Boolean.FALSE, allowed[0]);
	}

	@Test
	public void downloadGoesToAViewerForItsTypeElseToTheBrowser() {
		Activity activity = start();
		String file = "https://example.com/manual.pdf";

		// By default a handler exists for the MIME type, so the download opens in a viewer with
		// both its data and its type.
		shadowOf(webView(activity)).getDownloadListener().onDownloadStart(file, "agent", "attachment", "application/pdf", 1000);
		Intent viewer = sent(activity);
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals(Uri.parse(file), viewer.getData());
		assertEquals("application/pdf", viewer.getType());

		// After this setup only an https handler is present, so the screen sends the bare link,
		// with no type, to the browser.
		InstalledApps.viewer("https");
		shadowOf(webView(activity)).getDownloadListener().onDownloadStart(file, "agent", "attachment", "application/pdf", 1000);
		Intent browser = sent(activity);
		assertEquals(Uri.parse(file), browser.getData());
		assertNull(browser.getType());
	}
}
