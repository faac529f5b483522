/*
 * A Kotlin one-argument function that puts the placement's ad type and name in front of a log
 * message, so message m becomes "<adType> - <name> - m".
 */
package mediation.adapters;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AdLogPrefixFormatter extends Lambda implements Function1 {
    public final ExchangeFallback2 context;

    public AdLogPrefixFormatter(ExchangeFallback2 request) {
        super(1);
        this.context = request;
    }

    @Override
    public final Object invoke(Object o) {
        String message = (String) o;
        // The placement is read through context on every call.
        String line = this.context.placement.getAdType() + " - " + this.context.placement.getName() + " - " + message;
        return line;
    }
}
