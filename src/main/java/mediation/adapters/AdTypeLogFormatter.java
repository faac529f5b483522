/*
 * Prefixes log messages with the placement's ad type and name, as a one-argument Kotlin function
 * bound to one placement request. For example, the message "loaded" becomes "<adType> - <name> -
 * loaded".
 */
package mediation.adapters;

import e4.PlacementRequest;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AdTypeLogFormatter extends Lambda implements Function1 {
    public final PlacementRequest ad;

    public AdTypeLogFormatter(PlacementRequest placementRequest) {
        super(1);
        this.ad = placementRequest;
    }

    @Override
    public final Object invoke(Object obj) {
        // A non-String argument fails this cast, and a null message fails the null check.
        String message = (String) obj;
        Intrinsics.checkNotNullParameter(message, "message");
        return this.ad.placement.getAdType() + " - " + this.ad.placement.getName() + " - " + message;
    }
}
