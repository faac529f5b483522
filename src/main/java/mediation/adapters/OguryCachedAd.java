package mediation.adapters;

import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.mediation.abstr.CachedAd;

/**
 * Base of the Ogury cached ads: the ad unit and the AdDisplay its listener reports into. The
 * context reference is taken by the constructors but not kept.
 */
public abstract class OguryCachedAd implements CachedAd {
    public final String adUnit;
    public final AdDisplay adDisplay;
    /**
     * True for an ad that grants a reward; closing it without one settles the reward as not
     * granted.
     */
    public final boolean rewarded;

    public OguryCachedAd(String adUnit, ContextReference contextReference, AdDisplay adDisplay) {
        this(adUnit, contextReference, adDisplay, false);
    }

    public OguryCachedAd(String adUnit, ContextReference contextReference, AdDisplay adDisplay, boolean rewarded) {
        this.adUnit = adUnit;
        this.adDisplay = adDisplay;
        this.rewarded = rewarded;
    }
}
