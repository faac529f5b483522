/*
 * Marker subtype of CachedAd with three type parameters and no members of its own.
 */
package mediation.adapters;

import com.fyber.fairbid.mediation.abstr.CachedAd;

public interface GenericCachedAd3<TpnAd, LoadError, ShowError> extends CachedAd {}
