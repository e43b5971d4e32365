/*
 * Hosts a WebView that shows HTML pages and hands non-web links to other apps. onCreate configures
 * the WebView and attaches two clients: ArchiveChromeClient answers storage quota and geolocation
 * requests, and PageWebViewClient routes links, tracks page loads and replaces failed pages. It
 * then loads the page named in the launching intent if that page stays inside the asset folder,
 * and otherwise the default content URL. The clients share activity state: currentUrl is reused
 * for Retry and refresh, pageLoading and refreshMenuItem drive the refresh action view, resumed
 * gates the error dialog, and geoCallback with geoOrigin holds a location prompt until request
 * code 1 is answered. Lifecycle methods forward pause, resume, save and destroy to the WebView.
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
import android.widget.Toast;

import com.fennetro.OBDllEN.ads.AdConfig;

import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URISyntaxException;

public class Html49696 extends AndromoActivity {
    /**
     * Both permissions are always requested together under request code 1, and
     * onRequestPermissionsResult allows location only if every entry comes back granted.
     */
    private static String[] locationPermissions = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    /**
     * Shared by all instances and used only by isParentReachable.
     */
    private static AndromoActivity.AndromoHelper navHelper = new AndromoActivity.AndromoHelper();
    /**
     * URL of the latest page that started loading, other than about:blank; handleLoadError matches
     * failures against it, and both Retry and the refresh item reload it.
     */
    private String currentUrl;
    /**
     * Set false in the constructor, so handleUrl keeps sms links on the openSmsUri path and skips
     * its external-URL branch.
     */
    private boolean externalIntentsEnabled;
    /**
     * Together with geoOrigin, holds a location prompt that waits for the rationale dialog or the
     * permission result; onRequestPermissionsResult clears both after answering.
     */
    private GeolocationPermissions.Callback geoCallback;
    private String geoOrigin;
    /**
     * When false, every page request for location is refused at once, and onCreate leaves the
     * WebView's geolocation setting untouched.
     */
    private boolean geolocationEnabled;
    /**
     * True from onPageStarted to onPageFinished, so a menu built mid-load can still expand the
     * refresh item.
     */
    private boolean pageLoading;
    private int pendingRequestCode;
    /**
     * Null until the options menu is inflated, which is why each use checks it first.
     */
    MenuItem refreshMenuItem;
    /**
     * True between onResume and onPause; the load-error dialog only appears while it is set.
     */
    private boolean resumed;
    WebView webView;
    private boolean zoomEnabled;
    /**
     * -1 means not yet resolved, and onCreate then fills it from the theme.
     */
    int windowColor = -1;

    /**
     * Chrome client that answers storage-quota and geolocation requests coming from page scripts.
     */
    final class ArchiveChromeClient extends WebChromeClient {
        private ArchiveChromeClient() {
        }

        /**
         * The current and total quotas are ignored, so the new limit depends only on the estimate:
         * a 3 MB estimate yields a 6 MB quota.
         */
        @Override
        public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grant twice the estimated database size
            quotaUpdater.updateQuota(estimatedDatabaseSize * 2);
        }

        /**
         * Decides a location request in stages: refuse if the feature is off, allow if both OS
         * permissions are already held, otherwise park the callback and ask the user. When the OS
         * suggests a rationale, an explanatory dialog comes before the system prompt. The retain
         * flag is always false, so no answer is remembered for the origin.
         */
        @Override
        public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (!Html49696.this.geolocationEnabled) {
                callback.invoke(origin, false, false);
                return;
            }
            // Fine and coarse must both be granted; holding only one still leads to a request.
            if (ContextCompat.checkSelfPermission(Html49696.this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Html49696.this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                callback.invoke(origin, true, false);
                return;
            }
            // Saved before asking because the answer comes later, in the dialog listeners or
            // onRequestPermissionsResult, and those read these fields rather than the parameters.
            Html49696.this.geoCallback = callback;
            Html49696.this.geoOrigin = origin;
            // The OS suggests a rationale for either permission after an earlier denial; only then
            // does the user see the message first.
            if (ActivityCompat.shouldShowRequestPermissionRationale(Html49696.this, "android.permission.ACCESS_FINE_LOCATION") || ActivityCompat.shouldShowRequestPermissionRationale(Html49696.this, "android.permission.ACCESS_COARSE_LOCATION")) {
                String message = Html49696.this.getString(R.string.location_permission_request);
                DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        // OK asks the OS with request code 1, and Cancel denies the page.
                        switch (which) {
                            case DialogInterface.BUTTON_NEGATIVE:
                                Html49696.this.geoCallback.invoke(Html49696.this.geoOrigin, false, false);
                                return;
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Html49696.this, Html49696.locationPermissions, 1);
                                return;
                            default:
                                return;
                        }
                    }
                };
                // Dismissing the dialog by Back or by an outside touch runs the cancel listener,
                // which denies just like Cancel, so the page still gets an answer.
                new AlertDialog.Builder(Html49696.this).setMessage(message).setPositiveButton(android.R.string.ok, clickListener).setNegativeButton(android.R.string.cancel, clickListener).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public final void onCancel(DialogInterface dialogInterface) {
                        Html49696.this.geoCallback.invoke(Html49696.this.geoOrigin, false, false);
                    }
                }).create().show();
                return;
            }
            // When no rationale is needed, the system prompt is requested straight away with the
            // same code 1.
            ActivityCompat.requestPermissions(Html49696.this, Html49696.locationPermissions, 1);
        }
    }

    /**
     * Routes each link the page navigates to and tracks load start and finish. A failed main page
     * is replaced with a blank page and a retry dialog. lastUrl remembers the last link handled,
     * so a back step onto the blank page can repeat it.
     */
    final class PageWebViewClient extends WebViewClient {

        /**
         * Starts empty and is overwritten by most branches of handleUrl and by both intent
         * helpers, so it may hold tel, mailto or sms URIs as well as web URLs.
         */
        String lastUrl;

        private PageWebViewClient() {
            this.lastUrl = "";
        }

        // Replaces a failed main page with a blank one and offers a retry
        private void handleLoadError(final WebView view, String url) {
            // Only a failure of the page that currently owns currentUrl counts; errors for other
            // URLs, such as subresources reported by the per-request callback, leave the page as
            // it is.
            if (Html49696.this.currentUrl != null && Html49696.this.currentUrl.equals(url)) {
                // Blanking the page hides the WebView's own error page, and because onPageStarted
                // skips about:blank, currentUrl still names the failed page for Retry.
                view.loadUrl("about:blank");
                // The dialog is skipped while the activity is paused or finishing; the blank page
                // then stays, and the refresh item can still reload currentUrl.
                if (Html49696.this.resumed && !Html49696.this.isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Html49696.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialogInterface, int which) {
                            // Reads currentUrl at click time, so it reloads whichever page failed
                            // last.
                            if (Html49696.this.currentUrl != null) {
                                view.loadUrl(Html49696.this.currentUrl);
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        }

        /**
         * Opens an sms or smsto link through an intent built for that scheme and returns false
         * with a toast if starting it throws. lastUrl is set first so that a back step onto the
         * blank page can retry the link.
         */
        private boolean openSmsUri(Uri uri, String scheme) {
            this.lastUrl = uri.toString();
            try {
                Intent intent = IntentUtils.createSchemeIntent(uri, scheme);
                Html49696.this.startActivity(intent);
                return true;
            } catch (Exception e) {
                Toast.makeText(Html49696.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        /**
         * Returns false to let the WebView load the URI and true when the activity has handled it.
         * Checks run in this order: app URIs, tel, sms/smsto, mailto, geo, market, vnd.youtube,
         * the external-intents branch, the asset webkit URL, about:blank, then any other URL,
         * which the WebView loads. The scheme comparisons are case-sensitive, so a "TEL:" link
         * falls through to the end.
         */
        private boolean handleUrl(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String url = uri.toString();
            // A failure here only shows a toast with the URI's display form; the navigation is
            // still consumed.
            if (UriUtils.isAppUri(uri)) {
                if (!IntentUtils.openAppUri(Html49696.this, uri)) {
                    Toast.makeText(Html49696.this.getApplicationContext(), Html49696.this.getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                }
                this.lastUrl = uri.toString();
                return true;
            }
            if ("tel".equals(scheme)) {
                // The tel URI goes through UriUtils.toDialUri before ACTION_DIAL starts, and
                // ACTION_DIAL opens the dialer without placing a call.
                startIntent("android.intent.action.DIAL", IntentFactory.tagUri(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
                return true;
            }
            // With external intents off, sms links are always consumed, even when openSmsUri
            // fails.
            if (!Html49696.this.externalIntentsEnabled && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                openSmsUri(IntentFactory.tagUri(uri, 5432), scheme);
                return true;
            }
            if ("mailto".equals(scheme)) {
                startIntent("android.intent.action.VIEW", IntentFactory.tagUri(uri, 5418), R.string.no_email_clients_configured);
                return true;
            }
            if ("geo".equals(scheme)) {
                startIntent("android.intent.action.VIEW", IntentFactory.tagUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            }
            if ("market".equals(scheme)) {
                startIntent("android.intent.action.VIEW", IntentFactory.tagUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            }
            if ("vnd.youtube".equals(scheme)) {
                startIntent("android.intent.action.VIEW", IntentFactory.tagUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            }
            // In this branch web URIs still load in the WebView; any other URI is converted and
            // opened outside the app, and every outcome except a web URI consumes the navigation.
            if (Html49696.this.externalIntentsEnabled) {
                String externalUrl = null;
                Uri externalUri = null;
                try {
                    if (UriUtils.isWebUri(uri)) {
                        this.lastUrl = url;
                        return false;
                    }
                    externalUri = IntentFactory.convertUri(uri);
                    externalUrl = externalUri.toString();
                    try {
                        // A missing handler only shows a toast; lastUrl still records the
                        // converted URL below.
                        IntentUtils.openUrl(view.getContext(), externalUrl);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(Html49696.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    this.lastUrl = externalUrl;
                    return true;
                } catch (Exception e) {
                    // Falls through to the error message below
                }
                // Reached only if a step above threw; a non-null externalUri means conversion
                // worked but opening failed, so the converted form is what gets reported.
                if (UriUtils.isWebUri(uri)) {
                    Toast.makeText(Html49696.this.getApplicationContext(), Html49696.this.getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.toDisplayString(uri))), Toast.LENGTH_SHORT).show();
                } else if (externalUri != null) {
                    Toast.makeText(Html49696.this.getApplicationContext(), Html49696.this.getString(R.string.failed_to_open_url, UriUtils.toDisplayString(externalUri)), Toast.LENGTH_SHORT).show();
                    this.lastUrl = externalUrl;
                    return true;
                } else {
                    Toast.makeText(Html49696.this.getApplicationContext(), Html49696.this.getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                }
                this.lastUrl = url;
                return true;
            }
            // The asset webkit directory URL loads normally and does not update lastUrl.
            if ("file:///android_asset/webkit/".equals(url)) {
                return false;
            }
            if ("about:blank".equalsIgnoreCase(url)) {
                // Going back to the blank error page: handle or reload the last URL instead
                boolean isSpecialScheme = false;
                // For example, after a mailto link opens the mail app, lastUrl holds that mailto
                // URI, so returning to about:blank runs handleUrl on it again; for a web page,
                // lastUrl is reloaded in the WebView instead.
                Uri previousUri = Uri.parse(this.lastUrl);
                if (previousUri != null) {
                    String previousScheme = previousUri.getScheme();
                    if ("andromo".equals(previousScheme) || "tel".equals(previousScheme) || "mailto".equals(previousScheme)
                            || "geo".equals(previousScheme) || "market".equals(previousScheme) || "vnd.youtube".equals(previousScheme)
                            || "sms".equals(previousScheme) || "smsto".equals(previousScheme)) {
                        isSpecialScheme = true;
                    }
                }
                if (isSpecialScheme) {
                    handleUrl(view, previousUri);
                } else {
                    view.loadUrl(this.lastUrl);
                }
                return true;
            }
            // Any remaining URL, including file and http links, is remembered and loaded by the
            // WebView itself.
            this.lastUrl = url;
            return false;
        }

        /**
         * Starts an activity for the given action and URI. Any exception, not just a missing
         * handler, turns into a false result, with a toast unless errorResId is 0. The callers in
         * handleUrl ignore the result and consume the navigation anyway.
         */
        private boolean startIntent(String action, Uri uri, int errorResId) {
            this.lastUrl = uri.toString();
            try {
                Intent intent = new Intent(action, uri);
                Html49696.this.startActivity(intent);
                return true;
            } catch (Exception e) {
                if (errorResId != 0) {
                    Toast.makeText(Html49696.this.getApplicationContext(), errorResId, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }

        @Override
        public final void onLoadResource(WebView view, String url) {
        }

        /**
         * Ends the loading state, collapses the action view that onPageStarted expanded and syncs
         * cookies to storage.
         */
        @Override
        public final void onPageFinished(WebView view, String url) {
            Html49696.this.pageLoading = false;
            if (Html49696.this.refreshMenuItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(Html49696.this.refreshMenuItem);
            }
            CookieSyncManager.getInstance().sync();
            // Clearing history on the blank error page leaves canGoBack false, so Back in
            // onKeyDown leaves the activity instead of returning to the failed URL.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Skipping about:blank keeps the error page from replacing the URL that Retry and
            // refresh reload.
            if (!url.equals("about:blank")) {
                Html49696.this.currentUrl = url;
            }
            Html49696.this.pageLoading = true;
            Html49696.this.updateRefreshMenuItem();
        }

        /**
         * Legacy error callback; like the per-request form below, it defers to handleLoadError,
         * which filters by URL.
         */
        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            handleLoadError(view, failingUrl);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            handleLoadError(view, request.getUrl().toString());
        }

        /**
         * Returning true tells the WebView that the app has dealt with the dead renderer. webView
         * is null afterwards, and the null checks in the lifecycle methods and menu handlers then
         * keep them off the destroyed view.
         */
        @Override
        public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // Drop the WebView whose renderer died
            if (Html49696.this.webView != null) {
                Html49696.this.webView.destroy();
                Html49696.this.webView = null;
            }
            return true;
        }

        @Override
        public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrl(view, request.getUrl());
        }

        /**
         * Legacy overload: a null or empty URL is consumed after being recorded as lastUrl.
         */
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url == null || url.equals("")) {
                this.lastUrl = url;
                return true;
            }
            return handleUrl(view, Uri.parse(url));
        }
    }

    /**
     * Defaults: zoom on, geolocation and external intents off, no page loading and no pending
     * location prompt.
     */
    public Html49696() {
        this.currentUrl = null;
        this.pendingRequestCode = -1;
        this.externalIntentsEnabled = false;
        this.geolocationEnabled = false;
        this.geoCallback = null;
        this.geoOrigin = null;
        this.zoomEnabled = true;
        this.pageLoading = false;
        this.refreshMenuItem = null;
    }

    // Calls a WebView lifecycle method by name, ignoring failures
    private void invokeWebViewMethod(String methodName) {
        if (this.webView != null) {
            try {
                // getMethod finds public methods by name, so a method missing on the running
                // platform leads to no call and no error.
                WebView.class.getMethod(methodName).invoke(this.webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    // Checks that a file URL resolves to a location inside the page's asset folder
    private static boolean isInPageAssetFolder(String url) {
        String base = "/android_asset/Html49696";
        String path = Uri.parse(url).getPath();
        if (path == null) {
            return false;
        }
        try {
            // Backslashes are turned into slashes, then "." and ".." segments are resolved, so
            // "/android_asset/Html49696/../other" becomes "/android_asset/other" and is rejected;
            // Uri.getPath returns the decoded path, so escaped dots are normalized too.
            String normalized = new URI(null, null, path.replace('\\', '/'), null).normalize().getPath();
            // Comparing with base + "/" keeps a sibling such as
            // "/android_asset/Html49696x/page.html" from matching on its prefix alone.
            return normalized != null && (normalized.equals(base) || normalized.startsWith(base + "/"));
        } catch (URISyntaxException e) {
            return false;
        }
    }

    /**
     * Expands the refresh item's action view while a page loads, and onPageFinished collapses it.
     * Before the menu exists this does nothing, and onCreateOptionsMenu catches up using
     * pageLoading.
     */
    protected final void updateRefreshMenuItem() {
        if (this.refreshMenuItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(this.refreshMenuItem);
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Html49696_activity_title);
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
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Asks the shared helper whether the parent screen can be reached, passing the fixed key
        // "material".
        return navHelper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Both clients and all settings are attached before any load, so the first navigation already
     * passes through PageWebViewClient. CookieSyncManager.createInstance must run before the
     * getInstance calls in onPageFinished, onPause and onResume.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (this.windowColor == -1) {
            this.windowColor = ThemeResolver.getWindowColor(this);
        }
        setToolbarTitle(R.string.Html49696_activity_title);
        CookieSyncManager.createInstance(this);
        this.webView = findViewById(R.id.webView1);
        this.webView.setWebChromeClient(new ArchiveChromeClient());
        if (this.geolocationEnabled) {
            this.webView.getSettings().setGeolocationEnabled(true);
        }
        this.webView.setWebViewClient(new PageWebViewClient());
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setLightTouchEnabled(true);
        this.webView.getSettings().setDatabaseEnabled(true);
        // Web databases are stored in the app's own data directory, whose path is built from the
        // package name.
        this.webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        this.webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.setAcceptFileSchemeCookies(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets HTTPS pages load some insecure content, and third-party
            // cookies are accepted for this WebView.
            this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        // zoomEnabled drives four settings together; the on-screen zoom buttons stay hidden, so
        // zooming works by gesture only.
        this.webView.getSettings().setBuiltInZoomControls(this.zoomEnabled);
        this.webView.getSettings().setDisplayZoomControls(false);
        this.webView.getSettings().setSupportZoom(this.zoomEnabled);
        this.webView.getSettings().setLoadWithOverviewMode(this.zoomEnabled);
        this.webView.getSettings().setUseWideViewPort(this.zoomEnabled);
        // A download first goes to an app registered for its MIME type; if none exists, the URL is
        // passed to IntentUtils.openUrl.
        this.webView.setDownloadListener(new DownloadListener() {
            @Override
            public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setDataAndType(Uri.parse(url), mimeType);
                try {
                    Html49696.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    IntentUtils.openUrl(Html49696.this.webView.getContext(), url);
                }
            }
        });
        String page = "";
        Intent intent = getIntent();
        if (intent != null) {
            page = intent.getStringExtra("com.fennetro.OBDllEN.NAVIGATION_PAGE");
        }
        if (page == null || page.equals("")) {
            if (bundle != null) {
                this.webView.restoreState(bundle);
            } else {
                this.webView.loadUrl(getString(R.string.Html49696_webview_content));
            }
        } else {
            String pageUrl = "file:///android_asset/Html49696" + page;
            if (isInPageAssetFolder(pageUrl)) {
                this.webView.loadUrl(pageUrl);
            } else {
                this.webView.loadUrl(getString(R.string.Html49696_webview_content));
            }
        }
        // Loads the content ad here, and onDelayedAdLoad loads it again later.
        AdLoader.loadContentAd(this, findViewById(R.id.contentAdLayout), AdConfig.DEFAULT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        this.refreshMenuItem = menu.findItem(R.id.refresh);
        // The menu may be built after loading has begun, so the action view is expanded here to
        // catch up.
        if (this.pageLoading) {
            updateRefreshMenuItem();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadContentAd(this, findViewById(R.id.contentAdLayout), AdConfig.DEFAULT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.webView != null) {
            this.webView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back walks the WebView history first and leaves the activity only when there is none.
        if (keyCode != KeyEvent.KEYCODE_BACK || this.webView == null || !this.webView.canGoBack()) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        this.webView.goBack();
        return true;
    }

    /**
     * Refresh reloads currentUrl, which survives the blank error page; reload() would only reload
     * about:blank, so it is used only when no page has started yet.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != R.id.refresh) {
            return super.onOptionsItemSelected(menuItem);
        }
        if (this.webView != null) {
            if (this.currentUrl != null) {
                this.webView.loadUrl(this.currentUrl);
            } else {
                this.webView.reload();
            }
        }
        return true;
    }

    /**
     * Pauses the WebView, stops cookie sync and clears resumed, so a load error no longer opens a
     * dialog.
     */
    @Override
    public void onPause() {
        super.onPause();
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        this.resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 with a parked prompt is handled here; every other result goes to the
        // superclass.
        if (requestCode != 1 || this.geoCallback == null || this.geoOrigin == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        boolean granted = false;
        // An empty result counts as denied, and every entry must be granted.
        if (grantResults.length > 0) {
            granted = true;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
        }
        this.geoCallback.invoke(this.geoOrigin, granted, false);
        // Cleared once answered, so a later result cannot invoke the same callback again.
        this.geoCallback = null;
        this.geoOrigin = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        this.resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // The saved WebView state is what onCreate restores after recreation when no page extra is
        // given.
        super.onSaveInstanceState(bundle);
        if (this.webView != null) {
            this.webView.saveState(bundle);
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
        // The layout must contain webView1 and contentAdLayout, which onCreate looks up.
        setContentView(R.layout.webview_main);
    }
}
