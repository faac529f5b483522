/*
 * Requests one AdColony banner for a zone and presents it as a cached ad to the mediation layer.
 * load and loadPmn each request an AdColonyAdView for the zone, sizing it as a leaderboard on
 * tablets and as a standard banner otherwise. Both hand the caller's fetch future and this object
 * to a new AdColonyBannerListener. isAvailable and show() depend on bannerView, a public field
 * that no method here assigns. show() always reports through the same AdDisplay, sending either a
 * wrapped banner or NOT_READY.
 */
package mediation.adapters;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.CachedAd;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.fairbid.sdk.ads.PMNAd;

public final class AdColonyCachedBannerAd implements CachedAd {

    public final String zoneId;
    public final DisplayHelper screenUtils;
    public final AdDisplay adDisplay;
    /**
     * Null until assigned from outside these methods; a non-null value makes isAvailable true and
     * makes show() send a displayable banner.
     */
    public AdColonyAdView bannerView;
    /**
     * Only loadPmn sets this, and load leaves any earlier value in place.
     */
    public PMNAd pmnAd;

    public AdColonyCachedBannerAd(String zoneId, DisplayHelper screenUtils) {
        // The AdDisplay obtained here is the one that show() returns on every call.
        this(zoneId, screenUtils, AdDisplayFactory.createDisplay("newBuilder().build()"));
    }

    public AdColonyCachedBannerAd(String zoneId, DisplayHelper screenUtils, AdDisplay adDisplay) {
        this.zoneId = zoneId;
        this.screenUtils = screenUtils;
        this.adDisplay = adDisplay;
    }

    public final void load(SettableFuture<DisplayableFetchResult> fetchResult) {
        Logger.debug("AdColonyCachedBannerAd - load() called for zon id = " + zoneId);

        String zoneId = this.zoneId;
        AdColonyBannerListener adColonyBannerListener = new AdColonyBannerListener(fetchResult, this);
        // Tablets get the wider leaderboard size, and every other screen gets the standard banner
        // size.
        AdColonyAdSize adSize = (screenUtils.isTablet()) ?
                AdColonyAdSize.LEADERBOARD : AdColonyAdSize.BANNER;

        AdColonyAdOptions adColonyAdOptions = new AdColonyAdOptions();

        AdColony.requestAdView(zoneId, adColonyBannerListener, adSize, adColonyAdOptions);
    }

    public final void loadPmn(PMNAd pmnAd, SettableFuture<DisplayableFetchResult> fetchResult) {
        Logger.debug("AdColonyCachedBannerAd - loadPmn() called for zone id " + zoneId + " and PMN = " + pmnAd);
        this.pmnAd = pmnAd;

        String zoneId = this.zoneId;
        AdColonyBannerListener adColonyBannerListener = new AdColonyBannerListener(fetchResult, this);
        AdColonyAdSize adSize = (screenUtils.isTablet()) ?
                AdColonyAdSize.LEADERBOARD : AdColonyAdSize.BANNER;

        AdColonyAdOptions adColonyAdOptions = new AdColonyAdOptions();
        // Putting the PMN markup under the "adm" option is the only way this request differs from
        // the one in load().
        adColonyAdOptions.setOption("adm", pmnAd.getMarkup());
        AdColony.requestAdView(zoneId, adColonyBannerListener, adSize, adColonyAdOptions);
    }

    @Override
    public final boolean isAvailable() {
        return bannerView != null;
    }

    @Override
    public final AdDisplay show() {
        Logger.debug("AdColonyCachedBannerAd - show() called");

        // The wrapper pairs the view with the screen helper so that the display side can size the
        // banner.
        if (bannerView != null) {
            adDisplay.displayEventStream.sendEvent(new DisplayResult(
                    new AdColonyBannerWrapper(bannerView, screenUtils)));
        } else {
            // Without a banner view the show fails at once with NOT_READY, and the same AdDisplay
            // is still returned so the caller sees that event.
            adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
        }

        return adDisplay;
    }
}
