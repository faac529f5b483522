/*
 * Rewarded variant of the APS cached interstitial ad. The constructor passes every argument to the
 * superclass, and this class adds only a fixed log tag and a listener factory.
 */
package mediation.adapters;

import com.amazon.device.ads.DTBAdInterstitialListener;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

import java.util.concurrent.ExecutorService;

/**
 * Amazon rewarded ad built on the APS cached interstitial ad.
 */
public final class AmazonFullscreenAdapter extends AbstractApsCachedInterstitialAd {
    public AmazonFullscreenAdapter(double price,
                                   String bidInfo,
                                   SettableFuture<DisplayableFetchResult> fetchFuture,
                                   ExecutorService uiThreadExecutorService,
                                   ContextReference contextReference,
                                   ApsApiWrapper apsApiWrapper,
                                   AdDisplay adDisplay) {
        // The superclass receives the arguments before the null checks below run, so it sees a
        // null argument before any check can reject it. price is a primitive and is not checked.
        super(price, bidInfo, fetchFuture, uiThreadExecutorService, contextReference, apsApiWrapper, adDisplay);
        Preconditions2.checkNotNull(bidInfo, "bidInfo");
        Preconditions2.checkNotNull(fetchFuture, "fetchFuture");
        Preconditions2.checkNotNull(uiThreadExecutorService, "uiThreadExecutorService");
        Preconditions2.checkNotNull(contextReference, "contextReference");
        Preconditions2.checkNotNull(apsApiWrapper, "apsApiWrapper");
        Preconditions2.checkNotNull(adDisplay, "adDisplay");
    }

    @Override
    public final String getAdTag() {
        return "AmazonRewardedAdapter";
    }

    @Override
    public final DTBAdInterstitialListener createListener() {
        // Each call builds a new RewardedAdapterHolder bound to this adapter, so the APS
        // interstitial callbacks are handled through it.
        return new RewardedAdapterHolder(this);
    }
}
