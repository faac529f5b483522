/*
 * Plugs the Pangle SDK into FairBid mediation for rewarded, interstitial and banner ads, for both
 * regular and programmatic fetches. onInit reads the app id from configuration. onStart then
 * builds a PAGConfig from that id, the stored GDPR and do-not-sell values and the child flag, and
 * starts the SDK; the init callback completes the adapter-started future. The privacy setters
 * check that future: before start they store values for onStart, and after start they push them to
 * PAGConfig. performNetworkFetch builds a per-type ad object, starts a Pangle load with a listener
 * bound to it and returns that object's future, or an already-failed future on bad input.
 */
package mediation.adapters;

import android.content.Context;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize;
import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;
import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.adtransparency.interceptors.AbstractInterceptor;
import com.fyber.fairbid.adtransparency.interceptors.pangle.PangleInterceptor;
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
import com.fyber.fairbid.mediation.abstr.FetchConstraintsWhileOnScreen;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.pmn.ProgrammaticNetworkAdapter;
import com.fyber.fairbid.mediation.pmn.ProgrammaticSessionInfo;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.R;
import com.fyber.fairbid.sdk.ads.PMNAd;
import com.fyber.fairbid.user.UserInfo;

import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class PangleAdapter extends NetworkAdapter implements ProgrammaticNetworkAdapter {
    
    /**
     * Shared by both capability getters, so programmatic support covers exactly the same three ad
     * types as regular fetches.
     */
    public static final EnumSet<Constants.AdType> allAdTypes =
            EnumSet.of(Constants.AdType.REWARDED, Constants.AdType.INTERSTITIAL, Constants.AdType.BANNER);
    
    public final SdkHelper sdkHelper = SdkHelper.INSTANCE;
    /**
     * Fetched from PAGSdk on the first getProgrammaticSessionInfo call and reused afterwards,
     * since a Kotlin lazy runs its initializer at most once; a null token fails the non-null check
     * with an exception.
     */
    public final Lazy biddingToken = LazyKt.lazy(
            new Function0() {
                @Override
                public final Object invoke() {
                    SdkHelper sdkHelper = PangleAdapter.this.sdkHelper;
                    sdkHelper.getClass();
                    String biddingToken = PAGSdk.getBiddingToken();
                    Intrinsics.checkNotNullExpressionValue(biddingToken, "getBiddingToken()");
                    return biddingToken;
                }
            });
    /**
     * Set by onInit from the "app_id" configuration value; onStart, getProgrammaticSessionInfo and
     * getCredentialsInfo read it.
     */
    public String appId;
    
    
    /**
     * -1 means no consent value has been received; setGdprConsent stores 0 or 1 here only before
     * start, and onStart maps it for Pangle.
     */
    public int gdprConsent = -1;
    /**
     * -1 means unset; cpraOptOut stores 1 for opt-out and 0 otherwise, and onStart forwards it
     * only when it is 0 or 1.
     */
    public int doNotSell = -1;
    
    /**
     * Credentials count as present when the "app_id" configuration entry is not empty; onInit
     * reads the same key.
     */
    @Override
    public final boolean areCredentialsAvailable() {
        return !isConfigEmpty("app_id");
    }
    
    @Override
    public final void cpraOptOut(boolean optOut) {
        super.cpraOptOut(optOut);
        // Stored for onStart. Once the SDK has started, the value is also sent to Pangle directly.
        doNotSell = optOut ? 1 : 0;
        SettableFuture<Boolean> adapterStarted = getAdapterStarted();
        if ((Boolean) FutureUtils.getOrDefault(adapterStarted, Boolean.FALSE)) {
            PAGConfig.setDoNotSell(doNotSell);
        }
    }
    
    /**
     * Lists the Pangle SDK activity class names this adapter reports as required.
     */
    @Override
    public final List<String> getActivities() {
        return CollectionsKt.listOf(new String[]{
                "com.bytedance.sdk.openadsdk.activity.TTLandingPageActivity",
                "com.bytedance.sdk.openadsdk.activity.TTPlayableLandingPageActivity",
                "com.bytedance.sdk.openadsdk.activity.TTVideoLandingPageActivity",
                "com.bytedance.sdk.openadsdk.activity.TTRewardVideoActivity",
                "com.bytedance.sdk.openadsdk.activity.TTRewardExpressVideoActivity",
                "com.bytedance.sdk.openadsdk.activity.TTFullScreenVideoActivity",
                "com.bytedance.sdk.openadsdk.activity.TTFullScreenExpressVideoActivity",
                "com.bytedance.sdk.openadsdk.activity.TTDelegateActivity",
                "com.bytedance.sdk.openadsdk.activity.TTWebsiteActivity",
                "com.bytedance.sdk.openadsdk.adapter.PangleAdInterstitialActivity"
        });
    }
    
    /**
     * Probes the class path for PAGSdk: returns null when the class is found, otherwise logs an
     * error and returns SDK_NOT_INTEGRATED. isOnBoard treats null as usable.
     */
    @Override
    public final DisabledReason getAdapterDisabledReason() {
        String expectedClassName = "com.bytedance.sdk.openadsdk.api.init.PAGSdk";
        Boolean classFound = Utils.classExists(expectedClassName);
        Intrinsics.checkNotNullExpressionValue(classFound, "classExists(expectedClassName)");
        DisabledReason reason;
        if (!classFound) {
            reason = DisabledReason.SDK_NOT_INTEGRATED;
            Logger.error("PangleAdapter - " + getCanonicalName() + " not 'on board'" + ": class " + expectedClassName + " not found in the class path. " + "Make sure you've declared the " + getMarketingName() + " dependency.");
        } else {
            reason = null;
        }
        return reason;
    }
    
    @Override
    public final EnumSet<Constants.AdType> getAllAdTypeCapabilities() {
        return allAdTypes;
    }
    
    @Override
    public final EnumSet<Constants.AdType> getAllProgrammaticAdTypeCapabilities() {
        return allAdTypes;
    }
    
    /**
     * Shows the app id set by onInit; before onInit, string concatenation yields "App id: null".
     */
    @Override
    public final List<String> getCredentialsInfo() {
        return CollectionsKt.listOf("App id: " + appId);
    }
    
    @Override
    public final int getIconResource() {
        int icon = R.drawable.fb_ic_network_pangle;
        return icon;
    }
    
    @Override
    public final AbstractInterceptor getInterceptor() {
        return PangleInterceptor.INSTANCE;
    }
    
    /**
     * Asks the SDK for its version string; a null result fails the non-null check with an
     * exception.
     */
    @Override
    public final String getMarketingVersion() {
        SdkHelper sdkHelper = this.sdkHelper;
        sdkHelper.getClass();
        String sdkVersion = PAGSdk.getSDKVersion();
        Intrinsics.checkNotNullExpressionValue(sdkVersion, "getSDKVersion()");
        return sdkVersion;
    }
    
    @Override
    public final String getMinimumSupportedVersion() {
        String pangleLatest = "3.7.1.1";
        return pangleLatest;
    }
    
    @Override
    public final Network getNetwork() {
        Network network = Network.PANGLE;
        return network;
    }
    
    @Override
    public final List<String> getPermissions() {
        return CollectionsKt.listOf(new String[]{
                "android.permission.INTERNET",
                "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.WAKE_LOCK"
        });
    }
    
    /**
     * Bundles the network model's name, the app id and the cached bidding token; the first call
     * triggers the token request to PAGSdk.
     */
    @Override
    public final ProgrammaticSessionInfo getProgrammaticSessionInfo(
            NetworkModel network,
            MediationRequest mediationRequest
    ) {
        Intrinsics.checkNotNullParameter(network, "network");
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        return new ProgrammaticSessionInfo(
                network.getName(),
                appId,
                (String) biddingToken.getValue()
        );
    }
    
    /**
     * Start is asynchronous: onStart can return before the SDK finishes, and the init callback
     * later completes the adapter-started future.
     */
    @Override
    public final boolean isAdapterStartAsync() {
        return true;
    }
    
    @Override
    public final boolean isOnBoard() {
        return getAdapterDisabledReason() == null;
    }
    
    /**
     * Ignores the mute flag; no mute setting is passed to Pangle.
     */
    @Override
    public final void muteAdsOnStart(boolean z) {
    }
    
    /**
     * Reads the app id and throws an AdapterException with NOT_CONFIGURED when it is null or
     * empty; a whitespace-only id passes this check.
     */
    @Override
    public final void onInit() throws AdapterException {
        this.appId = getConfiguration().getValue("app_id");
        if (this.appId == null || this.appId.length() == 0) {
            StringBuilder append = new StringBuilder().append(getMarketingName()).append("'s app id is not present.");
            throw new AdapterException(AdapterErrorCode.NOT_CONFIGURED, append.toString());
        }
    }
    
    /**
     * Builds the Pangle config from state gathered earlier and starts the SDK: appId comes from
     * onInit, and gdprConsent and doNotSell come from setter calls made before start.
     */
    @Override
    public final void onStart() {
        SdkHelper sdkHelper = this.sdkHelper;
        Context applicationContext = this.contextReference.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "contextReference.applicationContext");
        // The user data string tags the configuration with the mediation name and an adapter
        // version.
        PAGConfig.Builder configBuilder = new PAGConfig.Builder()
                .appId(this.appId)
                .setUserData("[{\"name\":\"mediation\",\"value\":\"FairBid\"},{\"name\":\"adapter_version\",\"value\":\"3.41.0\"}]");
        
        boolean child = false;
        // Pangle takes the inverse of the stored consent value
        Integer pangleGdpr;
        // Example: gdprConsent 0 gives Pangle 1 and 1 gives 0, while the initial -1, or any other
        // value, leaves GDPR consent unset on the builder.
        if (this.gdprConsent == 0) {
            pangleGdpr = 1;
        } else if (this.gdprConsent == 1) {
            pangleGdpr = 0;
        } else {
            pangleGdpr = null;
        }
        if (pangleGdpr != null) {
            configBuilder.setGDPRConsent(pangleGdpr);
        }
        
        // Multi-process support is turned off and texture view rendering is turned on for every
        // start.
        configBuilder.supportMultiProcess(false)
                .useTextureView(true);
        // The child flag is always sent, as 1 when UserInfo reports a child and 0 otherwise; GDPR
        // and do-not-sell, by contrast, are skipped when unset.
        if (UserInfo.isChild()) {
            child = true;
        }
        PAGConfig.Builder config = configBuilder;
        Logger.debug("PangleAdapter - setting COPPA flag with the value of " + child);
        config.setChildDirected(child ? 1 : 0);
        
        // Example: the initial -1 fails this test, so no do-not-sell value reaches the config
        // until cpraOptOut has run.
        boolean validDoNotSell = this.doNotSell == 0 || this.doNotSell == 1;
        if (validDoNotSell) {
            config.setDoNotSell(this.doNotSell);
        }
        PAGConfig config2 = configBuilder.build();
        Intrinsics.checkNotNullExpressionValue(config2, "getPangleConfig()");
        // Within this adapter, this callback is the only code that completes the started future:
        // success sets it true, and failure logs the code and message, then sets it false.
        PAGSdk.PAGInitCallback callback = new PAGSdk.PAGInitCallback() {
            @Override
            public void success() {
                PangleAdapter.this.getAdapterStarted().set(true);
                Logger.debug("PangleAdapter - SDK started successfully.");
            }
            
            @Override
            public void fail(int code, String message) {
                Logger.error("PangleAdapter - Pangle init failed: code = " + code + " message = " + message);
                PangleAdapter.this.getAdapterStarted().set(false);
            }
        };
        sdkHelper.getClass();
        Intrinsics.checkNotNullParameter(applicationContext, "context");
        Intrinsics.checkNotNullParameter(config2, "config");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // The outcome arrives through the callback rather than a return value, so the privacy
        // setters keep storing values until success sets the future.
        PAGSdk.init(applicationContext, config2, callback);
    }
    
    /**
     * Validates the request, builds an ad object for the requested type and starts a Pangle load
     * bound to it, then returns that object's fetchResult future; early failures return a future
     * already set to a FetchFailure.
     */
    @Override
    public final SettableFuture<DisplayableFetchResult> performNetworkFetch(FetchOptions fetchOptions) {
        Intrinsics.checkNotNullParameter(fetchOptions, "fetchOptions");
        SettableFuture<DisplayableFetchResult> fetchResult = SettableFuture.create();
        Constants.AdType adType = fetchOptions.getAdType();
        FetchFailure error;
        // Without an application context nothing is loaded; the fetch fails at once as INTERNAL.
        if (contextReference.getApplicationContext() == null) {
            error = new FetchFailure(RequestFailure.INTERNAL, "Something is wrong with FairBid");
            fetchResult.set(new DisplayableFetchResult(error));
            Intrinsics.checkNotNullExpressionValue(fetchResult, "fetchResult");
            return fetchResult;
        }
        String instanceId = fetchOptions.getNetworkInstanceId();
        // When this check on the network instance id holds, the fetch fails as CONFIGURATION_ERROR
        // before any ad object is created.
        if (a9.h_2.u(instanceId)) {
            error = new FetchFailure(RequestFailure.CONFIGURATION_ERROR, "Slot Id not found.");
            fetchResult.set(new DisplayableFetchResult(error));
            Intrinsics.checkNotNullExpressionValue(fetchResult, "fetchResult");
            return fetchResult;
        }
        switch ((adType)) {
            case REWARDED: {
                ContextReference contextReference = this.contextReference;
                Intrinsics.checkNotNullExpressionValue(contextReference, "contextReference");
                ExecutorService uiThreadExecutorService = this.uiThreadExecutorService;
                Intrinsics.checkNotNullExpressionValue(uiThreadExecutorService, "uiThreadExecutorService");
                PangleInterceptor interceptor = PangleInterceptor.INSTANCE;
                InstanceHolder companion = InstanceHolder.INSTANCE;
                // Each fetch gets a fresh ad object carrying the instance id, context, UI-thread
                // executor and interceptor; its fetchResult is what the caller receives.
                PangleRewardedAd ad = new PangleRewardedAd(instanceId,
                        contextReference, uiThreadExecutorService, interceptor, companion);
                // A PMN ad makes this a programmatic fetch: its markup is set as the request's ad
                // string, so the load uses that markup.
                if (fetchOptions.getPmnAd() != null) {
                    PMNAd pmnAd = fetchOptions.getPmnAd();
                    Intrinsics.checkNotNullParameter(pmnAd, "pmnAd");
                    Logger.debug(ad.logTag + " - loadPmn() called." + " PMN = " + pmnAd);
                    PAGRewardedRequest adRequest = new PAGRewardedRequest();
                    String markup = pmnAd.getMarkup();
                    adRequest.setAdString(markup);
                    
                    InstanceHolder instanceContainer = ad.pangleRewarded;
                    String instanceId2 = ad.instanceId;
                    PangleRewardedLoadListener loadListener = new PangleRewardedLoadListener(ad);
                    instanceContainer.getClass();
                    Intrinsics.checkNotNullParameter(instanceId2, "instanceId");
                    Intrinsics.checkNotNullParameter(adRequest, "request");
                    Intrinsics.checkNotNullParameter(loadListener, "listener");
                    PAGRewardedAd.loadAd(instanceId2, adRequest, loadListener);
                    // Once the PMN load has started, the ad's future is returned; only a null
                    // future falls through to the plain load below.
                    fetchResult = ad.fetchResult;
                    if (fetchResult != null) return fetchResult;
                }
                // Plain load: a request with no ad string for the instance id, with a listener
                // tied to this ad object.
                Logger.debug(ad.logTag + " - load() called.");
                PAGRewardedRequest adRequest = new PAGRewardedRequest();
                InstanceHolder instanceContainer = ad.pangleRewarded;
                String instanceId2 = ad.instanceId;
                PangleRewardedLoadListener loadListener = new PangleRewardedLoadListener(ad);
                instanceContainer.getClass();
                Intrinsics.checkNotNullParameter(instanceId2, "instanceId");
                Intrinsics.checkNotNullParameter(adRequest, "request");
                Intrinsics.checkNotNullParameter(loadListener, "listener");
                PAGRewardedAd.loadAd(instanceId2, adRequest, loadListener);
                // From here, fetchResult refers to the ad's own future, which is returned after
                // the switch.
                fetchResult = ad.fetchResult;
                break;
            }
            case INTERSTITIAL: {
                ContextReference contextReference = this.contextReference;
                Intrinsics.checkNotNullExpressionValue(contextReference, "contextReference");
                ExecutorService uiThreadExecutorService = this.uiThreadExecutorService;
                Intrinsics.checkNotNullExpressionValue(uiThreadExecutorService, "uiThreadExecutorService");
                PangleInterceptor interceptor = PangleInterceptor.INSTANCE;
                DefaultInstance companion = DefaultInstance.INSTANCE;
                // Same flow as the rewarded case, using the interstitial ad object and Pangle's
                // interstitial request and load call.
                PangleInterstitialAdapter ad = new PangleInterstitialAdapter(instanceId, contextReference, uiThreadExecutorService, interceptor, companion);
                if (fetchOptions.getPmnAd() != null) {
                    PMNAd pmnAd = fetchOptions.getPmnAd();
                    Intrinsics.checkNotNullParameter(pmnAd, "pmnAd");
                    Logger.debug(ad.tag + " - loadPmn() called." + " PMN = " + pmnAd);
                    PAGInterstitialRequest adRequest = new PAGInterstitialRequest();
                    String markup = pmnAd.getMarkup();
                    adRequest.setAdString(markup);
                    
                    DefaultInstance instanceContainer = ad.pangleInterstitial;
                    String instanceId2 = ad.instanceId;
                    PangleInterstitialLoadListener loadListener = new PangleInterstitialLoadListener(ad);
                    instanceContainer.getClass();
                    Intrinsics.checkNotNullParameter(instanceId2, "instanceId");
                    Intrinsics.checkNotNullParameter(adRequest, "request");
                    Intrinsics.checkNotNullParameter(loadListener, "listener");
                    PAGInterstitialAd.loadAd(instanceId2, adRequest, loadListener);
                    fetchResult = ad.fetchResult;
                    // As in the rewarded case, a non-null future ends the fetch after the PMN load
                    // has started.
                    if (fetchResult != null) return fetchResult;
                }
                Logger.debug(ad.tag + " - load() called.");
                PAGInterstitialRequest adRequest = new PAGInterstitialRequest();
                DefaultInstance instanceContainer = ad.pangleInterstitial;
                String instanceId2 = ad.instanceId;
                PangleInterstitialLoadListener loadListener = new PangleInterstitialLoadListener(ad);
                instanceContainer.getClass();
                Intrinsics.checkNotNullParameter(instanceId2, "instanceId");
                Intrinsics.checkNotNullParameter(adRequest, "request");
                Intrinsics.checkNotNullParameter(loadListener, "listener");
                PAGInterstitialAd.loadAd(instanceId2, adRequest, loadListener);
                fetchResult = ad.fetchResult;
                break;
            }
            case BANNER: {
                ContextReference contextReference = this.contextReference;
                Intrinsics.checkNotNullExpressionValue(contextReference, "contextReference");
                fetchOptions.isTablet();
                EmptyHolder companion = EmptyHolder.INSTANCE;
                // Banners have a single load path: PMN markup, when present, is added to the same
                // request instead of starting a separate load.
                BannerAdHolder ad = new BannerAdHolder(instanceId, contextReference, companion);
                Intrinsics.checkNotNullParameter(fetchOptions, "fetchOptions");
                Logger.debug("PangleBannerAdapter - load() called.");
                // The banner size is fixed at 320 by 50 for every fetch.
                PAGBannerRequest bannerRequest = new PAGBannerRequest(new PAGBannerSize(320, 50));
                if (fetchOptions.getPmnAd() != null) {
                    String markup = fetchOptions.getPmnAd().getMarkup();
                    bannerRequest.setAdString(markup);
                }
                EmptyHolder holder = ad.holder;
                String instanceId2 = ad.instanceId;
                PangleBannerLoadListener bannerLoadListener = new PangleBannerLoadListener(ad);
                holder.getClass();
                Intrinsics.checkNotNullParameter(instanceId2, "instanceId");
                Intrinsics.checkNotNullParameter(bannerRequest, "request");
                Intrinsics.checkNotNullParameter(bannerLoadListener, "listener");
                // The listener is bound to this BannerAdHolder, whose fetchResult is returned
                // below.
                PAGBannerAd.loadAd(instanceId2, bannerRequest, bannerLoadListener);
                fetchResult = ad.fetchResult;
                break;
            }
            // Reached for any ad type other than the three handled; the future is returned already
            // failed as UNKNOWN.
            default:
                error = new FetchFailure(RequestFailure.UNKNOWN, "Unknown ad type - " + adType);
                fetchResult.set(new DisplayableFetchResult(error));
                Intrinsics.checkNotNullExpressionValue(fetchResult, "fetchResult.also { it.se…          )\n            }");
        }
        return fetchResult;
    }
    
    /**
     * Uses the interface's default constraints, with no Pangle-specific override.
     */
    @Override
    public final FetchConstraintsWhileOnScreen programmaticFetchConstraintsWhileShowing() {
        return ProgrammaticNetworkAdapter.DefaultImpls.programmaticFetchConstraintsWhileShowing(this);
    }
    
    /**
     * Example: after start, consent 0 sends 1 to PAGConfig, 1 sends 0 and any other value sends
     * nothing, leaving the field unchanged. Before start, the raw value is stored in gdprConsent
     * for onStart.
     */
    @Override
    public final void setGdprConsent(int consent) {
        SettableFuture<Boolean> adapterStarted = getAdapterStarted();
        Intrinsics.checkNotNullExpressionValue(adapterStarted, "adapterStarted");
        if ((Boolean) FutureUtils.getOrDefault(adapterStarted, Boolean.FALSE)) {
            // Pangle takes the inverse of the stored consent value
            if (consent != 0) {
                if (consent == 1) {
                    PAGConfig.setGDPRConsent(0);
                }
            } else {
                PAGConfig.setGDPRConsent(1);
            }
        } else {
            this.gdprConsent = consent;
        }
    }
    
    /**
     * Delegates to the interface default without adapter-specific checks.
     */
    @Override
    public final boolean supportsProgrammatic(String supportsType, MediationRequest mediationRequest) {
        boolean whenNull = ProgrammaticNetworkAdapter.DefaultImpls.supportsProgrammatic(this, supportsType, mediationRequest);
        return whenNull;
    }
    
}
