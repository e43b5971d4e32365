/*
 * Hosts one WebView screen that shows a bundled asset page named by an intent extra, a restored
 * session, or a default URL from resources, with a content ad beneath it. onCreate configures the
 * WebView and attaches two inner clients: ChromeWebClient answers database quota and geolocation
 * prompts, and PageWebViewClient tracks loading, hands non-web schemes to other apps and offers a
 * retry dialog when the main page fails. The clients share activity state: lastUrl and pageLoading
 * drive refresh and retry, resumed gates the retry dialog, and pendingGeoCallback with
 * pendingGeoOrigin carry a location prompt across the runtime permission request into
 * onRequestPermissionsResult. Lifecycle methods forward pause and resume to the WebView and start
 * or stop cookie syncing.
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
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fennetro.OBDllEN.ads.AdConfig;

import java.lang.reflect.InvocationTargetException;

public class Html46626 extends AndromoActivity {

	// -1 until resolved from the theme in onCreate
	int windowColor = -1;
	
	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}
	
	/**
	 * When false, onCreate leaves WebView geolocation off and ChromeWebClient denies every
	 * location prompt without touching runtime permissions.
	 */
	private boolean geolocationEnabled = false;

	/**
	 * Applied in onCreate to built-in zoom, zoom support, overview mode and wide viewport at once;
	 * the on-screen zoom buttons stay hidden either way.
	 */
	private boolean zoomEnabled = true;

	private int pendingValue = -1;

	/**
	 * When false, sms and smsto links go to launchUriIntent and the conversion branch of
	 * handleUrlOverride is skipped; when true, those links fall through to that branch instead.
	 */
	private boolean useCustomIntents = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Resolved only while still at the -1 sentinel, so a color set before onCreate is kept.
		if (windowColor == -1) {
			windowColor = ThemeResolver.getWindowColor(this);
		}

		setToolbarTitle(R.string.Html46626_activity_title);
		
		// Must run before onResume, onPause or onPageFinished call
		// CookieSyncManager.getInstance(), which needs an existing instance.
		CookieSyncManager.createInstance(this);
		
		webView = findViewById(R.id.webView1);
		webView.setWebChromeClient(new ChromeWebClient());
		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}
		webView.setWebViewClient(new PageWebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// Keeps Web SQL databases under the app's own databases directory, built from the package
		// name.
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);
		
		CookieManager.getInstance().setAcceptCookie(true);
		CookieManager.getInstance().setAcceptFileSchemeCookies(true);
		// Mixed-content and third-party cookie settings exist only from Lollipop on; compatibility
		// mode lets a secure page load some insecure resources such as images.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		// The WebView saves no downloads itself; each one is handed to an external app.
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

				// Check if there is an app available to handle the URL.
				Intent intent = new Intent(Intent.ACTION_VIEW);
		        // A viewer is matched by both the URL and the MIME type.
		        intent.setDataAndType(Uri.parse(url), mimetype);
		        // First asks for an app matching both URL and MIME type, e.g. a PDF viewer for an
		        // application/pdf link; when none matches, the catch opens the bare URL instead.
		        try {
					Html46626.this.startActivity(intent);
					return;
		        }
		        catch (ActivityNotFoundException anfe) {
		        	// No app can view it; open the URL instead.
		        	IntentUtils.openUrl(webView.getContext(), url);
		        	return;
		        }
			}
		});

		// Stays empty when there is no intent; an absent extra yields null, which the next check
		// also treats as no page.
		String pageName = "";
		Intent intent = this.getIntent();
		if (intent != null) {
			pageName = intent.getStringExtra("com.fennetro.OBDllEN.NAVIGATION_PAGE");
		}

		if (pageName != null && !pageName.equals("")) {
			String uri = "file:///android_asset/Html46626" + pageName;
			webView.loadUrl(uri);
		}
		else {
			// Without a page name, the history and page saved by onSaveInstanceState are restored;
			// only a fresh start loads the default URL from resources.
			if (savedInstanceState != null) {
				webView.restoreState(savedInstanceState);
			} else {
				webView.loadUrl(this.getString(R.string.Html46626_webview_content));
			}
		}

		LinearLayout adHolder = findViewById(R.id.contentAdLayout);
		AdLoader.loadContentAd(this, adHolder, AdConfig.DEFAULT);
	}

	
	/**
	 * Receives browser-chrome callbacks; it reads geolocationEnabled and writes the activity's
	 * pending geolocation fields.
	 */
	final class ChromeWebClient extends WebChromeClient {
		/**
		 * The grant ignores currentQuota and totalUsedQuota: a page estimating 5 MB is given 10
		 * MB.
		 */
		@Override
		public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, 
				long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Double the estimated database size
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

		/**
		 * The third invoke argument false means the answer is not remembered, so the origin
		 * prompts again on its next request.
		 */
		@Override
		public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
			if (!geolocationEnabled) {
				// Pass false for allow because geolocation is disabled
				callback.invoke(origin, false, false);
				return;
			}

			// Both fine and coarse permissions must be granted; if either is missing, the callback
			// is parked and answered later from the dialog or from onRequestPermissionsResult.
			boolean fineLocationAllowed = ContextCompat.checkSelfPermission(Html46626.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
			boolean coarseLocationAllowed = ContextCompat.checkSelfPermission(Html46626.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
			if (!fineLocationAllowed || !coarseLocationAllowed) {
				// Held in the activity because the answer arrives asynchronously; only one request
				// is held, so a second prompt before the first resolves replaces it.
				pendingGeoCallback = callback;
				pendingGeoOrigin = origin;
				// The rationale check is true after an earlier denial; then an explanation dialog
				// comes first, otherwise the system request is made directly.
				if (ActivityCompat.shouldShowRequestPermissionRationale(Html46626.this, Manifest.permission.ACCESS_FINE_LOCATION)
						|| ActivityCompat.shouldShowRequestPermissionRationale(Html46626.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
					String message = getString(R.string.location_permission_request);
					DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
						@Override
						public final void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case DialogInterface.BUTTON_POSITIVE:
								// Request code 1 is what onRequestPermissionsResult matches to
								// pick up the parked callback.
								ActivityCompat.requestPermissions(Html46626.this, locationPermissions, 1);
								break;
							case DialogInterface.BUTTON_NEGATIVE:
								pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
								break;
							}
						}
					};
					DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
						@Override
						public final void onCancel(DialogInterface dialog) {
							// Back or a tap outside also denies, so the page is not left waiting
							// for an answer.
							pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
						}
					};
					new AlertDialog.Builder(Html46626.this)
						.setMessage(message)
						.setPositiveButton(android.R.string.ok, onClickListener)
						.setNegativeButton(android.R.string.cancel, onClickListener)
						.setOnCancelListener(onCancelListener)
						.create().show();
				} else {
					ActivityCompat.requestPermissions(Html46626.this, locationPermissions, 1);
				}
			} else {
				// Pass true for allow because permission has already been granted
				callback.invoke(origin, true, false);
			}
		}
	}

	/**
	 * Handles navigation events; it keeps its own lastUri for link routing, separate from the
	 * activity's lastUrl used by retry and refresh.
	 */
	final class PageWebViewClient extends WebViewClient {
		
		/**
		 * Last URI routed through handleUrlOverride or a launch helper; a navigation to
		 * about:blank replays it.
		 */
		String lastUri = "";
		
		@Override
		public final void onLoadResource(WebView view, String url) {
		}

		@Override
		public final void onPageFinished(WebView view, String url) {
			// Clears the loading flag and collapses the refresh item's action view, undoing
			// updateRefreshItem from onPageStarted.
			pageLoading = false;
			if (refreshMenuItem != null) {
				android.support.v4.view.MenuItemCompat.collapseActionView(refreshMenuItem);
			}
			CookieSyncManager.getInstance().sync();
			// about:blank is what showRetryDialog loads after an error; clearing history then
			// leaves canGoBack false in onKeyDown, so back leaves the activity.
			if (url.equals("about:blank")) {
				view.clearHistory();
			}
		}
		
		@Override
		public final void onPageStarted (WebView view, String url, Bitmap favicon) {
			// Blank pages are skipped so lastUrl keeps the real page that Retry and refresh
			// reload.
			if (!url.equals("about:blank")) {
				lastUrl = url;
			}
			
			pageLoading = true;
			updateRefreshItem();
		}
		
		@Override
		public final void onReceivedError(WebView view, int errorCode, String description, final String failingUrl) {
			showRetryDialog(view, failingUrl);
		}
		
		/**
		 * Newer variant; it also fires for subresources, but showRetryDialog acts only when the
		 * failing URL equals lastUrl.
		 */
		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			showRetryDialog(view, request.getUrl().toString());
		}

		/**
		 * Returning true reports the renderer crash as handled so the app is not killed; nulling
		 * the field makes refresh, back, save and destroy skip the dead view.
		 */
		@Override
		public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
			if (webView != null) {
				webView.destroy();
				webView = null;
			}
			return true;
		}

		/**
		 * Acts only for the main page recorded in lastUrl, so e.g. a failing image at another URL
		 * is ignored. The view is blanked first, and the dialog appears only while the activity is
		 * resumed and not finishing.
		 */
		private void showRetryDialog(WebView view, final String failingUrl) {
			if (lastUrl != null && lastUrl.equals(failingUrl)) {
				final WebView finalView = view;
				view.loadUrl("about:blank");
				if (resumed && !isFinishing()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(Html46626.this);
					builder.setTitle("No Internet connection");
					builder.setMessage("Please check your connection and try again.");
					builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
						@Override
						public final void onClick(DialogInterface dialog, int which) {
							if (lastUrl != null) {
								// lastUrl still holds the failed page, because onPageStarted
								// skipped the about:blank that replaced it.
								finalView.loadUrl(lastUrl);
							}
						}
					});
					builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						@Override
						public final void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				}
			}
		}
		
		@Override
		public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}

		/**
		 * A null or empty URL is swallowed: returning true keeps the WebView from loading it.
		 */
		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url == null || url.equals("")) {
				lastUri = url;
				return true;
			}
			Uri uri = Uri.parse(url);
			return handleUrlOverride(view, uri);
		}
		
		/**
		 * Newer variant taking a request object; both variants funnel into handleUrlOverride.
		 */
		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			Uri uri = request.getUrl();
			return handleUrlOverride(view, uri);
		}
		
		/**
		 * Returns true when the navigation was handled here (an app launched, a toast shown or a
		 * reload issued) and false to let the WebView load it. Checks run in order: app URIs, then
		 * tel, sms/smsto, mailto, geo, market and vnd.youtube, each starting an external activity.
		 */
		private boolean handleUrlOverride(WebView view, Uri uri) {
			String scheme = uri.getScheme();
			String uriText = uri.toString();

			// A failed open shows a toast naming the URI; lastUri is updated either way.
			if (UriUtils.isAppUri(uri)) {
				if (!IntentUtils.openAppUri(Html46626.this, uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
				}
				lastUri = uri.toString();
				return true;
			} else if ("tel".equals(scheme)) {
				// The URI is converted by toDialUri and sent with ACTION_DIAL, which opens the
				// dialer with the number filled in rather than placing the call.
				launchIntentWithFallback(Intent.ACTION_DIAL, IntentFactory.tagUri(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
				return true;
			} else if (!useCustomIntents && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				launchUriIntent(IntentFactory.tagUri(uri, 5432), scheme);
				return true;
			} else if ("mailto".equals(scheme)) {
				launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.tagUri(uri, 5418), R.string.no_email_clients_configured);
				return true;
			} else if ("geo".equals(scheme)) {
				launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.tagUri(uri, 5418), R.string.no_app_found_to_open_map_location);
				return true;
			} else if ("market".equals(scheme)) {
				launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.tagUri(uri, 5432), R.string.no_app_found_to_open_market_link);
				return true;
			} else if ("vnd.youtube".equals(scheme)) {
				launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.tagUri(uri, 5383), R.string.no_app_found_to_open_url);
				return true;
			}

			// With custom intents on, web URIs load in place and any other scheme is converted and
			// opened externally; the early return for web URIs keeps them out of the checks below.
			if (useCustomIntents) {
				Uri newUri = null;
				String newUriText = null;
				try {
					if (UriUtils.isWebUri(uri)) {
						lastUri = uriText;
						return false;
					}
					else {
						newUri = IntentFactory.convertUri(uri);
						newUriText = newUri.toString();
					}

					try {
						IntentUtils.openUrl(view.getContext(), newUriText);
					} catch(ActivityNotFoundException anfe) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
					lastUri = newUriText;
					return true;
				} catch (Exception e) {
					if (UriUtils.isWebUri(uri)) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.toDisplayString(uri))), Toast.LENGTH_SHORT).show();
					}
					else if (newUri != null) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(newUri)), Toast.LENGTH_SHORT).show();
						lastUri = newUriText;
						return true;
					}
					else {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
					}
					lastUri = uriText;
					return true;
				}
			}
			
			if ("file:///android_asset/webkit/".equals(uriText)) {
				// Leave this page to the WebView.
				return false;
			}
			// Example: after a mailto link, a navigation to about:blank opens the mail app again
			// rather than showing a blank page.
			if ("about:blank".equalsIgnoreCase(uriText)) {
				// Re-handle the last URI: hand custom schemes out again, reload anything else.
				boolean isCustom = false;
				uri = Uri.parse(lastUri);
				if (uri != null) {
					scheme = uri.getScheme();
					isCustom = "andromo".equals(scheme)
							|| "tel".equals(scheme)
							|| "mailto".equals(scheme)
							|| "geo".equals(scheme)
							|| "market".equals(scheme)
							|| "vnd.youtube".equals(scheme)
							|| "sms".equals(scheme)
							|| "smsto".equals(scheme);
				}
				if (isCustom) {
					handleUrlOverride(view, uri);
				} else {
					view.loadUrl(lastUri);
				}
				return true;
			} else {
				// Any other URL is recorded and left to the WebView to load.
				lastUri = uriText;
				return false;
			}
		}

		/**
		 * Used for sms and smsto, passing the scheme as createSchemeIntent's default; lastUri is
		 * recorded before trying, so a replay works even when no app was found.
		 */
		private boolean launchUriIntent(Uri uri, String defaultScheme) {
			lastUri = uri.toString();
			try {
				Intent lastIntent = IntentUtils.createSchemeIntent(uri, defaultScheme);
				startActivity(lastIntent);
				return true;
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		/**
		 * Any exception, not only a missing app, shows the message, and a messageId of 0
		 * suppresses it; every caller returns true regardless of the result.
		 */
		private boolean launchIntentWithFallback(String action, Uri uri, int messageId) {
			lastUri = uri.toString();
			try {
				Intent lastIntent = new Intent(action, uri);
				startActivity(lastIntent);
				return true;
			} catch (Exception e) {
				if (messageId != 0) {
					Toast.makeText(getApplicationContext(), messageId, Toast.LENGTH_SHORT).show();
				}
				return false;
			}
		}
	};
	
	/**
	 * Last non-blank page started in the WebView, read by retry and refresh; null until the first
	 * page starts.
	 */
	private String lastUrl;
	/**
	 * True between onPageStarted and onPageFinished, so a menu built mid-load can be expanded to
	 * match.
	 */
	private boolean pageLoading = false;
	/**
	 * Set in onCreate and nulled after a renderer crash; the lifecycle, key and menu methods check
	 * it for null.
	 */
	WebView webView;
	
	/**
	 * Null until onCreateOptionsMenu runs, which may happen after the first page starts; both
	 * methods that toggle it check for that.
	 */
	MenuItem refreshMenuItem;

	/**
	 * Expands the refresh item's action view while a page loads; onPageFinished collapses it.
	 */
	protected final void updateRefreshItem() {
		if (refreshMenuItem != null) {
			android.support.v4.view.MenuItemCompat.expandActionView(refreshMenuItem);
		}
	}

	private void callWebViewMethod(String methodName) {
		// Invokes the named WebView method by reflection, only while the WebView exists.
		if (webView != null) {
			// A method that is missing, inaccessible or throws is ignored, so these lifecycle
			// forwards never surface those exceptions.
			try {
	            java.lang.reflect.Method method = WebView.class.getMethod(methodName);
	            method.invoke(webView);
			} catch (NoSuchMethodException nsme) {
				// Intentional
			} catch (IllegalAccessException iae) {
				// Intentional
			} catch (InvocationTargetException ite) {
				// Intentional
			}
		}
	}

	/**
	 * True between onResume and onPause; showRetryDialog shows its dialog only while this is set.
	 */
	private boolean resumed;

	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		callWebViewMethod("onResume");
		// Cookies sync only while the activity is in the foreground; onPause stops it.
		CookieSyncManager.getInstance().startSync();
		resumed = true;
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "HTML Archive";
	}
	
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Html46626_activity_title);
	}

	@Override
	public String[] getParentClassNamesArray() {
		return this.getResources().getStringArray(R.array.activity_000_classes);
	}
	
	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		// Reload the content ad.
		LinearLayout adHolder = findViewById(R.id.contentAdLayout);
		AdLoader.loadContentAd(this, adHolder, AdConfig.DEFAULT);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		return sharedHelper.isParentReachable(this, "material");
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected void setContentView() {
		this.setContentView(R.layout.webview_main);
	}

	@Override
	public void onSaveInstanceState(Bundle saveInstanceState) {
		// The WebView's history goes into the same bundle that onCreate restores when no page name
		// is given.
		super.onSaveInstanceState(saveInstanceState);
		if (webView != null) {
			webView.saveState(saveInstanceState);
		}
	}

	private static AndromoHelper sharedHelper = new AndromoHelper();

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);
		
		refreshMenuItem = menu.findItem(R.id.refresh);
		
		// If a page began loading before the menu existed, the item is expanded now to match.
		if (pageLoading) {
			updateRefreshItem();
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.refresh:
			if (webView != null) {
				// Loads lastUrl rather than reloading the shown page, so after an error's
				// about:blank it returns to the failed page; reload is used only before any page
				// started.
				if (lastUrl != null) {
					webView.loadUrl(lastUrl);
				} else {
					webView.reload();
				}
			}
			return true;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back steps through WebView history first and leaves the activity only when there is
	    // none.
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
	    	webView.goBack();
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (webView != null) {
			webView.destroy();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		callWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		resumed = false;
	}
	
	/**
	 * Requested together as one group under request code 1.
	 */
	private static String[] locationPermissions = new String[] {
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION
		};

	private GeolocationPermissions.Callback pendingGeoCallback = null;
	private String pendingGeoOrigin = null;

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		// Other request codes, or results arriving with no location prompt waiting, go to the base
		// class.
		if (requestCode != 1 || pendingGeoCallback == null || pendingGeoOrigin == null) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			return;
		}

		// Allowed only if every result is granted; an empty result array counts as denied. E.g.
		// [granted, denied] gives false.
		boolean allowed = true;
		if(grantResults.length > 0) {
			for (int i : grantResults) {
				if (i != PackageManager.PERMISSION_GRANTED) {
					allowed = false;
					break;
				}
			}
		}
		else {
			allowed = false;
		}
		// Answered once and then cleared, so a later result cannot reuse the callback.
		pendingGeoCallback.invoke(pendingGeoOrigin, allowed, false);
		pendingGeoCallback = null;
		pendingGeoOrigin = null;
	}
}
