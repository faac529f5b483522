/*
 * Keeps one shared instance whose matcher turns offer-wall error constants into fixed English
 * texts; callers reach the matcher through getInstance().
 */
package com.fyber;

import com.fyber.offerwall.errors.OfferWallError;

/**
 * The SDK's error texts: {@link #errorCodeMatcher} turns an error code into the message shown or
 * reported for it.
 */
public final class SdkErrors {

    private static final SdkErrors INSTANCE = new SdkErrors();

    public final ErrorCodeMatcher errorCodeMatcher = new ErrorCodeMatcher();

    private SdkErrors() {
    }

    public static SdkErrors getInstance() {
        return INSTANCE;
    }

    public static final class ErrorCodeMatcher {

        ErrorCodeMatcher() {
        }

        public String describe(OfferWallError errorCode) {
            // A null error throws NullPointerException here; any constant without its own case,
            // ERROR_LOADING_OFFERWALL included, gets the generic loading text.
            switch (errorCode) {
                case ERROR_LOADING_OFFERWALL_NO_INTERNET_CONNECTION:
                    return "The Offer Wall could not be loaded: there is no internet connection.";
                case ERROR_LOADING_OFFERWALL:
                default:
                    return "An error occurred while loading the Offer Wall.";
            }
        }
    }
}
