package mediation.adapters;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

/**
 * Show listener for a Unity Ads fullscreen ad. It holds the ad and an action that takes the show's
 * completion state.
 */
public final class UnityShowListener implements IUnityAdsShowListener {
    public final UnityAdsBaseAd fullscreenCachedAd;
    public final s8.l_2<UnityAds.UnityAdsShowCompletionState, h8.s_2> onCloseAction;

    public UnityShowListener(UnityAdsBaseAd fullscreenCachedAd, s8.l_2<? super UnityAds.UnityAdsShowCompletionState, h8.s_2> onCloseAction) {
        t8.l_2.g(fullscreenCachedAd, "fullscreenCachedAd");
        t8.l_2.g(onCloseAction, "onCloseAction");
        this.fullscreenCachedAd = fullscreenCachedAd;
        this.onCloseAction = (s8.l_2<UnityAds.UnityAdsShowCompletionState, h8.s_2>) onCloseAction;
    }
}
