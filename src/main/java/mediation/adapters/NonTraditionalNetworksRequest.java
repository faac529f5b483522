/*
 * Starts fetches for a list of non-traditional network models and reports each one's progress to
 * analytics and to the event bus. fetchNetworks walks the list once, in order. Networks whose
 * adapter is missing or failed to start, and networks whose adapter cannot fetch this ad type, get
 * an already-completed failed NetworkFetchFuture; capped networks are skipped; the rest get a real
 * adapter fetch. Each fetch or completed failure is stored in pendingFetches keyed by model, while
 * capped models are left out. Only real fetches get the handleFetchResult listener, which runs on
 * executorService and reports the outcome unless cancelled is set.
 */
package mediation.adapters;

import android.os.Handler;
import android.os.Message;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.fairbid.sdk.testsuite.bus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public final class NonTraditionalNetworksRequest {

    public final MediationRequest mediationRequest;

    public final Placement placement;

    public final List<NetworkModel> nonTraditionalNetworks;

    public final AdapterPool adapterPool;

    public final ImpressionsStore impressionsStore;

    public final DisplayHelper screenUtils;

    public final FetchResult.FetchResultFactory fetchResultFactory;

    public final MediationEventTracker analyticsReporter;

    public final Utils.ClockHelper clockHelper;

    public final ScheduledExecutorService executorService;

    /**
     * Insertion-ordered map from NetworkModel to its NetworkFetchFuture, filled in list order; a
     * model that appears twice keeps only its last future.
     */
    public final LinkedHashMap pendingFetches;

    public final ArrayList pendingModels;

    /**
     * Once true, handleFetchResult drops every later result without reporting it; fetchNetworks
     * itself does not check it.
     */
    public final AtomicBoolean cancelled;

    public NonTraditionalNetworksRequest(MediationRequest mediationRequest, Placement placement, List<NetworkModel> nonTraditionalNetworks, AdapterPool adapterPool, ImpressionsStore impressionsStore, DisplayHelper displayHelper, FetchResult.FetchResultFactory fetchResultFactory, MediationEventTracker mediationEventTracker, Utils.ClockHelper clockHelper, ScheduledExecutorService scheduledExecutorService) {
        this.mediationRequest = mediationRequest;
        this.placement = placement;
        this.nonTraditionalNetworks = nonTraditionalNetworks;
        this.adapterPool = adapterPool;
        this.impressionsStore = impressionsStore;
        this.screenUtils = displayHelper;
        this.fetchResultFactory = fetchResultFactory;
        this.analyticsReporter = mediationEventTracker;
        this.clockHelper = clockHelper;
        this.executorService = scheduledExecutorService;
        this.pendingFetches = new LinkedHashMap();
        this.pendingModels = new ArrayList();
        this.cancelled = new AtomicBoolean(false);
    }

    /**
     * Wraps the status in a WaterfallStatusEvent and posts it to the event bus's main-thread
     * handler, which delivers it asynchronously. When nothing is listening for that message id, no
     * event is built.
     */
    public static void postFetchStatus(NetworkModel networkModel, WaterfallRequest.FetchStatus fetchStatus, Double price) {
        if (EventBus.hasReceivers(36)) {
            WaterfallStatusEvent waterfallStatusEvent = new WaterfallStatusEvent(fetchStatus, price, networkModel.getName(), networkModel.getInstanceId());
            Handler eventBusMainThread = EventBus.eventBusMainThread;
            Message obtainMessage = eventBusMainThread.obtainMessage(36);
            obtainMessage.obj = waterfallStatusEvent;
            eventBusMainThread.sendMessage(obtainMessage);
        }
    }

    /**
     * Result listener for a real adapter fetch. latency is measured from the fetch's start time,
     * and resultAge from the result's own timestamp. For example, a fetch started at 1000 ms whose
     * result is stamped 1400 and handled at 1500 gives latency 500 and age 100.
     */
    public static final void handleFetchResult(NonTraditionalNetworksRequest request, NetworkFetchFuture instanceFetch, NetworkModel network, FetchResult result, Throwable throwable) {
        if (!request.cancelled.get()) {
            long currentTimeMillis = System.currentTimeMillis();
            long latency = currentTimeMillis - instanceFetch.startTime;
            // A null result produces neither an analytics event nor a status post.
            if (result != null) {
                long resultAge = currentTimeMillis - result.getTime();
                if (result.isSuccess()) {
                    request.analyticsReporter.sendTpnFetchFill(request.mediationRequest, network, latency, instanceFetch.fetchDetails, resultAge);
                } else {
                    FetchFailure fetchFailure = result.getFetchFailure();
                    // A failure with no FetchFailure, or one of type CANCELED, sends no analytics
                    // event, though its status is still posted below.
                    if (fetchFailure != null && fetchFailure.getErrorType() != RequestFailure.CANCELED) {
                        if (fetchFailure.getErrorType() == RequestFailure.ADAPTER_NOT_STARTED) {
                            // The adapter's start failure reason is looked up by network name
                            // through MapCompat.getOrUnknown.
                            AdapterErrorCode startFailureReason = (AdapterErrorCode) MapCompat.getOrUnknown(request.adapterPool.startFailureReasons, network.getName());
                            request.analyticsReporter.sendTpnFetchAdapterNotStarted(request.mediationRequest, network, startFailureReason);
                        } else {
                            // no-fill failures are reported without an error message
                            if (fetchFailure.getErrorType() == RequestFailure.NO_FILL) {
                                fetchFailure = null;
                            }
                            String errorMessage = fetchFailure != null ? fetchFailure.getMessage() : null;
                            request.analyticsReporter.sendTpnFetchNoFill(request.mediationRequest, network, latency, instanceFetch.fetchDetails, resultAge, errorMessage);
                        }
                    }
                }
                // Only results that map to a fetch status are posted; a null mapping posts
                // nothing.
                WaterfallRequest.FetchStatus fetchStatus = FetchResultMapper.toFetchStatus(result);
                if (fetchStatus != null) {
                    postFetchStatus(network, fetchStatus, null);
                }
            }
        }
    }

    public final void fetchNetworks() {
        Iterator it = this.nonTraditionalNetworks.iterator();
        while (true) {
            boolean hasNext = it.hasNext();
            if (hasNext) {
                final NetworkModel networkModel = (NetworkModel) it.next();
                final String networkName = networkModel.getName();
                Logger.debug("NonTraditionalNetworksRequest - checking entry: " + networkName + " [" + networkModel.getInstanceId() + "]");
                NetworkAdapter networkAdapter;
                // The pool is locked only for the lookup itself; the adapter is used afterwards
                // without the lock.
                synchronized (this.adapterPool) {
                    networkAdapter = this.adapterPool.getAdapter(networkName, true);
                }
                // An adapter counts as usable while its start is still pending, or once its start
                // has completed with true. A start that finished false, or whose value falls back
                // to the FALSE default, leads to the not-started branch.
                if (networkAdapter != null && (!networkAdapter.getAdapterStarted().isDone() || Boolean.TRUE.equals(FutureUtils.getOrDefault(networkAdapter.getAdapterStarted(), Boolean.FALSE)))) {
                    // Capped networks get a CAPPED status and no entry in pendingFetches.
                    if (!networkModel.isCapped(this.impressionsStore)) {
                        final Placement placement = this.placement;
                        Constants.AdType adType = placement.getAdType();
                        DisplayHelper screenUtils = this.screenUtils;
                        FetchOptions.Builder builder = new FetchOptions.Builder(networkName, adType, screenUtils);
                        String networkInstanceId = networkModel.getInstanceId();
                        builder.networkInstanceId = networkInstanceId;
                        builder.placement = placement;
                        // Banner fetches also carry the request's internal banner options; other
                        // ad types leave them unset.
                        if (placement.getAdType() == Constants.AdType.BANNER) {
                            builder.internalBannerOptions = this.mediationRequest.getInternalBannerOptions();
                        }
                        final FetchOptions fetchOptions = new FetchOptions(builder, null);
                        if (networkAdapter.isFetchSupported(fetchOptions)) {
                            // Only this branch attaches handleFetchResult, so fill and no-fill
                            // analytics come solely from real adapter fetches.
                            NetworkFetchFuture fetch = networkAdapter.fetch(fetchOptions);
                            final NetworkFetchFuture networkFetchFuture = fetch;
                            final MediationEventTracker mediationEventTracker = this.analyticsReporter;
                            final MediationRequest mediationRequest = this.mediationRequest;
                            // The attempt event carries network, request and privacy details and
                            // is sent through the blocking event sender.
                            AnalyticsEvent2 createEvent = mediationEventTracker.eventFactory.create(EventId.TPN_FETCH_ATTEMPT);
                            Constants.AdType requestAdType = mediationRequest.getAdType();
                            AnalyticsEvent2 event = AdRequestHelper.resolveRequest(requestAdType, "mediationRequest.adType", mediationRequest, mediationEventTracker, createEvent, requestAdType);
                            event.network = MediationEventTracker.createNetworkInfo(networkModel);
                            event.request = MediationEventTracker.createRequestInfo(mediationRequest);
                            event.privacy = mediationEventTracker.privacyParamsFactory.build();
                            EventDispatcher.dispatch(mediationEventTracker.blockingEventSender, event, "event", event, false);
                            networkFetchFuture.future.addListener((result, throwable) -> handleFetchResult(this, networkFetchFuture, networkModel, (FetchResult) result, throwable), this.executorService);
                            postFetchStatus(networkModel, WaterfallRequest.FetchStatus.REQUESTING, null);
                            this.pendingFetches.put(networkModel, fetch);
                        } else {
                            // The adapter cannot fetch with these options, so a future already
                            // completed with an UNSUPPORTED_AD_TYPE failure is recorded in place
                            // of a fetch, keeping pendingFetches complete.
                            String adTypeLabel = FetchOptionsKt.getAdTypeLabel(fetchOptions);
                            String message = "The " + networkAdapter.getMarketingName() + " adapter does not support " + adTypeLabel + " yet.";
                            Logger.debug("NonTraditionalNetworksRequest - " + networkName + " does not support " + adTypeLabel + " yet.");
                            NetworkFetchFuture failedFetch = new NetworkFetchFuture(System.currentTimeMillis());
                            FetchResult createFailure = this.fetchResultFactory.createFailure(new FetchFailure(RequestFailure.UNSUPPORTED_AD_TYPE, message));
                            failedFetch.future.set(createFailure);
                            this.pendingFetches.put(networkModel, failedFetch);
                            MediationEventTracker mediationEventTracker2 = this.analyticsReporter;
                            MediationRequest mediationRequest2 = this.mediationRequest;
                            FetchOptions fetchOptions3 = fetchOptions;
                            // If the adapter supports this ad type at all, the rejection is
                            // reported as an unsupported banner size; otherwise it is reported as
                            // an unsupported ad type.
                            mediationEventTracker2.sendTpnFetchUnsupportedAdType(mediationRequest2, networkModel, networkAdapter.getAllAdTypeCapabilities().contains(fetchOptions3.getAdType()) ? "Unsupported banner size" : "Unsupported ad type");
                            postFetchStatus(networkModel, WaterfallRequest.FetchStatus.UNSUPPORTED_AD_TYPE, null);
                            continue;
                        }
                    } else {
                        postFetchStatus(networkModel, WaterfallRequest.FetchStatus.CAPPED, null);
                        Logger.debug("NonTraditionalNetworksRequest - " + networkName + " - Ad fetch not allowed for network");
                        continue;
                    }
                } else {
                    // Missing or unstarted adapters also get a completed failed future, this one
                    // with ADAPTER_NOT_STARTED. The adapter-not-started event is sent directly,
                    // because no listener is attached to this future.
                    NetworkFetchFuture notStartedFetch = new NetworkFetchFuture(System.currentTimeMillis());
                    FetchResult adapterNotStarted = new FetchResult(System.currentTimeMillis(), FetchFailure.ADAPTER_NOT_STARTED);
                    notStartedFetch.future.set(adapterNotStarted);
                    this.pendingFetches.put(networkModel, notStartedFetch);
                    this.analyticsReporter.sendTpnFetchAdapterNotStarted(this.mediationRequest, networkModel, (AdapterErrorCode) MapCompat.getOrUnknown(this.adapterPool.startFailureReasons, networkName));
                    postFetchStatus(networkModel, WaterfallRequest.FetchStatus.ADAPTER_ERROR, null);
                    Logger.debug("NonTraditionalNetworksRequest - " + networkName + " - Rejected, adapter failed to start");
                    continue;
                }
            } else {
                return;
            }
        }
    }

    /**
     * Payload posted on the event bus for each status change; every call in fetchNetworks and
     * handleFetchResult passes a null price.
     */
    public static final class WaterfallStatusEvent {
        public final WaterfallRequest.FetchStatus fetchStatus;

        public final String networkName;

        public final String networkInstanceId;

        public final Double price;

        public WaterfallStatusEvent(WaterfallRequest.FetchStatus fetchStatusDuringWaterfall, Double price, String networkName, String networkInstanceId) {
            this.fetchStatus = fetchStatusDuringWaterfall;
            this.networkName = networkName;
            this.networkInstanceId = networkInstanceId;
            this.price = price;
        }
    }
}
