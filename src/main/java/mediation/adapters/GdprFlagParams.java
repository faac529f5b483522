package mediation.adapters;

import collections.Maps;
import lang.FetchCallbackFactory;

public final class GdprFlagParams extends MapBackedPrivacyProvider {
    /**
     * Exposes a single entry, gdpr_flag, holding the boxed flag.
     */
    public GdprFlagParams(boolean gdprFlag) {
        super(Maps.mapOf(FetchCallbackFactory.pair("gdpr_flag", Boolean.valueOf(gdprFlag))));
    }
}
