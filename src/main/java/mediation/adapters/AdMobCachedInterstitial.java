/*
 * Wraps a loaded AdMob InterstitialAd as a cached ad that can be shown on demand. show() checks
 * that an ad is held and that a foreground activity exists. If either is missing, it reports
 * NOT_READY or an internal error through the shared AdDisplay; otherwise it posts showOnUiThread
 * to the UI executor. On that thread the ad gets a full-screen callback and is shown on the
 * activity. When ad transparency is enabled for interstitials, an activity watcher is registered
 * first. The interstitialAd field is never assigned in this class, and it alone decides
 * availability.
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
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.concurrent.ExecutorService;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class AdMobCachedInterstitial extends AbstractCachedAd5<InterstitialAd> {

    public final String networkInstanceId;
    public final ContextReference contextReference;
    public final ExecutorService uiExecutor;
    /**
     * Registered with the context reference just before showing, and only when the adapter reports
     * ad transparency enabled for interstitials.
     */
    public final ActivityResumeWatcher activityInterceptor;
    public final AdMobNetworkAdapter adapter;
    public final MetadataProvider metadataProvider;
    /**
     * Every show() call returns this same object, so the caller observes the outcome through its
     * event streams.
     */
    public final AdDisplay adDisplay;
    public InterstitialAd interstitialAd;

    public AdMobCachedInterstitial(
            String networkInstanceId,
            ContextReference contextReference,
            ExecutorService uiExecutor,
            ActivityResumeWatcher interstitialAdActivityInterceptor,
            AdMobNetworkAdapter adapter,
            AdMobInterceptor metadataProvider,
            AdDisplay adDisplay
    ) {
        super();
        // Each argument is checked for null before any field is assigned, and the first null one
        // makes the constructor throw.
        Intrinsics.checkNotNullParameter(networkInstanceId, "networkInstanceId");
        Intrinsics.checkNotNullParameter(contextReference, "contextReference");
        Intrinsics.checkNotNullParameter(uiExecutor, "uiExecutor");
        Intrinsics.checkNotNullParameter(interstitialAdActivityInterceptor, "interstitialAdActivityInterceptor");
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(metadataProvider, "metadataProvider");
        Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");
        this.networkInstanceId = networkInstanceId;
        this.contextReference = contextReference;
        this.uiExecutor = uiExecutor;
        this.activityInterceptor = interstitialAdActivityInterceptor;
        this.adapter = adapter;
        this.metadataProvider = metadataProvider;
        this.adDisplay = adDisplay;
    }

    @Override
    public final boolean isAvailable() {
        // Availability means only that an ad object is held; no expiry or earlier-show state is
        // checked here.
        return this.interstitialAd != null;
    }

    @Override
    public final AdDisplay show() {
        Logger.debug("AdMobCachedInterstitialAd - show() called");
        // The same AdDisplay is returned in all three outcomes: not ready, no activity, and show
        // posted.
        AdDisplay adDisplay = this.adDisplay;
        if (isAvailable()) {
            Activity foregroundActivity = this.contextReference.getForegroundActivity();
            Unit handled;
            // Showing is deferred to uiExecutor, so show() returns before the ad is presented, and
            // the activity captured here is the one used later.
            if (foregroundActivity != null) {
                uiExecutor.execute(() -> showOnUiThread(this, foregroundActivity));
                handled = Unit.INSTANCE;
            } else {
                handled = null;
            }
            // handled stays null only when there was no foreground activity, which is reported as
            // an internal error rather than as not ready.
            if (handled == null) {
                adDisplay.displayEventStream.sendEvent(
                    new DisplayResult(
                        new DisplayResult.Error(
                            DisplayResult.ErrorType.INTERNAL_ERROR,
                            "There's no activity to start showing the ad",
                            RequestFailure.INTERNAL
                        )
                    )
                );
            }
        } else {
            adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
        }
        return adDisplay;
    }

    /**
     * Runs on the UI executor and re-reads interstitialAd instead of trusting the check made in
     * show(); when the field is null it only logs an error and sends no display event.
     */
    public static final void showOnUiThread(AdMobCachedInterstitial cachedAd, Activity activity) {
        Intrinsics.checkNotNullParameter(cachedAd, "this$0");
        Intrinsics.checkNotNullParameter(activity, "$activity");
        InterstitialAd interstitialAd = cachedAd.interstitialAd;
        Unit handled;
        if (interstitialAd != null) {
            if (cachedAd.adapter.isAdTransparencyEnabledFor(Constants.AdType.INTERSTITIAL)) {
                cachedAd.contextReference.registerActivityWatcher(cachedAd.activityInterceptor);
            }
            // The callback is installed before show(activity) so that full-screen events raised by
            // showing reach this cached ad.
            interstitialAd.setFullScreenContentCallback(
                new AdmobInterstitialCallback(cachedAd)
            );
            interstitialAd.show(activity);
            handled = Unit.INSTANCE;
        } else {
            handled = null;
        }
        if (handled == null) {
            Logger.error("AdMobCachedInterstitialAd - Interstitial ad was not loaded");
        }
    }
}
