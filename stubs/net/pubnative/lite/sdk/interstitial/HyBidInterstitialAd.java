// Stand-in for the HyBid SDK (not served here): an interstitial of a zone, loaded from the zone or prepared from markup; its listener is told on the main thread.
package net.pubnative.lite.sdk.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class HyBidInterstitialAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String appToken;
    private final String zoneId;
    private final Listener listener;
    private volatile boolean ready;
    private boolean mediation;
    private String mediationVendor;

    /**
     * appToken may be null: the zone alone then names the ad.
     */
    public HyBidInterstitialAd(Context context, String appToken, String zoneId, Listener listener) {
        this.appToken = appToken;
        this.zoneId = zoneId;
        this.listener = listener;
    }

    public void setMediation(boolean mediation) {
        this.mediation = mediation;
    }

    public void setMediationVendor(String mediationVendor) {
        this.mediationVendor = mediationVendor;
    }

    /**
     * Every zone fills, except an empty zone id or one starting with "nofill".
     */
    public void load() {
        finishLoad(zoneId, "No fill for zone " + zoneId);
    }

    /**
     * Prepares the ad of a bid; empty markup or markup starting with "nofill" fails.
     */
    public void prepareAd(String markup) {
        finishLoad(markup, "The ad markup could not be prepared");
    }

    private void finishLoad(String id, String failure) {
        mainHandler.post(() -> {
            if (id == null || id.isEmpty() || id.startsWith("nofill")) {
                listener.onInterstitialLoadFailed(new Exception(failure));
                return;
            }
            ready = true;
            listener.onInterstitialLoaded();
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Shows a ready ad once: it opens, is clicked and is dismissed. An ad that is not ready does
     * nothing.
     */
    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        mainHandler.post(() -> {
            listener.onInterstitialImpression();
            listener.onInterstitialClick();
            listener.onInterstitialDismissed();
        });
    }

    public interface Listener {
        void onInterstitialLoaded();

        void onInterstitialLoadFailed(Throwable error);

        void onInterstitialImpression();

        void onInterstitialClick();

        void onInterstitialDismissed();
    }
}
