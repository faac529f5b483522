package com.fyber.fairbid.mediation.abstr;

import android.content.Context;
import android.content.SharedPreferences;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.ads.banner.BannerSize;
import com.fyber.fairbid.ads.banner.internal.InternalBannerOptions;
import com.fyber.fairbid.adtransparency.common.MissingMetadataException;
import com.fyber.fairbid.adtransparency.interceptors.AbstractInterceptor;
import com.fyber.fairbid.adtransparency.interceptors.MetadataReport;
import com.fyber.fairbid.adtransparency.interceptors.MetadataStore;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.adapter.AdapterConfiguration;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.sdk.configs.adtransparency.AdTransparencyConfiguration;
import com.fyber.fairbid.sdk.placements.PlacementsHandler;

import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import mediation.adapters.AdImageReporter;
import mediation.adapters.AdState;
import mediation.adapters.AdTransparencyHolder;
import mediation.adapters.IdUtils;
import mediation.adapters.DisabledReason;
import mediation.adapters.EventType;
import mediation.adapters.FetchKey;
import mediation.adapters.FetchStateMachine;
import mediation.adapters.FetchStateRecord;
import mediation.adapters.FutureUtils;
import mediation.adapters.NetworkFetchFuture;
import mediation.adapters.OnScreenAdTracker;
import mediation.adapters.PlacementFillRequest;
import mediation.adapters.ScreenshotsConfig;
import mediation.adapters.ScreenshotsSettings;
import mediation.adapters.ShowRequest;
import mediation.adapters.DisplayHelper;
import mediation.adapters.VersionCheckResult;

/**
 * Base of every network adapter. The adapter pool hands an adapter its configuration and the SDK's
 * services through {@link #init}, which runs the adapter's {@link #onInit}; {@link #start} then
 * starts the network SDK ({@link #onStart}) and completes {@link #getAdapterStarted()}.
 * {@link #fetch} loads an ad through {@link #performNetworkFetch} once the adapter has started and
 * keeps it per (ad type, instance id) until {@link #show} shows it; a fetch for an instance that
 * already has an ad loaded or loading is answered from that one.
 */
public abstract class NetworkAdapter {
    /** How long a start may take before the time-constrained started future fails. */
    public static final long START_TIMEOUT_SECONDS = 10L;
    /** How long an ongoing fetch is waited for before a new fetch replaces it. */
    public static final int NO_RESPONSE_CACHE_WINDOW_MS = 30000;
    private static final String TEST_MODE_ENABLED_KEY = "test_mode_enabled";

    protected ContextReference contextReference;
    protected ScheduledExecutorService executorService;
    protected ExecutorService uiThreadExecutorService;
    protected Utils.ClockHelper clockHelper;
    protected DisplayHelper screenUtils;
    protected Utils genericUtils;
    protected IdUtils idUtils;
    protected PlacementsHandler placementsHandler;
    protected AdImageReporter adImageReporter;
    protected AdapterStore adapterStore;
    /** Set when the publisher disabled the advertising id, or the user must not be tracked. */
    protected boolean isAdvertisingIdDisabled;

    private final SettableFuture<Boolean> adapterStarted = SettableFuture.create();
    private SettableFuture<Boolean> timeoutConstrainedAdapterStartedFuture;
    private AdapterConfiguration configuration;
    private FetchStateMachine fetchStateMachine;
    private OnScreenAdTracker onScreenAdTracker;
    private volatile boolean initialized;
    private boolean startRequested;

    // ---------------------------------------------------------------------------------------------
    // What each network adapter provides

    public abstract Network getNetwork();

    public abstract String getMarketingVersion();

    public abstract String getMinimumSupportedVersion();

    public abstract List<String> getPermissions();

    /** The network SDK's activities an app must declare. */
    public abstract List<String> getActivities();

    public abstract List<String> getCredentialsInfo();

    public abstract boolean areCredentialsAvailable();

    public abstract EnumSet<Constants.AdType> getAllAdTypeCapabilities();

    /** Whether the network SDK is on the class path. */
    public abstract boolean isOnBoard();

