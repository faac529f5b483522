package mediation.adapters;

import com.fyber.fairbid.mediation.abstr.CachedAd;

public abstract class CachedDtbAd<DTBAd> implements CachedAd {
    public DTBAd ad;
    public double price;
    public h8.g_2 loadCallback;

    /**
     * Availability depends only on whether an ad object is set; price and loadCallback play no
     * part.
     */
    @Override
    public final boolean isAvailable() {
        return ad != null;
    }
}
