/*
 * Gathers the services that mediation components share into one holder that is passed around as a
 * unit. Every field is final and set once in the constructor, so the references never change after
 * construction, though the objects behind them may still change state. The cache is the only piece
 * of state created here rather than supplied by the caller. Because it is a ConcurrentHashMap,
 * code running on the executor's threads can read and write it without extra locking.
 */
package mediation.adapters;

import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.mediation.config.MediationConfig;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import kotlin.jvm.internal.Intrinsics;

public final class MediationDependencies {
    /**
     * One shared instance, created when the class loads and reachable without any
     * MediationDependencies object.
     */
    public static final NullMediationLoader NULL_LOADER = new NullMediationLoader();
    public final MediationConfig mediationConfig;
    public final AdapterPool adapterPool;
    /**
     * Exposed as the ScheduledExecutorService interface, although the constructor accepts only a
     * ScheduledThreadPoolExecutor.
     */
    public final ScheduledExecutorService executorService;
    public final MediationEventTracker analyticsReporter;
    public final Utils.ClockHelper clockHelper;
    public final IdUtils idUtils;
    public final TrackingIdsUtils trackingIdsUtils;
    public final PrivacyStore privacyStore;
    public final DisplayHelper screenUtils;
    public final FetchResult.FetchResultFactory fetchResultFactory;
    /**
     * Raw-typed map, so callers must cast whatever they read back from it.
     */
    public final ConcurrentHashMap cache;
    public final ExpirationTimerRegistry expirationManager;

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
        // Each check throws on a null argument before any field is assigned, so the constructor
        // either stores all arguments or throws.
        Intrinsics.checkNotNullParameter(mediationConfig, "mediationConfig");
        Intrinsics.checkNotNullParameter(adapterPool, "adapterPool");
        Intrinsics.checkNotNullParameter(executorService, "executorService");
        Intrinsics.checkNotNullParameter(analyticsReporter, "analyticsReporter");
        Intrinsics.checkNotNullParameter(clockHelper, "clockHelper");
        Intrinsics.checkNotNullParameter(idUtils, "idUtils");
        Intrinsics.checkNotNullParameter(trackingIdsUtils, "trackingIDsUtils");
        Intrinsics.checkNotNullParameter(privacyStore, "privacyStore");
        Intrinsics.checkNotNullParameter(screenUtils, "screenUtils");
        Intrinsics.checkNotNullParameter(fetchResultFactory, "fetchResultFactory");
        Intrinsics.checkNotNullParameter(expirationManager, "expirationManager");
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
        // A fresh, empty map for each holder; no two instances share cache entries.
        this.cache = new ConcurrentHashMap<>();
    }
}
