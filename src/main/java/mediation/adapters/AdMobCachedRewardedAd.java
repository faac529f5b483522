/*
 * Wraps an AdMob RewardedAd so it can be checked for availability and shown. Availability depends
 * only on the rewardedAd field, which stays null until code outside this class assigns it. show()
 * sends failures straight to the AdDisplay's event stream. On success it posts the real show call
 * to the UI executor and returns the same AdDisplay at once, so callers learn the outcome from
 * events rather than from the return value.
 */
package mediation.adapters;

import android.app.Activity;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.adtransparency.interceptors.MetadataProvider;
import com.fyber.fairbid.adtransparency.interceptors.admob.AdMobInterceptor;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.internal.Logger;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.concurrent.ExecutorService;
import kotlin.Unit;

public final class AdMobCachedRewardedAd extends AbstractCachedAd5<RewardedAd> {
    public final String networkInstanceId;
    public final ContextReference contextReference;
    public final ExecutorService uiExecutor;
    public final ActivityResumeWatcher rewardedAdActivityInterceptor;
    public final AdMobNetworkAdapter adapter;
    public final MetadataProvider metadataProvider;
    public final AdDisplay adDisplay;
    /**
     * This field is mutable and is read without locking by both isAvailable() and the UI-thread
     * task; null means there is nothing to show.
     */
    public RewardedAd rewardedAd;

    public AdMobCachedRewardedAd(String networkInstanceId, ContextReference contextReference,
                                 ExecutorService uiExecutor, ActivityResumeWatcher rewardedAdActivityInterceptor,
                                 AdMobNetworkAdapter adapter, AdMobInterceptor metadataProvider,
                                 AdDisplay adDisplay) {
        this.networkInstanceId = networkInstanceId;
        this.contextReference = contextReference;
        this.uiExecutor = uiExecutor;
        this.rewardedAdActivityInterceptor = rewardedAdActivityInterceptor;
        this.adapter = adapter;
        this.metadataProvider = metadataProvider;
        this.adDisplay = adDisplay;
    }

    @Override
    public final boolean isAvailable() {
        return this.rewardedAd != null;
    }

    @Override
    public final AdDisplay show() {
        Logger.debug("AdMobCachedRewardedAd - show() called");
        // Every path returns this same AdDisplay instance, so a caller can subscribe to it
        // whatever the outcome.
        AdDisplay adDisplay = this.adDisplay;
        if (isAvailable()) {
            // The activity is read on the calling thread before the task is posted, so the ad is
            // shown on whichever activity was in the foreground when show() was called.
            Activity activity = this.contextReference.getForegroundActivity();
            // unit stays null only when no activity was found, and that is what triggers the error
            // event below.
            Unit unit = null;
            if (activity != null) {
                this.uiExecutor.execute(() -> {
                    // The field is read again on the UI thread because it may have changed between
                    // the availability check and the task running; a null here is only logged and
                    // no display event is sent.
                    RewardedAd ad = this.rewardedAd;
                    if (ad != null) {
                        // The watcher is registered before show(), so the interceptor is in place
                        // when the ad's activity comes up.
                        if (this.adapter.isAdTransparencyEnabledFor(Constants.AdType.REWARDED)) {
                            this.contextReference.registerActivityWatcher(this.rewardedAdActivityInterceptor);
                        }
                        // One listener object serves both as the full-screen content callback and
                        // as the reward callback passed to show().
                        AdMobRewardedAdListener listener = new AdMobRewardedAdListener(this);
                        ad.setFullScreenContentCallback(listener);
                        ad.show(activity, listener);
                    } else {
                        Logger.error("AdMobCachedRewardedAd - Rewarded ad was not loaded");
                    }
                });
                unit = Unit.INSTANCE;
            }
            if (unit == null) {
                adDisplay.displayEventStream.sendEvent(new DisplayResult(new DisplayResult.Error(DisplayResult.ErrorType.INTERNAL_ERROR, "There's no activity to start showing the ad", RequestFailure.INTERNAL)));
            }
        } else {
            adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
        }
        return adDisplay;
    }
}
