/*
 * Connects the mediation framework to the ironSource demand-only SDK for interstitial, rewarded
 * and banner ads. Start is asynchronous: onStart hands initIronSource to the UI thread executor,
 * which sets up logging, privacy metadata and the SDK, creates the interstitial and rewarded
 * listeners, registers them, and only then marks the adapter started. performNetworkFetch depends
 * on those listeners. It wraps each request in a cached ad object and either completes the
 * returned future at once or leaves it for a listener to complete when ironSource reports the
 * load. Consent and opt-out calls go straight to ironSource's static API.
 */
package mediation.adapters;

import android.app.Activity;
import android.content.Context;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.adtransparency.interceptors.AbstractInterceptor;
import com.fyber.fairbid.adtransparency.interceptors.ironsource.IronSourceInterceptor;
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
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceLoggerManager;
import com.ironsource.mediationsdk.utils.IronSourceUtils;

import kotlin.TuplesKt;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;

public final class IronSourceAdapter extends NetworkAdapter {
    /**
     * Ad types this adapter serves. getAllAdTypeCapabilities returns this same set instance, not a
     * copy.
     */
    public final EnumSet<Constants.AdType> supportedAdTypes = EnumSet.of(Constants.AdType.INTERSTITIAL, Constants.AdType.REWARDED, Constants.AdType.BANNER);
    /**
     * Shared by every interstitial fetch to hold its pending loads. It is assigned only in
     * initIronSource, so an interstitial fetch made before that runs throws
     * UninitializedPropertyAccessException.
     */
    public DemandOnlyInterstitialCache interstitialListener;
    /**
     * Rewarded counterpart of interstitialListener, with the same lifecycle: it is null until
     * initIronSource runs and is then shared by all rewarded fetches.
     */
    public IronSourceRewardedListener rewardedListener;

    @Override
    public final Network getNetwork() {
        return Network.IRONSOURCE;
    }

    @Override
    public final String getMarketingVersion() {
        // The version is read at runtime from the linked ironSource SDK. The intrinsic check turns
        // a null result into an immediate NullPointerException.
        String sDKVersion = IronSourceUtils.getSDKVersion();
        Intrinsics.checkNotNullExpressionValue(sDKVersion, "getSDKVersion()");
        return sDKVersion;
    }

    @Override
    public final String getMinimumSupportedVersion() {
        // A fixed string that does not depend on the SDK actually linked; getMarketingVersion
        // reports the runtime value.
        return "7.2.1";
    }

    @Override
    public final void onInit() throws AdapterException {
        // Only validates configuration. A missing or empty app_id aborts init with NOT_CONFIGURED.
        // Nothing is passed to ironSource here, and initIronSource reads the key again.
        String appId = getConfiguration().getValue("app_id");
        if (appId == null || appId.length() == 0) {
            throw new AdapterException(AdapterErrorCode.NOT_CONFIGURED, "No App Key for Iron Source");
        }
    }

    @Override
    public final List<String> getPermissions() {
        return CollectionsKt.listOf(new String[]{"android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE"});
    }

    @Override
    public final List<String> getActivities() {
        return CollectionsKt.listOf(new String[]{
                "com.ironsource.sdk.controller.ControllerActivity",
                "com.ironsource.sdk.controller.InterstitialActivity",
                "com.ironsource.sdk.controller.OpenUrlActivity"
        });
    }

    @Override
    public final boolean isOnBoard() {
        // Looks up the SDK's entry class by name. A null Boolean fails the intrinsic check instead
        // of being unboxed.
        Boolean classExists = Utils.classExists("com.ironsource.mediationsdk.IronSource");
        Intrinsics.checkNotNullExpressionValue(classExists, "classExists(\"com.ironsou\u2026mediationsdk.IronSource\")");
        return classExists;
    }

    @Override
    public final void setGdprConsent(int gdprConsent) {
        StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
        // Locale.ENGLISH keeps the debug line's formatting independent of the device locale.
        String format = String.format(Locale.ENGLISH, "IronSource SDK v%s called with gdprConsent = %s", Arrays.copyOf(new Object[]{IronSourceUtils.getSDKVersion(), Integer.valueOf(gdprConsent)}, 2));
        Intrinsics.checkNotNullExpressionValue(format, "format(locale, format, *args)");
        Logger.debug(format);
        // Only 0 and 1 are mapped: 0 sets consent to false and 1 sets it to true. Any other value,
        // for example -1, is logged but leaves ironSource's consent as it was.
        if (gdprConsent == 0) {
            IronSource.setConsent(false);
        } else if (gdprConsent == 1) {
            IronSource.setConsent(true);
        }
    }

