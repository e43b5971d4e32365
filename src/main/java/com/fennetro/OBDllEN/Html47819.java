/*
 * Shows a bundled HTML page or a restored page in a WebView, with JavaScript, DOM storage, cookies
 * and zoom switched on in onCreate. Each navigation request goes to the inner PageClient, whose
 * handleUrl either lets the WebView load the address or hands it to another app through an Intent,
 * and records the address in lastUri. The activity and PageClient share currentUrl, loading and
 * resumed: the page start and finish callbacks set them, and the refresh menu and the retry dialog
 * read them. ChromeClient grants or asks for location permission, holding the WebView's callback
 * in geoCallback and geoOrigin until onRequestPermissionsResult answers request code 1.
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
import android.support.v4.view.MenuItemCompat;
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
import java.lang.reflect.Method;

public class Html47819 extends AndromoActivity {
    /**
     * Set in onCreate and set back to null by onRenderProcessGone, so methods that can run later
     * check it for null first.
     */
    WebView webView;
    /**
     * Null until onCreateOptionsMenu runs. Its action view is expanded while a page loads and
     * collapsed when the page finishes.
     */
    MenuItem refreshItem;
    /**
     * Both permissions are always requested together under request code 1, which
     * onRequestPermissionsResult matches.
     */
    private static String[] locationPermissions = {
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION",
    };
    /**
     * Last URL whose load started, other than about:blank. Refresh and the retry dialog reload it,
     * and showRetryDialog compares errors against it.
     */
    private String currentUrl;
    /**
     * True between onResume and onPause. The retry dialog is shown only while this is true.
     */
    private boolean resumed;
    private static AndromoHelper parentChecker = new AndromoHelper();
    /**
     * A value of -1 means the colour has not been resolved yet.
     */
    int windowColor = -1;
    private int pendingIndex = -1;
    /**
     * While false, sms and smsto links are opened by an Intent and the external-browser branch of
     * handleUrl is skipped.
     */
    private boolean useExternalBrowser = false;
    /**
     * True from onPageStarted to onPageFinished. It lets onCreateOptionsMenu show the loading
     * state when the menu is built in the middle of a load.
     */
    private boolean loading = false;
    /**
     * When false, onCreate leaves WebView geolocation off and ChromeClient denies every origin
     * without asking.
     */
    private boolean geolocationEnabled = false;
    /**
     * Drives zoom support, overview mode and wide viewport together. The on-screen zoom buttons
     * stay hidden either way.
     */
    private boolean enableZoom = true;

    /**
     * Looks up a public no-argument WebView method by name and calls it by reflection. If the
     * method is missing or inaccessible, or if it throws, the exception is swallowed and the
     * caller goes on.
     */
    private void invokeWebViewMethod(String methodName) {
        if (this.webView != null) {
            try {
                Method m = WebView.class.getMethod(methodName);
                m.invoke(this.webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }

    }

    /**
     * Shows the loading state by expanding the refresh item's action view. It does nothing before
     * the menu exists.
     */
    protected final void updateRefreshIcon() {
        if (this.refreshItem != null) {
            MenuItemCompat.expandActionView(this.refreshItem);
        }

    }

    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Html47819_activity_title);
    }

    protected String getActivityTypeForAnalytics() {
        return "HTML Archive";
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    public String[] getParentClassNamesArray() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected boolean isParentReachable() {
        return parentChecker.isParentReachable(this, "material");
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The colour is resolved only once; a value other than -1 is kept.
        if (this.windowColor == -1) {
            this.windowColor = ThemeResolver.getWindowColor(this);
        }

        this.setToolbarTitle(R.string.Html47819_activity_title);
        // The sync manager must exist before getInstance is called in onPause, onResume and
        // onPageFinished.
        CookieSyncManager.createInstance(this);
        this.webView = this.findViewById(R.id.webView1);
        this.webView.setWebChromeClient(new Html47819.ChromeClient());
        if (this.geolocationEnabled) {
            this.webView.getSettings().setGeolocationEnabled(true);
        }

        this.webView.setWebViewClient(new Html47819.PageClient());
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setLightTouchEnabled(true);

        this.webView.getSettings().setDatabaseEnabled(true);
        // The database path is built from the package name, under the app's own data directory.
        this.webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
        this.webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.setAcceptFileSchemeCookies(true);
        // Compatibility mixed-content mode and third-party cookies are only available from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        this.webView.getSettings().setBuiltInZoomControls(this.enableZoom);
        this.webView.getSettings().setDisplayZoomControls(false);

        this.webView.getSettings().setSupportZoom(this.enableZoom);
        this.webView.getSettings().setLoadWithOverviewMode(this.enableZoom);
        this.webView.getSettings().setUseWideViewPort(this.enableZoom);
        // A download opens a VIEW intent carrying the URL and the MIME type. If no activity
        // handles that intent, the URL is opened through IntentUtils instead.
        this.webView.setDownloadListener(new DownloadListener() {
            public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setDataAndType(Uri.parse(url), mimeType);
                try {
                    Html47819.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    IntentUtils.openUrl(Html47819.this.webView.getContext(), url);
                }

            }
        });
        // Page choice: a non-empty NAVIGATION_PAGE extra selects a bundled asset. Without one,
        // saved WebView state is restored, and if there is no saved state the default content
        // string is loaded.
        Intent receivedIntent = this.getIntent();
        String page = "";
        if (receivedIntent != null) {
            page = receivedIntent.getStringExtra("com.fennetro.OBDllEN.NAVIGATION_PAGE");
        }

        if (page == null || page.equals("")) {
            if (savedInstanceState != null) {
                this.webView.restoreState(savedInstanceState);
            } else {
                this.webView.loadUrl(this.getString(R.string.Html47819_webview_content));
            }
        } else {
            String baseUrl = "file:///android_asset/";

            baseUrl += "Html47819";
            baseUrl += page;
            // An extra such as "/../x.html" yields a ".." segment, so the default content is
            // loaded instead of the asset.
            if (hasNoParentSegments(Uri.parse(baseUrl))) {
                this.webView.loadUrl(baseUrl);
            } else {
                this.webView.loadUrl(this.getString(R.string.Html47819_webview_content));
            }
        }

        // The same content ad load is repeated in onDelayedAdLoad.
        AdLoader.loadContentAd(this, this.findViewById(R.id.contentAdLayout), AdConfig.DEFAULT);
    }

    /**
     * Returns false at the first path segment equal to "..", and true when there is none.
     * getPathSegments returns decoded segments, so an encoded "%2E%2E" is caught too.
     */
    private static boolean hasNoParentSegments(Uri uri) {
        for (String segment : uri.getPathSegments()) {
            if ("..".equals(segment)) {
                return false;
            }
        }
        return true;
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        // If a page is already loading when the menu is built, the loading state is shown at once.
        this.refreshItem = menu.findItem(R.id.refresh);
        if (this.loading) {
            this.updateRefreshIcon();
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
            // The null check matters because onRenderProcessGone may already have destroyed the
            // WebView and cleared the field.
            this.webView.destroy();
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes back in web history first, and leaves the activity only when there is none.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.webView != null && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.refresh) {
            return super.onOptionsItemSelected(item);
        }
        // Refresh loads currentUrl instead of calling reload(). After an error the view shows
        // about:blank, which currentUrl never records, so this reloads the page that failed.
        // reload() is used only when no page has started yet.
        if (this.webView != null) {
            if (this.currentUrl != null) {
                this.webView.loadUrl(this.currentUrl);
            } else {
                this.webView.reload();
            }
        }

        return true;
    }

    public void onPause() {
        super.onPause();
        // Pauses the WebView through the reflective helper. onResume later resumes it the same
        // way.
        this.invokeWebViewMethod("onPause");

        // Cookie syncing stops while paused and restarts in onResume.
        CookieSyncManager.getInstance().stopSync();
        this.resumed = false;
    }

    /**
     * A pending location request, held between the prompt and the permission result. Both fields
     * are cleared once the origin has been answered.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 with a pending callback is handled here. Any other result goes to
        // the superclass.
        if (requestCode == 1 && this.geoCallback != null && this.geoOrigin != null) {
            boolean allPermissionsGranted = true;
            // An empty result array counts as a denial, and one denial among the two permissions
            // denies the origin.
            if (grantResults.length > 0) {
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        allPermissionsGranted = false;
                        break;
                    }
                }
            } else {
                allPermissionsGranted = false;
            }

            // The third argument is false, so the WebView does not keep the decision and asks
            // again on the origin's next request.
            this.geoCallback.invoke(this.geoOrigin, allPermissionsGranted, false);
            this.geoCallback = null;
            this.geoOrigin = null;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    public void onResume() {
        super.onResume();
        this.invokeWebViewMethod("onResume");

        CookieSyncManager.getInstance().startSync();
        this.resumed = true;
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.webView != null) {
            // Saves the WebView's history so that onCreate can restore it when no page extra is
            // given.
            this.webView.saveState(outState);
        }

    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    protected void setContentView() {
        this.setContentView(R.layout.webview_main);
    }

    final class ChromeClient extends WebChromeClient {
        /**
         * Grants twice the estimated size. For example, an estimate of 5 MB becomes a quota of 10
         * MB.
         */
        public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
            quotaUpdater.updateQuota(estimatedDatabaseSize * 2L);
        }

        /**
         * If both permissions are already granted, the origin is allowed at once. Otherwise the
         * callback is held, and either a rationale dialog is shown or the permissions are
         * requested directly. The answer then arrives in onRequestPermissionsResult.
         */
        public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (geolocationEnabled) {
                if (ContextCompat.checkSelfPermission(Html47819.this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(Html47819.this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                    callback.invoke(origin, true, false);
                    return;
                }

                // Stored before asking, so the dialog listeners and onRequestPermissionsResult can
                // answer later.
                Html47819.this.geoCallback = callback;
                Html47819.this.geoOrigin = origin;
                if (ActivityCompat.shouldShowRequestPermissionRationale(Html47819.this, "android.permission.ACCESS_FINE_LOCATION") || ActivityCompat.shouldShowRequestPermissionRationale(Html47819.this, "android.permission.ACCESS_COARSE_LOCATION")) {
                    String message = Html47819.this.getString(R.string.location_permission_request);
                    DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface dialog, int which) {
                            // Both dialog buttons share this listener: the positive button asks
                            // for the permissions, the negative button denies the origin.
                            switch (which) {
                                case DialogInterface.BUTTON_NEGATIVE:
                                    Html47819.this.geoCallback.invoke(Html47819.this.geoOrigin, false, false);
                                    break;
                                case DialogInterface.BUTTON_POSITIVE:
                                    ActivityCompat.requestPermissions(Html47819.this, Html47819.locationPermissions, 1);
                            }

                        }
                    };
                    // Dismissing the dialog without pressing a button denies the origin.
                    DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                        public final void onCancel(DialogInterface dialog) {
                            Html47819.this.geoCallback.invoke(Html47819.this.geoOrigin, false, false);
                        }
                    };
                    (new AlertDialog.Builder(Html47819.this)).setMessage(message).setPositiveButton(android.R.string.ok, okListener).setNegativeButton(android.R.string.cancel, okListener).setOnCancelListener(cancelListener).create().show();
                } else {
                    ActivityCompat.requestPermissions(Html47819.this, Html47819.locationPermissions, 1);
                }

            } else {
                callback.invoke(origin, false, false);
            }
        }
    }

    final class PageClient extends WebViewClient {
        /**
         * The last address handled or handed off, starting as "". A later about:blank request
         * sends the user back to it.
         */
        String lastUri;

        private PageClient() {
            this.lastUri = "";
        }

        /**
         * Acts only on errors for the page in currentUrl, so failures of other resources are
         * ignored. The view is blanked, and the dialog appears only while the activity is resumed
         * and not finishing.
         */
        private void showRetryDialog(final WebView view, final String failingUrl) {
            if (Html47819.this.currentUrl != null && Html47819.this.currentUrl.equals(failingUrl)) {
                view.loadUrl("about:blank");
                if (Html47819.this.resumed && !Html47819.this.isFinishing()) {
                    AlertDialog.Builder ad = new AlertDialog.Builder(Html47819.this);
                    ad.setTitle("No Internet connection");
                    ad.setMessage("Please check your connection and try again.");
                    ad.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface dialog, int which) {
                            if (Html47819.this.currentUrl != null) {
                                // currentUrl still holds the failing URL, because onPageStarted
                                // ignores the about:blank that replaced it.
                                view.loadUrl(Html47819.this.currentUrl);
                            }

                        }
                    });
                    ad.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    ad.create().show();
                }
            }
        }

        /**
         * Records the address before launching, so even a failed attempt is remembered. Any
         * exception shows a toast and returns false.
         */
        private boolean launchIntent(Uri uri, String scheme) {
            this.lastUri = uri.toString();

            try {
                Intent intent = IntentUtils.createSchemeIntent(uri, scheme);
                Html47819.this.startActivity(intent);
                return true;
            } catch (Exception e) {
                Toast.makeText(Html47819.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        /**
         * Returns true when it has dealt with the address itself and false to let the WebView load
         * it. Checks run in this order: app URIs, tel, sms and smsto, mailto, geo, market,
         * vnd.youtube, the external-browser branch, the webkit asset, about:blank, and then the
         * default.
         */
        private boolean handleUrl(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String uriString = uri.toString();
            if (UriUtils.isAppUri(uri)) {
                if (!IntentUtils.openAppUri(Html47819.this, uri)) {
                    Toast.makeText(Html47819.this.getApplicationContext(), Html47819.this.getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                }

                // Recorded even when opening failed, so a later about:blank request retries it.
                this.lastUri = uri.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                // The number is turned into a dial URI, which opens the dialer without placing a
                // call.
                this.launchAction("android.intent.action.DIAL", IntentFactory.tagUri(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
                return true;
            } else if (!Html47819.this.useExternalBrowser && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                this.launchIntent(IntentFactory.tagUri(uri, 5432), scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                this.launchAction("android.intent.action.VIEW", IntentFactory.tagUri(uri, 5418), R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                this.launchAction("android.intent.action.VIEW", IntentFactory.tagUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                this.launchAction("android.intent.action.VIEW", IntentFactory.tagUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                this.launchAction("android.intent.action.VIEW", IntentFactory.tagUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            } else if (Html47819.this.useExternalBrowser) {
                boolean retrying = false;
                String fallbackUrl = null;
                Uri fallbackUri = null;

                try {
                    // Returning false lets the WebView load the web address itself.
                    if (UriUtils.isWebUri(uri)) {
                        this.lastUri = uriString;
                        return false;
                    }

                    fallbackUri = IntentFactory.convertUri(uri);
                    fallbackUrl = fallbackUri.toString();
                    retrying = true;
                } catch (Exception e) {
                }

                // retrying is true only when the conversion succeeded and gave a fallback URL.
                if (retrying) {
                    // Hand the address over to an external browser
                    try {
                        try {
                            IntentUtils.openUrl(view.getContext(), fallbackUrl);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(Html47819.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                        }

                        // Returns true even when no browser was found, because the toast has
                        // already told the user.
                        this.lastUri = fallbackUrl;
                        return true;
                    } catch (Exception e) {
                    }
                }

                // Opening failed: report the address that could not be opened
                if (UriUtils.isWebUri(uri)) {
                    Toast.makeText(Html47819.this.getApplicationContext(), Html47819.this.getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.toDisplayString(uri))), Toast.LENGTH_SHORT).show();
                } else if (fallbackUri != null) {
                    Toast.makeText(Html47819.this.getApplicationContext(), Html47819.this.getString(R.string.failed_to_open_url, UriUtils.toDisplayString(fallbackUri)), Toast.LENGTH_SHORT).show();
                    this.lastUri = fallbackUrl;
                    return true;
                } else {
                    Toast.makeText(Html47819.this.getApplicationContext(), Html47819.this.getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                }

                this.lastUri = uriString;
                return true;
            } else if ("file:///android_asset/webkit/".equals(uriString)) {
                return false;
            } else if ("about:blank".equalsIgnoreCase(uriString)) {
                Uri lastUri = Uri.parse(this.lastUri);
                boolean lastUriHandled = false;
                if (lastUri != null) {
                    String lastUriScheme = lastUri.getScheme();
                    lastUriHandled = "andromo".equals(lastUriScheme) || "tel".equals(lastUriScheme) || "mailto".equals(lastUriScheme) || "geo".equals(lastUriScheme) || "market".equals(lastUriScheme) || "vnd.youtube".equals(lastUriScheme) || "sms".equals(lastUriScheme) || "smsto".equals(lastUriScheme);
                }

                if (lastUriHandled) {
                    this.handleUrl(view, lastUri);
                } else {
                    view.loadUrl(this.lastUri);
                }

                return true;
            } else {
                // Any other address is recorded and then loaded by the WebView.
                this.lastUri = uriString;
                return false;
            }
        }

        /**
         * A resource id of 0 suppresses the failure toast, and false is still returned.
         */
        private boolean launchAction(String action, Uri uri, int failedUriResId) {
            this.lastUri = uri.toString();

            try {
                Intent intent = new Intent(action, uri);
                Html47819.this.startActivity(intent);
                return true;
            } catch (Exception e) {
                if (failedUriResId != 0) {
                    Toast.makeText(Html47819.this.getApplicationContext(), failedUriResId, Toast.LENGTH_SHORT).show();
                }

                return false;
            }
        }

        public final void onLoadResource(WebView view, String url) {
        }

        public final void onPageFinished(WebView view, String url) {
            // Clears the loading state and writes cookies to storage once the page is done.
            Html47819.this.loading = false;
            if (Html47819.this.refreshItem != null) {
                MenuItemCompat.collapseActionView(Html47819.this.refreshItem);
            }

            CookieSyncManager.getInstance().sync();

            // Clearing history after a blank page makes canGoBack false, so the back key leaves
            // the activity and does not return to the blanked page.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }

        }

        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is skipped so that currentUrl keeps the page that failed, for retry and
            // refresh.
            if (!url.equals("about:blank")) {
                Html47819.this.currentUrl = url;
            }

            Html47819.this.loading = true;
            Html47819.this.updateRefreshIcon();
        }

        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Both error callbacks pass the failing URL to showRetryDialog.
            this.showRetryDialog(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            this.showRetryDialog(view, request.getUrl().toString());
        }

        /**
         * Destroys the WebView and clears the field, which the later null checks rely on.
         * Returning true tells the system the app has handled the lost renderer.
         */
        public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            if (Html47819.this.webView != null) {
                Html47819.this.webView.destroy();
                Html47819.this.webView = null;
            }

            return true;
        }

        public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @TargetApi(Build.VERSION_CODES.N)
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The newer callback passes an already parsed Uri straight to handleUrl.
            return this.handleUrl(view, request.getUrl());
        }

        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is recorded, and its load is cancelled by returning true.
            if (url != null && !url.equals("")) {
                Uri uri = Uri.parse(url);
                return this.handleUrl(view, uri);
            } else {
                this.lastUri = url;
                return true;
            }
        }
    }
}
