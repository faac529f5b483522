// Stand-in for the Amazon APS SDK (not served here): a banner view fetched from a bid; load and clicks are reported to its listener on the main thread.
package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class DTBAdView extends View {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final DTBAdBannerListener listener;
    private boolean loaded;

    public DTBAdView(Context context, DTBAdBannerListener listener) {
        super(context);
        this.listener = listener;
        setOnClickListener(view -> {
            if (loaded) {
                listener.onAdClicked(this);
            }
        });
    }

    /**
     * Every bid fills, except an empty one or one starting with "nofill".
     */
    public void fetchAd(String bidInfo) {
        mainHandler.post(() -> {
            if (bidInfo == null || bidInfo.isEmpty() || bidInfo.startsWith("nofill")) {
                listener.onAdFailed(this);
                return;
            }
            loaded = true;
            listener.onAdLoaded(this);
        });
    }
}
