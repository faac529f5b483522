/*
 * Loads an InMobi interstitial from programmatic markup and shows it on the UI executor. loadPmn()
 * completes the caller's future itself only when there is no context or the markup is empty;
 * otherwise the listener, built with this object and the future, reports the outcome. An ad counts
 * as available only when the interstitial exists and its isReady() returns true, and show() posts
 * the show call to the UI executor only after that check passes.
 */
package mediation.adapters;

import android.content.Context;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.fairbid.sdk.ads.PMNAd;
import com.inmobi.ads.InMobiInterstitial;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import kotlin.collections.MapsKt;

public final class InMobiCachedRewardedAd extends BaseCachedAd3 {
    public final long placementId;
    public final ContextReference contextReference;
    public final Map<String, String> cpraExtra;
    public final ExecutorService uiExecutor;
    public final AdDisplay adDisplay;
    public final String logPrefix;
    public InMobiInterstitial interstitial;
    public InMobiInterstitialListener adListener;

    public InMobiCachedRewardedAd(long placementId, ContextReference contextReference, LinkedHashMap<String, String> cpraExtra, ExecutorService uiExecutor, AdDisplay adDisplay) {
        this.placementId = placementId;
        this.contextReference = contextReference;
        this.cpraExtra = cpraExtra;
        this.uiExecutor = uiExecutor;
        this.adDisplay = adDisplay;
        // Builds a prefix such as "InMobiCachedRewardedAd (12345)" so every log line is tagged
        // with its placement.
        StringBuilder sb = new StringBuilder();
        sb.append("InMobiCachedRewardedAd (");
        sb.append(placementId);
        sb.append(')');
        this.logPrefix = sb.toString();
    }

    public final void loadPmn(PMNAd pmnAd, SettableFuture<DisplayableFetchResult> fetchResult) {
        Logger.debug(this.logPrefix + " - loadPmn() called. PMN = " + pmnAd);
        // This replaces any earlier listener, so each load reports into the future passed to that
        // call.
        this.adListener = new InMobiInterstitialListener(this, fetchResult);
        Context applicationContext = this.contextReference.getApplicationContext();
        if (applicationContext != null) {
            String markup = pmnAd.getMarkup();
            if (markup == null || markup.length() == 0) {
                Logger.debug(this.logPrefix + " - markup is null.");
                fetchResult.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.INTERNAL, "PMN markup is null")));
            } else {
                // The listener is given both to the constructor and again through setListener.
                InMobiInterstitial inMobiInterstitial = new InMobiInterstitial(applicationContext, this.placementId, this.adListener);
                inMobiInterstitial.setExtras(MapsKt.plus(TrackingParams.trackingParams, this.cpraExtra));
                inMobiInterstitial.setListener(this.adListener);
                byte[] bytes = pmnAd.getMarkup().getBytes(a9.d_2.b);
                inMobiInterstitial.load(bytes);
                // The interstitial is stored only after load() has been called; until then
                // isAvailable() returns false.
                this.interstitial = inMobiInterstitial;
            }
        } else {
            fetchResult.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.CONFIGURATION_ERROR, "No Context")));
        }
    }

    @Override
    public final boolean isAvailable() {
        InMobiInterstitial inMobiInterstitial = this.interstitial;
        // A missing interstitial maps to null and then to false, so isAvailable() does not throw
        // before a load.
        Boolean valueOf = inMobiInterstitial != null ? Boolean.valueOf(inMobiInterstitial.isReady()) : null;
        if (valueOf == null) {
            return false;
        }
        return valueOf.booleanValue();
    }

    @Override
    public final AdDisplay show() {
        Logger.debug(this.logPrefix + " - show() called");
        AdDisplay adDisplay = this.adDisplay;
        // The not-ready path sends NOT_READY; the other path sends no event here, so any display
        // events for a shown ad must come from the listener.
        if (!isAvailable()) {
            adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
        } else {
            this.uiExecutor.execute(() -> {
                // The field is read again on the UI thread; if it is null, the failure is only
                // logged.
                InMobiInterstitial inMobiInterstitial = this.interstitial;
                if (inMobiInterstitial != null) {
                    inMobiInterstitial.show();
                } else {
                    Logger.error(this.logPrefix + " - Rewarded ad was not loaded");
                }
            });
        }
        return adDisplay;
    }
}
