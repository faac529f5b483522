/*
 * Runs a sequential mediation waterfall, one network at a time. A caller builds it through
 * Builder, starts the clock with markStarted and passes networks from networkIterator into
 * fetchNetwork. From there the class continues by itself through fetchNext, either at once when a
 * network is rejected or from a fetch listener on the executor pool. Shared state is the iterator,
 * each item's fetchResult and the networkResults list. finish guards on waterfallAuditFuture, so
 * the first outcome wins and later fetch results are dropped. Test-suite receivers get event 16
 * per network state and event 17 per outcome on the event bus thread.
 */
package mediation.adapters;

import android.os.Handler;
import android.os.Message;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.ExecutorPool;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.fairbid.sdk.testsuite.bus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The waterfall of a placement request: its traditional networks are fetched one after the other,
 * in ad unit order, until one fills or the waterfall's time runs out. waterfallAuditFuture then
 * receives the result of every network that was fetched.
 */
public final class WaterfallRequest {

    /** The state of one network of the waterfall, as shown to the test suite (event 16). */
    public enum FetchStatus {
        /**
         * REQUESTING is posted when the fetch is handed to the adapter. The other states come
         * either from fetchNetwork's early rejections or from FetchResultMapper once a fetch ends.
         */
        REQUESTING,
        FILL,
        NO_FILL,
        TIMEOUT,
        SKIPPED,
        CAPPED,
        ADAPTER_ERROR,
        UNSUPPORTED_AD_TYPE
    }

    /** How the waterfall ended (event 17). */
    public enum Outcome {
        /**
         * FILL when a fetched network succeeds, NO_FILL when the iterator runs out, and TIMEOUT
         * when fetchNetwork finds no waterfall time left.
         */
        FILL,
        NO_FILL,
        TIMEOUT
    }

    /** Payload of event 16: a network of the waterfall changed state. */
    public static final class FetchEvent {
        public final FetchStatus fetchStatusDuringWaterfall;
        public final String networkName;
        public final String networkInstanceId;

        public FetchEvent(FetchStatus fetchStatusDuringWaterfall, String networkName, String networkInstanceId) {
            this.fetchStatusDuringWaterfall = fetchStatusDuringWaterfall;
            this.networkName = networkName;
            this.networkInstanceId = networkInstanceId;
        }
    }

    public static final class Builder {
        public final Placement placement;
        public final AdapterPool adapterPool;
        public final ImpressionsStore impressionsStore;
        public final DisplayHelper screenUtils;
        public final List<NetworkModel> networks;
        public final MediationEventTracker analyticsReporter;
        public final FetchResult.FetchResultFactory fetchResultFactory;
        /** How long the whole waterfall may take. */
        public int timeoutMs;
        /**
         * mediationRequest and clockHelper are set after the Builder is constructed. The
         * WaterfallRequest constructor copies whatever they hold at that moment, so they must be
         * set before building.
         */
        public MediationRequest mediationRequest;
        public Utils.ClockHelper clockHelper;

        public Builder(Placement placement, AdapterPool adapterPool, ImpressionsStore impressionsStore,
                       DisplayHelper screenUtils, List<NetworkModel> networks, MediationEventTracker analyticsReporter,
                       FetchResult.FetchResultFactory fetchResultFactory) {
            this.placement = placement;
            this.adapterPool = adapterPool;
            this.impressionsStore = impressionsStore;
            this.screenUtils = screenUtils;
            this.networks = networks;
            this.analyticsReporter = analyticsReporter;
            this.fetchResultFactory = fetchResultFactory;
        }
    }

    public final Placement placement;
    public final AdapterPool adapterPool;
    public final ImpressionsStore impressionsStore;
    public final DisplayHelper screenUtils;
    public final MediationEventTracker analyticsReporter;
    public final FetchResult.FetchResultFactory fetchResultFactory;
    public final int timeoutMs;
    public final MediationRequest mediationRequest;
    public final Utils.ClockHelper clockHelper;
    /** The networks in waterfall order, each with its fetch result so far. */
    public final ArrayList<TraditionalNetworkItem> traditionalNetworks;
    /** The networks not reached yet. */
    public final Iterator<TraditionalNetworkItem> networkIterator;
    /** Completed with the results of the fetched networks once the waterfall ends. */
    public final SettableFuture<List<NetworkResult>> waterfallAuditFuture;

