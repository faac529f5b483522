// Stand-in for the Pangle SDK (not served here): a loaded interstitial of one slot; load and show report to their listeners on the main thread.
package com.bytedance.sdk.openadsdk.api.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.api.PAGErrorCode;
import com.bytedance.sdk.openadsdk.api.PangleAd;

public final class PAGInterstitialAd implements PangleAd {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private volatile PAGInterstitialAdInteractionListener interactionListener;
    private volatile boolean shown;

    private PAGInterstitialAd() {
    }

    /**
     * Every slot fills, except an empty slot id or one starting with "nofill".
     */
    public static void loadAd(String slotId, PAGInterstitialRequest request, PAGInterstitialAdLoadListener listener) {
        if (slotId == null || slotId.isEmpty() || slotId.startsWith("nofill")) {
            MAIN_HANDLER.post(() -> listener.onError(PAGErrorCode.NO_FILL, "No ad for slot " + slotId));
            return;
        }
        PAGInterstitialAd ad = new PAGInterstitialAd();
        MAIN_HANDLER.post(() -> listener.onAdLoaded(ad));
    }

    public void setAdInteractionListener(PAGInterstitialAdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    /**
     * Shows the ad once: it is shown, counts an impression, is clicked and dismissed.
     */
    public void show(Activity activity) {
        PAGInterstitialAdInteractionListener listener = interactionListener;
        if (shown || listener == null) {
            return;
        }
        shown = true;
        MAIN_HANDLER.post(() -> {
            listener.onAdShowed();
            listener.onAdImpression();
            listener.onAdClicked();
            listener.onAdDismissed();
        });
    }
}
