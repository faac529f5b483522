// Stand-in for the AdColony SDK (not served here): a loaded full-screen ad of one zone; show reports opened, clicked, the reward and closed on the main thread.
package com.adcolony.sdk;

public class AdColonyInterstitial {
    private final String zoneId;
    private final AdColonyInterstitialListener listener;
    private volatile boolean expired;

    AdColonyInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        this.zoneId = zoneId;
        this.listener = listener;
    }

    public String getZoneID() {
        return zoneId;
    }

    /**
     * True once the ad was shown: an ad is shown once.
     */
    public boolean isExpired() {
        return expired;
    }

    public boolean show() {
        if (expired) {
            return false;
        }
        expired = true;
        AdColony.MAIN_HANDLER.post(() -> {
            listener.onOpened(this);
            listener.onClicked(this);
            AdColonyRewardListener rewardListener = AdColony.getRewardListener();
            if (rewardListener != null) {
                rewardListener.onReward(new AdColonyReward(true));
            }
            listener.onClosed(this);
        });
        return true;
    }
}
