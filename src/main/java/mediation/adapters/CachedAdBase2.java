/*
 * Abstract CachedAd base that adds no members, leaving the interface methods to subclasses.
 */
package mediation.adapters;

import com.fyber.fairbid.mediation.abstr.CachedAd;

public abstract class CachedAdBase2 implements CachedAd {
}
