/*
 * Loads an InMobi interstitial from PMN markup and shows it later. loadPmn creates a listener
 * around the caller's future and records it. It then builds the InMobiInterstitial with the
 * application context and placement id, applies tracking params merged with extras, and loads the
 * markup bytes. Early failures (no context, empty markup) complete the future directly.
 * Availability is read live from the SDK's isReady(). show() queues the call on the UI executor,
 * or reports NOT_READY when nothing is ready.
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

import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class InMobiCachedInterstitialAd extends BaseCachedAd3 {
    public final long placementId;
    public final ContextReference contextReference;
    /**
     * Merged over the tracking params on load, so a key present in both takes its value from this
     * map.
     */
    public final Map<String, String> extras;
    public final AdDisplay adDisplay;
    public final ExecutorService uiExecutor;

    /**
     * Built once as "InMobiCachedInterstitialAd (<placementId>)", e.g. "InMobiCachedInterstitialAd
     * (1234)", and used as the prefix of each log line.
     */
    public final String logTag;
    /**
     * Assigned only after load(bytes) has been called, so isAvailable() stays false after an early
     * failure.
     */
    public InMobiInterstitial interstitial;
    public InterstitialFetchListener adListener;

    public InMobiCachedInterstitialAd(long placementId, ContextReference contextReference, LinkedHashMap cpraExtra, ExecutorService uiExecutor, AdDisplay adDisplay) {
        Intrinsics.checkNotNullParameter(contextReference, "contextReference");
        Intrinsics.checkNotNullParameter(cpraExtra, "cpraExtra");
        Intrinsics.checkNotNullParameter(uiExecutor, "uiExecutor");
        Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");
        this.placementId = placementId;
        this.contextReference = contextReference;
        this.extras = cpraExtra;
        this.uiExecutor = uiExecutor;
        this.adDisplay = adDisplay;
        StringBuilder sb = new StringBuilder("InMobiCachedInterstitialAd (");
        sb.append(placementId);
        sb.append(')');
        this.logTag = sb.toString();
    }

    @Override
    public boolean isAvailable() {
        InMobiInterstitial ad = this.interstitial;
        // False while no load has been started; after that, readiness comes from the SDK.
        return ad != null ? ad.isReady() : false;
    }

    /**
     * Runs on the UI executor; the field is checked again because it is read later than show()'s
     * own check.
     */
    public static final void showLoadedAd(InMobiCachedInterstitialAd cachedAd) {
	InMobiInterstitial ad = cachedAd.interstitial;
	if (ad != null) {
	    ad.show();
	} else {
	    Logger.error("InMobiCachedInterstitialAd - Interstitial ad was not loaded");
	}
    }

    @Override
    public AdDisplay show() {
	Logger.debug(this.logTag + " - show() called");
	AdDisplay display = this.adDisplay;
	if (!isAvailable()) {
	    display.displayEventStream.sendEvent(DisplayResult.NOT_READY);
	} else {
	    this.uiExecutor.execute(() -> showLoadedAd(this));
	}
	return display;
    }

    public void loadPmn(PMNAd pmnAd, SettableFuture<DisplayableFetchResult> fetchResult) {
        Intrinsics.checkNotNullParameter(pmnAd, "pmnAd");
        Intrinsics.checkNotNullParameter(fetchResult, "fetchResult");
        Logger.debug(this.logTag + " - loadPmn() called. PMN = " + pmnAd);
        // Each load creates a new listener and stores it in adListener, replacing one from an
        // earlier load.
        InterstitialFetchListener interstitialFetchListener = new InterstitialFetchListener(this, fetchResult);
        Intrinsics.checkNotNullParameter(interstitialFetchListener, "<set-?>");
        this.adListener = interstitialFetchListener;
        Context applicationContext = this.contextReference.getApplicationContext();
        // Context is checked before markup, so a missing context wins when both are absent, and it
        // reports CONFIGURATION_ERROR.
        if (applicationContext == null) {
            RequestFailure requestFailure = RequestFailure.CONFIGURATION_ERROR;
            fetchResult.set(new DisplayableFetchResult(new FetchFailure(requestFailure, "No Context")));
        } else if (pmnAd.getMarkup() == null || pmnAd.getMarkup().length() == 0) {
            Logger.debug(this.logTag + " - markup is null.");
            RequestFailure requestFailure = RequestFailure.INTERNAL;
            fetchResult.set(new DisplayableFetchResult(new FetchFailure(requestFailure, "PMN markup is null")));
        } else {
            InterstitialFetchListener constructorListener = this.adListener;
            if (constructorListener == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adListener");
                constructorListener = null;
            }
            // The same listener is given to the constructor and again through setListener below.
            InMobiInterstitial inMobiInterstitial = new InMobiInterstitial(applicationContext, this.placementId, constructorListener);
            inMobiInterstitial.setExtras(MapsKt.plus(TrackingParams.trackingParams, this.extras));
            InterstitialFetchListener eventListener = this.adListener;
            if (eventListener == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adListener");
                eventListener = null;
            }
            inMobiInterstitial.setListener(eventListener);
            String markup = pmnAd.getMarkup();
            Charset charset = a9.d_2.b;
            byte[] bytes = markup.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            inMobiInterstitial.load(bytes);
            this.interstitial = inMobiInterstitial;
        }
    }
}
