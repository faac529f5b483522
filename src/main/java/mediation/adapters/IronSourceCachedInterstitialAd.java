/*
 * Wraps one ironSource demand-only interstitial instance so the mediation layer can check it and
 * show it. Readiness is asked of the ironSource SDK for the instance on each call rather than
 * stored here. Before showing, the ad registers itself in the shared listener's
 * cachedInterstitialAds map under its instance.
 */
package mediation.adapters;

import com.fyber.fairbid.adtransparency.interceptors.MetadataProvider;
import com.fyber.fairbid.adtransparency.interceptors.ironsource.IronSourceInterceptor;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.internal.Logger;
import com.ironsource.mediationsdk.IronSource;

import kotlin.jvm.internal.Intrinsics;

public final class IronSourceCachedInterstitialAd extends CachedAdBase {
    public final ContextReference contextReference;
    public final String instance;
    public final DemandOnlyInterstitialCache interstitialListener;
    public final MetadataProvider metadataProvider;
    public final AdDisplay adDisplay;

    public IronSourceCachedInterstitialAd(String instance, ContextReference contextReference, DemandOnlyInterstitialCache interstitialListener, IronSourceInterceptor metadataProvider, AdDisplay adDisplay) {
        Intrinsics.checkNotNullParameter(instance, "instance");
        Intrinsics.checkNotNullParameter(contextReference, "contextReference");
        Intrinsics.checkNotNullParameter(interstitialListener, "interstitialListener");
        Intrinsics.checkNotNullParameter(metadataProvider, "metadataProvider");
        Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");
        this.instance = instance;
        this.contextReference = contextReference;
        this.interstitialListener = interstitialListener;
        this.metadataProvider = metadataProvider;
        this.adDisplay = adDisplay;
    }

    @Override
    public boolean isAvailable() {
        return IronSource.isISDemandOnlyInterstitialReady(this.instance);
    }

    @Override
    public AdDisplay show() {
        Logger.debug("IronSourceCachedInterstitialAd - show() called");
        AdDisplay adDisplay = this.adDisplay;
        if (!IronSource.isISDemandOnlyInterstitialReady(this.instance)) {
            // When the instance is not ready, NOT_READY goes out on the display stream and nothing
            // is shown; the same AdDisplay is returned in both branches.
            this.adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
        } else {
            // Registration happens before the show call and replaces any ad stored earlier for
            // this instance.
            this.interstitialListener.cachedInterstitialAds.put(this.instance, this);
            IronSource.showISDemandOnlyInterstitial(this.instance);
        }
        return adDisplay;
    }
}
