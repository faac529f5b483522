/*
 * Builds a SparseArray that maps the integer keys 0 through 6 to one newly created handler each.
 * The initial capacity of 10 leaves room beyond those seven entries.
 */
package mediation.adapters;

import android.util.SparseArray;

public final class EventHandlerRegistry {

    public final SparseArray<EventCallback> handlers;

    public EventHandlerRegistry() {
        SparseArray<EventCallback> sparseArray = new SparseArray<EventCallback>(10);
        this.handlers = sparseArray;
        sparseArray.put(0, new AdRequestParamsConfigurer());
        sparseArray.put(1, new OfferWallFormatInjector());
        sparseArray.put(2, new TransactionIdInterceptor());
        sparseArray.put(3, new ForceFlagAction());
        sparseArray.put(4, new LoadingFlagSetter());
        sparseArray.put(5, new ShowFlagSetter());
        sparseArray.put(6, new UserDataHeaderInterceptor());
    }
}
