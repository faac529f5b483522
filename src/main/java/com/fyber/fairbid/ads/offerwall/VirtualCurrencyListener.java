package com.fyber.fairbid.ads.offerwall;

/**
 * The app's listener for virtual currency earned on the offer wall.
 */
public interface VirtualCurrencyListener {
}
