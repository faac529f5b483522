/*
 * Holds a myTarget rewarded ad that RewardedAdCreator builds lazily from the slot id and context,
 * and shows it on demand, returning the AdDisplay it was given. The context is assigned before the
 * lazy holder is made, because the creator reads it from this object when first invoked.
 */
package mediation.adapters;

import android.content.Context;

import androidx.annotation.NonNull;

import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.internal.Logger;
import com.my.target.ads.RewardedAd;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * myTarget wrapper for rewarded ad.
 */
public final class MyTargetCachedRewardedAd extends AbstractCachedAd {

    public final Context context;
    public final AdDisplay adDisplay;

    /**
     * Kotlin Lazy: the first getValue builds the RewardedAd, later calls return the same one.
     */
    public final Lazy rewardedAd;

    public MyTargetCachedRewardedAd(
            int slotId,
            @NonNull Context context,
            @NonNull AdDisplay adDisplay
    ) {
        this.context = context;
        this.adDisplay = adDisplay;

        rewardedAd = LazyKt.lazy(new RewardedAdCreator(slotId, this));
    }
    public final RewardedAd getRewardedAd() {
        // The Lazy is untyped, so its value has to be cast.
        return (RewardedAd) this.rewardedAd.getValue();
    }


    @Override
    public final boolean isAvailable() {
        // Reports available whatever the state of the underlying ad.
        return true;
    }

    @NonNull
    @Override
    public final AdDisplay show() {
        Logger.debug("MyTargetCachedRewardedAd - show() called");
        AdDisplay display = adDisplay;
        // If the ad was never accessed before, this call is what creates it, then shows it.
        getRewardedAd().show();
        return display;
    }
}
