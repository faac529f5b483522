/*
 * Cached-ad contract parameterized by network ad, load error and show error types.
 */
package mediation.adapters;

import com.fyber.fairbid.mediation.abstr.CachedAd;

public interface GenericCachedAd<TpnAd, LoadError, ShowError> extends CachedAd {

}
