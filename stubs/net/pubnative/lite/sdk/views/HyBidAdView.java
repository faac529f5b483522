// Stand-in for the HyBid SDK (not served here): a banner view loaded from a zone or rendered from markup; its listener is told on the main thread.
package net.pubnative.lite.sdk.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import net.pubnative.lite.sdk.models.AdSize;
import net.pubnative.lite.sdk.models.ImpressionTrackingMethod;

public class HyBidAdView extends View {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Listener listener;
    private boolean loaded;
    private AdSize adSize = AdSize.SIZE_320x50;
    private boolean mediation;
    private String mediationVendor;
    private ImpressionTrackingMethod trackingMethod;

    public HyBidAdView(Context context) {
        super(context);
        setOnClickListener(view -> {
            if (loaded && listener != null) {
                listener.onAdClick();
            }
        });
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setMediation(boolean mediation) {
        this.mediation = mediation;
    }

    public void setMediationVendor(String mediationVendor) {
        this.mediationVendor = mediationVendor;
    }

    public void setTrackingMethod(ImpressionTrackingMethod trackingMethod) {
        this.trackingMethod = trackingMethod;
    }

    /**
     * Every zone fills, except an empty zone id or one starting with "nofill".
     */
    public void load(String appToken, String zoneId, Listener listener) {
        finishLoad(zoneId, "No fill for zone " + zoneId, listener);
    }

    /**
     * Renders the ad of a bid; empty markup or markup starting with "nofill" fails.
     */
    public void renderAd(String markup, Listener listener) {
        finishLoad(markup, "The ad markup could not be rendered", listener);
    }

    private void finishLoad(String id, String failure, Listener listener) {
        this.listener = listener;
        mainHandler.post(() -> {
            if (id == null || id.isEmpty() || id.startsWith("nofill")) {
                listener.onAdLoadFailed(new Exception(failure));
                return;
            }
            loaded = true;
            listener.onAdLoaded();
        });
    }

    /**
     * A loaded banner counts its impression when it is attached to a window.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded && listener != null) {
            listener.onAdImpression();
        }
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }

    public interface Listener {
        void onAdLoaded();

        void onAdLoadFailed(Throwable error);

        void onAdImpression();

        void onAdClick();
    }
}
