/*
 * Exposes a map as extras by returning the same instance given at construction. The nested builder
 * derives consent flags from a privacy store.
 */
package mediation.adapters;

import java.util.Map;

public abstract class MapBackedPrivacyProvider implements ExtrasProvider {
    public final Map<String, ?> map;

    public MapBackedPrivacyProvider(Map<String, ?> map) {
        this.map = map;
    }

    @Override
    public Map<String, ?> toExtras() {
        return map;
    }

    public static final class PrivacyInfoBuilder {

        public final PrivacyStore privacyStore;

        public PrivacyInfoBuilder(PrivacyStore privacyStore) {
            this.privacyStore = privacyStore;
        }

        public final ConsentFlags build() {
            Boolean gdpr = this.privacyStore.getGdprConsent();

            Boolean lgpd = this.privacyStore.getLgpdConsent();
            boolean hasTcfString =
                    this.privacyStore.sdkPreferences.contains("gdpr_consent_string");
            boolean hasUsPrivacyString =
                    this.privacyStore.defaultPreferences.contains("IABUSPrivacy_String");
            // GDPR and LGPD consent pass through as nullable Booleans. The two string checks only
            // test whether each key exists in its preference store, not what it holds.
            return new ConsentFlags(gdpr, hasTcfString, hasUsPrivacyString, lgpd);
        }
    }
}
