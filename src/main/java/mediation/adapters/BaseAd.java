package mediation.adapters;

import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.abstr.CachedAd;

import java.util.Locale;

/**
 * Base of a cached full-screen ad that knows its ad type.
 */
public abstract class BaseAd implements CachedAd {

    public abstract Constants.AdType getAdType();

    /**
     * The ad type as messages name it, e.g. "interstitial ads".
     */
    public final String getAdFormatName() {
        return getAdType().name().toLowerCase(Locale.ROOT) + " ads";
    }
}
