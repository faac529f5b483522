/*
 * Turns a won auction response into an ad load on a network adapter and reports the outcome
 * through one shared future. processProgrammaticResponse finds the programmatic adapter and the
 * waterfall entry with the same name. processExchangeResponse builds a marketplace network entry
 * from the bid. Both then build fetch options and call startNetworkRequest, which posts a loading
 * status, starts the adapter fetch, wraps it in a timeout and attaches a FetchCompletionListener
 * that later completes auctionResultFuture. If the timeout fires first, the original fetch is
 * still watched, so a late outcome is reported as a late-load event. A failure found before any
 * fetch sets the future's exception directly.
 */
package mediation.adapters;

import android.os.Handler;
import android.os.Message;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.pmn.ProgrammaticNetworkAdapter;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.ads.PMNAd;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.fairbid.sdk.testsuite.bus.EventBus;

import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

/**
 * The constructor creates a single auctionResultFuture, and both process methods return that same
 * future, so one handler carries the outcome of a single auction response.
 */
public final class AuctionResponseHandler2 {
    public final Placement placement;
    public final MediationConfig2 adUnit;
    public final MediationRequest mediationRequest;
    public final AdapterPool adapterPool;
    public final DisplayHelper screenUtils;
    public final FetchResult.FetchResultFactory fetchResultFactory;
    public final MediationEventTracker analyticsReporter;
    public final Utils.ClockHelper clockHelper;
    public final ScheduledExecutorService scheduledExecutorService;
    /**
     * The "fallback" flag is added only to marketplace events and marketplace errors; no
     * programmatic event or error built here carries it.
     */
    public final boolean isFallback;
    public final PrefixedLogger logger;
    /**
     * Completed in one of two ways: with an exception when no usable adapter or waterfall entry is
     * found, or with a NetworkResult from FetchCompletionListener once the timed fetch ends.
     */
    public final SettableFuture<NetworkResult> auctionResultFuture;

    public AuctionResponseHandler2(Placement placement, MediationConfig2 adUnit, MediationRequest mediationRequest, AdapterPool adapterPool, DisplayHelper screenUtils, FetchResult.FetchResultFactory fetchResultFactory, MediationEventTracker analyticsReporter, Utils.ClockHelper clockHelper, ScheduledExecutorService scheduledExecutorService, boolean isFallback, PrefixedLogger logger) {
        this.placement = placement;
        this.adUnit = adUnit;
        this.mediationRequest = mediationRequest;
        this.adapterPool = adapterPool;
        this.screenUtils = screenUtils;
        this.fetchResultFactory = fetchResultFactory;
        this.analyticsReporter = analyticsReporter;
        this.clockHelper = clockHelper;
        this.scheduledExecutorService = scheduledExecutorService;
        this.isFallback = isFallback;
        this.logger = logger;
        this.auctionResultFuture = SettableFuture.create();
    }

