/*
 * Acts on the fragment's view fields at the moment it is invoked, so it must run after the
 * fragment has bound both its auction summary and its no-fill container.
 */
package mediation.adapters;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Hides the auction summary and shows the no-fill container.
 */
public final class ShowNoFillAction extends Lambda implements Function0 {

    public final PlacementDetailsFragment owner;

    public ShowNoFillAction(PlacementDetailsFragment placementDetailsFragment) {
        super(0);
        this.owner = placementDetailsFragment;
    }

    @Override
    public final Object invoke() {
        AuctionSummaryViews auctionSummary = this.owner.auctionSummary;
        if (auctionSummary == null) {
            // An unbound field throws UninitializedPropertyAccessException here, so the null
            // assignment after it is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("auctionSummary");
            auctionSummary = null;
        }
        // The summary is hidden before the no-fill container is shown. If the container is
        // unbound, the summary stays hidden and the throw comes after.
        auctionSummary.container.setVisibility(View.GONE);
        View auctionNoFillContainer = owner.auctionNoFillContainer;
        if (auctionNoFillContainer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("auctionNoFillContainer");
            auctionNoFillContainer = null;
        }
        auctionNoFillContainer.setVisibility(View.VISIBLE);
        return Unit.INSTANCE;
    }
}
