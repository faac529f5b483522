/*
 * Connects the Vungle SDK to the mediation adapter framework so it can fetch interstitial,
 * rewarded and banner ads, including programmatic ones. onInit checks the SDK version and app ID
 * and starts tracking activity changes. onStart then initializes the SDK asynchronously and
 * completes the adapter-started future from the init callback. Consent calls made before the
 * adapter counts as initialized are stored in pendingGdprConsent and pendingCpraConsent and
 * replayed when init succeeds. performNetworkFetch returns a future at once, and either an early
 * failure or the load callbacks complete it.
 */
package mediation.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.adtransparency.interceptors.AbstractInterceptor;
import com.fyber.fairbid.adtransparency.interceptors.vungle.VungleInterceptor;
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
import com.fyber.fairbid.mediation.abstr.FetchConstraintsWhileOnScreen;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.pmn.ProgrammaticNetworkAdapter;
import com.fyber.fairbid.mediation.pmn.ProgrammaticSessionInfo;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.R;
import com.fyber.fairbid.sdk.ads.PMNAd;
import com.fyber.fairbid.user.UserInfo;
import com.vungle.warren.AdConfig;
import com.vungle.warren.BannerAdConfig;
import com.vungle.warren.InitCallback;
import com.vungle.warren.Plugin;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleApiClient;
import com.vungle.warren.VungleSettings;
import com.vungle.warren.error.VungleException;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

public final class VungleAdapter extends NetworkAdapter implements ProgrammaticNetworkAdapter {

    /**
     * Supplied through the constructor chain, where the no-argument path builds a new default
     * wrapper.
     */
    public final VungleApiWrapper apiWrapper;
    /**
     * Created only in the init success callback, so it is null before that and after an init
     * error. Fullscreen fetches pass it as it is, and muting skips it while null.
     */
    public AdConfig globalConfig;
    public String appId;
    /**
     * Holds the latest activity whose local class name is a required activity. The GC may clear
     * it, so every reader must null-check get().
     */
    public SoftReference<Activity> currentActivity;
    /**
     * -1 means no GDPR status is pending, and any other value is replayed through setGdprConsent
     * once init succeeds.
     */
    public int pendingGdprConsent = -1;
    /**
     * null means no CPRA choice is pending, and true means opted out.
     */
    public Boolean pendingCpraConsent;

    @SuppressWarnings("unused")
    public VungleAdapter() {
        // Chains through the int constructor, which ignores its argument and builds a default
        // wrapper.
        this(0);
    }

    public VungleAdapter(int i) {
        this(new VungleApiWrapper());
    }

    public VungleAdapter(VungleApiWrapper apiWrapper) {
        this.apiWrapper = apiWrapper;
    }

    @Override
    public final void onInit() throws AdapterException {
        try {
            // Reads the SDK's version code as a string, passing "0" as the default. A "0" result
            // parses to 0 and fails the check below.
            String versionCode = Utils.getValueWithoutInlining(
                    "com.vungle.warren.BuildConfig",
                    "VERSION_CODE",
                    "0"
            );

            // A non-numeric value throws NumberFormatException, which the catch turns into
            // SDK_NOT_FOUND.
            int convertedVersionCode = Integer.parseInt(versionCode);

            // For example, 60323 throws SDK_NOT_FOUND and 60324 passes.
            if (convertedVersionCode < 60324) {
                Logger.error("LiftOffMonetizeAdapter - versions 4.x and 5.x not supported, please update to version 6.3.24+");
                throw new AdapterException(AdapterErrorCode.SDK_NOT_FOUND, "Vungle version too low.");
            }
        } catch (NumberFormatException e) {
            Logger.debug("LiftOffMonetizeAdapter - checkVersionCode error: ", e.getLocalizedMessage());
            throw new AdapterException(AdapterErrorCode.SDK_NOT_FOUND, "Vungle version doesn't exist!");
        }

        // A null or empty app_id stops init with NOT_CONFIGURED. Otherwise the value is used later
        // by Vungle.init and the programmatic session info.
        String appId = getConfiguration().getValue("app_id");
        if (appId == null || appId.length() == 0) {
            throw new AdapterException(AdapterErrorCode.NOT_CONFIGURED, "Vungle App ID not present.");
        }
        this.appId = appId;

        // Verbose SDK log tags are set only while the mediation logger is enabled.
        if (Logger.isEnabled()) {
            //Enable all logs tagged with "Vungle" for Android's "adb logcat"
            System.setProperty("log.tag.Vungle", "VERBOSE");
            System.setProperty("log.tag.VungleDevice", "VERBOSE");
            System.setProperty("log.tag.VungleDebug", "VERBOSE");
        }

        // Reports the wrapper framework and its version to the SDK.
        Plugin.addWrapperInfo(VungleApiClient.WrapperFramework.fyber, "3.41.0");

        // Every activity change goes to updateCurrentActivity, which keeps the reference that
        // click screenshots use.
        contextReference.addActivityChangeListener(this::updateCurrentActivity);
    }

