/*
 * Acts as a Function0 that builds a new Mintegral interstitial handler for a cached interstitial
 * ad, using the ad's application context and unit id and applying the ad's mute state.
 */
package mediation.adapters;

import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MintegralInterstitialHandlerProvider extends Lambda implements Function0 {
    public final MintegralCachedInterstitialAd adParams;

    public MintegralInterstitialHandlerProvider(MintegralCachedInterstitialAd mintegralCachedInterstitialAd) {
        super(0);
        this.adParams = mintegralCachedInterstitialAd;
    }

    @Override
    public final Object invoke() {
        // Each call creates a separate handler, so a caller that needs a single handler must keep
        // the returned one.
        MBNewInterstitialHandler interstitialHandler = new MBNewInterstitialHandler(this.adParams.context.getApplicationContext(), null, this.adParams.unitId);
        interstitialHandler.playVideoMute(this.adParams.muteState);
        return interstitialHandler;
    }
}
