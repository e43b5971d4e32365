// Stand-in for the ad network's SDK, which is not rebuilt here: it reaches no network, so it never
// has an ad unless a test's own call gives it one.
package adnetwork;

import android.view.View;

public final class AdNetwork {
    private static View contentAd;
    private static boolean interstitial;

    /** For tests only: the content ad and whether an interstitial waits, as the network would give them. */
    public static void give(View contentAd, boolean interstitial) {
        AdNetwork.contentAd = contentAd;
        AdNetwork.interstitial = interstitial;
    }

    /** The content ad for a screen, or null when the network has none. */
    public static View contentAd() {
        return contentAd;
    }

    public static boolean hasInterstitial() {
        return interstitial;
    }

    /** Shows the waiting interstitial, which is then used up; false when there is none. */
    public static boolean showInterstitial() {
        boolean shown = interstitial;
        interstitial = false;
        return shown;
    }
}