    private final ScheduledExecutorService executorService;
    /**
     * Guarded by its own monitor, because fetch results are added from executor threads while
     * finishWaterfall may be copying the list.
     */
    private final List<NetworkResult> networkResults = new ArrayList<>();
    /**
     * Zero until markStarted runs. fetchNetwork measures the elapsed time from it, so without
     * markStarted the elapsed time is the whole epoch and the first fetch ends the waterfall as
     * TIMEOUT.
     */
    private long startedAt;

    public WaterfallRequest(Builder builder) {
        this.placement = builder.placement;
        this.adapterPool = builder.adapterPool;
        this.impressionsStore = builder.impressionsStore;
        this.screenUtils = builder.screenUtils;
        this.analyticsReporter = builder.analyticsReporter;
        this.fetchResultFactory = builder.fetchResultFactory;
        this.timeoutMs = builder.timeoutMs;
        this.mediationRequest = builder.mediationRequest;
        this.clockHelper = builder.clockHelper;
        this.traditionalNetworks = new ArrayList<>(builder.networks.size());
        for (NetworkModel networkModel : builder.networks) {
            // Every network starts as a NOT_YET_REQUESTED failure, so items the waterfall never
            // reaches still carry a result.
            FetchResult notRequested = fetchResultFactory.createFailure(
                    new FetchFailure(RequestFailure.NOT_YET_REQUESTED, "Not yet requested"));
            traditionalNetworks.add(new TraditionalNetworkItem(networkModel, notRequested));
        }
        // The iterator is built over the list just filled, and fetchNext advances it; nothing is
        // added to the list after this point.
        this.networkIterator = traditionalNetworks.iterator();
        this.waterfallAuditFuture = SettableFuture.create();
        this.executorService = ExecutorPool.getInstance();
    }

    /** Starts the waterfall's clock; timeoutMs counts from here. */
    public final void markStarted() {
        startedAt = Utils.ClockHelper.getCurrentTimeMillis();
    }

