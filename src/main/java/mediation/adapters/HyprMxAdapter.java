/*
 * Connects the HyprMX SDK to the mediation layer. onInit reads the distributor ID and builds a
 * HyprMXWrapper holding the SDK, context, user ID and an initialization listener. onStart later
 * runs initializeHyprMx on the UI thread, and the listener completes the adapter-started future.
 * The consent setters fold GDPR and CCPA values into one static status that every initialize call
 * passes. performNetworkFetch picks a placement, then creates, loads and registers one cached ad
 * per placement in a per-type cache, and returns a future that this code leaves unset on success.
 */
package mediation.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.abstr.AdapterException;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.sdk.R;
import com.fyber.fairbid.user.UserInfo;
import com.hyprmx.android.sdk.consent.ConsentStatus;
import com.hyprmx.android.sdk.core.HyprMX;
import com.hyprmx.android.sdk.core.HyprMXIf;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

public final class HyprMxAdapter extends NetworkAdapter {
    /**
     * updateConsentStatus reads 0 as declined and 1 as given; any other value, including the
     * initial -1, counts as unknown.
     */
    public int ccpaConsent = -1;
    public int gdprConsent = -1;
    /**
     * Set by onInit, and it keeps the configured ID even while test mode makes the SDK use the
     * test ID.
     */
    public String distributorId;
    /**
     * Created in onInit; the methods that read it throw an uninitialized-property exception while
     * it is still null.
     */
    public HyprMXWrapper hyprMXWrapper;

    @Override
    public void onInit() throws AdapterException {
        // A missing value becomes an empty string, so the single emptiness check below covers both
        // cases and raises NOT_CONFIGURED.
        String value = getConfiguration().getValue("distributor_id");
        if (value == null) {
            value = "";
        }
        distributorId = value;
        if (TextUtils.isEmpty(distributorId)) {
            AdapterErrorCode notConfigured = AdapterErrorCode.NOT_CONFIGURED;
            throw new AdapterException(notConfigured, "No Distributor ID for HyprMX.");
        }
        Context context = contextReference.getApplicationContext();
        // The user ID comes from the tracking-ID helper, which is built on the application context
        // and the service locator's clock. It is stored in the wrapper and sent to the SDK on
        // every initialize call.
        TrackingIdsUtils trackingIdsUtils = new TrackingIdsUtils(context, ServiceLocator.INSTANCE.getClockHelper());
        String userId = trackingIdsUtils.getUserId();
        HyprMX hyprMX = HyprMX.INSTANCE;
        ContextReference contextReference = this.contextReference;
        String distributorId = HyprMxAdapter.this.distributorId;
        if (distributorId == null) {
            Intrinsics.throwUninitializedPropertyAccessException("distributorId");
        }
        // The advertising-ID setting is copied into the wrapper now, so the wrapper does not see a
        // later change.
        boolean isAdvertisingIdDisabled = HyprMxAdapter.this.isAdvertisingIdDisabled;
        // The outcome of SDK initialization completes the adapter's asynchronous start.
        HyprMXIf.HyprMXInitializationListener initListener = new HyprMXIf.HyprMXInitializationListener() {
            @Override
            public void initializationComplete() {
                Logger.info("HyprMX - HyprMX SDK initialization succeeded");
                // Setting the adapter-started future ends the asynchronous start announced by
                // isAdapterStartAsync. A failure completes it with FALSE rather than leaving it
                // pending.
                getAdapterStarted().set(Boolean.TRUE);
            }

            @Override
            public void initializationFailed() {
                Logger.debug("HyprMX - HyprMX SDK initialization failed");
                getAdapterStarted().set(Boolean.FALSE);
            }
        };
        // Only the wrapper is built here; the SDK itself is initialized when onStart runs.
        hyprMXWrapper = new HyprMXWrapper(
                hyprMX,
                contextReference,
                distributorId,
                userId,
                isAdvertisingIdDisabled,
                initListener
        );
    }

