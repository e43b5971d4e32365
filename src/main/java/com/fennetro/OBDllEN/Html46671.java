/*
 * Shows a bundled HTML page, or an asset page named by an intent extra, in a WebView, and sends
 * links with non-web schemes, downloads and location prompts to other apps or to the system.
 * onCreate configures the WebView and attaches PageChromeClient and PageWebViewClient. Those
 * clients write activity fields (currentUrl, loading, geoCallback, geoOrigin, webView) that the
 * menu, back key, lifecycle and permission callbacks then read. A location prompt is parked in
 * geoCallback and geoOrigin while a permission request with code 1 runs, and
 * onRequestPermissionsResult answers it. onPause and onResume forward to the WebView and toggle
 * cookie syncing and the resumed flag, which decides whether load errors may show a dialog.
 */
package com.fennetro.OBDllEN;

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
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fennetro.OBDllEN.ads.AdConfig;

import java.lang.reflect.InvocationTargetException;

public class Html46671 extends AndromoActivity {
    private static AndromoActivity.AndromoHelper helper = new AndromoActivity.AndromoHelper();
    /**
     * Both permissions are requested together under request code 1, and onRequestPermissionsResult
     * allows location only when every entry comes back granted.
     */
    private static String[] locationPermissions = {
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
    };
    /**
     * -1 marks the colour as not yet resolved; onCreate replaces it with the theme's window
     * colour.
     */
    int customColor = -1;
    /**
     * Stays null until onCreateOptionsMenu runs, so every use checks for null first.
     */
    MenuItem refreshItem;
    /**
     * Last URL passed to onPageStarted other than about:blank. Refresh and Retry reload it, and
     * showErrorDialog reacts only to failures of exactly this URL.
     */
    private String currentUrl;
    private int pendingIndex = -1;
    /**
     * Chooses the branch in handleUrlScheme. When false, sms links go through launchIntentForUrl
     * and unknown URIs take the lastUrl branch. When true, non-web URIs are converted and opened
     * outside the WebView.
     */
    private boolean useCustomHandler = false;
    // Flag to control state of refresh button
    private boolean loading = false;
    // Geolocation
    private boolean geolocationEnabled = false;
    /**
     * Pending location prompt, held only while a permission request or rationale dialog is open;
     * onRequestPermissionsResult answers it and resets both fields to null.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;
    // Flag to know whether activity is resumed or not, used to suppress error dialog when not resumed
    private boolean resumed;
    // Zoom
    private boolean zoomEnabled = true;
    /**
     * onRenderProcessGone can set this to null, which is why the lifecycle, menu and key handlers
     * all check it.
     */
    WebView webView;

    /**
     * Looks up a public no-argument WebView method by name and calls it reflectively. If the
     * lookup or the call fails, nothing happens, and nothing happens when the WebView is gone.
     */
    private void invokeWebViewMethod(String methodName) {
        if (webView != null) {
            try {
                java.lang.reflect.Method m = WebView.class.getMethod(methodName);
                m.invoke(webView);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
            }
        }
    }

