/*
 * Opens a store page for a configured sub-link in the store the device uses (Amazon, Samsung or
 * Google Play) and records the chosen store in analytics. Each branch gives
 * IntentUtils.openMarketLink a store URI along with a web fallback.
 */
package com.fennetro.OBDllEN;

import android.content.Context;
import android.widget.Toast;

public class Market116178 {
    public void runIntent(Context context) {
        String subLink = context.getApplicationContext().getResources().getString(R.string.Market116178_sublink);
        if (IntentUtils.isAmazonDevice()) {
            String amazonPath = IntentUtils.getAmazonPath(subLink);
            // An empty Amazon path only shows a toast; no event is logged, but the category is
            // still tracked below.
            if (amazonPath.length() <= 0) {
                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            } else {
                String marketUrl = "amzn://apps/" + amazonPath;
                IntentUtils.openMarketLink(context, marketUrl, "http://www.amazon.com/gp/mas/dl/" + amazonPath);
                Analytics.trackEvent("Market", marketUrl, null);
                Analytics.setDimension("Market", "Amazon");
                Analytics.commitEvent();
            }
        } else if (IntentUtils.isSamsungDevice()) {
            String samsungUrl = IntentUtils.getSamsungAppsUrl(context, subLink);
            // Without a Samsung URL nothing opens and no event is logged.
            if (samsungUrl != null && !samsungUrl.equals("")) {
                IntentUtils.openMarketLink(context, samsungUrl, samsungUrl);
                Analytics.trackEvent("Market", samsungUrl, null);
                Analytics.setDimension("Market", "Samsung Apps");
                Analytics.commitEvent();
            }
        } else {
            String marketUrl = "market://" + subLink;
            IntentUtils.openMarketLink(context, marketUrl, (subLink.startsWith("details?") || subLink.startsWith("developer?")) ? "http://play.google.com/store/apps/" + subLink : subLink.startsWith("dev?") ? "https://play.google.com/store/apps/" + subLink : "http://play.google.com/store/" + subLink);
            Analytics.trackEvent("Market", marketUrl, null);
            Analytics.setDimension("Market", "Google Play");
            Analytics.commitEvent();
        }
        // Runs after every branch, even when nothing was opened.
        Analytics.trackCategory("Market");
        Analytics.dispatch();
    }
}
