/*
 * Shows a loaded Pangle interstitial in the foreground activity. isAvailable depends only on the
 * inherited cachedAd being set. show checks that and the foreground activity, attaches a
 * PangleInterstitialListener built around this adapter, and posts the actual ad.show call to the
 * UI executor. Any missing piece is reported as NOT_READY on the shared AdDisplay, which show
 * returns in every case.
 */
package mediation.adapters;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.fyber.fairbid.adtransparency.interceptors.pangle.PangleInterceptor;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.ContextReference;

import java.util.concurrent.ExecutorService;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class PangleInterstitialAdapter extends PangleCachedAd<PAGInterstitialAd> implements GenericCachedAd {
    public final DefaultInstance pangleInterstitial;

    public final String tag;

    public PangleInterstitialAdapter(String instanceId, ContextReference contextReference, ExecutorService uiExecutorService, PangleInterceptor metadataProvider, DefaultInstance pangleInterstitial) {
        super(instanceId, contextReference, uiExecutorService, metadataProvider, Constants.AdType.INTERSTITIAL);
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        Intrinsics.checkNotNullParameter(contextReference, "contextReference");
        Intrinsics.checkNotNullParameter(uiExecutorService, "uiExecutorService");
        Intrinsics.checkNotNullParameter(metadataProvider, "metadataProvider");
        Intrinsics.checkNotNullParameter(pangleInterstitial, "pangleInterstitial");
        this.pangleInterstitial = pangleInterstitial;
        this.tag = "PangleInterstitialAdapter";
    }

    @Override
    public final boolean isAvailable() {
        return super.cachedAd != null;
    }

    @Override
    public final AdDisplay show() {
        Unit shown;
        if (isAvailable()) {
            Activity activity = this.contextReference.getForegroundActivity();
            // Without a foreground activity there is nowhere to present the interstitial.
            if (activity == null) {
                super.adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
            } else {
                // cachedAd is read again and kept in a local, so the posted task shows this exact
                // ad even if the field changes. If the field has become null since isAvailable,
                // shown stays null and NOT_READY is sent.
                PAGInterstitialAd ad = (PAGInterstitialAd) super.cachedAd;
                if (ad != null) {
                    // The listener is attached before the show is posted, so it is in place when
                    // the ad starts showing on the UI thread.
                    ad.setAdInteractionListener(new PangleInterstitialListener(this));
                    // show returns before the ad is actually displayed, and this method sends no
                    // SUCCESS itself.
                    this.uiExecutorService.execute(() -> showPangleAd(ad, activity));
                    shown = Unit.INSTANCE;
                } else {
                    shown = null;
                }
                if (shown == null) {
                    super.adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
                }
            }
        } else {
            super.adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
        }
        return super.adDisplay;
    }

    public static final void showPangleAd(PAGInterstitialAd ad, Activity activity) {
        Intrinsics.checkNotNullParameter(ad, "$ad");
        ad.show(activity);
    }
}
