/*
 * Integrates the Chartboost SDK as a mediation network. onInit reads app_id and app_signature from
 * the adapter configuration and rejects blank values. onStart starts the SDK with them and sets
 * the COPPA flag and log level. performNetworkFetch creates an interstitial or rewarded cached ad
 * per request, using the network instance id as the Chartboost location. The GDPR, CCPA opt-out
 * and CCPA reset calls forward consent to the SDK when an application context is reachable and
 * only log otherwise. The remaining methods return fixed values: ad types, permissions, icon,
 * credentials text and the ad activity name.
 */
package mediation.adapters;

import android.content.Context;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.LoggingLevel;
import com.chartboost.sdk.ads.Interstitial;
import com.chartboost.sdk.ads.Rewarded;
import com.chartboost.sdk.privacy.model.CCPA;
import com.chartboost.sdk.privacy.model.COPPA;
import com.chartboost.sdk.privacy.model.GDPR;
import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.adtransparency.interceptors.AbstractInterceptor;
import com.fyber.fairbid.adtransparency.interceptors.chartboost.ChartboostInterceptor;
import com.fyber.fairbid.common.concurrency.SettableFuture;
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
import com.fyber.fairbid.mediation.adapter.AdapterConfiguration;
import com.fyber.fairbid.sdk.R;
import com.fyber.fairbid.sdk.ads.PMNAd;
import com.fyber.fairbid.user.UserInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import kotlin.text.StringsKt;

public final class ChartboostAdapter extends NetworkAdapter {
    /**
     * Empty until onInit runs; onStart passes both to the SDK, so onInit must succeed first.
     */
    public String appId = "";
    public String appSignature = "";

