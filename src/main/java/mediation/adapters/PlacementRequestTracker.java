/*
 * Records which placements have had their first qualifying request, in one static set shared
 * across the process.
 */
package mediation.adapters;

import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.placements.Placement;

import java.util.LinkedHashSet;

public final class PlacementRequestTracker {
    /**
     * Nothing here removes entries, so each placement id can be claimed only once while the
     * process runs.
     */
    public static final LinkedHashSet trackedPlacementIds = new LinkedHashSet();
    public static final PlacementRequestTracker INSTANCE = new PlacementRequestTracker();

    /**
     * Returns true only for a request that is not a test suite, auto or refresh request, whose
     * placement's default ad unit has trackFirstRequest set and whose id is not yet tracked; the
     * lock makes the check and the add happen together.
     */
    public final synchronized boolean tryClaimPlacement(MediationRequest mediationRequest, Placement placement) {
        boolean claimed;
        if (!mediationRequest.isTestSuiteRequest() && placement.getDefaultAdUnit().trackFirstRequest && !mediationRequest.isAutoRequest() && !mediationRequest.isRefresh() && !trackedPlacementIds.contains(placement.getId())) {
            claimed = true;
        } else {
            claimed = false;
        }
        if (claimed) {
            trackedPlacementIds.add(placement.getId());
        }
        return claimed;
    }
}
