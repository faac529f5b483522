/*
 * Empty abstract generic base that implements CachedAd and adds no members of its own.
 */
package mediation.adapters;

import com.fyber.fairbid.mediation.abstr.CachedAd;

public abstract class AbstractCachedAd5<T> implements CachedAd {}
