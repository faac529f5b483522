/*
 * Integrates the HyBid SDK as a mediation network serving interstitial, rewarded and banner ads,
 * both from zones and from programmatic markup. onInit runs first: it reads app_token and
 * bidder_app_id from the adapter configuration and rejects the adapter when both are empty.
 * onStart then checks the application context, applies the COPPA flag and starts HyBid
 * initialisation, whose result comes back asynchronously through a listener. performNetworkFetch
 * validates the context and the zone id, then builds the matching cached-ad type for the requested
 * ad type. Test mode, muting and signal data go straight to static HyBid calls.
 */
package mediation.adapters;

import android.app.Application;
import android.content.Context;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.abstr.AdapterException;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.fairbid.mediation.abstr.FetchConstraintsWhileOnScreen;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.adapter.AdapterConfiguration;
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

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import net.pubnative.lite.sdk.HyBid;
import net.pubnative.lite.sdk.vpaid.enums.AudioState;

public final class VerveNetworkAdapter extends NetworkAdapter implements ProgrammaticNetworkAdapter {
    /**
     * Built with 19 as its threshold; getAdapterDisabledReason uses it to reject devices below
     * that level.
     */
    public final SdkVersionCheck osChecker = new SdkVersionCheck(19);
    public final Utils reflectionUtils = new Utils();
    /**
     * Both credentials are filled by onInit, and either one alone is enough to pass the credential
     * checks.
     */
    public String appToken;
    public String bidderAppId;
    /**
     * Mirrors the last value given to setTestMode so that getTestModeInfo can report it.
     */
    public boolean testMode;
    public final VerveSdkApiWrapper hyBidHelper = new VerveSdkApiWrapper();
    public VerveNetworkAdapter() {
    }
    @Override
    public final boolean areCredentialsAvailable() {
        // Credentials count as available when at least one value is non-empty. For example,
        // appToken null with bidderAppId "abc" gives true, while both null or both "" gives false.
        String appToken = this.appToken;
        boolean missing = false;
        if (appToken == null || appToken.length() == 0) {
            String bidderAppId = this.bidderAppId;
            if (bidderAppId == null || bidderAppId.length() == 0) {
                missing = true;
            }
        }
        return !missing;
    }
    @Override
    public final List<String> getActivities() {
        // Returns three fully qualified HyBid activity class names.
        return CollectionsKt.listOf(new String[]{"net.pubnative.lite.sdk.interstitial.activity.MraidInterstitialActivity", "net.pubnative.lite.sdk.interstitial.activity.VastInterstitialActivity", "net.pubnative.lite.sdk.rewarded.activity.VastRewardedActivity"});
    }
    @Override
    public final DisabledReason getAdapterDisabledReason() {
        DisabledReason disabledReason;
        // The class-path check runs first, so a missing SDK is reported as SDK_NOT_INTEGRATED even
        // on an unsupported OS. A null result means the adapter is usable.
        if(!this.reflectionUtils._classExists("net.pubnative.lite.sdk.HyBid")) {
            Logger.debug("VerveAdapter - %s not \'on board\': class %s not found in the class path. Make sure you\'ve declared the Verve dependency correctly.", this.getMarketingName(), "net.pubnative.lite.sdk.HyBid");
            disabledReason = DisabledReason.SDK_NOT_INTEGRATED;
        }
        else if(!this.osChecker.isSdkAtLeast()) {
            disabledReason = DisabledReason.MINIMUM_OS_REQUIREMENTS_NOT_MET;
        }
        else {
            disabledReason = null;
        }
        return disabledReason;
    }
    @Override
    public final EnumSet<Constants.AdType> getAllAdTypeCapabilities() {
        // Programmatic capabilities reuse this same set of three ad types.
        EnumSet allOf = EnumSet.of(Constants.AdType.INTERSTITIAL, Constants.AdType.REWARDED, Constants.AdType.BANNER);
        Intrinsics.checkNotNullExpressionValue(allOf, "of(Constants.AdType.INTE\u2026 Constants.AdType.BANNER)");
        return allOf;
    }
    @Override
    public final EnumSet<Constants.AdType> getAllProgrammaticAdTypeCapabilities() {
        return this.getAllAdTypeCapabilities();
    }
    @Override
    public final List<String> getCredentialsInfo() {
        String[] result = new String[2];
        AdapterConfiguration configuration = this.getConfiguration();
        // String concatenation prints a missing app token as "null", while a missing bidder app id
        // is shown as empty. Both entries are always non-null, so the returned list has two items.
        result[0] = "App auth token: " + (configuration != null ? configuration.getValue("app_token") : null);
        StringBuilder builder = new StringBuilder();
        builder.append("Bidder app id: ");
        AdapterConfiguration bidderConfiguration = this.getConfiguration();
        String bidderAppId;
        if(bidderConfiguration == null || (bidderAppId = bidderConfiguration.getValue("bidder_app_id")) == null) {
            bidderAppId = "";
        }
        result[1] = builder.append(bidderAppId).toString();
        return CollectionsKt.listOfNotNull(result);
    }
    @Override
    public final int getIconResource() {
        return R.drawable.fb_ic_network_verve;
    }
    @Override
    public final int getInstanceNameResource() {
        return R.string.fb_ts_network_instance_zone_id;
    }
    @Override
    public final String getMarketingVersion() {
        // Read by reflection from the SDK's HYBID_VERSION field, falling back to "not found" when
        // it cannot be read.
        String version = this.reflectionUtils._getValueWithoutInlining("net.pubnative.lite.sdk.HyBid", "HYBID_VERSION", "not found");
        Intrinsics.checkNotNullExpressionValue(version, "reflectionUtils._getValu\u2026             \"not found\")");
        return version;
    }
    @Override
    public final String getMinimumSupportedVersion() {
        // A fixed string, independent of the version that getMarketingVersion reads at runtime.
        return "2.15.0";
    }
    @Override
    public final Network getNetwork() {
        return Network.VERVE;
    }
    @Override
    public final List<String> getPermissions() {
        // No extra Android permissions are reported.
        return CollectionsKt.emptyList();
    }
    @Override
    public final ProgrammaticSessionInfo getProgrammaticSessionInfo(NetworkModel network, MediationRequest mediationRequest) {
        Intrinsics.checkNotNullParameter(network, "network");
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        this.hyBidHelper.getClass();
        // The session info pairs the network name with bidderAppId, which may be null, and HyBid's
        // current request signal data.
        return new ProgrammaticSessionInfo(network.getName(), this.bidderAppId, HyBid.getCustomRequestSignalData());
    }
    @Override
    public final kotlin.Pair<String, Boolean> getTestModeInfo() {
        // No test-mode label is given; only the flag is reported.
        return new kotlin.Pair<>(null, Boolean.valueOf(this.testMode));
    }
    @Override
    public final boolean hasTestMode() {
        return true;
    }
    @Override
    public final boolean isAdapterStartAsync() {
        // Start is asynchronous: onStart returns right after calling HyBid.initialize, and the
        // outcome is delivered later.
        return true;
    }
    @Override
    public final boolean isOnBoard() {
        DisabledReason disabledReason = this.getAdapterDisabledReason();
        // The adapter is on board exactly when getAdapterDisabledReason finds no problem.
        boolean onBoard = disabledReason == null ? true : false;
        return onBoard;
    }
    @Override
    public final void muteAdsOnStart(boolean mute) {
        AudioState audioState;
        // true maps to MUTED and false maps to ON, and the state is set through a static HyBid
        // call.
        if(mute) {
            audioState = AudioState.MUTED;
        } else {
            audioState = AudioState.ON;
        }
        this.hyBidHelper.getClass();
        Intrinsics.checkNotNullParameter(audioState, "audioSate");
        HyBid.setVideoAudioStatus(audioState);
    }
    @Override
    public final void onInit() throws AdapterException {
        // A null configuration leaves both credentials null, which then fails the check below.
        AdapterConfiguration configuration = this.getConfiguration();
        this.appToken = configuration != null ? configuration.getValue("app_token") : null;
        AdapterConfiguration bidderConfiguration = this.getConfiguration();
        this.bidderAppId = bidderConfiguration != null ? bidderConfiguration.getValue("bidder_app_id") : null;
        String appToken = this.appToken;
        boolean missing = false;
        if(appToken == null || appToken.length() == 0) {
            String bidderAppId = this.bidderAppId;
            if(bidderAppId == null || bidderAppId.length() == 0) {
                missing = true;
            }
        }
        if(missing) {
            // Throwing here stops the adapter before onStart when neither credential is usable.
            throw new AdapterException(AdapterErrorCode.NOT_CONFIGURED, "Verve\'s credentials \'app_token\' and \'bidder_app_id\' keys are missing or contain empty values. Verve adapter will not start.");
        }
    }
    @Override
    public final void onStart() {
        try {
            // Context problems are reported through the adapter-started future instead of being
            // thrown, and the method returns without initialising HyBid.
            Context applicationContext = contextReference.getApplicationContext();
            if(applicationContext == null) {
                this.getAdapterStarted().setException(new AdapterException(AdapterErrorCode.UNKNOWN, "Application Context is null. This should never happen \u2122. Verve adapter will not start."));
                return;
            }
            // HyBid.initialize takes an Application, so any other Context subclass is rejected
            // before the cast below.
            if(!(applicationContext instanceof Application)) {
                this.getAdapterStarted().setException(new AdapterException(AdapterErrorCode.UNKNOWN, "Application Context is not of type \'Application\'. It\'s \'" + applicationContext.getClass() + "\' instead. This should never happen \u2122. Verve adapter will not start."));
                return;
            }
            String appToken = this.appToken;
            boolean missing = false;
            if(appToken == null || appToken.length() == 0) {
                String bidderAppId = this.bidderAppId;
                if(bidderAppId == null || bidderAppId.length() == 0) {
                    missing = true;
                }
            }
            // Credentials are checked again here, and the AdapterException is caught below and
            // rethrown unchanged.
            if(missing) {
                throw new AdapterException(AdapterErrorCode.NOT_CONFIGURED, "Verve\'s credentials \'app_token\' and \'bidder_app_id\' keys are missing or contain empty values. Verve adapter will not start.");
            }
            // The COPPA flag is applied before initialize, so HyBid already has it when it starts.
            boolean child = UserInfo.isChild();
            Logger.debug("VerveAdapter - setting COPPA flag with the value of " + child);
            this.hyBidHelper.getClass();
            HyBid.setCoppaEnabled(child);
            // Falls back to the bidder app id when no app token is configured
            String appToken2 = this.appToken;
            String key = appToken2 == null || appToken2.length() == 0 ? this.bidderAppId : this.appToken;
            VerveSdkApiWrapper hyBidHelper = this.hyBidHelper;
            Application application = (Application)applicationContext;
            // Initialisation completes asynchronously through HyBidInitListener, which holds this
            // adapter.
            HyBidInitListener initListener = new HyBidInitListener(this);
            hyBidHelper.getClass();
            Intrinsics.checkNotNullParameter(initListener, "initialisationListener");
            HyBid.initialize(key, application, initListener);
        } catch (Throwable thrown) {
            // Any throwable, including the checked AdapterException, leaves onStart unchanged even
            // though the method declares no exceptions.
            throw sneakyThrow(thrown);
        }
    }
    @Override
    public final SettableFuture<DisplayableFetchResult> performNetworkFetch(FetchOptions fetchOptions) {
        SettableFuture<DisplayableFetchResult> create;
        FetchFailure failure;
        Intrinsics.checkNotNullParameter(fetchOptions, "fetchOptions");
        Context applicationContext = contextReference.getApplicationContext();
        // Each early failure returns a future that is already completed, so callers never wait on
        // it. A missing context gives INTERNAL, and an empty zone id gives CONFIGURATION_ERROR.
        if(applicationContext == null) {
            create = SettableFuture.create();
            Intrinsics.checkNotNullExpressionValue(create, "create()");
            failure = new FetchFailure(RequestFailure.INTERNAL, "Something is wrong with FairBid: No application context found");
            create.set(new DisplayableFetchResult(failure));
            return create;
        }
        String networkInstanceId = fetchOptions.getNetworkInstanceId();
        if(networkInstanceId.length() == 0) {
            create = SettableFuture.create();
            Intrinsics.checkNotNullExpressionValue(create, "create()");
            failure = new FetchFailure(RequestFailure.CONFIGURATION_ERROR, "Zone ID not found");
            create.set(new DisplayableFetchResult(failure));
            return create;
        }
        switch(fetchOptions.getAdType()) {
            case INTERSTITIAL: {
                PMNAd pmnAd = fetchOptions.getPmnAd();
                // With programmatic markup, the ad is prepared from that markup. If the cached ad
                // exposes no future, the code falls through to a zone load.
                if(pmnAd != null) {
                    BaseVerveCachedAd verveCachedAd = new VerveCachedAd(this.hyBidHelper, applicationContext, networkInstanceId);
                    Intrinsics.checkNotNullParameter(pmnAd, "pmnAd");
                    verveCachedAd.interstitialAd.setMediationVendor("f");
                    verveCachedAd.interstitialAd.prepareAd(pmnAd.getMarkup());
                    create = verveCachedAd.fetchFuture;
                    if(create != null) {
                        return create;
                    }
                }
                String appToken = this.appToken;
                // Zone loads pass appToken, which may be null when only the bidder app id is
                // configured.
                BaseVerveCachedAd zoneAd = new VerveZoneAd(this.hyBidHelper, applicationContext, networkInstanceId, appToken);
                zoneAd.interstitialAd.setMediation(true);
                zoneAd.interstitialAd.setMediationVendor("f");
                zoneAd.interstitialAd.load();
                return zoneAd.fetchFuture;
            }
            case REWARDED: {
                PMNAd pmnAd = fetchOptions.getPmnAd();
                if(pmnAd != null) {
                    // Rewarded ads follow the same markup-then-zone pattern as interstitials, and
                    // each one gets a fresh AdDisplay.
                    AdDisplay adDisplay1 = AdDisplayFactory.createDisplay("newBuilder().build()");
                    VerveRewardedAd rewardedAd1 = new VerveRewardedAd(this.hyBidHelper, applicationContext, networkInstanceId, adDisplay1);
                    Intrinsics.checkNotNullParameter(pmnAd, "pmnAd");
                    rewardedAd1.rewardedAd.setMediationVendor("f");
                    rewardedAd1.rewardedAd.prepareAd(pmnAd.getMarkup());
                    create = rewardedAd1.fetchFuture;
                    if(create != null) {
                        return create;
                    }
                }
                String appToken2 = this.appToken;
                AdDisplay adDisplay2 = AdDisplayFactory.createDisplay("newBuilder().build()");
                VerveAd rewardedAd2 = new VerveAd(this.hyBidHelper, applicationContext, networkInstanceId, appToken2, adDisplay2);
                rewardedAd2.rewardedAd.setMediation(true);
                rewardedAd2.rewardedAd.setMediationVendor("f");
                rewardedAd2.rewardedAd.load();
                return rewardedAd2.fetchFuture;
            }
            case BANNER: {
                VerveSdkApiWrapper hyBidHelper = this.hyBidHelper;
                String appToken = this.appToken;
                // Banners are fetched by HyBidBannerFetcher, which is given the UI-thread executor
                // along with the zone id and the app token.
                ExecutorService uiThreadExecutorService = this.uiThreadExecutorService;
                Intrinsics.checkNotNullExpressionValue(uiThreadExecutorService, "uiThreadExecutorService");
                return new HyBidBannerFetcher(hyBidHelper, applicationContext, networkInstanceId, appToken, uiThreadExecutorService).fetch(fetchOptions);
            }
            default: {
                // Any other ad type completes at once as an INTERNAL failure.
                create = SettableFuture.create();
                Intrinsics.checkNotNullExpressionValue(create, "create()");
                failure = new FetchFailure(RequestFailure.INTERNAL, "Unknown Ad Type");
                create.set(new DisplayableFetchResult(failure));
                return create;
            }
        }
    }
    @Override
    public final FetchConstraintsWhileOnScreen programmaticFetchConstraintsWhileShowing() {
        // Fetch constraints and programmatic support both use the interface's default
        // implementations.
        return ProgrammaticNetworkAdapter.DefaultImpls.programmaticFetchConstraintsWhileShowing(this);
    }
    @Override
    public final void setGdprConsent(int gdpr) {
    }
    @Override
    public final void setTestMode(boolean testMode) {
        this.testMode = testMode;
        this.hyBidHelper.getClass();
        HyBid.setTestMode(testMode);
    }
    @Override
    public final boolean supportsProgrammatic(String zoneId, MediationRequest mediationRequest) {
        return ProgrammaticNetworkAdapter.DefaultImpls.supportsProgrammatic(this, zoneId, mediationRequest);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked throwable be thrown without being declared. The
        // method never returns normally, and its RuntimeException return type only lets callers
        // write throw in front of the call.
        throw (T) thrown;
    }
}
