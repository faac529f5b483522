/*
 * Handles the end of a timed fetch: it sends the matching analytics event and completes the
 * handler's result future. onComplete first drops canceled results. It then sends a success, error
 * or timeout event whose ID and extras depend on whether the fetch was programmatic, and posts a
 * load status to the event bus. An error is turned into a failure FetchResult, and a NetworkResult
 * built from that result, the network entry, the adapter and the auction data is set on the
 * handler's auctionResultFuture. Every input is captured at construction, when startNetworkRequest
 * attaches this listener.
 */
package mediation.adapters;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.display.NetworkModel;

/**
 * Through handler, each completion reaches the shared tracker, logger, placement, fetch result
 * factory and result future. The other fields describe the single fetch this listener was created
 * for.
 */
public final class FetchCompletionListener implements SettableFuture.Listener {
    public final boolean isProgrammatic;
    public final int timeoutSeconds;
    public final AuctionResponseHandler2 handler;
    public final FetchOptions fetchOptions;
    public final NetworkModel networkModel;
    public final NetworkAdapter networkAdapter;
    public final AdError adError;
    public final String demandSource;
    public final long startTime;

    @Override
    public final void onComplete(Object obj, Throwable error) {
        FetchResult fetchResult = (FetchResult) obj;
        // Canceled fetches are not reported
        if (fetchResult != null) {
            FetchFailure fetchFailure = fetchResult.getFetchFailure();
            if (fetchFailure != null && fetchFailure.getErrorType() == RequestFailure.CANCELED) {
                return;
            }
        }
        MediationEventTracker tracker = this.handler.analyticsReporter;
        if (this.isProgrammatic) {
            int timeout = this.timeoutSeconds;
            // Latency is measured from startTime, which was taken before the adapter fetch.
            // Example: start at 1000 ms and completion at 3500 ms give a latency of 2500 ms.
            long currentTimeMillis = System.currentTimeMillis() - this.startTime;
            if (fetchResult != null) {
                if (fetchResult.isSuccess()) {
                    AnalyticsEvent2 event = MediationEventTracker.withNetworkAndRequest(tracker.applyAdUnitSettings(
                            tracker.eventFactory.create(EventId.PMN_LOAD_SUCCESS), this.handler.placement.getAdType(),
                            this.handler.placement.getId()), this.networkModel, this.handler.adUnit, this.handler.mediationRequest, this.adError);
                    event.privacy = tracker.privacyParamsFactory.build();
                    event.extras.put("latency", currentTimeMillis);
                    EventDispatcher.dispatch(tracker.blockingEventSender, event, "event", event, false);
                } else {
                    tracker.sendPmnLoadError(this.networkModel, this.handler.placement, this.handler.adUnit, this.handler.mediationRequest, this.adError, "The fetch was unsuccessful", currentTimeMillis);
                }
            } else if (error != null) {
                // A timeout gets its own event, which records the configured limit in seconds as
                // "pmn_timeout". Any other error goes through sendPmnLoadError along with the
                // error's message.
                if (FutureUtils.isTimeout(error)) {
                    AnalyticsEvent2 event = MediationEventTracker.withNetworkAndRequest(tracker.applyAdUnitSettings(
                            tracker.eventFactory.create(EventId.PMN_LOAD_TIMEOUT), this.handler.placement.getAdType(),
                            this.handler.placement.getId()), this.networkModel, this.handler.adUnit, this.handler.mediationRequest, this.adError);
                    event.privacy = tracker.privacyParamsFactory.build();
                    event.extras.put("latency", currentTimeMillis);
                    event.extras.put("pmn_timeout", timeout);
                    EventDispatcher.dispatch(tracker.blockingEventSender, event, "event", event, false);
                } else {
                    tracker.sendPmnLoadError(this.networkModel, this.handler.placement, this.handler.adUnit, this.handler.mediationRequest, this.adError, "The following error arose when fetching the network: " + error.getMessage(), currentTimeMillis);
                }
            }
        } else {
            // The marketplace branch passes a null network entry, adds the fallback flag to each
            // of its events and errors, and names its timeout extra "exchange_timeout".
            int timeout2 = this.timeoutSeconds;
            long currentTimeMillis2 = System.currentTimeMillis() - this.startTime;
            if (fetchResult != null) {
                if (fetchResult.isSuccess()) {
                    AnalyticsEvent2 event = MediationEventTracker.withNetworkAndRequest(tracker.applyAdUnitSettings(
                            tracker.eventFactory.create(EventId.FMP_LOAD_SUCCESS), this.handler.placement.getAdType(),
                            this.handler.placement.getId()), null, this.handler.adUnit, this.handler.mediationRequest, this.adError);
                    event.privacy = tracker.privacyParamsFactory.build();
                    event.extras.put("latency", currentTimeMillis2);
                    event.extras.put("fallback", this.handler.isFallback);
                    EventDispatcher.dispatch(tracker.blockingEventSender, event, "event", event, false);
                } else {
                    tracker.sendFmpLoadError(this.handler.placement, this.handler.adUnit, this.handler.mediationRequest, this.adError, "The fetch was unsuccessful", currentTimeMillis2, this.handler.isFallback);
                }
            } else if (error != null) {
                if (FutureUtils.isTimeout(error)) {
                    AnalyticsEvent2 event = MediationEventTracker.withNetworkAndRequest(tracker.applyAdUnitSettings(
                            tracker.eventFactory.create(EventId.FMP_LOAD_TIMEOUT), this.handler.placement.getAdType(),
                            this.handler.placement.getId()), null, this.handler.adUnit, this.handler.mediationRequest, this.adError);
                    event.privacy = tracker.privacyParamsFactory.build();
                    event.extras.put("latency", currentTimeMillis2);
                    event.extras.put("exchange_timeout", timeout2);
                    event.extras.put("fallback", this.handler.isFallback);
                    EventDispatcher.dispatch(tracker.blockingEventSender, event, "event", event, false);
                } else {
                    tracker.sendFmpLoadError(this.handler.placement, this.handler.adUnit, this.handler.mediationRequest, this.adError, "The following error arose when fetching the network: " + error.getMessage(), currentTimeMillis2, this.handler.isFallback);
                }
            }
        }
        // Event-bus statuses are posted for both kinds of fetch, separately from the analytics
        // events above. A non-success result posts LOAD_FAILURE.
        if (fetchResult != null) {
            if (fetchResult.isSuccess()) {
                AuctionResponseHandler2.PmnLoadStatus.LoadStatus loadStatus = AuctionResponseHandler2.PmnLoadStatus.LoadStatus.LOAD_SUCCESS;
                this.fetchOptions.getPlacement().getId();
                String networkName = this.networkModel.getName();
                String networkInstanceId = this.fetchOptions.getNetworkInstanceId();
                AuctionResponseHandler2.postLoadStatus(new AuctionResponseHandler2.PmnLoadStatus(loadStatus, networkName, networkInstanceId));
                PrefixedLogger logger = this.handler.logger;
                logger.logDebug("Fetch succeeded for network: " + this.networkModel.getName());
            } else {
                AuctionResponseHandler2.PmnLoadStatus.LoadStatus loadStatus2 = AuctionResponseHandler2.PmnLoadStatus.LoadStatus.LOAD_FAILURE;
                this.fetchOptions.getPlacement().getId();
                String networkName2 = this.networkModel.getName();
                String networkInstanceId2 = this.fetchOptions.getNetworkInstanceId();
                AuctionResponseHandler2.postLoadStatus(new AuctionResponseHandler2.PmnLoadStatus(loadStatus2, networkName2, networkInstanceId2));
                PrefixedLogger logger2 = this.handler.logger;
                logger2.logDebug("Fetch failed for network: " + this.networkModel.getName());
            }
        }
        // The error is logged with the fetch options, then replaced by a failure result so the
        // future below gets a FetchResult. A timeout becomes a TIMEOUT failure; anything else
        // becomes an UNKNOWN failure carrying the cause's message, or null if there is no cause.
        if (error != null) {
            PrefixedLogger logger3 = this.handler.logger;
            logger3.logDebugFormatted("There was an error while fetching \"%s\" with fo=%s. Error - %s", this.networkModel.getName(), this.fetchOptions, error.getMessage());
            if (FutureUtils.isTimeout(error)) {
                AuctionResponseHandler2.PmnLoadStatus.LoadStatus loadStatus3 = AuctionResponseHandler2.PmnLoadStatus.LoadStatus.LOAD_TIMEOUT;
                this.handler.placement.getId();
                String networkName3 = this.networkModel.getName();
                String networkInstanceId3 = this.fetchOptions.getNetworkInstanceId();
                AuctionResponseHandler2.postLoadStatus(new AuctionResponseHandler2.PmnLoadStatus(loadStatus3, networkName3, networkInstanceId3));
                FetchFailure fetchFailure2 = new FetchFailure(RequestFailure.TIMEOUT, "Request timed out");
                fetchResult = this.handler.fetchResultFactory.createFailure(fetchFailure2);
            } else {
                AuctionResponseHandler2.PmnLoadStatus.LoadStatus loadStatus4 = AuctionResponseHandler2.PmnLoadStatus.LoadStatus.UNKNOWN_ERROR;
                this.handler.placement.getId();
                String networkName4 = this.networkModel.getName();
                String networkInstanceId4 = this.fetchOptions.getNetworkInstanceId();
                AuctionResponseHandler2.postLoadStatus(new AuctionResponseHandler2.PmnLoadStatus(loadStatus4, networkName4, networkInstanceId4));
                Throwable cause = error.getCause();
                FetchFailure fetchFailure3 = new FetchFailure(RequestFailure.UNKNOWN, cause != null ? cause.getMessage() : null);
                fetchResult = this.handler.fetchResultFactory.createFailure(fetchFailure3);
            }
        }
        // This covers completion with neither a result nor an error. In that case an UNKNOWN
        // failure stamped with the current time is used.
        FetchResult checker = fetchResult;
        if (checker == null) {
            long currentTimeMillis3 = System.currentTimeMillis();
            checker = new FetchResult(currentTimeMillis3, FetchFailure.UNKNOWN);
        }
        String requestId = this.handler.mediationRequest.getRequestId();
        // Price, advertiser domain, creative id and campaign id are copied from the auction data
        // captured at start, so they are attached whether or not the fetch succeeded.
        this.handler.auctionResultFuture.set(new NetworkResult.Builder(checker, this.networkModel, this.networkAdapter, requestId)
                .setPricingValue(this.adError.getPrice()).setDemandSource(this.demandSource)
                .setAdvertiserDomain(this.adError.getAdvertiserDomain()).setCreativeId(this.adError.getCreativeId())
                .setCampaignId(this.adError.getCampaignId()).build());
        PrefixedLogger prefixedLogger = this.handler.logger;
        Object[] objArr = new Object[3];
        objArr[0] = this.networkAdapter.getCanonicalName();
        objArr[1] = this.fetchOptions.getAdType();
        // The summary log reads "success", or "failed: " followed by the failure message, or by
        // null when the result has no failure set.
        if (checker.isSuccess()) {
            objArr[2] = "success";
        } else {
            StringBuilder sb = new StringBuilder("failed: ");
            FetchFailure fetchFailure4 = checker.getFetchFailure();
            objArr[2] = sb.append(fetchFailure4 != null ? fetchFailure4.getMessage() : null).toString();
        }
        prefixedLogger.logDebugFormatted("setAuctionResult finished: %s  - ct: [%s] %s", objArr);
    }

    public FetchCompletionListener(boolean isProgrammatic, int timeoutSeconds, AuctionResponseHandler2 auctionResponseHandler, FetchOptions fetchOptions, NetworkModel networkModel, NetworkAdapter networkAdapter, AdError adError, String demandSource, long startTime) {
        this.isProgrammatic = isProgrammatic;
        this.timeoutSeconds = timeoutSeconds;
        this.handler = auctionResponseHandler;
        this.fetchOptions = fetchOptions;
        this.networkModel = networkModel;
        this.networkAdapter = networkAdapter;
        this.adError = adError;
        this.demandSource = demandSource;
        this.startTime = startTime;
    }
}
