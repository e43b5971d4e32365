// Stand-in for the support library's LocalBroadcastManager (served only as an AAR): only the type
// of InterstitialHelperBase's broadcastManager field, since no member of it is called.
package android.support.v4.content;

public class LocalBroadcastManager {
}
