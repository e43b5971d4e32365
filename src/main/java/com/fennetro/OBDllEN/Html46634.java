/*
 * Shows HTML content in a WebView inside a toolbar activity, with a refresh action, back
 * navigation through page history and a content ad below. onCreate configures the WebView and
 * installs two nested clients. ChromeClient answers storage-quota and location prompts, holding a
 * pending location answer in geoCallback and geoOrigin until onRequestPermissionsResult or a
 * dialog settles it. PageViewClient tracks load state, routes non-web URL schemes to other apps
 * and offers a retry dialog when the current page fails, sharing currentUrl, loadingPage and
 * resumed with the activity.
 */
package com.fennetro.OBDllEN;

import android.annotation.SuppressLint;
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
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fennetro.OBDllEN.ads.AdConfig;

import java.lang.reflect.InvocationTargetException;

public class Html46634 extends AndromoActivity {
	/**
	 * Set in onCreate and nulled by onRenderProcessGone after it is destroyed, so later code
	 * checks it for null.
	 */
	WebView webView;
	/**
	 * Null until onCreateOptionsMenu runs; its action view is expanded while a page loads and
	 * collapsed when loading finishes.
	 */
	MenuItem refreshItem;

	/**
	 * True between onResume and onPause; showRetryDialog shows its dialog only while this is set.
	 */
	private boolean resumed;
	/**
	 * Updated by onPageStarted for every page except about:blank, so after a failed page is
	 * replaced with a blank one it still names the failed address for Retry and refresh.
	 */
	private String currentUrl;

	/**
	 * -1 marks the color as not yet resolved; onCreate fills it from the theme.
	 */
	int windowColor = -1;
	private int pendingId = -1;
	/**
	 * When false, handleUrl sends sms and smsto links to another app and lets ordinary URLs load
	 * in place; when true, web URLs load in place and other URLs are converted and opened outside.
	 */
	private boolean externalLinksInApp = false;
	private boolean loadingPage = false;
	/**
	 * Controls both the WebView geolocation setting in onCreate and whether ChromeClient can ever
	 * grant a location prompt.
	 */
	private boolean geolocationEnabled = false;
	/**
	 * Drives all five zoom and viewport settings applied in onCreate.
	 */
	private boolean zoomEnabled = true;

	/**
	 * Pending location prompt, kept while a permission request or rationale dialog is outstanding
	 * and cleared once onRequestPermissionsResult answers it.
	 */
	private GeolocationPermissions.Callback geoCallback = null;
	private String geoOrigin = null;
	/**
	 * Fine and coarse location are always requested together with request code 1, the code
	 * onRequestPermissionsResult matches.
	 */
	private static String[] locationPermissions = new String[] {android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION};

	/**
	 * Shared by all instances and used only by isParentReachable.
	 */
	private static AndromoHelper parentChecker = new AndromoHelper();

	// Calls a no-argument WebView method by reflection, ignoring failures.
	private void performWebViewMethod(String methodName) {
		// Returns quietly before onCreate has set the view or after the render process has gone.
		if (this.webView == null) return;
		try {
			// getMethod finds only public methods; a missing name throws NoSuchMethodException,
			// caught below, so the call becomes a no-op.
			WebView.class.getMethod(methodName).invoke(this.webView);
		} catch (NoSuchMethodException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}
	}

