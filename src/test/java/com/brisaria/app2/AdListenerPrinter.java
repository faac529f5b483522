/*
 * Registers one printing listener for each ad type through the ad SDK's static listener setters,
 * so that interstitial, rewarded and banner callbacks appear on standard output during a run. Each
 * instance holds only its ad-type label. Every callback goes through one print helper, which
 * prefixes that label and the placement id. AppRunner calls listen after the web screen has
 * started the SDK and before it requests any ad.
 */
package com.brisaria.app2;

import com.fyber.fairbid.ads.Banner;
import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.Interstitial;
import com.fyber.fairbid.ads.Rewarded;
import com.fyber.fairbid.ads.banner.BannerError;
import com.fyber.fairbid.ads.banner.BannerListener;
import com.fyber.fairbid.ads.interstitial.InterstitialListener;
import com.fyber.fairbid.ads.rewarded.RewardedListener;

/** The runner's ad listeners: each prints every callback it hears, with the placement id. */
final class AdListenerPrinter implements InterstitialListener, RewardedListener, BannerListener {

    /**
     * This label is all that tells the three instances apart, because they share every callback
     * method.
     */
    private final String adType;

    private AdListenerPrinter(String adType) {
        this.adType = adType;
    }

    /** Sets a printing listener for each ad type, as an app sets its own. */
    static void listen() {
        // One class implements all three listener interfaces, so the label passed here is the only
        // record of which setter received each instance.
        Interstitial.setInterstitialListener(new AdListenerPrinter("interstitial"));
        Rewarded.setRewardedListener(new AdListenerPrinter("rewarded"));
        Banner.setBannerListener(new AdListenerPrinter("banner"));
    }

    private void print(String placementId, String callback) {
        // The output is indented two spaces so it lines up with AppRunner's own indented lines.
        System.out.println("  [" + adType + " listener] " + placementId + ": " + callback);
    }

    public void onRequestStart(String placementId) { print(placementId, "onRequestStart"); }
    public void onAvailable(String placementId) { print(placementId, "onAvailable"); }
    public void onUnavailable(String placementId) { print(placementId, "onUnavailable"); }
    public void onShow(String placementId, ImpressionData data) {
        // Only onShow reads the impression data. It prints the demand source, the network instance
        // id and the net payout, so data must not be null here.
        print(placementId, "onShow, impression of " + data.getDemandSource() + " " + data.getNetworkInstanceId() + " at " + data.getNetPayout());
    }
    public void onShowFailure(String placementId, ImpressionData data) { print(placementId, "onShowFailure"); }
    public void onClick(String placementId) { print(placementId, "onClick"); }
    public void onHide(String placementId) { print(placementId, "onHide"); }
    public void onCompletion(String placementId, boolean userRewarded) { print(placementId, "onCompletion, rewarded " + userRewarded); }
    public void onLoad(String placementId) { print(placementId, "onLoad"); }
    /**
     * BannerError is printed through its toString.
     */
    public void onError(String placementId, BannerError error) { print(placementId, "onError " + error); }
}