    /**
     * Fetches the network of item, unless it cannot be fetched (adapter not started, capped,
     * ad type not supported), in which case the waterfall moves on to the next network. The
     * fetch may be answered by an ad the adapter already holds unless discardCache is set.
     */
    public final void fetchNetwork(TraditionalNetworkItem item, boolean discardCache) {
        // For example, with timeoutMs 10000 and a start 7000 ms ago, 3000 ms remain. Once the
        // elapsed time reaches 10000, the waterfall ends as TIMEOUT without fetching this network.
        long remainingMs = timeoutMs - (Utils.ClockHelper.getCurrentTimeMillis() - startedAt);
        if (remainingMs <= 0) {
            finish(Outcome.TIMEOUT);
            return;
        }
        NetworkModel networkModel = item.config;
        String networkName = networkModel.getName();
        NetworkAdapter networkAdapter;
        synchronized (adapterPool) {
            networkAdapter = adapterPool.getAdapter(networkName, true);
        }
        // An adapter whose start is still pending is let through; a finished start counts only
        // when it yielded TRUE.
        if (networkAdapter == null || (networkAdapter.getAdapterStarted().isDone()
                && !Boolean.TRUE.equals(FutureUtils.getOrDefault(networkAdapter.getAdapterStarted(), Boolean.FALSE)))) {
            // The rejection is stamped with the current time, and the waterfall then moves on
            // without calling the adapter.
            item.fetchResult = new FetchResult(Utils.ClockHelper.getCurrentTimeMillis(), FetchFailure.ADAPTER_NOT_STARTED);
            analyticsReporter.sendTpnFetchAdapterNotStarted(mediationRequest, networkModel,
                    (AdapterErrorCode) MapCompat.getOrUnknown(adapterPool.startFailureReasons, networkName));
            postFetchEvent(networkModel, FetchStatus.ADAPTER_ERROR);
            Logger.debug("WaterfallRequest - " + networkName + " - Rejected, adapter failed to start");
            // Continues on the calling thread with the next network, or ends as NO_FILL when none
            // remain.
            fetchNext();
            return;
        }
        // Capping is checked only after the adapter check, so a capped network whose adapter
        // failed to start reports ADAPTER_ERROR, not CAPPED.
        if (networkModel.isCapped(impressionsStore)) {
            item.fetchResult = fetchResultFactory.createFailure(
                    new FetchFailure(RequestFailure.CAPPED, "Ad fetch not allowed for network"));
            postFetchEvent(networkModel, FetchStatus.CAPPED);
            Logger.debug("WaterfallRequest - " + networkName + " - Ad fetch not allowed for network");
            fetchNext();
            return;
        }
        Constants.AdType adType = placement.getAdType();
        FetchOptions.Builder builder = new FetchOptions.Builder(networkName, adType, screenUtils);
        builder.networkInstanceId = networkModel.getInstanceId();
        builder.placement = placement;
        builder.discardCache = discardCache;
        // Only banner fetches carry the request's banner options.
        if (adType == Constants.AdType.BANNER) {
            builder.internalBannerOptions = mediationRequest.getInternalBannerOptions();
        }
        FetchOptions fetchOptions = new FetchOptions(builder, null);
        if (!networkAdapter.isFetchSupported(fetchOptions)) {
            String message = "The " + networkAdapter.getMarketingName() + " adapter does not support "
                    + FetchOptionsKt.getAdTypeLabel(fetchOptions) + " yet.";
            item.fetchResult = fetchResultFactory.createFailure(new FetchFailure(RequestFailure.UNSUPPORTED_AD_TYPE, message));
            // An adapter that supports the ad type in general but still refuses this fetch is
            // reported as having an unsupported banner size. Otherwise the ad type itself is
            // reported as unsupported.
            analyticsReporter.sendTpnFetchUnsupportedAdType(mediationRequest, networkModel,
                    networkAdapter.getAllAdTypeCapabilities().contains(adType) ? "Unsupported banner size" : "Unsupported ad type");
            postFetchEvent(networkModel, FetchStatus.UNSUPPORTED_AD_TYPE);
            Logger.debug("WaterfallRequest - " + message);
            fetchNext();
            return;
        }

        // The fetch attempt is recorded with the network, request and privacy details before the
        // adapter is called. REQUESTING is then posted to the test suite.
        AnalyticsEvent2 attempt = analyticsReporter.eventFactory.create(EventId.TPN_FETCH_ATTEMPT);
        Constants.AdType requestAdType = mediationRequest.getAdType();
        AnalyticsEvent2 event = AdRequestHelper.resolveRequest(requestAdType, "mediationRequest.adType", mediationRequest,
                analyticsReporter, attempt, requestAdType);
        event.network = MediationEventTracker.createNetworkInfo(networkModel);
        event.request = MediationEventTracker.createRequestInfo(mediationRequest);
        event.privacy = analyticsReporter.privacyParamsFactory.build();
        EventDispatcher.dispatch(analyticsReporter.blockingEventSender, event, "event", event, false);
        postFetchEvent(networkModel, FetchStatus.REQUESTING);

        NetworkFetchFuture fetch = networkAdapter.fetch(fetchOptions);
        // A single network gets at most its own load timeout, and never more than the waterfall
        // has left.
        long fetchTimeoutMs = Math.min(networkModel.getLoadTimeoutSeconds() * 1000L, remainingMs);
        // For example, a 5 s load timeout with 3000 ms of waterfall time left gives a 3000 ms
        // timeout for this network.
        SettableFuture<FetchResult> timedFetch =
                FutureUtils.withTimeout(fetch.future, executorService, fetchTimeoutMs, TimeUnit.MILLISECONDS);
        NetworkAdapter adapter = networkAdapter;
        // The listener runs on the executor pool, so the rest of the waterfall continues on a pool
        // thread, not the calling one.
        timedFetch.addListener((SettableFuture.Listener<FetchResult>) (result, error) ->
                onFetchResult(item, adapter, fetch, result, error), executorService);
    }

    /**
     * Completes waterfallAuditFuture with the results gathered so far. Only the first call has an
     * effect.
     */
    public final void finishWaterfall() {
        List<NetworkResult> results;
        synchronized (networkResults) {
            // The list is copied under the lock, so a result added at the same time cannot change
            // the list handed to the future.
            results = new ArrayList<>(networkResults);
        }
        waterfallAuditFuture.set(results);
    }