    @Override
    public final boolean isOnBoard() {
        // Detects the SDK by checking whether its main class can be found.
        return Utils.classExists("com.vungle.warren.Vungle");
    }

    @Override
    public final boolean areCredentialsAvailable() {
        return !isConfigEmpty("app_id");
    }

    @Override
    public final List<String> getPermissions() {
        return AdSdkConstants.requiredPermissions;
    }

    @Override
    public final Network getNetwork() {
        return Network.VUNGLE;
    }

    @Override
    public final String getMinimumSupportedVersion() {
        return "6.12.1";
    }

    @Override
    public final List<String> getActivities() {
        return AdSdkConstants.requiredActivities;
    }

    @Override
    public final EnumSet<Constants.AdType> getAllAdTypeCapabilities() {
        return AdSdkConstants.adTypes;
    }

    @Override
    public final EnumSet<Constants.AdType> getAllProgrammaticAdTypeCapabilities() {
        // Declared here as its own set for the three ad types performNetworkFetch handles, apart
        // from getAllAdTypeCapabilities.
        return EnumSet.of(Constants.AdType.INTERSTITIAL, Constants.AdType.REWARDED, Constants.AdType.BANNER);
    }

    @Override
    public final int getIconResource() {
        return R.drawable.fb_ic_network_liftoff_monetize;
    }

    @Override
    public final int getInstanceNameResource() {
        return R.string.fb_ts_network_instance_placement_reference_id;
    }

    @Override
    public final List<String> getCredentialsInfo() {
        return Collections.singletonList(
                "App ID: " + getConfiguration().getValue("app_id")
        );
    }

    @Override
    public final String getMarketingVersion() {
        return AdSdkConstants.vungleVersionName;
    }

    @Override
    public final boolean isAdapterStartAsync() {
        // onStart returns before the SDK finishes, and the init callback sets the started future
        // to true or false.
        return true;
    }

    @Override
    public final void onStart() {
        // Android ID opt-out follows the base adapter's isAdvertisingIdDisabled flag.
        VungleSettings vungleSettings = new VungleSettings.Builder()
                .setAndroidIdOptOut(isAdvertisingIdDisabled)
                .build();

        // The child status from UserInfo is sent as the COPPA flag before Vungle.init runs.
        boolean areCpraTagsSet = UserInfo.isChild();

        Logger.debug("VungleAdapter - setting COPPA flag with the value of " + areCpraTagsSet);

        // update the status
        Vungle.updateUserCoppaStatus(areCpraTagsSet);

        Context applicationContext = contextReference.getApplicationContext();

        /* initialize the sdk */
        Vungle.init(
                appId,
                applicationContext,
                new InitCallback() {
                    @Override
                    public void onSuccess() {
                        // Created before the consents are replayed and before the started future
                        // completes, so anything waiting on start finds a non-null config.
                        globalConfig = new AdConfig();

                        // Apply the consents that were kept until the start
                        if (pendingGdprConsent != -1) {
                            // setGdprConsent forwards the value to the SDK only if isInitialized()
                            // is already true here. Otherwise it stores the value again.
                            setGdprConsent(pendingGdprConsent);
                        }

                        if (pendingCpraConsent != null) {
                            cpraOptOut(pendingCpraConsent);
                        }
                        // Set last, after the config and the consent replay are done.
                        getAdapterStarted().set(Boolean.TRUE);
                    }

                    // An init error fails the start, and globalConfig stays null.
                    @Override
                    public void onError(VungleException exception) {
                        getAdapterStarted().set(Boolean.FALSE);
                    }

                    @Override
                    public void onAutoCacheAdAvailable(String placementId) {
                    }
                },
                vungleSettings
        );
    }

