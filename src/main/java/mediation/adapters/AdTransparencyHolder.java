/*
 * Holds one mutable static ad-transparency configuration, set from AdTransparencyConfiguration.e
 * at class load.
 */
package mediation.adapters;

import com.fyber.fairbid.sdk.configs.adtransparency.AdTransparencyConfiguration;

public final class AdTransparencyHolder {
    public static AdTransparencyConfiguration adTransparencyConfiguration;

    static {
        adTransparencyConfiguration = AdTransparencyConfiguration.e;
    }
}
