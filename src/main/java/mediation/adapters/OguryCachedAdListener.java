/*
 * Acts as a generic Ogury listener that settles a cached ad's fetch future once and then forwards
 * display events to the ad's AdDisplay. An AtomicBoolean decides whether onAdLoaded or onAdError
 * reaches the future first, and a later error becomes a show error on the display stream. On
 * close, a rewarded ad first has its reward set as not granted, and then the close is signalled.
 * The class is not final, so it can be subclassed for specific ad types.
 */
package mediation.adapters;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.ogury.ed.OguryAdListener;
import com.ogury.ed.OguryError;

import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.jvm.internal.Intrinsics;

public class OguryCachedAdListener<Ad extends OguryCachedAd> implements OguryAdListener {

    public final SettableFuture<DisplayableFetchResult> fetchResult;
    /**
     * Flips from false to true only once, and whichever callback flips it owns the fetch result.
     */
    public final AtomicBoolean resultDelivered;
    public final Ad oguryCachedAd;

    public OguryCachedAdListener(SettableFuture<DisplayableFetchResult> fetchResult, Ad oguryCachedAd) {
        Intrinsics.checkNotNullParameter(fetchResult, "fetchResult");
        Intrinsics.checkNotNullParameter(oguryCachedAd, "oguryCachedAd");
        this.fetchResult = fetchResult;
        this.oguryCachedAd = oguryCachedAd;
        this.resultDelivered = new AtomicBoolean(false);
    }

    @Override
    public void onAdLoaded() {
        // The first load outcome settles the fetch.
        if (resultDelivered.compareAndSet(false, true)) {
            // A second onAdLoaded finds the flag already set and is ignored.
            fetchResult.set(new DisplayableFetchResult(oguryCachedAd));
        }
    }

    @Override
    public void onAdDisplayed() {
        // Every displayed callback sends SUCCESS, and the flag is not consulted here.
        oguryCachedAd.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS);
    }

    @Override
    public void onAdClicked() {
        oguryCachedAd.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }

    @Override
    public void onAdClosed() {
        if (oguryCachedAd.rewarded) {
            // A close without a reward settles the reward as not granted.
            oguryCachedAd.adDisplay.rewardListener.set(Boolean.FALSE);
        }
        // The close is set after the reward, so observers of the close see the reward already set.
        oguryCachedAd.adDisplay.closeListener.set(Boolean.TRUE);
    }

    @Override
    public void onAdError(OguryError error) {
        // Before the fetch is settled the error fails the load; after it, the show.
        if (resultDelivered.compareAndSet(false, true)) {
            // Ogury's NO_FILL code maps to NO_FILL, and every other code maps to UNKNOWN.
            RequestFailure failure = error.getErrorCode() == OguryError.NO_FILL ? RequestFailure.NO_FILL : RequestFailure.UNKNOWN;
            fetchResult.set(new DisplayableFetchResult(new FetchFailure(failure, error.getMessage())));
        } else {
            // The show failure is sent as INTERNAL_ERROR with UNKNOWN and carries the SDK's
            // message.
            oguryCachedAd.adDisplay.displayEventStream.sendEvent(new DisplayResult(new DisplayResult.Error(
                    DisplayResult.ErrorType.INTERNAL_ERROR, error.getMessage(), RequestFailure.UNKNOWN)));
        }
    }
}
