/*
 * Generic abstract base for CachedAd implementations, parameterised by an ad type and declaring no
 * members.
 */
package mediation.adapters;

import com.fyber.fairbid.mediation.abstr.CachedAd;

public abstract class GenericCachedAd2<T> implements CachedAd {
}
