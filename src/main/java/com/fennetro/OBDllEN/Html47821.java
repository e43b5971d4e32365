/*
 * Shows a web page in a WebView inside a toolbar activity and sends links with special schemes to
 * other apps. onCreate sets up the WebView (JavaScript, storage, cookies, zoom, downloads) and
 * then loads one of three things: an asset page named by an intent extra, the saved WebView state,
 * or a URL from a string resource. The nested WebViewClientImpl decides for each link whether the
 * WebView loads it or an intent is launched. It keeps the last link it handled in mOriginalUrl, so
 * a blank page can replay that link. currentUrl, pageLoading and resumed are shared by the client
 * callbacks, the refresh menu item and the offline retry dialog, while geoCallback and geoOrigin
 * keep a pending location prompt alive across the runtime permission request.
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

public class Html47821 extends AndromoActivity {
	int windowColor = -1;

	WebView webView;
	MenuItem refreshMenuItem;
	/**
	 * Last page URL started other than about:blank; refresh and the retry dialog reload it after
	 * the error page has replaced it.
	 */
	private String currentUrl;
	/**
	 * True from onResume until onPause; the retry dialog is only shown while this is true.
	 */
	private boolean resumed;

	/**
	 * Both location permissions are requested together under PERMISSION_REQUEST_LOCATION.
	 */
	private static String[] locationPermissions = new String[]{
			android.Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION
	};
	private static final int PERMISSION_REQUEST_LOCATION = 1;
	private static AndromoActivity.AndromoHelper activityHelper = new AndromoActivity.AndromoHelper();

	@Override
	protected boolean isParentReachable() {
		return activityHelper.isParentReachable(this, "material");
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	private void invokeWebViewMethod(String name) {
		// call a no-argument WebView method by name, ignoring it if unavailable
		if (webView != null) {
			try {
				// getMethod finds only public methods with no parameters, so a name the running
				// platform lacks ends in the empty catch and nothing happens.
				java.lang.reflect.Method method = android.webkit.WebView.class.getMethod(name);
				method.invoke(webView);
			}
			catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
			}
		}
	}

	private int pendingValue = -1;
	/**
	 * When true, handleUrl converts non-web links and opens them outside the WebView, and sms
	 * links skip startIntentForUri; nothing in this class sets it to true.
	 */
	private boolean openExternallyFirst = false;
	/**
	 * Set in onPageStarted and cleared in onPageFinished; it lets onCreateOptionsMenu mark the
	 * refresh item when the menu is built during a load.
	 */
	private boolean pageLoading = false;
	/**
	 * While false, every geolocation prompt is answered with a denial and setGeolocationEnabled is
	 * never called.
	 */
	private boolean geolocationEnabled = false;
	/**
	 * Drives zoom support, built-in zoom, overview mode and wide viewport together; the on-screen
	 * zoom buttons stay hidden either way.
	 */
	private boolean zoomEnabled = true;

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);

		// -1 marks the colour as not yet resolved, so it is resolved once.
		if (windowColor == -1) {
			windowColor = ThemeResolver.getWindowColor(this);
		}

		setToolbarTitle(R.string.Html47821_activity_title);

		// The sync manager must exist before onPause, onResume and onPageFinished call getInstance
		// on it.
		CookieSyncManager.createInstance(this);

		webView = findViewById(R.id.webView1);
        
		webView.setWebChromeClient(new WebChromeClientImpl());

		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}
        
		webView.setWebViewClient(new WebViewClientImpl());
	    webView.getSettings().setJavaScriptEnabled( true );
	    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
	    webView.getSettings().setLightTouchEnabled(true);
	    
	    // local storage
	    webView.getSettings().setDatabaseEnabled( true );
	    // The path is built from the package name, so package a.b gives /data/data/a.b/databases/.
	    webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
	    webView.getSettings().setDomStorageEnabled(true);
	    
	    // cookies
	    CookieManager.getInstance().setAcceptCookie(true);
	    CookieManager.getInstance().setAcceptFileSchemeCookies(true);
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Compatibility mode lets a secure page load some insecure content; this call and the
			// third-party cookie call both need API 21.
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}
	    
	    // flash    
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
        	webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled); 
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);    
	    webView.getSettings().setUseWideViewPort(zoomEnabled);

	    // various events
        webView.setDownloadListener(new DownloadListener() {
            @Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimetype);
                try {
                	startActivity(i);
               	} catch (ActivityNotFoundException x) {
               		IntentUtils.openUrl(webView.getContext(), url);
               	}
           }
        });
        
        String navigationPage = "";
        Intent intent = getIntent();
        if (intent != null) {
        	// The extra may be absent, giving null; the test below treats null and empty alike.
        	navigationPage = intent.getStringExtra("com.fennetro.OBDllEN.NAVIGATION_PAGE");
        }
        
        // load url
	    if (navigationPage != null && !navigationPage.equals("")) {
	    	String pageUrl = "file:///android_asset/Html47821" + navigationPage;
	    	webView.loadUrl(pageUrl);
	    }
	    else {
	    	if (savedInstanceState != null) {
				// With no page in the extra, a recreated activity restores the history saved in
				// onSaveInstanceState instead of loading the start page again.
				webView.restoreState(savedInstanceState);
			}
			else {
				webView.loadUrl(getString(R.string.Html47821_webview_content));
			}
	    }

		// load content ad
		AdLoader.loadContentAd(this, findViewById(R.id.contentAdLayout), AdConfig.DEFAULT);
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.webview_main);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);
		// Kept so updateRefreshItem and onPageFinished can expand or collapse it; a load that
		// began before the menu existed is reflected right away.
		refreshMenuItem = menu.findItem(R.id.refresh);
		if (pageLoading) {
			updateRefreshItem();
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		AdLoader.loadContentAd(this, findViewById(R.id.contentAdLayout), AdConfig.DEFAULT);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "HTML Archive";
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Html47821_activity_title);
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (webView != null) {
			// onRenderProcessGone may already have destroyed the WebView and nulled the field.
			webView.destroy();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back first walks the WebView history; the activity handles it only when there is no page
	    // to go back to.
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
	        webView.goBack();
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		// Blocks the retry dialog until onResume.
		resumed = false;
	}

	private GeolocationPermissions.Callback geoCallback = null;
	private String geoOrigin = null;

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Any other request code, or a result that arrives with no pending prompt, goes to the
		// base class.
		if (requestCode != PERMISSION_REQUEST_LOCATION || geoCallback == null || geoOrigin == null) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			return;
		}

		boolean granted = false;
		// An empty result array counts as denied; otherwise every entry must be granted.
		if (grantResults.length > 0) {
			granted = true;
			for (int i : grantResults) {
				if (i != PackageManager.PERMISSION_GRANTED) {
					granted = false;
					break;
				}
			}
		}

		// The final false tells the WebView not to remember the answer.
		geoCallback.invoke(geoOrigin, granted, false);

		// reset;
		geoCallback = null;
		geoOrigin = null;
	}

	final class WebChromeClientImpl extends WebChromeClient {
		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			if (geolocationEnabled) {
				// The page is answered at once only when both fine and coarse location are already
				// granted.
				if (ContextCompat.checkSelfPermission(Html47821.this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
						&& ContextCompat.checkSelfPermission(Html47821.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
					// permissions already granted
					callback.invoke(origin, true, false);
				}
				else {
					// Stored so that onRequestPermissionsResult or the dialog below can answer the
					// page later.
					geoCallback = callback;
					geoOrigin = origin;

					// If neither permission needs a rationale, the system prompt is shown
					// directly; otherwise the explanation dialog comes first.
					if (!ActivityCompat.shouldShowRequestPermissionRationale(Html47821.this, android.Manifest.permission.ACCESS_FINE_LOCATION)
							&& !ActivityCompat.shouldShowRequestPermissionRationale(Html47821.this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
							) {
						ActivityCompat.requestPermissions(Html47821.this, locationPermissions, PERMISSION_REQUEST_LOCATION);
					}
					else {
						String msg = getString(R.string.location_permission_request);

						DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
									case AlertDialog.BUTTON_POSITIVE:
										// yes, continue
										ActivityCompat.requestPermissions(Html47821.this, locationPermissions, PERMISSION_REQUEST_LOCATION);
										break;

									case AlertDialog.BUTTON_NEGATIVE:
										// cancel
										geoCallback.invoke(geoOrigin, false, false);
										break;
								}
							}
						};

						DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								// user pressed back instead of choosing
								geoCallback.invoke(geoOrigin, false, false);
								return;
							}
						};


						AlertDialog.Builder builder = new AlertDialog.Builder(Html47821.this);
						builder.setMessage(msg)
								.setPositiveButton(android.R.string.ok, clickListener)
								.setNegativeButton(android.R.string.cancel, clickListener)
								.setOnCancelListener(cancelListener)
								;
						builder.create().show();
					}
				}
			}
			else {
				// Geolocation is not enabled
				callback.invoke(origin, false, false);
			}
		}

		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the estimated size: an estimate of 1000 bytes gives a quota of 2000.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}
	}

	final class WebViewClientImpl extends WebViewClient {
		/**
		 * Last URL that handleUrl dispatched or let load; it is read again when about:blank is
		 * reached.
		 */
		String mOriginalUrl = "";

		@Override
		public boolean shouldOverrideUrlLoading( WebView view, String url )
		{
			// A null or empty URL is swallowed, because returning true stops the WebView from
			// loading it.
			if (url == null || url.equals("")) {
				mOriginalUrl = url;
				return true;
			}

			// Entry point for older platforms; the request overload below serves API 24 and up,
			// and both share handleUrl.
			return handleUrl(view, Uri.parse(url));
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			return handleUrl(view, request.getUrl());
		}

		/**
		 * Returns true when the link is handled here and the WebView must not load it, and false
		 * to let the WebView load it. Checks run in order, so the scheme tests come before
		 * openExternallyFirst and the about:blank replay.
		 */
		private boolean handleUrl(WebView view, Uri uri) {
			String scheme = uri.getScheme();
			String url = uri.toString();

			if (UriUtils.isAppUri(uri)) {
				if (!IntentUtils.openAppUri(Html47821.this, uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
				}
				mOriginalUrl = uri.toString();
				return true;
			}
			else if ("tel".equals(scheme)) {
				// tel links go to ACTION_DIAL, which puts the number in the dialer without placing
				// a call.
				launchAction(Intent.ACTION_DIAL, IntentFactory.tagUri(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
				return true;
			}
			else if (!openExternallyFirst && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				startIntentForUri(IntentFactory.tagUri(uri, 5432), scheme);
				return true;
			}
			else if ("mailto".equals(scheme)) {
				launchAction(Intent.ACTION_VIEW, IntentFactory.tagUri(uri, 5418), R.string.no_email_clients_configured);
				return true;
			}
			else if ("geo".equals(scheme)) {
				launchAction(Intent.ACTION_VIEW, IntentFactory.tagUri(uri, 5418), R.string.no_app_found_to_open_map_location);
				return true;
			}
			else if ("market".equals(scheme)) {
				launchAction(Intent.ACTION_VIEW, IntentFactory.tagUri(uri, 5432), R.string.no_app_found_to_open_market_link);
				return true;
			}
			else if ("vnd.youtube".equals(scheme)) {
				launchAction(Intent.ACTION_VIEW, IntentFactory.tagUri(uri, 5383), R.string.no_app_found_to_open_url);
				return true;
			}
			else if (openExternallyFirst) {
				// Both stay null if convertUri throws, and that choice decides which fallback
				// toast appears below.
				Uri intentUri = null;
				String intentUrl = null;
				try {
					// Web links still load in the WebView even in this mode.
					if (UriUtils.isWebUri(uri)) {
						mOriginalUrl = url;
						return false;
					}

					intentUri = IntentFactory.convertUri(uri);
					intentUrl = intentUri.toString();

					try {
						IntentUtils.openUrl(view.getContext(), intentUrl);
					}
					catch (ActivityNotFoundException e2) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
					mOriginalUrl = intentUrl;
					return true;
				}
				catch (Exception e) {
				}

				// Reached only after an exception in the try block; the toast names the web URI,
				// else the converted URI if conversion worked, else the original.
				if (UriUtils.isWebUri(uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.toDisplayString(uri))), Toast.LENGTH_SHORT).show();
					mOriginalUrl = url;
					return true;
				}

				if (intentUri != null) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(intentUri)), Toast.LENGTH_SHORT).show();
					mOriginalUrl = intentUrl;
					return true;
				}

				Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
				mOriginalUrl = url;
				return true;
			}
			else if ("file:///android_asset/webkit/".equals(url)) {
				// let the WebView load this URL itself
				return false;
			}
			else if ("about:blank".equalsIgnoreCase(url)) {
				// handle the last known URL again, or reload it if it has no special scheme
				uri = Uri.parse(mOriginalUrl);
				// Set only for the schemes listed below; any other stored URL is simply reloaded.
				boolean handled = false;
				if (uri != null) {
					scheme = uri.getScheme();
					if ("andromo".equals(scheme)
							|| "tel".equals(scheme)
							|| "mailto".equals(scheme)
							|| "geo".equals(scheme)
							|| "market".equals(scheme)
							|| "vnd.youtube".equals(scheme)
							|| "sms".equals(scheme)
							|| "smsto".equals(scheme)) {
						handled = true;
					}
				}

				if (handled) {
					// Recursion goes one level deep: the stored URI has one of the listed schemes,
					// so it cannot be about:blank again.
					handleUrl(view, uri);
				}
				else {
					// nothing special to handle. Just load whatever URL was being loaded previously
					view.loadUrl(mOriginalUrl);
				}
				return true;
			}
			else {
				// Any other URL is recorded and left for the WebView to load.
				mOriginalUrl = url;
				return false;
			}
		}

		@Override
		public final void onLoadResource(WebView view, String url) {
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}

		@Override
		public final void onPageFinished(WebView view, String url) {
			// Marks the load as done and undoes the expand made in updateRefreshItem.
			pageLoading = false;
			if (refreshMenuItem != null) {
				android.support.v4.view.MenuItemCompat.collapseActionView(refreshMenuItem);
			}
			// Flushes cookies to storage after each page.
			CookieSyncManager.getInstance().sync();

			// about:blank is the page showRetryDialog loads, so clearing history here keeps back
			// from returning to it.
			if (url.equals("about:blank")) {
				// clear the browser history after about:blank
				view.clearHistory();
			}
		}

		/**
		 * Records the URL before launching, so an about:blank replay can find it even if the
		 * launch fails; any exception shows a toast and returns false.
		 */
		private boolean startIntentForUri(Uri uri, String scheme) {
			mOriginalUrl = uri.toString();
			try {
				Intent intent = IntentUtils.createSchemeIntent(uri, scheme);
				startActivity(intent);
				return true;
			}
			catch (Exception e) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		/**
		 * Same recording as startIntentForUri; a resource id of 0 suppresses the failure toast.
		 */
		private boolean launchAction(String action, Uri uri, int toastTextResourceId) {
			mOriginalUrl = uri.toString();

			try {
				Intent intent = new Intent(action, uri);
				startActivity(intent);
				return true;
			}
			catch (Exception e) {
			}

			if (toastTextResourceId != 0) {
				Toast.makeText(getApplicationContext(), toastTextResourceId, Toast.LENGTH_SHORT).show();
			}
			return false;
		}

		@Override
		@TargetApi(Build.VERSION_CODES.N)
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			// Both error overloads end in showRetryDialog, which ignores errors whose URL is not
			// the current page.
			showRetryDialog(view, request.getUrl().toString());
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String url) {
			showRetryDialog(view, url);
		}

		@Override
		public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
			// After a renderer crash the WebView is destroyed and the field nulled, which the null
			// checks in onKeyDown, refresh, onSaveInstanceState and onDestroy rely on; returning
			// true keeps the app process alive.
			if (webView != null) {
				webView.destroy();
				webView = null;
			}
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// The error page must not overwrite the URL that retry reloads.
			if (!url.equals("about:blank")) {
				currentUrl = url;
			}
			pageLoading = true;
			updateRefreshItem();
		}

		private void showRetryDialog(final WebView view, final String url) {
			// Only errors for the current main page count, so a failed image with a different URL
			// is ignored.
			if (currentUrl != null && currentUrl.equals(url)) {
				view.loadUrl("about:blank");

				// The dialog needs an activity that is resumed and not finishing; otherwise the
				// blank page stays with no prompt.
				if (resumed && !Html47821.this.isFinishing()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(Html47821.this);
					builder.setTitle("No Internet connection");
					builder.setMessage("Please check your connection and try again.");
					builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (currentUrl != null) {
								view.loadUrl(currentUrl);
							}
						}
					});
					builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						@Override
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
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    case R.id.refresh:
			if (webView != null) {
				// Uses currentUrl because after an error the WebView shows about:blank, and
				// reload() would only reload the blank page.
				if (currentUrl != null) {
					webView.loadUrl(currentUrl);
				}
				else {
					webView.reload();
				}
			}
	        return true;
	    default:
	        return super.onOptionsItemSelected(item);
	    }
	}
	
	@Override
	public void onResume() {
		super.onResume();
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		resumed = true;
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
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (webView != null) {
			// Paired with restoreState in onCreate.
			webView.saveState(outState);
		}
	}

	/**
	 * Does nothing before the menu exists; onCreateOptionsMenu calls it later if a load is still
	 * running.
	 */
	protected final void updateRefreshItem() {
		if (refreshMenuItem != null) {
			android.support.v4.view.MenuItemCompat.expandActionView(refreshMenuItem);
		}
	}

}
