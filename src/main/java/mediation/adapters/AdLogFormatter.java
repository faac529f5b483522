/*
 * A one-argument Kotlin function that prefixes a log message with the request placement's ad type
 * and name, joined by " - ", so every line names its placement.
 */
package mediation.adapters;

import e4.PlacementRequest;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Provides formatting for ad logs with information
 * about an ad's type and name.
 */
public final class AdLogFormatter extends Lambda implements Function1 {

    public final PlacementRequest request;

    public AdLogFormatter(final PlacementRequest request) {
        super(1);
        this.request = request;
    }

    @Override
    public final Object invoke(final Object value) {
        String message = (String) value;
        Intrinsics.checkNotNullParameter(message, "message");
        // Example: ad type A, name B and message "loaded" give "A - B - loaded".
        return request.placement.getAdType() + " - " + request.placement.getName() + " - " + message;
    }
}
