/*
 * Kotlin lazy initializer for MyTargetCachedRewardedAd that builds a RewardedAd from the stored
 * slot id and the owner's context.
 */
package mediation.adapters;

import androidx.annotation.NonNull;

import com.my.target.ads.RewardedAd;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Creates the myTarget rewarded ad on first access.
 */
public final class RewardedAdCreator extends Lambda implements Function0 {
    public final MyTargetCachedRewardedAd owner;
    public final int slotId;

    public RewardedAdCreator(int slotId, MyTargetCachedRewardedAd myTargetCachedRewardedAd) {
        // An arity of 0 matches Function0, which takes no arguments.
        super(0);
        this.slotId = slotId;
        this.owner = myTargetCachedRewardedAd;
    }

    @Override
    @NonNull
    public final Object invoke() {
        // The owner's context is read at invocation time, not at construction.
        return new RewardedAd(this.slotId, owner.context);
    }
}
