/*
 * Adapts a Unity Ads BannerView to the mediation cached-ad contract. load() builds and starts the
 * BannerView on the UI executor, using the foreground activity, and hands the fetch future to a
 * UnityBannerListener. show() reports through the AdDisplay event stream, sending either a wrapped
 * view or NOT_READY. Availability depends only on whether a BannerView has been assigned.
 */
package mediation.adapters;

import android.app.Activity;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.concurrent.ExecutorService;

/**
 * Unity banner cached ad.
 */
public final class UnityBannerCachedAd extends AbstractCachedAd {

    public final DisplayHelper screenUtils;
    public final ContextReference contextReference;
    public final ExecutorService uiThreadExecutor;
    public final AdDisplay adDisplay;

    public final String placementId;

    public BannerView bannerView;

    /**
     * Instantiates a Unity Ads banner cached ad.
     */
    public UnityBannerCachedAd(String placementId,
                               DisplayHelper screenUtils,
                               ContextReference contextReference,
                               ExecutorService uiThreadExecutorService,
                               AdDisplay adDisplay) {
        this.placementId = placementId;
        this.screenUtils = screenUtils;
        this.contextReference = contextReference;
        this.uiThreadExecutor = uiThreadExecutorService;
        this.adDisplay = adDisplay;
    }

    @Override
    public final boolean isAvailable() {
        // True as soon as load() has assigned a BannerView on the UI executor, whether or not its
        // load has finished.
        return bannerView != null;
    }

    @Override
    public final AdDisplay show() {
        Logger.debug("UnityAdsBannerCachedAd - show() called");
        // The field is read once into a local, so the check and the wrap use the same instance.
        BannerView banner = bannerView;
        if (banner != null) {
            UnityBannerView unityBannerView = new UnityBannerView(banner, screenUtils);
            adDisplay.displayEventStream
                    .sendEvent(new DisplayResult(unityBannerView));
        } else {
            adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
        }
        // The same AdDisplay instance passed to the constructor is returned on every call.
        return adDisplay;
    }

    public final void load(SettableFuture<DisplayableFetchResult> fetchResult) {
        final String TAG = "UnityAdsBannerCachedAd - ";
        Logger.debug((TAG + "load() called").toString());

        // Without a foreground activity, no view can be built, so the fetch fails at once with an
        // INTERNAL failure.
        Activity activity = contextReference.getForegroundActivity();
        if (activity != null) {
            uiThreadExecutor.execute(() -> {
                BannerView banner = new BannerView(
                        activity,
                        placementId,
                        screenUtils.isTablet()
                                ? new UnityBannerSize(728, 90)
                                : new UnityBannerSize(320, 50)
                );
                banner.setListener(new UnityBannerListener(fetchResult, this));
                banner.load();
                // The field is assigned after load() is called, on the UI executor thread rather
                // than the caller's.
                bannerView = banner;
            });
        } else {
            fetchResult.set(new DisplayableFetchResult(
                    new FetchFailure(RequestFailure.INTERNAL, "No activity")
            ));
        }
    }
}
