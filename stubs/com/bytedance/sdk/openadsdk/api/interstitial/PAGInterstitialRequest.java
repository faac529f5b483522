// Stand-in for the Pangle SDK (not served here): an interstitial load request, optionally carrying the ad string won in an auction.
package com.bytedance.sdk.openadsdk.api.interstitial;

public final class PAGInterstitialRequest {
    private String adString;

    public void setAdString(String adString) {
        this.adString = adString;
    }
}