    /**
     * Reads and checks the adapter's configuration.
     *
     * @throws AdapterException when the adapter cannot be used with it
     */
    public abstract void onInit() throws AdapterException;

    /** Starts the network SDK; async adapters complete {@link #getAdapterStarted()} themselves. */
    public abstract void onStart();

    public abstract void muteAdsOnStart(boolean mute);

    /** Hands the GDPR consent (0 refused, 1 given, other values unknown) to the network SDK. */
    public abstract void setGdprConsent(int consent);

    /** Loads an ad from the network; the returned future ends with the ad or the failure. */
    public abstract SettableFuture<DisplayableFetchResult> performNetworkFetch(FetchOptions fetchOptions);

    public int getIconResource() {
        return 0;
    }

    /** The string resource naming what the network calls an instance (zone, placement, ...). */
    public int getInstanceNameResource() {
        return com.fyber.fairbid.sdk.R.string.fb_ts_network_instance_instance_id;
    }

    /** Used to read ad-transparency metadata of shown ads; null when the network has none. */
    public AbstractInterceptor getInterceptor() {
        return null;
    }

    /** Whether {@link #onStart} only begins the start and something else completes it. */
    public boolean isAdapterStartAsync() {
        return false;
    }

    /** Whether the adapter starts as soon as it is initialised instead of when first started. */
    public boolean shouldStartOnInit() {
        return false;
    }

    public boolean isMRECSupported() {
        return false;
    }

    public boolean hasTestMode() {
        return false;
    }

    public void setTestMode(boolean enabled) {
    }

    /** Text describing the test mode and whether it is on; null when the network has none. */
    public Pair<String, Boolean> getTestModeInfo() {
        return null;
    }

    /** A test instance id for programmatic requests in test mode; null to keep the model's own. */
    public String provideTestModePmnInstanceId(Constants.AdType adType, String instanceId) {
        return null;
    }

    /** Why the adapter cannot be used, or null when it can. */
    public DisabledReason getAdapterDisabledReason() {
        return isOnBoard() ? null : DisabledReason.SDK_NOT_INTEGRATED;
    }

    /** Whether an instance may be loaded while an ad of that instance is on screen. */
    public FetchConstraintsWhileOnScreen fetchConstraintsWhileShowing() {
        return FetchConstraintsWhileOnScreen.NONE;
    }

    /** Called when a shown full-screen ad of this adapter is clicked. */
    public void fullscreenAdClickedAction(Constants.AdType adType, ShowRequest placementShow) {
    }

    public void cpraOptOut(boolean optOut) {
    }

    public void clearCcpaString() {
    }

    // ---------------------------------------------------------------------------------------------
    // Set-up and start

    /**
     * Hands the adapter its configuration and the SDK's services, then runs {@link #onInit}. An
     * adapter that starts on init is started right away.
     *
     * @throws AdapterException when onInit rejects the configuration
     */
    public final void init(AdapterConfiguration configuration, ContextReference contextReference,
                           ScheduledExecutorService executorService, ExecutorService uiThreadExecutorService,
                           Utils.ClockHelper clockHelper, FetchResult.FetchResultFactory fetchResultFactory,
                           DisplayHelper screenUtils, Utils genericUtils, IdUtils idUtils,
                           PlacementsHandler placementsHandler, AdImageReporter adImageReporter,
                           boolean isAdvertisingIdDisabled) throws AdapterException {
        this.configuration = configuration;
        this.contextReference = contextReference;
        this.executorService = executorService;
        this.uiThreadExecutorService = uiThreadExecutorService;
        this.clockHelper = clockHelper;
        this.screenUtils = screenUtils;
        this.genericUtils = genericUtils;
        this.idUtils = idUtils;
        this.placementsHandler = placementsHandler;
        this.adImageReporter = adImageReporter;
        this.isAdvertisingIdDisabled = isAdvertisingIdDisabled;
        this.fetchStateMachine = new FetchStateMachine(fetchResultFactory);
        this.onScreenAdTracker = new OnScreenAdTracker(executorService, getCanonicalName());
        Context context = contextReference.getApplicationContext();
        this.adapterStore = new AdapterStore(context.getSharedPreferences("fairbid.adapter." + getCanonicalName(),
                Context.MODE_PRIVATE));
        onInit();
        initialized = true;
        Logger.debug("NetworkAdapter - " + getCanonicalName() + " initialized");
        if (shouldStartOnInit()) {
            start();
        }
    }

