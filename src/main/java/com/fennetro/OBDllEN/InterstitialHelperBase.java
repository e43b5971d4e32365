/*
 * Base for interstitial ad helpers that keeps a follow-up action and runs it at the point of the
 * ad's life selected by getState, reporting finishes to AdLoader. Subclasses supply availability,
 * showing and state. show stores the action, and onShowFinished or onAdClosed run it later. A
 * static receiver records the current audio item from a matching broadcast that reports the Paused
 * playback state while audioReady is set.
 */
package com.fennetro.OBDllEN;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    static AudioItem currentAudioItem = null;
    static boolean audioReady = false;
    static Context appContext = null;
    static android.support.v4.content.LocalBroadcastManager broadcastManager = null;
    static AudioServiceReceiver audioReceiver = null;
    boolean active = true;
    /**
     * Set by show and cleared after it runs, so one show call runs its action at most once.
     */
    private Runnable pendingAction = null;

    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "".equals(intent.getAction())) {
                // Only the Paused state is handled, and only while audioReady is true; the item is
                // taken once and the flag is cleared.
                switch (AudioService.PlaybackState.valueOf(intent.getStringExtra(""))) {
                    case Paused:
                        if (InterstitialHelperBase.audioReady) {
                            InterstitialHelperBase.currentAudioItem = (AudioItem) intent.getParcelableExtra("");
                            InterstitialHelperBase.audioReady = false;
                            return;
                        }
                        return;
                }
            }
        }
    }

    // Runs the pending action at most once
    private void runPendingAction() {
        if (this.pendingAction != null) {
            this.pendingAction.run();
            this.pendingAction = null;
        }
    }

    public String getPlacementName() {
        return "developer_forgot_about_this_one";
    }

    protected abstract boolean isReady();

    protected abstract int getState();

    protected abstract void requestLoad();

    protected abstract boolean isShowing();

    protected abstract boolean tryShow(Activity activity);

    protected abstract boolean isAvailable();

    /**
     * For example: a BEFORE_SHOW state runs the action before any ad; an AFTER_SHOW state or an
     * unavailable ad runs it at once; ON_FINISH and ON_CLOSE leave it for the callbacks below.
     * Returns whether an ad was available.
     */
    public final boolean show(Runnable runnable) {
        this.pendingAction = runnable;
        if (getState() == InterstitialState.BEFORE_SHOW) {
            runPendingAction();
            AdLoader.onInterstitialFinished();
        }
        boolean isAvailable = isAvailable();
        if (!isAvailable || getState() == InterstitialState.AFTER_SHOW) {
            runPendingAction();
            AdLoader.onInterstitialFinished();
        }
        return isAvailable;
    }

    /**
     * ON_FINISH and ON_CLOSE run the action here, while onAdClosed handles only ON_CLOSE; both
     * always notify AdLoader.
     */
    protected final void onShowFinished() {
        if (getState() == InterstitialState.ON_FINISH || getState() == InterstitialState.ON_CLOSE) {
            runPendingAction();
        }
        AdLoader.onInterstitialFinished();
    }

    protected final void onAdClosed() {
        if (getState() == InterstitialState.ON_CLOSE) {
            runPendingAction();
        }
        AdLoader.onInterstitialFinished();
    }
}
