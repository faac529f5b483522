package mediation.adapters;

import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.internal.Logger;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout;

/**
 * Cached ironSource demand-only banner. The layout is built once, in the constructor, against the
 * current foreground activity.
 */
public final class IronSourceCachedBannerAd extends CachedAdBase {

    public final String instanceId;
    public final ContextReference contextReference;
    public final Defaults metadata;
    public final AdDisplay adDisplay;
    public final ISDemandOnlyBannerLayout bannerLayout;

    public IronSourceCachedBannerAd(String instanceId, ContextReference contextReference,
                                    DisplayHelper screenUtils, AdDisplay adDisplay) {
        t8.l_2.g(instanceId, "instance");
        t8.l_2.g(contextReference, "contextReference");
        t8.l_2.g(screenUtils, "screenUtils");
        t8.l_2.g(adDisplay, "adDisplay");
        this.instanceId = instanceId;
        this.contextReference = contextReference;
        this.adDisplay = adDisplay;
        // Metadata is always the shared Defaults instance, whatever the arguments.
        this.metadata = Defaults.INSTANCE;
        ISDemandOnlyBannerLayout layout = IronSource.createBannerForDemandOnly(this.contextReference.getForegroundActivity(), resolveBannerSize(screenUtils));
        t8.l_2.f(layout, "createBannerForDemandOnl…eScreenSize(screenUtils))");
        this.bannerLayout = layout;
    }

    @Override
    public final boolean isAvailable() {
        // The ad counts as available only once the layout has a banner view.
        Logger.debug("IronSourceCachedBannerAd - isAvailable " + (this.bannerLayout.getBannerView() != null));
        return this.bannerLayout.getBannerView() != null;
    }

    @Override
    public final AdDisplay show() {
        Logger.debug("IronSourceCachedBannerAd - show() called");
        AdDisplay adDisplay = this.adDisplay;
        // The wrapper goes out on the display stream. The same AdDisplay passed to the constructor
        // is returned, so callers watch that one instance.
        adDisplay.displayEventStream.sendEvent(new DisplayResult(new IronSourceBannerWrapper(this.bannerLayout, instanceId)));
        return adDisplay;
    }

    /**
     * Tablets get SMART and every other device gets BANNER; screen dimensions are not checked.
     */
    public static ISBannerSize resolveBannerSize(DisplayHelper screenUtils) {
        ISBannerSize size;
        t8.l_2.g(screenUtils, "screenUtils");
        if (screenUtils.isTablet()) {
            size = ISBannerSize.SMART;
            t8.l_2.f(size, "{\n            ISBannerSize.SMART\n        }");
        } else {
            size = ISBannerSize.BANNER;
            t8.l_2.f(size, "{\n            ISBannerSize.BANNER\n        }");
        }

        return size;
    }

}
