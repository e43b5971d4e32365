/*
 * Hosts one WebView screen that shows a bundled asset page, a restored history or a configured
 * start page, and keeps web navigation inside the view while sending dial, message, mail, map,
 * store, video and app links to other activities. Lifecycle callbacks pause, resume and destroy
 * the WebView and start or stop cookie syncing. The page client sets the shared currentUrl and
 * loading fields, and the refresh menu item and the retry dialog read them. A geolocation prompt
 * that needs a runtime permission parks its callback and origin in fields until the rationale
 * dialog or onRequestPermissionsResult answers it.
 */
package com.fennetro.OBDllEN;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.fennetro.OBDllEN.ads.AdConfig;

import java.lang.reflect.InvocationTargetException;

public class Html49692 extends AndromoActivity {
	protected boolean isParentReachable() {
		return parentHelper.isParentReachable(this, "material");
	}

	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Html49692_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "HTML Archive";
	}

	protected void setContentView() {
		setContentView(R.layout.webview_main);
	}
	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	/**
	 * -1 marks the colour as not yet resolved; onCreate replaces it with the theme's window colour
	 * the first time it runs.
	 */
	int windowColor = -1;

	/**
	 * Static, so every instance of this activity shares one helper.
	 */
	private static AndromoHelper parentHelper = new AndromoHelper();

	WebView webView;
	/**
	 * The last URL other than about:blank whose load started; refresh reloads it, and
	 * showRetryDialog only reacts to failures of this URL.
	 */
	private String currentUrl;
	/**
	 * True from onPageStarted until onPageFinished; onCreateOptionsMenu reads it because the menu
	 * can be built after a load has already begun.
	 */
	private boolean loading = false;
	/**
	 * False after onPause, so an error arriving in the background loads the blank page but shows
	 * no dialog.
	 */
	private boolean resumed;

	/**
	 * Looks up a public no-argument WebView method by name and calls it through reflection; a
	 * missing method or a failed call is swallowed, and nothing happens while webView is null.
	 */
	private void invokeWebViewMethod(String method) {
		if (webView != null) {
			try {
				WebView.class.getMethod(method).invoke(webView);
			} catch (NoSuchMethodException nope) {
				// Do nothing
			} catch (IllegalAccessException nope)  {
				// Do nothing
			} catch (InvocationTargetException nope) {
				// Do nothing
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		invokeWebViewMethod("onPause");
		// Cookie syncing stops while paused and restarts in onResume.
		CookieSyncManager.getInstance().stopSync();
		resumed = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		resumed = true;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Resolve the colour if not already set
        if (windowColor == -1) {
            windowColor = ThemeResolver.getWindowColor(this);
        }

		setToolbarTitle(R.string.Html49692_activity_title);

		// Must run before onPause, onResume or onPageFinished call
		// CookieSyncManager.getInstance().
		CookieSyncManager.createInstance(this);

		webView = findViewById(R.id.webView1);

		webView.setWebChromeClient(new ChromeClient());
		// geolocationEnabled is initialised to false, so geolocation stays off unless that field
		// changes.
		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}

		webView.setWebViewClient(new PageWebViewClient());

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// Built from the package name, so for a package p the path is /data/data/p/databases/.
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);

		CookieManager.getInstance().setAcceptCookie(true);
		CookieManager.getInstance().setAcceptFileSchemeCookies(true);

        // Mixed-content mode and third-party cookies need API 21, so older devices skip both
        // settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

		if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		// zoomEnabled drives all five settings together; on-screen zoom buttons stay hidden while
		// pinch zoom follows the flag.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		// A download is handed to whatever activity can view the URL with its MIME type; if none
		// exists, the same URL goes to IntentUtils.openUrl instead.
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
										String contentDisposition, String mimetype,
										long contentLength) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				Uri uri = Uri.parse(url);
				i.setDataAndType(uri, mimetype);
				try {
					startActivity(i);
				} catch  (ActivityNotFoundException e){
					IntentUtils.openUrl(webView.getContext(), url);
				}
			}
		});

		Intent intent = getIntent();
		String navigationPage = "";
		// getStringExtra returns null when the extra is absent, so navigationPage can be null as
		// well as empty after this step.
		if (intent != null) {
			navigationPage = intent.getStringExtra("com.fennetro.OBDllEN.NAVIGATION_PAGE");
		}
		if (navigationPage != null && !navigationPage.equals("")) {
			String url = "file:///android_asset/Html49692" + navigationPage;
			webView.loadUrl(url);
		} else {
			if (savedInstanceState != null) {
				webView.restoreState(savedInstanceState);
			} else {
				webView.loadUrl(getString(R.string.Html49692_webview_content));
			}
		}
		AdLoader.loadContentAd(this, findViewById(R.id.contentAdLayout), AdConfig.DEFAULT);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (webView != null) {
			// The saved back/forward list is what onCreate restores when no navigation extra is
			// present.
			webView.saveState(outState);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);

		// Kept so the page client can expand and collapse it; if a load is already running when
		// the menu is built, the animation starts here.
		refreshItem = menu.findItem(R.id.refresh);
		if (loading) {
			startRefreshAnimation();
		}

		return super.onCreateOptionsMenu(menu);
	}

	MenuItem refreshItem;

	/**
	 * Loading is shown by expanding the refresh item's action view; onPageFinished collapses it
	 * again.
	 */
	protected final void startRefreshAnimation() {
		if (refreshItem != null) {
			android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.refresh) {
			if (webView != null) {
				// currentUrl is preferred over reload() because after a failure the view sits on
				// about:blank, which currentUrl never holds, so reload() would only reload the
				// blank page.
				if (currentUrl != null) {
					webView.loadUrl(currentUrl);
				} else {
					webView.reload();
				}
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// webView may already be null here if onRenderProcessGone destroyed it.
		if (webView != null) {
			webView.destroy();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		AdLoader.loadContentAd(this, findViewById(R.id.contentAdLayout), AdConfig.DEFAULT);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Check if the key event was the Back button and if there's history
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		// If it wasn't the Back key or there's no web page history, bubble up to the default
		// system behavior
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * For each navigation it decides whether the WebView loads it (false) or it is dealt with here
	 * (true). lastUrl records the last URL that was allowed or launched, so a later about:blank
	 * load can recover it.
	 */
	final class PageWebViewClient extends WebViewClient {
		String lastUrl = "";

		/**
		 * The checks run in a fixed order: app URIs, tel, sms and smsto (only without the external
		 * handler), mailto, geo, market, vnd.youtube, then the external-handler path, then the
		 * webkit and about:blank special cases. Any true return stops the WebView from loading the
		 * URL.
		 */
		private boolean handleUrl(WebView view, Uri uri) {
			String scheme = uri.getScheme();
			String urlAsString = uri.toString();

			if (UriUtils.isAppUri(uri)) {
				boolean launched = IntentUtils.openAppUri(Html49692.this, uri);
				if (!launched) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
				}
				lastUrl = uri.toString();
				return true;
			}

			if ("tel".equals(scheme))  {
				// ACTION_DIAL opens the dialer with the number filled in but does not place the
				// call; launchIntent records the dial URI in lastUrl.
				launchIntent(Intent.ACTION_DIAL, IntentFactory.tagUri(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
				return true;
			}

			// With useExternalHandler set, sms links skip this branch and go through the
			// external-handler path below.
			if (!useExternalHandler) {
				if ("sms".equals(scheme) || "smsto".equals(scheme)) {
					launchUri(IntentFactory.tagUri(uri, 5432), scheme);
					return true;
				}
			}

			if ("mailto".equals(scheme)) {
				launchIntent(Intent.ACTION_VIEW, IntentFactory.tagUri(uri, 5418), R.string.no_email_clients_configured);
				return true;
			}

			if ("geo".equals(scheme))  {
				launchIntent(Intent.ACTION_VIEW, IntentFactory.tagUri(uri, 5418), R.string.no_app_found_to_open_map_location);
				return true;
			}

			if ("market".equals(scheme))  {
				launchIntent(Intent.ACTION_VIEW, IntentFactory.tagUri(uri, 5432), R.string.no_app_found_to_open_market_link);
				return true;
			}

			if ("vnd.youtube".equals(scheme))  {
				launchIntent(Intent.ACTION_VIEW, IntentFactory.tagUri(uri, 5383), R.string.no_app_found_to_open_url);
				return true;
			}

			// Web URIs stay in the view. Anything else is converted and opened outside. Any
			// exception from the conversion or the launch drops through to the toast section,
			// where a non-null uriToLaunch shows the conversion worked and the later step failed.
			if (useExternalHandler) {
				Uri uriToLaunch = null;
				try {
					// Let the WebView handle local URLs itself
					if (UriUtils.isWebUri(uri)) {
						lastUrl = urlAsString;
						return false;
					}

					uriToLaunch = IntentFactory.convertUri(uri);
					String urlToLaunch = uriToLaunch.toString();

					try {
						IntentUtils.openUrl(view.getContext(), urlToLaunch);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}

					lastUrl = urlToLaunch;
					return true;
				} catch (Exception e) {
				}

				if (UriUtils.isWebUri(uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.toDisplayString(uri))), Toast.LENGTH_SHORT).show();
				} else if (uriToLaunch != null) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uriToLaunch)), Toast.LENGTH_SHORT).show();
					lastUrl = uriToLaunch.toString();
					return true;
				} else {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
				}

				lastUrl = urlAsString;
				return true;
			}

			// If we're still here, we're thinking of letting the WebView load this URL, but
			// perhaps we shouldn't...

			if ("file:///android_asset/webkit/".equals(urlAsString)) {
				// Special case: let the WebView load this URL itself.
				return false;
			}

			// Recovery re-runs handleUrl for the schemes listed here and reloads the page
			// otherwise. For example, if lastUrl is "tel:123", the dialer opens again instead of
			// the blank page showing; if it is an https page, that page reloads.
			if ("about:blank".equalsIgnoreCase(urlAsString)) {
				// We got a load of about:blank.
				// Try to recover the last page, unless it was an app or external scheme link,
				// in which case that link is handled again.
				Uri lastUri = Uri.parse(lastUrl);
				boolean skipRecovery = false;
				if (lastUri != null) {
					String urlScheme = lastUri.getScheme();
					skipRecovery = ("andromo".equals(urlScheme) || "tel".equals(urlScheme) || "mailto".equals(urlScheme) ||
							"geo".equals(urlScheme) || "market".equals(urlScheme) ||
							"vnd.youtube".equals(urlScheme) || "sms".equals(urlScheme) || "smsto".equals(urlScheme));
				}
				if (skipRecovery) {
					handleUrl(view, lastUri);
				} else {
					view.loadUrl(lastUrl);
				}
				return true;
			}

			// Recorded before the WebView is allowed to load it, so it becomes the recovery
			// target.
			lastUrl = urlAsString;
			return false;
		}

		/**
		 * Sets lastUrl before the attempt like launchIntent; the boolean result is not used by
		 * handleUrl.
		 */
		private boolean launchUri(Uri uri, String scheme) {
			lastUrl = uri.toString();
			try {
				Intent intent = IntentUtils.createSchemeIntent(uri, scheme);
				startActivity(intent);
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				return false;
			}
			return true;
		}

		/**
		 * lastUrl is set before the attempt, so a failed launch is still what about:blank recovery
		 * re-handles. An errorMessageResId of 0 suppresses the toast.
		 */
		private boolean launchIntent(String action, Uri uri, int errorMessageResId) {
			lastUrl = uri.toString();
			try {
				Intent intent = new Intent(action, uri);
				startActivity(intent);
			} catch (Exception e) {
				if (errorMessageResId != 0) {
					Toast.makeText(getApplicationContext(), errorMessageResId, Toast.LENGTH_SHORT).show();
				}
				return false;
			}
			return true;
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			//Disable default behavior
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			Uri uri = request.getUrl();
			return handleUrl(view, uri);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A null or empty URL is swallowed without loading and recorded as lastUrl.
			if (url != null && !url.equals("")) {
				return handleUrl(view, Uri.parse(url));
			}
			lastUrl = url;
			return true;
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// about:blank is skipped so currentUrl keeps the real page across error recovery,
			// letting Retry and refresh reload it.
			if (!url.equals("about:blank")) {
				currentUrl = url;
			}
			loading = true;
			startRefreshAnimation();
		}

		private void showRetryDialog(final WebView view, final String failingUrl) {
			// Errors for other URLs, such as subresources reported by the newer onReceivedError,
			// are ignored. The failed page is swapped for about:blank before the foreground check,
			// so it is replaced even in the background.
			if (currentUrl != null && currentUrl.equals(failingUrl)) {
				view.loadUrl("about:blank");

				if (!resumed || isFinishing()) {
					// Activity is in background, don't do anything.
					return;
				}

				AlertDialog.Builder builder = new AlertDialog.Builder(Html49692.this);
				builder.setTitle("No Internet connection");
				builder.setMessage("Please check your connection and try again.");
				builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						// Reads currentUrl when the button is clicked, not when the dialog was
						// built.
						if (currentUrl != null) {
							view.loadUrl(currentUrl);
						}
					}
				});
				builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
					}
				});
				AlertDialog dialog = builder.create();

				dialog.show();
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			showRetryDialog(view, failingUrl);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			// The newer overload passes a request; both feed the failing URL into showRetryDialog.
			String failingUrl = request.getUrl().toString();
			showRetryDialog(view, failingUrl);
		}

		@Override
		public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
			// Returning true tells the system the app dealt with the lost renderer, so the process
			// is not killed. webView is nulled, which is why the other callers check it for null.
			if (webView != null) {
				webView.destroy();
				webView = null;
			}

			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Cleared so a menu built later does not restart the animation.
			loading = false;

			if (refreshItem != null) {
				android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
			}

			CookieSyncManager.getInstance().sync();

			// Back history is dropped once the blank placeholder has loaded, so the back key no
			// longer steps back into the failed page.
			if (url.equals("about:blank")) {
				view.clearHistory();
			}
		}
	}

	final class ChromeClient extends WebChromeClient {
		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
											long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the estimated size, so a 5 MB estimate gives a 10 MB quota.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			// Denied with retain set to false, so the WebView asks again next time.
			if (!geolocationEnabled) {
				callback.invoke(origin, false, false);
				return;
			}

			// Both fine and coarse location must already be granted for an immediate allow.
			if (ContextCompat.checkSelfPermission(Html49692.this, Manifest.permission.ACCESS_FINE_LOCATION)
					== PackageManager.PERMISSION_GRANTED &&
					ContextCompat.checkSelfPermission(Html49692.this, Manifest.permission.ACCESS_COARSE_LOCATION)
							== PackageManager.PERMISSION_GRANTED) {
				// Geolocation access granted
				callback.invoke(origin, true, false);
				return;
			}

			// Ask for permission
			geoCallback = callback;
			// Held until the rationale dialog's negative or cancel path, or
			// onRequestPermissionsResult, answers the callback.
			geoOrigin = origin;

			// Request code 1 matches the check in onRequestPermissionsResult.
			if (!ActivityCompat.shouldShowRequestPermissionRationale(Html49692.this, Manifest.permission.ACCESS_FINE_LOCATION)
					&& !ActivityCompat.shouldShowRequestPermissionRationale(Html49692.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
				// No rationale needed - request the permissions directly
				ActivityCompat.requestPermissions(Html49692.this, locationPermissions, 1);
				return;
			}

			// Android is suggesting we explain why we need location access.
			String rationaleToDisplay = getString(R.string.location_permission_request);

			// Create the 'show rationale for the permission request' dialog
			DialogInterface.OnClickListener handlePermissionOptionListener = new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					// Only the positive and negative buttons act; any other button value does
					// nothing.
					switch (whichButton) {
						case DialogInterface.BUTTON_POSITIVE: {
							// User accepted - we're going to show the permission request
							ActivityCompat.requestPermissions(Html49692.this, locationPermissions, 1);
							break;
						}

						case DialogInterface.BUTTON_NEGATIVE: {
							// Denying geolocation with 'don't ask again' set to false.
							geoCallback.invoke(geoOrigin, false, false);
							break;
						}
					}
				}
			};

			DialogInterface.OnCancelListener handleCancel = new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialogInterface) {
					// Cancelling dialog does the same as 'not now' - deny geolocation with 'don't ask again' set to false.
					geoCallback.invoke(geoOrigin, false, false);
				}
			};

			AlertDialog dialog = new AlertDialog.Builder(Html49692.this)
					.setMessage(rationaleToDisplay)
					.setPositiveButton(android.R.string.ok, handlePermissionOptionListener)
					.setNegativeButton(android.R.string.cancel, handlePermissionOptionListener)
					.setOnCancelListener(handleCancel)
					.create();
			dialog.show();
		}
	}

	/**
	 * Fine and coarse location are always requested together.
	 */
	private static String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
	private GeolocationPermissions.Callback geoCallback = null;
	private String geoOrigin = null;
	/**
	 * While false, sms links go through launchUri and the external-handler path in handleUrl is
	 * never taken.
	 */
	private boolean useExternalHandler = false;
	private boolean geolocationEnabled = false;
	private boolean zoomEnabled = true;

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		// Any other request code, or no pending geolocation prompt, goes to the superclass
		// unchanged.
		if (requestCode != 1 || geoCallback == null || geoOrigin == null) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			return;
		}

		boolean allowLocation = false;

		// An empty result array, as from an interrupted request, means deny; otherwise every entry
		// must be granted, so {GRANTED, DENIED} gives false.
		if (grantResults.length > 0) {
			allowLocation = true;

			for (int value : grantResults) {
				if (value != PackageManager.PERMISSION_GRANTED) {
					allowLocation = false;
					break;
				}
			}
		}

		geoCallback.invoke(geoOrigin, allowLocation, false);
		// Cleared so a later result with code 1 and no pending prompt falls through to the
		// superclass.
		geoCallback = null;
		geoOrigin = null;
	}
}
