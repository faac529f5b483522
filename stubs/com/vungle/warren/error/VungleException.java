// Stand-in for the Vungle SDK (not served here): why a load or a play failed, with the SDK's error code.
package com.vungle.warren.error;

public class VungleException extends Exception {
    /** The placement has no ad to serve. */
    public static final int NO_FILL = 1;
    /** The ad asked to play is not loaded. */
    public static final int CANT_PLAY_AD = 2;

    private final int exceptionCode;

    public VungleException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
