/*
 * Exposes the shared ContextReference held by OfferWallManager's single instance, through a
 * singleton whose component lookup runs once at class initialisation.
 */
package mediation.adapters;

import com.fyber.fairbid.internal.ContextReference;

public final class ContextProvider {
    public static final ContextProvider INSTANCE = new ContextProvider();
    public static final OfferWallManager components = OfferWallManager.instance.getValue();
    public final ContextReference getContextReference() {
        return (ContextReference) components.contextReference.getValue();
    }
}
