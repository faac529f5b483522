// Stand-in for the HyBid SDK (not served here): the banner sizes an ad view can request.
package net.pubnative.lite.sdk.models;

public enum AdSize {
    SIZE_320x50,
    SIZE_728x90
}
