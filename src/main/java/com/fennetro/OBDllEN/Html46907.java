/*
 * Runs one screen built around a WebView that shows a bundled asset page, a page restored from
 * saved state or a start URL from resources, with a toolbar refresh action, content ads and
 * hand-off of special link schemes to other apps. onCreate configures the view and attaches
 * PageClient, which routes navigation, tracks loading and shows the connection error dialog, and
 * ChromeClient, which answers storage quota and geolocation prompts. The activity and PageClient
 * share lastUrl, loading, resumed and refreshItem: page start and finish flip loading and the menu
 * indicator, while refresh and the retry dialog reload lastUrl. A geolocation prompt parks its
 * callback in pendingLocationCallback and pendingLocationOrigin until onRequestPermissionsResult
 * answers it with request code 1.
 */
package com.fennetro.OBDllEN;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import java.lang.reflect.Method;

/**
 * Screen activity whose overrides feed the AndromoActivity base its analytics title and type,
 * layout, toolbar flag and parent-navigation rules.
 */
public class Html46907 extends AndromoActivity {
    /**
     * Requested together under request code 1, the same code onRequestPermissionsResult checks
     * before answering the pending geolocation callback.
     */
    private static String[] locationPermissions = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    /**
     * Shared by every instance because it is static; used here only to decide whether the parent
     * screen is reachable.
     */
    private static AndromoActivity.AndromoHelper andromoHelper = new AndromoActivity.AndromoHelper();
    /**
     * Starts at -1 as a "not yet resolved" marker, so onCreate fills it from the theme only once.
     */
    int windowColor = -1;
    WebView webView;
    /**
     * Null until onCreateOptionsMenu runs, so every use checks it first.
     */
    MenuItem refreshItem;
    /**
     * Last non-blank URL that began loading; refresh, the retry button and the error-page check
     * all rely on it.
     */
    private String lastUrl;
    private int requestCode = -1;

    /**
     * Chooses the branch in handleUrl: when false, sms links use a scheme intent and unknown
     * schemes fall to the default branch; when true, non-web URIs are converted and opened in
     * other apps.
     */
    private boolean externalIntentsEnabled = false;

    /**
     * True only between onResume and onPause, so the connection error dialog is skipped while the
     * screen is not in the foreground.
     */
    private boolean resumed;

    /**
     * Set in onPageStarted and cleared in onPageFinished, so a menu built mid-load can still show
     * the indicator.
     */
    private boolean loading = false;
    /**
     * Gates both the WebView geolocation setting and whether ChromeClient ever grants a location
     * prompt.
     */
    private boolean geolocationEnabled = false;

    /**
     * Drives built-in zoom, zoom support, overview mode and wide viewport together, so these four
     * settings always share one value.
     */
    private boolean zoomEnabled = true;

    /**
     * Pending geolocation reply, held while the system permission request is open; cleared once
     * answered.
     */
    private GeolocationPermissions.Callback pendingLocationCallback = null;
    private String pendingLocationOrigin = null;

    /**
     * Looks up a public no-argument WebView method by its exact name and calls it; a misspelled
     * name just does nothing, and nothing runs once webView has been nulled after a render-process
     * crash.
     */
    private void invokeWebViewMethod(String methodName) {
        // Calls a no-argument WebView method by reflection, ignoring any failure
        if (webView != null) {
            try {
                Method method = WebView.class.getMethod(methodName);
                method.invoke(webView);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                // ignore
            }
        }
    }

