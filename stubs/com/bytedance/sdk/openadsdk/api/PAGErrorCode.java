// Stand-in for the Pangle SDK (not served here): error codes handed to the load listeners' onError.
package com.bytedance.sdk.openadsdk.api;

public final class PAGErrorCode {
    /** The slot has no ad (an empty slot id, or one starting with "nofill"). */
    public static final int NO_FILL = 20001;
    /** A banner was loaded before the SDK was initialised. */
    public static final int NOT_INITIALIZED = 20002;

    private PAGErrorCode() {
    }
}
