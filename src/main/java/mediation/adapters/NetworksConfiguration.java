package mediation.adapters;

/**
 * The settings of every configured network ({@link NetworkConfig}), keyed by network name. A
 * network the config does not list gets settings that only fall back to the SDK configuration.
 */
public final class NetworksConfiguration extends ValueProvider {

    public NetworksConfiguration(AdTypeCaches sdkConfig) {
        try {
            setDefaultValueProvider(new FallbackValueProvider(new NetworkInstance(sdkConfig).config));
        } catch (CyclicProviderException e) {
            // a new provider cannot already hold this one in its chain
            throw new IllegalStateException(e);
        }
    }
}
