package com.fyber.fairbid.ads;

/**
 * Why an ad request or fetch did not produce an ad.
 */
public enum RequestFailure {
    NO_FILL,
    SKIPPED,
    CAPPED,
    INTERNAL,
    NETWORK_ERROR,
    UNKNOWN,
    UNAVAILABLE,
    REMOTE_ERROR,
    BAD_CREDENTIALS,
    CONFIGURATION_ERROR,
    ADAPTER_NOT_STARTED,
    TIMEOUT,
    UNSUPPORTED_AD_TYPE,
    CANCELED,
    NOT_YET_REQUESTED
}
