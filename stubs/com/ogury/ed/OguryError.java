// Stand-in for the Ogury SDK (not served here): why a load or a show failed.
package com.ogury.ed;

public final class OguryError {
    /** The ad unit had no ad (an empty ad unit id, or one starting with "nofill"). */
    public static final int NO_FILL = 2008;
    /** show() was called on an ad that is not loaded. */
    public static final int NOT_LOADED = 2010;

    private final int errorCode;
    private final String message;

    public OguryError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
