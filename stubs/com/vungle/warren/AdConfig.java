// Stand-in for the Vungle SDK (not served here): how an ad plays.
package com.vungle.warren;

public class AdConfig {
    private boolean muted;

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public enum AdSize {
        BANNER,
        BANNER_LEADERBOARD
    }
}