    /**
     * Starts the network SDK once. A synchronous adapter counts as started when onStart returns;
     * an adapter that was not initialised, or whose onStart throws, fails to start.
     */
    public final SettableFuture<Boolean> start() {
        synchronized (this) {
            if (startRequested) {
                return adapterStarted;
            }
            startRequested = true;
        }
        if (!initialized) {
            adapterStarted.set(Boolean.FALSE);
            return adapterStarted;
        }
        try {
            onStart();
            if (!isAdapterStartAsync()) {
                adapterStarted.set(Boolean.TRUE);
            }
        } catch (Throwable t) {
            Logger.error("NetworkAdapter - " + getCanonicalName() + " failed to start", t);
            adapterStarted.setException(t);
        }
        return adapterStarted;
    }

    public final boolean isInitialized() {
        return initialized;
    }

    /** Completes with TRUE once the network SDK started, FALSE (or an error) when it could not. */
    public final SettableFuture<Boolean> getAdapterStarted() {
        return adapterStarted;
    }

    /** The started future, failing with a timeout when the start takes too long. */
    public final synchronized SettableFuture<Boolean> getTimeoutConstrainedAdapterStartedFuture() {
        if (timeoutConstrainedAdapterStartedFuture == null) {
            timeoutConstrainedAdapterStartedFuture = FutureUtils.withTimeout(adapterStarted, executorService,
                    START_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        }
        return timeoutConstrainedAdapterStartedFuture;
    }

    public final AdapterConfiguration getConfiguration() {
        return configuration;
    }

    public final boolean isConfigEmpty(String key) {
        String value = configuration != null ? configuration.getValue(key) : null;
        return value == null || value.isEmpty();
    }

    public final ContextReference getContextReference() {
        return contextReference;
    }

    public final OnScreenAdTracker getOnScreenAdTracker() {
        return onScreenAdTracker;
    }

    public final String getCanonicalName() {
        return getNetwork().getCanonicalName();
    }

    public final String getMarketingName() {
        return getNetwork().marketingName;
    }

    /** The SDK version, or "?" when the SDK is missing or cannot tell. */
    public final String getMarketingVersionSafely() {
        try {
            if (!isOnBoard()) {
                return "?";
            }
            String version = getMarketingVersion();
            return version != null ? version : "?";
        } catch (Throwable t) {
            return "?";
        }
    }

    /** Whether the integrated SDK is older than {@link #getMinimumSupportedVersion()}. */
    public VersionCheckResult isIntegratedVersionBelowMinimum() {
        switch (Utils.isSemVersionEqualOrGreaterThan(getMarketingVersionSafely(), getMinimumSupportedVersion())) {
            case TRUE:
                return VersionCheckResult.FALSE;
            case FALSE:
                return VersionCheckResult.TRUE;
            default:
                return VersionCheckResult.UNDEFINED;
        }
    }

    /** Remembers the test mode across app starts and applies it. */
    public final void setTestModePersistently(boolean enabled) {
        adapterStore.sharedPreferences.edit().putBoolean(TEST_MODE_ENABLED_KEY, enabled).apply();
        setTestMode(enabled);
    }

    public final AdTransparencyConfiguration getAdTransparencyConfiguration() {
        return AdTransparencyHolder.adTransparencyConfiguration;
    }

    /** Whether metadata of this adapter's ads of the type is read and reported. */
    public final boolean isAdTransparencyEnabledFor(Constants.AdType adType) {
        return getInterceptor() != null
                && getAdTransparencyConfiguration().getMetadata().forNetworkAndFormat(getNetwork(), adType);
    }

    // ---------------------------------------------------------------------------------------------
    // Fetch

    /** Whether the adapter can load the requested ad type (and, for banners, the size). */
    public final boolean isFetchSupported(FetchOptions fetchOptions) {
        Constants.AdType adType = fetchOptions.getAdType();
        if (!getAllAdTypeCapabilities().contains(adType)) {
            return false;
        }
        InternalBannerOptions bannerOptions = fetchOptions.getInternalBannerOptions();
        if (adType == Constants.AdType.BANNER && bannerOptions != null && bannerOptions.getBannerSize() == BannerSize.MREC) {
            return isMRECSupported();
        }
        return true;
    }

    /**
     * Fetches an ad for the options' ad type and instance. An ad already loaded (and still
     * available) or still loading for them answers this fetch too; otherwise a new load starts
     * once the adapter has started.
     */
    public final NetworkFetchFuture fetch(FetchOptions fetchOptions) {
        long now = Utils.ClockHelper.getCurrentTimeMillis();
        NetworkFetchFuture networkFetchFuture = new NetworkFetchFuture(now);
        FetchStateRecord record;
        boolean newFetch;
        synchronized (fetchStateMachine) {
            record = getStateMachine(fetchStateMachine, fetchOptions, now);
            newFetch = record.transitionTo(AdState.fetching);
        }
        networkFetchFuture.fetchDetails = !newFetch && isRequestCached(record);
        if (newFetch) {
            Logger.debug("NetworkAdapter - " + getCanonicalName() + " - " + fetchOptions.getAdType() + " - fetching "
                    + fetchOptions.getNetworkInstanceId());
            startFetch(record, fetchOptions);
        } else {
            Logger.debug("NetworkAdapter - " + getCanonicalName() + " - " + fetchOptions.getAdType() + " - "
                    + fetchOptions.getNetworkInstanceId() + " is already " + (isRequestCached(record) ? "cached" : "fetching"));
        }
        FutureUtils.forward(record.pendingFuture, networkFetchFuture.future, executorService);
        return networkFetchFuture;
    }

    /**
     * The fetch record for the options' ad type and instance: the existing one while it is still
     * usable, else a new one in the init state. Records whose ad is no longer available, whose
     * fetch failed, got shown or is overdue, or whose cache the options discard, are dropped.
     */
    public FetchStateRecord getStateMachine(FetchStateMachine fetchStateMachine, FetchOptions fetchOptions,
                                            long fetchStartTime) {
        FetchKey key = new FetchKey(fetchOptions.getAdType(), fetchOptions.getNetworkInstanceId());
        FetchStateRecord record = (FetchStateRecord) fetchStateMachine.pendingFetches.get(key);
        if (record != null) {
            AdState state;
            synchronized (record) {
                state = record.state;
            }
            boolean usable = (state == AdState.fetching || state == AdState.ready)
                    && !FetchStateMachine.isStaleReady(record)
                    && !FetchStateMachine.isFetchOverdue(record, fetchStartTime)
                    && !FetchStateMachine.cancelDiscardedCache(record, fetchOptions);
            if (usable) {
                return record;
            }
            fetchStateMachine.pendingFetches.remove(key);
        }
        record = new FetchStateRecord(fetchOptions, fetchStateMachine.resultFactory, fetchStartTime,
                NO_RESPONSE_CACHE_WINDOW_MS);
        fetchStateMachine.pendingFetches.put(key, record);
        return record;
    }

    /** Whether the record holds a loaded ad. */
    public boolean isRequestCached(FetchStateRecord record) {
        AdState state;
        synchronized (record) {
            state = record.state;
        }
        return state == AdState.ready && record.getCachedAd() != null && record.getCachedAd().isAvailable();
    }

    /** The loaded ad of the ad type and instance if its record is in one of the states. */
    public final CachedAd getCachedAd(Constants.AdType adType, String instanceId, List<AdState> states) {
        FetchStateRecord record = fetchStateMachine == null ? null
                : (FetchStateRecord) fetchStateMachine.pendingFetches.get(new FetchKey(adType, instanceId));
        if (record == null) {
            return null;
        }
        AdState state;
        synchronized (record) {
            state = record.state;
        }
        return states.contains(state) ? record.getCachedAd() : null;
    }

    private void startFetch(FetchStateRecord record, FetchOptions fetchOptions) {
        adapterStarted.addListener((started, error) -> {
            if (!Boolean.TRUE.equals(started)) {
                completeFetch(record, null, FetchFailure.ADAPTER_NOT_STARTED);
                return;
            }
            if (!isFetchSupported(fetchOptions)) {
                completeFetch(record, null, new FetchFailure(RequestFailure.UNSUPPORTED_AD_TYPE,
                        getMarketingName() + " does not support " + fetchOptions.getAdType()));
                return;
            }
            if (isHeldBackWhileShowing(fetchOptions)) {
                completeFetch(record, null, new FetchFailure(RequestFailure.NO_FILL,
                        "An ad of this instance is on screen"));
                return;
            }
            SettableFuture<DisplayableFetchResult> networkFetch;
            try {
                networkFetch = performNetworkFetch(fetchOptions);
            } catch (Throwable t) {
                Logger.error("NetworkAdapter - " + getCanonicalName() + " fetch failed", t);
                completeFetch(record, null, new FetchFailure(RequestFailure.INTERNAL, t.getMessage()));
                return;
            }
            networkFetch.addListener((result, fetchError) -> {
                if (result == null) {
                    completeFetch(record, null, new FetchFailure(RequestFailure.INTERNAL,
                            fetchError != null ? fetchError.getMessage() : "No fetch result"));
                } else if (result.isSuccess()) {
                    completeFetch(record, result.getCachedAd(), null);
                } else {
                    completeFetch(record, null, result.getFetchFailure());
                }
            }, executorService);
        }, executorService);
    }

    private boolean isHeldBackWhileShowing(FetchOptions fetchOptions) {
        FetchConstraintsWhileOnScreen constraints = fetchOptions.getPmnAd() != null && this instanceof
                com.fyber.fairbid.mediation.pmn.ProgrammaticNetworkAdapter
                ? ((com.fyber.fairbid.mediation.pmn.ProgrammaticNetworkAdapter) this).programmaticFetchConstraintsWhileShowing()
                : fetchConstraintsWhileShowing();
        switch (constraints) {
            case INSTANCE:
                return onScreenAdTracker.isInstanceOnScreen(fetchOptions.getAdType(), fetchOptions.getNetworkInstanceId());
            case BANNER_INSTANCE:
                return fetchOptions.getAdType() == Constants.AdType.BANNER
                        && onScreenAdTracker.isInstanceOnScreen(fetchOptions.getAdType(), fetchOptions.getNetworkInstanceId());
            default:
                return false;
        }
    }

    private void completeFetch(FetchStateRecord record, CachedAd cachedAd, FetchFailure failure) {
        long now = Utils.ClockHelper.getCurrentTimeMillis();
        if (cachedAd != null) {
            synchronized (record) {
                record.cachedAd = cachedAd;
            }
            if (record.transitionTo(AdState.ready)) {
                record.pendingFuture.set(new FetchResult(now));
            }
        } else if (record.transitionTo(AdState.failed)) {
            Logger.debug("NetworkAdapter - " + getCanonicalName() + " - " + record.fetchOptions.getAdType()
                    + " - setting failure " + failure);
            record.pendingFuture.set(new FetchResult(now, failure));
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Show

    /**
     * Shows the loaded ad of the ad type and instance. Without one, the returned display reports
     * NOT_READY. The ad is shown once: its record is removed so the next fetch loads a new one.
     */
    public final AdDisplay show(Constants.AdType adType, String instanceId, ShowRequest placementShow) {
        FetchKey key = new FetchKey(adType, instanceId);
        CachedAd cachedAd = null;
        if (fetchStateMachine != null) {
            synchronized (fetchStateMachine) {
                FetchStateRecord record = (FetchStateRecord) fetchStateMachine.pendingFetches.get(key);
                if (record != null && isRequestCached(record) && record.transitionTo(AdState.shown)) {
                    cachedAd = record.getCachedAd();
                    fetchStateMachine.pendingFetches.remove(key);
                }
            }
        }
        if (cachedAd == null) {
            Logger.debug("NetworkAdapter - " + getCanonicalName() + " - " + adType + " - no ad ready for " + instanceId);
            AdDisplay notReady = AdDisplay.newBuilder().build();
            notReady.displayEventStream.sendEvent(DisplayResult.NOT_READY);
            return notReady;
        }
        AdDisplay adDisplay = cachedAd.show();
        if (isAdTransparencyEnabledFor(adType)) {
            // Asked on the main thread, where the shown ad's activity hands its metadata to the interceptor.
            uiThreadExecutorService.execute(() -> getInterceptor().getMetadataForInstance(adType, instanceId, new MetadataStore.MetadataCallback() {
                @Override
                public void onSuccess(MetadataReport metadataReport) {
                    adDisplay.reportAdMetadataListener.set(new h8.m_2(metadataReport));
                }

                @Override
                public void onError(MissingMetadataException error) {
                    adDisplay.reportAdMetadataListener.set(new h8.m_2(h8.n_2.a(error)));
                }
            }));
        }
        ScreenshotsConfig screenshots = getAdTransparencyConfiguration().getScreenshots();
        ScreenshotsSettings settings = screenshots.getNetworkSettings(getNetwork(), adType);
        if (settings.enabled && placementShow != null && !placementShow.placementRequestResult.mediationRequest.isTestSuiteRequest()) {
            adDisplay.displayEventStream.getFirstEventFuture().addListener(
                    (result, error) -> scheduleImpressionScreenshot(adType, placementShow, result, screenshots, settings), executorService);
        }
        NetworkModel networkModel = networkModelOf(placementShow);
        if (networkModel != null) {
            onScreenAdTracker.trackAdDisplay(networkModel, adDisplay);
        }
        if (adType == Constants.AdType.INTERSTITIAL || adType == Constants.AdType.REWARDED) {
            adDisplay.clickEventStream.addListener(click -> fullscreenAdClickedAction(adType, placementShow),
                    executorService);
        }
        return adDisplay;
    }

    /** Once the ad is on screen: a screenshot of the banner's view, or of the activity in front for a full-screen ad. */
    private void scheduleImpressionScreenshot(Constants.AdType adType, ShowRequest placementShow, DisplayResult result,
                                              ScreenshotsConfig screenshots, ScreenshotsSettings settings) {
        if (result == null || !result.isSuccess()) {
            return;
        }
        if (result.getBannerWrapper() != null) {
            adImageReporter.scheduleViewScreenshot(this, result.getBannerWrapper().getRealBannerView(), screenshots.imageFormat,
                    screenshots.imageQuality, settings.maxScreenshots, EventType.IMPRESSION, placementShow, settings.screenshotDelay);
        } else {
            adImageReporter.scheduleImpressionScreenshot(contextReference, this, adType, screenshots.imageFormat,
                    screenshots.imageQuality, settings.maxScreenshots, placementShow, settings.screenshotDelay);
        }
    }

    private static NetworkModel networkModelOf(ShowRequest placementShow) {
        if (placementShow == null) {
            return null;
        }
        PlacementFillRequest fill = placementShow.placementRequestResult;
        return fill != null && fill.networkResult != null ? fill.networkResult.getNetworkModel() : null;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + getCanonicalName() + ", initialized=" + initialized
                + ", started=" + (adapterStarted.isDone() ? FutureUtils.getOrDefault(adapterStarted, Boolean.FALSE) : "pending")
                + "}";
    }

    /**
     * The adapter's own stored settings (the persisted test mode).
     */
    public static final class AdapterStore {
        public final SharedPreferences sharedPreferences;

        public AdapterStore(SharedPreferences sharedPreferences) {
            this.sharedPreferences = sharedPreferences;
        }
    }
}
