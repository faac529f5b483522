package com.fyber.fairbid.common.lifecycle;

import com.fyber.fairbid.ads.RequestFailure;

/**
 * Why a fetch did not fill: the failure kind and a message for logs and the Test Suite.
 */
public final class FetchFailure {

    public static final Companion Companion = new Companion();

    public static final FetchFailure UNKNOWN = new FetchFailure(RequestFailure.UNKNOWN, "Unknown error");
    public static final FetchFailure NO_FILL = new FetchFailure(RequestFailure.NO_FILL, "No fill");
    public static final FetchFailure TIMEOUT = new FetchFailure(RequestFailure.TIMEOUT, "Request timed out");
    public static final FetchFailure ADAPTER_NOT_STARTED =
            new FetchFailure(RequestFailure.ADAPTER_NOT_STARTED, "The adapter has not been started");

    private final RequestFailure errorType;
    private final String message;

    public FetchFailure(RequestFailure errorType, String message) {
        this.errorType = errorType;
        this.message = message;
    }

    public RequestFailure getErrorType() {
        return errorType;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "FetchFailure{errorType=" + errorType + ", message='" + message + "'}";
    }

    /**
     * Holder of the shared failures above, for callers that reach them through it.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
