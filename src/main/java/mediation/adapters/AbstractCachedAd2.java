/*
 * Abstract base that implements CachedAd and adds no members.
 */
package mediation.adapters;

import com.fyber.fairbid.mediation.abstr.CachedAd;

public abstract class AbstractCachedAd2 implements CachedAd {
}
