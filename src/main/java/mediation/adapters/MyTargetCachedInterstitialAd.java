/*
 * Wraps a myTarget interstitial as a FairBid cached ad. The InterstitialAd is built on first use
 * through AdFactory from the slot id and this object's context. show() plays it and hands back the
 * AdDisplay given at construction.
 */
package mediation.adapters;

import android.content.Context;

import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.internal.Logger;
import com.my.target.ads.InterstitialAd;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class MyTargetCachedInterstitialAd  extends AbstractCachedAd {
    
    public final Context context;
    public final AdDisplay adDisplay;
    /**
     * Backed by AdFactory; getInterstitialAd creates the ad on the first call and returns that
     * same instance afterwards.
     */
    public final Lazy interstitialAd;
    
    public MyTargetCachedInterstitialAd(int slotId, Context context, AdDisplay adDisplay) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");
        
        this.context = context;
        this.adDisplay = adDisplay;
        this.interstitialAd = LazyKt.lazy(
                new AdFactory(slotId, this)
        );
    }
    
    public final InterstitialAd getInterstitialAd() {
        return (InterstitialAd) this.interstitialAd.getValue();
    }
    
    /**
     * Reports true unconditionally, whether or not the ad has been created yet.
     */
    @Override
    public final boolean isAvailable() {
        return true;
    }
    
    /**
     * The first show() call also triggers creation of the ad through the lazy.
     */
    @Override
    public final AdDisplay show() {
        Logger.debug("MyTargetCachedInterstitialAd - show() called");
        AdDisplay adDisplay = this.adDisplay;
        getInterstitialAd().show();
        return adDisplay;
    }
    
}
