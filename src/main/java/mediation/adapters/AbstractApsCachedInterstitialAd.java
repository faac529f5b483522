/*
 * Wraps one bid-backed DTB interstitial as a cached ad. load() returns the fetch future inherited
 * from BidFetchBase at once and queues fetchInterstitial on the UI executor. fetchInterstitial
 * builds a DTBAdInterstitial on the current foreground activity and fetches it with the stored bid
 * info. Subclasses supply the listener handed to that interstitial and the log tag. show() plays
 * the stored interstitial on the UI executor only when isAvailable() holds and a load has stored
 * an instance; otherwise it reports NOT_READY on adDisplay. The interstitial field is written on
 * the UI executor and read by show().
 */
package mediation.adapters;

import android.app.Activity;

import com.amazon.device.ads.DTBAdInterstitial;
import com.amazon.device.ads.DTBAdInterstitialListener;
import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

import java.util.concurrent.ExecutorService;
import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractApsCachedInterstitialAd extends BidFetchBase {
    /**
     * Opaque bid data passed unchanged to fetchAd; this class never inspects it.
     */
    public final String bidInfo;
    public final ExecutorService uiExecutor;
    public final ContextReference contextReference;
    public final ApsApiWrapper apsApiWrapper;
    public final AdDisplay adDisplay;
    /**
     * Stays null until fetchInterstitial finds a foreground activity; show() treats null as not
     * ready.
     */
    public DTBAdInterstitial interstitial;

    /**
     * Called once per fetch on the UI executor, and only after a foreground activity has been
     * found.
     */
    public abstract DTBAdInterstitialListener createListener();

    public abstract String getAdTag();

    public AbstractApsCachedInterstitialAd(double price, String bidInfo, SettableFuture<DisplayableFetchResult> fetchFuture, ExecutorService uiThreadExecutorService, ContextReference contextReference, ApsApiWrapper apsApiWrapper, AdDisplay adDisplay) {
        super(price, fetchFuture);
        Intrinsics.checkNotNullParameter(bidInfo, "bidInfo");
        Intrinsics.checkNotNullParameter(fetchFuture, "fetchFuture");
        Intrinsics.checkNotNullParameter(uiThreadExecutorService, "uiThreadExecutorService");
        Intrinsics.checkNotNullParameter(contextReference, "contextReference");
        Intrinsics.checkNotNullParameter(apsApiWrapper, "apsApiWrapper");
        Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");
        this.bidInfo = bidInfo;
        this.uiExecutor = uiThreadExecutorService;
        this.contextReference = contextReference;
        this.apsApiWrapper = apsApiWrapper;
        this.adDisplay = adDisplay;
    }

    /**
     * Returns the same future on every call, usually before it completes. fetchInterstitial sets
     * it directly only on the no-activity failure.
     */
    public final SettableFuture<DisplayableFetchResult> load() {
        Logger.debug(getAdTag() + " - load() called");
        this.uiExecutor.execute(() -> fetchInterstitial(this));
        return this.fetchFuture;
    }

    /**
     * Shows the loaded interstitial on the UI executor; the listener reports what follows. Before
     * the load succeeded the display reports NOT_READY.
     */
    @Override
    public final AdDisplay show() {
        Logger.debug(getAdTag() + " - show() called");
        // Read once into a local so the null check and the queued show use the same instance, even
        // if the field is replaced meanwhile.
        DTBAdInterstitial loadedInterstitial = this.interstitial;
        if (isAvailable() && loadedInterstitial != null) {
            this.uiExecutor.execute(loadedInterstitial::show);
        } else {
            this.adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
        }
        return this.adDisplay;
    }

    /**
     * A foreground activity is required because the interstitial is built on an Activity. Without
     * one, the future fails with INTERNAL and no instance is stored. The field is assigned only
     * after fetchAd has been called.
     */
    public static final void fetchInterstitial(AbstractApsCachedInterstitialAd cachedAd) {
        Intrinsics.checkNotNullParameter(cachedAd, "this$0");
        Activity foregroundActivity = cachedAd.contextReference.getForegroundActivity();
        if (foregroundActivity != null) {
            DTBAdInterstitialListener listener = cachedAd.createListener();
            Intrinsics.checkNotNullParameter(foregroundActivity, "activity");
            Intrinsics.checkNotNullParameter(listener, "listener");
            ApsApiWrapper wrapper = cachedAd.apsApiWrapper;
            // The wrapper is only null-checked here; the interstitial itself is created directly
            // below.
            wrapper.getClass();
            Intrinsics.checkNotNullParameter(foregroundActivity, "activity");
            Intrinsics.checkNotNullParameter(listener, "listener");
            DTBAdInterstitial dtbInterstitial = new DTBAdInterstitial(foregroundActivity, listener);
            dtbInterstitial.fetchAd(cachedAd.bidInfo);
            cachedAd.interstitial = dtbInterstitial;
            return;
        }
        cachedAd.fetchFuture.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.INTERNAL, "There's no foreground activity")));
    }
}
