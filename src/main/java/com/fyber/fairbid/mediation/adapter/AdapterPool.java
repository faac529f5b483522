package com.fyber.fairbid.mediation.adapter;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.LocationProvider;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.abstr.AdapterException;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.config.MediationConfig;
import com.fyber.fairbid.sdk.placements.PlacementsHandler;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import mediation.adapters.AdImageReporter;
import mediation.adapters.AdapterErrorCode;
import mediation.adapters.BidTracker;
import mediation.adapters.DisplayHelper;
import mediation.adapters.IdUtils;
import mediation.adapters.MainThreadExecutor;
import mediation.adapters.MediationStartTracker;
import mediation.adapters.MuteController;
import mediation.adapters.PlayServicesChecker;
import mediation.adapters.PrivacyStore;
import mediation.adapters.ServiceLocator;

/**
 * The network adapters of the app, one per network the configuration lists. Each adapter class is
 * looked up by name, so a network whose adapter is not in the build is reported as not started
 * (ADAPTER_NOT_FOUND) instead of breaking the start. The start tracker hears how each network's
 * start ended, and {@link #startFailureReasons} keeps why a network did not start.
 */
public final class AdapterPool {

    /** The adapter class of each network. */
    private static final Map<Network, String> ADAPTER_CLASSES = new EnumMap<>(Network.class);

    static {
        ADAPTER_CLASSES.put(Network.ADCOLONY, "mediation.adapters.AdColonyAdapter");
        ADAPTER_CLASSES.put(Network.ADMOB, "mediation.adapters.AdMobNetworkAdapter");
        ADAPTER_CLASSES.put(Network.AMAZON, "mediation.adapters.AmazonAdapter");
        ADAPTER_CLASSES.put(Network.APPLOVIN, "mediation.adapters.AppLovinAdapter");
        ADAPTER_CLASSES.put(Network.CHARTBOOST, "mediation.adapters.ChartboostAdapter");
        ADAPTER_CLASSES.put(Network.FYBERMARKETPLACE, "mediation.adapters.FairBidMarketplaceAdapter");
        ADAPTER_CLASSES.put(Network.GAM, "mediation.adapters.GamAdapter");
        ADAPTER_CLASSES.put(Network.HYPRMX, "mediation.adapters.HyprMxAdapter");
        ADAPTER_CLASSES.put(Network.INMOBI, "mediation.adapters.InMobiNetworkAdapter");
        ADAPTER_CLASSES.put(Network.IRONSOURCE, "mediation.adapters.IronSourceAdapter");
        ADAPTER_CLASSES.put(Network.META, "mediation.adapters.MetaAdapter");
        ADAPTER_CLASSES.put(Network.OGURY, "mediation.adapters.OguryNetworkAdapter");
        ADAPTER_CLASSES.put(Network.PANGLE, "mediation.adapters.PangleAdapter");
        ADAPTER_CLASSES.put(Network.UNITYADS, "mediation.adapters.UnityAdsAdapter");
        ADAPTER_CLASSES.put(Network.VERVE, "mediation.adapters.VerveNetworkAdapter");
        ADAPTER_CLASSES.put(Network.VUNGLE, "mediation.adapters.VungleAdapter");
    }

    public final ContextReference contextReference;
    public final ScheduledThreadPoolExecutor executorService;
    public final MainThreadExecutor mainThreadExecutor;
    public final LocationProvider locationProvider;
    public final Utils.ClockHelper clockHelper;
    public final FetchResult.FetchResultFactory fetchResultFactory;
    public final DisplayHelper displayHelper;
    public final MediationStartTracker startTracker;
    public final BidTracker bidTracker;
    public final Utils utils;
    public final PlayServicesChecker playServicesChecker;
    public final MediationConfig mediationConfig;
    public final MuteController startOptions;

    /** Why each network (by canonical name) did not start. */
    public final HashMap<String, AdapterErrorCode> startFailureReasons = new HashMap<>();

    /** Completes with every adapter created for the configuration, once all were set off starting. */
    public final SettableFuture<List<NetworkAdapter>> adaptersCreated = SettableFuture.create();

    /** The created adapters, by lower-case canonical name. */
    private final Map<String, NetworkAdapter> adapters = new HashMap<>();

    public AdapterPool(ContextReference contextReference, ScheduledThreadPoolExecutor executorService,
                       MainThreadExecutor mainThreadExecutor, LocationProvider locationProvider,
                       Utils.ClockHelper clockHelper, FetchResult.FetchResultFactory fetchResultFactory,
                       DisplayHelper displayHelper, MediationStartTracker startTracker, BidTracker bidTracker,
                       Utils utils, PlayServicesChecker playServicesChecker, MediationConfig mediationConfig,
                       MuteController startOptions) {
        this.contextReference = contextReference;
        this.executorService = executorService;
        this.mainThreadExecutor = mainThreadExecutor;
        this.locationProvider = locationProvider;
        this.clockHelper = clockHelper;
        this.fetchResultFactory = fetchResultFactory;
        this.displayHelper = displayHelper;
        this.startTracker = startTracker;
        this.bidTracker = bidTracker;
        this.utils = utils;
        this.playServicesChecker = playServicesChecker;
        this.mediationConfig = mediationConfig;
        this.startOptions = startOptions;
    }

