/*
 * Pairs an app version supplied by the caller with a fixed FairBid SDK version string; neither
 * value changes after construction.
 */
package mediation.adapters;

public final class VersionInfo {
    public final String app;
    public final String fyber;

    public VersionInfo(String appVersion) {
        this.app = appVersion;
        this.fyber = "3.41.0";
    }

    public final String getAppVersion() {
        return this.app;
    }

    public final String getFairBidSdkVersion() {
        return this.fyber;
    }
}