    /**
     * Loads the programmatic network named by the ad's PMN id. The returned future has already
     * failed if the pooled adapter is missing or not programmatic, or if no waterfall entry shares
     * the adapter's canonical name.
     */
    public final SettableFuture<NetworkResult> processProgrammaticResponse(ProgrammaticAuctionResponse auctionResponse) {
        PMNAd pmnAd = auctionResponse.pmnAd;
        AdError auctionData = auctionResponse.auctionData;

        logger.logDebug("processProgrammaticResponse called for : [" + pmnAd + "]");
        String pmnId = pmnAd.getPmnId();

        AdapterPool pool = adapterPool;
        NetworkAdapter networkAdapter;

        // Lookups lock on the pool object itself, as processExchangeResponse also does, so they
        // are serialized with any other code that synchronizes on the same pool.
        synchronized (pool) {
            networkAdapter = pool.getAdapter(pmnId, true);
        }

        // A null adapter also fails this instanceof check, so a missing adapter and an adapter of
        // the wrong kind get the same failure event and the same exception.
        if (!(networkAdapter instanceof ProgrammaticNetworkAdapter)) {
            analyticsReporter.sendAuctionPmnResponseFailure(placement, adUnit, mediationRequest, auctionData, "The programmatic adapter could not be found");
            logger.logDebug("processExchangeAdResponseProgrammatic cannot find PMN adapter for " + pmnId);
            auctionResultFuture.setException(new AdapterErrors.ProgrammaticAdapterNotFound(pmnId));
        } else {
            Iterable<NetworkModel> networkModels = auctionResponse.networkModels;

            String canonicalName = networkAdapter.getCanonicalName();

            Iterator<NetworkModel> iterator = networkModels.iterator();

            // The waterfall entry whose name matches the adapter
            NetworkModel networkModel = null;
            // The first match wins. Objects.equals allows a null name on either side. Example: for
            // entries named A, B, B and an adapter named B, the first B is used and the loop
            // stops.
            while (iterator.hasNext()) {
                NetworkModel candidate = iterator.next();
                if (Objects.equals(candidate.getName(), canonicalName)) {
                    networkModel = candidate;
                    break;
                }
            }

            if (networkModel != null) {
                // The success event is sent before the load starts and carries the matched
                // waterfall entry. The marketplace path passes null there instead.
                AnalyticsEvent2 event = MediationEventTracker.withNetworkAndRequest(analyticsReporter.applyAdUnitSettings(
                        analyticsReporter.eventFactory.create(EventId.AUCTION_PMN_RESPONSE_SUCCESS),
                        placement.getAdType(), placement.getId()), networkModel, adUnit, mediationRequest, auctionData);
                event.privacy = analyticsReporter.privacyParamsFactory.build();
                EventDispatcher.dispatch(analyticsReporter.blockingEventSender, event, "event", event, false);

                // Setting pmnAd on the builder is what later makes startNetworkRequest treat this
                // fetch as programmatic, because it tests getPmnAd() != null. discardCache is set
                // to true on every fetch built in this class.
                FetchOptions.Builder builder = new FetchOptions.Builder(networkModel.getName(), placement.getAdType(), screenUtils);
                builder.networkInstanceId = networkModel.getInstanceId();
                builder.discardCache = true;
                builder.pmnAd = pmnAd;
                builder.placement = placement;
                builder.internalBannerOptions = mediationRequest.getInternalBannerOptions();
                FetchOptions fetchOptions = new FetchOptions(builder, null);
                logger.logDebug("processExchangeAdResponseProgrammatic success for network: " + pmnId + " [" + placement.getAdType() + "]");
                // The demand source label is the adapter's marketing name followed by " bidder".
                // The load timeout comes from the matched waterfall entry, not from the ad unit
                // settings.
                startNetworkRequest(networkAdapter, networkModel, fetchOptions, auctionData, (networkAdapter.getMarketingName() + " bidder"), networkModel.getLoadTimeoutSeconds());
            } else {
                analyticsReporter.sendAuctionPmnResponseFailure(placement, adUnit, mediationRequest, auctionData, "The waterfall doesn't contain this network as a programmatic one");
                logger.logDebug("There was an issue retrieving the proper network configuration from the waterfall");
                auctionResultFuture.setException(new AdapterErrors.NotInWaterfall());
            }
        }

        return auctionResultFuture;
    }

