package mediation.adapters;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.mediation.abstr.CachedAd;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

/**
 * One Pangle banner load: its slot id, its own fetch future (completed by PangleBannerLoadListener)
 * and the banner once loaded. The context reference is taken but not kept.
 */
public final class BannerAdHolder implements CachedAd {
    public final String instanceId;
    public final EmptyHolder holder;
    public final SettableFuture<DisplayableFetchResult> fetchResult = SettableFuture.create();
    public final AdDisplay adDisplay = AdDisplay.newBuilder().build();
    /**
     * Null until the load listener stores the loaded banner.
     */
    public PAGBannerAd cachedAd;

    public BannerAdHolder(String instanceId, ContextReference contextReference, EmptyHolder holder) {
        this.instanceId = instanceId;
        this.holder = holder;
    }

    @Override
    public boolean isAvailable() {
        return cachedAd != null;
    }

    /**
     * Hands the loaded banner over as the display result; events of the banner on screen go to
     * PangleBannerListener.
     */
    @Override
    public AdDisplay show() {
        PAGBannerAd ad = cachedAd;
        if (ad != null) {
            ad.setAdInteractionListener(new PangleBannerListener(this));
            adDisplay.displayEventStream.sendEvent(new DisplayResult(new PangleBannerWrapper(ad)));
        } else {
            adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
        }
        return adDisplay;
    }
}
