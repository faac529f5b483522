package com.fyber.fairbid.mediation;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.ads.ShowOptions;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.http.connection.HttpClient;
import com.fyber.fairbid.http.responses.JsonObjectResponseHandler;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.internal.FairBidState;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.mediation.config.MediationConfig;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.fairbid.sdk.placements.PlacementsHandler;
import com.fyber.fairbid.sdk.session.UserSessionManager;
import com.fyber.fairbid.sdk.session.UserSessionTracker;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import mediation.adapters.AdEvents;
import mediation.adapters.AdImageReporter;
import mediation.adapters.AdTransparencyHolder;
import mediation.adapters.AdTransparencyReporter;
import mediation.adapters.AutoRequestController;
import mediation.adapters.BackoffConfig;
import mediation.adapters.BannerController;
import mediation.adapters.ConfigParser;
import mediation.adapters.ExpirationTimerRegistry;
import mediation.adapters.ImpressionsStore;
import mediation.adapters.MediationEventTracker;
import mediation.adapters.MediationRequestAction;
import mediation.adapters.MediationStartTracker;
import mediation.adapters.PlacementFillRequest;
import mediation.adapters.PlacementRequestTracker;
import mediation.adapters.PrivacyStore;
import mediation.adapters.SdkConfigStore;
import mediation.adapters.ServiceLocator;
import mediation.adapters.SessionTracker;
import mediation.adapters.ShowWaterfallCallback;
import mediation.adapters.TrackingEventReporter;
import mediation.adapters.Transformer;
import mediation.adapters.UncaughtExceptionReporter;
import mediation.adapters.ValueProvider;

/**
 * Runs the SDK start: fetches the app's configuration from the config server, keeps it, hands the
 * placements to the placements handler and lets the adapter pool start the configured networks.
 * The start tracker tells the app's listener how it went.
 */
public final class MediationManager {

    /** The system property naming the config server's base URL; the app id is appended to it. */
    public static final String CONFIG_URL_PROPERTY = "fairbid.config.url";

    public final ScheduledThreadPoolExecutor executorService;
    public final ContextReference contextReference;
    public final AdEvents adEvents;
    public final Utils.ClockHelper clockHelper;
    public final MediationEventTracker analyticsReporter;
    public final AutoRequestController autoRequestController;
    public final MediationStartTracker startTracker;
    public final FairBidState fairBidState;
    public final BannerController bannerController;
    public final AdapterPool adapterPool;
    public final MediationConfig mediationConfig;
    public final UserSessionTracker userSessionTracker;
    public final PrivacyStore privacyStore;
    public final ImpressionsStore impressionsStore;
    public final PlacementsHandler placementsHandler;
    public final ExpirationTimerRegistry expirationTimerRegistry;
    /**
     * The fill of the latest request of each placement, by placement id, until a show takes it.
     */
    private final Map<Integer, SettableFuture<PlacementFillRequest>> pendingFills = new ConcurrentHashMap<>();

