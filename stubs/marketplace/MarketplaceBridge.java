// Stand-in for the marketplace SDK (not served here): the SDK's entry point: initialisation, loads of banner, interstitial and rewarded ads, auction parameters and flags.
package marketplace;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public final class MarketplaceBridge {
    private static final String VERSION = "8.3.0";
    private static volatile boolean coppaFlag;

    private final Context context;
    private final String appId;
    private final String hostSdkVersion;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean adsMuted;

    private MarketplaceBridge(Context context, String appId, String hostSdkVersion) {
        this.context = context;
        this.appId = appId;
        this.hostSdkVersion = hostSdkVersion;
    }

    /**
     * Initialisation always succeeds and returns a bridge for the app id.
     */
    public static MarketplaceBridge initialize(Context context, String appId, String hostSdkVersion, boolean loggingEnabled) {
        return new MarketplaceBridge(context, appId, hostSdkVersion);
    }

    public static String getVersion() {
        return VERSION;
    }

    public static String getRendererVersion() {
        return VERSION;
    }

    /**
     * Marks the current audience as a child for every later request.
     */
    public static void setCoppaFlag() {
        coppaFlag = true;
    }

    public void setAdsMuted(boolean muted) {
        this.adsMuted = muted;
    }

    /**
     * What the SDK adds to an auction request for the placement.
     */
    public AuctionParameters getAuctionParameters(String placementId) {
        try {
            JSONObject entry = new JSONObject()
                    .put("sdk_version", VERSION)
                    .put("app_id", appId)
                    .put("host_sdk_version", hostSdkVersion)
                    .put("placement_id", placementId)
                    .put("coppa", coppaFlag)
                    .put("muted", adsMuted);
            // A child audience is never tracked.
            return new AuctionParameters(context, entry, coppaFlag);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Loads the banner the auction response describes; an empty placement id is a no-fill.
     */
    public void loadBanner(String placementId, JSONObject auctionResponseBody, Map<String, String> headers, AdLoadListener listener) {
        if (placementId == null || placementId.isEmpty()) {
            mainHandler.post(() -> listener.onError(MarketplaceLoadError.FAILED_TO_LOAD_AD));
        } else {
            MarketplaceBanner banner = new MarketplaceBanner();
            mainHandler.post(() -> listener.onLoaded(banner));
        }
    }

    public void loadInterstitial(String placementId, JSONObject auctionResponseBody, Map<String, String> headers, MarketplaceLoadListener listener) {
        if (placementId == null || placementId.isEmpty()) {
            mainHandler.post(() -> listener.onLoadError(MarketplaceLoadError.FAILED_TO_LOAD_AD));
        } else {
            MarketplaceFullscreenAd ad = new MarketplaceFullscreenAd(false);
            mainHandler.post(() -> listener.onLoadSuccess(ad));
        }
    }

    public void loadRewardedAd(String placementId, JSONObject auctionResponseBody, Map<String, String> headers, c4.AdLoadListener listener) {
        if (placementId == null || placementId.isEmpty()) {
            mainHandler.post(() -> listener.onAdLoadFailed(MarketplaceLoadError.FAILED_TO_LOAD_AD));
        } else {
            MarketplaceFullscreenAd ad = new MarketplaceFullscreenAd(true);
            mainHandler.post(() -> listener.onAdLoaded(ad));
        }
    }
}