    private void updateCurrentActivity(ContextReference contextReference, Activity activity) {
        // Null and any other activity leave the earlier reference in place.
        if (activity != null && AdSdkConstants.requiredActivities.contains(activity.getLocalClassName())) {
            Logger.warn("NetworkAdapter [Snoopy] - setting most current activity: " + activity);
            currentActivity = new SoftReference<>(activity);
        }
    }

    @Override
    public final void cpraOptOut(boolean isChecked) {
        Logger.debug("LiftOffMonetizeAdapter - cpraOptOut() - " + isChecked);

        // true maps to OPTED_OUT and false maps to OPTED_IN.
        Vungle.Consent userConsent = isChecked ? Vungle.Consent.OPTED_OUT : Vungle.Consent.OPTED_IN;

        if (isInitialized()) {
            Vungle.updateCCPAStatus(userConsent);
        } else {
            Logger.debug("LiftOffMonetizeAdapter - cpraOptOut() - " + getMarketingName() + " : (" +
                    getCanonicalName() +
                    ") does not support setting the CPRA consent before starting. Keeping it for after start...");

            // The init success callback replays this value, and a later call before init replaces
            // it.
            pendingCpraConsent = isChecked;
        }
    }

    @Override
    public final void fullscreenAdClickedAction(Constants.AdType adType, ShowRequest placementShow) {
        // Copied into a local so the field can't change between the null check and get().
        SoftReference<Activity> activityReference = currentActivity;
        Activity activity = activityReference != null ? activityReference.get() : null;

        ScreenshotsConfig screenshots = getAdTransparencyConfiguration().getScreenshots();
        ScreenshotsSettings networkSettings = getAdTransparencyConfiguration().getScreenshots().getNetworkSettings(Network.VUNGLE, adType);
        ScreenshotPlacements adTypeSettings = getAdTransparencyConfiguration().getScreenshots().adTypeSettings;

        // Nothing is captured when screenshots are turned off for this network and ad type.
        if (!networkSettings.enabled) {
            return;
        }

        // Test-suite requests never schedule a screenshot. They, and a missing or cleared
        // activity, fall through to the warning below.
        if (activity != null && !placementShow.placementRequestResult.mediationRequest.isTestSuiteRequest()) {
            ScreenshotsSettings settingsForAdType;
            // Per-ad-type settings supply the maximum screenshot count, and any other ad type
            // throws.
            switch (adType) {
                case INTERSTITIAL:
                    settingsForAdType = adTypeSettings.interstitial;
                    break;
                case REWARDED:
                    settingsForAdType = adTypeSettings.rewarded;
                    break;
                case BANNER:
                    settingsForAdType = adTypeSettings.banner;
                    break;
                default:
                    throw new IllegalArgumentException("The ad type should be concrete here.");
            }

            // The delay comes from the network settings, and the image format and quality come
            // from the shared screenshot config.
            adImageReporter.scheduleClickScreenshot(activity, this, adType, screenshots.imageFormat, screenshots.imageQuality,
                    settingsForAdType.maxScreenshots, placementShow, networkSettings.screenshotDelay);
        } else {
            Logger.warn("LiftOffMonetizeAdapter [Snoopy] - unable to take a pic, at least one of these is null: activity = "
                    + activity + "; placementShow = " + placementShow);
        }
    }

