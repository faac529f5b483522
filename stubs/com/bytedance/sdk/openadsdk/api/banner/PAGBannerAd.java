// Stand-in for the Pangle SDK (not served here): a loaded banner of one slot, a plain view; it reports being shown when attached, and clicks.
package com.bytedance.sdk.openadsdk.api.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bytedance.sdk.openadsdk.api.PAGErrorCode;
import com.bytedance.sdk.openadsdk.api.PangleAd;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

public final class PAGBannerAd implements PangleAd {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private final View bannerView;
    private final PAGBannerSize bannerSize;
    private volatile PAGBannerAdInteractionListener interactionListener;

    private PAGBannerAd(Context context, PAGBannerSize bannerSize) {
        this.bannerSize = bannerSize;
        this.bannerView = new View(context);
        bannerView.setOnClickListener(view -> {
            PAGBannerAdInteractionListener listener = interactionListener;
            if (listener != null) {
                listener.onAdClicked();
            }
        });
        bannerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                PAGBannerAdInteractionListener listener = interactionListener;
                if (listener != null) {
                    listener.onAdShowed();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
    }

    /**
     * Every slot fills, except an empty slot id or one starting with "nofill". The SDK must have
     * been initialised.
     */
    public static void loadAd(String slotId, PAGBannerRequest request, PAGBannerAdLoadListener listener) {
        MAIN_HANDLER.post(() -> {
            Context context = PAGSdk.getApplicationContext();
            if (context == null) {
                listener.onError(PAGErrorCode.NOT_INITIALIZED, "The SDK is not initialised");
            } else if (slotId == null || slotId.isEmpty() || slotId.startsWith("nofill")) {
                listener.onError(PAGErrorCode.NO_FILL, "No ad for slot " + slotId);
            } else {
                listener.onAdLoaded(new PAGBannerAd(context, request.adSize));
            }
        });
    }

    public void setAdInteractionListener(PAGBannerAdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public View getBannerView() {
        return bannerView;
    }

    public PAGBannerSize getBannerSize() {
        return bannerSize;
    }

    /**
     * Takes the banner down: it is dismissed and reports nothing more.
     */
    public void destroy() {
        PAGBannerAdInteractionListener listener = interactionListener;
        interactionListener = null;
        if (listener != null) {
            MAIN_HANDLER.post(listener::onAdDismissed);
        }
    }
}
