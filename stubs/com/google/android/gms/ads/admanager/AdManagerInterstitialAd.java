// Stand-in for the Google Mobile Ads SDK (not served here): a loaded Google Ad Manager interstitial; shown like any interstitial.
package com.google.android.gms.ads.admanager;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class AdManagerInterstitialAd extends InterstitialAd {

    private AdManagerInterstitialAd(String adUnitId, AdManagerAdRequest request) {
        super(adUnitId, request);
    }

    /**
     * Every ad unit fills, except an empty ad unit id or one starting with "nofill". The outcome
     * reaches the callback on the main thread.
     */
    public static void load(Context context, String adUnitId, AdManagerAdRequest request,
                            AdManagerInterstitialAdLoadCallback callback) {
        if (adUnitId == null || adUnitId.isEmpty() || adUnitId.startsWith("nofill")) {
            MAIN_HANDLER.post(() -> callback.onAdFailedToLoad(
                    new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill for ad unit " + adUnitId)));
            return;
        }
        AdManagerInterstitialAd ad = new AdManagerInterstitialAd(adUnitId, request);
        MAIN_HANDLER.post(() -> callback.onAdLoaded(ad));
    }
}