	/**
	 * Expanding the action view marks a load in progress; onPageFinished collapses it. Before the
	 * menu exists this does nothing, and onCreateOptionsMenu catches up from loadingPage.
	 */
	protected final void updateRefreshItem() {
		if (this.refreshItem != null) {
			android.support.v4.view.MenuItemCompat.expandActionView(this.refreshItem);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only a pending location prompt with request code 1 is answered here; every other result
		// goes to the superclass.
		if (requestCode == 1 && this.geoCallback != null && this.geoOrigin != null) {
			boolean allowed = false;
			// Grants only when at least one result came back and every result is granted, so an
			// empty array counts as a refusal; for example fine granted and coarse denied gives
			// false.
			if (grantResults.length > 0) {
				allowed = true;
				for (int result : grantResults) {
					if (result != PackageManager.PERMISSION_GRANTED) {
						allowed = false;
						break;
					}
				}
			}

			// The final false asks WebView not to remember the decision; the fields are then
			// cleared so a later result cannot answer the same prompt twice.
			this.geoCallback.invoke(this.geoOrigin, allowed, false);
			this.geoCallback = null;
			this.geoOrigin = null;
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	final class ChromeClient extends WebChromeClient {
		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the page's estimated size whatever the current quota is; a page
			// estimating 5 MB gets a 10 MB quota.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			if (Html46634.this.geolocationEnabled) {
				// Both permissions must already be granted to allow the origin without asking.
				if (ContextCompat.checkSelfPermission(Html46634.this, android.Manifest.permission.ACCESS_FINE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED &&
						ContextCompat.checkSelfPermission(Html46634.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
					callback.invoke(origin, true, false);
				} else {
					// Stored so the answer can be given later from onRequestPermissionsResult or
					// the rationale dialog.
					geoCallback = callback;
					geoOrigin = origin;
					// When the system says a rationale is due for either permission, a dialog
					// explains first: OK starts the request, while Cancel or dismissing the dialog
					// refuses the prompt.
					if (ActivityCompat.shouldShowRequestPermissionRationale(Html46634.this, android.Manifest.permission.ACCESS_FINE_LOCATION) ||
							ActivityCompat.shouldShowRequestPermissionRationale(Html46634.this, android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
						String message = getString(R.string.location_permission_request);
						DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
									case AlertDialog.BUTTON_POSITIVE:
										ActivityCompat.requestPermissions(Html46634.this, locationPermissions, 1);
										break;

									case AlertDialog.BUTTON_NEGATIVE:
										geoCallback.invoke(geoOrigin, false, false);
										break;
								}
							}

						};

						AlertDialog dialog = new AlertDialog.Builder(Html46634.this)
								.setMessage(message)
								.setPositiveButton(android.R.string.ok, listener)
								.setNegativeButton(android.R.string.cancel, listener)
								.setOnCancelListener(new DialogInterface.OnCancelListener(){
									@Override
									public void onCancel(DialogInterface dialog) {
										geoCallback.invoke(geoOrigin, false, false);
									}
								})
								.create();
						dialog.show();
					} else {
						ActivityCompat.requestPermissions(Html46634.this, locationPermissions, 1);
					}
				}
			} else {
				// With geolocation disabled every prompt is refused at once.
				callback.invoke(origin, false, false);
			}
		}
	}

	final class PageViewClient extends WebViewClient {
		/**
		 * Last URL handled or allowed to load; when a link resolves to about:blank, handleUrl
		 * replays this value.
		 */
		String lastUrl = "";

		@Override
		public void onLoadResource(WebView view, String url)
		{
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			loadingPage = false;
			if (Html46634.this.refreshItem != null) {
				android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
			}
			// Flushes cookies to storage after each finished page.
			CookieSyncManager.getInstance().sync();
			// The blank page is what showRetryDialog loads after a failure; clearHistory empties
			// the whole back list, so Back cannot return to that blank page.
			if (url.equals("about:blank")) {
				view.clearHistory();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Skipping about:blank keeps currentUrl on the failed address for Retry and refresh.
			if (!url.equals("about:blank")) {
				Html46634.this.currentUrl = url;
			}
			loadingPage = true;
			Html46634.this.updateRefreshItem();
		}

		@Override
		public void onReceivedError(final WebView wv, int errorCode, String description, String failingUrl) {
			showRetryDialog(wv, failingUrl);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError(final WebView wv, final WebResourceRequest request, final WebResourceError error) {
			// Both error overloads pass the failing URL to showRetryDialog, which acts only when
			// it equals currentUrl, so failures of images or scripts on a page are ignored.
			String failingUrl = request.getUrl().toString();
			showRetryDialog(wv, failingUrl);
		}

		@Override
		public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
			// Returning true tells WebView the crash was handled; the view is destroyed and nulled
			// so the activity's other methods skip it.
			if (Html46634.this.webView != null) {
				Html46634.this.webView.destroy();
				Html46634.this.webView = null;
			}
			return true;
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, final String url) {
			return super.shouldInterceptRequest(view, url);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			// Returning true keeps the WebView from loading the URL; false lets it load.
			return handleUrl(view, request.getUrl());
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A null or empty URL is blocked and recorded as lastUrl.
			if (url != null && !url.equals("")) {
				return handleUrl(view, Uri.parse(url));
			}

			lastUrl = url;
			return true;
		}

		/**
		 * Checks run in order and the first match wins; every branch except in-place web loads and
		 * the asset page records lastUrl before returning.
		 */
		private boolean handleUrl(WebView view, Uri uri) {
			String scheme = uri.getScheme();
			String url = uri.toString();

			// App URIs are handed to IntentUtils, with a toast naming the URI if no app opens it;
			// the WebView never loads them.
			if (UriUtils.isAppUri(uri)) {
				if (!IntentUtils.openAppUri(Html46634.this, uri)) {
					Toast.makeText(Html46634.this.getApplicationContext(), Html46634.this.getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
				}

				lastUrl = uri.toString();
				return true;
			}

			if ("tel".equals(scheme)) {
				// The URI is converted to a dial URI and opened with ACTION_DIAL, so the dialer
				// shows the number without calling it.
				startIntentWithFallback(Intent.ACTION_DIAL, IntentFactory.tagUri(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
				return true;
			}

			// Only in the default mode; with externalLinksInApp set, sms links fall through to the
			// conversion path below.
			if (!Html46634.this.externalLinksInApp && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				startExternalIntent(IntentFactory.tagUri(uri, 5432), scheme);
				return true;
			}

			// mailto, geo, market and vnd.youtube links are each viewed by another app, with a
			// scheme-specific toast when none is installed.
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

			if (Html46634.this.externalLinksInApp) {
				String openUrl = null;
				Uri externalUri = null;
				try {
					// Web URIs load inside the WebView; everything else is converted and opened
					// outside.
					if (UriUtils.isWebUri(uri)) {
						lastUrl = url;
						return false;
					}
					externalUri = IntentFactory.convertUri(uri);
					openUrl = externalUri.toString();
					try {
						IntentUtils.openUrl(view.getContext(), openUrl);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(Html46634.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
					lastUrl = openUrl;
					return true;
				} catch (Exception e2) {
					if (UriUtils.isWebUri(uri)) {
						Toast.makeText(Html46634.this.getApplicationContext(), Html46634.this.getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.toDisplayString(uri))), Toast.LENGTH_SHORT).show();
					} else if (externalUri != null) {
						Toast.makeText(Html46634.this.getApplicationContext(), Html46634.this.getString(R.string.failed_to_open_url, UriUtils.toDisplayString(externalUri)), Toast.LENGTH_SHORT).show();
						lastUrl = openUrl;
						return true;
					} else {
						Toast.makeText(Html46634.this.getApplicationContext(), Html46634.this.getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
					}

					lastUrl = url;
					return true;
				}
			} else if ("file:///android_asset/webkit/".equals(url)) {
				return false;
			} else if ("about:blank".equalsIgnoreCase(url)) {
				uri = Uri.parse(lastUrl);
				boolean shouldHandleLastUrl = false;
				if (uri != null) {
					scheme = uri.getScheme();
					if ("andromo".equals(scheme) || "tel".equals(scheme) || "mailto".equals(scheme) || "geo".equals(scheme)
							|| "market".equals(scheme) || "vnd.youtube".equals(scheme) || "sms".equals(scheme) || "smsto".equals(scheme)) {
						shouldHandleLastUrl = true;
					}
				}

				if (shouldHandleLastUrl) {
					handleUrl(view, uri);
				} else {
					view.loadUrl(lastUrl);
				}
				return true;
			} else {
				// Any other URL loads in place and is remembered.
				lastUrl = url;
				return false;
			}
		}

		/**
		 * Records the URI before trying, then toasts and returns false when no activity can be
		 * started.
		 */
		private boolean startExternalIntent(Uri uri, String scheme) {
			lastUrl = uri.toString();
			try {
				Intent intent = IntentUtils.createSchemeIntent(uri, scheme);
				Html46634.this.startActivity(intent);
				return true;
			} catch (Exception e) {
				Toast.makeText(Html46634.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		/**
		 * Like startExternalIntent but with an explicit action; an errorMessageId of 0 suppresses
		 * the toast.
		 */
		private boolean startIntentWithFallback(String action, Uri uri, int errorMessageId) {
			lastUrl = uri.toString();
			try {
				Intent intent = new Intent(action, uri);
				Html46634.this.startActivity(intent);
				return true;
			} catch (Exception e) {
				if (errorMessageId != 0) {
						Toast.makeText(Html46634.this.getApplicationContext(), errorMessageId, Toast.LENGTH_SHORT).show();
				}
				return false;
			}
		}

		private void showRetryDialog(final WebView wv, String failingUrl) {
			// Reacts only when the main page failed, then swaps it for a blank page.
			if (Html46634.this.currentUrl != null && Html46634.this.currentUrl.equals(failingUrl)) {
				wv.loadUrl("about:blank");
				// The dialog is shown only while the activity is in the foreground and not
				// finishing.
				if (Html46634.this.resumed && !Html46634.this.isFinishing()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(Html46634.this);
					builder.setTitle("No Internet connection");
					builder.setMessage("Please check your connection and try again.");
					builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if (Html46634.this.currentUrl != null) {
								// Retries currentUrl, which still names the failed page because
								// onPageStarted skips about:blank.
								wv.loadUrl(Html46634.this.currentUrl);
							}
						}
					});
					builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				}
			}
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Html46634_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "HTML Archive";
	}

	@Override
	public String[] getParentClassNamesArray() {
		return this.getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.webview_options_menu, menu);
		this.refreshItem = menu.findItem(R.id.refresh);
		// A load that started before the menu existed expands the refresh item now.
		if (this.loadingPage) {
			updateRefreshItem();
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.refresh)
		{
			if (webView != null) {
				// Loading currentUrl, rather than reloading, sends refresh back to the failed page
				// after it was replaced with about:blank; reload is used only when no page has
				// started.
				if (this.currentUrl != null) {
					this.webView.loadUrl(this.currentUrl);
				} else {
					webView.reload();
				}
			}
		} else {
			return super.onOptionsItemSelected(item);
		}

		return true;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedState)
	{
		super.onCreate(savedState);

		if (this.windowColor == -1)
		{
			this.windowColor = ThemeResolver.getWindowColor(this);
		}

		setToolbarTitle(R.string.Html46634_activity_title);

		// Must run before the CookieSyncManager.getInstance calls in onPause, onResume and
		// onPageFinished.
		CookieSyncManager.createInstance(this);
		webView = findViewById(R.id.webView1);
		webView.setWebChromeClient(new ChromeClient());
		if (this.geolocationEnabled) {
			this.webView.getSettings().setGeolocationEnabled(true);
		}
		webView.setWebViewClient(new PageViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// The database path sits under the app's own data directory, built from the package name.
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);
		CookieManager.getInstance().setAcceptCookie(true);
		CookieManager.setAcceptFileSchemeCookies(true);
		// Mixed-content mode and third-party cookie control are set only from Lollipop on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
		}

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1 /* check if >7 */) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		// Zoom follows zoomEnabled, with the on-screen zoom buttons always hidden.
		webView.getSettings().setBuiltInZoomControls(this.zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(this.zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(this.zoomEnabled);
		webView.getSettings().setUseWideViewPort(this.zoomEnabled);

        // Downloads are offered to an app that can view the URL with its MIME type rather than
        // saved by the WebView.
        this.webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimetype);
                try {
                	Html46634.this.startActivity(intent);
                } catch (android.content.ActivityNotFoundException e) {
                	// The user does not have an external handler installed
                    IntentUtils.openUrl(Html46634.this.webView.getContext(), url);
                }
            }
        });
 
		String pageName = "";
		if (getIntent() != null) pageName = getIntent().getStringExtra("com.fennetro.OBDllEN.NAVIGATION_PAGE");
		if (pageName != null && !pageName.equals("")) {
			String url = "file:///android_asset/Html46634" + pageName;
			webView.loadUrl(url);
		} else {
			if (savedState != null) {
				webView.restoreState(savedState);
			} else {
				webView.loadUrl(getString(R.string.Html46634_webview_content));
			}
		}

		LinearLayout lv = findViewById(R.id.contentAdLayout);
		// onDelayedAdLoad repeats this same load into the same layout.
		AdLoader.loadContentAd(this, lv, AdConfig.DEFAULT);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		LinearLayout lv = findViewById(R.id.contentAdLayout);
		AdLoader.loadContentAd(this, lv, AdConfig.DEFAULT);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the WebView history first and leaves the activity only when no earlier page
		// remains.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && this.webView != null && this.webView.canGoBack()) {
			this.webView.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onPause() {
		super.onPause();
		// WebView.onPause is called by reflection; the resumed flag below is what showRetryDialog
		// checks.
		performWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		this.resumed = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		performWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		this.resumed = true;
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	protected void setContentView()
	{
		setContentView(R.layout.webview_main);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (this.webView != null) {
			// Saved history lets onCreate restore the pages when no navigation extra is given.
			this.webView.saveState(outState);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (this.webView != null) {
			// Skipped when onRenderProcessGone already destroyed and nulled the view.
			this.webView.destroy();
		}
	}

	@Override
	protected boolean isParentReachable() {
		return Html46634.parentChecker.isParentReachable(this, "material");
	}
}
