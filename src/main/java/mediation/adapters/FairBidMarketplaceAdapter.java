/*
 * Registers the DT Exchange marketplace as a mediation network. The constructor initialises one
 * MarketplaceBridge and keeps it, and each fetch becomes a format-specific cached ad that shares
 * that bridge. performNetworkFetch needs both the marketplace auction response and a placement
 * from the fetch options. It creates a future, picks a cached-ad class from the ad type, and hands
 * the future, auction body and headers to that ad to complete. Most other overrides return fixed
 * capability data, and muting is forwarded to the bridge.
 */
package mediation.adapters;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.sdk.R;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.fairbid.user.UserInfo;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import marketplace.MarketplaceBridge;

import org.json.JSONObject;

/**
 * The DT Exchange Marketplace SDK adapter.
 *
 */
public final class FairBidMarketplaceAdapter extends NetworkAdapter {
  public final MarketplaceBridge marketplaceSdk;

  /**
   * Convenience constructor that fills in a fixed SDK version string and the current Logger debug
   * state.
   */
  public FairBidMarketplaceAdapter(ContextReference contextRef, String appId) {
    this(contextRef, appId, "3.41.0", Logger.isEnabled());
  }

  /**
   * Creates a {@link FairBidMarketplaceAdapter} new instance.
   *
   * @param contextRef         the context reference
   * @param appId              the app id passed to the marketplace SDK
   * @param fairBidSdkVersion  the FairBid SDK version passed to the marketplace SDK
   * @param isFairBidDebugMode the debug mode logging status of the FairBid SDK.
   */
  public FairBidMarketplaceAdapter(ContextReference contextRef, String appId,
      String fairBidSdkVersion, boolean isFairBidDebugMode) {
    Intrinsics.checkNotNullParameter(contextRef, "contextRef");
    Intrinsics.checkNotNullParameter(appId, "appId");
    Intrinsics.checkNotNullParameter(fairBidSdkVersion, "fairBidSdkVersion");
    // The bridge is created here, once per adapter, from the application context, and every cached
    // ad this adapter builds reuses it.
    MarketplaceBridge marketplaceBridge = MarketplaceBridge.initialize(
        contextRef.getApplicationContext(),
        appId, fairBidSdkVersion, isFairBidDebugMode);
    // The check throws during construction if initialize returns null, so later fetches can use
    // marketplaceSdk without checks.
    Intrinsics.checkNotNullExpressionValue(marketplaceBridge,
        "initialize(\n        cont\u2026    loggingEnabled,\n    )");
    this.marketplaceSdk = marketplaceBridge;
  }

  @Override
  public final Network getNetwork() {
    return Network.FYBERMARKETPLACE;
  }

  @Override
  public final String getMarketingVersion() {
    String version = MarketplaceBridge.getVersion();
    Intrinsics.checkNotNullExpressionValue(version, "getVersion()");
    return version;
  }

  @Override
  public final String getMinimumSupportedVersion() {
    return "8.1.0";
  }

  @Override
  public final boolean isMRECSupported() {
    return true;
  }

  @Override
  public final int getIconResource() {
    return R.drawable.fb_dt_turbine;
  }

  @Override
  public final boolean areCredentialsAvailable() {
    // Credentials are always reported as available, with an empty credential list to match.
    return true;
  }

  @Override
  public final List<String> getCredentialsInfo() {
    return CollectionsKt.emptyList();
  }

  @Override
  public final void onInit() {
    Logger.debug("MarketplaceAdapter - Initializing DT Exchange...");
    // For age-restricted users the COPPA flag is set during init; for other users nothing is sent,
    // so this code never clears the flag.
    if (UserInfo.isChild()) {
      Logger.debug(
          "MarketplaceAdapter - The user is age restricted - calling "
              + "MarketplaceBridge.currentAudienceIsAChild()…");
      Logger.debug("MarketplaceAdapter - setting COPPA flag with the value of true");
      MarketplaceBridge.setCoppaFlag();
    }
  }

  @Override
  public final boolean shouldStartOnInit() {
    // onStart does nothing, so onInit is the only start-up step this adapter performs.
    return true;
  }

  @Override
  public final void onStart() {
  }

  @Override
  public final boolean isOnBoard() {
    return true;
  }

  @Override
  public final List<String> getPermissions() {
    // Fixed lists of Android permissions and marketplace SDK activity class names that this
    // adapter reports as required.
    return CollectionsKt.listOf("android.permission.ACCESS_NETWORK_STATE", "android.permission.INTERNET");
  }

  @Override
  public final List<String> getActivities() {
    return CollectionsKt.listOf("com.fyber.inneractive.sdk.activities.InneractiveInternalBrowserActivity",
        "com.fyber.inneractive.sdk.activities.InneractiveRichMediaVideoPlayerActivityCore",
        "com.fyber.inneractive.sdk.activities.InneractiveFullscreenAdActivity");
  }

