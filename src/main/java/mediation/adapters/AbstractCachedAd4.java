package mediation.adapters;

import com.fyber.fairbid.mediation.abstr.CachedAd;

/**
 * Base class for cached ads.
 */
public abstract class AbstractCachedAd4 implements CachedAd {
}
