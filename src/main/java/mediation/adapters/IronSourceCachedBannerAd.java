/*
 * Holds one ironSource demand-only banner for a given instance id. The constructor creates the
 * banner layout at once, and isAvailable reports whether that layout has produced a banner view.
 * show hands the layout to the shared AdDisplay, wrapped in an IronSourceBannerWrapper. The banner
 * size depends only on whether the device counts as a tablet.
 */
package mediation.adapters;

import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.internal.Logger;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout;
import kotlin.jvm.internal.Intrinsics;

public final class IronSourceCachedBannerAd extends CachedAdBase {

    public final String instanceId;
    public final ContextReference contextReference;
    public final Defaults metadata;
    public final AdDisplay adDisplay;
    public final ISDemandOnlyBannerLayout bannerLayout;

    public IronSourceCachedBannerAd(String instanceId, ContextReference contextReference,
                                    DisplayHelper screenUtils, AdDisplay adDisplay) {
        Intrinsics.checkNotNullParameter(instanceId, "instance");
        Intrinsics.checkNotNullParameter(contextReference, "contextReference");
        Intrinsics.checkNotNullParameter(screenUtils, "screenUtils");
        Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");
        this.instanceId = instanceId;
        this.contextReference = contextReference;
        this.adDisplay = adDisplay;
        this.metadata = Defaults.INSTANCE;
        // The layout is bound to whichever activity is in the foreground when this object is
        // built, not when it is shown.
        ISDemandOnlyBannerLayout layout = IronSource.createBannerForDemandOnly(this.contextReference.getForegroundActivity(), resolveBannerSize(screenUtils));
        Intrinsics.checkNotNullExpressionValue(layout, "createBannerForDemandOnl…eScreenSize(screenUtils))");
        this.bannerLayout = layout;
    }

    @Override
    public final boolean isAvailable() {
        Logger.debug("IronSourceCachedBannerAd - isAvailable " + (this.bannerLayout.getBannerView() != null));
        return this.bannerLayout.getBannerView() != null;
    }

    @Override
    public final AdDisplay show() {
        Logger.debug("IronSourceCachedBannerAd - show() called");
        AdDisplay adDisplay = this.adDisplay;
        // show does not check isAvailable. It emits the display result and returns the same
        // AdDisplay that was passed to the constructor.
        adDisplay.displayEventStream.sendEvent(new DisplayResult(new IronSourceBannerWrapper(this.bannerLayout, instanceId)));
        return adDisplay;
    }

    /**
     * Example: a tablet gets ISBannerSize.SMART and any other device gets ISBannerSize.BANNER. The
     * checks that follow only assert that the constants are non-null.
     */
    public static ISBannerSize resolveBannerSize(DisplayHelper screenUtils) {
        ISBannerSize size;
        Intrinsics.checkNotNullParameter(screenUtils, "screenUtils");
        if (screenUtils.isTablet()) {
            size = ISBannerSize.SMART;
            Intrinsics.checkNotNullExpressionValue(size, "{\n            ISBannerSize.SMART\n        }");
        } else {
            size = ISBannerSize.BANNER;
            Intrinsics.checkNotNullExpressionValue(size, "{\n            ISBannerSize.BANNER\n        }");
        }

        return size;
    }

}
