/*
 * Connects the Unity Ads SDK to the NetworkAdapter framework. It reports capabilities,
 * credentials, activities and permissions, and forwards GDPR and CPRA choices as Unity MetaData.
 * onInit fixes the test-mode flags and rejects unsupported devices or a missing game_id. onStart
 * writes mediation metadata and then starts the SDK asynchronously, and the initialization
 * listener completes the adapterStarted future. Test mode is tracked twice: testMode follows the
 * latest request, while testModeOnInit is the value handed to UnityAds.initialize and changes only
 * while the adapter has not started. performNetworkFetch returns a future that is either already
 * set with a failure or handed on to a load listener or a banner load.
 */
package mediation.adapters;

import android.content.Context;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.adtransparency.interceptors.AbstractInterceptor;
import com.fyber.fairbid.adtransparency.interceptors.unityads.UnityAdsInterceptor;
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
import com.fyber.fairbid.sdk.ads.PMNAd;
import com.fyber.fairbid.user.UserInfo;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MediationMetaData;
import com.unity3d.ads.metadata.MetaData;

import h8.p_2;

import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import kotlin.collections.CollectionsKt;

/**
 * UnityAds adapter
 */
public final class UnityAdsAdapter extends NetworkAdapter {
    public final UnityAdsApiWrapper apiWrapper;
    /**
     * Chains through the int overload, which builds a new UnityAdsApiWrapper.
     */
    public UnityAdsAdapter() {
        this(0);
    }

    public UnityAdsAdapter(int i) {
        this(new UnityAdsApiWrapper());
    }

    /**
     * Lets a caller supply its own wrapper instance.
     */
    public UnityAdsAdapter(UnityAdsApiWrapper apiWrapper) {
        this.apiWrapper = apiWrapper;
    }

    /**
     * Latest requested test-mode setting; getTestModeInfo compares it with testModeOnInit.
     */
    public boolean testMode;
    /**
     * Test mode passed to UnityAds.initialize in onStart; setTestMode updates it only until the
     * started future yields true.
     */
    public boolean testModeOnInit;

    @Override
    public final EnumSet<Constants.AdType> getAllAdTypeCapabilities() {
        EnumSet<Constants.AdType> of = EnumSet.of(Constants.AdType.INTERSTITIAL, Constants.AdType.REWARDED, Constants.AdType.BANNER);
        return of;
    }

    @Override
    public final List<String> getCredentialsInfo() {
        return CollectionsKt.listOf("Game ID: " + getConfiguration().getValue("game_id"));
    }

    @Override
    public final String getMinimumSupportedVersion() {
        return "4.3.0";
    }

    @Override
    public final String getMarketingVersion() {
        String version = UnityAds.getVersion();
        return version;
    }

    @Override
    public final void setGdprConsent(int consent) {
        MetaData metaData = new MetaData(contextReference.getApplicationContext());
        // Consent 0 stores gdpr.consent=false and 1 stores true. Any other value, such as -1, sets
        // no key, but commit still runs.
        if (consent != 0) {
            if (consent == 1) {
                metaData.set("gdpr.consent", Boolean.TRUE);
            }
        } else {
            metaData.set("gdpr.consent", Boolean.FALSE);
        }
        metaData.commit();
    }

    @Override
    public final void muteAdsOnStart(boolean muteAds) {
    }

    @Override
    public final boolean areCredentialsAvailable() {
        // Availability depends only on the game_id configuration entry.
        return !isConfigEmpty("game_id");
    }

    @Override
    public final boolean isOnBoard() {
        // On board exactly when no disabled reason is found, that is, when the Unity Ads class is
        // on the class path.
        return getAdapterDisabledReason() == null;
    }

    @Override
    public final DisabledReason getAdapterDisabledReason() {
        DisabledReason disabledReason = null;
        String expectedClassName = "com.unity3d.ads.UnityAds";
        // The SDK is checked by class name, so an app without the dependency gets
        // SDK_NOT_INTEGRATED instead of an adapter that calls into missing classes.
        Boolean classExists = Utils.classExists(expectedClassName);
        if (!classExists) {
            Logger.debug("UnityAdsAdapter - %s not 'on board': class %s not found in the class path. Make sure you've declared the Unity Ads dependency correctly.",
                    new Object[]{getMarketingName(), expectedClassName});
            disabledReason = DisabledReason.SDK_NOT_INTEGRATED;
        }
        return disabledReason;
    }

    @Override
    public final boolean isAdapterStartAsync() {
        return true;
    }

