package com.fyber.fairbid.ads.offerwall.user;

/**
 * How the device is connected, as given to the offer wall.
 */
public enum ConnectionType {
    CELLULAR,
    WIFI
}