    /**
     * Loads a marketplace bid. Unlike the programmatic path, there is no waterfall lookup: a
     * network entry is built here from the placement and the bid, then used to find the adapter.
     */
    public final SettableFuture<NetworkResult> processExchangeResponse(MarketplaceAuctionResult auctionResponse) {
        AdError auctionData = auctionResponse.auctionData;
        ExchangeResponse exchangeResponse = auctionResponse.marketplaceAuctionResponse;
        double bidPrice = exchangeResponse.bidPrice;

        Constants.AdType type = placement.getAdType();
        int priority = adUnit.priority;
        String placementName = placement.getName();

        // Only the ad type, ad unit priority, placement name and bid price change from one
        // response to the next. Every other constructor argument is the fixed literal shown, with
        // empty collections.
        NetworkModel marketplaceModel = new NetworkModel(Network.FYBERMARKETPLACE.getCanonicalName(), -1, type, 3, priority, placementName,
                CollectionsKt.emptyList(), MapsKt.emptyMap(), 0.0, bidPrice, 0.0, 0.0, AdFormatConfigs.DEFAULT, 0);

        NetworkAdapter networkAdapter;

        AdapterPool pool = adapterPool;
        String modelName = marketplaceModel.getName();
        // The adapter is looked up by the built model's name, which is the marketplace network's
        // canonical name.
        synchronized (pool) {
            networkAdapter = pool.getAdapter(modelName, true);
        }

        // Only a null adapter fails here. No adapter type check is made, unlike the programmatic
        // path.
        if (networkAdapter != null) {
            AnalyticsEvent2 event = MediationEventTracker.withNetworkAndRequest(analyticsReporter.applyAdUnitSettings(
                    analyticsReporter.eventFactory.create(EventId.AUCTION_FMP_RESPONSE_SUCCESS),
                    placement.getAdType(), placement.getId()), null, adUnit, mediationRequest, auctionData);
            event.privacy = analyticsReporter.privacyParamsFactory.build();
            event.extras.put("fallback", isFallback);
            EventDispatcher.dispatch(analyticsReporter.blockingEventSender, event, "event", event, false);

            FetchOptions.Builder builder = new FetchOptions.Builder(marketplaceModel.getName(), placement.getAdType(), screenUtils);
            builder.networkInstanceId = marketplaceModel.getInstanceId();
            builder.discardCache = true;
            // The exchange response is attached and pmnAd is left unset, so startNetworkRequest
            // treats this fetch as non-programmatic and sends marketplace events.
            builder.marketplaceAuctionResponse = exchangeResponse;
            builder.placement = placement;
            builder.internalBannerOptions = mediationRequest.getInternalBannerOptions();
            FetchOptions fetchOptions = new FetchOptions(builder, null);
            logger.logDebug("processExchangeResponse [" + placement.getAdType() + "]");
            // The demand source is read from the auction data. The timeout comes from the ad
            // unit's "exchange_load_timeout" setting, defaulting to 10 seconds. The value is read
            // through Number, so any numeric type stored in the setting works.
            startNetworkRequest(networkAdapter, marketplaceModel, fetchOptions, auctionData, auctionData.getDemandSource(),
                    ((Number) adUnit.settings.get$fairbid_sdk_release("exchange_load_timeout", Integer.valueOf(10))).intValue());
        } else {
            analyticsReporter.sendAuctionFmpResponseFailure(placement, adUnit, mediationRequest, auctionData, "The Marketplace adapter could not be found", isFallback);
            auctionResultFuture.setException(new AdapterErrors.AdapterNotFound());
        }
        return auctionResultFuture;
    }


    /**
     * Starts the adapter fetch and arranges for its outcome to complete auctionResultFuture.
     * FetchCompletionListener is attached only after the load-request event is dispatched, so it
     * cannot report a completion ahead of that request event.
     */
    public final void startNetworkRequest(NetworkAdapter networkAdapter, NetworkModel networkModel, FetchOptions fetchOptions,
            AdError adError, String demandSource, int timeoutSeconds) {
        logger.logDebug("startNetworkRequest calling adapter start: " + networkAdapter.getCanonicalName() +
                "[" + fetchOptions.getAdType() + "] fo = " + fetchOptions);
        PmnLoadStatus.LoadStatus loadStatus = PmnLoadStatus.LoadStatus.LOADING;
        placement.getId();
        String networkName = networkModel.getName();
        String networkInstanceId = fetchOptions.getNetworkInstanceId();
        // The LOADING status is posted before the fetch begins. FetchCompletionListener later
        // posts the terminal status for the same network name and instance id.
        postLoadStatus(new PmnLoadStatus(loadStatus, networkName, networkInstanceId));
        // This wall-clock start time is the base for every latency figure, both in
        // FetchCompletionListener and for late loads, so latency includes the adapter's fetch call
        // itself.
        long startTime = System.currentTimeMillis();
        // Programmatic versus marketplace is decided only by whether the fetch options carry a PMN
        // ad. That flag picks every event ID and the timeout extra used afterwards.
        boolean isProgrammatic = fetchOptions.getPmnAd() != null;

        // awaitFetch returns a separate future bounded by timeoutSeconds. The adapter's own future
        // stays reachable through fetchFuture, so late results can still be observed.
        NetworkFetchFuture fetchFuture = networkAdapter.fetch(fetchOptions);
        SettableFuture<FetchResult> settableFuture =
                awaitFetch(fetchFuture, timeoutSeconds, isProgrammatic, networkModel, adError, startTime);

        if (isProgrammatic) {
            AnalyticsEvent2 event = MediationEventTracker.withNetworkAndRequest(analyticsReporter.applyAdUnitSettings(
                    analyticsReporter.eventFactory.create(EventId.PMN_LOAD_REQUEST),
                    placement.getAdType(), placement.getId()), networkModel, adUnit, mediationRequest, adError);
            event.privacy = analyticsReporter.privacyParamsFactory.build();
            EventDispatcher.dispatch(analyticsReporter.blockingEventSender, event, "event", event, false);
        } else {
            AnalyticsEvent2 event = MediationEventTracker.withNetworkAndRequest(analyticsReporter.applyAdUnitSettings(
                    analyticsReporter.eventFactory.create(EventId.FMP_LOAD_REQUEST),
                    placement.getAdType(), placement.getId()), null, adUnit, mediationRequest, adError);
            event.privacy = analyticsReporter.privacyParamsFactory.build();
            event.extras.put("fallback", isFallback);
            EventDispatcher.dispatch(analyticsReporter.blockingEventSender, event, "event", event, false);
        }
        settableFuture.addListener(new FetchCompletionListener(isProgrammatic, timeoutSeconds, this, fetchOptions,
                networkModel, networkAdapter, adError, demandSource, startTime), scheduledExecutorService);
    }

