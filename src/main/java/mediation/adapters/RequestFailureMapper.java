/*
 * Translates marketplace load errors into public request failures through one static switch.
 */
package mediation.adapters;

import com.fyber.fairbid.ads.RequestFailure;

import marketplace.MarketplaceLoadError;

public final class RequestFailureMapper {

    public static final RequestFailure toRequestFailure(MarketplaceLoadError reason) {
        RequestFailure result;
        // Three errors map to INTERNAL, one each to UNAVAILABLE and CONFIGURATION_ERROR, and any
        // other constant falls to UNKNOWN; a null reason throws NullPointerException because an
        // enum switch reads its ordinal.
        switch (reason) {
            case FMP_NOT_READY_TO_LOAD_ADS:
                result = RequestFailure.INTERNAL;
                break;

            case FAILED_TO_LOAD_AD:
                result = RequestFailure.UNAVAILABLE;
                break;

            case FAILED_TO_PARSE_AD_CONTENT:
                result = RequestFailure.INTERNAL;
                break;
            case RESPONSE_VALIDATION_FAILED:
                result = RequestFailure.INTERNAL;
                break;

            case UNSUPPORTED_AD_TYPE:
                result = RequestFailure.CONFIGURATION_ERROR;
                break;

            default:
                result = RequestFailure.UNKNOWN;
                break;
        }

        return result;
    }
}
