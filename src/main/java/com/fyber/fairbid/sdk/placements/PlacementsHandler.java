package com.fyber.fairbid.sdk.placements;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.mediation.config.MediationConfig;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.session.UserSessionTracker;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import e4.PlacementRequest;

import mediation.adapters.AdTypeStateListener;
import mediation.adapters.ClockCache;
import mediation.adapters.DisplayHelper;
import mediation.adapters.ExchangeFallback;
import mediation.adapters.ExchangeFallback2;
import mediation.adapters.IdUtils;
import mediation.adapters.ImpressionsStore;
import mediation.adapters.MediationConfig2;
import mediation.adapters.MediationDependencies;
import mediation.adapters.MediationEventTracker;
import mediation.adapters.PlacementFillRequest;
import mediation.adapters.PrivacyStore;
import mediation.adapters.TrackingIdsUtils;
import mediation.adapters.Transformer;

import kotlin.Pair;

/**
 * Holds the app's placements from the configuration, by id, and the parts their ad requests are
 * made with.
 */
public final class PlacementsHandler {

    public final MediationConfig mediationConfig;
    public final AdapterPool adapterPool;
    public final ImpressionsStore impressionsStore;
    public final ScheduledThreadPoolExecutor executorService;
    public final MediationEventTracker analyticsReporter;
    public final Utils.ClockHelper clockHelper;
    public final ClockCache clockCache;
    public final IdUtils idUtils;
    public final TrackingIdsUtils trackingIdsUtils;
    public final PrivacyStore privacyStore;
    public final DisplayHelper displayHelper;
    public final FetchResult.FetchResultFactory fetchResultFactory;
    public final MediationDependencies mediationDependencies;
    private volatile Map<Integer, Placement> placements = Collections.emptyMap();

    public PlacementsHandler(MediationConfig mediationConfig, AdapterPool adapterPool, ImpressionsStore impressionsStore,
                             ScheduledThreadPoolExecutor executorService, MediationEventTracker analyticsReporter,
                             Utils.ClockHelper clockHelper, ClockCache clockCache, IdUtils idUtils,
                             TrackingIdsUtils trackingIdsUtils, PrivacyStore privacyStore, DisplayHelper displayHelper,
                             FetchResult.FetchResultFactory fetchResultFactory, MediationDependencies mediationDependencies) {
        this.mediationConfig = mediationConfig;
        this.adapterPool = adapterPool;
        this.impressionsStore = impressionsStore;
        this.executorService = executorService;
        this.analyticsReporter = analyticsReporter;
        this.clockHelper = clockHelper;
        this.clockCache = clockCache;
        this.idUtils = idUtils;
        this.trackingIdsUtils = trackingIdsUtils;
        this.privacyStore = privacyStore;
        this.displayHelper = displayHelper;
        this.fetchResultFactory = fetchResultFactory;
        this.mediationDependencies = mediationDependencies;
    }

    /** Replaces the placements with those of a newly loaded configuration. */
    public void setPlacements(Map<Integer, Placement> placements) {
        this.placements = Collections.unmodifiableMap(placements);
    }

    public Map<Integer, Placement> getPlacements() {
        return placements;
    }

    /** The placement with this id, or null when the configuration has none. */
    public Placement getPlacementForId(int placementId) {
        return placements.get(placementId);
    }

