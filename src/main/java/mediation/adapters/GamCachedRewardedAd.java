/*
 * Holds a loaded GAM rewarded ad and shows it on request. show() answers through the AdDisplay
 * given at construction. It reports NOT_READY when no ad is stored and an internal error when
 * there is no foreground activity. Otherwise it hands the real show to uiExecutor through
 * showOnActivity. That step registers the activity watcher only when ad transparency is on for
 * rewarded ads, then wires one RewardedAdCallback into the ad.
 */
package mediation.adapters;

import android.app.Activity;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.adtransparency.interceptors.MetadataProvider;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.internal.Logger;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.concurrent.ExecutorService;
import kotlin.jvm.internal.Intrinsics;

public final class GamCachedRewardedAd extends AbstractCachedAd5<RewardedAd> {
    public final String networkInstanceId;
    public final ContextReference contextReference;
    public final ExecutorService uiExecutor;
    public final ActivityResumeWatcher rewardedAdActivityInterceptor;
    public final GamAdapter adapter;
    public final MetadataProvider metadataProvider;
    public final AdDisplay adDisplay;
    /**
     * Not assigned in this class, so it stays null unless set from outside; isAvailable and
     * showOnActivity both read it, and null means no ad to show.
     */
    public RewardedAd rewardedAd;

    public GamCachedRewardedAd(String networkInstanceId, ContextReference contextReference, ExecutorService executorService, ActivityResumeWatcher activityInterceptor, GamAdapter adapter, GamInterceptor metadataProvider, AdDisplay adDisplay) {
        Intrinsics.checkNotNullParameter(networkInstanceId, "networkInstanceId");
        Intrinsics.checkNotNullParameter(contextReference, "contextReference");
        Intrinsics.checkNotNullParameter(executorService, "uiExecutor");
        Intrinsics.checkNotNullParameter(activityInterceptor, "rewardedAdActivityInterceptor");
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(metadataProvider, "metadataProvider");
        Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");
        this.networkInstanceId = networkInstanceId;
        this.contextReference = contextReference;
        this.uiExecutor = executorService;
        this.rewardedAdActivityInterceptor = activityInterceptor;
        this.adapter = adapter;
        this.metadataProvider = metadataProvider;
        this.adDisplay = adDisplay;
    }

    /**
     * Runs on uiExecutor and reads rewardedAd again at run time; if it is null by then, only an
     * error is logged and no display event is sent.
     */
    public static final void showOnActivity(GamCachedRewardedAd this$0, Activity activity) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(activity, "$activity");
        RewardedAd rewardedAd = this$0.rewardedAd;
        if (rewardedAd != null) {
            if (this$0.adapter.isAdTransparencyEnabledFor(Constants.AdType.REWARDED)) {
                // Registered before show() is called, so the watcher is already in place when the
                // ad's activity comes up.
                this$0.contextReference.registerActivityWatcher(this$0.rewardedAdActivityInterceptor);
            }
            // One callback object serves as both the full-screen content callback and the reward
            // listener passed to show().
            RewardedAdCallback showCallback = new RewardedAdCallback(this$0);
            rewardedAd.setFullScreenContentCallback(showCallback);
            rewardedAd.show(activity, showCallback);
            return;
        }
        Logger.error("GAMCachedRewardedAd - Rewarded ad was not loaded");
    }

    @Override
    public final boolean isAvailable() {
        return this.rewardedAd != null;
    }

    @Override
    public final AdDisplay show() {
        Logger.debug("GAMCachedRewardedAd - show() called");
        AdDisplay adDisplay = this.adDisplay;
        if (!isAvailable()) {
            adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
        } else {
            Activity foregroundActivity = this.contextReference.getForegroundActivity();
            if (foregroundActivity != null) {
                // The show runs later on uiExecutor, while show() returns adDisplay at once;
                // results arrive through its event stream.
                this.uiExecutor.execute(() -> showOnActivity(this, foregroundActivity));
            } else {
                adDisplay.displayEventStream.sendEvent(new DisplayResult(new DisplayResult.Error(DisplayResult.ErrorType.INTERNAL_ERROR, "There's no activity to start showing the ad", RequestFailure.INTERNAL)));
            }
        }
        return adDisplay;
    }
}