    @Override
    public final void cpraOptOut(boolean isCPRAOptOut) {
        // The base class handles the flag first. ironSource then receives it under do_not_sell as
        // the string "true" or "false".
        super.cpraOptOut(isCPRAOptOut);
        IronSource.setMetaData("do_not_sell", String.valueOf(isCPRAOptOut));
    }

    @Override
    public final void onStart() {
        // Both contexts are read once here and captured by the Runnable. If either is null, start
        // fails at once by completing adapterStarted with false, and ironSource is not
        // initialized.
        Activity foregroundActivity = contextReference.getForegroundActivity();
        Context applicationContext = contextReference.getApplicationContext();
        if (foregroundActivity == null || applicationContext == null) {
            getAdapterStarted().set(Boolean.FALSE);
        } else {
            // Initialization is posted to the UI thread executor, so onStart returns before
            // adapterStarted is completed; isAdapterStartAsync returning true matches this.
            uiThreadExecutorService.execute(new Runnable() {
                @Override
                public final void run() {
                    IronSourceAdapter.initIronSource(IronSourceAdapter.this, foregroundActivity, applicationContext);
                }
            });
        }
    }

    /**
     * Static, with the adapter passed explicitly as this$0, and called from the onStart Runnable.
     * The steps run in this order: read the app key, set up logging, resume the activity, set
     * privacy metadata, initialize the SDK for all three ad units, create and register the
     * listeners, and finally set adapterStarted to true. Anything waiting on start therefore finds
     * the listeners already in place.
     */
    public static final void initIronSource(IronSourceAdapter this$0, Activity foregroundActivity, Context applicationContext) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // This is the same app_id that onInit validated, read again because onInit does not keep
        // it.
        String value = this$0.getConfiguration().getValue("app_id");
        // ironSource's own logging is switched on only while the framework logger is enabled;
        // otherwise its defaults stay.
        if (Logger.isEnabled()) {
            com.ironsource.sdk.utils.Logger.enableLogging(1);
            IronSourceLoggerManager.getLogger().setLoggerDebugLevel(IronSourceLoggerManager.class.getSimpleName(), 0);
        }
        // Uses the foreground activity captured in onStart rather than reading it again.
        IronSource.onResume(foregroundActivity);
        IronSource.setMediationType("FairBid SDK 3.41.0");
        // Opt out of the device id and mark as child-directed when ad ids are disabled or the user is a child
        boolean isAdvertisingIdDisabled = this$0.isAdvertisingIdDisabled || UserInfo.isChild();
        Logger.debug("IronSourceAdapter - setting COPPA flag with the value of " + isAdvertisingIdDisabled);
        // Both metadata keys get the same boolean string, and both are set before initISDemandOnly
        // runs.
        IronSource.setMetaData("is_deviceid_optout", String.valueOf(isAdvertisingIdDisabled));
        IronSource.setMetaData("is_child_directed", String.valueOf(isAdvertisingIdDisabled));
        // Demand-only initialization covers rewarded video, interstitial and banner, the same
        // three types as supportedAdTypes.
        IronSource.initISDemandOnly(applicationContext, value, new IronSource.AD_UNIT[]{IronSource.AD_UNIT.REWARDED_VIDEO, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.BANNER});
        // The listeners are created after SDK initialization and registered before adapterStarted
        // becomes true, so fetches that wait for start find them assigned.
        this$0.interstitialListener = new DemandOnlyInterstitialCache();
        this$0.rewardedListener = new IronSourceRewardedListener();
        DemandOnlyInterstitialCache demandOnlyInterstitialCache = this$0.interstitialListener;
        IronSourceRewardedListener ironSourceRewardedListener = null;
        if (demandOnlyInterstitialCache == null) {
            Intrinsics.throwUninitializedPropertyAccessException("interstitialListener");
            demandOnlyInterstitialCache = null;
        }
        IronSource.setISDemandOnlyInterstitialListener(demandOnlyInterstitialCache);
        IronSourceRewardedListener ironSourceRewardedListener2 = this$0.rewardedListener;
        if (ironSourceRewardedListener2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rewardedListener");
        } else {
            ironSourceRewardedListener = ironSourceRewardedListener2;
        }
        IronSource.setISDemandOnlyRewardedVideoListener(ironSourceRewardedListener);
        // Completed last, so start is reported only after both listeners are registered with
        // ironSource.
        this$0.getAdapterStarted().set(Boolean.TRUE);
    }

    @Override
    public final boolean isAdapterStartAsync() {
        return true;
    }

    /**
     * A no-op: this adapter ignores mute requests made at start.
     */
    @Override
    public final void muteAdsOnStart(boolean mute) {
    }

    /**
     * Returns a future that is either already completed or, while a load is in progress, completed
     * later by a listener. Checks run in order: empty instance id, then missing foreground
     * activity, then ad type. The first check that fails sets a FetchFailure. For example, an
     * empty instance id yields CONFIGURATION_ERROR without touching the activity or ironSource.
     */
    @Override
    public final SettableFuture<DisplayableFetchResult> performNetworkFetch(FetchOptions fetchOptions) {
        Intrinsics.checkNotNullParameter(fetchOptions, "fetchOptions");
        String networkInstanceId = fetchOptions.getNetworkInstanceId();
        SettableFuture<DisplayableFetchResult> fetchResult = SettableFuture.create();
        if (networkInstanceId.length() == 0) {
            fetchResult.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.CONFIGURATION_ERROR, "No instance found.")));
            Intrinsics.checkNotNullExpressionValue(fetchResult, "fetchResult.apply {\n    \u2026          )\n            }");
        } else if (this.contextReference.getForegroundActivity() == null) {
            fetchResult.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.INTERNAL, "No activity found.")));
            Intrinsics.checkNotNullExpressionValue(fetchResult, "fetchResult.apply {\n    \u2026)\n            )\n        }");
        } else {
            switch (fetchOptions.getAdType()) {
                case INTERSTITIAL:
                    DemandOnlyInterstitialCache demandOnlyInterstitialCache = null;
                    // Stays null unless a programmatic (PMN) request was answered, which skips the
                    // regular load path below.
                    Unit handledMarker = null;
                    ContextReference contextReference = this.contextReference;
                    Intrinsics.checkNotNullExpressionValue(contextReference, "contextReference");
                    DemandOnlyInterstitialCache demandOnlyInterstitialCache2 = this.interstitialListener;
                    if (demandOnlyInterstitialCache2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("interstitialListener");
                    } else {
                        demandOnlyInterstitialCache = demandOnlyInterstitialCache2;
                    }
                    // Each request gets a new cached ad, which shares the adapter-wide
                    // interstitial listener and the ironSource interceptor singleton.
                    IronSourceCachedInterstitialAd ironSourceCachedInterstitialAd = new IronSourceCachedInterstitialAd(networkInstanceId, contextReference, demandOnlyInterstitialCache, IronSourceInterceptor.INSTANCE, AdDisplayFactory.createDisplay("newBuilder().build()"));
                    PMNAd pmnAd = fetchOptions.getPmnAd();
                    // A request that carries a PMN ad is refused with NO_FILL straight away, and
                    // ironSource is not called.
                    if (pmnAd != null) {
                        Intrinsics.checkNotNullExpressionValue(fetchResult, "fetchResult");
                        Intrinsics.checkNotNullParameter(pmnAd, "pmnAd");
                        Intrinsics.checkNotNullParameter(fetchResult, "fetchResult");
                        Logger.debug("IronSourceCachedInterstitialAd - loadPmn() called. PMN = " + pmnAd);
                        fetchResult.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.NO_FILL, "ironSource does not support programmatic interstitial ads yet.")));
                        handledMarker = Unit.INSTANCE;
                    }
                    if (handledMarker == null) {
                        Intrinsics.checkNotNullExpressionValue(fetchResult, "fetchResult");
                        Intrinsics.checkNotNullParameter(fetchResult, "fetchResult");
                        Logger.debug("IronSourceCachedInterstitialAd - load() called");
                        // If ironSource already holds a ready ad for this instance, the fetch
                        // succeeds immediately without starting a new load.
                        if (IronSource.isISDemandOnlyInterstitialReady(ironSourceCachedInterstitialAd.instance)) {
                            fetchResult.set(new DisplayableFetchResult(ironSourceCachedInterstitialAd));
                            break;
                        } else {
                            // The activity is read again because it may have gone since the check
                            // at the top; if it is gone, the fetch fails with INTERNAL.
                            Activity foregroundActivity = ironSourceCachedInterstitialAd.contextReference.getForegroundActivity();
                            if (foregroundActivity != null) {
                                DemandOnlyInterstitialCache listener = ironSourceCachedInterstitialAd.interstitialListener;
                                String instanceId = ironSourceCachedInterstitialAd.instance;
                                listener.getClass();
                                Intrinsics.checkNotNullParameter(instanceId, "instanceId");
                                Intrinsics.checkNotNullParameter(fetchResult, "fetchResult");
                                Intrinsics.checkNotNullParameter(ironSourceCachedInterstitialAd, "cachedInterstitialAd");
                                // The listener completes this fetch once the network reports the load result
                                listener.pendingFetches.put(instanceId, TuplesKt.to(fetchResult, ironSourceCachedInterstitialAd));
                                // The pending entry is stored before the load starts, so a result
                                // reported during the load already finds a fetch to complete.
                                IronSource.loadISDemandOnlyInterstitial(foregroundActivity, ironSourceCachedInterstitialAd.instance);
                                break;
                            } else {
                                fetchResult.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.INTERNAL, "Activity is not available.")));
                                break;
                            }
                        }
                    } else {
                        break;
                    }
                case REWARDED:
                    // Same flow as the interstitial case, but it uses the rewarded listener and
                    // ironSource's availability check instead of its readiness check.
                    IronSourceRewardedListener ironSourceRewardedListener = null;
                    Unit handledMarker2 = null;
                    ContextReference contextReference2 = this.contextReference;
                    Intrinsics.checkNotNullExpressionValue(contextReference2, "contextReference");
                    IronSourceRewardedListener ironSourceRewardedListener2 = this.rewardedListener;
                    if (ironSourceRewardedListener2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rewardedListener");
                    } else {
                        ironSourceRewardedListener = ironSourceRewardedListener2;
                    }
                    IronSourceCachedRewardedAd ironSourceCachedRewardedAd = new IronSourceCachedRewardedAd(networkInstanceId, contextReference2, ironSourceRewardedListener, IronSourceInterceptor.INSTANCE, AdDisplayFactory.createDisplay("newBuilder().build()"));
                    PMNAd pmnAd2 = fetchOptions.getPmnAd();
                    if (pmnAd2 != null) {
                        Intrinsics.checkNotNullExpressionValue(fetchResult, "fetchResult");
                        Intrinsics.checkNotNullParameter(pmnAd2, "pmnAd");
                        Intrinsics.checkNotNullParameter(fetchResult, "fetchResult");
                        Logger.debug("IronSourceCachedRewardedAd - loadPmn() called. PMN = " + pmnAd2);
                        fetchResult.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.NO_FILL, "ironSource does not support programmatic rewarded ads yet.")));
                        handledMarker2 = Unit.INSTANCE;
                    }
                    if (handledMarker2 == null) {
                        Intrinsics.checkNotNullExpressionValue(fetchResult, "fetchResult");
                        Intrinsics.checkNotNullParameter(fetchResult, "fetchResult");
                        Logger.debug("IronSourceCachedRewardedAd - load() called");
                        if (IronSource.isISDemandOnlyRewardedVideoAvailable(ironSourceCachedRewardedAd.instanceId)) {
                            fetchResult.set(new DisplayableFetchResult(ironSourceCachedRewardedAd));
                            break;
                        } else {
                            Activity foregroundActivity2 = ironSourceCachedRewardedAd.contextReference.getForegroundActivity();
                            if (foregroundActivity2 != null) {
                                IronSourceRewardedListener listener = ironSourceCachedRewardedAd.rewardedListener;
                                String instanceId = ironSourceCachedRewardedAd.instanceId;
                                listener.getClass();
                                Intrinsics.checkNotNullParameter(instanceId, "instanceId");
                                Intrinsics.checkNotNullParameter(fetchResult, "fetchResult");
                                Intrinsics.checkNotNullParameter(ironSourceCachedRewardedAd, "cachedRewardedAd");
                                // The listener completes this fetch once the network reports the load result
                                listener.pendingFetches.put(instanceId, TuplesKt.to(fetchResult, ironSourceCachedRewardedAd));
                                // As with interstitials, the load starts only after the fetch is
                                // registered under its instance id in the shared rewarded
                                // listener.
                                IronSource.loadISDemandOnlyRewardedVideo(foregroundActivity2, ironSourceCachedRewardedAd.instanceId);
                                break;
                            } else {
                                fetchResult.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.INTERNAL, "Activity is not available.")));
                                break;
                            }
                        }
                    } else {
                        break;
                    }
                case BANNER:
                    Unit handledMarker3 = null;
                    // Banners build their AdDisplay directly rather than through AdDisplayFactory,
                    // and their cached ad also takes screenUtils.
                    AdDisplay adDisplay = AdDisplay.newBuilder().build();
                    Intrinsics.checkNotNullExpressionValue(adDisplay, "newBuilder().build()");
                    IronSourceCachedBannerAd ironSourceBannerData = new IronSourceCachedBannerAd(networkInstanceId, this.contextReference, this.screenUtils, adDisplay);
                    PMNAd pmnAd3 = fetchOptions.getPmnAd();
                    if (pmnAd3 != null) {
                        Intrinsics.checkNotNullExpressionValue(fetchResult, "fetchResult");
                        Intrinsics.checkNotNullParameter(pmnAd3, "pmnAd");
                        Intrinsics.checkNotNullParameter(fetchResult, "fetchResult");
                        Logger.debug("IronSourceCachedBannerAd - loadPmn() called. PMN = " + pmnAd3);
                        fetchResult.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.NO_FILL, "ironSource does not support programmatic banner ads yet!")));
                        handledMarker3 = Unit.INSTANCE;
                    }
                    if (handledMarker3 == null) {
                        Intrinsics.checkNotNullExpressionValue(fetchResult, "fetchResult");
                        Intrinsics.checkNotNullParameter(fetchResult, "fetchResult");
                        Logger.debug("IronSourceCachedBannerAd - load() called");
                        // Banners have no readiness check, so each banner fetch that gets past the
                        // PMN check starts a new load.
                        Activity foregroundActivity3 = ironSourceBannerData.contextReference.getForegroundActivity();
                        if (foregroundActivity3 != null) {
                            // A listener bound to this one fetch is attached to the banner layout
                            // before loading. The banner result therefore completes fetchResult
                            // through this listener, not through a shared pending map.
                            CachedBannerListener listener = new CachedBannerListener(ironSourceBannerData, fetchResult);
                            ironSourceBannerData.bannerLayout.setBannerDemandOnlyListener(listener);
                            Defaults defaults = ironSourceBannerData.metadata;
                            ISDemandOnlyBannerLayout bannerLayout = ironSourceBannerData.bannerLayout;
                            String instanceId = ironSourceBannerData.instanceId;
                            defaults.getClass();
                            Intrinsics.checkNotNullParameter(foregroundActivity3, "activity");
                            Intrinsics.checkNotNullParameter(bannerLayout, "bannerLayout");
                            Intrinsics.checkNotNullParameter(instanceId, "instance");
                            IronSource.loadISDemandOnlyBanner(foregroundActivity3, bannerLayout, instanceId);
                            break;
                        } else {
                            fetchResult.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.INTERNAL, "Activity is not available.")));
                            break;
                        }
                    } else {
                        break;
                    }
                // Any other ad type, none of which appear in supportedAdTypes, fails with
                // INTERNAL.
                default:
                    fetchResult.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.INTERNAL, "Unsupported Creative Type")));
                    break;
            }
            Intrinsics.checkNotNullExpressionValue(fetchResult, "fetchResult");
        }
        return fetchResult;
    }

    @Override
    public final List<String> getCredentialsInfo() {
        // The text is built by concatenation, so an unset app_id shows as "App Key: null".
        return CollectionsKt.listOf("App Key: " + getConfiguration().getValue("app_id"));
    }

    @Override
    public final EnumSet<Constants.AdType> getAllAdTypeCapabilities() {
        EnumSet<Constants.AdType> enabledAdTypes = this.supportedAdTypes;
        Intrinsics.checkNotNullExpressionValue(enabledAdTypes, "enabledAdTypes");
        return enabledAdTypes;
    }

    @Override
    public final int getInstanceNameResource() {
        return R.string.fb_ts_network_instance_instance_id;
    }

    @Override
    public final boolean areCredentialsAvailable() {
        // Depends on isConfigEmpty for app_id, the same key that onInit requires.
        return !isConfigEmpty("app_id");
    }

    @Override
    public final AbstractInterceptor getInterceptor() {
        // The same singleton that performNetworkFetch passes to interstitial and rewarded cached
        // ads; banner cached ads do not receive it.
        return IronSourceInterceptor.INSTANCE;
    }

    @Override
    public final int getIconResource() {
        return R.drawable.fb_ic_network_ironsource;
    }
}
