package mediation.adapters;

/**
 * Held by the AppLovin adapter for its SDK settings; the adapter reads and writes the settings on
 * the SDK instance itself.
 */
public final class AppLovinSettingsHelper {
}
