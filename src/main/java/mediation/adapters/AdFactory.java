/*
 * Supplies the lazy initializer for a cached myTarget interstitial: when invoked with no
 * arguments, it builds an InterstitialAd for the stored slot id using the owner's context.
 */
package mediation.adapters;

import com.my.target.ads.InterstitialAd;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AdFactory extends Lambda implements Function0 {
    
    public final int slotId;
    public final MyTargetCachedInterstitialAd owner;
    
    public AdFactory(int slotId, MyTargetCachedInterstitialAd owner) {
        super(0);
        this.slotId = slotId;
        this.owner = owner;
    }
    
    @Override
    public final InterstitialAd invoke() {
        return new InterstitialAd(this.slotId, owner.context);
    }
    
}
