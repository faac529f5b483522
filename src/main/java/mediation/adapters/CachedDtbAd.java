/*
 * Holds a cached ad with its price and a lazy load callback; the ad is available whenever it is
 * non-null.
 */
package mediation.adapters;

import com.fyber.fairbid.mediation.abstr.CachedAd;
import kotlin.Lazy;

public abstract class CachedDtbAd<DTBAd> implements CachedAd {
    public DTBAd ad;
    public double price;
    public Lazy loadCallback;

    @Override
    public final boolean isAvailable() {
        return ad != null;
    }
}
