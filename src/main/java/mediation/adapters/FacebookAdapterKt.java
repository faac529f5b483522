/*
 * Static helper only; the private constructor blocks instances.
 */
package mediation.adapters;

import com.facebook.ads.AdError;
import com.fyber.fairbid.ads.RequestFailure;

/**
 * Maps Meta load errors to request failures.
 */
public final class FacebookAdapterKt {
    private FacebookAdapterKt() {
    }

    /**
     * Only Meta's no-fill code becomes NO_FILL; every other code maps to UNKNOWN.
     */
    public static RequestFailure toFyberError(AdError adError) {
        return adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE ? RequestFailure.NO_FILL : RequestFailure.UNKNOWN;
    }
}