    /**
     * The adapter of the network (canonical name, case ignored), or null when the pool has none.
     * With initializedOnly, an adapter whose configuration it rejected counts as none.
     */
    public synchronized NetworkAdapter getAdapter(String networkName, boolean initializedOnly) {
        NetworkAdapter adapter = adapters.get(networkName.toLowerCase(Locale.ROOT));
        if (adapter != null && initializedOnly && !adapter.isInitialized()) {
            return null;
        }
        return adapter;
    }

    /**
     * Creates, configures and starts the adapter of each configured network. A network whose
     * adapter is missing, whose SDK is missing or whose configuration the adapter rejects is
     * reported as not started right away; the others are reported when their start ends (or
     * times out).
     */
    public void startAdapters(List<AdapterConfiguration> configurations, PlacementsHandler placementsHandler,
                              IdUtils idUtils, AdImageReporter adImageReporter) {
        List<NetworkAdapter> created = new ArrayList<>();
        for (AdapterConfiguration configuration : configurations) {
            String networkName = configuration.getCanonicalName();
            NetworkAdapter adapter = createAdapter(networkName);
            if (adapter == null) {
                recordFailure(networkName, AdapterErrorCode.ADAPTER_NOT_FOUND);
                startTracker.onAdapterNotFound(networkName);
                continue;
            }
            synchronized (this) {
                adapters.put(networkName.toLowerCase(Locale.ROOT), adapter);
            }
            created.add(adapter);
            if (!adapter.isOnBoard()) {
                reportStartFailure(networkName, adapter, AdapterErrorCode.SDK_NOT_FOUND);
                continue;
            }
            try {
                adapter.init(configuration, contextReference, executorService, mainThreadExecutor, clockHelper,
                        fetchResultFactory, displayHelper, utils, idUtils, placementsHandler, adImageReporter,
                        !startOptions.isEnabled);
            } catch (AdapterException e) {
                Logger.error("AdapterPool - " + networkName + " rejected its configuration: " + e.getMessage());
                reportStartFailure(networkName, adapter, e.getReason());
                continue;
            }
            handPrivacyTo(adapter, ServiceLocator.components.getPrivacyStore());
            adapter.start();
            adapter.getTimeoutConstrainedAdapterStartedFuture().addListener((started, error) -> {
                if (Boolean.TRUE.equals(started)) {
                    // Again once started: some networks (AdColony) take the consent only then.
                    handPrivacyTo(adapter, ServiceLocator.components.getPrivacyStore());
                    adapter.muteAdsOnStart(startOptions.getMuted());
                    startTracker.onAdapterStarted(adapter);
                } else {
                    Logger.debug("AdapterPool - " + networkName + " did not start: " + error);
                    reportStartFailure(networkName, adapter, AdapterErrorCode.UNKNOWN);
                }
            }, executorService);
        }
        adaptersCreated.set(created);
    }

    /**
     * Hands the adapter the stored GDPR consent, if any, and the opt-out of the stored IAB US
     * privacy string (its third letter); without a string that says either, the CCPA value is cleared.
     */
    private static void handPrivacyTo(NetworkAdapter adapter, PrivacyStore privacyStore) {
        int gdprConsent = PrivacyStore.toConsentValue(privacyStore.getGdprConsent());
        if (gdprConsent != -1) {
            adapter.setGdprConsent(gdprConsent);
        }
        String usPrivacy = privacyStore.defaultPreferences.getString("IABUSPrivacy_String", null);
        char optOut = usPrivacy != null && usPrivacy.length() > 2 ? Character.toUpperCase(usPrivacy.charAt(2)) : '-';
        if (optOut == 'Y' || optOut == 'N') {
            adapter.cpraOptOut(optOut == 'Y');
        } else {
            adapter.clearCcpaString();
        }
    }

    private void reportStartFailure(String networkName, NetworkAdapter adapter, AdapterErrorCode reason) {
        recordFailure(networkName, reason);
        startTracker.onAdapterStartFailed(adapter, reason);
    }

    private synchronized void recordFailure(String networkName, AdapterErrorCode reason) {
        startFailureReasons.put(networkName, reason);
    }

    /** A new adapter for the network, or null when the network is unknown or its adapter is not in the build. */
    private NetworkAdapter createAdapter(String networkName) {
        Network network = null;
        for (Network known : Network.values()) {
            if (known.getCanonicalName().equalsIgnoreCase(networkName)) {
                network = known;
            }
        }
        if (network == null) {
            Logger.debug("AdapterPool - unknown network " + networkName);
            return null;
        }
        String className = ADAPTER_CLASSES.get(network);
        try {
            Class<?> adapterClass = Class.forName(className);
            Object adapter = network == Network.FYBERMARKETPLACE
                    ? adapterClass.getConstructor(ContextReference.class, String.class).newInstance(contextReference, startOptions.appId)
                    : adapterClass.getConstructor().newInstance();
            return (NetworkAdapter) adapter;
        } catch (ReflectiveOperationException | LinkageError | ClassCastException e) {
            Logger.debug("AdapterPool - no adapter for " + networkName + " in this build: " + e);
            return null;
        }
    }
}
