package com.fyber.fairbid.ads.offerwall.user;

/**
 * The user's sexual orientation, as given to the offer wall.
 */
public enum SexualOrientation {
    HETEROSEXUAL,
    BISEXUAL,
    HOMOSEXUAL,
    OTHER
}
