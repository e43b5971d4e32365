/*
 * Shows HTML content in a WebView, starting from an asset page named by an intent extra, from
 * saved WebView state, or from a URL string resource. onCreate configures the WebView's settings,
 * cookies and download handling and installs two nested clients. AppWebViewClient sends each
 * navigation through handleUrl, which hands special schemes to other apps and records lastUrl for
 * replay. Its page callbacks keep currentUrl, pageLoading and the refresh menu item in step.
 * AppWebChromeClient answers geolocation prompts, parking the pending callback and origin in
 * fields until the rationale dialog or onRequestPermissionsResult (request code 1) settles them.
 * The lifecycle methods pause and resume the WebView and cookie syncing, and the resumed flag
 * controls whether the connection-error dialog may appear.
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
import android.widget.Toast;

import com.fennetro.OBDllEN.ads.AdConfig;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Html49693
extends AndromoActivity {

    private static AndromoHelper helper = new AndromoHelper();
    /**
     * Both location permissions are always requested together with request code 1, and
     * onRequestPermissionsResult grants the origin only when every one of them was granted.
     */
    private static String[] locationPermissions = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    MenuItem refreshMenuItem;
    WebView webView;
    /**
     * Holds the URL of the last page that started loading, other than about:blank, so refresh and
     * retry return to the real page after a failure has blanked the WebView.
     */
    private String currentUrl;
    /**
     * True between onResume and onPause; retryFailedLoad shows its dialog only while this holds.
     */
    private boolean resumed;
    int windowColor = -1;
    private int placeholderId = -1;
    /**
     * When true, handleUrl keeps web URIs in the WebView and sends other URIs to outside apps, and
     * sms links lose their own branch; this class never changes it from false.
     */
    private boolean externalLinks = false;
    /**
     * Set when a page starts and cleared when it finishes, so a menu inflated during a load can
     * still show the loading state.
     */
    private boolean pageLoading = false;
    /**
     * Gates both the WebView geolocation setting and the prompt handling; while false every origin
     * that asks for location is refused.
     */
    private boolean geolocationEnabled = false;
    /**
     * One switch drives built-in zoom, zoom support, overview mode and wide viewport together.
     */
    private boolean zoomEnabled = true;
    /**
     * geoCallback and geoOrigin hold one pending geolocation prompt from the moment permissions
     * are requested until the result arrives.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;

    // Calls a no-argument WebView method by name, ignoring it when unavailable.
    private void invokeWebViewMethod(String methodName) {
        // The WebView can be null after onRenderProcessGone, so the lifecycle calls routed through
        // here do nothing then.
        if (this.webView == null) return;
        try {
            // The method is looked up at runtime, so on a platform without it the
            // NoSuchMethodException branch skips the call quietly; getMethod finds only public
            // methods, here with no parameters.
            Method method = WebView.class.getMethod(methodName);
            method.invoke(this.webView);
            return;
        }
        catch (NoSuchMethodException e) {
            return;
        }
        catch (InvocationTargetException e) {
            return;
        }
        catch (IllegalAccessException e) {
            return;
        }
    }

    /**
     * Expanding the refresh item's action view marks a load in progress; onPageFinished collapses
     * it. Before the menu is inflated this does nothing, and onCreateOptionsMenu catches up using
     * pageLoading.
     */
    protected final void updateRefreshItem() {
        if (this.refreshMenuItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(this.refreshMenuItem);
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return this.getString(R.string.Html49693_activity_title);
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
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return helper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // -1 marks a colour not yet resolved.
        if (this.windowColor == -1) {
            this.windowColor = ThemeResolver.getWindowColor(this);
        }
        this.setToolbarTitle(R.string.Html49693_activity_title);
        // The cookie sync manager must exist before onResume, onPause and onPageFinished call
        // getInstance on it.
        CookieSyncManager.createInstance(this);
        this.webView = this.findViewById(R.id.webView1);
        this.webView.setWebChromeClient(new AppWebChromeClient());
        if (this.geolocationEnabled) {
            this.webView.getSettings().setGeolocationEnabled(true);
        }
        this.webView.setWebViewClient(new AppWebViewClient());
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setLightTouchEnabled(true);
        this.webView.getSettings().setDatabaseEnabled(true);
        // Web SQL databases are kept in the app's own databases directory, built from the package
        // name.
        this.webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
        this.webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.setAcceptFileSchemeCookies(true);
        // Mixed content mode and third-party cookies are set only from Lollipop upward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        this.webView.getSettings().setBuiltInZoomControls(this.zoomEnabled);
        // On-screen zoom buttons are hidden, while built-in pinch zoom follows zoomEnabled.
        this.webView.getSettings().setDisplayZoomControls(false);
        this.webView.getSettings().setSupportZoom(this.zoomEnabled);
        this.webView.getSettings().setLoadWithOverviewMode(this.zoomEnabled);
        this.webView.getSettings().setUseWideViewPort(this.zoomEnabled);
        // A download is first offered to any app that views the URL with its MIME type. If no
        // activity accepts it, the URL is handed to IntentUtils.openUrl.
        this.webView.setDownloadListener(new DownloadListener(){

            public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setDataAndType(Uri.parse(url), mimeType);
                try {
                    Html49693.this.startActivity(intent);
                    return;
                }
                catch (ActivityNotFoundException e) {
                    IntentUtils.openUrl(Html49693.this.webView.getContext(), url);
                    return;
                }
            }
        });
        String page = "";
        Intent intent = this.getIntent();
        if (intent != null) {
            page = intent.getStringExtra("com.fennetro.OBDllEN.NAVIGATION_PAGE");
        }
        // A null or empty extra falls through, so a recreated activity restores its history
        // instead of reloading the start page.
        if (page != null && !page.equals("")) {
            this.webView.loadUrl("file:///android_asset/Html49693" + page);
        } else if (bundle != null) {
            this.webView.restoreState(bundle);
        } else {
            this.webView.loadUrl(this.getString(R.string.Html49693_webview_content));
        }
        // The content ad is requested here and again from onDelayedAdLoad.
        AdLoader.loadContentAd(this, this.findViewById(R.id.contentAdLayout), AdConfig.DEFAULT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        // The menu can be built after a page has already started loading, so the loading state is
        // reapplied here.
        this.refreshMenuItem = menu.findItem(R.id.refresh);
        if (this.pageLoading) {
            this.updateRefreshItem();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadContentAd(this, this.findViewById(R.id.contentAdLayout), AdConfig.DEFAULT);
    }

    public void onDestroy() {
        super.onDestroy();
        // The WebView is null when the render process died and onRenderProcessGone already
        // destroyed it.
        if (this.webView != null) {
            this.webView.destroy();
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back steps through WebView history first and only reaches the activity when there is
        // none.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.webView != null && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.refresh) {
            if (this.webView != null) {
                // After a failed load the WebView shows about:blank, which onPageStarted never
                // stores in currentUrl, so loading currentUrl returns to the failed page where
                // reload would only repeat the blank one.
                if (this.currentUrl != null) {
                    this.webView.loadUrl(this.currentUrl);
                } else {
                    this.webView.reload();
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public void onPause() {
        super.onPause();
        // WebView pausing and cookie syncing are stopped together and restarted together in
        // onResume.
        this.invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        this.resumed = false;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 with a pending prompt is handled here; other results, or a result
        // arriving with nothing pending, go to the superclass.
        if (requestCode == 1 && this.geoCallback != null && this.geoOrigin != null) {
            boolean granted;
            // Location is granted only if every result is granted. An empty result array, as with
            // an interrupted request, counts as a denial.
            if (grantResults.length > 0) {
                granted = true;
                for (int index = 0; index < grantResults.length; index++) {
                    if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
            } else {
                granted = false;
            }
            // The last argument is false, so the decision is not remembered and the page will ask
            // again next time.
            this.geoCallback.invoke(this.geoOrigin, granted, false);
            // Clearing the pending pair stops a later result from answering a prompt that was
            // already settled.
            this.geoCallback = null;
            this.geoOrigin = null;
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onResume() {
        super.onResume();
        this.invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        this.resumed = true;
    }

    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (this.webView != null) {
            // The saved history is what onCreate restores when no page extra is given.
            this.webView.saveState(bundle);
        }
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        this.setContentView(R.layout.webview_main);
    }

    final class AppWebChromeClient
    extends WebChromeClient {
        private AppWebChromeClient() {
        }

        @Override
        public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // The database quota grows to twice the estimated size; for example, an estimate of 5
            // MB yields a 10 MB quota.
            quotaUpdater.updateQuota(2 * estimatedDatabaseSize);
        }

        @Override
        public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // With both permissions already granted the origin is allowed at once. Otherwise the
            // prompt is parked and permissions are requested, directly or after a rationale
            // dialog.
            if (Html49693.this.geolocationEnabled) {
                if (android.support.v4.content.ContextCompat.checkSelfPermission(Html49693.this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED && android.support.v4.content.ContextCompat.checkSelfPermission(Html49693.this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                    callback.invoke(origin, true, false);
                    return;
                }
                // The pending pair is stored before any request, so onRequestPermissionsResult can
                // answer the page whichever path follows.
                Html49693.this.geoCallback = callback;
                Html49693.this.geoOrigin = origin;
                // When no rationale is due for either permission, the system request is made
                // directly; otherwise the explanation dialog comes first.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(Html49693.this, "android.permission.ACCESS_FINE_LOCATION") && !ActivityCompat.shouldShowRequestPermissionRationale(Html49693.this, "android.permission.ACCESS_COARSE_LOCATION")) {
                    ActivityCompat.requestPermissions(Html49693.this, Html49693.locationPermissions, 1);
                    return;
                }
                // Explain why location is needed before asking again.
                String message = Html49693.this.getString(R.string.location_permission_request);
                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener(){

                    public final void onClick(DialogInterface dialogInterface, int which) {
                        // The negative button denies the origin; the positive button asks for
                        // the permissions.
                        switch (which) {
                            case DialogInterface.BUTTON_NEGATIVE:
                                Html49693.this.geoCallback.invoke(Html49693.this.geoOrigin, false, false);
                                break;
                            case DialogInterface.BUTTON_POSITIVE:
                                // The positive button leaves the stored callback in place for
                                // onRequestPermissionsResult to settle.
                                ActivityCompat.requestPermissions(Html49693.this, Html49693.locationPermissions, 1);
                                return;
                            default:
                                break;
                        }
                    }
                };
                DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener(){

                    public final void onCancel(DialogInterface dialogInterface) {
                        // Dismissing the dialog without a button, for example with back, refuses
                        // the origin just like the negative button.
                        Html49693.this.geoCallback.invoke(Html49693.this.geoOrigin, false, false);
                    }
                };
                new android.support.v7.app.AlertDialog.Builder(Html49693.this).setMessage(message).setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener).setOnCancelListener(onCancelListener).create().show();
                return;
            }
            // With geolocation disabled, every origin is refused without asking the user.
            callback.invoke(origin, false, false);
        }
    }

    final class AppWebViewClient
    extends WebViewClient {
        /**
         * The URL of the latest navigation this client handled or sent out. It starts empty and is
         * replayed when the page asks for about:blank.
         */
        String lastUrl;

        private AppWebViewClient() {
            this.lastUrl = "";
        }

        /**
         * Acts only when the failing URL is the current page, so a failed sub-resource does not
         * blank the page. The page is replaced with about:blank, and the dialog appears only while
         * the activity is resumed and not finishing. Retry reloads currentUrl, which the blank
         * page did not overwrite.
         */
        private void retryFailedLoad(final WebView webView, String failingUrl) {
            if (Html49693.this.currentUrl != null && Html49693.this.currentUrl.equals(failingUrl)) {
                webView.loadUrl("about:blank");
                if (Html49693.this.resumed && !Html49693.this.isFinishing()) {
                    android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(Html49693.this);
                    dialogBuilder.setTitle("No Internet connection");
                    dialogBuilder.setMessage("Please check your connection and try again.");
                    dialogBuilder.setPositiveButton("Retry", new DialogInterface.OnClickListener(){

                        public final void onClick(DialogInterface dialogInterface, int which) {
                            if (Html49693.this.currentUrl != null) {
                                webView.loadUrl(Html49693.this.currentUrl);
                            }
                        }
                    });
                    dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener(){

                        public final void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                        }
                    });
                    dialogBuilder.create().show();
                }
            }
        }

        /**
         * lastUrl is recorded before the attempt, so an about:blank replay can retry the link even
         * when no app handled it. Any exception is shown as a toast and yields false.
         */
        private boolean launchIntentForUri(Uri uri, String scheme) {
            this.lastUrl = uri.toString();
            try {
                Intent intent = IntentUtils.createSchemeIntent(uri, scheme);
                Html49693.this.startActivity(intent);
                return true;
            }
            catch (Exception e) {
                Toast.makeText(Html49693.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        // Decides whether a URL is opened by another app or loaded in the WebView.
        private boolean handleUrl(WebView view, Uri uri) {
            // Checks run in a fixed order: app URIs, tel, sms (only without externalLinks),
            // mailto, geo, market, vnd.youtube, then the externalLinks branch, then the asset and
            // about:blank cases. Returning true keeps the URL out of the WebView, and returning
            // false lets the WebView load it.
            String scheme = uri.getScheme();
            String url = uri.toString();
            if (UriUtils.isAppUri(uri)) {
                if (!IntentUtils.openAppUri(Html49693.this, uri)) {
                    Toast.makeText(Html49693.this.getApplicationContext(), Html49693.this.getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                }
                this.lastUrl = uri.toString();
                return true;
            }
            if ("tel".equals(scheme)) {
                // A tel link is turned into a dial URI and opened with the dial action, so the
                // number is shown rather than called.
                this.launchIntent("android.intent.action.DIAL", IntentFactory.tagUri(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
                return true;
            }
            if (!Html49693.this.externalLinks && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                this.launchIntentForUri(IntentFactory.tagUri(uri, 5432), scheme);
                return true;
            }
            if ("mailto".equals(scheme)) {
                this.launchIntent("android.intent.action.VIEW", IntentFactory.tagUri(uri, 5418), R.string.no_email_clients_configured);
                return true;
            }
            if ("geo".equals(scheme)) {
                this.launchIntent("android.intent.action.VIEW", IntentFactory.tagUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            }
            if ("market".equals(scheme)) {
                this.launchIntent("android.intent.action.VIEW", IntentFactory.tagUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            }
            if ("vnd.youtube".equals(scheme)) {
                this.launchIntent("android.intent.action.VIEW", IntentFactory.tagUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            }
            // In external-links mode only web URIs load in the WebView; anything else is converted
            // and opened outside, and lastUrl records the converted form.
            if (Html49693.this.externalLinks) {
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
                        IntentUtils.openUrl(view.getContext(), externalUrl);
                    }
                    catch (ActivityNotFoundException e) {
                        Toast.makeText(Html49693.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    this.lastUrl = externalUrl;
                    return true;
                }
                catch (Exception e) {
                    // handled by the failure message below
                }
                // After an exception the toast depends on how far the attempt got. A non-null
                // externalUri means conversion succeeded, so the converted address is shown and
                // recorded.
                if (UriUtils.isWebUri(uri)) {
                    Toast.makeText(Html49693.this.getApplicationContext(), Html49693.this.getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.toDisplayString(uri))), Toast.LENGTH_SHORT).show();
                } else if (externalUri != null) {
                    Toast.makeText(Html49693.this.getApplicationContext(), Html49693.this.getString(R.string.failed_to_open_url, UriUtils.toDisplayString(externalUri)), Toast.LENGTH_SHORT).show();
                    this.lastUrl = externalUrl;
                    return true;
                } else {
                    Toast.makeText(Html49693.this.getApplicationContext(), Html49693.this.getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                }
                this.lastUrl = url;
                return true;
            }
            // This asset base URL is always left for the WebView to load itself.
            if ("file:///android_asset/webkit/".equals(url)) {
                return false;
            }
            if ("about:blank".equalsIgnoreCase(url)) {
                // Replay the last URL, handing it to another app again if needed.
                Uri lastUri = Uri.parse(this.lastUrl);
                // If the last URL used one of the outside-app schemes routed above, it goes back
                // through handleUrl so an app is asked again, rather than being loaded into the
                // WebView.
                boolean externalScheme = false;
                if (lastUri != null) {
                    String lastScheme = lastUri.getScheme();
                    externalScheme = "andromo".equals(lastScheme) || "tel".equals(lastScheme) || "mailto".equals(lastScheme)
                            || "geo".equals(lastScheme) || "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme)
                            || "sms".equals(lastScheme) || "smsto".equals(lastScheme);
                }
                if (externalScheme) {
                    this.handleUrl(view, lastUri);
                } else {
                    view.loadUrl(this.lastUrl);
                }
                return true;
            }
            // Every remaining URL loads in the WebView and is recorded for a later about:blank
            // replay.
            this.lastUrl = url;
            return false;
        }

        private boolean launchIntent(String action, Uri uri, int errorMessageId) {
            // As in launchIntentForUri, the URL is recorded first, and an errorMessageId of 0
            // makes a failure silent.
            this.lastUrl = uri.toString();
            try {
                Intent intent = new Intent(action, uri);
                Html49693.this.startActivity(intent);
                return true;
            }
            catch (Exception e) {
                if (errorMessageId == 0) return false;
                Toast.makeText(Html49693.this.getApplicationContext(), errorMessageId, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        public final void onLoadResource(WebView webView, String url) {
        }

        /**
         * Marks loading finished, collapses the refresh indicator and flushes cookies. After an
         * error blank, history is cleared so the back key, which walks WebView history, finds
         * nothing behind the blank page.
         */
        public final void onPageFinished(WebView webView, String url) {
            Html49693.this.pageLoading = false;
            if (Html49693.this.refreshMenuItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(Html49693.this.refreshMenuItem);
            }
            CookieSyncManager.getInstance().sync();
            if (url.equals("about:blank")) {
                webView.clearHistory();
            }
        }

        public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
            // about:blank is skipped so currentUrl keeps the page that failed, which refresh and
            // retry reload.
            if (!url.equals("about:blank")) {
                Html49693.this.currentUrl = url;
            }
            Html49693.this.pageLoading = true;
            Html49693.this.updateRefreshItem();
        }

        public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            this.retryFailedLoad(webView, failingUrl);
        }

        /**
         * The request-based overload supplies the URL from the request, and both overloads share
         * retryFailedLoad.
         */
        @TargetApi(Build.VERSION_CODES.N)
        public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            this.retryFailedLoad(webView, webResourceRequest.getUrl().toString());
        }

        /**
         * The dead WebView is destroyed and the field is nulled; the null checks in onDestroy,
         * onKeyDown, refresh and invokeWebViewMethod rely on this. Returning true reports the
         * crash as handled, so the app keeps running.
         */
        public final boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
            if (Html49693.this.webView != null) {
                Html49693.this.webView.destroy();
                Html49693.this.webView = null;
            }
            return true;
        }

        public final WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
            return super.shouldInterceptRequest(webView, url);
        }

        /**
         * The request-based overload and the string overload both route through handleUrl.
         */
        @TargetApi(Build.VERSION_CODES.N)
        public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            return this.handleUrl(webView, webResourceRequest.getUrl());
        }

        public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // A null or empty URL is swallowed without loading and is stored as lastUrl.
            if (url == null || url.equals("")) {
                this.lastUrl = url;
                return true;
            }
            return this.handleUrl(webView, Uri.parse(url));
        }
    }

}
