/*
 * Wraps a HyBid rewarded ad for the mediation layer. The constructor builds the ad through the SDK
 * wrapper, from markup when given or from the zone id alone, and hands it to a load listener.
 * show() either displays the ad or reports not-ready on the shared AdDisplay stream, and returns
 * that AdDisplay either way.
 */
package mediation.adapters;

import android.content.Context;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

import net.pubnative.lite.sdk.rewarded.HyBidRewardedAd;

public abstract class RewardedAdWrapper implements GenericCachedAd3<HyBidRewardedAd, Object, Object> {

    public final AdDisplay adDisplay;
    public final SettableFuture<DisplayableFetchResult> fetchFuture;
    public final HyBidRewardedAd rewardedAd;

    public RewardedAdWrapper(VerveSdkApiWrapper verveSDKAPIWrapper, Context context, String zoneId, String markup, AdDisplay adDisplay) {
        this.adDisplay = adDisplay;

        SettableFuture<DisplayableFetchResult> settableFuture = SettableFuture.create();
        this.fetchFuture = settableFuture;
        HyBidRewardedAd hyBidRewardedAd;

        // The listener gets this wrapper before rewardedAd is assigned, so it reaches fetchFuture
        // and adDisplay through the public fields.
        VerveLoadListener verveLoadListener = new VerveLoadListener(this, new ResultHolder());
        // A non-null markup selects the markup-based creator, while null falls back to a plain
        // zone request.
        if (markup != null) {
            hyBidRewardedAd = verveSDKAPIWrapper.createRewardedAdWithMarkup(context, zoneId, markup, verveLoadListener);
        } else {
            hyBidRewardedAd = verveSDKAPIWrapper.createRewardedAd(context, zoneId, verveLoadListener);
        }
        this.rewardedAd = hyBidRewardedAd;

        // Creating the ad needs the listener, so the listener can only be given the ad afterwards.
        verveLoadListener.setAd(this.rewardedAd);

    }

    @Override 
    public final boolean isAvailable() {
        return this.rewardedAd.isReady();
    }


    @Override 
    public final AdDisplay show() {
        if (this.rewardedAd.isReady()) {
            this.rewardedAd.show();
        } else {
            // Nothing is shown here, and the caller learns of it only through NOT_READY on the
            // returned stream.
            this.adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
        }
        return this.adDisplay;
    }
}
