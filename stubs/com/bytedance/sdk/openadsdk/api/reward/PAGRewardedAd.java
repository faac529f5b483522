// Stand-in for the Pangle SDK (not served here): a loaded rewarded ad of one slot; load and show report to their listeners on the main thread.
package com.bytedance.sdk.openadsdk.api.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.api.PAGErrorCode;
import com.bytedance.sdk.openadsdk.api.PangleAd;

public final class PAGRewardedAd implements PangleAd {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private volatile PAGRewardedAdInteractionListener interactionListener;
    private volatile boolean shown;

    private PAGRewardedAd() {
    }

    /**
     * Every slot fills, except an empty slot id or one starting with "nofill".
     */
    public static void loadAd(String slotId, PAGRewardedRequest request, PAGRewardedAdLoadListener listener) {
        if (slotId == null || slotId.isEmpty() || slotId.startsWith("nofill")) {
            MAIN_HANDLER.post(() -> listener.onError(PAGErrorCode.NO_FILL, "No ad for slot " + slotId));
            return;
        }
        PAGRewardedAd ad = new PAGRewardedAd();
        MAIN_HANDLER.post(() -> listener.onAdLoaded(ad));
    }

    public void setAdInteractionListener(PAGRewardedAdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    /**
     * Shows the ad once: it is shown, clicked, earns the reward and is dismissed.
     */
    public void show(Activity activity) {
        PAGRewardedAdInteractionListener listener = interactionListener;
        if (shown || listener == null) {
            return;
        }
        shown = true;
        MAIN_HANDLER.post(() -> {
            listener.onAdShowed();
            listener.onAdClicked();
            listener.onUserEarnedReward();
            listener.onAdDismissed();
        });
    }
}
