package mediation.adapters;

import android.content.Context;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

import net.pubnative.lite.sdk.interstitial.HyBidInterstitialAd;

/**
 * A HyBid interstitial of one zone. The caller loads it (from bid markup through prepareAd, or
 * from the zone through load); the load outcome completes fetchFuture and the show events go to
 * adDisplay.
 */
public abstract class BaseVerveCachedAd implements GenericCachedAd3<HyBidInterstitialAd, Object, Object> {

    public final AdDisplay adDisplay;
    public final SettableFuture<DisplayableFetchResult> fetchFuture;
    public final HyBidInterstitialAd interstitialAd;

    /**
     * appToken may be null: the zone alone then names the ad.
     */
    public BaseVerveCachedAd(VerveSdkApiWrapper verveSDKAPIWrapper, Context context, String zoneId, String appToken) {
        this.adDisplay = AdDisplay.newBuilder().build();
        this.fetchFuture = SettableFuture.create();
        this.interstitialAd = verveSDKAPIWrapper.createInterstitialAd(context, zoneId, appToken, new InterstitialListener(this));
    }

    @Override
    public final boolean isAvailable() {
        return interstitialAd.isReady();
    }

    @Override
    public final AdDisplay show() {
        // An ad that is not ready sends NOT_READY and the same AdDisplay is still returned.
        if (interstitialAd.isReady()) {
            interstitialAd.show();
        } else {
            adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
        }
        return adDisplay;
    }

    private static final class InterstitialListener implements HyBidInterstitialAd.Listener {
        private final BaseVerveCachedAd cachedAd;

        InterstitialListener(BaseVerveCachedAd cachedAd) {
            this.cachedAd = cachedAd;
        }

        @Override
        public void onInterstitialLoaded() {
            Logger.debug("VerveCachedAd - onInterstitialLoaded() called");
            cachedAd.fetchFuture.set(new DisplayableFetchResult(cachedAd));
        }

        @Override
        public void onInterstitialLoadFailed(Throwable error) {
            Logger.debug("VerveCachedAd - onInterstitialLoadFailed() called: " + error);
            String message = error != null ? error.getMessage() : "HyBid interstitial failed";
            // HyBid tells no reason, so a failed load counts as no fill.
            cachedAd.fetchFuture.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.NO_FILL, message)));
        }

        @Override
        public void onInterstitialImpression() {
            Logger.debug("VerveCachedAd - onInterstitialImpression() called");
            cachedAd.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS);
        }

        @Override
        public void onInterstitialClick() {
            Logger.debug("VerveCachedAd - onInterstitialClick() called");
            cachedAd.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
        }

        @Override
        public void onInterstitialDismissed() {
            Logger.debug("VerveCachedAd - onInterstitialDismissed() called");
            cachedAd.adDisplay.closeListener.set(Boolean.TRUE);
        }
    }
}
