package com.fyber.fairbid.ads.offerwall.user;

/**
 * The user's marital status, as given to the offer wall.
 */
public enum MaritalStatus {
    SINGLE,
    MARRIED,
    DIVORCED,
    ENGAGED,
    RELATIONSHIP
}
