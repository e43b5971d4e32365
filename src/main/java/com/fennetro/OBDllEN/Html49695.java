/*
 * Hosts a WebView screen that loads bundled or resource-named HTML. Link clicks either load inside
 * the WebView or go out to other apps, chosen by URI scheme, and page geolocation prompts are
 * checked against Android runtime permissions. onCreate configures the WebView and attaches
 * WebClient, which handles navigation, errors and load state, and PageChromeClient, which handles
 * storage quota and geolocation. Page callbacks write the shared fields currentUrl, pageLoading
 * and resumed, and the refresh menu, error dialog and loading indicator read them. A geolocation
 * prompt that cannot be answered at once parks its callback in pendingGeoCallback and
 * pendingGeoOrigin until onRequestPermissionsResult answers and clears it.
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

public class Html49695 extends AndromoActivity {
    /**
     * Both are requested together under request code 1, and onRequestPermissionsResult judges the
     * whole result array at once.
     */
    private static String[] locationPermissions = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    /**
     * Shared by every instance of the activity; in this class only isParentReachable uses it.
     */
    private static AndromoActivity.AndromoHelper activityHelper = new AndromoActivity.AndromoHelper();
    WebView webView;
    /**
     * Set in onCreateOptionsMenu and null before that, so every use checks it first.
     */
    MenuItem refreshItem;
    /**
     * -1 means the colour has not been resolved yet; onCreate resolves it only then.
     */
    int windowColor = -1;
    /**
     * URL of the last page started other than about:blank. Refresh and Retry reload it, and
     * showConnectionErrorDialog acts only when the failed URL equals it.
     */
    private String currentUrl;
    /**
     * True between onResume and onPause. The connection error dialog is built only while this
     * holds.
     */
    private boolean resumed;
    private int pendingRequestCode = -1;
    /**
     * Nothing in this class sets it, so handleUrl takes the sms branch and skips the
     * external-handling branch.
     */
    private boolean externalUrlHandling = false;
    /**
     * Set in onPageStarted and cleared in onPageFinished. onCreateOptionsMenu reads it so that a
     * menu created mid-load still shows the loading indicator.
     */
    private boolean pageLoading = false;
    /**
     * Nothing in this class sets it to true, so onCreate never enables WebView geolocation and
     * every prompt takes the deny branch.
     */
    private boolean geolocationEnabled = false;
    
    /**
     * One flag drives the built-in zoom, zoom support, overview mode and wide viewport settings
     * together in onCreate.
     */
    private boolean zoomEnabled = true;
    /**
     * Set together with pendingGeoOrigin when a prompt must wait for the permission result.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;
    
    // Calls a no-argument WebView method by name, ignoring failures where it is unavailable.
    private void callWebViewMethod(String name) {
        if (webView != null) {
            try {
                // The method is looked up by reflection, so the call is skipped without error
                // where WebView lacks a public method of that name.
                Method method = WebView.class.getMethod(name);
                method.invoke(webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }
    
    /**
     * Decides which URLs stay in the WebView and which go to other apps, and reports load start,
     * finish and failure to the activity.
     */
    final class WebClient extends WebViewClient {
        
        /**
         * The most recent URL that was handled or loaded. The about:blank branch of handleUrl
         * replays it; it starts empty.
         */
        String lastUrl = "";
        
        /**
         * Failures for any URL other than currentUrl, such as a missing image, are ignored. For
         * the current page the WebView is switched to about:blank so the failed page is cleared,
         * and a Retry/Cancel dialog appears only while the activity is resumed and not finishing.
         */
        private void showConnectionErrorDialog(final WebView webview, String url) {
            if (currentUrl != null && currentUrl.equals(url)) {
                webview.loadUrl("about:blank");
                if (resumed && !isFinishing()) {
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Html49695.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface dialog, int id) {
                            // currentUrl is read at click time. Loading about:blank does not
                            // overwrite it, because onPageStarted skips that URL.
                            if (currentUrl != null) {
                                webview.loadUrl(currentUrl);
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        }
        
        /**
         * lastUrl is set before the launch, so it records the URI even if the launch fails. Any
         * exception shows the given message unless the id is 0, and returns false; handleUrl
         * ignores this result and returns true either way.
         */
        private boolean startActionIntent(String action, Uri uri, int errorMessageId) {
            lastUrl = uri.toString();
            try {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                if (errorMessageId != 0) {
                    Toast.makeText(getApplicationContext(), errorMessageId, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }
        
        /**
         * Works like startActionIntent, but the intent comes from IntentUtils.createSchemeIntent
         * and a failure always shows the no-app message.
         */
        private boolean openIntentUri(Uri uri, String scheme) {
            lastUrl = uri.toString();
            try {
                Intent intent = IntentUtils.createSchemeIntent(uri, scheme);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        
        /**
         * Returns true when the WebView must not load the URI itself, and false to let it load.
         * The checks run in order and the first match wins: app URIs, tel, sms/smsto, mailto, geo,
         * market, vnd.youtube, external handling, the asset webkit root, about:blank, then
         * everything else. For example, a geo: link starts a VIEW intent and returns true, while
         * an https link reaches the last branch, becomes lastUrl and returns false.
         */
        private boolean handleUrl(WebView webView, Uri uri) {
            String scheme = uri.getScheme();
            String url = uri.toString();
            
            if (UriUtils.isAppUri(uri)) {
                if (!IntentUtils.openAppUri(Html49695.this, uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                }
                // The URI is recorded whether or not it opened, so a later about:blank navigation
                // can replay it.
                lastUrl = uri.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                // The URI goes through UriUtils.toDialUri before tagging. ACTION_DIAL opens the
                // dialer with the number filled in and does not place the call.
                startActionIntent("android.intent.action.DIAL", IntentFactory.tagUri(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
                return true;
            } else if (!externalUrlHandling && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                openIntentUri(IntentFactory.tagUri(uri, 5432), scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                startActionIntent("android.intent.action.VIEW", IntentFactory.tagUri(uri, 5418), R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                startActionIntent("android.intent.action.VIEW", IntentFactory.tagUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                startActionIntent("android.intent.action.VIEW", IntentFactory.tagUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                startActionIntent("android.intent.action.VIEW", IntentFactory.tagUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            } else if (externalUrlHandling) {
                // Declared outside the try so the catch can tell the stages apart: a null
                // processedUri means conversion itself failed.
                Uri processedUri = null;
                String newUrl = null;
                try {
                    if (UriUtils.isWebUri(uri)) {
                        lastUrl = url;
                        return false;
                    }
                    processedUri = IntentFactory.convertUri(uri);
                    newUrl = processedUri.toString();
                    try {
                        IntentUtils.openUrl(webView.getContext(), newUrl);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = newUrl;
                    return true;
                } catch (Exception e) {
                    // The toast names the most specific URI known: the original for web URIs, the
                    // converted one once conversion succeeded, otherwise the original. Every path
                    // here returns true, so the WebView never loads the failed URI.
                    if (UriUtils.isWebUri(uri)) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.toDisplayString(uri))), Toast.LENGTH_SHORT).show();
                    }
                    else if (processedUri != null) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(processedUri)), Toast.LENGTH_SHORT).show();
                        lastUrl = newUrl;
                        return true;
                    }
                    else {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = url;
                    return true;
                }
            } else if ("file:///android_asset/webkit/".equals(url)) {
                // The asset webkit root loads in place, and lastUrl is left unchanged.
                return false;
            } else if ("about:blank".equalsIgnoreCase(url)) {
                // Going back to the blank page: replay the previous URL, re-dispatching intent schemes.
                Uri lastUri = Uri.parse(lastUrl);
                // A lastUrl with any other scheme, including a web page, is loaded straight into
                // the WebView. The branch returns true either way, and about:blank never becomes
                // lastUrl.
                boolean isIntentUri = false;
                if (lastUri != null) {
                    String lastScheme = lastUri.getScheme();
                    if ("andromo".equals(lastScheme) || "tel".equals(lastScheme) ||
                    "mailto".equals(lastScheme) || "geo".equals(lastScheme) ||
                    "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme) ||
                    "sms".equals(lastScheme) || "smsto".equals(lastScheme)) {
                        isIntentUri = true;
                    }
                }
                if (isIntentUri) {
                    handleUrl(webView, lastUri);
                }
                else {
                    webView.loadUrl(lastUrl);
                }
                return true;
            } else {
                lastUrl = url;
                return false;
            }
        }
        
        public final void onLoadResource(WebView webView, String url) {
        }
        
        /**
         * Stops the loading indicator and flushes cookies to storage. When about:blank finishes
         * loading, as after showConnectionErrorDialog, the history is cleared, so Back leaves the
         * activity instead of stepping through pages behind the blank one.
         */
        public final void onPageFinished(WebView webView, String url) {
            pageLoading = false;
            if (refreshItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
            }
            CookieSyncManager.getInstance().sync();
            if (url.equals("about:blank")) {
                webView.clearHistory();
            }
        }
        
        public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
            // about:blank is skipped so that currentUrl keeps the real page for Retry and refresh.
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }
            pageLoading = true;
            startRefreshAnimation();
        }
        
        public final void onReceivedError(WebView webView, int errorCode, String description,
        String url) {
            showConnectionErrorDialog(webView, url);
        }
        
        /**
         * Unlike the older variant, this callback also fires for subresources such as images and
         * frames. The currentUrl check in showConnectionErrorDialog filters those out.
         */
        @TargetApi(Build.VERSION_CODES.N)
        public final void onReceivedError(WebView webview, WebResourceRequest request,
        WebResourceError error) {
            showConnectionErrorDialog(webview, request.getUrl().toString());
        }
        
        /**
         * Returning true tells the WebView the app handled the renderer loss, so the app process
         * is not killed. The field is destroyed and nulled, and the null checks elsewhere in the
         * activity then skip WebView work.
         */
        public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            return true;
        }
        
        public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }
        
        @TargetApi(Build.VERSION_CODES.N)
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrl(view, request.getUrl());
        }
        
        /**
         * A null or empty URL is swallowed: the method returns true so nothing loads, and lastUrl
         * takes that value.
         */
        public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (url == null || url.equals("")) {
                lastUrl = url;
                return true;
            } else {
                return handleUrl(webView, Uri.parse(url));
            }
        }
    }
    
    /**
     * Answers storage quota requests and geolocation prompts from page scripts.
     */
    final class PageChromeClient extends WebChromeClient {
        
        public final void onExceededDatabaseQuota(String url, String databaseIdentifier,
        long currentQuota, long estimatedSize, long totalUsedQuota,
        WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated size; an estimate of 5 MB yields a 10 MB quota. The
            // current and total used quotas are ignored.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }
        
        public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (geolocationEnabled) {
                // Allows at once only when both permissions are granted. Otherwise the callback is
                // parked until a permission result or dialog answer arrives.
                if (android.support.v4.content.ContextCompat.checkSelfPermission(Html49695.this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED &&
                android.support.v4.content.ContextCompat.checkSelfPermission(Html49695.this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                    // Passing false as the third argument means WebView does not remember the
                    // decision, so the origin is asked again on its next request.
                    callback.invoke(origin, true, false);
                } else {
                    pendingGeoCallback = callback;
                    pendingGeoOrigin = origin;
                    // If neither permission needs a rationale, as on a first request or after a
                    // permanent denial, the system request is made at once. Otherwise an
                    // explanatory dialog comes first, and OK leads to the same request with code
                    // 1.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(Html49695.this, "android.permission.ACCESS_FINE_LOCATION") && !ActivityCompat
                    .shouldShowRequestPermissionRationale(Html49695.this, "android.permission.ACCESS_COARSE_LOCATION")) {
                        ActivityCompat.requestPermissions(Html49695.this, locationPermissions, 1);
                    } else {
                        String message = getString(R.string.location_permission_request);
                        DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
                            public final void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_NEGATIVE:
                                    // Cancel, like dismissing the dialog through the cancel
                                    // listener, denies the origin without retaining the choice.
                                    pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                    break;
                                    case DialogInterface.BUTTON_POSITIVE:
                                    ActivityCompat.requestPermissions(Html49695.this, locationPermissions, 1);
                                    break;
                                    default:
                                    break;
                                }
                            }
                        };
                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                            public final void onCancel(DialogInterface dialog) {
                                pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                            }
                        };
                        new android.support.v7.app.AlertDialog.Builder(Html49695.this).setMessage(message).setPositiveButton(android.R.string.ok, dialogListener)
                        .setNegativeButton(android.R.string.cancel, dialogListener).setOnCancelListener(cancelListener).create().show();
                    }
                }
            }
            else {
                // Geolocation is off, so the origin is denied and nothing is parked.
                callback.invoke(origin, false, false);
            }
        }
    }
    
    /**
     * Expanding the refresh item's action view is what shows loading; onPageFinished collapses it
     * again.
     */
    protected final void startRefreshAnimation() {
        if (refreshItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
        }
    }
    
    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Html49695_activity_title);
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
        // Read from resources on each call.
        return getResources().getStringArray(R.array.activity_000_classes);
    }
    
    @Override
    protected boolean isDetailActivity() {
        return false;
    }
    
    @Override
    protected boolean isParentReachable() {
        return activityHelper.isParentReachable(this, "material");
    }
    
    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    
    @SuppressWarnings("deprecation")
    @Override
    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (windowColor == -1) {
            windowColor = ThemeResolver.getWindowColor(this);
        }
        setToolbarTitle(R.string.Html49695_activity_title);
        // CookieSyncManager must exist before getInstance is called in onPageFinished, onPause and
        // onResume; getInstance throws IllegalStateException otherwise.
        CookieSyncManager.createInstance(this);
        webView = findViewById(R.id.webView1);
        webView.setWebChromeClient(new PageChromeClient());
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new WebClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // The database path is built from the package name under the app's private data directory.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);
        // Compatibility mode lets some insecure content, such as images, load on HTTPS pages.
        // Third-party cookies are off by default from Lollipop, so they are enabled explicitly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);
        // A download is handed to an app that can view its MIME type; if none exists,
        // IntentUtils.openUrl gets the bare URL. Only ActivityNotFoundException is caught.
        webView.setDownloadListener(new DownloadListener() {
            public final void onDownloadStart(String url, String userAgent,
            String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(intent);
                }
                catch (ActivityNotFoundException ex) {
                    IntentUtils.openUrl(webView.getContext(), url);
                }
            }
        });
        // Content is chosen in priority order: the navigation page extra, then saved WebView
        // state, then the default content resource.
        String navigationPage = "";
        Intent intent = getIntent();
        if (intent != null) {
            navigationPage = intent.getStringExtra("com.fennetro.OBDllEN.NAVIGATION_PAGE");
        }
        if (navigationPage != null && !navigationPage.equals("")) {
            String url = "file:///android_asset/Html49695" + navigationPage;
            webView.loadUrl(url);
        }
        else if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        }
        else {
            webView.loadUrl(getString(R.string.Html49695_webview_content));
        }
        // The ad is requested after the content load starts; onDelayedAdLoad repeats the same
        // call.
        AdLoader.loadContentAd(this, findViewById(R.id.contentAdLayout),
        AdConfig.DEFAULT);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        refreshItem = menu.findItem(R.id.refresh);
        // A page that started loading before the menu existed found no item to animate, so the
        // indicator is started here to catch up.
        if (pageLoading) {
            startRefreshAnimation();
        }
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadContentAd(this, findViewById(R.id.contentAdLayout),
        AdConfig.DEFAULT);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // webView is null here when the renderer was lost and onRenderProcessGone already
        // destroyed it.
        if (webView != null) {
            webView.destroy();
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps back in WebView history before leaving the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.refresh) {
            if (webView != null) {
                // After a connection error, currentUrl is still the failed page rather than
                // about:blank, so refresh retries it. reload() is used only when no page has
                // started yet.
                if (currentUrl != null) {
                    webView.loadUrl(currentUrl);
                }
                else {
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
        // Pauses the WebView and cookie syncing, which onResume restarts. Clearing resumed stops
        // error dialogs from being built while the activity is in the background.
        callWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
    int[] grantResults) {
        // Code 1 matches the location requests. An empty result array, as from an interrupted
        // request, counts as denied. Every entry must be PackageManager.PERMISSION_GRANTED to
        // allow.
        if (requestCode == 1 && pendingGeoCallback != null && pendingGeoOrigin != null) {
            // For example, results {GRANTED, DENIED} give false and {GRANTED, GRANTED} give true.
            boolean locationGranted = false;
            if (grantResults.length > 0) {
                locationGranted = true;
                for (int i = 0; i < grantResults.length; ++i) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        locationGranted = false;
                        break;
                    }
                }
            }
            pendingGeoCallback.invoke(pendingGeoOrigin, locationGranted, false);
            // Cleared after the single answer, so a later code-1 result with nothing pending goes
            // to super.
            pendingGeoCallback = null;
            pendingGeoOrigin = null;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        callWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            // Stores the WebView back/forward list in outState. onCreate restores it only when no
            // navigation page extra is present.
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
        // onCreate looks up R.id.webView1 and R.id.contentAdLayout in this layout, so both must
        // exist in it.
        setContentView(R.layout.webview_main);
    }
}
