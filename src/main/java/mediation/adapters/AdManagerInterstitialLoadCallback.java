package mediation.adapters;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import runtime.Checks;

public final class AdManagerInterstitialLoadCallback extends AdManagerInterstitialAdLoadCallback {
    public final SettableFuture<DisplayableFetchResult> fetchResult;
    /**
     * Declared through the generic CachedAd3 type, although the constructor accepts only the GAM
     * interstitial.
     */
    public final CachedAd3<AdManagerInterstitialAd> cachedAd;

    /**
     * The future arrives as a raw SettableFuture and is stored in a typed field without any check
     * of its type.
     */
    public AdManagerInterstitialLoadCallback(GamCachedInterstitialAd cachedAd,
                                             SettableFuture fetchResult) {
        super();
        // Nulls fail after super() but before either field is set.
        Checks.checkNotNullParameter(cachedAd, "cachedAd");
        Checks.checkNotNullParameter(fetchResult, "fetchResult");
        this.cachedAd = cachedAd;
        this.fetchResult = fetchResult;
    }
}
