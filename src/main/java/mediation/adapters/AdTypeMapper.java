package mediation.adapters;

import com.fyber.fairbid.internal.Constants;

/**
 * The numeric ad type id analytics events report.
 */
public final class AdTypeMapper {

    private AdTypeMapper() {
    }

    /**
     * Interstitial 1, rewarded 2, banner 3; any other type (UNKNOWN) 0.
     */
    public static int getAdTypeId(Constants.AdType adType) {
        switch (adType) {
            case INTERSTITIAL:
                return 1;
            case REWARDED:
                return 2;
            case BANNER:
                return 3;
            default:
                return 0;
        }
    }
}
