package com.fyber.fairbid.ads.offerwall.user;

/**
 * The user's ethnicity, as given to the offer wall.
 */
public enum Ethnicity {
    ASIAN,
    BLACK,
    HISPANIC,
    WHITE,
    OTHER
}