  @Override
  public final SettableFuture<DisplayableFetchResult> performNetworkFetch(
      FetchOptions fetchOptions) {
    BaseCachedAd baseCachedAd;
    Intrinsics.checkNotNullParameter(fetchOptions, "fetchOptions");

    // The same future is returned on every path; it is either failed here or handed to the cached
    // ad to complete later.
    SettableFuture<DisplayableFetchResult> futureDisplayableFetchResult =
        SettableFuture.create();
    ExchangeResponse marketplaceAuctionResponse = fetchOptions.getMarketplaceAuctionResponse();

    Placement placement = fetchOptions.getPlacement();
    // The numeric placement id is turned into a string, for example id 1234 becomes "1234"; a
    // missing placement gives null.
    String placementId =
        placement != null ? Integer.valueOf(placement.getId()).toString() : null;

    // When both are absent, the missing placement is the one reported, and the future is failed
    // with INTERNAL before returning.
    if (marketplaceAuctionResponse == null || placementId == null) {
      String message =
          placementId == null ?
              "Missing placement in the fetch options" : "Missing auction response";
      FetchFailure fetchFailure = new FetchFailure(RequestFailure.INTERNAL, message);
      futureDisplayableFetchResult.set(new DisplayableFetchResult(fetchFailure));
      Intrinsics.checkNotNullExpressionValue(futureDisplayableFetchResult,
          "futureDisplayableFetchResult");
      return futureDisplayableFetchResult;
    }
    JSONObject auctionResponseBody = marketplaceAuctionResponse.auctionResponseBody;
    Intrinsics.checkNotNullExpressionValue(auctionResponseBody, "marketplaceAuctionResponse.auctionResponseBody");
    Map<String, String> headers = marketplaceAuctionResponse.headers;

    // Each supported ad type gets its own cached-ad class, sharing the bridge and given a fresh
    // AdDisplay; only banners also get the UI-thread executor.
    switch (fetchOptions.getAdType()) {
      case REWARDED: {
        Intrinsics.checkNotNullExpressionValue(this.contextReference, "contextReference");
        AdDisplay createDisplay = AdDisplayFactory.createDisplay("newBuilder().build()");
        baseCachedAd = new MarketplaceCachedRewardedAd(this.contextReference, placementId, this.marketplaceSdk,
            createDisplay);
        break;
      }
      case INTERSTITIAL: {
        Intrinsics.checkNotNullExpressionValue(this.contextReference, "contextReference");
        AdDisplay createDisplay2 = AdDisplayFactory.createDisplay("newBuilder().build()");
        baseCachedAd = new MarketplaceCachedInterstitialAd(this.contextReference, placementId,
            this.marketplaceSdk, createDisplay2);
        break;
      }
      case BANNER: {
        Intrinsics.checkNotNullExpressionValue(this.contextReference, "contextReference");
        Intrinsics.checkNotNullExpressionValue(this.uiThreadExecutorService, "uiThreadExecutorService");
        AdDisplay createDisplay3 = AdDisplayFactory.createDisplay("newBuilder().build()");
        baseCachedAd = new MarketplaceCachedBannerAd(this.contextReference,
            uiThreadExecutorService, placementId, this.marketplaceSdk, createDisplay3);
        break;
      }
      // UNKNOWN fails the future at once and leaves baseCachedAd null, so no fetch starts; the
      // future is still returned below.
      case UNKNOWN: {
        String message =
            "fetch for marketplace adapter called for an UNKNOWN ad format. This should never happen"
                + "™ and it's probably a \uD83D\uDC1E";
        Logger.error("MarketplaceAdapter - " + message);
        FetchFailure fetchFailure =
            new FetchFailure(RequestFailure.INTERNAL, message);
        futureDisplayableFetchResult.set(new DisplayableFetchResult(fetchFailure));
        baseCachedAd = null;
        break;
      }
      // Any other enum constant throws instead of returning.
      default:
        throw new NoWhenBranchMatchedException();
    }
    if (baseCachedAd != null) {
      Intrinsics.checkNotNullExpressionValue(futureDisplayableFetchResult, "futureDisplayableFetchResult");
      Intrinsics.checkNotNullExpressionValue(headers, "headers");
      // The cached ad is handed the future along with the auction body and headers to load from.
      baseCachedAd.fetch(futureDisplayableFetchResult, auctionResponseBody, headers);
    }
    Intrinsics.checkNotNullExpressionValue(futureDisplayableFetchResult, "futureDisplayableFetchResult");
    return futureDisplayableFetchResult;
  }

  @Override
  public final EnumSet<Constants.AdType> getAllAdTypeCapabilities() {
    Constants.AdType[] adTypes =
        {Constants.AdType.INTERSTITIAL, Constants.AdType.REWARDED, Constants.AdType.BANNER};

    // These are the same three types the fetch switch builds ads for; UNKNOWN is not advertised.
    EnumSet<Constants.AdType> adTypesEnumSet =
        EnumSet.of(adTypes[0], adTypes[1], adTypes[2]);
    Intrinsics.checkNotNullExpressionValue(adTypesEnumSet,
        "of(Constants.AdType.INTE\u2026 Constants.AdType.BANNER)");
    return adTypesEnumSet;
  }

  @Override
  public final void setGdprConsent(int value) {
  }

  @Override
  public final void muteAdsOnStart(boolean z) {
    // Muting is set on the bridge that every cached ad from this adapter shares.
    this.marketplaceSdk.setAdsMuted(z);
  }
}
