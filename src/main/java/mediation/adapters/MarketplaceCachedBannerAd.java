/*
 * Wraps a marketplace banner placement as a cached ad. fetch hands the auction response and
 * headers to the marketplace bridge, and the bridge's listener completes the given future. show
 * renders the banner on the UI executor. bannerRenderer is not set here; showBanner reads it and
 * renders only when it is non-null. show returns the same AdDisplay right away, and that display's
 * event stream later receives either a DisplayResult with the banner wrapper or an internal-error
 * result.
 */
package mediation.adapters;

import android.app.Activity;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

import java.util.Map;
import java.util.concurrent.ExecutorService;

import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

import marketplace.BannerAd;
import marketplace.BannerRenderer;
import marketplace.MarketplaceBridge;

public final class MarketplaceCachedBannerAd extends BaseCachedAd {
    public BannerAd bannerRenderer;
    public final AdDisplay adDisplay;
    public final ContextReference contextReference;
    public final MarketplaceBridge marketplaceBridge;
    public final String placementId;
    public final ExecutorService uiThreadExecutor;

    public MarketplaceCachedBannerAd(ContextReference contextReference, ExecutorService uiThreadExecutor, String placementId, MarketplaceBridge marketplaceBridge, AdDisplay adDisplay) {
        super(placementId, contextReference, adDisplay);
        Intrinsics.checkNotNullParameter(contextReference, "contextRef");
        Intrinsics.checkNotNullParameter(uiThreadExecutor, "uiThreadExecutorService");
        Intrinsics.checkNotNullParameter(placementId, "placementId");
        Intrinsics.checkNotNullParameter(marketplaceBridge, "marketplaceBridge");
        Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");
        this.contextReference = contextReference;
        this.uiThreadExecutor = uiThreadExecutor;
        this.placementId = placementId;
        this.marketplaceBridge = marketplaceBridge;
        this.adDisplay = adDisplay;
    }

    /**
     * Reports availability unconditionally, whether or not a banner has been loaded.
     */
    @Override
    public final boolean isAvailable() {
        return true;
    }

    @Override
    public final void fetch(final SettableFuture<DisplayableFetchResult> fetchResult, JSONObject auctionResponseBody, Map<String, String> headers) {
        Intrinsics.checkNotNullParameter(fetchResult, "fetchResult");
        Intrinsics.checkNotNullParameter(auctionResponseBody, "auctionResponseBody");
        Intrinsics.checkNotNullParameter(headers, "headers");
        Logger.debug("MarketplaceCachedBannerAd - load() called");
        // The listener receives both this ad and the future, so the load outcome is reported
        // through fetchResult rather than returned here.
        this.marketplaceBridge.loadBanner(this.placementId, auctionResponseBody, headers, new MarketplaceBannerListener2(this, fetchResult));
    }

    @Override
    public final AdDisplay show() {
        Logger.debug("MarketplaceCachedBannerAd - show() called");
        // Rendering is posted to the UI executor because it builds views; the AdDisplay is
        // returned before that task runs.
        this.uiThreadExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                MarketplaceCachedBannerAd.showBanner(MarketplaceCachedBannerAd.this);
            }
        });
        return this.adDisplay;
    }

    public static final void showBanner(MarketplaceCachedBannerAd marketplaceCachedBannerAd) {
        Intrinsics.checkNotNullParameter(marketplaceCachedBannerAd, "this$0");
        // Without a foreground activity no container can be built, so the error result is sent
        // instead.
        Activity foregroundActivity = marketplaceCachedBannerAd.contextReference.getForegroundActivity();
        if (foregroundActivity != null) {
            CenteredFrameLayout centeredFrameLayout = new CenteredFrameLayout(foregroundActivity);
            centeredFrameLayout.setContentDescription("FmpNetwork_Banner");
            centeredFrameLayout.setTag("FmpNetwork_Banner");
            // The wrapper is built even when bannerRenderer is null, and its display result is
            // sent in that case too, with nothing rendered into the container.
            MarketplaceBannerWrapper marketplaceBannerWrapper = new MarketplaceBannerWrapper(marketplaceCachedBannerAd.bannerRenderer, centeredFrameLayout);
            BannerRenderer bannerRenderer = marketplaceCachedBannerAd.bannerRenderer;
            if (bannerRenderer != null) {
                bannerRenderer.render(centeredFrameLayout, new MarketplaceBannerListener(marketplaceCachedBannerAd, marketplaceBannerWrapper));
            }
            marketplaceCachedBannerAd.adDisplay.displayEventStream.sendEvent(new DisplayResult(marketplaceBannerWrapper));
            return;
        }
        marketplaceCachedBannerAd.adDisplay.displayEventStream.sendEvent(new DisplayResult(new DisplayResult.Error(DisplayResult.ErrorType.INTERNAL_ERROR, "There's no foreground activity to show the banner", RequestFailure.UNKNOWN)));
    }
}
