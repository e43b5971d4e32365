/*
 * Shows bundled HTML content in a WebView with JavaScript, DOM storage, databases and cookies on,
 * plus zoom and geolocation that are each switched by a field. onCreate configures the view and
 * picks the first page from an intent extra, saved state or a string resource. WebClient records
 * each started page in lastUrl, drives the refresh item's loading state through pageLoading, and
 * sends non-web schemes to other apps as intents. ChromeClient answers geolocation prompts,
 * parking the WebView callback in pendingGeoCallback and pendingGeoOrigin until
 * onRequestPermissionsResult delivers the runtime permission result. onPause and onResume pause
 * the WebView and cookie sync and set the resumed flag that gates the error dialog.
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

public class Html49691  extends AndromoActivity {

	/**
	 * Assigned in onCreate and set to null by onRenderProcessGone, which is why the other methods
	 * check it for null before use.
	 */
	WebView webView;
	private static AndromoActivity.AndromoHelper parentChecker = new AndromoActivity.AndromoHelper();

	
    /**
     * True between onResume and onPause; handleLoadError only shows its dialog while this is true.
     */
    private boolean resumed;
	/**
	 * The last page URL other than about:blank whose load started; refresh and Retry reload it,
	 * and handleLoadError compares failing URLs against it.
	 */
	private String lastUrl;

	/**
	 * The value -1 means the colour has not been resolved yet; onCreate then takes it from the
	 * theme.
	 */
	int windowColor = -1;
	/**
	 * Both location permissions are requested together under REQUEST_CODE_LOCATION.
	 */
	private static String[] locationPermissions = new String[] {
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION,	};
	

    /**
     * Lets onRequestPermissionsResult recognise the result of the location request and route it to
     * the waiting geolocation callback.
     */
    private static final int REQUEST_CODE_LOCATION = 1;
	/**
	 * Stays null until onCreateOptionsMenu runs, so page callbacks check it before changing the
	 * loading state.
	 */
	MenuItem refreshMenuItem;

	
	private int lastCode = -1;
	/**
	 * With this false, handleUrlOverride skips its external-open branch and launches sms and smsto
	 * links through launchIntentForUri.
	 */
	private boolean openExternally = false;

	/**
	 * Set in onPageStarted and cleared in onPageFinished, so a menu built in the middle of a load
	 * can show the loading state.
	 */
	private boolean pageLoading = false;

	/**
	 * While false, geolocation stays off in the settings and ChromeClient denies every prompt.
	 */
	private boolean geolocationEnabled = false;
	/**
	 * A single flag drives built-in zoom, zoom support, overview mode and wide viewport together.
	 */
	private boolean zoomEnabled = true;
	/**
	 * Filled in when a location prompt must wait for a runtime permission;
	 * onRequestPermissionsResult invokes it and clears both fields.
	 */
	private GeolocationPermissions.Callback pendingGeoCallback = null;
	private String pendingGeoOrigin = null;

	/**
	 * Looks up a public WebView method with no arguments by name and invokes it by reflection. A
	 * failed lookup, access or invocation is ignored, so the call does nothing in those cases.
	 */
	private void invokeNoArgWebViewMethod(String methodName) {
		if (webView == null) {
			return;
		}
		try {
			WebView.class.getMethod(methodName).invoke(webView);
		} catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
		}
	}
	
	/**
	 * Splits the URL path on both forward and back slashes and rejects it if any trimmed segment
	 * is "..". For example, ".../Html49691/../x.html" gives false and "/a/b.html" gives true. A
	 * URI without a path also gives false.
	 */
	private static boolean isWithinAssetFolder(String url) {
		String path = Uri.parse(url).getPath();
		if (path == null) {
			return false;
		}
		for (String segment : path.split("[/\\\\]")) {
			if ("..".equals(segment.trim())) {
				return false;
			}
		}
		return true;
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.webview_main);
	}

	
	
	
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Html49691_activity_title);
	}
	
	@Override
	protected String getActivityTypeForAnalytics() {
		return "HTML Archive";
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Resolves the colour only while the field still holds the -1 marker.
		if (windowColor == -1) {
			windowColor = ThemeResolver.getWindowColor(this);
		}

		setToolbarTitle(R.string.Html49691_activity_title);

		// The sync manager must exist before onPause, onResume and onPageFinished call
		// CookieSyncManager.getInstance.
		CookieSyncManager.createInstance(this);




		webView = findViewById(R.id.webView1);

		webView.setWebChromeClient(new ChromeClient());

		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}

		webView.setWebViewClient(new WebClient());

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);

		webView.getSettings().setDatabaseEnabled(true);
		// Puts the database directory under the app's private data folder, built from the package
		// name.
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		
		webView.getSettings().setDomStorageEnabled(true);
		CookieManager.getInstance().setAcceptCookie(true);
		
		CookieManager.setAcceptFileSchemeCookies(true);
		
	    // Mixed content mode and the third-party cookie setting are only called on Lollipop and
	    // later.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
	    }

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		// Zoom by gesture stays available while the on-screen zoom buttons are hidden.
		webView.getSettings().setDisplayZoomControls(false);
		
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);
		
		// Hands each download to another app as ACTION_VIEW with its URL and MIME type. If no app
		// accepts that, IntentUtils.openUrl is tried with the bare URL.
		webView.setDownloadListener(new DownloadListener() { 
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) { 
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(url), mimetype);
				try {
				    startActivity(intent);
				} catch (ActivityNotFoundException anfe) {
					IntentUtils.openUrl(webView.getContext(), url);
				}
			} 
		});
		
		
		String navigationPage = "";
		
		Intent intent = getIntent();
		if (intent != null) {
			navigationPage = intent.getStringExtra("com.fennetro.OBDllEN.NAVIGATION_PAGE");
		}
		
		// With no extra, or an empty one, the WebView history is restored when the activity is
		// being recreated; otherwise the start URL comes from the string resource.
		if (navigationPage == null || navigationPage.equals("")) {
			
			if (savedInstanceState != null) {
				webView.restoreState(savedInstanceState);
			} else {
				String url = getString(R.string.Html49691_webview_content);
				webView.loadUrl(url);
			}
			
		} else {
			String url = "file:///android_asset/Html49691" + navigationPage;
			if (isWithinAssetFolder(url)) {
				webView.loadUrl(url);
			} else {
				webView.loadUrl(getString(R.string.Html49691_webview_content));
			}
		}

		
		AdLoader.loadContentAd(this, findViewById(R.id.contentAdLayout), AdConfig.DEFAULT);


	}
	
	@Override
	public void onDestroy() {
		// The null check covers a WebView that onRenderProcessGone has already destroyed and
		// cleared.
		super.onDestroy();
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
	    public void onSaveInstanceState(Bundle savedInstanceState) {
			super.onSaveInstanceState(savedInstanceState);
			if (webView != null) {
	    		// Stores the back/forward list that onCreate restores when no navigation extra is
	    		// given.
	    		webView.saveState(savedInstanceState);
			}
	    }

	 @Override
		protected boolean isParentReachable() {
			return parentChecker.isParentReachable(this, "material");
		}

	    @Override
		public String[] getParentClassNamesArray() {
			return getResources().getStringArray(R.array.activity_000_classes);
		}

		@Override
		protected boolean getHandleCustomWindowColor() {
			return false;
		}
		@Override
		protected boolean isDetailActivity() {
			return false;
		}

		@Override
		protected boolean isToolbarEnabled() {
			return true;
		}

		/**
		 * Expands the refresh item's action view to show that a page is loading; onPageFinished
		 * collapses it again.
		 */
		protected final void updateRefreshIcon() {
    	    if (refreshMenuItem != null) {
                android.support.v4.view.MenuItemCompat.expandActionView(refreshMenuItem);
        	}
        }
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        android.view.MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.webview_options_menu, menu);
        // Keeps the item so the page callbacks can change it, and applies the loading state at
        // once if a load is already running.
        refreshMenuItem = menu.findItem(R.id.refresh);
        if (pageLoading) {
            updateRefreshIcon();
        }
        return super.onCreateOptionsMenu(menu);
       
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
           
            case R.id.refresh:
            	if (webView != null) {
					// Refresh reloads lastUrl rather than the current page. After an error has
					// swapped in about:blank, this goes back to the page that failed.
					if (lastUrl != null) {
						webView.loadUrl(lastUrl);
					} else {
						webView.reload();
					}
            	}
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
 
    
    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	
        // The back key first steps back through the WebView history and only reaches the activity
        // once there is nothing left to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void onPause() {
            super.onPause();
        // Pauses the WebView by reflection and stops cookie syncing; clearing resumed keeps error
        // dialogs from appearing while in the background.
        invokeNoArgWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    @Override
    public void onResume() {
            super.onResume();
        // Mirrors onPause, and resumed lets error dialogs appear again.
        invokeNoArgWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }
	
    
    
    @Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		// Only handled when a geolocation prompt is waiting; any other request code, or a result
		// with no callback stored, goes to the superclass.
		if (requestCode == REQUEST_CODE_LOCATION && pendingGeoCallback != null && pendingGeoOrigin != null) {
			// Counts as granted only if there is at least one result and every result is granted,
			// so an empty array counts as denied. Passing false for retain means the WebView asks
			// again next time.
			boolean granted = grantResults.length > 0;
			for (int result : grantResults) {
				if (result != PackageManager.PERMISSION_GRANTED) {
					granted = false;
					break;
				}
			}
			pendingGeoCallback.invoke(pendingGeoOrigin, granted, false);
			pendingGeoCallback = null;
			pendingGeoOrigin = null;
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
    

    @Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();

		AdLoader.loadContentAd(this, findViewById(R.id.contentAdLayout), AdConfig.DEFAULT);

	}
    
    final class ChromeClient extends WebChromeClient {
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
             // Each time the quota is exceeded it is set to twice the estimated size, for example
             // 10 MB for a 5 MB estimate.
             quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            if (geolocationEnabled) {
                if (android.support.v4.content.ContextCompat.checkSelfPermission(Html49691.this, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED &&
                        android.support.v4.content.ContextCompat.checkSelfPermission(Html49691.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                                == PackageManager.PERMISSION_GRANTED) {
                    // When both permissions are already held, the origin is allowed at once and
                    // the decision is not retained.
                    callback.invoke(origin, true, false);
                } else {
                    // The callback and origin are stored before any request, because the result
                    // arrives later in onRequestPermissionsResult.
                    pendingGeoCallback = callback;
                    pendingGeoOrigin = origin;

                    if (ActivityCompat.shouldShowRequestPermissionRationale(Html49691.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(Html49691.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {

                        // Display a message to inform user and then proceed with request
                        final String message = getString(R.string.location_permission_request);
                        // OK starts the system permission request, and Cancel denies the origin
                        // directly.
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Html49691.this, locationPermissions, REQUEST_CODE_LOCATION);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        };
                        // Closing the dialog with back or by tapping outside denies the origin,
                        // the same as Cancel.
                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                            }
                        };
                        new android.support.v7.app.AlertDialog.Builder(Html49691.this)
                                .setMessage(message)
                                .setPositiveButton(android.R.string.ok, listener)
                                .setNegativeButton(android.R.string.cancel, listener)
                                .setOnCancelListener(cancelListener)
                                .create().show();

                    } else {
                        // Request the permission. The result will be received in onRequestPermissionsResult().
                        ActivityCompat.requestPermissions(Html49691.this, locationPermissions,
                                REQUEST_CODE_LOCATION);
                    }
                }
            } else {
                callback.invoke(origin, false, false);
            }
        }
    }
	
    final class WebClient extends WebViewClient {
    	
    	/**
    	 * The most recent URL this client let load or sent to another app; the about:blank branch
    	 * replays it.
    	 */
    	String lastHandledUrl = "";
    	
    	private void handleLoadError(final WebView webView, final String failingUrl) {
    	    // Only acts when the failure is for the page held in lastUrl, so errors on other URLs
    	    // are ignored. The page is then replaced by about:blank, whose onPageFinished clears
    	    // the history.
    	    if (Html49691.this.lastUrl != null && Html49691.this.lastUrl.equals(failingUrl)) {
    	        // Abort loading the page
                webView.loadUrl("about:blank");

    	        // Only show the dialog while the activity is in the foreground
    	        if (Html49691.this.resumed && !Html49691.this.isFinishing()) {
	                // Retry reloads lastUrl, which still holds the failed URL because
	                // onPageStarted never records about:blank.
	                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Html49691.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if (Html49691.this.lastUrl != null) {
                                webView.loadUrl(Html49691.this.lastUrl);
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
    	        }
    	    }
    	}

		@Override
		public void onPageFinished(WebView webView, String url) {
			pageLoading = false;
			if (refreshMenuItem != null) {
				android.support.v4.view.MenuItemCompat.collapseActionView(refreshMenuItem);
			}
			CookieSyncManager.getInstance().sync();
			// Clearing history on the blank page leaves no back entries from before the error
			// page.
			if (url.equals("about:blank")) {
				webView.clearHistory();
			}
		}
		
		@Override
		public void onPageStarted(WebView webView, String url, Bitmap favicon) {
			// about:blank is not recorded, so lastUrl keeps the URL that failed or the last real
			// page.
			if (!url.equals("about:blank")) {
    		    Html49691.this.lastUrl = url;
			}
			pageLoading = true;
			updateRefreshIcon();
		}

        @Override
        public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail detail) {
            // Once its renderer process is gone the WebView can no longer be used, so it is
            // destroyed and the field cleared. Returning true tells the system the app has dealt
            // with it, so the app process is not killed.
            if (Html49691.this.webView != null) {
                Html49691.this.webView.destroy();
                Html49691.this.webView = null;
            }
            return true;
        }

		@Override
		@TargetApi(Build.VERSION_CODES.N)
		public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
			// Both error callbacks turn the failing URL into a string and pass it to
			// handleLoadError.
			handleLoadError(webView, request.getUrl().toString());
		}

		@Override
		public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
			handleLoadError(webView, failingUrl);
		}

    	@Override
    	public void onLoadResource (WebView view, String url) {
    		
    	}
    	
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
            return super.shouldInterceptRequest(webView, url);
        }

		// Opens the URI with an intent built for the given scheme
		private boolean launchIntentForUri(Uri uri, String scheme) {
			// Records the URI before trying; any exception while building or starting the intent
			// shows a toast and returns false.
			lastHandledUrl = uri.toString();
			try {
				Intent intent = IntentUtils.createSchemeIntent(uri, scheme);
				startActivity(intent);
				return true;
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		private boolean launchIntentWithFallback(String action, Uri uri, int fallbackMessageId) {
			lastHandledUrl = uri.toString();
			try {
				Intent intent = new Intent(action, uri);
				startActivity(intent);
				return true;
			} catch (Exception e) {
				// A fallbackMessageId of 0 means a failure shows no toast.
				if (fallbackMessageId != 0) {
					Toast.makeText(getApplicationContext(), fallbackMessageId, Toast.LENGTH_SHORT).show();
				}
				return false;
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView webView, String urlString) {
			// A null or empty URL is recorded as handled, and the WebView does not load it.
			if (urlString == null || urlString.equals("")) {
				lastHandledUrl = urlString;
				return true;
			}
			return handleUrlOverride(webView, Uri.parse(urlString));
		}

		@Override
		@TargetApi(Build.VERSION_CODES.N)
		public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
			return handleUrlOverride(webView, request.getUrl());
		}

		/**
		 * Returns true when the URL has been handled here, so the WebView does not load it, and
		 * false to let the WebView load it. Checks run in this order: app URIs, tel, sms and smsto
		 * (only when openExternally is off), mailto, geo, market and vnd.youtube, then the
		 * external or in-WebView branch.
		 */
		private boolean handleUrlOverride(WebView webView, Uri uri) {
			String scheme = uri.getScheme();
			String urlString = uri.toString();

			if (UriUtils.isAppUri(uri)) {
				if (!IntentUtils.openAppUri(Html49691.this, uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
				}
				lastHandledUrl = uri.toString();
				return true;
			}

			if ("tel".equals(scheme)) {
				// The tel URI is turned into a dial URI and opened with ACTION_DIAL. The result is
				// true whether or not a dialer was found.
				launchIntentWithFallback(Intent.ACTION_DIAL,
						IntentFactory.tagUri(UriUtils.toDialUri(uri), 5432),
						R.string.dialer_not_available);
				return true;
			}
			// When openExternally is on, sms links fall through to the external branch instead.
			if (!openExternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				Uri smsUri = IntentFactory.tagUri(uri, 5432);
				launchIntentForUri(smsUri, scheme);
				return true;
			}
			if ("mailto".equals(scheme)) {
				launchIntentWithFallback(Intent.ACTION_VIEW,
						IntentFactory.tagUri(uri, 5418),
						R.string.no_email_clients_configured);
				return true;
			}
			if ("geo".equals(scheme)) {
				launchIntentWithFallback(Intent.ACTION_VIEW,
						IntentFactory.tagUri(uri, 5418),
						R.string.no_app_found_to_open_map_location);
				return true;
			}
			if ("market".equals(scheme)) {
				launchIntentWithFallback(Intent.ACTION_VIEW,
						IntentFactory.tagUri(uri, 5432),
						R.string.no_app_found_to_open_market_link);
				return true;
			}
			if ("vnd.youtube".equals(scheme)) {
				launchIntentWithFallback(Intent.ACTION_VIEW,
						IntentFactory.tagUri(uri, 5383),
						R.string.no_app_found_to_open_url);
				return true;
			}

			if (openExternally) {
				String intentString = null;
				Uri targetUri = null;
				try {
					// Web URIs still load in the WebView. Other URIs are converted by
					// IntentFactory.convertUri and opened in another app.
					if (UriUtils.isWebUri(uri)) {
						lastHandledUrl = urlString;
						return false;
					} else {
						targetUri = IntentFactory.convertUri(uri);
						intentString = targetUri.toString();
					}
					try {
						IntentUtils.openUrl(webView.getContext(), intentString);
					} catch (ActivityNotFoundException anfe) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
					lastHandledUrl = intentString;
					return true;
				} catch (Exception e) {
					// Converting or opening the URI failed; report it below
				}			

    		   	
    		   	// Reached only after an exception in the block above. If the conversion had
    		   	// already succeeded, targetUri is non-null and the converted URI is the one
    		   	// reported.
    		   	if (UriUtils.isWebUri(uri)) {
    		   		Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.toDisplayString(uri))), Toast.LENGTH_SHORT).show();
    			} else {
    				if (targetUri != null) {
        		   		Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(targetUri)), Toast.LENGTH_SHORT).show();
        		   		lastHandledUrl = intentString;
        		   		return true;
    				} else {
        		   		Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
    				}
    			}
    			
    			lastHandledUrl = urlString;
    			return true;
			} else {
				// Otherwise, let the WebView load the URL itself
				if ("file:///android_asset/webkit/".equals(urlString)) {
					// This exact asset URL always loads in the WebView.
					return false;
				} else if ("about:blank".equalsIgnoreCase(urlString)) {
					// Replay the last handled URL instead of showing the blank page
					Uri lastUri = Uri.parse(lastHandledUrl);
					boolean supported = false;
					if (lastUri != null) {
						String lastScheme = lastUri.getScheme();
						supported = "andromo".equals(lastScheme) || "tel".equals(lastScheme) || "mailto".equals(lastScheme)
								|| "geo".equals(lastScheme) || "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme)
								|| "sms".equals(lastScheme) || "smsto".equals(lastScheme);
					}
					if (supported) {
						handleUrlOverride(webView, lastUri);
					} else {
						webView.loadUrl(lastHandledUrl);
					}
					return true;
				} else {
					// Any other URL loads in the WebView and is recorded as the last one handled.
					lastHandledUrl = urlString;
					return false;
				}
			} 

		}

    }
  
   
}
