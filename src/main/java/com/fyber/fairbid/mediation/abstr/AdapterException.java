package com.fyber.fairbid.mediation.abstr;

import mediation.adapters.AdapterErrorCode;

/**
 * Thrown by an adapter's onInit when it cannot be set up; the error code is the reason the
 * adapter pool records for the failed start.
 */
public class AdapterException extends Exception {
    private final AdapterErrorCode reason;

    public AdapterException(AdapterErrorCode reason, String message) {
        super(message);
        this.reason = reason;
    }

    public AdapterErrorCode getReason() {
        return reason;
    }
}
