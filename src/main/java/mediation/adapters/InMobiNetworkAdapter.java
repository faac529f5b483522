/*
 * Connects the mediation layer to the InMobi SDK for interstitial, rewarded and banner ads, both
 * regular and programmatic. onInit reads and stores the account ID, and onStart passes it to
 * InMobi's init with the stored GDPR consent; the start completes when InMobi's init callback sets
 * the adapter-started future. performNetworkFetch turns the instance ID into a numeric placement
 * ID and moves loading to the UI thread. There, one of three static loaders builds a cached ad,
 * stores it in that ad type's map under the placement, and arranges for the caller's future to be
 * completed. CPRA opt-out is recorded in requestExtras, which each loader hands to the cached ad
 * it builds.
 */
package mediation.adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.ads.banner.BannerSize;
import com.fyber.fairbid.ads.banner.internal.InternalBannerOptions;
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
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;

import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class InMobiNetworkAdapter extends NetworkAdapter implements ProgrammaticNetworkAdapter {
    /**
     * Returned as-is by getPermissions: network-state access and internet.
     */
    public static final List<String> PERMISSIONS = CollectionsKt.listOf(new String[]{"android.permission.ACCESS_NETWORK_STATE", "android.permission.INTERNET"});
    /**
     * Set only by onInit from the configuration; onStart and getProgrammaticSessionInfo throw an
     * uninitialized-property exception while it is still null, so onInit must run before either.
     */
    public String accountId;
    /**
     * -1 means no consent decision has been received; 0 and 1 come from setGdprConsent and decide
     * whether the consent JSON sent to InMobi reports consent as available. Any other value leaves
     * that JSON empty.
     */
    public int gdprConsent = -1;
    /**
     * Cached ads keyed by placement ID, at most one per placement: each load puts its new ad under
     * its placement and replaces the earlier one. The interstitial and banner maps below work the
     * same way.
     */
    public final LinkedHashMap<Long, InMobiCachedRewardedAd> rewardedAds = new LinkedHashMap<>();
    public final LinkedHashMap<Long, InMobiCachedInterstitialAd> interstitialAds = new LinkedHashMap<>();
    public final LinkedHashMap<Long, InMobiCachedBannerAd> bannerAds = new LinkedHashMap<>();
    /**
     * Extra request key/value pairs passed to each cached ad at construction; cpraOptOut writes
     * the do_not_sell entry here.
     */
    public final LinkedHashMap<String, String> requestExtras = new LinkedHashMap<>();

    @Override
    public boolean isAdapterStartAsync() {
        // Start is asynchronous. onStart returns right after calling InMobiSdk.init, and the init
        // callback completes the start.
        return true;
    }

    @Override
    public boolean isMRECSupported() {
        return true;
    }

    @Override
    public List<String> getPermissions() {
        return PERMISSIONS;
    }

    @Override
    public Network getNetwork() {
        return Network.INMOBI;
    }

    @Override
    public String getMarketingVersion() {
        return InMobiSdk.getVersion();
    }

    @Override
    public int getIconResource() {
        return R.drawable.fb_ic_network_inmobi;
    }

    @Override
    public int getInstanceNameResource() {
        return com.fyber.fairbid.sdk.R.string.fb_ts_network_instance_placement_id;
    }

    @Override
    public String getMinimumSupportedVersion() {
        return "10.0.5";
    }

    @Override
    public boolean isOnBoard() {
        // The network counts as present only when the InMobi SDK entry class can be found at
        // runtime.
        Boolean classExists = Utils.classExists("com.inmobi.sdk.InMobiSdk");
        Intrinsics.checkNotNullExpressionValue(classExists, "classExists(INMOBI_CLASS_NAME)");
        return classExists.booleanValue();
    }

    @Override
    public boolean areCredentialsAvailable() {
        // Credentials count as available exactly when the account_id configuration entry is not
        // empty.
        return !isConfigEmpty("account_id");
    }

    @Override
    public List<String> getCredentialsInfo() {
        return CollectionsKt.listOf("Account ID: " + getConfiguration().getValue("account_id"));
    }

    @Override
    public List<String> getActivities() {
        return CollectionsKt.listOf("com.inmobi.ads.rendering.InMobiAdActivity");
    }

    @Override
    public FetchConstraintsWhileOnScreen fetchConstraintsWhileShowing() {
        return FetchConstraintsWhileOnScreen.INSTANCE;
    }

    @Override
    public EnumSet<Constants.AdType> getAllAdTypeCapabilities() {
        EnumSet<Constants.AdType> of = EnumSet.of(Constants.AdType.INTERSTITIAL, Constants.AdType.BANNER, Constants.AdType.REWARDED);
        Intrinsics.checkNotNullExpressionValue(of, "of(Constants.AdType.INTE…onstants.AdType.REWARDED)");
        return of;
    }

    @Override
    public void muteAdsOnStart(boolean mute) {
    }

    @Override
    public void onInit() throws AdapterException {
        String value = getConfiguration().getValue("account_id");
        // A missing or whitespace-only account ID stops initialization with NOT_CONFIGURED and
        // leaves accountId unset.
        if (value == null || StringsKt.isBlank(value)) {
            throw new AdapterException(AdapterErrorCode.NOT_CONFIGURED, "No account_id for InMobi");
        }
        this.accountId = value;
        // InMobi logging follows the mediation logger: DEBUG when it is enabled, NONE otherwise.
        InMobiSdk.setLogLevel(Logger.isEnabled() ? InMobiSdk.LogLevel.DEBUG : InMobiSdk.LogLevel.NONE);
    }

    @Override
    public void onStart() {
        Context applicationContext = this.contextReference.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "contextReference.applicationContext");
        String accountId = this.accountId;
        if (accountId == null) {
            Intrinsics.throwUninitializedPropertyAccessException("accountId");
            accountId = null;
        }
        // Built from gdprConsent as last stored by setGdprConsent, so a consent set before start
        // is part of the init call; while the value is still -1 the object goes to InMobi empty.
        JSONObject consentObject = new JSONObject();
        int consent = this.gdprConsent;
        if (consent == 0) {
            try {
                consentObject.put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (consent == 1) {
            try {
                consentObject.put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        InMobiSdk.init(applicationContext, accountId, consentObject, new SdkInitializationListener() {
            @Override
            public void onInitializationComplete(Error error) {
                if (error != null) {
                    Logger.error("InMobiAdapter - SDK initialization failed. " + error);
                }
                // The start succeeds only when InMobi reports no error; a failure is logged and
                // the future is set to false, not left pending.
                getAdapterStarted().set(error == null);
            }
        });
        // Age restriction is on when the advertising ID is disabled or the user is flagged as a
        // child. It is set right after init is called, not inside the init callback.
        boolean ageRestricted = this.isAdvertisingIdDisabled || UserInfo.isChild();
        Logger.debug("InMobiAdapter - setting COPPA flag with the value of " + ageRestricted);
        InMobiSdk.setIsAgeRestricted(ageRestricted);
    }

    @Override
    public void setGdprConsent(int consent) {
        // Storing the value first lets a later onStart send the same consent in its init call; the
        // update call below also sends it to InMobi now.
        this.gdprConsent = consent;
        JSONObject consentObject = new JSONObject();
        if (consent == 0) {
            try {
                consentObject.put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (consent == 1) {
            try {
                consentObject.put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        InMobiSdk.updateGDPRConsent(consentObject);
    }

    @Override
    public void cpraOptOut(boolean optOut) {
        super.cpraOptOut(optOut);
        // Stored as a string, "1" for opt-out and "0" otherwise, in the map each loader passes to
        // the cached ads it creates.
        this.requestExtras.put("do_not_sell", optOut ? "1" : "0");
    }

    @Override
    public EnumSet<Constants.AdType> getAllProgrammaticAdTypeCapabilities() {
        EnumSet<Constants.AdType> of = EnumSet.of(Constants.AdType.INTERSTITIAL, Constants.AdType.REWARDED, Constants.AdType.BANNER);
        Intrinsics.checkNotNullExpressionValue(of, "of(Constants.AdType.INTE… Constants.AdType.BANNER)");
        return of;
    }

    @Override
    public ProgrammaticSessionInfo getProgrammaticSessionInfo(NetworkModel network, MediationRequest mediationRequest) {
        Intrinsics.checkNotNullParameter(network, "network");
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        String accountId = this.accountId;
        if (accountId == null) {
            Intrinsics.throwUninitializedPropertyAccessException("accountId");
            accountId = null;
        }
        // Pairs the stored account ID with whatever token InMobi returns at call time.
        String token = InMobiSdk.getToken();
        return new ProgrammaticSessionInfo("Inmobi_PMN", accountId, token);
    }

    @Override
    public SettableFuture<DisplayableFetchResult> performNetworkFetch(FetchOptions fetchOptions) {
        Intrinsics.checkNotNullParameter(fetchOptions, "fetchOptions");
        SettableFuture<DisplayableFetchResult> fetchResult = SettableFuture.create();
        Constants.AdType adType = fetchOptions.getAdType();
        String networkInstanceId = fetchOptions.getNetworkInstanceId();
        Intrinsics.checkNotNullParameter(networkInstanceId, "placementIdStr");
        // -1 marks a parse failure: a non-numeric ID leaves it in place, and so does the literal
        // "-1", and both fail the fetch at once with CONFIGURATION_ERROR. For example, "12345"
        // becomes 12345L and goes on to load, while "abc" fails here.
        long placementId = -1L;
        try {
            placementId = Long.parseLong(networkInstanceId);
        } catch (NumberFormatException e) {
        }
        if (placementId == -1L) {
            fetchResult.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.CONFIGURATION_ERROR,
                    "Unsupported network instance id: ".concat(networkInstanceId))));
            Intrinsics.checkNotNullExpressionValue(fetchResult, "fetchResult");
            return fetchResult;
        }
        // Supported types load on the UI thread, so the future is returned before loading begins
        // and is completed later by the loader, the listener it is given or the programmatic path.
        // Any other type fails at once with INTERNAL.
        switch (adType) {
            case BANNER: {
                long bannerPlacementId = placementId;
                this.uiThreadExecutorService.execute(() -> loadBannerAd(bannerPlacementId, this, fetchOptions, fetchResult));
                break;
            }
            case INTERSTITIAL: {
                long interstitialPlacementId = placementId;
                this.uiThreadExecutorService.execute(() -> loadInterstitialAd(interstitialPlacementId, this, fetchOptions, fetchResult));
                break;
            }
            case REWARDED: {
                long rewardedPlacementId = placementId;
                this.uiThreadExecutorService.execute(() -> loadRewardedAd(rewardedPlacementId, this, fetchOptions, fetchResult));
                break;
            }
            default: {
                String message = "Creative Type " + adType + " not supported.";
                fetchResult.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.INTERNAL, message)));
                break;
            }
        }
        Intrinsics.checkNotNullExpressionValue(fetchResult, "fetchResult");
        return fetchResult;
    }

    @Override
    public FetchConstraintsWhileOnScreen programmaticFetchConstraintsWhileShowing() {
        return ProgrammaticNetworkAdapter.DefaultImpls.programmaticFetchConstraintsWhileShowing(this);
    }

    @Override
    public boolean supportsProgrammatic(String instanceId, MediationRequest request) {
        return ProgrammaticNetworkAdapter.DefaultImpls.supportsProgrammatic(this, instanceId, request);
    }

    /**
     * Runs on the UI thread. The cached ad goes into the map before loading, replacing any earlier
     * interstitial for the same placement. A programmatic ad is loaded through loadPmn;
     * otherwise a regular InMobiInterstitial is built.
     */
    public static final void loadInterstitialAd(long placementId, InMobiNetworkAdapter this$0, FetchOptions fetchOptions, SettableFuture fetchResult) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(fetchOptions, "$fetchOptions");
        ContextReference contextReference = this$0.contextReference;
        Intrinsics.checkNotNullExpressionValue(contextReference, "contextReference");
        LinkedHashMap<String, String> requestExtras = this$0.requestExtras;
        ExecutorService uiThreadExecutorService = this$0.uiThreadExecutorService;
        Intrinsics.checkNotNullExpressionValue(uiThreadExecutorService, "uiThreadExecutorService");
        // Billable-impression callbacks are enabled on the display object the cached ad reports
        // through.
        AdDisplay adDisplay = AdDisplay.newBuilder().supportsBillableImpressionCallback(true).build();
        Intrinsics.checkNotNullExpressionValue(adDisplay, "newBuilder()\n           …rue)\n            .build()");
        InMobiCachedInterstitialAd inMobiCachedInterstitialAd = new InMobiCachedInterstitialAd(placementId, contextReference, requestExtras, uiThreadExecutorService, adDisplay);
        this$0.interstitialAds.put(Long.valueOf(placementId), inMobiCachedInterstitialAd);
        if (fetchOptions.getPmnAd() != null) {
            PMNAd pmnAd = fetchOptions.getPmnAd();
            Intrinsics.checkNotNullExpressionValue(fetchResult, "fetchResult");
            inMobiCachedInterstitialAd.loadPmn(pmnAd, fetchResult);
        } else {
            Intrinsics.checkNotNullExpressionValue(fetchResult, "fetchResult");
            Intrinsics.checkNotNullParameter(fetchResult, "fetchResult");
            Logger.debug(inMobiCachedInterstitialAd.logTag + " - load() called");
            // The listener receives the caller's future, so InMobi's load outcome is delivered
            // straight to it.
            inMobiCachedInterstitialAd.adListener = new InterstitialFetchListener(inMobiCachedInterstitialAd, fetchResult);
            Context applicationContext = inMobiCachedInterstitialAd.contextReference.getApplicationContext();
            if (applicationContext != null) {
                InterstitialFetchListener adListener = inMobiCachedInterstitialAd.adListener;
                if (adListener == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adListener");
                    adListener = null;
                }
                // The listener goes to the constructor and is set again with setListener, both
                // before load() is called.
                InMobiInterstitial inMobiInterstitial = new InMobiInterstitial(applicationContext, inMobiCachedInterstitialAd.placementId, adListener);
                // Request extras are the shared tracking parameters plus the cached ad's own
                // extras; on a key found in both, the cached ad's value wins, as Kotlin's map plus
                // keeps the right-hand entry.
                inMobiInterstitial.setExtras(MapsKt.plus(TrackingParams.trackingParams, inMobiCachedInterstitialAd.extras));
                inMobiInterstitial.setListener(adListener);
                inMobiInterstitial.load();
                // The interstitial is kept on the cached ad once load() has been called.
                inMobiCachedInterstitialAd.interstitial = inMobiInterstitial;
            } else {
                // Without an application context no InMobi request is made and the fetch fails
                // with CONFIGURATION_ERROR, while the new cached ad stays in the map.
                FetchFailure.Companion companion = FetchFailure.Companion;
                RequestFailure requestFailure = RequestFailure.CONFIGURATION_ERROR;
                fetchResult.set(new DisplayableFetchResult(new FetchFailure(requestFailure, "No Context")));
            }
        }
    }

    /**
     * Rewarded counterpart of loadInterstitialAd, run on the UI thread: the new
     * InMobiCachedRewardedAd replaces any rewarded ad cached for the placement, a programmatic ad
     * goes through loadPmn, and a regular one is loaded with an InMobiInterstitial whose listener
     * receives the caller's future.
     */
    public static final void loadRewardedAd(long placementId, InMobiNetworkAdapter this$0, FetchOptions fetchOptions, SettableFuture fetchResult) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(fetchOptions, "$fetchOptions");
        ContextReference contextReference = this$0.contextReference;
        Intrinsics.checkNotNullExpressionValue(contextReference, "contextReference");
        LinkedHashMap<String, String> requestExtras = this$0.requestExtras;
        ExecutorService uiThreadExecutorService = this$0.uiThreadExecutorService;
        Intrinsics.checkNotNullExpressionValue(uiThreadExecutorService, "uiThreadExecutorService");
        AdDisplay adDisplay = AdDisplay.newBuilder().supportsBillableImpressionCallback(true).build();
        Intrinsics.checkNotNullExpressionValue(adDisplay, "newBuilder()\n           …rue)\n            .build()");
        InMobiCachedRewardedAd inMobiCachedInterstitialAd2 = new InMobiCachedRewardedAd(placementId, contextReference, requestExtras, uiThreadExecutorService, adDisplay);
        this$0.rewardedAds.put(Long.valueOf(placementId), inMobiCachedInterstitialAd2);
        if (fetchOptions.getPmnAd() != null) {
            PMNAd pmnAd = fetchOptions.getPmnAd();
            Intrinsics.checkNotNullExpressionValue(fetchResult, "fetchResult");
            inMobiCachedInterstitialAd2.loadPmn(pmnAd, fetchResult);
        } else {
            Intrinsics.checkNotNullExpressionValue(fetchResult, "fetchResult");
            Intrinsics.checkNotNullParameter(fetchResult, "fetchResult");
            Logger.debug(inMobiCachedInterstitialAd2.logPrefix + " - load() called");
            inMobiCachedInterstitialAd2.adListener = new InMobiInterstitialListener(inMobiCachedInterstitialAd2, fetchResult);
            Context applicationContext = inMobiCachedInterstitialAd2.contextReference.getApplicationContext();
            if (applicationContext != null) {
                InMobiInterstitialListener adListener = inMobiCachedInterstitialAd2.adListener;
                if (adListener == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adListener");
                    adListener = null;
                }
                InMobiInterstitial inMobiInterstitial = new InMobiInterstitial(applicationContext, inMobiCachedInterstitialAd2.placementId, adListener);
                // Tracking parameters are merged with the cached ad's cpraExtra, and the
                // right-hand map wins on shared keys.
                inMobiInterstitial.setExtras(MapsKt.plus(TrackingParams.trackingParams, inMobiCachedInterstitialAd2.cpraExtra));
                inMobiInterstitial.setListener(adListener);
                inMobiInterstitial.load();
                inMobiCachedInterstitialAd2.interstitial = inMobiInterstitial;
            } else {
                // With no context the fetch fails with CONFIGURATION_ERROR and InMobi is never
                // asked to load.
                FetchFailure.Companion companion = FetchFailure.Companion;
                RequestFailure requestFailure = RequestFailure.CONFIGURATION_ERROR;
                fetchResult.set(new DisplayableFetchResult(new FetchFailure(requestFailure, "No Context")));
            }
        }
    }

    /**
     * Banner loader run on the UI thread. Unlike the other two loaders it never completes the
     * caller's future directly: whichever future the programmatic or regular path produces is
     * forwarded to it at the end.
     */
    public static final void loadBannerAd(long placementId, InMobiNetworkAdapter this$0, FetchOptions fetchOptions, SettableFuture fetchResult) {
        SettableFuture resultFuture;
        SettableFuture pmnFetchResult = null;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(fetchOptions, "$fetchOptions");
        ContextReference contextReference = this$0.contextReference;
        Intrinsics.checkNotNullExpressionValue(contextReference, "contextReference");
        DisplayHelper screenUtils = this$0.screenUtils;
        Intrinsics.checkNotNullExpressionValue(screenUtils, "screenUtils");
        LinkedHashMap<String, String> requestExtras = this$0.requestExtras;
        AdDisplay adDisplay = AdDisplay.newBuilder().supportsBillableImpressionCallback(true).build();
        Intrinsics.checkNotNullExpressionValue(adDisplay, "newBuilder()\n           …rue)\n            .build()");
        InMobiCachedBannerAd inMobiCachedBannerAd = new InMobiCachedBannerAd(placementId, contextReference, screenUtils, requestExtras, adDisplay);
        // Replaces any banner cached for the same placement before loading starts.
        this$0.bannerAds.put(Long.valueOf(placementId), inMobiCachedBannerAd);
        // When loadPmn returns null, a programmatic request falls through to a regular banner
        // load.
        if (fetchOptions.getPmnAd() != null) {
            pmnFetchResult = inMobiCachedBannerAd.loadPmn(fetchOptions.getPmnAd());
        }
        if (pmnFetchResult != null) {
            resultFuture = pmnFetchResult;
        } else {
            Intrinsics.checkNotNullParameter(fetchOptions, "fetchOptions");
            Logger.debug("InMobiCachedBannerAd - load() called");
            // This listener reports into the cached ad's own future, not the caller's; the forward
            // at the end connects the two.
            inMobiCachedBannerAd.adListener = new InMobiBannerAdListener(inMobiCachedBannerAd, inMobiCachedBannerAd.fetchResult);
            Context applicationContext = inMobiCachedBannerAd.contextReference.getApplicationContext();
            // stays null when there is no context to build the banner with
            Unit unit = null;
            if (applicationContext != null) {
                // The banner is hosted in a frame created here and kept on the cached ad.
                inMobiCachedBannerAd.bannerFrame = new FrameLayout(applicationContext);
                Map<String, String> trackingParams = TrackingParams.trackingParams;
                DisplayHelper screenUtils2 = inMobiCachedBannerAd.screenUtils;
                Intrinsics.checkNotNullParameter(fetchOptions, "fetchOptions");
                Intrinsics.checkNotNullParameter(screenUtils2, "screenUtils");
                InternalBannerOptions internalBannerOptions = fetchOptions.getInternalBannerOptions();
                // Size in dp is 300x250 when MREC is requested, else 728x90 on a tablet, else
                // 320x50; missing banner options count as not MREC. Each side goes through dpToPx,
                // so where dpToPx doubles its input a phone banner is laid out at 640x100 pixels.
                FrameLayout.LayoutParams layoutParams = (internalBannerOptions == null ? null : internalBannerOptions.getBannerSize()) == BannerSize.MREC ? new FrameLayout.LayoutParams(screenUtils2.dpToPx(300), screenUtils2.dpToPx(250)) : screenUtils2.isTablet() ? new FrameLayout.LayoutParams(screenUtils2.dpToPx(728), screenUtils2.dpToPx(90)) : new FrameLayout.LayoutParams(screenUtils2.dpToPx(320), screenUtils2.dpToPx(50));
                InMobiBanner inMobiBanner = new InMobiBanner(applicationContext, inMobiCachedBannerAd.placementId);
                ViewGroup viewGroup = inMobiCachedBannerAd.bannerFrame;
                if (viewGroup == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bannerFrame");
                    viewGroup = null;
                }
                viewGroup.addView(inMobiBanner, layoutParams);
                inMobiBanner.setExtras(MapsKt.plus(trackingParams, inMobiCachedBannerAd.cpraExtra));
                // InMobi's automatic refresh is turned off for this banner.
                inMobiBanner.setEnableAutoRefresh(false);
                InMobiBannerAdListener adListener = inMobiCachedBannerAd.adListener;
                if (adListener == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adListener");
                    adListener = null;
                }
                inMobiBanner.setListener(adListener);
                // The banner is kept on the cached ad before load() is called.
                inMobiCachedBannerAd.banner = inMobiBanner;
                inMobiBanner.load(applicationContext);
                unit = Unit.INSTANCE;
            }
            // unit stays null only when there was no context; the cached ad's own future then
            // fails with CONFIGURATION_ERROR.
            if (unit == null) {
                SettableFuture<DisplayableFetchResult> bannerFetchResult = inMobiCachedBannerAd.fetchResult;
                RequestFailure requestFailure = RequestFailure.CONFIGURATION_ERROR;
                bannerFetchResult.set(new DisplayableFetchResult(new FetchFailure(requestFailure, "No Context")));
            }
            resultFuture = inMobiCachedBannerAd.fetchResult;
        }
        Intrinsics.checkNotNullExpressionValue(fetchResult, "fetchResult");
        // Hands resultFuture's outcome on to the caller's fetchResult, using the adapter's
        // executorService.
        FutureUtils.forward(resultFuture, fetchResult, this$0.executorService);
    }
}
