// Stand-in for the Pangle SDK (not served here): a rewarded load request, optionally carrying the ad string won in an auction.
package com.bytedance.sdk.openadsdk.api.reward;

public final class PAGRewardedRequest {
    private String adString;

    public void setAdString(String adString) {
        this.adString = adString;
    }
}
