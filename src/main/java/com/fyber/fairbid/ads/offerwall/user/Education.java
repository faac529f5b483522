package com.fyber.fairbid.ads.offerwall.user;

/**
 * The user's highest education, as given to the offer wall.
 */
public enum Education {
    HIGHSCHOOL,
    BACHELOR,
    MASTER,
    PHD,
    OTHER
}
