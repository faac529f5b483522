// Stand-in for the marketplace SDK (not served here): a loaded interstitial or rewarded ad; a show opens it, is clicked, (grants the reward) and closes.
package marketplace;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import c4.RewardedAdResponse;

final class MarketplaceFullscreenAd implements CachedAdInterface, RewardedAdResponse {
    private final boolean rewarded;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean available = true;

    MarketplaceFullscreenAd(boolean rewarded) {
        this.rewarded = rewarded;
    }

    @Override
    public boolean isAvailable() {
        return available;
    }

    @Override
    public void show(Activity activity, AdEventListener listener) {
        if (!available) {
            mainHandler.post(() -> listener.onError(new MarketplaceError("The ad was already shown")));
            return;
        }
        available = false;
        mainHandler.post(() -> {
            listener.onImpression();
            listener.onClick();
            if (rewarded) {
                listener.onReward();
            }
            listener.onClose();
        });
    }
}
