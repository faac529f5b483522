// Stand-in for the Pangle SDK (not served here): a banner load request of one size, optionally carrying the ad string won in an auction.
package com.bytedance.sdk.openadsdk.api.banner;

public final class PAGBannerRequest {
    final PAGBannerSize adSize;
    private String adString;

    public PAGBannerRequest(PAGBannerSize adSize) {
        this.adSize = adSize;
    }

    public void setAdString(String adString) {
        this.adString = adString;
    }
}
