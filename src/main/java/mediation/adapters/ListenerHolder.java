/*
 * Holds a current listener and a pending listener for each of the three ad formats: interstitial,
 * rewarded and banner. Each sits in an AtomicReference, so it can be read and swapped from any
 * thread. All six references start out empty.
 */
package mediation.adapters;

import com.fyber.fairbid.ads.banner.BannerListener;
import com.fyber.fairbid.ads.interstitial.InterstitialListener;
import com.fyber.fairbid.ads.rewarded.RewardedListener;

import java.util.concurrent.atomic.AtomicReference;

public final class ListenerHolder {
    public final AtomicReference<InterstitialListener> interstitialListenerRef = new AtomicReference<>();
    public final AtomicReference<RewardedListener> rewardedListenerRef = new AtomicReference<>();
    public final AtomicReference<BannerListener> bannerListenerRef = new AtomicReference<>();
    public final AtomicReference<InterstitialListener> pendingInterstitialListenerRef = new AtomicReference<>();
    public final AtomicReference<RewardedListener> pendingRewardedListenerRef = new AtomicReference<>();
    public final AtomicReference<BannerListener> pendingBannerListenerRef = new AtomicReference<>();
}
