package mediation.adapters;

import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.request.MediationRequest;
import kotlin.jvm.internal.Intrinsics;

public final class AdRequestHelper {
    /**
     * adType and sdkVersion go only to Intrinsics.checkNotNullExpressionValue; the event gets adType2
     * and the request's placement ID.
     */
    public static AnalyticsEvent2 resolveRequest(Constants.AdType adType, String sdkVersion, MediationRequest request,
            MediationEventTracker analyticsHub, AnalyticsEvent2 analyticsEvent, Constants.AdType adType2) {
        Intrinsics.checkNotNullExpressionValue(adType, sdkVersion);

        return analyticsHub.applyAdUnitSettings(analyticsEvent, adType2, request.getPlacementId());
    }
}