    @Override
    public boolean isAdapterStartAsync() {
        // Returning true means the start is finished by the init listener built in onInit, not by
        // onStart returning.
        return true;
    }

    @Override
    public void onStart() {
        // Initialization is posted to the UI-thread executor, so onStart returns before the SDK
        // call is made.
        uiThreadExecutorService.execute(() -> initializeHyprMx(HyprMxAdapter.this));
    }

    /**
     * Static so that the lambda in onStart can call it with the adapter. It needs onInit to have
     * built the wrapper first.
     */
    public static final void initializeHyprMx(HyprMxAdapter adapter) {
        boolean coppaFlag;
        HyprMXWrapper wrapper = adapter.hyprMXWrapper;
        if (wrapper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("hyprMXWrapper");
        }
        String str = wrapper.distributorId;
        // COPPA is flagged when the wrapper is in debug mode or the user is marked as a child. For
        // example, debugEnabled false with isChild true gives true; only both false gives false.
        if (!wrapper.debugEnabled && !UserInfo.isChild()) {
            coppaFlag = false;
        } else {
            coppaFlag = true;
        }
        Logger.debug("HyprMXAdapter - setting COPPA flag with the value of " + coppaFlag);
        // The consent status passed here is the static value last written by updateConsentStatus,
        // so consent set before the start applies at initialization.
        wrapper.hyprMX.initialize(
                wrapper.contextReference.getApplicationContext(),
                str,
                wrapper.userId,
                HyprMXWrapper.consentStatus,
                coppaFlag,
                wrapper.initListener);
    }

    /**
     * Re-initializes the SDK with the test distributor ID when test is true, or with the
     * configured ID when it is false. It uses the same COPPA and consent rules as
     * initializeHyprMx.
     */
    @Override
    public void setTestMode(boolean test) {
        String distributorId;
        HyprMXWrapper wrapper = hyprMXWrapper;
        if (wrapper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("hyprMXWrapper");
        }
        if (test) {
            distributorId = "TEST_DISTRIBUTOR_ID";
        } else {
            distributorId = wrapper.distributorId;
        }
        // The wrapper's initialized flag records test mode. performNetworkFetch reads it to choose
        // test placements, and getTestModeInfo reports it.
        wrapper.initialized.set(test);
        boolean coppaFlag;
        if (!wrapper.debugEnabled && !UserInfo.isChild()) {
            coppaFlag = false;
        } else {
            coppaFlag = true;
        }
        Logger.debug("HyprMXAdapter - setting COPPA flag with the value of " + coppaFlag);
        wrapper.hyprMX.initialize(
                wrapper.contextReference.getApplicationContext(),
                distributorId,
                wrapper.userId,
                HyprMXWrapper.consentStatus,
                coppaFlag,
                wrapper.initListener);
    }

    /**
     * The raw value is stored as given and takes effect through updateConsentStatus.
     */
    @Override
    public void setGdprConsent(int consent) {
        gdprConsent = consent;
        updateConsentStatus();
    }

    @Override
    public void cpraOptOut(boolean cpraOptOut) {
        super.cpraOptOut(cpraOptOut);
        // An opt-out maps to 0 (declined); otherwise the value is 1 (given).
        ccpaConsent = (cpraOptOut ? 0 : 1);
        updateConsentStatus();
    }

    @Override
    public void clearCcpaString() {
        super.clearCcpaString();
        // Clearing sets CCPA back to unknown, so the combined status falls back to whatever the
        // GDPR value gives.
        ccpaConsent = -1;
        updateConsentStatus();
    }

    /**
     * Declined wins over given, and given wins over unknown. For example, GDPR 1 with CCPA 0 gives
     * the set {1, 0}, which contains 0, so the result is CONSENT_DECLINED. GDPR -1 with CCPA 1
     * gives CONSENT_GIVEN, and both -1 gives CONSENT_STATUS_UNKNOWN.
     */
    public final void updateConsentStatus() {
        ConsentStatus statusToSet;
        Set consents = SetsKt.setOfNotNull(new Integer[]{gdprConsent, ccpaConsent});
        if (consents.contains(0)) {
            statusToSet = ConsentStatus.CONSENT_DECLINED;
        } else if (consents.contains(1)) {
            statusToSet = ConsentStatus.CONSENT_GIVEN;
        } else {
            statusToSet = ConsentStatus.CONSENT_STATUS_UNKNOWN;
        }

        // The status is stored statically for later initialize calls and is also sent to the SDK
        // right away.
        HyprMXWrapper.consentStatus = statusToSet;
        HyprMX.INSTANCE.setConsentStatus(HyprMXWrapper.consentStatus);
    }

