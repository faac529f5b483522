// Stand-in for the Unity Ads SDK (not served here): a banner view of one placement; load reports to its listener on the main thread, clicks too.
package com.unity3d.services.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class BannerView extends View {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final UnityBannerSize size;
    private IListener listener;
    private boolean loaded;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
        this.size = size;
        setOnClickListener(view -> {
            if (loaded && listener != null) {
                listener.onBannerClick(this);
            }
        });
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public UnityBannerSize getSize() {
        return size;
    }

    /**
     * Every placement fills, except an empty id or one starting with "nofill".
     */
    public void load() {
        mainHandler.post(() -> {
            if (placementId == null || placementId.isEmpty() || placementId.startsWith("nofill")) {
                if (listener != null) {
                    listener.onBannerFailedToLoad(this, "No fill for placement " + placementId);
                }
                return;
            }
            loaded = true;
            if (listener != null) {
                listener.onBannerLoaded(this);
            }
        });
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }

    public interface IListener {
        void onBannerLoaded(BannerView bannerView);

        void onBannerClick(BannerView bannerView);

        void onBannerFailedToLoad(BannerView bannerView, String message);
    }
}
