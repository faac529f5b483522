/*
 * Helpers on FetchOptions. One finds the NetworkModel that a fetch targets inside its placement's
 * configuration; the other builds a display label for the ad type.
 */
package mediation.adapters;

import com.fyber.fairbid.ads.banner.BannerSize;
import com.fyber.fairbid.ads.banner.internal.InternalBannerOptions;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.sdk.placements.Placement;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class FetchOptionsKt {
    public static final NetworkModel findNetworkModel(FetchOptions options) {
        Intrinsics.checkNotNullParameter(options, "<this>");
        Placement placement = options.getPlacement();
        // The dummy placement is treated like no placement, so the lookup returns null for it.
        boolean isDummy = Intrinsics.areEqual(placement, Placement.DUMMY_PLACEMENT);
        if (isDummy) {
            placement = null;
        }

        if (placement != null) {
            Iterable adUnits = placement.getAdUnits();
            ArrayList models = new ArrayList();
            // The network models of all ad units are gathered into one list in ad-unit order. When
            // several match, the model from the earliest ad unit wins.
            for (MediationConfig2 adUnit : (Iterable<MediationConfig2>) adUnits) {
                CollectionsKt.addAll(models, adUnit.networkModels);
            }

            Iterator iterator = models.iterator();
            while (iterator.hasNext()) {
                NetworkModel model = (NetworkModel) iterator.next();
                // All three fields must match. areEqual is null-safe, so a null instance id
                // matches a model whose instance id is also null.
                if (Intrinsics.areEqual(model.getName(), options.getNetworkName()) && model.adType == options.getAdType()
                        && Intrinsics.areEqual(model.getInstanceId(), options.getNetworkInstanceId())) {
                    return model;
                }
            }
        }

        return null;
    }

    public static final String getAdTypeLabel(FetchOptions options) {
        Intrinsics.checkNotNullParameter(options, "<this>");
        Constants.AdType adType = options.getAdType();
        String label;
        switch (adType) {
            case BANNER:
                InternalBannerOptions bannerOptions = options.getInternalBannerOptions();
                BannerSize bannerSize;
                if (bannerOptions != null) {
                    bannerSize = bannerOptions.getBannerSize();
                } else {
                    bannerSize = null;
                }

                // Example: a banner fetch whose internal options give BannerSize.MREC is labelled
                // MREC. A banner without internal options, or with any other size, falls back to
                // the ad type's toString.
                label = bannerSize == BannerSize.MREC ? "MREC" : options.getAdType().toString();
                break;
            default:
                label = options.getAdType().toString();
                break;
        }

        return label;
    }

}
