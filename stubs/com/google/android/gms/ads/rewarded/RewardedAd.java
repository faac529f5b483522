// Stand-in for the Google Mobile Ads SDK (not served here): a loaded rewarded ad; it can be shown once, in an AdActivity: it opens, makes its impression, is clicked, grants its reward and closes.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public final class RewardedAd {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private final RewardItem reward = new RewardItem("coins", 1);
    private final FullScreenAd ad;
    private FullScreenContentCallback fullScreenContentCallback;

    private RewardedAd(String adUnitId, AdRequest request) {
        this.ad = new FullScreenAd(adUnitId, "reward_mb", request);
    }

    /**
     * Every ad unit fills, except an empty ad unit id or one starting with "nofill". The outcome
     * reaches the callback on the main thread.
     */
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        if (adUnitId == null || adUnitId.isEmpty() || adUnitId.startsWith("nofill")) {
            MAIN_HANDLER.post(() -> callback.onAdFailedToLoad(
                    new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill for ad unit " + adUnitId)));
            return;
        }
        RewardedAd ad = new RewardedAd(adUnitId, request);
        MAIN_HANDLER.post(() -> callback.onAdLoaded(ad));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    /** The ad plays in an AdActivity opened over the activity; a second show fails to show. The events reach the callback set before the show, and the listener, on the main thread. */
    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        ad.show(activity, fullScreenContentCallback, rewardListener != null ? () -> rewardListener.onUserEarnedReward(reward) : null);
    }
}