    /**
     * Wraps the adapter future in a timeout on the scheduled executor. Example: with
     * timeoutSeconds of 10, if the adapter has not finished after 10 s, the returned future
     * completes with a timeout error, while handleFetchTimeout begins listening on the adapter's
     * own future.
     */
    public final SettableFuture<FetchResult> awaitFetch(NetworkFetchFuture networkFetchFuture,
            int timeoutSeconds, boolean isProgrammatic, NetworkModel networkModel, AdError adError, long startTime) {
        SettableFuture<FetchResult> withTimeout =
                FutureUtils.withTimeout(networkFetchFuture.future, scheduledExecutorService, timeoutSeconds, TimeUnit.SECONDS);
        // Both this listener and FetchCompletionListener observe the same timed future; this one
        // acts only on a timeout error.
        withTimeout.addListener((input, error) -> handleFetchTimeout(networkFetchFuture, this, startTime, isProgrammatic, networkModel,
                adError, input, error), scheduledExecutorService);
        return withTimeout;
    }

    /**
     * Runs when the timed future completes. On a result or a non-timeout error it does nothing,
     * because FetchCompletionListener already reports those.
     */
    public static final void handleFetchTimeout(NetworkFetchFuture networkFetchFuture,
            AuctionResponseHandler2 auctionResponseHandler, long startTime, boolean isProgrammatic, NetworkModel networkModel,
            AdError adError, FetchResult fetchResult, Throwable error) {
        // After a timeout, keep listening on the original fetch so a late load still gets reported
        if (FutureUtils.isTimeout(error)) {
            networkFetchFuture.future.addListener((result, lateError) -> reportFetchResult(auctionResponseHandler,
                    startTime, isProgrammatic, networkModel, adError, result, lateError), auctionResponseHandler.scheduledExecutorService);
        }
    }

