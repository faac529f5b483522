// Stand-in for the HyBid SDK (not served here): whether video ads start with sound.
package net.pubnative.lite.sdk.vpaid.enums;

public enum AudioState {
    ON,
    MUTED
}
