// Stand-in for the HyprMX SDK (not served here): one named placement; it loads one ad at a time and shows it once, reporting to its listener on the main thread.
package com.hyprmx.android.sdk.placement;

import android.os.Handler;
import android.os.Looper;

public final class Placement {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String name;
    private volatile PlacementListener listener;
    private volatile boolean adAvailable;

    public Placement(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlacementListener(PlacementListener listener) {
        this.listener = listener;
    }

    /**
     * Every placement fills, except an empty name or one starting with "nofill".
     */
    public void loadAd() {
        mainHandler.post(() -> {
            if (name == null || name.isEmpty() || name.startsWith("nofill")) {
                adAvailable = false;
                if (listener != null) {
                    listener.onAdFailedToLoad(this);
                }
                return;
            }
            adAvailable = true;
            if (listener != null) {
                listener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdAvailable() {
        return adAvailable;
    }

    /**
     * Shows the loaded ad once: it is shown, clicked, rewarded (for a rewarded listener) and
     * closed. Without a loaded ad the show fails.
     */
    public void showAd() {
        if (!adAvailable) {
            mainHandler.post(() -> {
                if (listener != null) {
                    listener.onAdShowFailed(this, "No ad available for placement " + name);
                }
            });
            return;
        }
        adAvailable = false;
        mainHandler.post(() -> {
            PlacementListener current = listener;
            if (current == null) {
                return;
            }
            current.onAdShown(this);
            current.onAdClicked(this);
            if (current instanceof RewardedPlacementListener) {
                ((RewardedPlacementListener) current).onAdRewarded(this);
            }
            current.onAdClosed(this);
        });
    }
}