    /**
     * Reports a fetch that finished after its timeout as a late-load success or error. Latency is
     * measured from the original start. Example: timeout 10 s, adapter done 14 s after start,
     * latency 14000 ms. Canceled results are skipped, just as in FetchCompletionListener.
     */
    public static final void reportFetchResult(AuctionResponseHandler2 auctionResponseHandler, long startTime, boolean isProgrammatic,
            NetworkModel networkModel, AdError adError, FetchResult fetchResult, Throwable error) {
        if (fetchResult != null) {
            FetchFailure fetchFailure = fetchResult.getFetchFailure();
            if (fetchFailure != null && fetchFailure.getErrorType() == RequestFailure.CANCELED) {
                return;
            }
        }
        long timeMillis = System.currentTimeMillis() - startTime;
        if (isProgrammatic) {
            Placement placement = auctionResponseHandler.placement;
            MediationConfig2 adUnit = auctionResponseHandler.adUnit;
            MediationRequest mediationRequest = auctionResponseHandler.mediationRequest;
            if (fetchResult != null) {
                if (fetchResult.isSuccess()) {
                    MediationEventTracker tracker = auctionResponseHandler.analyticsReporter;
                    AnalyticsEvent2 event = MediationEventTracker.withNetworkAndRequest(tracker.applyAdUnitSettings(
                            tracker.eventFactory.create(EventId.PMN_LATE_LOAD_SUCCESS), placement.getAdType(),
                            placement.getId()), networkModel, adUnit, mediationRequest, adError);
                    event.privacy = tracker.privacyParamsFactory.build();
                    event.extras.put("latency", timeMillis);
                    EventDispatcher.dispatch(tracker.blockingEventSender, event, "event", event, false);
                } else {
                    auctionResponseHandler.analyticsReporter.sendPmnLateLoadError(networkModel, placement, adUnit, mediationRequest,
                            adError, "The fetch was unsuccessful", timeMillis);
                }
            } else if (error != null) {
                auctionResponseHandler.analyticsReporter.sendPmnLateLoadError(networkModel, placement, adUnit, mediationRequest,
                        adError, "The following error arose when fetching the network: " + error.getMessage(),
                        timeMillis);
            }
        } else {
            // The marketplace late-load branch mirrors the programmatic one, but it passes a null
            // network entry and adds no fallback flag to its events.
            Placement placement = auctionResponseHandler.placement;
            MediationConfig2 adUnit = auctionResponseHandler.adUnit;
            MediationRequest mediationRequest = auctionResponseHandler.mediationRequest;
            if (fetchResult != null) {
                if (fetchResult.isSuccess()) {
                    MediationEventTracker tracker = auctionResponseHandler.analyticsReporter;
                    AnalyticsEvent2 event = MediationEventTracker.withNetworkAndRequest(tracker.applyAdUnitSettings(
                            tracker.eventFactory.create(EventId.FMP_LATE_LOAD_SUCCESS), placement.getAdType(),
                            placement.getId()), null, adUnit, mediationRequest, adError);
                    event.privacy = tracker.privacyParamsFactory.build();
                    event.extras.put("latency", timeMillis);
                    EventDispatcher.dispatch(tracker.blockingEventSender, event, "event", event, false);
                } else {
                    auctionResponseHandler.analyticsReporter.sendFmpLateLoadError(placement, adUnit, mediationRequest, adError,
                            "The fetch was unsuccessful", timeMillis);
                }
            } else if (error != null) {
                auctionResponseHandler.analyticsReporter.sendFmpLateLoadError(placement, adUnit, mediationRequest, adError,
                        "The following error arose when fetching the network: " + error.getMessage(), timeMillis);
            }
        }
    }

    /**
     * Posts the status to the handler held by EventBus.eventBusMainThread, with the status carried
     * in Message.obj. When no receiver is registered for message code 19, no message is obtained
     * or sent.
     */
    public static void postLoadStatus(PmnLoadStatus pmnLoadStatus) {
        if (EventBus.hasReceivers(19)) {
            Handler handler = EventBus.eventBusMainThread;
            Message obtainMessage = handler.obtainMessage(19);
            obtainMessage.obj = pmnLoadStatus;
            handler.sendMessage(obtainMessage);
        }
    }

    /**
     * An immutable record of one load's state, keyed by network name and instance id. It is sent
     * with LOADING when the fetch starts, and FetchCompletionListener later sends success,
     * failure, timeout or unknown-error statuses with the same keys.
     */
    public static final class PmnLoadStatus {
        public final LoadStatus status;
        public final String networkName;
        public final String networkInstanceId;

        public enum LoadStatus {
            LOADING,
            LOAD_SUCCESS,
            LOAD_FAILURE,
            LOAD_TIMEOUT,
            UNKNOWN_ERROR
        }

        public PmnLoadStatus(LoadStatus status, String networkName, String networkInstanceId) {
            this.status = status;
            this.networkName = networkName;
            this.networkInstanceId = networkInstanceId;
        }

        @Override
        public final String toString() {
            // The text form is only for display, as when the status reaches logs or event-bus
            // receivers; its fields keep their raw values, including null.
            return "PmnLoadStatus{status=" + this.status + ", networkName='" + this.networkName +
                    "', networkInstanceId='" + this.networkInstanceId + "'}";
        }
    }
}