    /**
     * Verifies if all of the required credentials are present
     *
     * @return true if all required credentials available, false otherwise
     */
    @Override
    public final boolean areCredentialsAvailable() {
        // Both keys must be non-empty according to isConfigEmpty; either one missing makes the
        // credentials unavailable.
        if (isConfigEmpty("app_id") || isConfigEmpty("app_signature")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Resets the CCPA configuration at the ad network
     */
    @Override
    public final void clearCcpaString() {
        // The superclass update runs first, even when no context is available for the SDK call
        // below.
        super.clearCcpaString();
        ContextReference contextReference = getContextReference();
        Context applicationContext = null;
        if (contextReference != null) {
            applicationContext = contextReference.getApplicationContext();
        }
        if (applicationContext == null) {
            Logger.debug("Chartboost - Cannot reset CCPA consent - Context is null");
        } else {
            // Removes the stored us_privacy consent entry at the SDK instead of writing a new
            // value.
            Chartboost.clearDataUseConsent(applicationContext, "us_privacy");
        }
    }

    @Override
    public final void cpraOptOut(boolean optOut) {
        super.cpraOptOut(optOut);
        ContextReference contextReference = getContextReference();
        Context applicationContext = null;
        if (contextReference != null) {
            applicationContext = contextReference.getApplicationContext();
        }
        if (applicationContext == null) {
            Logger.debug("Chartboost - Cannot set CCPA consent - Context is null");
        } else {
            // optOut true maps to OPT_OUT_SALE and false maps to OPT_IN_SALE.
            Chartboost.addDataUseConsent(applicationContext, new CCPA(optOut ?
                    CCPA.CCPA_CONSENT.OPT_OUT_SALE : CCPA.CCPA_CONSENT.OPT_IN_SALE));
        }
    }

    @Override
    public final List<String> getActivities() {
        // AdRequestRestarter compares the current activity's name against this list to tell that a
        // Chartboost ad is on screen, and holds back its restart when it matches.
        return Collections.singletonList("com.chartboost.sdk.view.CBImpressionActivity");
    }

    /**
     * Returns all of the ad type capabilities in Chartboost
     * @return All of the ad types supported in Chartboost
     */
    @Override
    public final EnumSet<Constants.AdType> getAllAdTypeCapabilities() {
        // Only these two types are fetched; performNetworkFetch fails any other type with
        // CONFIGURATION_ERROR.
        EnumSet<Constants.AdType> adTypes = EnumSet.of(Constants.AdType.INTERSTITIAL, Constants.AdType.REWARDED);
        return adTypes;
    }

    @Override
    public final List<String> getCredentialsInfo() {
        // Builds two display lines. A missing configuration or key is appended as the text null,
        // for example "App ID: null".
        String[] securityTokenArr = new String[2];
        StringBuilder sb = new StringBuilder("App ID: ");
        AdapterConfiguration configuration = getConfiguration();
        String str = null;
        securityTokenArr[0] = sb.append(configuration != null ? configuration.getValue("app_id") : null).toString();
        sb = new StringBuilder("Signature: ");
        AdapterConfiguration configuration2 = getConfiguration();
        if (configuration2 != null) {
            str = configuration2.getValue("app_signature");
        }
        securityTokenArr[1] = sb.append(str).toString();
        return Arrays.asList(securityTokenArr);
    }

    @Override
    public final int getIconResource() {
        return R.drawable.fb_ic_network_chartboost;
    }

    /**
     * Returns default network instance name definition
     *
     * @return custom string resource
     */
    @Override
    public final int getInstanceNameResource() {
        return R.string.fb_ts_network_instance_named_location;
    }

    /**
     * This is used to receive callbacks from the Chartboost ad objects
     *
     * @return an instance of our ChartboostInterceptor
     */
    @Override
    public final AbstractInterceptor getInterceptor() {
        return ChartboostInterceptor.INSTANCE;
    }

    /**
     * Returns informational version obtained from SDK
     * @return String version
     */
    @Override
    public final String getMarketingVersion() {
        // Asks the SDK for its version only when its class is present and reports "?" otherwise.
        return isOnBoard() ? Chartboost.getSDKVersion() : "?";
    }

    @Override
    public final String getMinimumSupportedVersion() {
        return "9.1.0";
    }

    @Override
    public final Network getNetwork() {
        return Network.CHARTBOOST;
    }

    /**
     * Returns a list of necessary permissions for this Adapter
     */
    @Override
    public final List<String> getPermissions() {
        return Arrays.asList("android.permission.ACCESS_NETWORK_STATE", "android.permission.INTERNET");
    }

    @Override
    public final boolean isAdapterStartAsync() {
        return true;
    }

    @Override
    public final boolean isOnBoard() {
        // Presence is checked by looking up the class by name, so the check runs even when the SDK
        // is absent.
        Boolean hasChartboost = Utils.classExists("com.chartboost.sdk.Chartboost");
        return hasChartboost;
    }

    /**
     * Mutes all ads that will be shown from the SDK on start.
     *
     * @param mute should mute or not
     */
    @Override
    public final void muteAdsOnStart(boolean mute) {
    }

    /**
     * Prepare the Adapter for use in a mediated auction
     *
     * @throws AdapterException
     */
    @Override
    public final void onInit() throws AdapterException {
        // A null configuration or a missing key falls back to an empty string, so isBlank below
        // rejects missing, empty and whitespace-only values alike. For example, an app_id of "  "
        // throws NOT_CONFIGURED.
        String str = "";
        AdapterConfiguration configuration = getConfiguration();
        String value;
        if (configuration == null || (value = configuration.getValue("app_id")) == null) {
            value = "";
        }
        this.appId = value;
        configuration = getConfiguration();
        if (configuration != null) {
            String signature = configuration.getValue("app_signature");
            if (signature != null) {
                str = signature;
            }
        }
        this.appSignature = str;
        boolean isAppIdBlank = StringsKt.isBlank(this.appId);
        if (isAppIdBlank || StringsKt.isBlank(this.appSignature)) {
            throw new AdapterException(AdapterErrorCode.NOT_CONFIGURED, "Chartboost app id or signature not defined, SDK won't start");
        }
    }

    /**
     * Start the Ad Network SDK
     */
    @Override
    public final void onStart() {
        Context applicationContext = null;
        ContextReference contextReference = getContextReference();
        if (contextReference != null) {
            applicationContext = contextReference.getApplicationContext();
        }
        if (applicationContext == null) {
            // Without a context the SDK is not started and the started future is completed with
            // FALSE.
            getAdapterStarted().set(Boolean.FALSE);
        } else {
            // The start callback is handed to the SDK. Consent and logging are set right after
            // this call, without waiting for that callback.
            Chartboost.startWithAppId(applicationContext, this.appId, this.appSignature, new ChartboostStartCallback(this));
            // COPPA is flagged when advertising ID use is disabled or the user is marked a child;
            // either one alone is enough.
            boolean z = isAdvertisingIdDisabled || UserInfo.isChild();
            Logger.debug("ChartboostAdapter - setting COPPA flag with the value of " + z);
            Chartboost.addDataUseConsent(applicationContext, new COPPA(z));
            // SDK logging follows the Logger switch: ALL when enabled, NONE otherwise.
            Chartboost.setLoggingLevel(Logger.isEnabled() ? LoggingLevel.ALL : LoggingLevel.NONE);
        }
    }

    /**
     * Called when the SDK needs to fetch an ad from this Ad Network
     *
     * @param options {@link FetchOptions} containing all of the information necessary
     *                to fetch ads for the used display manager and placement
     * @return a {@link SettableFuture} that will be used to determine if the fetch was successful
     */
    @Override
    public final SettableFuture<DisplayableFetchResult> performNetworkFetch(FetchOptions options) {
        SettableFuture<DisplayableFetchResult> fetchResult = SettableFuture.create();
        // The instance id serves as the Chartboost location, so an empty id fails at once with
        // CONFIGURATION_ERROR and makes no SDK call.
        boolean isEmpty = options.getNetworkInstanceId().length() == 0;
        if (isEmpty) {
            fetchResult.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.CONFIGURATION_ERROR, "No location found.")));
            return fetchResult;
        } else {
            switch (options.getAdType()) {
                case INTERSTITIAL: {
                    CachedChartboostAd interstitialAd = new CachedChartboostAd(options.getNetworkInstanceId(), ChartboostInterceptor.INSTANCE,
                            AdDisplayFactory.createDisplay("newBuilder().build()"));
                    PMNAd pmnAd = options.getPmnAd();
                    // PMN ads are refused: the cached ad's own future gets a NO_FILL result and,
                    // when non-null, is returned without a network request.
                    if (pmnAd != null) {
                        Logger.debug("ChartboostInterstitialCachedAd - loadPmn() called. PMN = " + pmnAd);
                        interstitialAd.fetchResult.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.NO_FILL,
                                "Chartboost does not have programmatic interstitials.")));
                        fetchResult = interstitialAd.fetchResult;
                        if (fetchResult != null) {
                            return fetchResult;
                        }
                    }
                    Logger.debug("ChartboostInterstitialCachedAd - load() called");
                    // The Interstitial is stored on the cached ad before cache() starts loading.
                    // The returned future is the cached ad's fetchResult, which is not settled
                    // here.
                    Interstitial interstitial = new Interstitial(interstitialAd.location,
                            new ChartboostInterstitialListener(interstitialAd), null);
                    interstitialAd.interstitial = interstitial;
                    interstitial.cache();
                    fetchResult = interstitialAd.fetchResult;
                    return fetchResult;
                }
                case REWARDED: {
                    ChartboostRewardedCachedAd rewardedAd = new ChartboostRewardedCachedAd(options.getNetworkInstanceId(), ChartboostInterceptor.INSTANCE,
                            AdDisplayFactory.createDisplay("newBuilder().build()"));
                    PMNAd pmnAd2 = options.getPmnAd();
                    if (pmnAd2 != null) {
                        Logger.debug("ChartboostRewardedCachedAd - loadPmn() called. PMN = " + pmnAd2);
                        rewardedAd.future.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.NO_FILL,
                                "Chartboost does not have programmatic rewarded ads.")));
                        fetchResult = rewardedAd.future;
                        if (fetchResult != null) {
                            return fetchResult;
                        }
                    }
                    Logger.debug("ChartboostRewardedCachedAd - load() called");
                    // Same flow as for interstitials, with the rewarded ad's future returned as
                    // the result.
                    Rewarded rewarded = new Rewarded(rewardedAd.location,
                            new RewardedCallbackAdapter(rewardedAd), null);
                    rewardedAd.rewarded = rewarded;
                    rewarded.cache();
                    fetchResult = rewardedAd.future;
                    return fetchResult;
                }
                default:
                    // Any other ad type, such as BANNER, fails synchronously without creating an
                    // ad.
                    fetchResult.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.CONFIGURATION_ERROR,"Chartboost does not support the selected placement type"))); // Not supported display manager type
                    return fetchResult;
            }
        }
    }

    /**
     * Propagates the GDPR consent from the SDK to this particular Ad Network
     *
     * @param consentValue Whether the user gave consent or not
     */
    @Override
    public final void setGdprConsent(int consentValue) {
        Context applicationContext = null;
        ContextReference contextReference = getContextReference();
        if (contextReference != null) {
            applicationContext = contextReference.getApplicationContext();
        }
        // Without a context nothing is sent. consentValue 0 sends NON_BEHAVIORAL, 1 sends
        // BEHAVIORAL, and any other value, for example -1, sends nothing.
        if (applicationContext == null) {
            Logger.debug("Chartboost - Cannot set GDPR consent - Context is null");
        } else if (consentValue == 0) {
            GDPR value = new GDPR(GDPR.GDPR_CONSENT.NON_BEHAVIORAL);
            Chartboost.addDataUseConsent(applicationContext, value);
        } else if (consentValue == 1) {
            GDPR value = new GDPR(GDPR.GDPR_CONSENT.BEHAVIORAL);
            Chartboost.addDataUseConsent(applicationContext, value);
        }
    }
}
