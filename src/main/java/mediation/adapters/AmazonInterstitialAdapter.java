/*
 * A concrete APS interstitial built on AbstractApsCachedInterstitialAd, which receives every
 * constructor argument. This class adds only a log tag and a listener: a fresh
 * InterstitialAdapterHolder bound to this instance.
 */
package mediation.adapters;

import com.amazon.device.ads.DTBAdInterstitialListener;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

import java.util.concurrent.ExecutorService;
import kotlin.jvm.internal.Intrinsics;

public final class AmazonInterstitialAdapter extends AbstractApsCachedInterstitialAd {

    @Override
    public final String getAdTag() {
        return "AmazonInterstitialAdapter";
    }

    @Override
    public final DTBAdInterstitialListener createListener() {
        // Each call returns a new holder, and every holder points back at this adapter.
        return new InterstitialAdapterHolder(this);
    }

    public AmazonInterstitialAdapter(double cpm,
                                     String bidInfo,
                                     SettableFuture<DisplayableFetchResult> fetchFuture,
                                     ExecutorService uiThreadExecutorService,
                                     ContextReference contextReference,
                                     ApsApiWrapper apsApiWrapper,
                                     AdDisplay adDisplay) {
        // Java requires the super call first, so the null checks below run only after the base
        // constructor has already received the arguments. cpm is a primitive and needs no check.
        super(cpm, bidInfo, fetchFuture, uiThreadExecutorService, contextReference, apsApiWrapper, adDisplay);
        Intrinsics.checkNotNullParameter(bidInfo, "bidInfo");
        Intrinsics.checkNotNullParameter(fetchFuture, "fetchFuture");
        Intrinsics.checkNotNullParameter(uiThreadExecutorService, "uiThreadExecutorService");
        Intrinsics.checkNotNullParameter(contextReference, "contextReference");
        Intrinsics.checkNotNullParameter(apsApiWrapper, "apsApiWrapper");
        Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");
    }

}
