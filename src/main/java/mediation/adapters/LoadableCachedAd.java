/*
 * Extends CachedAd, adding two type parameters but no members.
 */
package mediation.adapters;

import com.fyber.fairbid.mediation.abstr.CachedAd;

public interface LoadableCachedAd<TpnAd, LoadError> extends CachedAd {
}
