/*
 * Shows an AppLovin interstitial whose ad has already been stored in loadedAd. The constructor
 * null-checks and keeps the SDK, context, fetch future, metadata provider and AdDisplay, then
 * builds one AdInteractionListener bound to this adapter. show() creates a dialog, wires that
 * listener for clicks and display events, renders loadedAd and hands back the shared AdDisplay.
 */
package mediation.adapters;

import android.content.Context;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinSdk;
import com.fyber.fairbid.adtransparency.interceptors.MetadataProvider;
import com.fyber.fairbid.adtransparency.interceptors.applovin.AppLovinInterceptor;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import kotlin.jvm.internal.Intrinsics;

public final class AppLovinInterstitialAdapter extends AbstractCachedAd2 {
    @Override
    public final boolean isAvailable() {
        return true;
    }

    @Override
    public final AdDisplay show() {
        // A new dialog is created on each call, but every dialog reports through the same listener
        // and AdDisplay.
        AppLovinInterstitialAdDialog dialog = AppLovinInterstitialAd.create(this.sdk, this.context);
        dialog.setAdClickListener(this.listener);
        dialog.setAdDisplayListener(this.listener);
        dialog.showAndRender(this.loadedAd);
        return this.adDisplay;
    }

    public final String instanceId;
    public final Context context;
    public final AppLovinSdk sdk;
    public final SettableFuture<DisplayableFetchResult> fetchFuture;
    public final MetadataProvider metadataProvider;
    /**
     * Not final: it is assigned after construction, and show() renders whatever it holds at call
     * time.
     */
    public AppLovinAd loadedAd;
    public final AdDisplay adDisplay;
    public final AdInteractionListener listener;

    public AppLovinInterstitialAdapter(String instanceId, Context context, AppLovinSdk applovinSdk, SettableFuture fetchFuture, AppLovinInterceptor metadataProvider, AdDisplay adDisplay) {
        super();
        // Each check throws on null before any field is assigned.
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(applovinSdk, "applovinSdk");
        Intrinsics.checkNotNullParameter(fetchFuture, "fetchFuture");
        Intrinsics.checkNotNullParameter(metadataProvider, "metadataProvider");
        Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");
        this.instanceId = instanceId;
        this.context = context;
        this.sdk = applovinSdk;
        this.fetchFuture = fetchFuture;
        this.metadataProvider = metadataProvider;
        this.adDisplay = adDisplay;
        // Created last, after every other field is set, because the listener is given this
        // adapter.
        listener = new AdInteractionListener(this);
    }
}
