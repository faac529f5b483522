// Stand-in for the Vungle SDK (not served here): the view of one loaded banner; it starts when rendered, and tells clicks and its end on the main thread.
package com.vungle.warren;

import android.content.Context;
import android.view.View;

public class VungleBanner extends View {
    private final String placementId;
    private PlayAdCallback callback;
    private boolean lifeCycleManagementDisabled;

    VungleBanner(Context context, String placementId, PlayAdCallback callback) {
        super(context);
        this.placementId = placementId;
        this.callback = callback;
        setOnClickListener(view -> {
            if (this.callback != null) {
                this.callback.onAdClick(placementId);
            }
        });
    }

    public void renderAd() {
        PlayAdCallback callback = this.callback;
        if (callback != null) {
            Vungle.MAIN_HANDLER.post(() -> callback.onAdStart(placementId));
        }
    }

    public void disableLifeCycleManagement(boolean disable) {
        this.lifeCycleManagementDisabled = disable;
    }

    /**
     * Ends the banner: its callback is told once and hears nothing after.
     */
    public void destroyAd() {
        PlayAdCallback callback = this.callback;
        this.callback = null;
        if (callback != null) {
            Vungle.MAIN_HANDLER.post(() -> callback.onAdEnd(placementId));
        }
    }
}
