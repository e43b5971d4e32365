/*
 * Shows bundled HTML pages and web content in a WebView inside a toolbar activity, and decides
 * where each link the page opens should go. onCreate sets up the WebView with PageWebViewClient
 * and PageChromeClient. It then loads an asset page named by the start intent, or restores saved
 * state, or loads the default content string. PageWebViewClient either hands each URL to another
 * app or lets the WebView load it. It tracks the last handled URL in lastUrl and the current page
 * in the activity's currentUrl, and drives the refresh item's loading indicator through
 * pageLoading. PageChromeClient answers geolocation prompts, keeping the callback and origin in
 * activity fields until onRequestPermissionsResult answers under request code 1.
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

public class Html49694 extends AndromoActivity {

	/**
	 * Static helper shared by every instance of this activity; here it is used only by
	 * isParentReachable.
	 */
	private static AndromoActivity.AndromoHelper parentChecker = new AndromoActivity.AndromoHelper();

	/**
	 * Both location permissions are requested together under request code 1, and
	 * onRequestPermissionsResult grants the page access only if every entry in the result is
	 * granted.
	 */
	private static String[] locationPermissions = new String[] {
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION
	};

    /**
     * Assigned in onCreate and set back to null by onRenderProcessGone after it is destroyed, so
     * later callers check it for null first.
     */
    WebView webView;

    int windowColor = -1;

    private boolean resumed;
    /**
     * Last URL passed to onPageStarted other than about:blank. Refresh reloads it, Retry reloads
     * it, and showNoConnectionDialog ignores errors for any other URL.
     */
    private String currentUrl;
    private int pendingState = -1;
    /**
     * When false, sms and smsto links go through openUriWithApp. When true, those links and other
     * non-web URIs fall into the branch that converts them and opens them outside the WebView.
     */
    private boolean useExternalHandlers = false;    // decides whether links to other apps are loaded externally
    /**
     * True from onPageStarted until onPageFinished. onCreateOptionsMenu reads it so that a load
     * started before the menu existed still shows the indicator.
     */
    private boolean pageLoading = false;
    MenuItem refreshMenuItem;

    private boolean geolocationEnabled = false;         // true to enable geolocation APIs in webview
    private boolean zoomSupported = true;               // true to allow the user zooming the website

    /**
     * Holds a pending geolocation prompt from PageChromeClient until the permission result
     * arrives. onRequestPermissionsResult clears both fields after answering.
     */
    private GeolocationPermissions.Callback geolocationCallback = null;
    private String geolocationOrigin = null;

    /**
     * Calls a public no-argument WebView method by name through reflection. If the method is
     * missing, cannot be accessed or throws, nothing happens, and nothing happens either when
     * webView is null. Used to forward "onPause" and "onResume".
     */
    private void invokeWebViewMethod(String name) {
        if (webView != null) {
            try {
                Method method = WebView.class.getMethod(name);
                method.invoke(webView);
            } catch (NoSuchMethodException e) {
                /* Do nothing */
            } catch (IllegalAccessException e) {
                /* Do nothing */
            } catch (InvocationTargetException e) {
                /* Do nothing */
            }
        }
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**
     * Expands the refresh item's action view to show loading. It does nothing until
     * onCreateOptionsMenu has set refreshMenuItem, which is why that method checks pageLoading
     * again.
     */
    protected final void showLoadingIndicator() {
        if (refreshMenuItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(refreshMenuItem);
        }
    }

    @Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Html49694_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "HTML Archive";
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.webview_main);
	}
	
    @Override
	public String[] getParentClassNamesArray() {
		// Candidate parent activity class names come from a string-array resource, not from code.
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity()	{	return false;	}

	@Override
	protected boolean isParentReachable(){
		// Delegates to the shared helper, passing this activity and the fixed key "material".
		return parentChecker.isParentReachable(this, "material");
	}

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
	public void onBackPressed() {
		super.onBackPressed();
	}

  @Override
  public void onCreate(Bundle savedInstanceState) {

			super.onCreate(savedInstanceState);
      // A value of -1 means not yet resolved, so the colour is looked up once per instance.
      if (windowColor == -1) {
          windowColor = ThemeResolver.getWindowColor(this);
      }
			setToolbarTitle(R.string.Html49694_activity_title);

			// The sync manager must exist before onResume, onPause and onPageFinished call
			// CookieSyncManager.getInstance.
			CookieSyncManager.createInstance(this);
            webView = findViewById(R.id.webView1);

            webView.setWebChromeClient(new PageChromeClient());
            if (geolocationEnabled) {
                webView.getSettings().setGeolocationEnabled(true);
            }

            webView.setWebViewClient(new PageWebViewClient());
            // JavaScript may run and may open windows without a user gesture; the page's
            // window.open calls reach the clients set above.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setLightTouchEnabled(true);

            webView.getSettings().setDatabaseEnabled(true);
            // Database storage path is built from the package name, e.g. a package "a.b" gives
            // "/data/data/a.b/databases/".
            webView.getSettings().setDatabasePath("/data/data/" + getPackageName() +"/databases/");
            webView.getSettings().setDomStorageEnabled(true);

            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);

            CookieManager.setAcceptFileSchemeCookies(true);
            // The mixed content mode and third-party cookie settings exist only from Lollipop, so
            // older devices skip both.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            }

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
                // method added to WebView only in API 8
                webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            }

            // zoomSupported switches pinch zoom, overview mode and wide viewport together. The
            // on-screen zoom buttons stay hidden in every case.
            webView.getSettings().setBuiltInZoomControls(zoomSupported);
            webView.getSettings().setDisplayZoomControls(false);
            webView.getSettings().setSupportZoom(zoomSupported);
            webView.getSettings().setLoadWithOverviewMode(zoomSupported);
            webView.getSettings().setUseWideViewPort(zoomSupported);

            // A download is handed to an ACTION_VIEW intent carrying both the URL and its MIME
            // type. If no activity accepts that pair, it falls back to IntentUtils.openUrl with
            // the URL alone.
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent,
                                            String contentDisposition, String mimetype, long contentLength) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setDataAndType(Uri.parse(url), mimetype);
                    try {
                        startActivity(i);
                    }
                    catch (ActivityNotFoundException e) {
                        IntentUtils.openUrl(webView.getContext(), url);
                    }
                }});

			// If a URL is indicated in the intent, open that
			String urlToOpen = "";
			Intent startIntent = getIntent();
			if (startIntent != null) {
				urlToOpen = startIntent.getStringExtra("com.fennetro.OBDllEN.NAVIGATION_PAGE");
			}

			// A non-empty intent path wins over saved state, so re-creating the activity with the
			// same intent reloads that page instead of restoring the WebView's history.
			if ((urlToOpen != null) && !urlToOpen.equals("")) {
				String indexPage = "file:///android_asset/Html49694" + urlToOpen;
				webView.loadUrl(indexPage);

            // otherwise, restore the saved state or show the default content
			} else if (savedInstanceState != null) {
                // if this activity is re-created, restore the previous saved state
                webView.restoreState(savedInstanceState);
            } else {
				webView.loadUrl(getString(R.string.Html49694_webview_content));
			}
			// Loads the content ad into contentAdLayout; onDelayedAdLoad repeats the same call
			// later.
			AdLoader.loadContentAd(
					this, findViewById(R.id.contentAdLayout), AdConfig.DEFAULT);

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
	    getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        // Kept so that showLoadingIndicator and onPageFinished can expand and collapse it.
        refreshMenuItem = menu.findItem(R.id.refresh);
        // indicate the page is loading (in case it started before the menu initialization)
        if (pageLoading) {
            showLoadingIndicator();
        }
	    return super.onCreateOptionsMenu(menu);
	}

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // Same ad request as in onCreate, made after the parent's delayed-load handling.
        AdLoader.loadContentAd(
                this,
                findViewById(R.id.contentAdLayout),
                AdConfig.DEFAULT);
    }

    @Override
	public void onDestroy() {
		// The null check is needed because onRenderProcessGone may already have destroyed the
		// WebView and cleared the field.
		super.onDestroy();
		if (webView != null) {
			webView.destroy();
		}
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView's history first. Only when there is no history, or no
        // WebView, does the key fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.refresh:
                if (webView != null) {
                    // Loading currentUrl again instead of calling reload means that after the
                    // error page replaced the content, refresh still fetches the failed page.
                    if (currentUrl != null) {
                        // reloading the current URL instead of reloading the page itself (within the existing history)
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
	public void onPause() {
		super.onPause();
		// Pauses the WebView and stops cookie syncing. Clearing resumed keeps
		// showNoConnectionDialog from opening a dialog while the activity is paused.
		invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
	}

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 with a stored prompt is handled here; any other result goes to the
        // parent.
        if ((requestCode != 1) || (geolocationCallback == null) || (geolocationOrigin == null)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        boolean granted = true;
        // An empty result array counts as denied, and one denial is enough, e.g. {GRANTED, DENIED}
        // gives false.
        if (grantResults.length > 0) {
            for (int g : grantResults) {
                if (g != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        else {
            granted = false;
        }

        // The third argument false asks the WebView not to remember the decision. Clearing the
        // fields stops a later result from answering the same prompt twice.
        geolocationCallback.invoke(geolocationOrigin, granted, false);
        geolocationCallback = null;
        geolocationOrigin = null;
    }

    @Override
	public void onResume() {
		super.onResume();
		invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        // Set after the WebView and cookie sync resume, so error dialogs may show again.
        resumed = true;
	}
	
    @Override
    public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      // Writes the WebView state into the same bundle that onCreate later passes to restoreState.
      if (webView!=null) webView.saveState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
    
    /*
     * Shared handling methods for the webviews
     */
    final class PageWebViewClient extends WebViewClient {

        /**
         * The last URL this client handed to another app or let the WebView load. The about:blank
         * branch of handleUrlLoad loads it again or hands it off again.
         */
        String lastUrl = "";

        /**
         * Records lastUrl before the attempt, so a failed start still updates it. It returns false
         * on any exception, and shows a toast only when errorMsgId is non-zero.
         */
        private boolean startActivityForUri(String action, Uri uri, int errorMsgId) {
            try {
                lastUrl = uri.toString();
                Intent intent = new Intent(action, uri);
                startActivity(intent);
            }
            catch (Exception e) {
                if (errorMsgId != 0) {
                    Toast toast = Toast.makeText(getApplicationContext(), errorMsgId,
                        Toast.LENGTH_SHORT);
                    toast.show();
                }
                return false;
            }
            return true;
        }

        /**
         * Like startActivityForUri, but builds the intent with IntentUtils.createSchemeIntent and
         * shows the same fixed toast on every failure.
         */
        private boolean openUriWithApp(Uri uri, String scheme) {
            try {
                lastUrl = uri.toString();
                Intent intent = IntentUtils.createSchemeIntent(uri, scheme);
                startActivity(intent);
            }
            catch (Exception e) {
                Toast toast = Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url,
                        Toast.LENGTH_SHORT);
                toast.show();
                return false;
            }
            return true;
        }

        /**
         * Returns true when the WebView must not load the URL itself, because it was handed off or
         * rejected. Returns false to let the WebView load it. Checks run in order: app URIs, then
         * fixed schemes, then the external-handler branch, then ordinary loading.
         */
        private boolean handleUrlLoad(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            final String url = uri.toString();
            // App URIs are handed to IntentUtils. On failure a toast shows the URI's display
            // string, and the URL is consumed either way.
            if (UriUtils.isAppUri(uri)) {
                if (!IntentUtils.openAppUri(Html49694.this, uri)) {
                    Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)),
                            Toast.LENGTH_SHORT);
                    toast.show();
                }
                lastUrl = uri.toString();
                return true;
            }
            else if ("tel".equals(scheme)) {
                // The tel URI is converted to a dial URI and tagged with a numeric value, and
                // ACTION_DIAL opens the dialer without placing the call.
                startActivityForUri(Intent.ACTION_DIAL, IntentFactory.tagUri(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
                return true;
            }
            else if (!useExternalHandlers && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                openUriWithApp(IntentFactory.tagUri(uri, 5432), scheme);
                return true;
            }
            else if ("mailto".equals(scheme)) {
                startActivityForUri(Intent.ACTION_VIEW, IntentFactory.tagUri(uri, 5418), R.string.no_email_clients_configured);
                return true;
            }
            else if ("geo".equals(scheme)) {
                startActivityForUri(Intent.ACTION_VIEW, IntentFactory.tagUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            }
            else if ("market".equals(scheme)) {
                startActivityForUri(Intent.ACTION_VIEW, IntentFactory.tagUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            }
            else if ("vnd.youtube".equals(scheme)) {
                startActivityForUri(Intent.ACTION_VIEW, IntentFactory.tagUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            }
            else if (useExternalHandlers) {
                Uri resolvedUri = null;
                String resolved = null;
                try {
                    if (UriUtils.isWebUri(uri)) {
                        lastUrl = url;
                        return false;
                    }

                    resolvedUri = IntentFactory.convertUri(uri);
                    resolved = resolvedUri.toString();
                    try {
                        IntentUtils.openUrl(view.getContext(), resolved);
                    } catch (ActivityNotFoundException e) {
                        Toast toast = Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url,
                                Toast.LENGTH_SHORT);
                        toast.show();
                    }
                    lastUrl = resolved;
                    return true;
                } catch (Exception e) {
                    // The toast text depends on how far the attempt got. If conversion succeeded,
                    // the resolved URI is shown and becomes lastUrl; otherwise the original URI is
                    // shown and recorded.
                    String text;
                    if (UriUtils.isWebUri(uri)) {
                        text = getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.toDisplayString(uri)));
                    }
                    else if (resolvedUri != null) {
                        text = getString(R.string.failed_to_open_url, UriUtils.toDisplayString(resolvedUri));
                        Toast toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT);
                        toast.show();
                        lastUrl = resolved;
                        return true;
                    }
                    else {
                        text = getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri));
                    }
                    Toast toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT);
                    toast.show();
                    lastUrl = url;
                    return true;
                }
            }
            else {
                // This asset URL is loaded by the WebView without updating lastUrl.
                if("file:///android_asset/webkit/".equals(url)) {
                    return false;
                } else if ("about:blank".equalsIgnoreCase(url)) {
                    // a blank page took the place of the last URL: handle that URL again
                    uri = Uri.parse(lastUrl);
                    // If lastUrl's scheme is one handled earlier in this method, e.g. "mailto:x",
                    // it goes back through handleUrlLoad to the matching app. Otherwise lastUrl is
                    // loaded in the WebView.
                    boolean linkHandledByApp = false;
                    if (uri != null) {
                        String linkScheme = uri.getScheme();
                         linkHandledByApp =
                                "andromo".equals(linkScheme) ||
                                "tel".equals(linkScheme) ||
                                "mailto".equals(linkScheme) ||
                                "geo".equals(linkScheme) ||
                                "market".equals(linkScheme) ||
                                "vnd.youtube".equals(linkScheme) ||
                                "sms".equals(linkScheme) ||
                                "smsto".equals(linkScheme);
                    }

                    if (linkHandledByApp) {
                        handleUrlLoad(view, uri);
                    }
                    else {
                        view.loadUrl(lastUrl);
                    }
                    return true;
                }

                // An ordinary URL is recorded and left for the WebView to load.
                lastUrl = url;
                return false;
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Ends the loading state, collapses the indicator if the menu exists, and syncs
            // cookies once per finished page.
            pageLoading = false;
            if (refreshMenuItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(refreshMenuItem);
            }
            CookieSyncManager.getInstance().sync();

            // showNoConnectionDialog loads about:blank. Clearing the history once it finishes
            // leaves onKeyDown nothing to go back to.
            if (url.equals("about:blank")) {
                // clear the history once the blank page has loaded
                view.clearHistory();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // keep the last real URL for the refresh button
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }
            // Loading begins for every URL, about:blank included, so the indicator shows even for
            // the blank page.
            pageLoading = true;
            showLoadingIndicator();
        }

        /**
         * failingUrl is compared with currentUrl, so errors for any other URL, such as a resource
         * the page loads, leave the page alone.
         */
        private void showNoConnectionDialog(final WebView view, String failingUrl) {
            // only show no Internet dialog for the currently loaded page
            if ((currentUrl == null) || !currentUrl.equals(failingUrl)) {
                return;
            }

            // empty the page
            view.loadUrl("about:blank");

            // The blank page is still loaded when no dialog can be shown; only the dialog is
            // skipped.
            if (!resumed || isFinishing()) {
                /* the activity is paused or destroyed, no dialog can be shown */
                return;
            }

            // if there is no Internet connection show a dialog with option to retry
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Html49694.this);
            builder.setTitle("No Internet connection");
            builder.setMessage("Please check your connection and try again.");
            // Retry reloads currentUrl, which still names the failed page because onPageStarted
            // never stores about:blank.
            builder.setPositiveButton("Retry",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (currentUrl != null) {
                                view.loadUrl(currentUrl);
                            }
                        }
                    });
            builder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            // create and show the error dialog
            builder.create().show();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Passes every request through unchanged.
            return super.shouldInterceptRequest(view, url);
        }

        @Override
		@TargetApi(Build.VERSION_CODES.N)
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			// Newer overload; the request's URL takes the same path through handleUrlLoad.
			return handleUrlLoad(view, request.getUrl());
		}

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A null or empty URL is consumed and stored as lastUrl, so the WebView loads nothing.
			if (url == null || url.equals("")) {
                lastUrl = url;
				return true;
			} else {
				Uri uri = Uri.parse(url);
				return handleUrlLoad(view, uri);
			}
        }

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
            // Older error callback; both overloads end in showNoConnectionDialog.
            showNoConnectionDialog(view, failingUrl);
		}

		@Override
		@TargetApi(Build.VERSION_CODES.N)
		public void onReceivedError(WebView view,
				WebResourceRequest request, WebResourceError error) {
            // Newer callback, also called for resources the page loads; the currentUrl check in
            // showNoConnectionDialog filters those out.
            showNoConnectionDialog(view, request.getUrl().toString());
		}

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // The WebView cannot be used after its renderer is gone, so it is destroyed and
            // cleared. Returning true tells the WebView the app handled the loss and should keep
            // running.
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            return true;
        }

	}

	final class PageChromeClient extends WebChromeClient {

        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier,
                                            long currentQuota, long estimatedSize,
                                            long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {

            // Grants twice the estimated size, e.g. an estimate of 5 MB gives a quota of 10 MB.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // With geolocation disabled, every prompt is denied at once and not remembered.
            if (!geolocationEnabled) {
                callback.invoke(origin,false,false);
                return;
            }

            // Both permissions already granted: allow at once, without storing the callback.
            if ((ContextCompat.checkSelfPermission(
                    Html49694.this,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(
                    Html49694.this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                callback.invoke(origin, true, false);
                return;
            }

            // save the callback for when the permission request is dismissed,
            // to make sure the location request doesn't stall
            geolocationCallback = callback;
            geolocationOrigin = origin;

            // When neither permission needs a rationale, it asks at once, and
            // onRequestPermissionsResult answers the stored callback under code 1.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    Html49694.this,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                && !ActivityCompat.shouldShowRequestPermissionRationale(
                    Html49694.this,
                    Manifest.permission.ACCESS_COARSE_LOCATION)) {
                ActivityCompat.requestPermissions(
                        Html49694.this,
                        locationPermissions,
                        1);
                return;
            }

            // otherwise, attempt to explain use of the permission
            String message = getString(R.string.location_permission_request);

            // OK asks for the permissions, and the result then arrives in
            // onRequestPermissionsResult. Cancel denies through the stored callback and origin.
            DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            ActivityCompat.requestPermissions(
                                    Html49694.this,
                                    locationPermissions,
                                    1);
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            geolocationCallback.invoke(geolocationOrigin, false, false);
                            break;
                    }
                }
            };
            // on cancel, fire the same callback as on denying the permission
            DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    geolocationCallback.invoke(geolocationOrigin, false, false);
                }
            };
            // Shows the rationale dialog; the OK and Cancel buttons share one listener, and
            // dismissing the dialog runs the cancel listener.
            new android.support.v7.app.AlertDialog.Builder(Html49694.this).setMessage(message).setPositiveButton(
                    android.R.string.ok,
                    dialogListener).setNegativeButton(
                    android.R.string.cancel,
                    dialogListener).setOnCancelListener(cancelListener).create().show();
        }
	}

}