    /**
     * Display loading indicator
     */
    protected final void showLoadingIndicator() {
        // Expands the refresh item's action view; onPageFinished collapses it again when the page
        // completes.
        if (refreshItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        // Uses the same string resource as the toolbar title, so analytics and the visible title
        // always match.
        return getString(R.string.Html46907_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "HTML Archive";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Parent class names come from a shared resource array, not from code.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Reachability is decided by the shared helper using the "material" style key.
        return andromoHelper.isParentReachable(this, "material");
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

        // -1 means the colour has not been resolved yet.
        if (windowColor == -1) {
            // Resolved only while still at the -1 marker.
            windowColor = ThemeResolver.getWindowColor(this);
        }

        setToolbarTitle(R.string.Html46907_activity_title);

        // Must run before any CookieSyncManager.getInstance call in onPause, onResume and
        // onPageFinished, which otherwise throws IllegalStateException.
        CookieSyncManager.createInstance(this);

        webView = findViewById(R.id.webView1);

        webView.setWebChromeClient(new ChromeClient());

        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }

        // With this client set, every link the page follows passes through handleUrl before the
        // WebView loads it.
        webView.setWebViewClient(new PageClient());

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Path is built from the package name, e.g. package "com.example.app" gives
        // "/data/data/com.example.app/databases/".
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        CookieManager.setAcceptFileSchemeCookies(true);
        // Mixed content mode and third-party cookie settings exist only from API 21, hence the
        // version check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        // Plugin state is switched on only above API level 7.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        // Hides the on-screen zoom buttons while pinch zoom still follows zoomEnabled.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // Downloads are handed to another app as ACTION_VIEW with the URL and MIME type; if no app
        // claims that pair, the URL alone is opened through IntentUtils.openUrl.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    IntentUtils.openUrl(webView.getContext(), url);
                }
            }
        });

        Intent navigationIntent = getIntent();
        // Starts empty, and getStringExtra may return null, which is why the test below checks for
        // both.
        String page = "";
        if (navigationIntent != null) {
            page = navigationIntent.getStringExtra("com.fennetro.OBDllEN.NAVIGATION_PAGE");
        }

        // Precedence is navigation extra, then saved state, then the resource start URL, so an
        // extra wins even when the activity is recreated with saved state.
        if (page != null && !page.equals("")) {
            String pageUrl = "file:///android_asset/Html46907" + page;
            webView.loadUrl(pageUrl);
        } else {
            if (savedInstanceState != null) {
                webView.restoreState(savedInstanceState);
            } else {
                webView.loadUrl(getString(R.string.Html46907_webview_content));
            }
        }
        AdLoader.loadContentAd(this, findViewById(R.id.contentAdLayout), AdConfig.DEFAULT);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.webview_options_menu, menu);
        // Captured here because the menu can be built after a page has already started loading.
        refreshItem = menu.findItem(R.id.refresh);
        // Replays the indicator for a load that began before the menu existed.
        if (loading) {
            showLoadingIndicator();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // Loads the same content ad again when the base class signals a delayed ad load.
        AdLoader.loadContentAd(this, findViewById(R.id.contentAdLayout), AdConfig.DEFAULT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where onRenderProcessGone already destroyed and cleared
        // the view.
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // If it wasn't the Back key or there's no web page history, bubble up to the default
        // system behavior (probably exit the activity)
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.refresh) {
            if (webView != null) {
                // Reloads lastUrl rather than the current page, so after an error has swapped in
                // about:blank the refresh retries the failed page; reload() is used only when no
                // page has started yet.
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
    public void onPause() {
        super.onPause();
        // Pauses the WebView by reflection, matching the onResume call below.
        invokeWebViewMethod("onPause");
        // Stops cookie syncing while paused; onResume restarts it.
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only answers when code 1 is matched and a prompt is pending; every other result goes to
        // the base class.
        if (requestCode == 1 && pendingLocationCallback != null && pendingLocationOrigin != null) {
            boolean grantsGranted = false;
            // An empty result array counts as denied, and every entry must be granted, e.g.
            // [GRANTED, DENIED] gives false.
            if (grantResults.length > 0) {
                grantsGranted = true;
                for (int grant : grantResults) {
                    if (grant != PackageManager.PERMISSION_GRANTED) {
                        grantsGranted = false;
                        break;
                    }
                }
            }
            // The third argument false asks the WebView not to remember this decision, so a later
            // prompt asks again.
            pendingLocationCallback.invoke(pendingLocationOrigin, grantsGranted, false);
            // Cleared so a later result cannot answer the same callback twice.
            pendingLocationCallback = null;
            pendingLocationOrigin = null;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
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
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            // Pairs with restoreState in onCreate, which is used when no navigation extra is
            // present.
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
     * Routes every navigation through handleUrl and keeps the loading flag, the refresh indicator
     * and the error dialog in step with the page lifecycle.
     */
    final class PageClient extends WebViewClient {

        /**
         * Last URL that handleUrl accepted or handed to another app; used to recover when the page
         * asks to load about:blank.
         */
        String lastNavigatedUrl = "";

        /**
         * Records the target first, so it is kept even if launching fails; any exception is
         * caught, the toast is shown only when errorMessageId is non-zero, and the result tells
         * whether an activity started.
         */
        private boolean launchIntent(String action, Uri target, int errorMessageId) {
            lastNavigatedUrl = target.toString();
            try {
                Intent intent = new Intent(action, target);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                if (errorMessageId != 0) {
                    Context context = getApplicationContext();
                    Toast toast = Toast.makeText(context, errorMessageId, Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
            return false;
        }

        /**
         * Same pattern as launchIntent, but the intent is built from the URI and its scheme, and
         * failure always shows the generic "no app" message.
         */
        private boolean launchIntentForUri(Uri target, String scheme) {
            lastNavigatedUrl = target.toString();
            try {
                Intent intent = IntentUtils.createSchemeIntent(target, scheme);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                Context context = getApplicationContext();
                Toast toast = Toast.makeText(context, R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT);
                toast.show();
            }
            return false;
        }

        /**
         * Returns true when the WebView must not load the URI itself. Checks run in order: app
         * URIs, then fixed schemes (tel, sms, mailto, geo, market, vnd.youtube), then the
         * externalIntentsEnabled branch, then the default, which records ordinary URLs and returns
         * false.
         */
        private boolean handleUrl(final WebView view, final Uri target) {
            String scheme = target.getScheme();
            String url = target.toString();

            boolean launchIntent = false;

            // App URIs are always consumed, even when opening them fails, so the WebView never
            // tries to load them.
            if (UriUtils.isAppUri(target)) {
                if (!IntentUtils.openAppUri(Html46907.this, target)) {
                    Context context = getApplicationContext();
                    String message = getString(R.string.failed_to_open_url, UriUtils.toDisplayString(target));
                    Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                    toast.show();
                }
                lastNavigatedUrl = target.toString();
                return true;
            }

            if ("tel".equals(scheme)) {
                launchIntent = true;
                // The URI is converted to a dial form and sent with the DIAL action, so the dialer
                // opens with the number instead of placing the call.
                Uri fixedUri = IntentFactory.tagUri(UriUtils.toDialUri(target), 5432);
                launchIntent("android.intent.action.DIAL", fixedUri, R.string.dialer_not_available);
            } else if (!externalIntentsEnabled && ("smsto".equals(scheme) || "sms".equals(scheme))) {
                launchIntent = true;
                Uri smsUri = IntentFactory.tagUri(target, 5432);
                launchIntentForUri(smsUri, scheme);
            } else if ("mailto".equals(scheme)) {
                launchIntent = true;
                Uri mailToUri = IntentFactory.tagUri(target, 5418);
                launchIntent("android.intent.action.VIEW", mailToUri, R.string.no_email_clients_configured);
            } else if ("geo".equals(scheme)) {
                launchIntent = true;
                Uri geoUri = IntentFactory.tagUri(target, 5418);
                launchIntent("android.intent.action.VIEW", geoUri, R.string.no_app_found_to_open_map_location);
            } else if ("market".equals(scheme)) {
                launchIntent = true;
                Uri fixedUri = IntentFactory.tagUri(target, 5432);
                launchIntent("android.intent.action.VIEW", fixedUri, R.string.no_app_found_to_open_market_link);
            } else if ("vnd.youtube".equals(scheme)) {
                launchIntent = true;
                Uri fixedUri = IntentFactory.tagUri(target, 5383);
                launchIntent("android.intent.action.VIEW", fixedUri, R.string.no_app_found_to_open_url);
            } else if (externalIntentsEnabled) {
                Uri fixedUri = null;
                String fixedUrl = null;
                try {

                    if (UriUtils.isWebUri(target)) {
                        // Must use webView to download/display web pages
                        lastNavigatedUrl = url;
                        return false;
                    }

                    // Open external URI in another app
                    fixedUri = IntentFactory.convertUri(target);
                    fixedUrl = fixedUri.toString();
                    // Only a missing app is caught here; the navigation is still consumed and
                    // recorded as the converted URL.
                    try {
                        IntentUtils.openUrl(view.getContext(), fixedUrl);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url,
                                Toast.LENGTH_SHORT).show();
                    }
                    lastNavigatedUrl = fixedUrl;
                    return true;

                } catch (Exception e) {

                    // Report the URI that could not be opened
                    if (UriUtils.isWebUri(target)) {
                        Context context = getApplicationContext();
                        String message = getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.toDisplayString(target)));
                        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                        toast.show();
                    } else if (fixedUri != null) {
                        Context context = getApplicationContext();
                        String message = getString(R.string.failed_to_open_url, UriUtils.toDisplayString(fixedUri));
                        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                        toast.show();
                        lastNavigatedUrl = fixedUrl;
                        return true;
                    } else {
                        Context context = getApplicationContext();
                        String message = getString(R.string.failed_to_open_url, UriUtils.toDisplayString(target));
                        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                        toast.show();
                    }
                    lastNavigatedUrl = url;
                    return true;
                }
            } else {
                // This asset URL is loaded as-is without touching lastNavigatedUrl.
                if ("file:///android_asset/webkit/".equals(url)) {
                    // Neither rely current URL nor last navigated URL
                    // Return false to let the WebView load it
                    return false;

                } else if ("about:blank".equalsIgnoreCase(url)) {
                    // Do not save current URL, restore last navigated URL
                    // Check if external application URI, if yes fire associated intent
                    Uri thisUri = Uri.parse(lastNavigatedUrl);
                    if (thisUri != null) {
                        String externalScheme = thisUri.getScheme();
                        if ("andromo".equals(externalScheme) || "tel".equals(externalScheme) ||
                                "mailto".equals(externalScheme) || "geo".equals(externalScheme) ||
                                "market".equals(externalScheme) || "vnd.youtube".equals(externalScheme) ||
                                "sms".equals(externalScheme) || "smsto".equals(externalScheme)) {
                            launchIntent = true;
                        }
                    }

                    // Re-enters handleUrl with the stored URI, so the same scheme rules above
                    // apply to the retry.
                    if (launchIntent) {
                        handleUrl(view, thisUri);
                    } else {
                        view.loadUrl(lastNavigatedUrl);
                    }
                    return true;
                } else {
                    // Ordinary URLs are recorded and, since launchIntent stays false, handed back
                    // to the WebView to load.
                    lastNavigatedUrl = url;
                }
            }

            return launchIntent;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            // Ignore all resources
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            // Always reset loading status
            loading = false;

            // Hide activity indicator
            if (refreshItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
            }

            // Flushes cookies to storage after each finished page.
            CookieSyncManager.getInstance().sync();

            // Clear history when a blank page was loaded
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is skipped so lastUrl keeps pointing at the real page, which the retry
            // and refresh actions depend on.
            if (!url.equals("about:blank")) {
                lastUrl = url;
            }

            // Mark page as loading
            loading = true;

            showLoadingIndicator();
        }

        /**
         * Shows "No Internet connection" dialog and cleans up webView.
         */
        private void showConnectionErrorDialog(final WebView view, String failingUrl) {
            // Only the main page matching lastUrl triggers the dialog; failures of other resources
            // reported to the newer callback are ignored.
            if (lastUrl != null && lastUrl.equals(failingUrl)) {

                // Clear current page from webView
                view.loadUrl("about:blank");
                // No dialog while paused or finishing, since the user could not see or answer it.
                if (!resumed || isFinishing()) {
                    return;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(Html46907.this);
                builder.setTitle("No Internet connection");
                builder.setMessage("Please check your connection and try again.");
                builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Retries the page that failed, kept in lastUrl.
                        if (lastUrl != null) {
                            view.loadUrl(lastUrl);
                        }
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Older error callback; receives the failing URL directly.
            showConnectionErrorDialog(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Newer error callback; the request URL is compared against lastUrl in the same way.
            showConnectionErrorDialog(view, request.getUrl().toString());
        }

        /**
         * Destroys and nulls the view, which is why the other WebView uses in this activity check
         * for null; returning true tells the system the crash was handled so the app process is
         * not killed.
         */
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {

            // System killed WebView rendering process; release the WebView.
            if (webView != null) {
                webView.destroy();
                webView = null;
            }

            // Return true to prevent app from crashing
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Defers to the default, so every request loads normally.
            return super.shouldInterceptRequest(view, url);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Newer overload; passes the request URI straight to handleUrl.
            return handleUrl(view, request.getUrl());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is consumed without loading anything.
            if (url == null || url.equals("")) {
                lastNavigatedUrl = url;
                return true;
            }

            Uri thisUri = Uri.parse(url);
            return handleUrl(view, thisUri);
        }
    }

    /**
     * Grants storage quota growth and answers geolocation prompts against the runtime location
     * permissions.
     */
    final class ChromeClient extends WebChromeClient {
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
                                            long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated size, e.g. an estimate of 5 MB yields a 10 MB quota.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (geolocationEnabled) {
                // Both location permissions must already be granted to answer the prompt at once.
                if (ContextCompat.checkSelfPermission(Html46907.this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(Html46907.this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                    callback.invoke(origin, true, false);
                } else {
                    // Stored for onRequestPermissionsResult, which answers and clears them.
                    pendingLocationCallback = callback;
                    pendingLocationOrigin = origin;

                    // With no rationale needed, permissions are requested right away; otherwise an
                    // explanation dialog comes first.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(Html46907.this, "android.permission.ACCESS_FINE_LOCATION")
                            && !ActivityCompat.shouldShowRequestPermissionRationale(Html46907.this, "android.permission.ACCESS_COARSE_LOCATION")) {
                        // Request permissions right away
                        ActivityCompat.requestPermissions(Html46907.this, locationPermissions, 1);
                    } else {
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // OK requests the permissions; Cancel denies the prompt
                                // immediately.
                                switch (which) {
                                    case AlertDialog.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Html46907.this, locationPermissions, 1);
                                        break;
                                    case AlertDialog.BUTTON_NEGATIVE:
                                        pendingLocationCallback.invoke(pendingLocationOrigin, false, false);
                                        break;
                                }
                            }
                        };
                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Dismissing the dialog without a button also denies the prompt.
                                Html46907.this.pendingLocationCallback.invoke(Html46907.this.pendingLocationOrigin, false, false);
                            }
                        };
                        new AlertDialog.Builder(Html46907.this)
                                .setMessage(Html46907.this.getString(R.string.location_permission_request))
                                .setPositiveButton(android.R.string.ok, listener)
                                .setNegativeButton(android.R.string.cancel, listener)
                                .setOnCancelListener(cancelListener)
                                .create()
                                .show();
                    }
                }

            } else {
                // Prompts are always denied while geolocation is disabled.
                callback.invoke(origin, false, false);
            }
        }
    }

}
