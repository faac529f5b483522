/*
 * Wraps one demand-only rewarded video instance behind the cached-ad interface. Availability and
 * showing go to the static IronSource API by instance id; show registers this object in the
 * listener's cachedRewardedAds map under that id before playback and returns the shared AdDisplay
 * through which results are reported.
 */
package mediation.adapters;

import com.fyber.fairbid.adtransparency.interceptors.MetadataProvider;
import com.fyber.fairbid.adtransparency.interceptors.ironsource.IronSourceInterceptor;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.internal.Logger;
import com.ironsource.mediationsdk.IronSource;

public final class IronSourceCachedRewardedAd extends CachedAdBase {
    public final String instanceId;
    public final ContextReference contextReference;
    public final IronSourceRewardedListener rewardedListener;
    public final AdDisplay adDisplay;
    public final MetadataProvider metadataProvider;

    public IronSourceCachedRewardedAd(
            String instance,
            ContextReference contextReference,
            IronSourceRewardedListener rewardedListener,
            IronSourceInterceptor metadataProvider,
            AdDisplay adDisplay
    ) {
        this.instanceId = instance;
        this.contextReference = contextReference;
        this.rewardedListener = rewardedListener;
        this.metadataProvider = metadataProvider;
        this.adDisplay = adDisplay;
    }

    @Override
    public boolean isAvailable() {
        return IronSource.isISDemandOnlyRewardedVideoAvailable(instanceId);
    }

    @Override
    public AdDisplay show() {
        Logger.debug("IronSourceCachedRewardedAd - show() called");
        AdDisplay eventStream = adDisplay;
        // Availability is rechecked at show time; when nothing is ready NOT_READY is sent and
        // nothing is registered or shown.
        if (!IronSource.isISDemandOnlyRewardedVideoAvailable(instanceId)) {
            eventStream.displayEventStream.sendEvent(DisplayResult.NOT_READY);
            return eventStream;
        }

        // Registered before showing so the listener holds this ad when playback starts; a second
        // show for the same id replaces the entry.
        rewardedListener.cachedRewardedAds.put(instanceId, this);

        IronSource.showISDemandOnlyRewardedVideo(instanceId);
        return eventStream;
    }
}