    /**
     * An expanded refresh item is the "loading" state, and onPageFinished collapses it again. If
     * the menu does not exist yet, onCreateOptionsMenu applies the state later from the loading
     * flag.
     */
    protected final void showStopIcon() {
        if (refreshItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
        }
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return helper.isParentReachable(this, "material");
    }

    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Html46671_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "HTML Archive";
    }

    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Resolved only while still at the -1 sentinel.
        if (customColor == -1) {
            customColor = ThemeResolver.getWindowColor(this);
        }

        setToolbarTitle(R.string.Html46671_activity_title);

        // Start the background service sharing the cookies
        CookieSyncManager.createInstance(this);

        // Get WebView object
        webView = findViewById(R.id.webView1);

        // Prepare chrome client used for database quota and geolocation prompts
        final PageChromeClient chromeClient = new PageChromeClient();
        webView.setWebChromeClient(chromeClient);

        // geolocationEnabled starts false, so this is skipped unless the field is changed, and the
        // chrome client then denies every location prompt.
        if (geolocationEnabled) {
            // Prepare WebView to use geolocation API
            webView.getSettings().setGeolocationEnabled(true);
        }
        // Prepare WebView
        webView.setWebViewClient(new PageWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // The database path is built from the package name, e.g. package "a.b" gives
        // "/data/data/a.b/databases/".
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);

        // Mixed-content mode and third-party cookie settings exist only from Lollipop on, so older
        // devices skip them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        // Enable plugins if supported by SDK version
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // Enable more zoom features if requested
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // Hand downloads over to an external app
        webView.setDownloadListener(new DownloadListener() {
            // Asks another app to view the file by URL and MIME type. If no activity matches, it
            // falls back to IntentUtils.openUrl with the bare URL.
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    IntentUtils.openUrl(webView.getContext(), url);
                }
            }
        });

        // Load HTML file
        String localNavigationPage = "";
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra can return null when the extra is absent, which the next check
            // handles.
            localNavigationPage = intent.getStringExtra("com.fennetro.OBDllEN.NAVIGATION_PAGE");
        }
        if (localNavigationPage != null && !localNavigationPage.equals("")) {
            String urlString = "file:///android_asset/Html46671" + localNavigationPage;
            webView.loadUrl(urlString);
        } else if (savedInstanceState != null) {
            // Restore content of WebView if saved during onSaveInstanceState
            webView.restoreState(savedInstanceState);
        } else {
            // Load from local resources
            webView.loadUrl(getString(R.string.Html46671_webview_content));

        }
        // The content ad is placed in the layout's contentAdLayout container; onDelayedAdLoad
        // repeats this same call.
        final LinearLayout layout = findViewById(R.id.contentAdLayout);
        AdLoader.loadContentAd(this, layout, AdConfig.DEFAULT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        // The menu can be created after a page load has started, so the loading flag reapplies the
        // stop state here.
        refreshItem = menu.findItem(R.id.refresh);
        if (loading) {
            showStopIcon();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        final LinearLayout layout = findViewById(R.id.contentAdLayout);
        AdLoader.loadContentAd(this, layout, AdConfig.DEFAULT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's own history. Only when there is no earlier page
        // does the activity handle the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == R.id.refresh) {
            if (webView != null) {
                // After a load error the WebView shows about:blank, and reload() would just reload
                // that blank page. currentUrl never holds about:blank, so loading it retries the
                // page that failed.
                if (currentUrl != null) {
                    webView.loadUrl(currentUrl);
                } else {
                    webView.reload();
                }
            }
            // The event counts as consumed even when the WebView has already been destroyed.
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        // While false, showErrorDialog still blanks the page but shows no dialog.
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 matches the requests made by the chrome client. Other codes, or a result with no
        // pending prompt, go to the superclass.
        if (((requestCode == 1) && (geoCallback != null) && (geoOrigin != null))) {
            boolean allow = false;
            // An empty result array, as from an interrupted request, means deny. Otherwise one
            // refusal is enough to deny, e.g. [GRANTED, DENIED] gives false.
            if (grantResults.length > 0) {
                allow = true;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        allow = false;
                        break;
                    }
                }
            }
            // retain is false, so the WebView asks again on the next prompt. The fields are
            // cleared so a later result cannot answer a stale prompt.
            geoCallback.invoke(geoOrigin, allow, false);
            geoCallback = null;
            geoOrigin = null;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        invokeWebViewMethod("onResume");
        // Undoes onPause: resumes the WebView, restarts cookie syncing and allows error dialogs
        // again.
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Safety: check that webView is not null
        if (webView != null) {
            // Save content of WebView to be restored if needed upon open
            webView.saveState(outState);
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
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    /**
     * Answers storage-quota and location prompts from pages; location depends on
     * geolocationEnabled and the runtime permissions.
     */
    final class PageChromeClient extends WebChromeClient {
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the size the page estimated it needs, e.g. an estimate of 5 MB gives a
            // 10 MB quota.
            quotaUpdater.updateQuota(estimatedSize * 2);  //2x the quota requested
        }

        // Geolocation support for API
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // When location is off, the prompt is denied at once and not remembered.
            if (!geolocationEnabled) {
                callback.invoke(origin, false, false);
                return;
            }
            // Android 6 requires explicit permissions
            if ((android.support.v4.content.ContextCompat.checkSelfPermission(Html46671.this,
                    android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) &&
                    (android.support.v4.content.ContextCompat.checkSelfPermission(Html46671.this,
                            android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                // Permissions previously granted
                callback.invoke(origin, true, false);
            } else {
                // Remember current callback and origin
                geoCallback = callback;
                geoOrigin = origin;
                // Ask for permissions
                if (ActivityCompat.shouldShowRequestPermissionRationale(Html46671.this,
                        android.Manifest.permission.ACCESS_FINE_LOCATION) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(Html46671.this,
                                android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    // Explain why the permission is needed before asking again
                    final String message = getString(R.string.location_permission_request);
                    final DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    // Attempt to show permissions popup again
                                    ActivityCompat.requestPermissions(Html46671.this, locationPermissions, 1);
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    geoCallback.invoke(geoOrigin, false, false);
                                    break;
                                default:
                                    break;
                            }
                        }
                    };
                    final DialogInterface.OnCancelListener dialogCancelListener = new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Dismissing the dialog without a button counts as a refusal, the same
                            // as Cancel.
                            geoCallback.invoke(geoOrigin, false, false);
                        }
                    };
                    final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Html46671.this)
                            .setMessage(message)
                            .setPositiveButton(android.R.string.ok, onClickListener)
                            .setNegativeButton(android.R.string.cancel, onClickListener)
                            .setOnCancelListener(dialogCancelListener);
                    builder.create().show();
                } else {
                    // Permission not yet granted and we have no previous answer, so we should ask for permissions
                    ActivityCompat.requestPermissions(Html46671.this, locationPermissions, 1);
                }
            }
        }
    }

    /**
     * Decides which navigations the WebView loads itself and which go to other apps. It also
     * tracks load state for the refresh item and turns failed main-page loads into a blank page
     * plus a retry dialog.
     */
    final class PageWebViewClient extends WebViewClient {
        /**
         * Last URL this client handled or launched. When the WebView is sent to about:blank, the
         * default branch of handleUrlScheme replays it.
         */
        String lastUrl = "";

        private void showErrorDialog(final WebView view, String url) {
            // Failures of subresources or other URLs are ignored. For the current page, the
            // WebView's error page is replaced with about:blank, and onPageFinished then clears
            // history so Back cannot land on it.
            if ((currentUrl != null) && currentUrl.equals(url)) {
                view.loadUrl("about:blank");
                // Skipped while the activity is paused or finishing, so no dialog is attached to a
                // window that is not in front.
                if (resumed && !(isFinishing())) {
                    android.support.v7.app.AlertDialog.Builder confirmBuilder = new android.support.v7.app.AlertDialog.Builder(Html46671.this);
                    confirmBuilder.setTitle("No Internet connection");
                    confirmBuilder.setMessage("Please check your connection and try again.");
                    confirmBuilder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if (currentUrl != null) {
                                // Retry loads currentUrl, which onPageStarted never overwrote with
                                // about:blank.
                                view.loadUrl(currentUrl);
                            }
                        }
                    });
                    confirmBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    });
                    confirmBuilder.create().show();
                }
            }
        }

        /**
         * Records the URI first so an about:blank replay can retry it. Any failure while building
         * or starting the intent shows a toast and returns false.
         */
        private boolean launchIntentForUrl(Uri uri, String scheme) {
            lastUrl = uri.toString();
            try {
                Intent intent = IntentUtils.createSchemeIntent(uri, scheme);
                startActivity(intent);
                return true;
            } catch (Exception ignored) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        /**
         * Returning true means the WebView must not load the URI itself; false lets it load. App
         * URIs are tested first, then tel, sms/smsto (only without the custom handler), mailto,
         * geo, market and vnd.youtube. Anything left goes to the custom handler or the default
         * branch.
         */
        private boolean handleUrlScheme(WebView view, Uri uri) {
            final String scheme = uri.getScheme();
            final String stringUri = uri.toString();
            if (UriUtils.isAppUri(uri)) {
                if (!IntentUtils.openAppUri(Html46671.this, uri)) {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                }
                lastUrl = uri.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call.
                startActionIntent(Intent.ACTION_DIAL, IntentFactory.tagUri(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
                return true;
            } else if (!useCustomHandler && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                launchIntentForUrl(IntentFactory.tagUri(uri, 5432), scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                startActionIntent(Intent.ACTION_VIEW, IntentFactory.tagUri(uri, 5418), R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                startActionIntent(Intent.ACTION_VIEW, IntentFactory.tagUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                startActionIntent(Intent.ACTION_VIEW, IntentFactory.tagUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                startActionIntent(Intent.ACTION_VIEW, IntentFactory.tagUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            } else if (useCustomHandler) {
                Uri intentUri = null;
                String intentUriString = null;
                try {
                    // Even with the custom handler, http-style URIs stay in the WebView and are
                    // recorded for replay.
                    if (UriUtils.isWebUri(uri)) {
                        lastUrl = stringUri;
                        return false;
                    }
                    // Any other URI is converted and opened externally. A missing app only shows a
                    // toast, and the navigation is still consumed.
                    intentUri = IntentFactory.convertUri(uri);
                    intentUriString = intentUri.toString();
                    try {
                        IntentUtils.openUrl(view.getContext(), intentUriString);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = intentUriString;
                    return true;
                } catch (Exception ignored) {
                    if (UriUtils.isWebUri(uri)) {
                        Toast.makeText(getApplicationContext(),
                                getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.toDisplayString(uri))),
                                Toast.LENGTH_SHORT).show();
                    } else if (intentUri != null) {
                        Toast.makeText(getApplicationContext(),
                                getString(R.string.failed_to_open_url, UriUtils.toDisplayString(intentUri)),
                                Toast.LENGTH_SHORT).show();
                        lastUrl = intentUriString;
                        return true;
                    } else {
                        Toast.makeText(getApplicationContext(),
                                getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)),
                                Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = stringUri;
                    return true;
                }
            } else {
                // This asset URL loads as is and does not replace lastUrl.
                if ("file:///android_asset/webkit/".equals(stringUri)) {
                    return false;
                } else if ("about:blank".equalsIgnoreCase(stringUri)) {
                    Uri previousUri = Uri.parse(lastUrl);
                    boolean customScheme = false;
                    if (previousUri != null) {
                        String previousScheme = previousUri.getScheme();
                        customScheme = ("andromo".equals(previousScheme) || "tel".equals(previousScheme) || "mailto".equals(previousScheme) ||
                                "geo".equals(previousScheme) || "market".equals(previousScheme) || "vnd.youtube".equals(previousScheme) ||
                                "sms".equals(previousScheme) || "smsto".equals(previousScheme));
                    }
                    if (customScheme) {
                        handleUrlScheme(view, previousUri);
                    } else {
                        view.loadUrl(lastUrl);
                    }
                    return true;
                } else {
                    // An ordinary link is recorded and left to the WebView.
                    lastUrl = stringUri;
                    return false;
                }
            }
        }

        /**
         * Records the URI before launching so an about:blank replay can retry it. An
         * errorMessageId of 0 makes a failure silent; otherwise the message is shown as a toast.
         */
        private boolean startActionIntent(String action, Uri uri, int errorMessageId) {
            lastUrl = uri.toString();
            try {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
                return true;
            } catch (Exception ignored) {
                if (errorMessageId != 0) {
                    Toast.makeText(getApplicationContext(), errorMessageId, Toast.LENGTH_SHORT).show();
                }
            }
            return false;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Clears the loading state, collapses the refresh item and flushes cookies to storage
            // once the page is done.
            loading = false;
            if (refreshItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
            }
            CookieSyncManager.getInstance().sync();
            // Handle about:blank clean up, which can be the results of onReceivedError
            if (url.equals("about:blank")) {
                // about:blank appears here after showErrorDialog. Clearing history stops Back from
                // returning to the failed page or the blank one.
                view.clearHistory();
            }
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The error URL is "about:blank", we don't want to override the
            // currentUrl property to a erroneous value.
            if (!url.equals("about:blank")) {
                // about:blank is the error placeholder, so it must not become the page that
                // Refresh or Retry loads.
                currentUrl = url;
            }
            // The flag is set before the icon so a menu created later still shows the loading
            // state.
            loading = true;
            showStopIcon();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Both error callbacks pass the failing URL to showErrorDialog, which filters by
            // currentUrl.
            showErrorDialog(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            showErrorDialog(view, request.getUrl().toString());
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // After a renderer crash this WebView cannot be used again, so it is destroyed and
            // dropped. Returning true tells the system the app handled the crash, so the process
            // is not killed.
            if (webView != null) {
                // The renderer is gone; this WebView can no longer be used
                webView.destroy();
                webView = null;
            }
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri uri = request.getUrl();
            // The request-based callback reads the target URL from the request and applies the
            // same scheme routing.
            return handleUrlScheme(view, uri);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is recorded as is and blocked, so nothing is loaded.
            if ((url == null) || url.equals("")) {
                lastUrl = url;
                return true;
            }

            Uri uri = Uri.parse(url);
            return handleUrlScheme(view, uri);
        }


    }

}
