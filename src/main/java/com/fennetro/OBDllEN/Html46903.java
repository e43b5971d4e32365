/*
 * Shows a bundled HTML archive or a configured start page in a WebView, and sends links the page
 * cannot load itself, such as dial, mail, map, store, video and SMS links, to other apps through
 * intents. WebClient decides each navigation and records the last handled link in lastUrl.
 * onPageStarted records the page being loaded in currentUrl, which the error dialog's Retry and
 * the refresh menu item reload. ChromeClient and onRequestPermissionsResult pass a geolocation
 * prompt along through pendingCallback and pendingOrigin. The resumed flag, set in onResume and
 * onPause, decides whether the connection error dialog may appear.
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
import java.lang.reflect.Method;

public class Html46903 extends AndromoActivity {
	/**
	 * -1 means the color has not been resolved yet; onCreate replaces it only while it still holds
	 * -1.
	 */
	int windowColor = -1;
	private int savedIndex = -1;
	/**
	 * When false, SMS links go through launchExternalIntent and other unhandled links load in the
	 * view; when true, non-web links are converted and opened outside the view.
	 */
	private boolean externalLinks = false;
	private boolean loading = false;
	/**
	 * While false, onCreate leaves WebView geolocation off and every page prompt is denied at
	 * once.
	 */
	private boolean geolocationEnabled = false;
	/**
	 * One flag drives built-in zoom, zoom support, overview mode and wide viewport together in
	 * onCreate.
	 */
	private boolean zoomEnabled = true;
	private boolean resumed;
	MenuItem refreshItem;
	WebView webView;
	/**
	 * Holds the last page start other than about:blank, so an error page never overwrites the URL
	 * that failed.
	 */
	private String currentUrl;
	/**
	 * Set when a location permission request is issued and cleared once onRequestPermissionsResult
	 * answers it, so one page prompt gets one answer.
	 */
	private GeolocationPermissions.Callback pendingCallback = null;
	private String pendingOrigin = null;
	/**
	 * Both location permissions are always requested together under request code 1.
	 */
	private static String[] locationPermissions = {
		Manifest.permission.ACCESS_FINE_LOCATION,
		Manifest.permission.ACCESS_COARSE_LOCATION
	};
	private static AndromoActivity.AndromoHelper navHelper = new AndromoActivity.AndromoHelper();

	final class ChromeClient extends WebChromeClient {
		private ChromeClient() {}

		@Override
		public void onExceededDatabaseQuota (String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the size the page estimates, e.g. an estimate of 5 MB yields a 10 MB
			// quota.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
			if (Html46903.this.geolocationEnabled) {
				// Access is allowed only when both fine and coarse location are already granted;
				// the third argument false means the answer is not remembered for the origin.
				if (ContextCompat.checkSelfPermission(Html46903.this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED &&
						ContextCompat.checkSelfPermission(Html46903.this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
					callback.invoke(origin, true, false);
				} else {
					// Stored before asking because the user's answer arrives later in
					// onRequestPermissionsResult, not here.
					Html46903.this.pendingCallback = callback;
					Html46903.this.pendingOrigin = origin;
					if (ActivityCompat.shouldShowRequestPermissionRationale(Html46903.this, "android.permission.ACCESS_FINE_LOCATION") ||
							ActivityCompat.shouldShowRequestPermissionRationale(Html46903.this, "android.permission.ACCESS_COARSE_LOCATION")) {
						String message = Html46903.this.getString(R.string.location_permission_request);
						DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
									case DialogInterface.BUTTON_NEGATIVE:
										Html46903.this.pendingCallback.invoke(Html46903.this.pendingOrigin, false, false);
										break;

									case DialogInterface.BUTTON_POSITIVE:
										// Request code 1 must match the check in
										// onRequestPermissionsResult or the pending callback is
										// never answered.
										ActivityCompat.requestPermissions(Html46903.this, Html46903.locationPermissions, 1);
								}
							}
						};
						// Dismissing the dialog by back or outside tap counts as a denial, so the
						// page still gets an answer.
						DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
							public void onCancel(DialogInterface dialog) {
								Html46903.this.pendingCallback.invoke(Html46903.this.pendingOrigin, false, false);
							}
						};
						new android.support.v7.app.AlertDialog.Builder(Html46903.this)
							.setMessage(message)
							.setPositiveButton(android.R.string.ok, listener)
							.setNegativeButton(android.R.string.cancel, listener)
							.setOnCancelListener(cancelListener)
							.create()
							.show();
					} else {
						ActivityCompat.requestPermissions(Html46903.this, Html46903.locationPermissions, 1);
					}

				}
			} else {
				callback.invoke(origin, false, false);
			}

		}
	}

	final class WebClient extends WebViewClient {
		/**
		 * The about:blank branch of handleUrl parses this to re-dispatch the link handled most
		 * recently.
		 */
		String lastUrl = "";

		private WebClient() {}

		/**
		 * Only a failure of the main page (currentUrl) is acted on, so failing subresources are
		 * ignored. The view is switched to about:blank, which onPageStarted does not record, so
		 * Retry reloads the page that failed.
		 */
		private void handleLoadError(final WebView view, String url) {
			if (Html46903.this.currentUrl != null && Html46903.this.currentUrl.equals(url)) {
				view.loadUrl("about:blank");
				// The dialog is built only while the activity is in the foreground and not
				// finishing.
				if (Html46903.this.resumed && !Html46903.this.isFinishing()) {
					android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Html46903.this);
					builder.setTitle("No Internet connection");
					builder.setMessage("Please check your connection and try again.");
					builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if (Html46903.this.currentUrl != null) {
								view.loadUrl(Html46903.this.currentUrl);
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

		/**
		 * lastUrl is recorded before the attempt; any exception from building or starting the
		 * intent shows a toast and returns false.
		 */
		private boolean launchExternalIntent(Uri uri, String scheme) {
			this.lastUrl = uri.toString();
			boolean success = false;

			try {
				Intent intent = IntentUtils.createSchemeIntent(uri, scheme);
				Html46903.this.startActivity(intent);
				success = true;
			} catch (Exception e) {
				Toast.makeText(Html46903.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
			}

			return success;
		}

		/**
		 * The result follows the shouldOverrideUrlLoading contract: true keeps the WebView from
		 * loading the URI, false lets it load. The checks run in order, so app URIs and the fixed
		 * schemes are claimed before externalLinks is consulted.
		 */
		private boolean handleUrl(WebView view, Uri uri) {
			String scheme = uri.getScheme();
			String uriString = uri.toString();
			if (UriUtils.isAppUri(uri)) {
				if (!IntentUtils.openAppUri(Html46903.this, uri)) {
					Toast.makeText(Html46903.this.getApplicationContext(), Html46903.this.getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
				}
				this.lastUrl = uri.toString();
				return true;
			} else if ("tel".equals(scheme)) {
				this.startIntent("android.intent.action.DIAL", IntentFactory.tagUri(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
				return true;
			} else if (!Html46903.this.externalLinks && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				this.launchExternalIntent(IntentFactory.tagUri(uri, 5432), scheme);
				return true;
			} else if ("mailto".equals(scheme)) {
				this.startIntent("android.intent.action.VIEW", IntentFactory.tagUri(uri, 5418), R.string.no_email_clients_configured);
				return true;
			} else if ("geo".equals(scheme)) {
				this.startIntent("android.intent.action.VIEW", IntentFactory.tagUri(uri, 5418), R.string.no_app_found_to_open_map_location);
				return true;
			} else if ("market".equals(scheme)) {
				this.startIntent("android.intent.action.VIEW", IntentFactory.tagUri(uri, 5432), R.string.no_app_found_to_open_market_link);
				return true;
			} else if ("vnd.youtube".equals(scheme)) {
				this.startIntent("android.intent.action.VIEW", IntentFactory.tagUri(uri, 5383), R.string.no_app_found_to_open_url);
				return true;
			} else if (Html46903.this.externalLinks) {
				Uri intentUriAttempted = null;

				String intentUri = null;
				try {
					if (UriUtils.isWebUri(uri)) {
						this.lastUrl = uriString;
						return false;
					}

					intentUriAttempted = IntentFactory.convertUri(uri);
					intentUri = intentUriAttempted.toString();

					try {
						IntentUtils.openUrl(view.getContext(), intentUri);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(Html46903.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}

					this.lastUrl = intentUri;
					return true;
				} catch (Exception e) {
					if (UriUtils.isWebUri(uri)) {
						Toast.makeText(Html46903.this.getApplicationContext(), Html46903.this.getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.toDisplayString(uri))), Toast.LENGTH_SHORT).show();
					} else if (intentUriAttempted != null) {
						Toast.makeText(Html46903.this.getApplicationContext(), Html46903.this.getString(R.string.failed_to_open_url, UriUtils.toDisplayString(intentUriAttempted)), Toast.LENGTH_SHORT).show();
						this.lastUrl = intentUri;
						return true;
					} else {
						Toast.makeText(Html46903.this.getApplicationContext(), Html46903.this.getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
					}

					this.lastUrl = uriString;
					return true;
				}
			} else if ("file:///android_asset/webkit/".equals(uriString)) {
				return false;
			} else if ("about:blank".equalsIgnoreCase(uriString)) {
				// Re-dispatch the last link to its external app, or reload it in the view
				Uri lastUri = Uri.parse(this.lastUrl);
				// The scheme list matches the ones claimed above, plus andromo. For example,
				// lastUrl "tel:123" is passed to handleUrl again and opens the dialer, while an
				// http link is reloaded in the view.
				boolean lastUriUsesExternalApp = false;
				if (lastUri != null) {
					String lastScheme = lastUri.getScheme();
					lastUriUsesExternalApp = "andromo".equals(lastScheme) || "tel".equals(lastScheme) || "mailto".equals(lastScheme) || "geo".equals(lastScheme) || "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme) || "sms".equals(lastScheme) || "smsto".equals(lastScheme);
				}

				if (lastUriUsesExternalApp) {
					this.handleUrl(view, lastUri);
				} else {
					view.loadUrl(this.lastUrl);
				}

				return true;
			} else {
				// Any other URI is recorded and left to the WebView to load.
				this.lastUrl = uriString;
				return false;
			}
		}

		/**
		 * A failureResId of 0 suppresses the toast; the caller learns of failure only through the
		 * return value.
		 */
		private boolean startIntent(String action, Uri uri, int failureResId) {
			this.lastUrl = uri.toString();
			boolean success = false;

			try {
				Intent intent = new Intent(action, uri);
				Html46903.this.startActivity(intent);
				success = true;
			} catch (Exception ex) {
				if (failureResId != 0) {
					Toast.makeText(Html46903.this.getApplicationContext(), failureResId, Toast.LENGTH_SHORT).show();
				}
			}

			return success;
		}

		public void onLoadResource(WebView view, String url) {}

		/**
		 * Clearing history when about:blank finishes leaves nothing to go back to, so the back key
		 * in onKeyDown leaves the activity instead.
		 */
		public void onPageFinished(WebView view, String url) {
			Html46903.this.loading = false;
			if (Html46903.this.refreshItem != null) {
				android.support.v4.view.MenuItemCompat.collapseActionView(Html46903.this.refreshItem);
			}

			// Requires CookieSyncManager.createInstance, which onCreate calls before any page
			// loads.
			CookieSyncManager.getInstance().sync();
			if (url.equals("about:blank")) {
				view.clearHistory();
			}

		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			if (!url.equals("about:blank")) {
				Html46903.this.currentUrl = url;
			}

			// The refresh item's action view stays expanded from here until onPageFinished
			// collapses it.
			Html46903.this.loading = true;
			Html46903.this.refreshMenuItem();
		}

		/**
		 * Older callback form; both overloads feed the same handler with the failing URL.
		 */
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			this.handleLoadError(view, failingUrl);
		}

		@TargetApi(Build.VERSION_CODES.N)
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			this.handleLoadError(view, request.getUrl().toString());
		}

		/**
		 * Returning true reports the crash as handled so the app keeps running; webView is nulled,
		 * which is why later callers test it for null.
		 */
		public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
			if (Html46903.this.webView != null) {
				Html46903.this.webView.destroy();
				Html46903.this.webView = null;
			}

			return true;
		}

		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}

		@TargetApi(Build.VERSION_CODES.N)
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			return this.handleUrl(view, request.getUrl());
		}

		/**
		 * A null or empty URL is blocked rather than loaded.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url != null && !url.equals("")) {
				Uri uri = Uri.parse(url);
				return this.handleUrl(view, uri);
			} else {
				this.lastUrl = url;
				return true;
			}
		}
	}

	/**
	 * Looks up a public no-argument WebView method by name and calls it reflectively; a missing
	 * method or failed call is ignored.
	 */
	private void callWebViewMethod(String name) {
		if (this.webView != null) {
			// Failures are ignored; the method may not be available
			try {
				Method method = WebView.class.getMethod(name);
				method.invoke(this.webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}

	}

	/**
	 * Rejects any path containing a ".." part. Each decoded path segment is also split on slash
	 * and backslash, so a segment such as "a/.." is caught. For example, "/x/../y.html" returns
	 * false and "/x/y.html" returns true.
	 */
	private static boolean isWithinAssetFolder(String assetUrl) {
		for (String segment : Uri.parse(assetUrl).getPathSegments()) {
			for (String part : segment.split("[\\\\/]")) {
				if (part.equals("..")) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * onCreateOptionsMenu calls this too, because the menu can be created after a page has already
	 * started loading.
	 */
	protected final void refreshMenuItem() {
		if (this.refreshItem != null) {
			android.support.v4.view.MenuItemCompat.expandActionView(this.refreshItem);
		}

	}

	protected String getActivityTitleForAnalytics() {
		return this.getString(R.string.Html46903_activity_title);
	}

	protected String getActivityTypeForAnalytics() {
		return "HTML Archive";
	}

	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	/**
	 * Parent activity class names come from a string array resource.
	 */
	public String[] getParentClassNamesArray() {
		return this.getResources().getStringArray(R.array.activity_000_classes);
	}

	protected boolean isDetailActivity() {
		return false;
	}

	protected boolean isParentReachable() {
		return Html46903.navHelper.isParentReachable(this, "material");
	}

	protected boolean isToolbarEnabled() {
		return true;
	}

	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Clients are installed before any load so the first navigation is already routed through
	 * WebClient.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Resolved once; a non-default windowColor is kept.
		if (this.windowColor == -1) {
			this.windowColor = ThemeResolver.getWindowColor(this);
		}

		this.setToolbarTitle(R.string.Html46903_activity_title);
		// Must precede the getInstance calls in onPageFinished, onResume and onPause.
		CookieSyncManager.createInstance(this);
		this.webView = this.findViewById(R.id.webView1);
		this.webView.setWebChromeClient(new Html46903.ChromeClient());
		if (this.geolocationEnabled) {
			this.webView.getSettings().setGeolocationEnabled(true);
		}

		this.webView.setWebViewClient(new Html46903.WebClient());
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		this.webView.getSettings().setLightTouchEnabled(true);
		this.webView.getSettings().setDatabaseEnabled(true);
		this.webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
		this.webView.getSettings().setDomStorageEnabled(true);
		CookieManager.getInstance().setAcceptCookie(true);
		CookieManager.getInstance().setAcceptFileSchemeCookies(true);

		// Mixed content mode and third-party cookies use APIs that exist only from Lollipop on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
		}

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		this.webView.getSettings().setBuiltInZoomControls(this.zoomEnabled);
		this.webView.getSettings().setDisplayZoomControls(false);

		this.webView.getSettings().setSupportZoom(this.zoomEnabled);
		this.webView.getSettings().setLoadWithOverviewMode(this.zoomEnabled);
		this.webView.getSettings().setUseWideViewPort(this.zoomEnabled);
		// A download opens as a VIEW intent typed with the server's MIME type; if no app matches,
		// the URL is passed to IntentUtils.openUrl.
		this.webView.setDownloadListener(new DownloadListener() {
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
				Intent intent = new Intent("android.intent.action.VIEW");
				intent.setDataAndType(Uri.parse(url), mimeType);

				try {
					Html46903.this.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					IntentUtils.openUrl(Html46903.this.webView.getContext(), url);
				}

			}
		});
		String assetName = "";
		Intent intent = this.getIntent();
		if (intent != null) {
			assetName = intent.getStringExtra("com.fennetro.OBDllEN.NAVIGATION_PAGE");
		}

		if (assetName != null && !assetName.equals("") && isWithinAssetFolder("file:///android_asset/Html46903" + assetName)) {
			String assetUrl = "file:///android_asset/Html46903" + assetName;
			this.webView.loadUrl(assetUrl);
		} else if (savedInstanceState != null) {
			this.webView.restoreState(savedInstanceState);
		} else {
			this.webView.loadUrl(this.getString(R.string.Html46903_webview_content));
		}

		AdLoader.loadContentAd(this, this.findViewById(R.id.contentAdLayout), AdConfig.DEFAULT);

	}

	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = this.getMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);
		this.refreshItem = menu.findItem(R.id.refresh);
		if (this.loading) {
			this.refreshMenuItem();
		}

		return super.onCreateOptionsMenu(menu);
	}

	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		AdLoader.loadContentAd(this, this.findViewById(R.id.contentAdLayout), AdConfig.DEFAULT);
	}

	public void onDestroy() {
		super.onDestroy();
		if (this.webView != null) {
			this.webView.destroy();
		}
	}

	/**
	 * The back key walks the web history first and reaches the activity only when there is none.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && this.webView != null && this.webView.canGoBack()) {
			this.webView.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * currentUrl is reloaded rather than calling reload, because after a load error the view shows
	 * about:blank and a plain reload would reload the blank page.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() != R.id.refresh) {
			return super.onOptionsItemSelected(item);
		} else {
			if (this.webView != null) {
				if (this.currentUrl != null) {
					this.webView.loadUrl(this.currentUrl);
				} else {
					this.webView.reload();
				}
			}

			return true;
		}
	}

	/**
	 * resumed is cleared so that a load error arriving in the background shows no dialog.
	 */
	public void onPause() {
		super.onPause();
		this.callWebViewMethod("onPause");

		CookieSyncManager.getInstance().stopSync();
		this.resumed = false;
	}

	/**
	 * Permission counts as granted only when results are non-empty and every entry is granted;
	 * empty results, as from an interrupted request, deny. The pending pair is cleared so that
	 * later results go to super.
	 */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == 1 && this.pendingCallback != null && this.pendingOrigin != null) {
			boolean granted = false;
			if (grantResults.length > 0) {
				granted = true;
				for (int result : grantResults) {
					if (result != PackageManager.PERMISSION_GRANTED) {
						granted = false;
						break;
					}
				}
			}

			this.pendingCallback.invoke(this.pendingOrigin, granted, false);
			this.pendingCallback = null;
			this.pendingOrigin = null;
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}

	}

	public void onResume() {
		super.onResume();
		this.callWebViewMethod("onResume");

		CookieSyncManager.getInstance().startSync();
		this.resumed = true;
	}

	/**
	 * The saved state is used by onCreate only when no navigation extra names an asset.
	 */
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (this.webView != null) {
			this.webView.saveState(outState);
		}

	}

	public void onStart() {
		super.onStart();
	}

	public void onStop() {
		super.onStop();
	}

	/**
	 * The layout must provide webView1 and contentAdLayout, which onCreate looks up.
	 */
	protected void setContentView() {
		this.setContentView(R.layout.webview_main);
	}
}