    /**
     * Whether the network's instance is set up as a programmatic entry in an ad unit of any
     * placement.
     */
    public boolean isInstanceProgrammatic(String networkName, String instanceId) {
        for (Placement placement : placements.values()) {
            for (MediationConfig2 adUnit : placement.getAdUnits()) {
                for (NetworkModel model : adUnit.networkModels) {
                    if (model.isProgrammatic() && model.getName().equals(networkName)
                            && model.getInstanceId().equals(instanceId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The result future of the latest placement request per ad type and placement id, kept so a
     * fill can be handed out again while its cooldown lasts.
     */
    public final ConcurrentHashMap<Pair<Constants.AdType, Integer>, SettableFuture<PlacementFillRequest>> placementRequestResults =
            new ConcurrentHashMap<>();

    /** The latest request's result future for the placement, or null when there is none. */
    public SettableFuture<PlacementFillRequest> getAuditResultFuture(int placementId, Constants.AdType adType) {
        return placementRequestResults.get(new Pair<>(adType, placementId));
    }

    /** Forgets the latest request's result for the placement, so its fill is not handed out again. */
    public void removeCachedPlacement(int placementId, Constants.AdType adType) {
        placementRequestResults.remove(new Pair<>(adType, placementId));
    }

    /**
     * Runs a placement request for the request's placement (the dummy placement when the
     * configuration has none with that id) and the ad unit the request names, else its default ad
     * unit. The result future is kept for the placement and ad type until it is shown or replaced
     * by the next request.
     */
    public SettableFuture<PlacementFillRequest> requestPlacement(MediationRequest mediationRequest, Constants.AdType adType,
                                                                 UserSessionTracker userSessionTracker,
                                                                 Transformer<Integer, Void> onRequestStarted) {
        int placementId = mediationRequest.getPlacementId();
        Placement placement = getPlacementForId(placementId);
        if (placement == null) {
            placement = Placement.DUMMY_PLACEMENT;
        }
        MediationConfig2 adUnit = placement.getDefaultAdUnit();
        for (MediationConfig2 candidate : placement.getAdUnits()) {
            if (candidate.priority == mediationRequest.getAdUnitId()) {
                adUnit = candidate;
            }
        }
        ExchangeFallback exchangeFallback = getExchangeFallback(placement, adUnit, mediationRequest, userSessionTracker);
        PlacementRequest placementRequest = new PlacementRequest(placement, adUnit, mediationConfig, mediationRequest,
                clockHelper, analyticsReporter, adapterPool, impressionsStore, executorService, clockCache, idUtils,
                trackingIdsUtils, privacyStore, displayHelper, userSessionTracker, fetchResultFactory, exchangeFallback);
        SettableFuture<PlacementFillRequest> result = placementRequest.requestPlacement(onRequestStarted, adType, this);
        placementRequestResults.put(new Pair<>(adType, placementId), result);
        return result;
    }

    /**
     * The exchange fallback auction of the placement. Requests for an unknown placement are
     * always turned down, and banners and test-suite requests never fall back to the exchange, so
     * these get the do-nothing fallback. Otherwise the placement's fallback
     * is shared by its requests from the time it is made until it has been used up (loading,
     * loaded, no fill, not loaded or expired), when it removes itself from the cache.
     */
    private ExchangeFallback getExchangeFallback(Placement placement, MediationConfig2 adUnit,
                                                 MediationRequest mediationRequest, UserSessionTracker userSessionTracker) {
        if (placement == Placement.DUMMY_PLACEMENT || placement.getAdType() == Constants.AdType.BANNER
                || mediationRequest.isTestSuiteRequest()) {
            return MediationDependencies.NULL_LOADER;
        }
        MediationDependencies dependencies = mediationDependencies;
        h8.Pair<Constants.AdType, Integer> key = new h8.Pair<>(placement.getAdType(), placement.getId());
        return (ExchangeFallback) dependencies.cache.computeIfAbsent(key, unused -> {
            ExchangeFallback2 fallback = new ExchangeFallback2(placement, adUnit, dependencies.mediationConfig,
                    mediationRequest, dependencies.clockHelper, dependencies.analyticsReporter,
                    dependencies.adapterPool, dependencies.executorService, dependencies.idUtils,
                    dependencies.trackingIdsUtils, dependencies.privacyStore, dependencies.screenUtils,
                    userSessionTracker, dependencies.fetchResultFactory, dependencies.expirationManager);
            ExchangeFallback.StateListener removeWhenUsedUp = new AdTypeStateListener(dependencies, key);
            fallback.listeners.add(removeWhenUsedUp);
            return fallback;
        });
    }

    /** Tells that the configuration brought a new set of placements. */
    public static final class PlacementChangeEvent {
        private final Map<Integer, Placement> placements;

        public PlacementChangeEvent(Map<Integer, Placement> placements) {
            this.placements = placements;
        }

        public Map<Integer, Placement> getPlacements() {
            return placements;
        }
    }
}