    @Override
    public final void onInit() throws AdapterException {
        boolean z;

        // Test mode is on if either the stored test_mode_enabled preference is true or the
        // configuration's test_mode parses as true. parseBoolean ignores case and treats anything
        // else, including the "false" default, as false.
        if (adapterStore.sharedPreferences.getBoolean("test_mode_enabled", false) ||
                Boolean.parseBoolean(getConfiguration().optValue("test_mode", "false"))) {
            z = true;
        } else {
            z = false;
        }
        // Both flags start equal, so getTestModeInfo shows no restart message until setTestMode
        // changes testMode.
        testModeOnInit = z;
        testMode = testModeOnInit;

        // The flags above are assigned before these checks, so they hold their values even when
        // onInit throws.
        if (!UnityAds.isSupported()) {
            throw new AdapterException(AdapterErrorCode.SDK_NOT_FOUND, "UnityAds is not supported on this device");
        }

        String gameId = getConfiguration().getValue("game_id");

        // A null or empty game_id fails with NOT_CONFIGURED, which keeps onStart from reading a
        // blank id from the same key.
        if (gameId == null || gameId.length() == 0) {
            throw new AdapterException(AdapterErrorCode.NOT_CONFIGURED, "UnityAds Game ID not found");
        }
    }

    @Override
    public final void onStart() {
        Context context = contextReference.getApplicationContext();

        // Without an application context the started future fails at once instead of waiting for a
        // listener that is never registered.
        if (context == null) {
            getAdapterStarted().setException(new Throwable("There's no app context to start the adapter"));
            return;
        }

        // Mediation name and version metadata are committed before initialize is called below.
        MediationMetaData mediationMetadata = new MediationMetaData(context);
        mediationMetadata.setName("FairBid");
        mediationMetadata.setVersion("3.41.0");

        // The nonbehavioral flag is true if either the advertising ID is disabled or the user is
        // flagged as a child; one of them is enough.
        boolean shouldSetCoppaFlagTrue = isAdvertisingIdDisabled || UserInfo.isChild();
        Logger.debug("UnityAdsAdapter - setting COPPA flag with the value of " + shouldSetCoppaFlagTrue);
        mediationMetadata.set("user.nonbehavioral", shouldSetCoppaFlagTrue);
        mediationMetadata.commit();

        String gameId = getConfiguration().getValue("game_id");

        // Completes adapterStarted asynchronously: TRUE on success, FALSE on failure, with the
        // failure's error name logged as a warning.
        IUnityAdsInitializationListener initializationListener = new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                getAdapterStarted().set(Boolean.TRUE);
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String message) {
                String warning = "UnityAdsAdapter - onInitializationFailed called for Unity Ads with Ads Error: " + unityAdsInitializationError.name();
                Logger.warn(warning);
                getAdapterStarted().set(Boolean.FALSE);
            }
        };

        // testModeOnInit is used rather than testMode, so a change made after start does not reach
        // the SDK. Debug mode follows whether the Logger is enabled.
        UnityAds.initialize(context, gameId, testModeOnInit, initializationListener);
        UnityAds.setDebugMode(Logger.isEnabled());
    }

    @Override
    public final void cpraOptOut(boolean isCpraOptOut) {
        // The base class handles the opt-out first, so it runs even when no context is available
        // below.
        super.cpraOptOut(isCpraOptOut);
        Context context = this.contextReference.getApplicationContext();
        if (context != null) {
            MetaData metaData = new MetaData(context);
            // The stored consent is the inverse of the opt-out: opting out (true) writes
            // privacy.consent=false.
            metaData.set("privacy.consent", !isCpraOptOut);
            metaData.commit();
        } else {
            Logger.warn("There was no `context`, not setting cpraOptOut = " + isCpraOptOut);
        }
    }

    @Override
    public final void setTestMode(boolean testMode) {
        this.testMode = testMode;

        SettableFuture<Boolean> adapterStarted = getAdapterStarted();

        // FALSE is the fallback, so unless the started future yields true, testModeOnInit follows
        // as well and a later initialize uses the new value.
        if (!FutureUtils.getOrDefault(adapterStarted, Boolean.FALSE)) {
            this.testModeOnInit = testMode;
        }
    }

    @Override
    public final boolean hasTestMode() {
        return true;
    }

    @Override
    public final kotlin.Pair<String, Boolean> getTestModeInfo() {
        String testModeMessage;

        // Example: the app starts with both flags false, then setTestMode(true) runs after start.
        // testMode is now true and testModeOnInit stays false, so the message reads "In order to
        // enable test mode, the app must be restarted." and the pair is (message, true). Equal
        // flags give an empty message.
        if (this.testMode != this.testModeOnInit) {
            // the test mode passed to the SDK is only applied when it is initialized
            testModeMessage = "In order to " + (this.testMode ? "enable" : "disable") + " test mode, the app must be restarted.";
        } else {
            testModeMessage = "";
        }

        return kotlin.TuplesKt.to(testModeMessage, this.testMode);
    }

    @Override
    public final List<String> getActivities() {
        // The four Unity Ads activity class names this adapter reports for the network.
        List<String> asList = CollectionsKt.listOf(new String[]{"com.unity3d.services.ads.adunit.AdUnitActivity", "com.unity3d.services.ads.adunit.AdUnitTransparentActivity", "com.unity3d.services.ads.adunit.AdUnitTransparentSoftwareActivity",
                "com.unity3d.services.ads.adunit.AdUnitSoftwareActivity"});

        return asList;
    }

    @Override
    public final List<String> getPermissions() {
        List<String> asList = CollectionsKt.listOf(new String[]{
                "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.INTERNET"});

        return asList;
    }

    @Override
    public final Network getNetwork() {
        return Network.UNITYADS;
    }

    @Override
    public final int getIconResource() {
        return R.drawable.fb_ic_network_unityads;
    }

    @Override
    public final int getInstanceNameResource() {
        return R.string.fb_ts_network_instance_placement_id;
    }

    @Override
    public final AbstractInterceptor getInterceptor() {
        return UnityAdsInterceptor.INSTANCE;
    }

    @Override
    public final SettableFuture<DisplayableFetchResult> performNetworkFetch(FetchOptions fetchOptions) {
        Constants.AdType adType = fetchOptions.getAdType();
        String placementId = fetchOptions.getNetworkInstanceId();
        SettableFuture<DisplayableFetchResult> fetchResult = SettableFuture.create();

        // An empty placement id fails at once with CONFIGURATION_ERROR, and no ad object or SDK
        // call is made.
        if (placementId.length() == 0) {
            RequestFailure requestFailure = RequestFailure.CONFIGURATION_ERROR;
            String string = "No placement found.";
            fetchResult.set(new DisplayableFetchResult(new FetchFailure(requestFailure, string)));
        } else {
            // Each case either sets the future right away or hands it on to be set later. An ad
            // type outside these four cases falls to default, which leaves the future unset.
            switch (adType) {
                case UNKNOWN:
                    RequestFailure requestFailure = RequestFailure.INTERNAL;
                    String msg = "Unknown ad format";
                    fetchResult.set(new DisplayableFetchResult(new FetchFailure(requestFailure, msg)));
                    break;
                case INTERSTITIAL:
                    ContextReference contextReference = this.contextReference;

                    // Builds the interstitial cached ad from the Unity interceptor, a new display,
                    // the context and the placement. A non-null PMN ad is answered with NO_FILL,
                    // so only plain loads reach UnityAds.load.
                    UnityInterstitialCachedAd interstitialCachedAd = new UnityInterstitialCachedAd(UnityAdsInterceptor.INSTANCE, AdDisplayFactory.createDisplay("newBuilder().build()"), contextReference, placementId);
                    PMNAd interstitialPmnAd = fetchOptions.getPmnAd();
                    if (interstitialPmnAd != null) {
                        Logger.debug("UnityAdsInterstitialCachedAd - loadPmn() called. PMN = " + interstitialPmnAd);
                        fetchResult.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.NO_FILL,
                                "Unity Ads does not support programmatic " + interstitialCachedAd.getAdFormatName() + " yet.")));
                    } else {
                        Logger.debug("UnityAdsInterstitialCachedAd - load() called");
                        // Loads by the cached ad's instanceId and gives UnityLoadListener the same
                        // future together with the cached ad.
                        UnityAds.load(interstitialCachedAd.instanceId, new UnityLoadListener(fetchResult, interstitialCachedAd));
                    }
                    break;
                case REWARDED:
                    ContextReference contextReference2 = this.contextReference;

                    // Rewarded follows the same steps as interstitial, with its own cached-ad type
                    // and log text.
                    UnityRewardedCachedAd rewardedCachedAd = new UnityRewardedCachedAd(UnityAdsInterceptor.INSTANCE, AdDisplayFactory.createDisplay("newBuilder().build()"), contextReference2, placementId);
                    PMNAd rewardedPmnAd = fetchOptions.getPmnAd();
                    if (rewardedPmnAd != null) {
                        Logger.debug("UnityAdsRewardedCachedAd - loadPmn() called. PMN = " + rewardedPmnAd);
                        fetchResult.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.NO_FILL,
                                "Unity Ads does not support programmatic " + rewardedCachedAd.getAdFormatName() + " yet.")));
                    } else {
                        Logger.debug("UnityAdsRewardedCachedAd - load() called");
                        UnityAds.load(rewardedCachedAd.instanceId, new UnityLoadListener(fetchResult, rewardedCachedAd));
                    }
                    break;
                case BANNER:
                    DisplayHelper screenUtils = this.screenUtils;
                    ContextReference contextReference3 = this.contextReference;
                    ExecutorService uiThreadExecutorService = this.uiThreadExecutorService;
                    // Banners build their AdDisplay directly and also take the screen helper and
                    // the UI-thread executor. Loading is left to the banner itself, which receives
                    // the future.
                    AdDisplay build = AdDisplay.newBuilder().build();

                    final UnityBannerCachedAd bannerCachedAd = new UnityBannerCachedAd(placementId, screenUtils, contextReference3, uiThreadExecutorService, build);
                    PMNAd pmnAd = fetchOptions.getPmnAd();
                    if (pmnAd != null) {
                        Logger.debug("UnityAdsBannerCachedAd - loadPmn() called. PMN = " + pmnAd);
                        fetchResult.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.NO_FILL,
                                "Unity Ads does not support programmatic banners yet.")));
                    } else {
                        bannerCachedAd.load(fetchResult);
                    }
                    break;
                default:
                    break;
            }
        }

        // The caller may get a future that is already complete or one that is completed later by a
        // load listener or the banner load.
        return fetchResult;
    }
}
