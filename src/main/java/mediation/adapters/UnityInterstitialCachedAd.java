/*
 * Unity Ads interstitial variant of the shared base ad. Construction is passed straight through,
 * and this subclass only supplies the ad type, a log tag and a completion listener that ignores
 * the completion state.
 */
package mediation.adapters;

import com.fyber.fairbid.adtransparency.interceptors.unityads.UnityAdsInterceptor;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.ContextReference;
import com.unity3d.ads.UnityAds;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UnityInterstitialCachedAd extends UnityAdsBaseAd {

  public UnityInterstitialCachedAd(UnityAdsInterceptor unityAdsInterceptor,
      AdDisplay adDisplay, ContextReference contextReference, String placementId) {
    super(unityAdsInterceptor, adDisplay, contextReference, placementId);
  }

  public final Constants.AdType getAdType() {
    return Constants.AdType.INTERSTITIAL;
  }

  @Override
  public final Function1<UnityAds.UnityAdsShowCompletionState, Unit> createCompletionListener() {
    // A single shared listener instance is returned, since the listener holds no state.
    return ShowCompletionListener.INSTANCE;
  }

  @Override
  public final String getLogTag() {
    return "UnityAdsInterstitialCachedAd";
  }

  public static final class ShowCompletionListener extends
      Lambda<Unit> implements Function1<UnityAds.UnityAdsShowCompletionState, Unit> {
    public static final ShowCompletionListener INSTANCE =
        new ShowCompletionListener();

    public ShowCompletionListener() {
      // Arity 1 matches the single completion-state argument.
      super(1);
    }

    @Override // Function1
    public final Unit invoke(UnityAds.UnityAdsShowCompletionState state) {
      // The state must be non-null but is otherwise ignored, so interstitial completions report
      // nothing back.
      Intrinsics.checkNotNullParameter(state, "it");
      return Unit.INSTANCE;
    }
  }
}
