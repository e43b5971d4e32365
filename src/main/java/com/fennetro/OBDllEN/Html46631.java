/*
 * Hosts a WebView screen that loads a bundled asset page, a restored history or a configured URL,
 * and decides for each link whether the WebView loads it or another app opens it.
 * LinkWebViewClient tracks loading state, currentUrl and the last attempted URL, and sends special
 * schemes out as intents. When the current page fails to load, it blanks the view and offers a
 * retry. ChromeWebClient answers page geolocation requests, parking the WebView callback in
 * pendingGeoCallback and pendingGeoOrigin until onRequestPermissionsResult delivers the runtime
 * permission answer. Lifecycle methods forward pause and resume to the WebView, start and stop
 * cookie syncing, and save its state.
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

public class Html46631 extends AndromoActivity {

	/**
	 * -1 marks the colour as not yet resolved; onCreate resolves it from the theme only while it
	 * still holds that value.
	 */
	int windowColor = -1;
	/**
	 * Holds the error code from whichever onReceivedError overload fired most recently.
	 */
	private int lastErrorCode = -1;
	WebView webView;
	MenuItem refreshMenuItem;
	private boolean useExternalHandler = false; // whether to use external URL handler instead of default in-app web browser
	/**
	 * True from onPageStarted until onPageFinished. onCreateOptionsMenu reads it because the menu
	 * can be built after a load has already begun.
	 */
	private boolean pageLoading = false;
	private boolean geolocationEnabled = false; // whether geolocation is enabled
	private boolean zoomEnabled = true; // whether use of zoom controls is enabled
	/**
	 * Set together while a runtime location request is outstanding. onRequestPermissionsResult
	 * handles the result itself only when both are non-null.
	 */
	private GeolocationPermissions.Callback pendingGeoCallback = null;
	private String pendingGeoOrigin = null;
	private static final int REQUEST_LOCATION_PERMISSION = 1;
	private static String[] locationPermissions = new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };
	/**
	 * Static, so one helper instance is shared by every instance of this activity;
	 * isParentReachable delegates to it.
	 */
	private static AndromoActivity.AndromoHelper activityHelper = new AndromoActivity.AndromoHelper();

	/**
	 * Looks up a public no-argument WebView method by name and invokes it. Lookup, access and
	 * invocation failures are swallowed, and nothing happens once webView has been nulled after a
	 * render-process crash.
	 */
	private void invokeWebViewMethod(String method) {
		if (webView != null) {
			try {
				WebView.class.getMethod(method).invoke(webView);
			} catch (NoSuchMethodException ignored) {
			} catch (IllegalAccessException ignored) {
			} catch (InvocationTargetException ignored) {
			}
		}
	}

	/**
	 * Routes link taps and page events, and owns lastUrl, which lets a later about:blank
	 * navigation replay the previous target.
	 */
	final class LinkWebViewClient extends WebViewClient {

		/**
		 * Most recent URL this client loaded or handed to another app. It is recorded before each
		 * hand-off so the about:blank branch of handleUrlLoad can re-dispatch it.
		 */
		String lastUrl = "";

		@Override
		public void onLoadResource(WebView view, String url) {
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// about:blank is skipped because showRetryDialog loads it to hide a failed page.
			// currentUrl therefore keeps the failing URL for Retry and Refresh.
			if (!url.equals("about:blank"))
				currentUrl = url;

			pageLoading = true;
			updateRefreshItem();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			pageLoading = false;
			if (refreshMenuItem != null)
				android.support.v4.view.MenuItemCompat.collapseActionView(refreshMenuItem);

			// Flushes cookies gathered during the load to persistent storage.
			CookieSyncManager.getInstance().sync();

			// Clears the whole back list once the blank placeholder has loaded, so Back cannot
			// step onto it and onKeyDown passes Back to the activity.
			if (url.equals("about:blank"))
				view.clearHistory();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A null or empty URL is consumed; returning true stops the WebView from loading it.
			if (url == null || url.equals(""))
			{
				lastUrl = url;
				return true;
			}

			return handleUrlLoad(view, Uri.parse(url));
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			// API 24+ overload; both overloads end in the same handleUrlLoad dispatch.
			return handleUrlLoad(view, request.getUrl());
		}

		/**
		 * Fires an intent for the URI and returns whether startActivity succeeded. Any exception
		 * shows the fallback toast when the id is non-zero. handleUrlLoad ignores the result and
		 * always reports the URL as consumed.
		 */
		private boolean startIntentWithFallback(String action, Uri url, int fallbackStringId) {
			lastUrl = url.toString();
			try {
				Intent intent = new Intent(action, url);
				startActivity(intent);
				return true;
			} catch (Exception e) {
				if (fallbackStringId != 0)
					Toast.makeText(getApplicationContext(), fallbackStringId, Toast.LENGTH_SHORT).show();

				return false;
			}
		}

		/**
		 * Returns true when the URL is consumed and false when the WebView should load it itself.
		 * App URIs and the fixed schemes are checked first, in this order. The rest then splits on
		 * useExternalHandler.
		 */
		private boolean handleUrlLoad(WebView view, Uri uri) {
			String scheme = uri.getScheme();
			String url = uri.toString();

			if (UriUtils.isAppUri(uri)) {
				if (!IntentUtils.openAppUri(Html46631.this, uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
				}

				lastUrl = uri.toString();
				return true;
			}

			// ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
			if ("tel".equals(scheme)) {
				startIntentWithFallback(Intent.ACTION_DIAL, IntentFactory.tagUri(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
				return true;
			}

			// With the external handler on, sms links skip this branch and reach convertUri in the
			// external branch instead.
			if (!useExternalHandler && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				openExternalUri(IntentFactory.tagUri(uri, 5432), scheme);
				return true;
			}

			if ("mailto".equals(scheme)) {
				startIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.tagUri(uri, 5418), R.string.no_email_clients_configured);
				return true;
			}

			if ("geo".equals(scheme)) {
				startIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.tagUri(uri, 5418), R.string.no_app_found_to_open_map_location);
				return true;
			}

			if ("market".equals(scheme)) {
				startIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.tagUri(uri, 5432), R.string.no_app_found_to_open_market_link);
				return true;
			}

			if ("vnd.youtube".equals(scheme)) {
				startIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.tagUri(uri, 5383), R.string.no_app_found_to_open_url);
				return true;
			}

			// External mode: web URIs still load in the WebView, and any other scheme is converted
			// and opened by IntentUtils.openUrl.
			if (useExternalHandler) {
				String externalUrl = null;
				Uri externalUri = null;

				try {
					if (UriUtils.isWebUri(uri)) {
						lastUrl = url;

						// Regular web content, use default handling.
						return false;
					}

					// Unrecognized protocol, build a URI to start an external activity.
					externalUri = IntentFactory.convertUri(uri);
					externalUrl = externalUri.toString();

					// A missing handler is caught here, so the URL still counts as consumed. Other
					// exceptions fall to the outer catch and then to the failure toasts below.
					try {
						IntentUtils.openUrl(view.getContext(), externalUrl);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}

					lastUrl = externalUrl;
					return true;

				} catch (Exception e) {
				}

				// After a failure the toast names the original URI for web URIs, the converted URI
				// when conversion succeeded, or the original URI when convertUri itself threw. In
				// each case the load is consumed.
				if (UriUtils.isWebUri(uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url,
							UriUtils.formatForDisplay(UriUtils.toDisplayString(uri))), Toast.LENGTH_SHORT).show();
				} else if (externalUri != null) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(externalUri)), Toast.LENGTH_SHORT).show();
					lastUrl = externalUrl;
					return true;
				} else {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
				}

				lastUrl = url;
				return true;

			} else {
				if ("file:///android_asset/webkit/".equals(url)) {
					// ignore!
					return false;
				}

				// A jump to about:blank replays lastUrl: special schemes are dispatched again
				// through this method and anything else loads in the WebView. For example, a
				// lastUrl of "mailto:x@y" has scheme mailto, so the mail app is opened again.
				if ("about:blank".equalsIgnoreCase(url)) {
					boolean isSpecialLastUri = false;

					Uri lastUri = Uri.parse(lastUrl);
					if (lastUri != null) {
						String lastScheme = lastUri.getScheme();
						// Covers the schemes dispatched above plus "andromo".
						isSpecialLastUri = "andromo".equals(lastScheme) || "tel".equals(lastScheme) || "mailto".equals(lastScheme) || "geo".equals(lastScheme) || "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme) || "sms".equals(lastScheme) || "smsto".equals(lastScheme);
					}

					if (isSpecialLastUri)
						handleUrlLoad(view, lastUri);
					else
						view.loadUrl(lastUrl);

					return true;
				}

				// Default mode with an ordinary URL: record it and let the WebView load it.
				lastUrl = url;
				return false;
			}
		}

		/**
		 * Builds the intent from the scheme via IntentUtils.createSchemeIntent. Any failure shows
		 * the generic no-app toast and returns false.
		 */
		private boolean openExternalUri(Uri uri, String scheme) {
			lastUrl = uri.toString();
			try {
				Intent intent = IntentUtils.createSchemeIntent(uri, scheme);
				startActivity(intent);
				return true;
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(final WebView view, String url) {
			// Passes every request through unchanged.
			return super.shouldInterceptRequest(view, url);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError(final WebView view, WebResourceRequest request, final WebResourceError error) {
			// This overload also reports sub-resource failures. showRetryDialog ignores any URL
			// other than currentUrl, so only a failure of the page itself prompts the user.
			lastErrorCode = error.getErrorCode();
			showRetryDialog(view, request.getUrl().toString());
		}

		@Override
		public void onReceivedError(final WebView view, int errorCode, String description, String failingUrl) {
			lastErrorCode = errorCode;
			showRetryDialog(view, failingUrl);
		}

		/**
		 * Does nothing unless the failing URL is the page being shown. The dialog appears only
		 * while the activity is resumed and not finishing. Retry reloads currentUrl, which still
		 * names the failed page because onPageStarted skips about:blank.
		 */
		private void showRetryDialog(final WebView view, String failingUrl) {
			if (currentUrl == null || !currentUrl.equals(failingUrl))
				return;

			view.loadUrl("about:blank"); // load an empty page

			if (resumed && !isFinishing()) {
				android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Html46631.this);
				builder.setTitle("No Internet connection");
				builder.setMessage("Please check your connection and try again.");

				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						if (currentUrl != null) {
							view.loadUrl(currentUrl);
						}

					}
				};

				builder.setPositiveButton("Retry", listener);
				builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

				builder.create().show();
			}
		}

		/**
		 * Returning true tells the system the crash was handled so the app process continues. The
		 * destroyed WebView is nulled, and the activity methods null-check webView before using
		 * it.
		 */
		@Override
		public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
			// The render process has crashed; release the WebView
			if (webView != null) {
				webView.destroy();
				webView = null;
			}

			return true;
		}
	}

	/**
	 * Expands the refresh item's action view as a loading indicator; onPageFinished collapses it.
	 * Has no effect before the menu exists.
	 */
	protected final void updateRefreshItem() {
		if (refreshMenuItem != null)
			android.support.v4.view.MenuItemCompat.expandActionView(refreshMenuItem);
	}

	/*
	  * Called when the activity is first created.
	  */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// -1 means the colour is not resolved yet.
		if (windowColor == -1)
			windowColor = ThemeResolver.getWindowColor(this);

		setToolbarTitle(R.string.Html46631_activity_title);

		// CookieSyncManager.getInstance is used in onPageFinished, onResume and onPause, so the
		// instance is created here first.
		CookieSyncManager.createInstance(this);

		webView = findViewById(R.id.webView1);

		webView.setWebChromeClient(new ChromeWebClient());
		if (geolocationEnabled)
			webView.getSettings().setGeolocationEnabled(true);
		webView.setWebViewClient(new LinkWebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);

		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true); // new storage & local storage

		// Accept cookies, including for file URLs.
		CookieManager.getInstance().setAcceptCookie(true);
		CookieManager.getInstance().setAcceptFileSchemeCookies(true);
		// Mixed-content mode and per-WebView third-party cookies exist only from API 21.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		// zoomEnabled drives all four zoom and viewport settings. Display zoom controls stay off,
		// so pinch zoom works without on-screen buttons.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);  // built-in zoom controls
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		// Listen for downloads and open them with an application that handles the content type.
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				// Asks for a viewer of the download's MIME type; if none exists, the raw URL is
				// opened instead.
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setDataAndType(Uri.parse(url), mimetype);
				try {
					startActivity(i);
				} catch (ActivityNotFoundException e) {
					// No application can open this content type
					IntentUtils.openUrl(webView.getContext(), url);
				}

			}
		});

		String fileName = "";
		Intent intent = getIntent();
		if (intent != null)
			fileName = intent.getStringExtra("com.fennetro.OBDllEN.NAVIGATION_PAGE");

		if (fileName != null && !fileName.equals("")) {
			String url = "file:///android_asset/Html46631" + fileName;
			webView.loadUrl(url);
		} else if (savedInstanceState != null)
			webView.restoreState(savedInstanceState);
		else {
			webView.loadUrl(getString(R.string.Html46631_webview_content));
		}

		// Load banner ads
		AdLoader.loadContentAd(this, findViewById(R.id.contentAdLayout), AdConfig.DEFAULT);

	}

	/**
	 * The refresh item is looked up here, and a load already in progress is shown at once.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);

		refreshMenuItem = menu.findItem(R.id.refresh);

		if (pageLoading)
			updateRefreshItem();

		return (super.onCreateOptionsMenu(menu));
	}

	/**
	 * Supplies the layout from which onCreate looks up webView1 and contentAdLayout.
	 */
	@Override
	protected void setContentView() {

		setContentView(R.layout.webview_main);

	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
	}

	/**
	 * Loads the content ad into the same container after the base class has done its handling.
	 */
	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();

		// Load ad
		AdLoader.loadContentAd(this, findViewById(R.id.contentAdLayout), AdConfig.DEFAULT);

	}

	/**
	 * Saves the WebView's back/forward state, which onCreate restores when no navigation-page
	 * extra is given.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (webView != null) {
			webView.saveState(outState);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (webView != null) {
			webView.destroy();
		}
	}

	/**
	 * Setting resumed lets showRetryDialog display its dialog again.
	 */
	@Override
	public void onResume() {
		super.onResume();
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		resumed = true;
	}

	/**
	 * Location is allowed only when results are non-empty and every entry is granted; [GRANTED,
	 * DENIED] gives false. Clearing the pending pair afterwards lets later results go to the
	 * superclass.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode != REQUEST_LOCATION_PERMISSION || pendingGeoCallback == null || pendingGeoOrigin == null)
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		else {
			boolean allowed = true;
			if (grantResults.length > 0)
				for (int result : grantResults) {
					if (result != PackageManager.PERMISSION_GRANTED) {
						allowed = false;
						break;
					}
				}
			else
				allowed = false;

			pendingGeoCallback.invoke(pendingGeoOrigin, allowed, false);
			pendingGeoCallback = null;
			pendingGeoOrigin = null;
		}
	}

	/**
	 * True between onResume and onPause; gates the retry dialog.
	 */
	private boolean resumed;

	@Override
	public void onPause() {
		super.onPause();
		invokeWebViewMethod("onPause");

		CookieSyncManager.getInstance().stopSync();

		resumed = false;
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through WebView history first and reaches the activity only when there is
		// none.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Last non-blank URL whose load began; Refresh and Retry reload it.
	 */
	private String currentUrl;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.refresh:
				if (webView != null) {
					// Loading currentUrl rather than calling reload() re-requests the failed page
					// after an error has left about:blank showing. reload() is used only before
					// any page has started.
					if (currentUrl != null)
						webView.loadUrl(currentUrl);
					else
						webView.reload();
				}

				return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Handles geolocation prompts and database quota requests for pages.
	 */
	final class ChromeWebClient extends WebChromeClient {

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, GeolocationPermissions.Callback callback) {
			if (geolocationEnabled) {
				if (android.support.v4.content.ContextCompat.checkSelfPermission(Html46631.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
						&& android.support.v4.content.ContextCompat.checkSelfPermission(Html46631.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
					callback.invoke(origin, true, false);
				else {
					pendingGeoCallback = callback;
					pendingGeoOrigin = origin;

					if (!ActivityCompat.shouldShowRequestPermissionRationale(Html46631.this, Manifest.permission.ACCESS_FINE_LOCATION) && !ActivityCompat.shouldShowRequestPermissionRationale(Html46631.this, Manifest.permission.ACCESS_COARSE_LOCATION))
						ActivityCompat.requestPermissions(Html46631.this, locationPermissions, REQUEST_LOCATION_PERMISSION);
					else {
						String message = getString(R.string.location_permission_request);
						DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int which) {

							switch (which) {
								case DialogInterface.BUTTON_POSITIVE:
									ActivityCompat.requestPermissions(Html46631.this, locationPermissions, REQUEST_LOCATION_PERMISSION);
									break;
								case DialogInterface.BUTTON_NEGATIVE:
									Html46631.this.pendingGeoCallback.invoke(Html46631.this.pendingGeoOrigin, false, false);
									break;
							}

						}
						};
						DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {public void onCancel(DialogInterface dialog) {Html46631.this.pendingGeoCallback.invoke(Html46631.this.pendingGeoOrigin, false, false); } };
						new android.support.v7.app.AlertDialog.Builder(Html46631.this).setMessage(message).setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener).setOnCancelListener(onCancelListener).create().show();
					}
				}
			} else
				callback.invoke(origin, false, false);
		}

		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the estimated size; an estimate of 5 MB yields a 10 MB quota.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}
	}

	@Override
	public String[] getParentClassNamesArray() {
		// Parent activity class names come from a string-array resource.
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isParentReachable() {
		return activityHelper.isParentReachable(this, "material");
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Html46631_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		// Fixed type label reported to analytics for this screen.
		return "HTML Archive";
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

}
