/*
 * Gives the same result as AdLogPrefixFormatter: the placement ad type, then the placement name,
 * then the message, joined by " - ".
 */
package mediation.adapters;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AdLogPrefixFormatterAlt extends Lambda implements Function1 {
    
    public final ExchangeFallback2 context;
    
    public AdLogPrefixFormatterAlt(final ExchangeFallback2 fetchRequest) {
        super(1);
        this.context = fetchRequest;
    }
    
    @Override
    public final Object invoke(Object o) {
        // The cast throws ClassCastException for a non-String argument. A null argument passes the
        // cast and appears as "null" at the end of the line.
        String it = (String) o;
        Object adType = this.context.placement.getAdType();
        ExchangeFallback2 fetchrequest = this.context;
        String placementLogName = fetchrequest.placement.getName();
        return adType + " - " + placementLogName + " - " + it;
    }
}
