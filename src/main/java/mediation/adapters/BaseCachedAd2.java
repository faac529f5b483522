/*
 * Abstract base for CachedAd implementations that declares no members of its own.
 */
package mediation.adapters;

import com.fyber.fairbid.mediation.abstr.CachedAd;

public abstract class BaseCachedAd2 implements CachedAd {
}