    public MediationManager(ScheduledThreadPoolExecutor executorService, ContextReference contextReference,
                            AdEvents adEvents, Utils.ClockHelper clockHelper, MediationEventTracker analyticsReporter,
                            AutoRequestController autoRequestController, MediationStartTracker startTracker,
                            FairBidState fairBidState, BannerController bannerController, AdapterPool adapterPool,
                            MediationConfig mediationConfig, UserSessionTracker userSessionTracker,
                            PrivacyStore privacyStore, ImpressionsStore impressionsStore,
                            PlacementsHandler placementsHandler, ExpirationTimerRegistry expirationTimerRegistry) {
        this.executorService = executorService;
        this.contextReference = contextReference;
        this.adEvents = adEvents;
        this.clockHelper = clockHelper;
        this.analyticsReporter = analyticsReporter;
        this.autoRequestController = autoRequestController;
        this.startTracker = startTracker;
        this.fairBidState = fairBidState;
        this.bannerController = bannerController;
        this.adapterPool = adapterPool;
        this.mediationConfig = mediationConfig;
        this.userSessionTracker = userSessionTracker;
        this.privacyStore = privacyStore;
        this.impressionsStore = impressionsStore;
        this.placementsHandler = placementsHandler;
        this.expirationTimerRegistry = expirationTimerRegistry;
        adEvents.events.addListener(new TrackingEventReporter(executorService, analyticsReporter, clockHelper), executorService);
        // The reporter waits up to 10 s for a shown ad's metadata: on threads of its own, not the SDK's.
        adEvents.events.addListener(new AdTransparencyReporter(analyticsReporter, adapterPool), Executors.newCachedThreadPool());
        contextReference.backgroundSignal.listeners.add(new SessionTracker(this));
        Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionReporter(Thread.getDefaultUncaughtExceptionHandler()));
    }

    /**
     * Starts a user session and requests the configuration of the app id in the start options.
     * Without an answer (or without a config URL) the start fails through the start tracker.
     */
    public void start() {
        userSessionTracker.start();
        String url;
        try {
            url = configUrl(ServiceLocator.components.getMuteController().appId,
                    ServiceLocator.INSTANCE.getUrlParametersProvider().getUrlParameters());
        } catch (IllegalStateException e) {
            failStart(Integer.MIN_VALUE, e.getMessage());
            return;
        }
        analyticsReporter.sendSdkStart();
        Logger.debug("MediationManager - requesting the configuration from " + url);
        HttpClient.createHttpConnectionBuilder(url)
                .withResponseHandler(new JsonObjectResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Map<String, ? extends List<String>> headers, JSONObject response) {
                        if (response == null) {
                            failStart(statusCode, "The config server sent an empty configuration");
                            return;
                        }
                        try {
                            onConfigLoaded(response);
                        } catch (RuntimeException e) {
                            Logger.error("MediationManager - the configuration could not be used", e);
                            failStart(statusCode, "The configuration could not be used: " + e);
                        }
                    }

                    @Override
                    public void onError(int statusCode, Map<String, ? extends List<String>> headers, JSONObject response, String errorMessage) {
                        failStart(statusCode, errorMessage != null ? errorMessage : "The config request failed");
                    }
                })
                .build()
                .trigger(executorService);
    }

    /** Tells the started adapters whether their ads play muted. */
    public void setMuted(boolean muted) {
        adapterPool.adaptersCreated.addListener((adapters, error) -> {
            if (adapters != null) {
                for (NetworkAdapter adapter : adapters) {
                    adapter.muteAdsOnStart(muted);
                }
            }
        }, executorService);
    }

    /**
     * Requests an ad for the request's placement. The request runs once the configuration has been
     * loaded (MediationRequestAction: auto-request set-up, then the placement request through the
     * placements handler); its fill is what a later {@link #showAd} of the placement shows. The
     * ad-type listeners hear of the outcome through a fetch event on {@link #adEvents}.
     */
    public void requestAd(MediationRequest request) {
        Constants.AdType adType = request.getAdType();
        int placementId = request.getPlacementId();
        SettableFuture<PlacementFillRequest> fill = SettableFuture.create();
        pendingFills.put(placementId, fill);
        adEvents.events.sendEvent(new AdEvents.FutureEvent(adType, placementId, fill));
        MediationRequestAction action = new MediationRequestAction(request, this, adType, placementId, fill);
        mediationConfig.getLoadedFuture().addListener((loaded, error) -> {
            if (error != null) {
                fill.setException(error);
                return;
            }
            if (request.isCancelled()) {
                // Its banner was destroyed before the request ran: no placement request, no retry.
                fill.set(null);
                return;
            }
            try {
                action.invoke();
            } catch (RuntimeException e) {
                Logger.error("MediationManager - the request for placement " + placementId + " failed", e);
                fill.setException(e);
            }
        }, executorService);
    }

    /**
     * Shows the fill of the placement's latest request once that request has finished: the
     * winning network's adapter shows it (see ShowWaterfallCallback). Without a request to show,
     * the show fails at once.
     */
    public void showAd(Constants.AdType adType, int placementId, ShowOptions showOptions) {
        long requestTimeMillis = Utils.ClockHelper.getCurrentTimeMillis();
        SettableFuture<PlacementFillRequest> fill = pendingFills.remove(placementId);
        if (fill == null) {
            Logger.debug("MediationManager - no request to show for placement " + placementId);
            reportShowFailure(placementId, new DisplayResult(new DisplayResult.Error(DisplayResult.ErrorType.REQUEST_ERROR,
                    "There is no request for this placement to show", RequestFailure.NO_FILL)), adType);
            return;
        }
        ShowWaterfallCallback show = new ShowWaterfallCallback(fill, this, adType, placementId, requestTimeMillis, showOptions);
        fill.addListener((result, error) -> {
            if (result != null && result.mediationRequest.isCancelled()) {
                // The result of a request whose banner was destroyed is not shown, nor handed out again.
                placementsHandler.removeCachedPlacement(placementId, adType);
            } else {
                show.run();
            }
        }, executorService);
    }

    /**
     * Readies a request before its placement request: a banner gets its refresh interval (seconds)
     * and the number of refreshes in a row that may go without fill, the request joins the current user session, and the first
     * manual request of a placement that tracks it is marked as the fast first request.
     */
    public MediationRequest prepareRequest(MediationRequest request, MediationConfig config) {
        if (request.getAdType() == Constants.AdType.BANNER) {
            request.setBannerRefreshLimit(((Number) config.getSdkConfiguration().getBannerConfig()
                    .get$fairbid_sdk_release("refresh_no_fill_limit", Integer.valueOf(3))).intValue());
            Number refreshInterval = config.getSdkConfiguration().getBannerConfig().get$fairbid_sdk_release("refresh_interval");
            request.setBannerRefreshInterval(refreshInterval != null ? refreshInterval.intValue() : null);
        }
        UserSessionManager.UserSession session = userSessionTracker.getCurrentSession();
        if (request.getMediationSessionId() == null && session != null) {
            request.setMediationSessionId(session.id);
        }
        Placement placement = placementsHandler.getPlacementForId(request.getPlacementId());
        if (placement != null && PlacementRequestTracker.INSTANCE.tryClaimPlacement(request, placement)) {
            request.setFastFirstRequest();
        }
        return request;
    }

    /**
     * Runs the placement request through the placements handler (which keeps its result future for
     * later lookups). The ad-type listeners hear when the request has started (a show event on
     * {@link #adEvents}).
     */
    public SettableFuture<PlacementFillRequest> requestFill(PlacementsHandler placementsHandler, int placementId,
                                                            Constants.AdType adType, MediationRequest request) {
        Transformer<Integer, Void> onRequestStarted = startedPlacementId -> {
            adEvents.events.sendEvent(new AdEvents.ShowEvent(adType, startedPlacementId));
            return null;
        };
        return placementsHandler.requestPlacement(request, adType, userSessionTracker, onRequestStarted);
    }

    /** Reports a show that ended without a display. */
    public void reportShowFailure(int placementId, DisplayResult displayResult, Constants.AdType adType) {
        adEvents.events.sendEvent(new AdEvents.DisplayEvent(placementId, displayResult, adType));
    }

    /** Counts the display in the open user session once the ad is on screen. */
    public void trackImpressionOnceDisplayed(AdDisplay display, Constants.AdType adType) {
        display.adDisplayedListener.addListener((displayed, error) -> {
            if (Boolean.TRUE.equals(displayed)) {
                userSessionTracker.trackImpression(adType);
            }
        }, executorService);
    }

    /**
     * Once a full-screen ad has closed, the placement is requested again when auto-requesting is
     * on for it (banners refresh instead; test-suite requests are never repeated).
     */
    public void requestAgainOnClose(PlacementsHandler placementsHandler, MediationRequest mediationRequest, AdDisplay display,
                                    Constants.AdType adType, int placementId) {
        if (adType == Constants.AdType.BANNER || mediationRequest.isTestSuiteRequest()) {
            return;
        }
        display.closeListener.addListener((closed, error) -> {
            if (Boolean.TRUE.equals(closed) && autoRequestController.isAutoRequestEnabled(placementId, adType)
                    && placementsHandler.getPlacementForId(placementId) != null) {
                MediationRequest next = new MediationRequest(adType, placementId);
                next.setAutoRequest();
                requestAd(next);
            }
        }, executorService);
    }

    public static AdEvents getAdEvents(MediationManager manager) {
        return manager.adEvents;
    }

    public static MediationEventTracker getAnalyticsReporter(MediationManager manager) {
        return manager.analyticsReporter;
    }

    public static BannerController getBannerController(MediationManager manager) {
        return manager.bannerController;
    }

    public static Utils.ClockHelper getClockHelper(MediationManager manager) {
        return manager.clockHelper;
    }

    public static ExpirationTimerRegistry getExpirationTimerRegistry(MediationManager manager) {
        return manager.expirationTimerRegistry;
    }

    public static ImpressionsStore getImpressionsStore(MediationManager manager) {
        return manager.impressionsStore;
    }

    public static ContextReference getContextReference(MediationManager manager) {
        return manager.contextReference;
    }

    public static ScheduledThreadPoolExecutor getExecutor(MediationManager manager) {
        return manager.executorService;
    }

    public static MediationConfig getMediationConfig(MediationManager manager) {
        return manager.mediationConfig;
    }

    public static PlacementsHandler getPlacementsHandler(MediationManager manager) {
        return manager.placementsHandler;
    }

    public static AutoRequestController getAutoRequestController(MediationManager manager) {
        return manager.autoRequestController;
    }

    /**
     * The delays, in seconds, between the automatic retries of a placement request that got no
     * fill; the same for every ad type.
     */
    public static long[] getBackoffIntervals(MediationManager manager, Constants.AdType adType) {
        return BackoffConfig.BACKOFF_DELAYS;
    }

    private void onConfigLoaded(JSONObject response) {
        ConfigParser.FullConfig config = ConfigParser.parse(response);
        new SdkConfigStore(contextReference.getApplicationContext()).saveConfig(response);
        analyticsReporter.blockingEventSender.analyticsEventConfiguration.values
                .putAll(config.sdkConfig.<ValueProvider>get$fairbid_sdk_release("events").values);
        mediationConfig.setConfig(config);
        AdTransparencyHolder.adTransparencyConfiguration = config.adTransparencyConfiguration;
        placementsHandler.setPlacements(config.placements);
        fairBidState.setStarted();
        adapterPool.startAdapters(config.adapterConfigurations, placementsHandler, ServiceLocator.INSTANCE.getAdvertisingIdProvider(),
                new AdImageReporter(analyticsReporter, executorService, clockHelper));
        adapterPool.adaptersCreated.addListener((adapters, error) -> analyticsReporter.sendMediationStart(adapters, false),
                executorService);
        ServiceLocator.INSTANCE.getAdapterStatusRepository().markReady();
        startTracker.dispatchMediationStarted();
    }

    private void failStart(int statusCode, String errorMessage) {
        Logger.error("MediationManager - the SDK failed to start: " + errorMessage);
        fairBidState.setStartFailed();
        startTracker.reportMediationFailure(statusCode, errorMessage);
    }

    /**
     * The config server's base URL from the {@link #CONFIG_URL_PROPERTY} system property, then
     * the app id as the last path segment, then the query parameters.
     */
    static String configUrl(String appId, Map<String, String> parameters) {
        String base = System.getProperty(CONFIG_URL_PROPERTY);
        if (base == null || base.trim().isEmpty()) {
            throw new IllegalStateException("No config server: set the system property " + CONFIG_URL_PROPERTY);
        }
        StringBuilder url = new StringBuilder(base.trim());
        if (url.charAt(url.length() - 1) != '/') {
            url.append('/');
        }
        url.append(encode(appId));
        char separator = '?';
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            if (parameter.getValue() != null) {
                url.append(separator).append(encode(parameter.getKey())).append('=').append(encode(parameter.getValue()));
                separator = '&';
            }
        }
        return url.toString();
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
