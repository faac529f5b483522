/*
 * Acts as a Function0 that builds a new Mintegral rewarded-video handler for a cached rewarded ad,
 * using the ad's application context and unit id and applying the ad's mute state.
 */
package mediation.adapters;

import com.mbridge.msdk.out.MBRewardVideoHandler;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RewardedVideoHandlerProvider extends Lambda implements Function0 {
    public final MintegralCachedRewardedAd adParams;

    public RewardedVideoHandlerProvider(MintegralCachedRewardedAd mintegralCachedRewardedAd) {
        super(0);
        this.adParams = mintegralCachedRewardedAd;
    }

    @Override
    public final Object invoke() {
        MBRewardVideoHandler rewardVideoHandler = new MBRewardVideoHandler(this.adParams.context.getApplicationContext(), null, this.adParams.unitId);
        // The mute state is read when the handler is created, so a change to the ad's muteState
        // made before this call is applied.
        rewardVideoHandler.playVideoMute(this.adParams.muteState);
        return rewardVideoHandler;
    }
}
