package mediation.adapters;

import com.fyber.SdkErrors;
import com.fyber.offerwall.errors.OfferWallError;

public final class ErrorFormatter {

    /**
     * Translates an error code to its string description.
     * @param errorCode the error to translate
     * @return the translated string for that error
     */
    public static String formatError(OfferWallError errorCode) {
        // The text comes from the SDK-wide error code matcher.
        return SdkErrors.getInstance().errorCodeMatcher.describe(errorCode);
    }

}
