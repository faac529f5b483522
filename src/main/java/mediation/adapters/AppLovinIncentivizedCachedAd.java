/*
 * Wraps an AppLovin incentivized interstitial so the mediation layer can check whether it is
 * ready, show it, and learn the outcome through a shared AdDisplay. The constructor stores its
 * dependencies and builds one AppLovinAdListenerAdapter around this object. show passes that one
 * adapter into every listener slot of the SDK call. incentivizedAd starts null, and isAvailable
 * reports false until it is assigned.
 */
package mediation.adapters;

import android.content.Context;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinSdk;
import com.fyber.fairbid.adtransparency.interceptors.MetadataProvider;
import com.fyber.fairbid.adtransparency.interceptors.applovin.AppLovinInterceptor;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import kotlin.jvm.internal.Intrinsics;

public final class AppLovinIncentivizedCachedAd extends AbstractCachedAd2 {

    public final Context context;
    public final SettableFuture<DisplayableFetchResult> fetchFuture;
    /**
     * Not final and null until assigned; isAvailable and show both read it when they are called.
     */
    public AppLovinIncentivizedInterstitial incentivizedAd;
    /**
     * Built from this instance in the constructor, so SDK callbacks can reach the fields here.
     */
    public final AppLovinAdListenerAdapter adListener;
    public final MetadataProvider metadataProvider;
    public final AdDisplay adDisplay;
    public final String instanceId;
    public final AppLovinSdk appLovinSdk;

    public AppLovinIncentivizedCachedAd(
            final String instanceId,
            final Context context,
            final AppLovinSdk appLovinSdk,
            final SettableFuture<DisplayableFetchResult> fetchFuture,
            final AppLovinInterceptor metadataProvider,
            final AdDisplay adDisplay
    ) {
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appLovinSdk, "appLovinSdk");
        Intrinsics.checkNotNullParameter(fetchFuture, "fetchFuture");
        Intrinsics.checkNotNullParameter(metadataProvider, "metadataProvider");
        Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");

        this.instanceId = instanceId;
        this.context = context;
        this.appLovinSdk = appLovinSdk;
        this.fetchFuture = fetchFuture;
        this.metadataProvider = metadataProvider;
        this.adDisplay = adDisplay;

        this.adListener = new AppLovinAdListenerAdapter(this);
    }

    /**
     * Returns false while no ad object is set; otherwise it uses the SDK's own readiness check.
     */
    @Override
    public final boolean isAvailable() {
        return incentivizedAd != null
                ? incentivizedAd.isAdReadyToDisplay()
                : false;
    }

    @Override
    public final AdDisplay show() {
        // Showing only happens when the ad is ready. The result of a show arrives later through
        // the listener, not through the return value.
        if (isAvailable()) {
            if (incentivizedAd != null) {
                // The same adapter is passed four times, so it receives every kind of callback
                // this SDK call accepts.
                incentivizedAd.show(
                        context,
                        adListener,
                        adListener,
                        adListener,
                        adListener
                );
            }
        } else {
            // When the ad is not ready, this is sent as an event on the display stream instead of
            // thrown, so callers always get the same AdDisplay back to observe.
            adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
            Logger.error("Ad is not ready");
        }

        return adDisplay;
    }
}
