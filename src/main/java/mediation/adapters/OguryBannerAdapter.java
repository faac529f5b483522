/*
 * Shows an Ogury banner by wrapping one lazily created OguryBannerAdView in an OguryBannerDisplay
 * and sending it through the AdDisplay passed in.
 */
package mediation.adapters;

import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.ContextReference;
import com.ogury.ed.OguryBannerAdView;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class OguryBannerAdapter extends OguryCachedAd {
    public final Lazy lazyAdView;

    public OguryBannerAdapter(String adUnitId, ContextReference contextReference, AdDisplay adDisplay) {
        super(adUnitId, contextReference, adDisplay);
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        Intrinsics.checkNotNullParameter(contextReference, "contextReference");
        Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");
        // The view is built on the first show, using the application context at that moment; every
        // later show reuses that same view.
        this.lazyAdView = LazyKt.lazy(() -> {
            return new OguryBannerAdView(contextReference.getApplicationContext());
        });
    }

    @Override // mediation.adapters.OguryCachedAd
    public final boolean isAvailable() {
        return true;
    }

    @Override // mediation.adapters.OguryCachedAd
    public final AdDisplay show() {
        OguryBannerDisplay oguryBannerDisplay = new OguryBannerDisplay((OguryBannerAdView) this.lazyAdView.getValue());
        super.adDisplay.displayEventStream.sendEvent(new DisplayResult(oguryBannerDisplay));
        return super.adDisplay;
    }
}
