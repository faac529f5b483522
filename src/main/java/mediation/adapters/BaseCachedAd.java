package mediation.adapters;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.mediation.abstr.CachedAd;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

import java.util.Map;

import org.json.JSONObject;

public abstract class BaseCachedAd implements CachedAd {

	/**
	 * The result comes back through the given future, since this method returns nothing;
	 * adapterConfiguration and options come from the caller.
	 */
	public abstract void fetch(
		SettableFuture<DisplayableFetchResult> future,
		JSONObject adapterConfiguration,
		Map<String, String> options);
}
