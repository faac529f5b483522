/*
 * Base for cached ads keyed by an ad unit id. It checks its constructor arguments for null and
 * keeps the AdDisplay that show events go through. It also keeps a flag that subclasses can set to
 * skip validation.
 */
package mediation.adapters;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.mediation.abstr.CachedAd;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

public abstract class BaseCachedAd implements CachedAd {

    public final AdDisplay adDisplay;
    public final String adUnitId;
    public final boolean skipValidation;

    /**
     * Delegates with skipValidation set to false, so validation stays on unless a subclass passes
     * true.
     */
    public BaseCachedAd(final String adUnitId, final ContextReference contextReference, final AdDisplay adDisplay) {
        this(adUnitId, contextReference, adDisplay, false);
    }

    public BaseCachedAd(final String adUnitId, final ContextReference contextReference, final AdDisplay adDisplay, final boolean skipValidation) {
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        Intrinsics.checkNotNullParameter(contextReference, "contextReference");
        Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");

        this.adUnitId = adUnitId;
        this.adDisplay = adDisplay;
        this.skipValidation = skipValidation;
    }

	/**
	 * Subclasses start their own fetch here. They receive the future for the fetch outcome, the
	 * adapter's JSON configuration and string options.
	 */
	public abstract void fetch(
		SettableFuture<DisplayableFetchResult> future,
		JSONObject adapterConfiguration,
		Map<String, String> options);
}
