/*
 * Guards an exchange fallback's state, which starts at INITIALIZED. A change is accepted only when
 * the new state is listed in the current state's nextStates, and each accepted change is logged
 * and reported to every registered state listener.
 */
package mediation.adapters;

import com.fyber.fairbid.internal.Logger;

import java.util.Iterator;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.properties.b_2;

public final class FallbackStateDelegate extends b_2<ExchangeFallback.State> {
    public final ExchangeFallback2 exchangeFallback;

    public FallbackStateDelegate(ExchangeFallback2 exchangeFallback2) {
        super(ExchangeFallback.State.INITIALIZED);
        this.exchangeFallback = exchangeFallback2;
    }

    @Override
    public final boolean beforeChange(y8.i_2 property, Object oldValue, Object newValue) {
        ExchangeFallback.State nextState = (ExchangeFallback.State) newValue;
        ExchangeFallback.State currentState = (ExchangeFallback.State) oldValue;
        boolean allowed = ArraysKt.contains(currentState.nextStates, nextState);
        if (allowed) {
            Logger.debug("FallbackAuction [" + currentState + "] to [" + nextState + ']');
            // Iterates over a copy, so a listener that adds or removes listeners during its
            // callback does not disturb the loop.
            Iterator it = CollectionsKt.toMutableList(this.exchangeFallback.listeners).iterator();
            while (it.hasNext()) {
                ((ExchangeFallback.StateListener) it.next()).onStateChanged(currentState, nextState);
            }
        }
        return allowed;
    }
}
