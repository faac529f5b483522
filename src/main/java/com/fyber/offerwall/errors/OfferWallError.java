package com.fyber.offerwall.errors;

/**
 * Why the offer wall could not be shown.
 */
public enum OfferWallError {
    ERROR_LOADING_OFFERWALL,
    ERROR_LOADING_OFFERWALL_NO_INTERNET_CONNECTION
}
