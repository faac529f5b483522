package com.fyber.fairbid.mediation.abstr;

/**
 * Whether a network can load an ad while one of its ads is on screen.
 */
public enum FetchConstraintsWhileOnScreen {
    /** Loading is always allowed. */
    NONE,
    /** No load for an instance while an ad of that same instance is on screen. */
    INSTANCE,
    /** Like INSTANCE, but only banner instances are held back. */
    BANNER_INSTANCE
}
