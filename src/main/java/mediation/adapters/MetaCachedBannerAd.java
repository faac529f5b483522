/*
 * Wraps a loaded banner view as a cached ad. Showing it sends a successful DisplayResult, which
 * carries the view wrapped in MetaDisplayedAd, on the AdDisplay's display stream. It then returns
 * that same AdDisplay to the caller.
 */
package mediation.adapters;

import com.facebook.ads.AdView;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Logger;

public final class MetaCachedBannerAd extends BaseCachedAd2 {

    public final AdView bannerAd;

    public final AdDisplay adDisplay;

    public MetaCachedBannerAd(AdView bannerAd, AdDisplay adDisplay) {
        this.bannerAd = bannerAd;
        this.adDisplay = adDisplay;
    }

    @Override
    public final AdDisplay show() {
        Logger.debug("MetaCachedBannerAd - onShow() called");
        MetaDisplayedAd metaDisplayedAd = new MetaDisplayedAd(this.bannerAd);
        DisplayResult displayResult = new DisplayResult(metaDisplayedAd);
        this.adDisplay.displayEventStream.sendEvent(displayResult);
        return this.adDisplay;
    }

    /**
     * Reports the ad as available without checking any state of the banner view.
     */
    @Override
    public final boolean isAvailable() {
        return true;
    }
}
