// Stand-in for the HyBid SDK (not served here): when a banner counts its impression.
package net.pubnative.lite.sdk.models;

public enum ImpressionTrackingMethod {
    /** The impression counts once the banner is on screen. */
    AD_VIEWABLE
}
