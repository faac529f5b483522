// Stand-in for the Google Mobile Ads SDK (not served here): a loaded interstitial; it can be shown once, in an AdActivity: it opens, makes its impression, is clicked and closes.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    protected static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private final FullScreenAd ad;
    private FullScreenContentCallback fullScreenContentCallback;

    protected InterstitialAd(String adUnitId, AdRequest request) {
        this.ad = new FullScreenAd(adUnitId, "interstitial_mb", request);
    }

    /**
     * Every ad unit fills, except an empty ad unit id or one starting with "nofill". The outcome
     * reaches the callback on the main thread.
     */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        if (adUnitId == null || adUnitId.isEmpty() || adUnitId.startsWith("nofill")) {
            MAIN_HANDLER.post(() -> callback.onAdFailedToLoad(
                    new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill for ad unit " + adUnitId)));
            return;
        }
        InterstitialAd ad = new InterstitialAd(adUnitId, request);
        MAIN_HANDLER.post(() -> callback.onAdLoaded(ad));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    /** The ad plays in an AdActivity opened over the activity; a second show fails to show. The events reach the callback set before the show, on the main thread. */
    public void show(Activity activity) {
        ad.show(activity, fullScreenContentCallback, null);
    }
}
