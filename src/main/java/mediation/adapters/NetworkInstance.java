/*
 * Builds a NetworkConfig from an empty JSON object and sets the given AdTypeCaches as its default
 * value provider; a CyclicProviderException is logged at debug level instead of failing
 * construction.
 */
package mediation.adapters;

import com.fyber.fairbid.internal.Logger;

import org.json.JSONObject;

public final class NetworkInstance extends ValueProvider {

    public final NetworkConfig config = NetworkConfig.Factory.create(new JSONObject());

    public NetworkInstance(AdTypeCaches config) {
        try {
            this.config.setDefaultValueProvider(config);
        }
        catch (ValueProvider.CyclicProviderException e) {
            Logger.debug("There's not gonna be a default fallback value for the non configured Network Instance");
        }
    }
}
