/*
 * Wraps a Google Ad Manager interstitial so that the mediation layer can show it and receive the
 * outcome through an AdDisplay. The ad counts as available exactly when the ad field is non-null.
 * show() reports NOT_READY, or an internal error when there is no foreground activity. Otherwise
 * it hands showAd to the UI executor with that activity. showAd attaches a full-screen callback,
 * registers the activity watcher when ad transparency is on for interstitials, and shows the ad.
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
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;

import java.util.concurrent.ExecutorService;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class GamCachedInterstitialAd extends AbstractCachedAd5<AdManagerInterstitialAd> {

    public final String networkInstanceId;
    public final ContextReference contextReference;
    public final ExecutorService uiExecutor;
    public final ActivityResumeWatcher interstitialAdActivityInterceptor;
    public final MetadataProvider metadataProvider;
    public final GamAdapter adapter;
    public final AdDisplay adDisplay;

    /**
     * Starts null; isAvailable and showAd both treat null as not loaded.
     */
    public AdManagerInterstitialAd ad;

    public GamCachedInterstitialAd(String networkInstanceId,
                                   ContextReference contextReference,
                                   ExecutorService uiExecutor,
                                   ActivityResumeWatcher interstitialAdActivityInterceptor,
                                   GamAdapter adapter,
                                   GamInterceptor metadataProvider,
                                   AdDisplay adDisplay) {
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
        this.interstitialAdActivityInterceptor = interstitialAdActivityInterceptor;
        this.adapter = adapter;
        this.metadataProvider = metadataProvider;
        this.adDisplay = adDisplay;
    }

    /**
     * Runs as the task that show() posts to the UI executor. It reads ad again at run time instead
     * of relying on show()'s earlier check.
     */
    public static final void showAd(GamCachedInterstitialAd gamCachedInterstitialAd, Activity activity) {
        Intrinsics.checkNotNullParameter(gamCachedInterstitialAd, "this$0");
        Intrinsics.checkNotNullParameter(activity, "$activity");
        AdManagerInterstitialAd ad = gamCachedInterstitialAd.ad;
        Unit handledMarker;
        if (ad != null) {
            // The watcher is registered only when the adapter reports ad transparency enabled for
            // interstitials, and it is registered before the ad's show call.
            if (gamCachedInterstitialAd.adapter.isAdTransparencyEnabledFor(Constants.AdType.INTERSTITIAL)) {
                gamCachedInterstitialAd.contextReference.registerActivityWatcher(gamCachedInterstitialAd.interstitialAdActivityInterceptor);
            }
            // The callback is attached before show so that full-screen events from this showing
            // reach a callback built around this wrapper.
            ad.setFullScreenContentCallback(new AdManagerFullScreenCallback(gamCachedInterstitialAd));
            ad.show(activity);
            handledMarker = Unit.INSTANCE;
        } else {
            handledMarker = null;
        }
        // When the ad is null, this path only logs an error; unlike show(), it sends nothing on
        // the display event stream.
        if (handledMarker == null) {
            Logger.error("GAMCachedInterstitialAd - Interstitial ad was not loaded");
        }
    }

    @Override
    public final boolean isAvailable() {
        return ad != null;
    }

    @Override
    public final AdDisplay show() {
        Logger.debug("GAMCachedInterstitialAd - show() called");
        AdDisplay adDisplay = this.adDisplay;
        if (isAvailable()) {
            Unit handledMarker = null;
            // The foreground activity is read on the calling thread. If it is null, an
            // INTERNAL_ERROR result is sent instead of posting work to the UI executor.
            Activity foregroundActivity = this.contextReference.getForegroundActivity();
            if (foregroundActivity != null) {
                uiExecutor.execute(() -> {
                    GamCachedInterstitialAd.showAd(GamCachedInterstitialAd.this, foregroundActivity);
                });
                handledMarker = Unit.INSTANCE;
            }
            if (handledMarker == null) {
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
        // The same AdDisplay instance is returned on every path. Results arrive on its event
        // streams, possibly after this method returns.
        return adDisplay;
    }
}
