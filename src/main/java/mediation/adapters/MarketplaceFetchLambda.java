/*
 * Acts as a one-argument callback that, given a TimedResult, reports an auction fallback for the
 * placement request it was built with. It builds a NetworkModel for the Fyber marketplace network
 * from the placement's ad type, the ad unit's priority and the placement name. It then hands that
 * model to the request's analytics reporter, tagged "exchange", along with the ad unit, the
 * mediation request and the stored DemandSource. The return value is always Unit.
 */
package mediation.adapters;

import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.display.NetworkModel;

import e4.PlacementRequest;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MarketplaceFetchLambda extends Lambda implements Function1 {
    public final PlacementRequest placementRequest;
    public final DemandSource listener;
    public MarketplaceFetchLambda(PlacementRequest request, DemandSource demandSource) {
        super(1);
        this.placementRequest = request;
        this.listener = demandSource;
    }
    @Override
    public final Object invoke(Object value) {
        TimedResult it = (TimedResult)value;
        Intrinsics.checkNotNullParameter(it, "it");
        Constants.AdType amount = this.placementRequest.placement.getAdType();
        PlacementRequest request = this.placementRequest;
        int instanceId = request.adUnit.priority;
        String placementId = this.placementRequest.placement.getName();
        AdError result = it.getFailure();
        // The price comes from the result's failure object when one is present; with no failure,
        // the model carries 0.0.
        double amount1 = result != null ? result.getPrice() : 0.0d;
        Intrinsics.checkNotNullParameter(amount, "adType");
        Intrinsics.checkNotNullParameter(placementId, "placementId");
        // The remaining model arguments are fixed constants and empty collections that do not
        // depend on the result.
        NetworkModel model = new NetworkModel(Network.FYBERMARKETPLACE.getCanonicalName(), -1, amount, 3, instanceId, placementId, CollectionsKt.emptyList(), MapsKt.emptyMap(), 0.0d, amount1, 0.0d, 0.0d, AdFormatConfigs.DEFAULT, 0);
        PlacementRequest reportRequest = this.placementRequest;
        reportRequest.analyticsReporter.sendAuctionFallback(model, reportRequest.adUnit, reportRequest.mediationRequest, this.listener, "exchange");
        return Unit.INSTANCE;
    }
}
