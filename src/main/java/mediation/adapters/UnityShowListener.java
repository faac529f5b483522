/*
 * Relays Unity Ads show callbacks for a full-screen ad into the AdDisplay of the UnityAdsBaseAd it
 * was built with, logging each under that ad's log tag. The caller's onCloseAction runs with
 * Unity's completion state when the show completes, before the close is signalled.
 */
package mediation.adapters;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Logger;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class UnityShowListener implements IUnityAdsShowListener {
    public final UnityAdsBaseAd fullscreenCachedAd;
    public final Function1<UnityAds.UnityAdsShowCompletionState, Unit> onCloseAction;

    public UnityShowListener(UnityAdsBaseAd fullscreenCachedAd, Function1<? super UnityAds.UnityAdsShowCompletionState, Unit> onCloseAction) {
        Intrinsics.checkNotNullParameter(fullscreenCachedAd, "fullscreenCachedAd");
        Intrinsics.checkNotNullParameter(onCloseAction, "onCloseAction");
        this.fullscreenCachedAd = fullscreenCachedAd;
        this.onCloseAction = (Function1<UnityAds.UnityAdsShowCompletionState, Unit>) onCloseAction;
    }

    @Override
    public final void onUnityAdsShowStart(String placementId) {
        Logger.debug(fullscreenCachedAd.getLogTag() + " - onUnityAdsShowStart() called");
        // The loaded ad is used up by this show.
        fullscreenCachedAd.available.set(false);
        fullscreenCachedAd.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS);
    }

    @Override
    public final void onUnityAdsShowClick(String placementId) {
        Logger.debug(fullscreenCachedAd.getLogTag() + " - onUnityAdsShowClick() called");
        fullscreenCachedAd.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }

    @Override
    public final void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
        Logger.debug(fullscreenCachedAd.getLogTag() + " - onUnityAdsShowComplete(" + state + ") called");
        // The close action runs first, so whatever it does with the completion state happens
        // before the close listener fires.
        onCloseAction.invoke(state);
        fullscreenCachedAd.adDisplay.closeListener.set(Boolean.TRUE);
    }

    @Override
    public final void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
        Logger.debug(fullscreenCachedAd.getLogTag() + " - onUnityAdsShowFailure(" + error + ") called: " + message);
        // A show failure becomes an INTERNAL_ERROR with RequestFailure.UNAVAILABLE and Unity's
        // message. The available flag is left as it was, since only show start clears it.
        fullscreenCachedAd.adDisplay.displayEventStream.sendEvent(new DisplayResult(
                new DisplayResult.Error(DisplayResult.ErrorType.INTERNAL_ERROR, message, RequestFailure.UNAVAILABLE)));
    }
}
