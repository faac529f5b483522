// Stand-in for the Chartboost SDK (not served here): why an ad could not be shown.
package com.chartboost.sdk.events;

public final class ShowError {
    private final Code code;
    private final String message;

    public ShowError(Code code, String message) {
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
        return "ShowError{" + code + ": " + message + "}";
    }

    public enum Code {
        NO_CACHED_AD
    }
}
