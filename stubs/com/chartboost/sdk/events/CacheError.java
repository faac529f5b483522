// Stand-in for the Chartboost SDK (not served here): why an ad of a location could not be cached.
package com.chartboost.sdk.events;

public final class CacheError {
    private final Code code;
    private final String message;

    public CacheError(Code code, String message) {
        this.code = code;
        this.message = message;
    }

    public Code getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "CacheError{" + code + ": " + message + "}";
    }

    public enum Code {
        NO_AD_FOUND
    }
}