    private void onFetchResult(TraditionalNetworkItem item, NetworkAdapter networkAdapter, NetworkFetchFuture fetch,
                               FetchResult result, Throwable error) {
        // A result that arrives after the waterfall has already ended is dropped without being
        // recorded or reported.
        if (waterfallAuditFuture.isDone()) {
            return;
        }
        NetworkModel networkModel = item.config;
        long now = Utils.ClockHelper.getCurrentTimeMillis();
        // Latency counts from the adapter's own fetch start, not from the waterfall start.
        long latency = now - fetch.startTime;
        FetchResult fetchResult = result;
        if (fetchResult == null) {
            // With no result, a timeout becomes a TIMEOUT failure stamped with the current time
            // and is reported. Any other error becomes an UNKNOWN failure that sends no analytics
            // event.
            if (FutureUtils.isTimeout(error)) {
                fetchResult = new FetchResult(now, FetchFailure.TIMEOUT);
                analyticsReporter.sendTpnFetchTimeout(mediationRequest, networkModel, latency, fetch.fetchDetails);
            } else {
                String message = error != null && error.getMessage() != null ? error.getMessage() : "Unknown error";
                fetchResult = fetchResultFactory.createFailure(new FetchFailure(RequestFailure.UNKNOWN, message));
            }
        } else {
            // The age of the result at delivery; for example, a result stamped 2000 ms before now
            // gives 2000.
            long resultAge = now - fetchResult.getTime();
            FetchFailure fetchFailure = fetchResult.getFetchFailure();
            if (fetchResult.isSuccess()) {
                analyticsReporter.sendTpnFetchFill(mediationRequest, networkModel, latency, fetch.fetchDetails, resultAge);
            } else if (fetchFailure != null && fetchFailure.getErrorType() == RequestFailure.ADAPTER_NOT_STARTED) {
                analyticsReporter.sendTpnFetchAdapterNotStarted(mediationRequest, networkModel,
                        (AdapterErrorCode) MapCompat.getOrUnknown(adapterPool.startFailureReasons, networkModel.getName()));
            } else if (fetchFailure != null && fetchFailure.getErrorType() != RequestFailure.CANCELED) {
                // no-fill failures are reported without an error message
                String errorMessage = fetchFailure.getErrorType() == RequestFailure.NO_FILL ? null : fetchFailure.getMessage();
                analyticsReporter.sendTpnFetchNoFill(mediationRequest, networkModel, latency, fetch.fetchDetails, resultAge,
                        errorMessage);
            }
        }
        // Stored on the item and added to the audit list whatever the outcome, timeouts and
        // cancellations included.
        item.fetchResult = fetchResult;
        NetworkResult networkResult = new NetworkResult.Builder(fetchResult, networkModel, networkAdapter,
                mediationRequest.getRequestId()).build();
        synchronized (networkResults) {
            networkResults.add(networkResult);
        }
        // Results that the mapper gives no status for return null and post no event.
        FetchStatus fetchStatus = FetchResultMapper.toFetchStatus(fetchResult);
        if (fetchStatus != null) {
            postFetchEvent(networkModel, fetchStatus);
        }
        // Only a success stops the chain. Every failure kind, timeouts included, moves on to the
        // next network.
        if (fetchResult.isSuccess()) {
            finish(Outcome.FILL);
        } else {
            fetchNext();
        }
    }

    private void fetchNext() {
        if (networkIterator.hasNext()) {
            fetchNetwork(networkIterator.next(), false);
        } else {
            // Running out of networks ends the waterfall as NO_FILL.
            finish(Outcome.NO_FILL);
        }
    }

    private void finish(Outcome outcome) {
        // Makes finish idempotent: a later TIMEOUT or NO_FILL cannot replace the first outcome or
        // post a second event 17.
        if (waterfallAuditFuture.isDone()) {
            return;
        }
        Logger.debug("WaterfallRequest - " + placement.getName() + " - waterfall finished: " + outcome);
        finishWaterfall();
        // The message is built only when the event bus has receivers. arg1 carries the placement
        // id and obj carries the Outcome.
        if (EventBus.hasReceivers(17)) {
            Handler eventBusMainThread = EventBus.eventBusMainThread;
            Message message = eventBusMainThread.obtainMessage(17);
            message.arg1 = placement.getId();
            message.obj = outcome;
            eventBusMainThread.sendMessage(message);
        }
    }

    private static void postFetchEvent(NetworkModel networkModel, FetchStatus fetchStatus) {
        // One FetchEvent is posted per state change, holding the status and the network's name and
        // instance id, on the event bus's main-thread handler.
        if (EventBus.hasReceivers(16)) {
            Handler eventBusMainThread = EventBus.eventBusMainThread;
            Message message = eventBusMainThread.obtainMessage(16);
            message.obj = new FetchEvent(fetchStatus, networkModel.getName(), networkModel.getInstanceId());
            eventBusMainThread.sendMessage(message);
        }
    }
}
