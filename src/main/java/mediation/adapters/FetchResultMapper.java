/*
 * Converts a fetch result into the waterfall's FetchStatus. A success becomes FILL, and a failure
 * is mapped by its RequestFailure type, with most error kinds folding into ADAPTER_ERROR.
 */
package mediation.adapters;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.common.lifecycle.FetchResult;

public final class FetchResultMapper {
    /**
     * Returns null when a failed result has no FetchFailure, has no error type, or has a type the
     * switch does not list, so callers must handle a null status. For example, TIMEOUT maps to
     * TIMEOUT, and BAD_CREDENTIALS maps to ADAPTER_ERROR.
     */
    public static final WaterfallRequest.FetchStatus toFetchStatus(FetchResult fetchResult) {
        if (fetchResult.isSuccess()) {
            return WaterfallRequest.FetchStatus.FILL;
        }

        FetchFailure fetchFailure = fetchResult.getFetchFailure();
        RequestFailure errorType = fetchFailure != null ? fetchFailure.getErrorType() : null;
        WaterfallRequest.FetchStatus fetchStatus = null;
        // This check is needed because a switch on a null enum throws NullPointerException; a
        // missing type falls through to the null return instead.
        if (errorType != null) {
            switch (errorType) {
                case NO_FILL:
                    fetchStatus = WaterfallRequest.FetchStatus.NO_FILL;
                    break;
                case SKIPPED:
                    fetchStatus = WaterfallRequest.FetchStatus.SKIPPED;
                    break;
                case CAPPED:
                    fetchStatus = WaterfallRequest.FetchStatus.CAPPED;
                    break;
                case INTERNAL:
                case NETWORK_ERROR:
                case UNKNOWN:
                case UNAVAILABLE:
                case REMOTE_ERROR:
                case BAD_CREDENTIALS:
                case CONFIGURATION_ERROR:
                case ADAPTER_NOT_STARTED:
                    fetchStatus = WaterfallRequest.FetchStatus.ADAPTER_ERROR;
                    break;
                case TIMEOUT:
                    fetchStatus = WaterfallRequest.FetchStatus.TIMEOUT;
                    break;
                case UNSUPPORTED_AD_TYPE:
                    fetchStatus = WaterfallRequest.FetchStatus.UNSUPPORTED_AD_TYPE;
                    break;
                default:
                    break;
            }
        }
        return fetchStatus;
    }
}
