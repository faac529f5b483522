/*
 * Shared abstract root for CachedAd implementations that adds no members of its own.
 */
package mediation.adapters;

import com.fyber.fairbid.mediation.abstr.CachedAd;

public abstract class CachedAdBase implements CachedAd {
}
