/*
 * Builds the log-line prefix for one test-suite placement. It prepends that placement's ad type
 * and placement name to each message, so "loaded" becomes e.g. "BANNER - Home - loaded".
 */
package mediation.adapters;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * A Kotlin one-argument function object that the auction loader's prefixed logger calls with each
 * message text.
 */
public final class PlacementLogFormatter extends Lambda implements Function1 {
    /**
     * Supplies the ad type and placement whose name appear in every formatted line.
     */
    public final TestSuiteNetworkController.PlacementData placementData;

    public PlacementLogFormatter(TestSuiteNetworkController.PlacementData placementData) {
        // Passes 1 as the function arity, matching the single message argument.
        super(1);
        this.placementData = placementData;
    }

    @Override 
    public final Object invoke(Object obj) {
        // A non-String argument fails this cast, and a null message fails the check below with an
        // exception.
        String message = (String) obj;
        Intrinsics.checkNotNullParameter(message, "message");
        return this.placementData.adType + " - " + this.placementData.placement.getName() + " - " + message;
    }
}