    @Override
    public kotlin.Pair<String, Boolean> getTestModeInfo() {
        HyprMXWrapper wrapper = hyprMXWrapper;
        if (wrapper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("hyprMXWrapper");
        }
        // The boolean is the test-mode flag written by setTestMode.
        return new kotlin.Pair<>("Using test distributorID and placements from HyprMX", wrapper.initialized.get());
    }

    @Override
    public boolean hasTestMode() {
        return true;
    }

    @Override
    public boolean areCredentialsAvailable() {
        return !isConfigEmpty("distributor_id");
    }

    @Override
    public List<String> getCredentialsInfo() {
        // When getValue returns null, string concatenation shows the ID as "null".
        return CollectionsKt.listOf("Distributor ID: " + getConfiguration().getValue("distributor_id"));
    }

    @Override
    public List<String> getActivities() {
        return CollectionsKt.listOf(new String[]{
                "com.hyprmx.android.sdk.activity.HyprMXOfferViewerActivity",
                "com.hyprmx.android.sdk.activity.HyprMXRequiredInformationActivity",
                "com.hyprmx.android.sdk.activity.HyprMXNoOffersActivity",
                "com.hyprmx.android.sdk.overlay.HyprMXBrowserActivity"});
    }

    @Override
    public List<String> getPermissions() {
        return CollectionsKt.emptyList();
    }

    @Override
    public void muteAdsOnStart(boolean shouldMuteAds) {
    }

    @Override
    public boolean isOnBoard() {
        // Checks by class name whether the HyprMX SDK is present at run time.
        return Utils.classExists("com.hyprmx.android.sdk.core.HyprMX").booleanValue();
    }

    @Override
    public EnumSet<Constants.AdType> getAllAdTypeCapabilities() {
        // These three types match the branches in performNetworkFetch; any other type gets a
        // failure there.
        EnumSet capabilities = EnumSet.of(Constants.AdType.INTERSTITIAL,
                Constants.AdType.REWARDED,
                Constants.AdType.BANNER);
        Intrinsics.checkNotNullExpressionValue(capabilities, "of(INTERSTITIAL, REWARDED, BANNER)");
        return capabilities;
    }

    @Override
    public int getIconResource() {
        return R.drawable.fb_ic_network_hyprmx;
    }

    @Override
    public Network getNetwork() {
        return Network.HYPRMX;
    }

