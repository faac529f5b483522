/*
 * Connects the AppLovin SDK to FairBid mediation and loads rewarded, interstitial and banner ads
 * through it. onInit stores the sdk_key value in sdkToken. onStart and setTestMode build the SDK
 * from that key, and onStart stores the result in the static sdkInstance that performNetworkFetch
 * and muteAdsOnStart read. Each fetch creates a future and passes it to a loader for the requested
 * zone id. A missing SDK, an empty instance id or an unsupported format sets a failure on the
 * future instead. COPPA, CPRA and GDPR settings go to AppLovinPrivacySettings only when an
 * application context exists.
 */
package mediation.adapters;

import android.app.Activity;
import android.content.Context;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.adtransparency.interceptors.AbstractInterceptor;
import com.fyber.fairbid.adtransparency.interceptors.applovin.AppLovinInterceptor;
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

import java.util.EnumSet;
import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public final class AppLovinAdapter extends NetworkAdapter {
    /**
     * Read from AppLovinSdk.VERSION through Utils.getValueWithoutInlining, with "0" passed as the
     * default; getMarketingVersion returns it and the privacy log lines include it.
     */
    public static final String SDK_VERSION = Utils.getValueWithoutInlining("com.applovin.sdk.AppLovinSdk", "VERSION", "0");
    /**
     * Static, so every adapter instance shares it; it stays null until onStart runs with a
     * context, and both performNetworkFetch and muteAdsOnStart check for null before using it.
     */
    public static AppLovinSdk sdkInstance;
    /**
     * Recorded by the first setTestMode call that finds an advertising id while sdkStarted is
     * still false; getTestModeInfo compares it with testMode to tell the user a restart is needed.
     */
    public boolean initialTestMode;
    public final AppLovinSettingsHelper settingsHelper = new AppLovinSettingsHelper();

    /**
     * Non-empty SDK key copied from the sdk_key configuration value by onInit; onStart and
     * setTestMode pass it to AppLovinSdk.getInstance.
     */
    public String sdkToken;

    /**
     * Set to true by onStart and by setTestMode; once it is true, setTestMode stops updating
     * initialTestMode.
     */
    public boolean sdkStarted;
    public boolean testMode;

    @Override
    public final AbstractInterceptor getInterceptor() {
        return AppLovinInterceptor.INSTANCE;
    }

    @Override
    public final Network getNetwork() {
        return Network.APPLOVIN;
    }

    @Override
    public final List<String> getActivities() {
        return CollectionsKt.listOf(
            "com.applovin.adview.AppLovinFullscreenActivity",
            "com.applovin.sdk.AppLovinWebViewActivity"
        );
    }

    @Override
    public final List<String> getPermissions() {
        return CollectionsKt.listOf(
            "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.INTERNET"
        );
    }

    @Override
    public final EnumSet<Constants.AdType> getAllAdTypeCapabilities() {
        EnumSet<Constants.AdType> allOf = EnumSet.of(Constants.AdType.INTERSTITIAL, Constants.AdType.REWARDED, Constants.AdType.BANNER);
        return allOf;
    }

    @Override
    public final List<String> getCredentialsInfo() {
        return CollectionsKt.listOf("SDK key: " + getConfiguration().getValue("sdk_key"));
    }

    @Override
    public final int getIconResource() {
        return R.drawable.fb_ic_network_applovin;
    }

    @Override
    public final int getInstanceNameResource() {
        return R.string.fb_ts_network_instance_zone_id;
    }

    @Override
    public final String getMinimumSupportedVersion() {
        return "11.5.0";
    }

    @Override
    public final String getMarketingVersion() {
        String version = SDK_VERSION;
        return version;
    }

    @Override
    public final boolean isOnBoard() {
        // True only when the AppLovin SDK class can be found at run time.
        Boolean classExists = Utils.classExists("com.applovin.sdk.AppLovinSdk");
        return classExists;
    }

    @Override
    public final void onInit() throws AdapterException {
        String value = getConfiguration().getValue("sdk_key");
        // A null key and an empty key both stop initialization with NOT_CONFIGURED, so sdkToken is
        // only ever given a non-empty key.
        if (value == null || value.length() == 0) {
            throw new AdapterException(
                    AdapterErrorCode.NOT_CONFIGURED,
                    "Applovin applovinSdk key is missing. Applovin applovinSdk will not start.");
        }
        sdkToken = value;
    }

    @Override
    public final void onStart() {
        Context applicationContext = contextReference.getApplicationContext();
        // With no application context, the adapter-started future is completed with false and no
        // SDK instance is created.
        if (applicationContext == null) {
            getAdapterStarted().set(Boolean.valueOf(false));
        } else {
            boolean ageRestricted;
            // The age restriction is on when the advertising id is disabled or the user is flagged
            // as a child; for example, a non-child user with the advertising id enabled gets
            // false.
            if (isAdvertisingIdDisabled || UserInfo.isChild()) {
                ageRestricted = true;
            } else {
                ageRestricted = false;
            }
            Logger.debug("AppLovinAdapter - setting COPPA flag with the value of " + ageRestricted);
            AppLovinPrivacySettings.setIsAgeRestrictedUser(ageRestricted, applicationContext);
            String token = sdkToken;
            AppLovinSdkSettings appLovinSdkSettings = new AppLovinSdkSettings(applicationContext);
            AppLovinSdk instance = AppLovinSdk.getInstance(token, appLovinSdkSettings, applicationContext);
            // SDK verbose logging follows whether the FairBid logger is enabled.
            instance.getSettings().setVerboseLogging(Logger.isEnabled());
            // Storing the instance here lets performNetworkFetch load ads instead of failing with
            // the "wasn't started yet" error.
            sdkInstance = instance;
            sdkStarted = true;
        }
    }

    @Override
    public final SettableFuture<DisplayableFetchResult> performNetworkFetch(FetchOptions fetchOptions) {
        // stays null only when the SDK has not been started yet
        Object result;
        SettableFuture<DisplayableFetchResult> fetchFuture = SettableFuture.create();
        AppLovinSdk appLovinSdk = sdkInstance;
        if (appLovinSdk != null) {
            String networkInstanceId = fetchOptions.getNetworkInstanceId();
            // An empty instance id fails the fetch at once with a configuration error; the
            // non-null result keeps the check after the switch from overwriting it.
            if (networkInstanceId.length() == 0) {
                fetchFuture.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.CONFIGURATION_ERROR,
                        "No instanceId found.")));
                result = fetchFuture;
            } else {
                // Each supported format passes the fetch future to its own loader, and this method
                // does not complete it; result is set to Unit only to mark the case as handled.
                switch (fetchOptions.getAdType()) {
                    case REWARDED: {
                        Context applicationContext = contextReference.getApplicationContext();
                        AppLovinInterceptor appLovinInterceptor = AppLovinInterceptor.INSTANCE;
                        AdDisplay adDisplay = AdDisplayFactory.createDisplay("newBuilder().build()");
                        // The wrapper receives the zone id, context, SDK, future, interceptor and
                        // display; its listener is passed to preload, and the created interstitial
                        // is stored back on the wrapper.
                        AppLovinIncentivizedCachedAd appLovinIncentivizedCachedAd = new AppLovinIncentivizedCachedAd(
                                networkInstanceId,
                                applicationContext,
                                appLovinSdk,
                                fetchFuture,
                                appLovinInterceptor,
                                adDisplay);
                        AppLovinIncentivizedInterstitial incentivizedInterstitial = AppLovinIncentivizedInterstitial.create(
                                appLovinIncentivizedCachedAd.instanceId,
                                appLovinIncentivizedCachedAd.appLovinSdk);
                        incentivizedInterstitial.preload(appLovinIncentivizedCachedAd.adListener);
                        appLovinIncentivizedCachedAd.incentivizedAd = incentivizedInterstitial;
                        result = Unit.INSTANCE;
                        break;
                    }
                    case INTERSTITIAL: {
                        Context applicationContext = contextReference.getApplicationContext();
                        AppLovinInterceptor appLovinInterceptor = AppLovinInterceptor.INSTANCE;
                        AdDisplay adDisplay = AdDisplayFactory.createDisplay("newBuilder().build()");
                        AppLovinInterstitialAdapter appLovinInterstitialAdapter = new AppLovinInterstitialAdapter(
                                networkInstanceId,
                                applicationContext,
                                appLovinSdk,
                                fetchFuture,
                                appLovinInterceptor,
                                adDisplay);
                        // Loads through the SDK's ad service for the zone id, and the wrapper's
                        // listener receives the outcome.
                        appLovinInterstitialAdapter.sdk.getAdService().loadNextAdForZoneId(
                                appLovinInterstitialAdapter.instanceId,
                                appLovinInterstitialAdapter.listener);
                        result = Unit.INSTANCE;
                        break;
                    }
                    case BANNER: {
                        // A banner needs an Activity, so it loads at once when a foreground
                        // activity exists.
                        Activity foregroundActivity = contextReference.getForegroundActivity();
                        if (foregroundActivity != null) {
                            loadBanner(foregroundActivity, fetchFuture, networkInstanceId, appLovinSdk);
                        } else {
                            Logger.warn("The foreground activity was null. Waiting for a new resumed activity to create the AppLovin banner.");
                            ContextReference contextReference = this.contextReference;
                            // One-shot listener: it ignores null activity changes, and the first
                            // non-null activity removes the listener and then loads the banner
                            // with the captured future, instance id and SDK.
                            ContextReference.ActivityListener activityListener = new ContextReference.ActivityListener() {
                                @Override
                                public final void onActivityChanged(ContextReference contextReference, Activity activity) {
                                    if (activity == null) {
                                        return;
                                    }
                                    contextReference.activityListeners.remove(this);
                                    AppLovinAdapter appLovinAdapter = AppLovinAdapter.this;
                                    SettableFuture<DisplayableFetchResult> future = fetchFuture;
                                    appLovinAdapter.loadBanner(activity, future, networkInstanceId, appLovinSdk);
                                }
                            };
                            contextReference.activityListeners.add(activityListener);
                        }
                        result = Unit.INSTANCE;
                        break;
                    }
                    // Any other ad type fails the fetch with an internal "Unsupported Creative
                    // Type" error.
                    default:
                        result = fetchFuture.set(
                                new DisplayableFetchResult(new FetchFailure(RequestFailure.INTERNAL,
                                        "Unsupported Creative Type")));
                        break;
                }
            }
        } else {
            result = null;
        }
        // Completes the future with an internal failure, so a fetch tried before onStart still
        // returns a completed future.
        if (result == null) {
            fetchFuture.set(
                    new DisplayableFetchResult(
                            new FetchFailure(com.fyber.fairbid.ads.RequestFailure.INTERNAL,
                            "Applovin SDK wasn't started yet")));
        }
        return fetchFuture;
    }

    @Override
    public final Pair<String, Boolean> getTestModeInfo() {
        // Example: advertising id "abc", testMode true and initialTestMode false give ("google Ad
        // Id: abc \nIn order to enable test mode, the app must be restarted.", true); with no
        // advertising id, the text says test mode will not work.
        IdUtils.AdvertisingIdInfo advertisingIdInfo = this.idUtils.getAdvertisingIdInfo(0L);
        String advertisingId = advertisingIdInfo != null ? advertisingIdInfo.advertisingId : null;
        return TuplesKt.to(advertisingId != null ? "google Ad Id: ".concat(
                        advertisingId) + (this.initialTestMode != this.testMode ? " \nIn order to " + (this.testMode ? "enable" : "disable") + " test mode, the app must be restarted." : "") : "Gaid is not available yet or is not accessible on this device, test mode will not work",
                this.testMode);
    }

    @Override
    public final void muteAdsOnStart(boolean muted) {
        // Before onStart has stored an instance, the mute request is dropped.
        AppLovinSdk appLovinSdk = sdkInstance;
        if (appLovinSdk != null) {
            appLovinSdk.getSettings().setMuted(muted);
        }
    }

    @Override
    public final void setTestMode(boolean enabled) {
        Context applicationContext = contextReference.getApplicationContext();
        // With no context, testMode keeps its old value.
        if (applicationContext == null) {
            Logger.error("AppLovinAdapter - Test mode cannot change, context not found!");
            return;
        }
        testMode = enabled;
        IdUtils.AdvertisingIdInfo advertisingIdInfo = this.idUtils.getAdvertisingIdInfo(0L);
        String advertisingId = advertisingIdInfo != null ? advertisingIdInfo.advertisingId : null;
        // With no advertising id, testMode still changes, but the SDK settings, initialTestMode
        // and sdkStarted stay as they were.
        if (advertisingId != null) {
            List<String> testDevices;
            if (testMode) {
                // Enabling makes this device's advertising id the only test device; disabling
                // clears the list.
                testDevices = CollectionsKt.listOf(advertisingId);
            } else {
                testDevices = CollectionsKt.emptyList();
            }
            String token = this.sdkToken;
            AppLovinSdkSettings appLovinSdkSettings = new AppLovinSdkSettings(applicationContext);
            AppLovinSdk instance = AppLovinSdk.getInstance(token, appLovinSdkSettings, applicationContext);
            instance.getSettings().setVerboseLogging(testMode);
            instance.getSettings().setTestDeviceAdvertisingIds(testDevices);
            // the first call remembers the mode the app was started with
            if (!sdkStarted) {
                initialTestMode = testMode;
                sdkStarted = true;
            }
        }
    }

    @Override
    public final void cpraOptOut(boolean flag) {
        Logger.debug("AppLovin applovinSdk v" + getMarketingVersion() + " called with cpraOptOut = " + flag);
        Context applicationContext = contextReference.getApplicationContext();
        Unit handledMarker = null;
        // handledMarker stays null only when there is no context, and that case logs the warning
        // below.
        if (applicationContext != null) {
            AppLovinPrivacySettings.setDoNotSell(flag, applicationContext);
            handledMarker = Unit.INSTANCE;
        }
        if (handledMarker == null) {
            Logger.warn("There was no `context`, not calling AppLovin for cpraOptOut = " + flag);
        }
    }

    @Override
    public final void setGdprConsent(int i) {
        Logger.debug("AppLovin applovinSdk v" + getMarketingVersion() + " called with gdprConsent = " + i);
        Context applicationContext = contextReference.getApplicationContext();
        Unit handledMarker = null;
        if (applicationContext != null) {
            // Only 0 and 1 reach AppLovin; any other value, such as -1, changes nothing there but
            // still counts as handled, so no warning is logged.
            if (i == 0) {
                AppLovinPrivacySettings.setHasUserConsent(false, applicationContext);
            } else if (i == 1) {
                AppLovinPrivacySettings.setHasUserConsent(true, applicationContext);
            }
            handledMarker = Unit.INSTANCE;
        }
        if (handledMarker == null) {
            Logger.warn("There was no `context`, not calling AppLovin for gdpr consent = " + i);
        }
    }

    @Override
    public final boolean areCredentialsAvailable() {
        // Checks the same sdk_key value that onInit requires.
        return !isConfigEmpty("sdk_key");
    }

    @Override
    public final boolean hasTestMode() {
        return true;
    }

    /**
     * Called directly from performNetworkFetch and from the deferred activity listener; each call
     * builds a new AdDisplay and a MarketplaceBannerAd with the default factory and starts
     * loading.
     */
    public final void loadBanner(Activity activity, SettableFuture<DisplayableFetchResult> fetchFuture, String instanceId, AppLovinSdk appLovinSdk) {
        AdDisplay display = AdDisplay.newBuilder().build();
        MarketplaceBannerAd.BannerAdFactory appLovinBannerAdFactory = new MarketplaceBannerAd.DefaultBannerAdFactory();
        new MarketplaceBannerAd(
                instanceId,
                activity,
                this.screenUtils,
                appLovinSdk,
                fetchFuture,
                this.uiThreadExecutorService,
                display,
                appLovinBannerAdFactory).loadAd();
    }
}
