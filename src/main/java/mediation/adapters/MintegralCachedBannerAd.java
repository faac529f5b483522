/*
 * Holds a Mintegral banner for a unit id and shows it in the current foreground activity. The
 * banner size is chosen once in the constructor, based on whether the screen helper reports a
 * tablet. show wraps the banner view, the context reference and the activity into a
 * MintegralBannerDisplay and sends it as a successful display result. bannerView starts null, and
 * until it is assigned, show reports not-ready.
 */
package mediation.adapters;

import android.app.Activity;
import android.widget.FrameLayout;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.adtransparency.interceptors.MetadataProvider;
import com.fyber.fairbid.adtransparency.interceptors.mintegral.MintegralInterceptor;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.internal.Logger;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import kotlin.jvm.internal.Intrinsics;

public final class MintegralCachedBannerAd extends MintegralCachedAd {

    public final String unitId;
    public final ContextReference contextReference;

    public final DisplayHelper screenUtils;
    public final MetadataProvider metadataProvider;

    public final AdDisplay adDisplay;

    public final BannerSize bannerSize;

    /**
     * Both fields can change and start null; show reads bannerView once into a local.
     */
    public MBBannerView bannerView;
    public FrameLayout bannerContainer;

    public MintegralCachedBannerAd(
            final String instanceId,
            final ContextReference contextReference,
            final DisplayHelper screenUtils,
            final MintegralInterceptor metadataProvider,
            final AdDisplay adDisplay
    ) {
        // The instanceId parameter is checked under the name unitId and stored as unitId.
        Intrinsics.checkNotNullParameter(instanceId, "unitId");
        Intrinsics.checkNotNullParameter(contextReference, "contextReference");
        Intrinsics.checkNotNullParameter(screenUtils, "screenUtils");
        Intrinsics.checkNotNullParameter(metadataProvider, "metadataProvider");
        Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");

        this.unitId = instanceId;
        this.contextReference = contextReference;
        this.screenUtils = screenUtils;
        this.metadataProvider = metadataProvider;
        this.adDisplay = adDisplay;

        // The two sizes differ only in their first constructor argument, which the tablet check
        // selects.
        if (this.screenUtils.isTablet()) {
            bannerSize = new BannerSize(3, 0, 0);
        } else {
            bannerSize = new BannerSize(4, 0, 0);
        }
    }

    /**
     * Always true, so the real readiness check happens in show.
     */
    @Override
    public final boolean isAvailable() {
        return true;
    }

    @Override
    public final AdDisplay show() {
        Logger.debug("MintegralCachedBannerAd - show() called");

        MBBannerView bannerView = this.bannerView;
        Activity activity = this.contextReference.getForegroundActivity();

        // Both a banner view and a foreground activity are needed. If either is null, the result
        // is a NOT_READY error marked as an internal request failure.
        if (bannerView != null && activity != null) {
            MintegralBannerDisplay mintegralBannerDisplay = new MintegralBannerDisplay(bannerView, contextReference, activity);
            DisplayResult result = new DisplayResult(mintegralBannerDisplay);
            this.adDisplay.displayEventStream.sendEvent(result);
        } else {
            adDisplay.displayEventStream.sendEvent(new DisplayResult(new DisplayResult.Error(DisplayResult.ErrorType.NOT_READY, "Error when showing", RequestFailure.INTERNAL)));
        }

        return adDisplay;
    }
}
