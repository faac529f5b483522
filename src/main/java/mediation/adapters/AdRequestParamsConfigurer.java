/*
 * Event callback that copies request options into the adapter's request config, creating a random
 * placement id when none is set and merging any custom parameters found in the options extras.
 */
package mediation.adapters;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import utils.StringChecks;

public final class AdRequestParamsConfigurer implements EventCallback {

    @SuppressWarnings("unchecked")
	@Override
    public final void onResult(AdRequestOptions options, AdTrackingState state) {

        String placementId = options.placementId;
        // A null or empty id is replaced with a random UUID and written back to the options, so
        // the options and the config end up holding the same id.
        if (StringChecks.isNullOrEmpty(placementId)) {
            placementId = UUID.randomUUID().toString();
            options.placementId = placementId;
        }

        AdRequestConfig adRequestConfig = state.adapter;
        adRequestConfig.adId = options.requestId;
        adRequestConfig.resultToPassBack = true;
        adRequestConfig.placementId = placementId;

        Map<String, Object> demandControllerCustomData = null;
        if (options.extras != null) {
            // The value under this key is cast to a map; a null extras map or a missing key leaves
            // nothing to merge.
            demandControllerCustomData = (Map<String, Object>) options.extras.get("CUSTOM_PARAMS_KEY");
        }
        if (MapUtils.isNotEmpty(demandControllerCustomData)) {
            // The extra map is created only when there is something to merge, and putAll
            // overwrites existing entries that share a key.
            if (adRequestConfig.extra == null) {
                adRequestConfig.extra = new HashMap<>();
            }

            adRequestConfig.extra.putAll(demandControllerCustomData);
        }
    }
}
