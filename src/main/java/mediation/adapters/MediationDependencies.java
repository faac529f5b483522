package mediation.adapters;

import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.mediation.config.MediationConfig;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Holds the shared services given to mediation components. Every field is final and set once in
 * the constructor, so nothing here can be swapped after construction.
 */
public final class MediationDependencies {
    /**
     * A single instance shared by all dependency sets.
     */
    public static final NullMediationLoader NULL_LOADER = new NullMediationLoader();
    public final MediationConfig mediationConfig;
    public final AdapterPool adapterPool;
    public final ScheduledExecutorService executorService;
    public final MediationEventTracker analyticsReporter;
    public final Utils.ClockHelper clockHelper;
    public final IdUtils idUtils;
    public final TrackingIdsUtils trackingIdsUtils;
    public final PrivacyStore privacyStore;
    public final DisplayHelper screenUtils;
    public final FetchResult.FetchResultFactory fetchResultFactory;
    public final ConcurrentHashMap cache;
    public final ExpirationTimerRegistry expirationManager;

    /**
     * Takes a ScheduledThreadPoolExecutor but exposes it only as a ScheduledExecutorService. The
     * cache is not a parameter.
     */
    public MediationDependencies(
        MediationConfig mediationConfig,
        AdapterPool adapterPool,
        ScheduledThreadPoolExecutor executorService,
        MediationEventTracker analyticsReporter,
        Utils.ClockHelper clockHelper,
        IdUtils idUtils,
        TrackingIdsUtils trackingIdsUtils,
        PrivacyStore privacyStore,
        DisplayHelper screenUtils,
        FetchResult.FetchResultFactory fetchResultFactory,
        ExpirationTimerRegistry expirationManager
    ) {
        t8.l_2.g(mediationConfig, "mediationConfig");
        t8.l_2.g(adapterPool, "adapterPool");
        t8.l_2.g(executorService, "executorService");
        t8.l_2.g(analyticsReporter, "analyticsReporter");
        t8.l_2.g(clockHelper, "clockHelper");
        t8.l_2.g(idUtils, "idUtils");
        t8.l_2.g(trackingIdsUtils, "trackingIDsUtils");
        t8.l_2.g(privacyStore, "privacyStore");
        t8.l_2.g(screenUtils, "screenUtils");
        t8.l_2.g(fetchResultFactory, "fetchResultFactory");
        t8.l_2.g(expirationManager, "expirationManager");
        this.mediationConfig = mediationConfig;
        this.adapterPool = adapterPool;
        this.executorService = executorService;
        this.analyticsReporter = analyticsReporter;
        this.clockHelper = clockHelper;
        this.idUtils = idUtils;
        this.trackingIdsUtils = trackingIdsUtils;
        this.privacyStore = privacyStore;
        this.screenUtils = screenUtils;
        this.fetchResultFactory = fetchResultFactory;
        this.expirationManager = expirationManager;
        // Each instance gets its own new, empty map, so the cache is never shared between
        // dependency sets. ConcurrentHashMap rejects null keys and values.
        this.cache = new ConcurrentHashMap<>();
    }
}
