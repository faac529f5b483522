package com.fyber.fairbid.ads.offerwall.user;

/**
 * The user's gender, as given to the offer wall.
 */
public enum Gender {
    MALE,
    FEMALE,
    OTHER
}
