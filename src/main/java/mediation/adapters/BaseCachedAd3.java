/*
 * Abstract CachedAd base with no members of its own; subclasses implement everything.
 */
package mediation.adapters;

import com.fyber.fairbid.mediation.abstr.CachedAd;

public abstract class BaseCachedAd3 implements CachedAd {
}
