// Stand-in for the Chartboost SDK (not served here): why the SDK could not start.
package com.chartboost.sdk.events;

public final class StartError {
    private final Code code;
    private final String message;

    public StartError(Code code, String message) {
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
        return "StartError{" + code + ": " + message + "}";
    }

    public enum Code {
        INVALID_CREDENTIALS
    }
}
