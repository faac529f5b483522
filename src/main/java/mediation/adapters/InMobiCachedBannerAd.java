/*
 * Loads an InMobi banner from programmatic markup and passes it to the display stream when shown.
 * loadPmn() builds the banner inside a fixed-size FrameLayout and returns a future that is
 * completed either by the listener or by an early failure. show() then sends a BannerDisplay
 * wrapping the banner and frame, or a NOT_READY error if loadPmn() never created a banner.
 * isAvailable() always returns true, so readiness shows up only through show().
 */
package mediation.adapters;

import android.content.Context;
import android.widget.FrameLayout;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.CachedAd;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.fairbid.sdk.ads.PMNAd;
import com.inmobi.ads.InMobiBanner;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.Unit;
import kotlin.collections.MapsKt;

public final class InMobiCachedBannerAd implements CachedAd {
    public final long placementId;
    public final ContextReference contextReference;
    public final Map<String, String> cpraExtra;
    public final DisplayHelper screenUtils;
    public final AdDisplay adDisplay;
    public InMobiBanner banner;
    public FrameLayout bannerFrame;
    public InMobiBannerAdListener adListener;
    /**
     * The future is created once per instance, so every loadPmn() call returns this same future.
     */
    public final SettableFuture<DisplayableFetchResult> fetchResult = SettableFuture.create();

    public InMobiCachedBannerAd(long placementId, ContextReference contextReference, DisplayHelper screenUtils, LinkedHashMap<String, String> cpraExtra, AdDisplay adDisplay) {
        this.placementId = placementId;
        this.contextReference = contextReference;
        this.screenUtils = screenUtils;
        this.cpraExtra = cpraExtra;
        this.adDisplay = adDisplay;
    }

    public final SettableFuture<DisplayableFetchResult> loadPmn(PMNAd pmnAd) {
        Logger.debug("InMobiCachedBannerAd - loadPmn() called. PMN = " + pmnAd);
        // The listener is created before any check and shares this future with the failure paths
        // below.
        this.adListener = new InMobiBannerAdListener(this, this.fetchResult);

        // Both branches below leave result non-null, because the boolean from set() is boxed; so
        // the "No Context" failure at the end is reached only when there is no application
        // context.
        Object result = null;
        Context applicationContext = this.contextReference.getApplicationContext();
        if (applicationContext != null) {
            CharSequence markup = pmnAd.getMarkup();
            // Empty markup is treated the same as missing markup.
            if (markup == null || markup.length() == 0) {
                Logger.debug("InMobiCachedBannerAd - markup is null.");
                result = this.fetchResult.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.INTERNAL, "PMN markup is null")));
            } else {
                FrameLayout frameLayout = new FrameLayout(applicationContext);
                this.bannerFrame = frameLayout;
                FrameLayout.LayoutParams layoutParams;
                // The frame is 728x90 dp on tablets and 320x50 dp otherwise, converted to pixels
                // through DisplayHelper.
                if (this.screenUtils.isTablet()) {
                    layoutParams = new FrameLayout.LayoutParams(this.screenUtils.dpToPx(728), this.screenUtils.dpToPx(90));
                } else {
                    layoutParams = new FrameLayout.LayoutParams(this.screenUtils.dpToPx(320), this.screenUtils.dpToPx(50));
                }
                InMobiBanner inMobiBanner = new InMobiBanner(applicationContext, this.placementId);
                frameLayout = this.bannerFrame;
                frameLayout.addView(inMobiBanner, layoutParams);
                // The CPRA entries are added after the shared tracking parameters, so when a key
                // appears in both, the CPRA value wins.
                inMobiBanner.setExtras(MapsKt.plus(TrackingParams.trackingParams, this.cpraExtra));
                inMobiBanner.setEnableAutoRefresh(false);
                inMobiBanner.setListener(this.adListener);
                // The banner is stored before load() is called, so show() can send it even before
                // the listener has reported a load result.
                this.banner = inMobiBanner;
                byte[] bytes = pmnAd.getMarkup().getBytes(a9.d_2.b);
                inMobiBanner.load(bytes);
                result = Unit.INSTANCE;
            }
            if (result != null) {
                return this.fetchResult;
            }
        }
        this.fetchResult.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.CONFIGURATION_ERROR, "No Context")));
        return this.fetchResult;
    }

    @Override
    public final boolean isAvailable() {
        return true;
    }

    @Override
    public final AdDisplay show() {
        Logger.debug("InMobiCachedBannerAd - onShow() called");
        Unit shown = null;
        InMobiBanner inMobiBanner = this.banner;
        if (inMobiBanner != null) {
            FrameLayout frameLayout = this.bannerFrame;
            // The frame built in loadPmn() is passed along with the banner.
            this.adDisplay.displayEventStream.sendEvent(new DisplayResult(new BannerDisplay(inMobiBanner, frameLayout)));
            shown = Unit.INSTANCE;
        }
        if (shown == null) {
            this.adDisplay.displayEventStream.sendEvent(new DisplayResult(new DisplayResult.Error(DisplayResult.ErrorType.NOT_READY, "Error when showing", RequestFailure.INTERNAL)));
        }
        return this.adDisplay;
    }
}
