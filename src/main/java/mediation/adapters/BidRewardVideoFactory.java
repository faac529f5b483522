/*
 * Builds a Mintegral bid rewarded video handler from a cached rewarded ad's activity, unit id and
 * mute flag, exposed as a no-argument Kotlin function.
 */
package mediation.adapters;

import com.mbridge.msdk.out.MBBidRewardVideoHandler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BidRewardVideoFactory extends Lambda<MBBidRewardVideoHandler> implements Function0<MBBidRewardVideoHandler> {
    public final MintegralCachedRewardedAd config;

    public BidRewardVideoFactory(MintegralCachedRewardedAd cachedRewardedAd) {
        super(0);
        this.config = cachedRewardedAd;
    }

    @Override
    public final MBBidRewardVideoHandler invoke() {
        // Takes the application context from the stored activity instead of passing the activity
        // itself.
        MBBidRewardVideoHandler mBBidRewardVideoHandler = new MBBidRewardVideoHandler(this.config.activity.getApplicationContext(), null, this.config.unitId);
        // The mute flag is applied before the handler is returned, so callers receive it already
        // configured.
        mBBidRewardVideoHandler.playVideoMute(this.config.muted);
        return mBBidRewardVideoHandler;
    }
}