    @Override
    public SettableFuture<DisplayableFetchResult> performNetworkFetch(FetchOptions fetchOptions) {
        Intrinsics.checkNotNullParameter(fetchOptions, "fetchOptions");
        // This future is returned to the caller. It is set here only on the failure paths;
        // otherwise it is handed to the cached ad.
        SettableFuture fetchResult = SettableFuture.create();
        HyprMXWrapper wrapper = hyprMXWrapper;
        if (wrapper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("hyprMXWrapper");
        }
        Intrinsics.checkNotNullParameter(fetchOptions, "fetchOptions");
        String placementName;
        // in test mode HyprMX's test placements are requested instead of the configured one
        if (wrapper.initialized.get()) {
            // The default label covers types outside the three supported ones, and such types
            // still end in the unsupported-type failure below.
            switch (fetchOptions.getAdType()) {
                case INTERSTITIAL:
                    placementName = "Test_Android_INT";
                    break;
                case REWARDED:
                    placementName = "Test_Android_RV";
                    break;
                case BANNER:
                    placementName = "Test_Android_320x50";
                    break;
                default:
                    placementName = "Should never happen\u2122";
                    break;
            }
        } else {
            // Outside test mode, the network instance ID from the fetch options is used as the
            // HyprMX placement.
            placementName = fetchOptions.getNetworkInstanceId();
        }
        Constants.AdType adType = fetchOptions.getAdType();
        // An empty placement fails at once with a configuration error, and the future is returned
        // already set.
        if (placementName.length() == 0) {
            FetchFailure reason = new FetchFailure(
                    RequestFailure.CONFIGURATION_ERROR,
                    "No placement found."
            );
            fetchResult.set(new DisplayableFetchResult(reason));
            Intrinsics.checkNotNullExpressionValue(fetchResult, "fetchResult.apply {\n    \u2026          )\n            }");
            return fetchResult;
        }
        if (adType == Constants.AdType.INTERSTITIAL) {
            // Only one interstitial is cached per placement. A second fetch while one is
            // registered fails with the already-cached error instead of replacing it.
            if (CacheRegistry.primaryCache.get(placementName) == null) {
                HyprMXWrapper hyprMXWrapper = HyprMxAdapter.this.hyprMXWrapper;
                if (hyprMXWrapper == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("hyprMXWrapper");
                }
                Intrinsics.checkNotNullExpressionValue(fetchResult, "fetchResult");
                ExecutorService uiThreadExecutorService = HyprMxAdapter.this.uiThreadExecutorService;
                Intrinsics.checkNotNullExpressionValue(uiThreadExecutorService, "uiThreadExecutorService");
                HyprMXCachedInterstitialAd cachedAd = new HyprMXCachedInterstitialAd(
                        hyprMXWrapper,
                        fetchResult,
                        placementName,
                        uiThreadExecutorService,
                        AdDisplay.newBuilder().build()
                );
                // The ad starts loading before it is registered in the cache, and the future is
                // returned without being set here.
                cachedAd.load();
                CacheRegistry.primaryCache.put(placementName, cachedAd);
            } else {
                fetchResult.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.UNKNOWN, "An ad is already cached for this placement.")));
            }
        } else if (adType == Constants.AdType.REWARDED) {
            // Rewarded ads follow the same one-per-placement rule, kept in
            // ProviderRegistry.registered.
            if (ProviderRegistry.registered.get(placementName) == null) {
                HyprMXWrapper hyprMXWrapper = HyprMxAdapter.this.hyprMXWrapper;
                if (hyprMXWrapper == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("hyprMXWrapper");
                }
                Intrinsics.checkNotNullExpressionValue(fetchResult, "fetchResult");
                ExecutorService uiThreadExecutorService2 = HyprMxAdapter.this.uiThreadExecutorService;
                Intrinsics.checkNotNullExpressionValue(uiThreadExecutorService2, "uiThreadExecutorService");
                HyprMXCachedRewardedAd cachedAd = new HyprMXCachedRewardedAd(
                        hyprMXWrapper,
                        fetchResult,
                        placementName,
                        uiThreadExecutorService2,
                        AdDisplay.newBuilder().build()
                );
                cachedAd.load();
                ProviderRegistry.registered.put(placementName, cachedAd);
            } else {
                fetchResult.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.UNKNOWN, "An ad is already cached for this placement.")));
            }
        } else if (adType == Constants.AdType.BANNER) {
            // Banners need an activity to be created. With no foreground activity the load is
            // deferred rather than failed.
            Activity foregroundActivity = HyprMxAdapter.this.contextReference.getForegroundActivity();
            if (foregroundActivity != null) {
                Intrinsics.checkNotNullExpressionValue(fetchResult, "fetchResult");
                loadBanner(
                        HyprMxAdapter.this,
                        foregroundActivity,
                        fetchResult,
                        placementName
                );
            } else {
                Logger.warn("The foreground activity was null. Waiting for a new resumed activity to create the HyprMX banner.");
                final ContextReference contextReference = HyprMxAdapter.this.contextReference;
                final String str = placementName;
                ContextReference.ActivityListener listener = new ContextReference.ActivityListener() {
                    @Override
                    public final void onActivityChanged(ContextReference contextReference, Activity activity) {
                        Intrinsics.checkNotNullParameter(contextReference, "contextReference");
                        if (activity == null) {
                            return;
                        }
                        contextReference.activityListeners.remove(this);
                        HyprMxAdapter hyprMxAdapter = HyprMxAdapter.this;
                        SettableFuture<DisplayableFetchResult> settableFuture = fetchResult;
                        Intrinsics.checkNotNullExpressionValue(settableFuture, "fetchResult");
                        loadBanner(hyprMxAdapter, activity, settableFuture, str);
                    }
                };
                // The future is returned unset while the listener waits for an activity.
                contextReference.activityListeners.add(listener);
            }
            Intrinsics.checkNotNullExpressionValue(fetchResult, "override fun performNetw\u2026        }\n        }\n    }");
            return fetchResult;
        } else {
            // Any other ad type completes the future with an unsupported-type failure.
            FetchFailure failure = new FetchFailure(RequestFailure.UNKNOWN, "Requested an unsupported ad type: " + adType);
            fetchResult.set(new DisplayableFetchResult(failure));
            Intrinsics.checkNotNullExpressionValue(fetchResult, "fetchResult.apply {\n    \u2026          )\n            }");
            return fetchResult;
        }
        Intrinsics.checkNotNullExpressionValue(fetchResult, "{\n                var ad\u2026fetchResult\n            }");
        return fetchResult;
    }

    @Override
    public String getMinimumSupportedVersion() {
        // The oldest HyprMX SDK version this adapter declares support for.
        return "6.2.0";
    }

    @Override
    public String getMarketingVersion() {
        // Reads the version field of HyprMXProperties by name through Utils, passing "unknown" as
        // the default.
        String value = Utils.getValueWithoutInlining("com.hyprmx.android.sdk.utility.HyprMXProperties", "version", "unknown");
        Intrinsics.checkNotNullExpressionValue(value, "getValueWithoutInlining(\u2026s\", \"version\", \"unknown\")");
        return value;
    }

    /**
     * Static so that both the direct banner path and the deferred activity listener can call it.
     * It keeps at most one banner per placement in AdsCache.cachedAds; a placement already present
     * fails the future with the already-cached error.
     */
    public static void loadBanner(HyprMxAdapter adapter,
                                  Activity activity,
                                  SettableFuture fetchResult,
                                  String placementName) {
        AdsCache bannerCache = AdsCache.INSTANCE;
        if (AdsCache.cachedAds.get(placementName) == null) {
            HyprMXWrapper wrapper = adapter.hyprMXWrapper;
            if (wrapper == null) {
                Intrinsics.throwUninitializedPropertyAccessException("hyprMXWrapper");
            }
            ExecutorService uiThreadExecutorService = adapter.uiThreadExecutorService;
            Intrinsics.checkNotNullExpressionValue(uiThreadExecutorService, "uiThreadExecutorService");
            DisplayHelper screenUtils = adapter.screenUtils;
            Intrinsics.checkNotNullExpressionValue(screenUtils, "screenUtils");
            // The banner ad gets a fresh placeholder along with the shared cache, screen helper
            // and UI executor from the adapter.
            Placeholder placeholder = new Placeholder();
            AdDisplay adDisplay = AdDisplay.newBuilder().build();
            Intrinsics.checkNotNullExpressionValue(adDisplay, "newBuilder().build()");
            HyprMXCachedBannerAd ad = new HyprMXCachedBannerAd(
                    wrapper,
                    activity,
                    fetchResult,
                    placementName,
                    uiThreadExecutorService,
                    bannerCache,
                    screenUtils,
                    placeholder,
                    adDisplay
            );
            // Loading starts before the ad is stored, and the future passed in is handed to the ad
            // rather than set here.
            ad.load();

            AdsCache.cachedAds.put(placementName, ad);
        } else {
            fetchResult.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.UNKNOWN, "An ad is already cached for this placement.")));
        }
    }
}