    @Override
    public final void setGdprConsent(int status) {
        Logger.debug("LiftOffMonetizeAdapter - setGdprConsent() - " + status);

        // The same fixed consent message version is sent with every GDPR update.
        String version = "1.0.0";

        if (isInitialized()) {
            // Only 0 (opted out) and 1 (opted in) reach the SDK. Once initialized, any other
            // status is logged and ignored.
            switch (status) {
                case 0:
                    Vungle.updateConsentStatus(Vungle.Consent.OPTED_OUT, version);
                    break;
                case 1:
                    Vungle.updateConsentStatus(Vungle.Consent.OPTED_IN, version);
                    break;
            }
        } else {
            Logger.debug("LiftOffMonetizeAdapter - setGdprConsent() - " + getMarketingName() + " : (" +
                    getCanonicalName() +
                    ") does not support setting the GDPR consent before starting. Keeping it for after start...");

            // Stored for the init success callback. Storing -1 would read as nothing pending.
            pendingGdprConsent = status;
        }
    }

    @Override
    public final SettableFuture<DisplayableFetchResult> performNetworkFetch(final FetchOptions fetchOptions) {
        Constants.AdType adType = fetchOptions.getAdType();
        final String networkInstanceId = fetchOptions.getNetworkInstanceId();

        // Returned to the caller at once. It is completed here on early failures, or later by the
        // load callbacks and the cached banner.
        final SettableFuture<DisplayableFetchResult> fetchResult = SettableFuture.create();

        // A null or empty instance ID fails as CONFIGURATION_ERROR, and no load is tried.
        if (TextUtils.isEmpty(networkInstanceId)) {
            FetchFailure fetchFailure = new FetchFailure(RequestFailure.CONFIGURATION_ERROR, "No placement found.");
            fetchResult.set(new DisplayableFetchResult(fetchFailure));
            return fetchResult;
        }

        ContextReference contextReference = getContextReference();

        // A missing application context also fails as CONFIGURATION_ERROR.
        if (contextReference.getApplicationContext() == null) {
            FetchFailure fetchFailure = new FetchFailure(RequestFailure.CONFIGURATION_ERROR, "No Activity");
            fetchResult.set(new DisplayableFetchResult(fetchFailure));
            return fetchResult;
        }

        switch (adType) {
            case INTERSTITIAL:
                VungleInterceptor interceptor = VungleInterceptor.INSTANCE;
                AdDisplay interAdDisplay = AdDisplay.newBuilder().build();

                // globalConfig goes in as it is, which is null if init has not succeeded.
                final VungleCachedInterstitialAd cachedInterstitialAd =
                        new VungleCachedInterstitialAd(
                                networkInstanceId,
                                globalConfig,
                                interceptor,
                                interAdDisplay
                        );

                // The SDK load runs on the UI thread executor, and InterstitialLoadCallback
                // completes the future.
                uiThreadExecutorService.submit(() -> {
                    PMNAd pmnAd = fetchOptions.getPmnAd();
                    if (pmnAd != null) {
                        Logger.debug("VungleCachedInterstitialAd - loadPmn() called. PMN = " + pmnAd);
                        // For programmatic fetches, the PMN markup is stored in placementId and
                        // passed with the instance ID and the global config.
                        cachedInterstitialAd.placementId = pmnAd.getMarkup();
                        InterstitialLoadCallback loadCallback =
                                new InterstitialLoadCallback(cachedInterstitialAd, fetchResult);
                        Vungle.loadAd(cachedInterstitialAd.instanceId, cachedInterstitialAd.placementId,
                                cachedInterstitialAd.globalConfig, loadCallback);
                    } else {
                        Logger.debug("VungleCachedInterstitialAd - load() called");
                        InterstitialLoadCallback loadCallback =
                                new InterstitialLoadCallback(cachedInterstitialAd, fetchResult);
                        // Non-programmatic loads pass only the instance ID and the callback,
                        // without the global config.
                        Vungle.loadAd(cachedInterstitialAd.instanceId, loadCallback);
                    }
                });

                break;
            case REWARDED:
                VungleInterceptor rewardedInterceptor = VungleInterceptor.INSTANCE;
                AdDisplay rewardedAdDisplay = AdDisplay.newBuilder().build();

                final VungleCachedRewardedVideoAd cachedRewardedVideoAd =
                        new VungleCachedRewardedVideoAd(
                                networkInstanceId,
                                globalConfig,
                                rewardedInterceptor,
                                rewardedAdDisplay
                        );

                // Same flow as the interstitial path, with RewardedLoadCallback2 completing the
                // future.
                uiThreadExecutorService.submit(() -> {
                    PMNAd pmnAd = fetchOptions.getPmnAd();
                    if (pmnAd != null) {
                        Logger.debug("VungleCachedRewardedVideoAd - loadPmn() called. PMN = " + pmnAd);
                        cachedRewardedVideoAd.placementId = pmnAd.getMarkup();
                        RewardedLoadCallback2 loadCallback =
                                new RewardedLoadCallback2(cachedRewardedVideoAd, fetchResult);
                        Vungle.loadAd(cachedRewardedVideoAd.instanceId, cachedRewardedVideoAd.placementId,
                                cachedRewardedVideoAd.globalConfig, loadCallback);
                    } else {
                        Logger.debug("VungleCachedRewardedVideoAd - load() called");
                        RewardedLoadCallback2 loadCallback =
                                new RewardedLoadCallback2(cachedRewardedVideoAd, fetchResult);
                        Vungle.loadAd(cachedRewardedVideoAd.instanceId, loadCallback);
                    }
                });

                break;
            case BANNER:

                // Tablets get the leaderboard size and other devices get the standard banner size.
                AdConfig.AdSize adSize = screenUtils.isTablet() ? AdConfig.AdSize.BANNER_LEADERBOARD : AdConfig.AdSize.BANNER;
                BannerAdConfig bannerAdConfig = new BannerAdConfig(adSize);

                final VungleCachedBannerAd cachedBannerAd =
                        new VungleCachedBannerAd(
                                networkInstanceId,
                                bannerAdConfig,
                                uiThreadExecutorService,
                                AdDisplay.newBuilder().build()
                        );

                // Loading is handed to the cached banner, which got the UI executor above. PMN
                // fetches go through loadPmn and others through load.
                PMNAd pmnAd = fetchOptions.getPmnAd();
                if (pmnAd != null) {
                    cachedBannerAd.loadPmn(pmnAd, fetchResult);
                } else {
                    cachedBannerAd.load(fetchResult);
                }

                break;
            default:
                // Any other ad type completes the future at once with UNKNOWN.
                FetchFailure fetchFailure = new FetchFailure(RequestFailure.UNKNOWN, "Unknown ad type - " + adType);
                fetchResult.set(new DisplayableFetchResult(fetchFailure));
                break;
        }

        return fetchResult;
    }

    @Override
    public final AbstractInterceptor getInterceptor() {
        return VungleInterceptor.INSTANCE;
    }

    @Override
    public final FetchConstraintsWhileOnScreen programmaticFetchConstraintsWhileShowing() {
        return FetchConstraintsWhileOnScreen.BANNER_INSTANCE;
    }

    @Override
    public final void muteAdsOnStart(boolean shouldMute) {
        // Before init succeeds, globalConfig is null and the mute request is dropped, not stored.
        if (globalConfig != null) {
            globalConfig.setMuted(shouldMute);
        }
    }

    @Override
    public final ProgrammaticSessionInfo getProgrammaticSessionInfo(NetworkModel network, MediationRequest mediationRequest) {
        // The bid token is read from the SDK on every call and sent with the network name and the
        // configured app ID.
        String bidToken = Vungle.getAvailableBidTokens(contextReference.getApplicationContext());
        return new ProgrammaticSessionInfo(network.getName(), appId, bidToken);
    }

    @Override
    public final boolean supportsProgrammatic(String networkName, MediationRequest mediationRequest) {
        // Uses the interface's default implementation unchanged.
        return ProgrammaticNetworkAdapter.DefaultImpls.supportsProgrammatic(this, networkName, mediationRequest);
    }
}
