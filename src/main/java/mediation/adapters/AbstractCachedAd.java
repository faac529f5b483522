/*
 * Empty abstract base that subclasses extend to implement the cached-ad contract.
 */
package mediation.adapters;

import com.fyber.fairbid.mediation.abstr.CachedAd;

public abstract class AbstractCachedAd implements CachedAd {
}
