/*
 * Listens for Ogury interstitial events on behalf of an OguryInterstitialAdapter. All behaviour
 * comes from OguryCachedAdListener, which receives the fetch future and the adapter.
 */
package mediation.adapters;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.ogury.ed.OguryInterstitialAdListener;
import kotlin.jvm.internal.Intrinsics;

public final class OguryCachedInterstitialListener extends OguryCachedAdListener<OguryInterstitialAdapter> implements OguryInterstitialAdListener {
    public OguryCachedInterstitialListener(
            final SettableFuture<DisplayableFetchResult> fetchResult,
            final OguryInterstitialAdapter cachedInterstitialAd
    ) {
        super(
                fetchResult,
                cachedInterstitialAd
        );
        // These null checks run only after both values have already reached the parent
        // constructor.
        Intrinsics.checkNotNullParameter(fetchResult, "fetchResult");
        Intrinsics.checkNotNullParameter(cachedInterstitialAd, "cachedInterstitialAd");
    }
}
