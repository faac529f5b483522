/*
 * Builds analytics events for mediation steps, such as auctions, third-party network fetches,
 * banner refreshes, load errors, SDK start, start failure and uncaught exceptions, and hands them
 * to a sender. Most send methods create an event from eventFactory, shape it with
 * applyAdUnitSettings or AdRequestHelper.resolveRequest, fill its request, network, privacy and
 * transparency parts through the static create helpers, add extras, and pass it to
 * EventDispatcher.dispatch with blockingEventSender. Start and start-failure events are completed
 * on ioExecutorService and, like sent crash reports, go to eventSender with a response handler
 * inside a RetryTask. All fields are final injected collaborators, so instances keep no state of
 * their own between calls.
 */
package mediation.adapters;

import android.text.TextUtils;

import com.fyber.fairbid.ads.banner.internal.InternalBannerOptions;
import com.fyber.fairbid.adtransparency.common.MissingMetadataException;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.http.responses.ResponseHandler;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Framework;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.mediation.data.AdapterStatusRepository;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.fairbid.sdk.placements.PlacementsHandler;
import com.fyber.fairbid.sdk.placements.WaterfallAuditResult;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MediationEventTracker {

    /**
     * Source of fresh events; every send method calls create(EventId) once, so events are not
     * shared between calls.
     */
    public final AnalyticsEvent2.Factory eventFactory;
    /**
     * build() is called again for every event that carries privacy data; banner refresh,
     * missing-metadata, mediation start, SDK start, start-failure and crash events are built
     * without it.
     */
    public final MapBackedPrivacyProvider.PrivacyInfoBuilder privacyParamsFactory;
    /**
     * Runs SDK start and start-failure preparation and the MEDIATION_START adapter-status
     * listener, and is the executor given to RetryTask for start events.
     */
    public final ScheduledExecutorService ioExecutorService;
    /**
     * Each timing below reads System.currentTimeMillis() directly; this object is only touched
     * through getClass() before those reads.
     */
    public final Utils.ClockHelper clockHelper;
    public final DisplayHelper screenUtils;
    /**
     * Used for sends that carry an explicit response handler: SDK start, start-failure and crash
     * events, whose RetryTask instances are registered on those handlers' callbacks.
     */
    public final EventSender eventSender;
    /**
     * Destination of every EventDispatcher.dispatch call in this class, which covers all events
     * other than SDK start, start failure and sent crash reports.
     */
    public final AnalyticsEventTracker blockingEventSender;
    /**
     * One shared handler for all SDK_START sends; each prepareSdkStart call adds another RetryTask
     * to its callbacks list.
     */
    public final StartEventResponseHandler startEventResponseHandler;
    /**
     * toExtras() is merged into start, start-failure and crash events and is cast to HashMap, so
     * another Map type would throw ClassCastException.
     */
    public final AdRequestParams systemParamsProvider;
    /**
     * Supplies the background signal and executor that PausableTask wraps around the start and
     * start-failure sends.
     */
    public final PausableTask.ContextExecutor foregroundRunnableFactory;
    /**
     * Its sdkStartTime is the base for MEDIATION_START latency.
     */
    public final TrackingIdsUtils trackingIDsUtils;
    /**
     * track() records crash events, on the not-started path and before each crash send attempt;
     * onComplete() is called after a successful crash send.
     */
    public final FetchCompletion crashReportUtils;
    /**
     * collectMetrics() fills the metrics part of start, start-failure and crash events.
     */
    public final InstallMetricsManager installMetricsManager;
    public final ClockCache fullscreenAdCloseTimestampTracker;
    /**
     * Read only by applyAdUnitSettings to work out the auto_requesting_enabled extra.
     */
    public final AutoRequestController autoRequestController;
    public final DataHolder dataHolder;
    /**
     * Its isEnabled flag is negated into the advertising_id_disabled extra of start, start-failure
     * and crash events.
     */
    public final MuteController fairBidStartOptions;

    /**
     * Each argument is null-checked with Intrinsics, which throws naming the parameter, and then
     * stored; the executor arrives as a ScheduledThreadPoolExecutor but is kept through the
     * ScheduledExecutorService interface.
     */
    public MediationEventTracker(AnalyticsEvent2.Factory eventFactory, MapBackedPrivacyProvider.PrivacyInfoBuilder privacyParamsFactory, ScheduledThreadPoolExecutor ioExecutorService, Utils.ClockHelper clockHelper, DisplayHelper screenUtils, EventSender eventSender, AnalyticsEventTracker blockingEventSender, StartEventResponseHandler startEventResponseHandler, AdRequestParams systemParamsProvider, PausableTask.ContextExecutor foregroundRunnableFactory, TrackingIdsUtils trackingIDsUtils, FetchCompletion crashReportUtils, InstallMetricsManager installMetricsManager, ClockCache fullscreenAdCloseTimestampTracker, AutoRequestController autoRequestController, DataHolder dataHolder, MuteController fairBidStartOptions) {
        Intrinsics.checkNotNullParameter(eventFactory, "eventFactory");
        Intrinsics.checkNotNullParameter(privacyParamsFactory, "privacyParamsFactory");
        Intrinsics.checkNotNullParameter(ioExecutorService, "ioExecutorService");
        Intrinsics.checkNotNullParameter(clockHelper, "clockHelper");
        Intrinsics.checkNotNullParameter(screenUtils, "screenUtils");
        Intrinsics.checkNotNullParameter(eventSender, "eventSender");
        Intrinsics.checkNotNullParameter(blockingEventSender, "blockingEventSender");
        Intrinsics.checkNotNullParameter(startEventResponseHandler, "startEventResponseHandler");
        Intrinsics.checkNotNullParameter(systemParamsProvider, "systemParamsProvider");
        Intrinsics.checkNotNullParameter(foregroundRunnableFactory, "foregroundRunnableFactory");
        Intrinsics.checkNotNullParameter(trackingIDsUtils, "trackingIDsUtils");
        Intrinsics.checkNotNullParameter(crashReportUtils, "crashReportUtils");
        Intrinsics.checkNotNullParameter(installMetricsManager, "installMetricsManager");
        Intrinsics.checkNotNullParameter(fullscreenAdCloseTimestampTracker, "fullscreenAdCloseTimestampTracker");
        Intrinsics.checkNotNullParameter(autoRequestController, "autoRequestController");
        Intrinsics.checkNotNullParameter(dataHolder, "dataHolder");
        Intrinsics.checkNotNullParameter(fairBidStartOptions, "fairBidStartOptions");
        this.eventFactory = eventFactory;
        this.privacyParamsFactory = privacyParamsFactory;
        this.ioExecutorService = ioExecutorService;
        this.clockHelper = clockHelper;
        this.screenUtils = screenUtils;
        this.eventSender = eventSender;
        this.blockingEventSender = blockingEventSender;
        this.startEventResponseHandler = startEventResponseHandler;
        this.systemParamsProvider = systemParamsProvider;
        this.foregroundRunnableFactory = foregroundRunnableFactory;
        this.trackingIDsUtils = trackingIDsUtils;
        this.crashReportUtils = crashReportUtils;
        this.installMetricsManager = installMetricsManager;
        this.fullscreenAdCloseTimestampTracker = fullscreenAdCloseTimestampTracker;
        this.autoRequestController = autoRequestController;
        this.dataHolder = dataHolder;
        this.fairBidStartOptions = fairBidStartOptions;
    }

    /**
     * Reports a dropped fill with its age since the fill request started: startTime 1000 and a
     * clock of 4500 give age 3500. A null argument fails with the label placementRequestResult.
     */
    public final void sendFillDiscarded(PlacementFillRequest showResult) {
        Intrinsics.checkNotNullParameter(showResult, "placementRequestResult");
        this.clockHelper.getClass();
        long age = System.currentTimeMillis() - showResult.startTime;
        // applyAdUnitSettings returns a new event; applyPlacementResult then sets request and
        // network on that copy in place, so its own return value is not needed.
        AnalyticsEvent2 withAdUnitSettings = applyAdUnitSettings(this.eventFactory.create(EventId.FILL_DISCARDED), showResult.placement.getAdType(), showResult.placement.getId());
        applyPlacementResult(withAdUnitSettings, showResult);
        withAdUnitSettings.extras.put("age", Long.valueOf(age));
        withAdUnitSettings.privacy = this.privacyParamsFactory.build();
        EventDispatcher.dispatch(this.blockingEventSender, withAdUnitSettings, "event", withAdUnitSettings, false);
    }

    /**
     * The network part comes from the audit result's network result when one exists; otherwise
     * only the priority of auditResult.b is sent, with the other four fields null.
     */
    public final void sendAuctionRequest(MediationRequest mediationRequest, long latency, Placement placement, WaterfallAuditResult auditResult, boolean isFallback) {
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        Intrinsics.checkNotNullParameter(placement, "placement");
        Intrinsics.checkNotNullParameter(auditResult, "auditResult");
        AnalyticsEvent networkInfo = new AdMetadata2(auditResult.b.priority, null, null, null, null);
        NetworkResult placementResult = auditResult.d;
        if (placementResult != null) {
            NetworkModel networkModel = placementResult.getNetworkModel();
            Integer rawId = networkModel.id;
            // An id of -1 is sent as null.
            Integer validId = rawId.intValue() != -1 ? rawId : null;
            // Rank is kept when non-zero, or at zero when instanceType is 4: rank 3 sends 3, rank
            // 0 with type 4 sends 0, rank 0 with any other type sends null. createNetworkInfo
            // applies the same rules.
            NetworkModel rankedModel = (networkModel.rank != 0 || networkModel.instanceType == 4) ? networkModel : null;
            Integer rank = rankedModel != null ? Integer.valueOf(rankedModel.rank) : null;
            networkInfo = new AdMetadata2(networkModel.adUnitId, networkModel.getName(), networkModel.getInstanceId(), rank, validId);
        }
        // Ad type and placement id come from the placement argument, not from mediationRequest.
        AnalyticsEvent2 withAdUnitSettings = applyAdUnitSettings(this.eventFactory.create(EventId.AUCTION_REQUEST), placement.getAdType(), placement.getId());
        withAdUnitSettings.request = createRequestInfo(mediationRequest);
        withAdUnitSettings.network = networkInfo;
        withAdUnitSettings.privacy = this.privacyParamsFactory.build();
        // latency is recorded as passed in, while fast_first_request is read from the request
        // itself.
        withAdUnitSettings.extras.put("latency", Long.valueOf(latency));
        withAdUnitSettings.extras.put("fast_first_request", Boolean.valueOf(mediationRequest.isFastFirstRequest()));
        withAdUnitSettings.extras.put("fallback", Boolean.valueOf(isFallback));
        EventDispatcher.dispatch(this.blockingEventSender, withAdUnitSettings, "event", withAdUnitSettings, false);
    }

    /**
     * networkModel may be null; then the network part holds only the ad unit priority. No
     * applyAdUnitSettings step runs, so this event never carries an auto_requesting_enabled extra.
     */
    public final void sendAuctionFallback(NetworkModel networkModel, MediationConfig2 adUnit, MediationRequest mediationRequest, DemandSource reason, String fallbackName) {
        Intrinsics.checkNotNullParameter(adUnit, "adUnit");
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        Intrinsics.checkNotNullParameter(reason, "reason");
        Intrinsics.checkNotNullParameter(fallbackName, "fallbackName");
        AnalyticsEvent2 create = this.eventFactory.create(EventId.AUCTION_FALLBACK);
        Object obj = networkModel != null ? createNetworkInfo(networkModel) : new AdUnitParams(adUnit.priority);
        create.network = (AnalyticsEvent) obj;
        create.request = createRequestInfo(mediationRequest);
        create.privacy = this.privacyParamsFactory.build();
        create.extras.put("reason", reason.value);
        create.extras.put("fallback_name", fallbackName);
        EventDispatcher.dispatch(this.blockingEventSender, create, "event", create, false);
    }

    /**
     * errorMessage comes before mediationRequest in the argument list. Fields are set on the event
     * that AdRequestHelper.resolveRequest returns, not on create, and no privacy part is added.
     */
    public final void sendBannerRefreshUiError(String errorMessage, MediationRequest mediationRequest) {
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        AnalyticsEvent2 create = this.eventFactory.create(EventId.BANNER_REFRESH_UI_ERROR);
        Constants.AdType adType = mediationRequest.getAdType();
        AnalyticsEvent2 withRequest = AdRequestHelper.resolveRequest(adType, "mediationRequest.adType", mediationRequest, this, create, adType);
        withRequest.request = createRequestInfo(mediationRequest);
        // The network part is taken from the request's own network model; a null model yields the
        // MediationConfig2.EMPTY defaults.
        withRequest.network = createNetworkInfo(mediationRequest.getNetworkModel());
        withRequest.extras.put("refresh_interval", mediationRequest.getBannerRefreshInterval());
        withRequest.extras.put("error_message", errorMessage);
        EventDispatcher.dispatch(this.blockingEventSender, withRequest, "event", withRequest, false);
    }

    /**
     * Same shape as the UI error event but with no network part and no error message.
     */
    public final void sendBannerRefreshNoFill(MediationRequest mediationRequest) {
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        AnalyticsEvent2 create = this.eventFactory.create(EventId.BANNER_REFRESH_NO_FILL);
        Constants.AdType adType = mediationRequest.getAdType();
        AnalyticsEvent2 withRequest = AdRequestHelper.resolveRequest(adType, "mediationRequest.adType", mediationRequest, this, create, adType);
        withRequest.request = createRequestInfo(mediationRequest);
        withRequest.extras.put("refresh_interval", mediationRequest.getBannerRefreshInterval());
        EventDispatcher.dispatch(this.blockingEventSender, withRequest, "event", withRequest, false);
    }

    /**
     * latency, cached and age are recorded as given; tmn_timeout comes from the network model's
     * load timeout in seconds.
     */
    public final void sendTpnFetchNoFill(MediationRequest mediationRequest, NetworkModel networkModel, long latency, boolean cached, long age, String errorMessage) {
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        Intrinsics.checkNotNullParameter(networkModel, "networkModel");
        AnalyticsEvent2 create = this.eventFactory.create(EventId.TPN_FETCH_NOFILL);
        Constants.AdType adType = mediationRequest.getAdType();
        AnalyticsEvent2 withRequest = AdRequestHelper.resolveRequest(adType, "mediationRequest.adType", mediationRequest, this, create, adType);
        withRequest.network = createNetworkInfo(networkModel);
        withRequest.request = createRequestInfo(mediationRequest);
        withRequest.privacy = this.privacyParamsFactory.build();
        withRequest.extras.put("latency", Long.valueOf(latency));
        withRequest.extras.put("cached", Boolean.valueOf(cached));
        withRequest.extras.put("age", Long.valueOf(age));
        withRequest.extras.put("tmn_timeout", networkModel.getLoadTimeoutSeconds());
        // error_message is left out, not sent empty, when errorMessage is null or "".
        if (errorMessage != null && !TextUtils.isEmpty(errorMessage)) {
            withRequest.extras.put("error_message", errorMessage);
        }
        EventDispatcher.dispatch(this.blockingEventSender, withRequest, "event", withRequest, false);
    }

    /**
     * Identical to sendTpnFetchNoFill except for the event id and the absence of an error_message
     * extra.
     */
    public final void sendTpnFetchFill(MediationRequest mediationRequest, NetworkModel networkModel, long latency, boolean cached, long age) {
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        Intrinsics.checkNotNullParameter(networkModel, "networkModel");
        AnalyticsEvent2 create = this.eventFactory.create(EventId.TPN_FETCH_FILL);
        Constants.AdType adType = mediationRequest.getAdType();
        AnalyticsEvent2 withRequest = AdRequestHelper.resolveRequest(adType, "mediationRequest.adType", mediationRequest, this, create, adType);
        withRequest.network = createNetworkInfo(networkModel);
        withRequest.request = createRequestInfo(mediationRequest);
        withRequest.privacy = this.privacyParamsFactory.build();
        withRequest.extras.put("latency", Long.valueOf(latency));
        withRequest.extras.put("cached", Boolean.valueOf(cached));
        withRequest.extras.put("age", Long.valueOf(age));
        withRequest.extras.put("tmn_timeout", networkModel.getLoadTimeoutSeconds());
        EventDispatcher.dispatch(this.blockingEventSender, withRequest, "event", withRequest, false);
    }

    /**
     * The reason's description is the only extra; no latency or timeout is recorded.
     */
    public final void sendTpnFetchAdapterNotStarted(MediationRequest mediationRequest, final NetworkModel networkModel, final AdapterErrorCode reason) {
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        Intrinsics.checkNotNullParameter(networkModel, "networkModel");
        Intrinsics.checkNotNullParameter(reason, "reason");
        AnalyticsEvent2 create = this.eventFactory.create(EventId.TPN_FETCH_ADAPTER_NOT_STARTED);
        Constants.AdType adType = mediationRequest.getAdType();
        AnalyticsEvent2 withRequest = AdRequestHelper.resolveRequest(adType, "mediationRequest.adType", mediationRequest, this, create, adType);
        withRequest.network = createNetworkInfo(networkModel);
        withRequest.request = createRequestInfo(mediationRequest);
        withRequest.privacy = this.privacyParamsFactory.build();
        withRequest.extras.put("error_message", reason.description);
        EventDispatcher.dispatch(this.blockingEventSender, withRequest, "event", withRequest, false);
    }

    /**
     * Unlike fill and no-fill, a timeout records no age.
     */
    public final void sendTpnFetchTimeout(MediationRequest mediationRequest, NetworkModel networkModel, long latency, boolean cached) {
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        Intrinsics.checkNotNullParameter(networkModel, "networkModel");
        AnalyticsEvent2 create = this.eventFactory.create(EventId.TPN_FETCH_TIMEOUT);
        Constants.AdType adType = mediationRequest.getAdType();
        AnalyticsEvent2 withRequest = AdRequestHelper.resolveRequest(adType, "mediationRequest.adType", mediationRequest, this, create, adType);
        withRequest.network = createNetworkInfo(networkModel);
        withRequest.request = createRequestInfo(mediationRequest);
        withRequest.privacy = this.privacyParamsFactory.build();
        withRequest.extras.put("latency", Long.valueOf(latency));
        withRequest.extras.put("tmn_timeout", networkModel.getLoadTimeoutSeconds());
        withRequest.extras.put("cached", Boolean.valueOf(cached));
        EventDispatcher.dispatch(this.blockingEventSender, withRequest, "event", withRequest, false);
    }

    /**
     * latency is passed in; the network part holds only adUnit.priority, and status_code is the
     * HTTP code as given.
     */
    public final void sendAuctionResponseSuccess(MediationRequest mediationRequest, MediationConfig2 adUnit, long latency, int httpResponseCode, boolean isFallback) {
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        Intrinsics.checkNotNullParameter(adUnit, "adUnit");
        AnalyticsEvent2 create = this.eventFactory.create(EventId.AUCTION_RESPONSE_SUCCESS);
        Constants.AdType adType = mediationRequest.getAdType();
        AnalyticsEvent2 withRequest = AdRequestHelper.resolveRequest(adType, "mediationRequest.adType", mediationRequest, this, create, adType);
        withRequest.request = createRequestInfo(mediationRequest);
        withRequest.network = new AdUnitParams(adUnit.priority);
        withRequest.privacy = this.privacyParamsFactory.build();
        withRequest.extras.put("latency", Long.valueOf(latency));
        withRequest.extras.put("status_code", Integer.valueOf(httpResponseCode));
        withRequest.extras.put("fallback", Boolean.valueOf(isFallback));
        EventDispatcher.dispatch(this.blockingEventSender, withRequest, "event", withRequest, false);
    }

    /**
     * Latency is measured here from startTime rather than passed in: startTime 10000 and a clock
     * of 10250 give latency 250. Ad type and placement id come from the placement.
     */
    public final void sendAuctionResponseError(Placement placement, MediationConfig2 adUnit, MediationRequest mediationRequest, long startTime, int httpResponseCode, String errorMessage, boolean isFallback) {
        Intrinsics.checkNotNullParameter(placement, "placement");
        Intrinsics.checkNotNullParameter(adUnit, "adUnit");
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        this.clockHelper.getClass();
        long latency = System.currentTimeMillis() - startTime;
        AnalyticsEvent2 withAdUnitSettings = applyAdUnitSettings(this.eventFactory.create(EventId.AUCTION_RESPONSE_ERROR), placement.getAdType(), placement.getId());
        withAdUnitSettings.request = createRequestInfo(mediationRequest);
        withAdUnitSettings.network = new AdUnitParams(adUnit.priority);
        withAdUnitSettings.privacy = this.privacyParamsFactory.build();
        withAdUnitSettings.extras.put("latency", Long.valueOf(latency));
        withAdUnitSettings.extras.put("status_code", Integer.valueOf(httpResponseCode));
        withAdUnitSettings.extras.put("error_message", errorMessage);
        withAdUnitSettings.extras.put("fallback", Boolean.valueOf(isFallback));
        EventDispatcher.dispatch(this.blockingEventSender, withAdUnitSettings, "event", withAdUnitSettings, false);
    }

    /**
     * Carries only the request, ad unit priority and privacy, plus the auto-request extra when
     * applyAdUnitSettings yields one.
     */
    public final void sendAuctionInvalidResponseError(Placement placement, MediationConfig2 adUnit, MediationRequest mediationRequest) {
        Intrinsics.checkNotNullParameter(placement, "placement");
        Intrinsics.checkNotNullParameter(adUnit, "adUnit");
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        AnalyticsEvent2 withAdUnitSettings = applyAdUnitSettings(this.eventFactory.create(EventId.AUCTION_INVALID_RESPONSE_ERROR), placement.getAdType(), placement.getId());
        withAdUnitSettings.request = createRequestInfo(mediationRequest);
        withAdUnitSettings.network = new AdUnitParams(adUnit.priority);
        withAdUnitSettings.privacy = this.privacyParamsFactory.build();
        EventDispatcher.dispatch(this.blockingEventSender, withAdUnitSettings, "event", withAdUnitSettings, false);
    }

    /**
     * auctionData may be null, in which case all five transparency fields are null.
     */
    public final void sendAuctionPmnResponseFailure(Placement placement, MediationConfig2 adUnit, MediationRequest mediationRequest, AdError auctionData, String errorMessage) {
        Intrinsics.checkNotNullParameter(placement, "placement");
        Intrinsics.checkNotNullParameter(adUnit, "adUnit");
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        Intrinsics.checkNotNullParameter(placement, "placement");
        Intrinsics.checkNotNullParameter(adUnit, "adUnit");
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        AnalyticsEvent2 withAdUnitSettings = applyAdUnitSettings(this.eventFactory.create(EventId.AUCTION_PMN_RESPONSE_FAILURE), placement.getAdType(), placement.getId());
        // Passing a null network model makes the network part the ad unit priority alone.
        AnalyticsEvent2 withNetworkAndRequest = withNetworkAndRequest(withAdUnitSettings, null, adUnit, mediationRequest, auctionData);
        withNetworkAndRequest.extras.put("error_message", errorMessage);
        withNetworkAndRequest.privacy = this.privacyParamsFactory.build();
        EventDispatcher.dispatch(this.blockingEventSender, withNetworkAndRequest, "event", withNetworkAndRequest, false);
    }

    /**
     * Like the PMN response failure, but also records the isFallback flag.
     */
    public final void sendAuctionFmpResponseFailure(Placement placement, MediationConfig2 adUnit, MediationRequest mediationRequest, AdError auctionData, String errorMessage, boolean isFallback) {
        Intrinsics.checkNotNullParameter(placement, "placement");
        Intrinsics.checkNotNullParameter(adUnit, "adUnit");
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        AnalyticsEvent2 withAdUnitSettings = applyAdUnitSettings(this.eventFactory.create(EventId.AUCTION_FMP_RESPONSE_FAILURE), placement.getAdType(), placement.getId());
        AnalyticsEvent2 withNetworkAndRequest = withNetworkAndRequest(withAdUnitSettings, null, adUnit, mediationRequest, auctionData);
        withNetworkAndRequest.privacy = this.privacyParamsFactory.build();
        withNetworkAndRequest.extras.put("error_message", errorMessage);
        withNetworkAndRequest.extras.put("fallback", Boolean.valueOf(isFallback));
        EventDispatcher.dispatch(this.blockingEventSender, withNetworkAndRequest, "event", withNetworkAndRequest, false);
    }

    /**
     * latency is supplied by the caller; auctionData may be null.
     */
    public final void sendFmpLoadError(Placement placement, MediationConfig2 adUnit, MediationRequest mediationRequest, AdError auctionData, String errorMessage, long latency, boolean isFallback) {
        Intrinsics.checkNotNullParameter(placement, "placement");
        Intrinsics.checkNotNullParameter(adUnit, "adUnit");
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        AnalyticsEvent2 withAdUnitSettings = applyAdUnitSettings(this.eventFactory.create(EventId.FMP_LOAD_ERROR), placement.getAdType(), placement.getId());
        AnalyticsEvent2 withNetworkAndRequest = withNetworkAndRequest(withAdUnitSettings, null, adUnit, mediationRequest, auctionData);
        withNetworkAndRequest.privacy = this.privacyParamsFactory.build();
        withNetworkAndRequest.extras.put("latency", Long.valueOf(latency));
        withNetworkAndRequest.extras.put("error_message", errorMessage);
        withNetworkAndRequest.extras.put("fallback", Boolean.valueOf(isFallback));
        EventDispatcher.dispatch(this.blockingEventSender, withNetworkAndRequest, "event", withNetworkAndRequest, false);
    }

    /**
     * Same as sendFmpLoadError minus the fallback extra.
     */
    public final void sendFmpLateLoadError(Placement placement, MediationConfig2 adUnit, MediationRequest mediationRequest, AdError auctionData, String errorMessage, long latency) {
        Intrinsics.checkNotNullParameter(placement, "placement");
        Intrinsics.checkNotNullParameter(adUnit, "adUnit");
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        AnalyticsEvent2 withAdUnitSettings = applyAdUnitSettings(this.eventFactory.create(EventId.FMP_LATE_LOAD_ERROR), placement.getAdType(), placement.getId());
        AnalyticsEvent2 withNetworkAndRequest = withNetworkAndRequest(withAdUnitSettings, null, adUnit, mediationRequest, auctionData);
        withNetworkAndRequest.privacy = this.privacyParamsFactory.build();
        withNetworkAndRequest.extras.put("latency", Long.valueOf(latency));
        withNetworkAndRequest.extras.put("error_message", errorMessage);
        EventDispatcher.dispatch(this.blockingEventSender, withNetworkAndRequest, "event", withNetworkAndRequest, false);
    }

    /**
     * A non-null network model is required here, so the network part describes that network rather
     * than the ad unit priority.
     */
    public final void sendPmnLoadError(NetworkModel networkModel, Placement placement, MediationConfig2 adUnit, MediationRequest mediationRequest, AdError auctionData, String errorMessage, long latency) {
        Intrinsics.checkNotNullParameter(networkModel, "networkModel");
        Intrinsics.checkNotNullParameter(placement, "placement");
        Intrinsics.checkNotNullParameter(adUnit, "adUnit");
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        AnalyticsEvent2 withAdUnitSettings = applyAdUnitSettings(this.eventFactory.create(EventId.PMN_LOAD_ERROR), placement.getAdType(), placement.getId());
        AnalyticsEvent2 withNetworkAndRequest = withNetworkAndRequest(withAdUnitSettings, networkModel, adUnit, mediationRequest, auctionData);
        withNetworkAndRequest.privacy = this.privacyParamsFactory.build();
        withNetworkAndRequest.extras.put("latency", Long.valueOf(latency));
        withNetworkAndRequest.extras.put("error_message", errorMessage);
        EventDispatcher.dispatch(this.blockingEventSender, withNetworkAndRequest, "event", withNetworkAndRequest, false);
    }

    /**
     * Same fields as sendPmnLoadError under the late-load event id.
     */
    public final void sendPmnLateLoadError(NetworkModel networkModel, Placement placement, MediationConfig2 adUnit, MediationRequest mediationRequest, AdError auctionData, String errorMessage, long latency) {
        Intrinsics.checkNotNullParameter(networkModel, "networkModel");
        Intrinsics.checkNotNullParameter(placement, "placement");
        Intrinsics.checkNotNullParameter(adUnit, "adUnit");
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        AnalyticsEvent2 withAdUnitSettings = applyAdUnitSettings(this.eventFactory.create(EventId.PMN_LATE_LOAD_ERROR), placement.getAdType(), placement.getId());
        AnalyticsEvent2 withNetworkAndRequest = withNetworkAndRequest(withAdUnitSettings, networkModel, adUnit, mediationRequest, auctionData);
        withNetworkAndRequest.privacy = this.privacyParamsFactory.build();
        withNetworkAndRequest.extras.put("latency", Long.valueOf(latency));
        withNetworkAndRequest.extras.put("error_message", errorMessage);
        EventDispatcher.dispatch(this.blockingEventSender, withNetworkAndRequest, "event", withNetworkAndRequest, false);
    }

    /**
     * Neither applyAdUnitSettings nor privacy is applied; network and transparency parts come from
     * the request's own network model and auction data, either of which may be null, and
     * triggered_by is always "impression".
     */
    public final void sendMissingMetadata(MediationRequest mediationRequest, MissingMetadataException.MissingMetadataReason missingMetadataReason) {
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        Intrinsics.checkNotNullParameter(missingMetadataReason, "reason");
        AnalyticsEvent2 create = this.eventFactory.create(EventId.SNOOPY_MISSING_METADATA);
        create.request = createRequestInfo(mediationRequest);
        create.network = createNetworkInfo(mediationRequest.getNetworkModel());
        create.transparency = createAuctionInfo(mediationRequest.getAuctionData());
        create.extras.put("triggered_by", "impression");
        create.extras.put("reason", missingMetadataReason.toString());
        EventDispatcher.dispatch(this.blockingEventSender, create, "event", create, false);
    }

    /**
     * Builds its result through copyWith, so callers continue with the returned event, as every
     * send method here does. A null networkModel falls back to adUnit.priority, which then needs a
     * non-null adUnit. The 995 is copyWith's trailing flags argument; applyAdUnitSettings passes
     * 1023.
     */
    public static AnalyticsEvent2 withNetworkAndRequest(AnalyticsEvent2 $this$withNetworkAndRequest, NetworkModel networkModel, MediationConfig2 adUnit, MediationRequest mediationRequest, AdError auctionInfo) {
        return AnalyticsEvent2.copyWith(
                $this$withNetworkAndRequest,
                networkModel != null ? createNetworkInfo(networkModel) : (AnalyticsEvent) new AdUnitParams(adUnit.priority),
                createRequestInfo(mediationRequest),
                createAuctionInfo(auctionInfo),
                995
        );
    }

    /**
     * Mutates and returns the same event. With no network result the network part is the ad unit
     * priority, so placementRequestResult.adUnit must be non-null in that case.
     */
    public static AnalyticsEvent2 applyPlacementResult(AnalyticsEvent2 $this$applyPlacementResult, PlacementFillRequest placementRequestResult) {
        AnalyticsEvent networkInfo;
        NetworkResult networkResult = placementRequestResult.networkResult;
        if (networkResult != null) {
            networkInfo = MediationEventTracker.createNetworkInfo(networkResult.getNetworkModel());
        } else {
            networkInfo = (AnalyticsEvent) new AdUnitParams(placementRequestResult.adUnit.priority);
        }
        $this$applyPlacementResult.request = createRequestInfo(placementRequestResult.mediationRequest);
        $this$applyPlacementResult.network = networkInfo;
        return $this$applyPlacementResult;
    }

    /**
     * Works out a three-state auto-request value for the placement and returns a copy carrying it
     * as auto_requesting_enabled only when it is TRUE or FALSE. Banners are always UNDEFINED and
     * get no extra.
     */
    public final AnalyticsEvent2 applyAdUnitSettings(AnalyticsEvent2 $this$applyAdUnitSettings, Constants.AdType adType, int placementId) {
        VersionCheckResult autoRequestState;
        AutoRequestController autoRequestController = this.autoRequestController;
        autoRequestController.getClass();
        Intrinsics.checkNotNullParameter(adType, "adType");
        if (adType == Constants.AdType.BANNER) {
            autoRequestState = VersionCheckResult.UNDEFINED;
        } else {
            PlacementsHandler placementsHandler = autoRequestController.placementsHandler;
            Placement placementForId;
            MediationConfig2 defaultAdUnit;
            VersionCheckResult placementState;
            Boolean localValue;
            // Any missing link (no handler, unknown placement, no default ad unit, no state, or a
            // null state value) falls back to the per-placement override map, which may also yield
            // null.
            if (placementsHandler == null || (placementForId = placementsHandler.getPlacementForId(placementId)) == null
                    || (defaultAdUnit = placementForId.getDefaultAdUnit()) == null
                    || (placementState = defaultAdUnit.state) == null
                    || (localValue = placementState.value) == null) {
                localValue = autoRequestController.autoRequestOverrides.get(placementId);
            }
            // a value matching the global setting is reported as undefined
            if (Intrinsics.areEqual(localValue, autoRequestController.globalAutoRequestEnabled.get())) {
                localValue = null;
            }
            // Example with the global setting true: local false gives FALSE and the extra false;
            // local true equals the global value and becomes UNDEFINED; no local value at all also
            // gives UNDEFINED.
            autoRequestState = Intrinsics.areEqual(localValue, Boolean.TRUE) ? VersionCheckResult.TRUE : Intrinsics.areEqual(localValue, Boolean.FALSE) ? VersionCheckResult.FALSE : VersionCheckResult.UNDEFINED;
        }
        // The extra goes on the copy, so callers must use the returned event.
        AnalyticsEvent2 copy = AnalyticsEvent2.copyWith($this$applyAdUnitSettings, (AnalyticsEvent) null, (RequestInfo) null, (AdTransparencyHeaders) null, 1023);
        Boolean value = autoRequestState.value;
        if (value != null) {
            copy.extras.put("auto_requesting_enabled", Boolean.valueOf(value.booleanValue()));
        }
        return copy;
    }

    /**
     * Latency is time since the SDK start: sdkStartTime 5000 and a clock of 5800 give 800. The
     * cached extra holds wasSdkColdStart as given.
     */
    public final void sendMediationStart(List<? extends NetworkAdapter> anotherAdapterList, final boolean wasSdkColdStart) {
        this.clockHelper.getClass();
        long latency = System.currentTimeMillis() - this.trackingIDsUtils.sdkStartTime;
        final AnalyticsEvent2 eventCreator = this.eventFactory.create(EventId.MEDIATION_START);
        eventCreator.extras.put("cached", Boolean.valueOf(wasSdkColdStart));
        eventCreator.extras.put("latency", Long.valueOf(latency));
        // With adapters to report, dispatch waits until the adapter status repository is ready and
        // runs on ioExecutorService; a null or empty list dispatches at once with no adapters
        // part.
        if (anotherAdapterList != null && !anotherAdapterList.isEmpty()) {
            final AdapterStatusRepository adapterStatusRepository = ServiceLocator.INSTANCE.getAdapterStatusRepository();
            adapterStatusRepository.getReady().addListener(new Runnable() {
                @Override
                public final void run() {
                    MediationEventTracker.attachAdapterStatuses(eventCreator, anotherAdapterList, adapterStatusRepository, MediationEventTracker.this);
                }
            }, this.ioExecutorService);
        } else {
            EventDispatcher.dispatch(this.blockingEventSender, eventCreator, "event", eventCreator, false);
        }
    }

    /**
     * Only the simple extras are set on the calling thread; system params, framework, metrics and
     * the send happen in prepareSdkStart on ioExecutorService. The integration flag's getValue()
     * is cast and unboxed, so a null value throws.
     */
    public final void sendSdkStart() {
        final AnalyticsEvent2 eventCreator = this.eventFactory.create(EventId.SDK_START);
        eventCreator.extras.put("fairbid_sdk_plugin_version", com.fyber.SdkInfo.getPluginVersion());
        eventCreator.extras.put("soomla_integrated", Boolean.valueOf(((Boolean) this.dataHolder.soomlaIntegrated.getValue()).booleanValue()));
        eventCreator.extras.put("advertising_id_disabled", Boolean.valueOf(!this.fairBidStartOptions.isEnabled));
        this.ioExecutorService.execute(new Runnable() {
            @Override
            public final void run() {
                MediationEventTracker.prepareSdkStart(eventCreator, MediationEventTracker.this);
            }
        });
    }

    /**
     * statusCode and errorMessage travel to prepareSdkStartFail, which drops them when they are
     * Integer.MIN_VALUE or empty.
     */
    public final void sendSdkStartFail(final int statusCode, final String errorMessage) {
        final AnalyticsEvent2 eventCreator = this.eventFactory.create(EventId.SDK_START_FAIL);
        eventCreator.extras.put("fairbid_sdk_plugin_version", com.fyber.SdkInfo.getPluginVersion());
        eventCreator.extras.put("soomla_integrated", Boolean.valueOf(((Boolean) this.dataHolder.soomlaIntegrated.getValue()).booleanValue()));
        eventCreator.extras.put("advertising_id_disabled", Boolean.valueOf(!this.fairBidStartOptions.isEnabled));
        this.ioExecutorService.execute(new Runnable() {
            @Override
            public final void run() {
                MediationEventTracker.prepareSdkStartFail(eventCreator, MediationEventTracker.this, statusCode, errorMessage);
            }
        });
    }

    /**
     * Same shape as the adapter-not-started event, with the caller's message as error_message.
     */
    public final void sendTpnFetchUnsupportedAdType(MediationRequest mediationRequest, NetworkModel networkModel, String errorMessage) {
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        Intrinsics.checkNotNullParameter(networkModel, "networkModel");
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        AnalyticsEvent2 create = this.eventFactory.create(EventId.TPN_FETCH_UNSUPPORTED_AD_TYPE);
        Constants.AdType adType = mediationRequest.getAdType();
        AnalyticsEvent2 withRequest = AdRequestHelper.resolveRequest(adType, "mediationRequest.adType", mediationRequest, this, create, adType);
        withRequest.network = createNetworkInfo(networkModel);
        withRequest.request = createRequestInfo(mediationRequest);
        withRequest.privacy = this.privacyParamsFactory.build();
        withRequest.extras.put("error_message", errorMessage);
        EventDispatcher.dispatch(this.blockingEventSender, withRequest, "event", withRequest, false);
    }

    /**
     * A null model yields the MediationConfig2.EMPTY priority and placement id with an empty
     * instance id and null rank and id; otherwise id -1 becomes null and rank follows the
     * non-zero-or-type-4 rule.
     */
    public static AdMetadata2 createNetworkInfo(NetworkModel networkModel) {
        if (networkModel == null) {
            MediationConfig2 adUnit = MediationConfig2.EMPTY;
            return new AdMetadata2(adUnit.priority, adUnit.placementId, "", null, null);
        }
        Integer rawId = networkModel.id;
        Integer validId = rawId.intValue() != -1 ? rawId : null;
        NetworkModel rankedModel = (networkModel.rank != 0 || networkModel.instanceType == 4) ? networkModel : null;
        Integer rank = rankedModel != null ? Integer.valueOf(rankedModel.rank) : null;
        return new AdMetadata2(networkModel.adUnitId, networkModel.getName(), networkModel.getInstanceId(), rank, validId);
    }

    /**
     * Same mapping as createNetworkInfo, with detail appended as a sixth field in both branches.
     */
    public static DetailedAdMetadata createDetailedNetworkInfo(NetworkModel networkModel, String detail) {
        if (networkModel == null) {
            MediationConfig2 adUnit = MediationConfig2.EMPTY;
            return new DetailedAdMetadata(adUnit.priority, adUnit.placementId, "", null, null, detail);
        }
        Integer rawId = networkModel.id;
        Integer validId = rawId.intValue() != -1 ? rawId : null;
        NetworkModel rankedModel = (networkModel.rank != 0 || networkModel.instanceType == 4) ? networkModel : null;
        Integer rank = rankedModel != null ? Integer.valueOf(rankedModel.rank) : null;
        return new DetailedAdMetadata(networkModel.adUnitId, networkModel.getName(), networkModel.getInstanceId(), rank, validId, detail);
    }

    /**
     * Banner size and refresh mode are null when the request has no banner options; the ad type is
     * turned into an id by AdTypeMapper.
     */
    public static RequestInfo createRequestInfo(MediationRequest mediationRequest) {
        InternalBannerOptions internalBannerOptions = mediationRequest.getInternalBannerOptions();
        InternalBannerOptions internalBannerOptions2 = mediationRequest.getInternalBannerOptions();
        return new RequestInfo(mediationRequest.getRequestId(), mediationRequest.getMediationSessionId(), AdTypeMapper.getAdTypeId(mediationRequest.getAdType()), mediationRequest.getPlacementId(), internalBannerOptions != null ? internalBannerOptions.getBannerSize() : null, internalBannerOptions2 != null ? internalBannerOptions2.getRefreshMode() : null);
    }

    /**
     * Missing auction data or headers become an empty map, giving five null fields. Values are
     * read by exact key and cast to String, so a non-String value would throw ClassCastException.
     */
    public static AdTransparencyHeaders createAuctionInfo(AdError auctionData) {
        Map map;
        if (auctionData == null || (map = auctionData.getHeaders()) == null) {
            map = MapsKt.emptyMap();
        }
        String str2 = (String) map.get("X-IA-AdNetwork");
        String str3 = (String) map.get("X-IA-Adomain");
        String str4 = (String) map.get("X-IA-Campaign-ID");
        String str5 = (String) map.get("X-IA-Creative-ID");
        return new AdTransparencyHeaders(str2, str3, str4, str5, (String) map.get("X-IA-Session"));
    }

    /**
     * Builds a crash event. When com.fyber.SdkInfo.hasStarted() is false, the event is only tracked and the
     * backup task runs at once, with no network send. Otherwise the send is retried on its own
     * single-thread executor. The backup task runs on either a success or a failure response.
     */
    public final void reportUncaughtException(final Throwable exception, final AdapterPool adapterPool, final boolean isRunnableWrapped, final Runnable afterSendFullBackupTask) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        final AnalyticsEvent2 uncaughtExceptionEvent = this.eventFactory.create(EventId.UNCAUGHT_EXCEPTION);
        // Starts with the same three extras as the SDK start event, then adds the exception
        // details.
        uncaughtExceptionEvent.extras.put("fairbid_sdk_plugin_version", com.fyber.SdkInfo.getPluginVersion());
        uncaughtExceptionEvent.extras.put("soomla_integrated", Boolean.valueOf(((Boolean) this.dataHolder.soomlaIntegrated.getValue()).booleanValue()));
        uncaughtExceptionEvent.extras.put("advertising_id_disabled", Boolean.valueOf(!this.fairBidStartOptions.isEnabled));
        uncaughtExceptionEvent.extras.put("exception_name", exception.getClass().getName());
        // exception_reason is null when the exception has no message.
        uncaughtExceptionEvent.extras.put("exception_reason", exception.getLocalizedMessage());
        // The full printed stack trace is captured as text through a StringWriter.
        StringWriter writer = new StringWriter();
        exception.printStackTrace(new PrintWriter(writer));
        uncaughtExceptionEvent.extras.put("exception_stack_trace", writer.getBuffer().toString());
        uncaughtExceptionEvent.extras.put("wrapped_runnable", Boolean.valueOf(isRunnableWrapped));
        // networks is present as null until attachNetworkStatusesAndRetry finds at least one
        // adapter to name.
        uncaughtExceptionEvent.extras.put("networks", null);
        HashMap<String, Object> map = (HashMap) this.systemParamsProvider.toExtras();
        // Merged after the keys above, so same-named keys from toExtras replace them.
        uncaughtExceptionEvent.extras.putAll(map);

        uncaughtExceptionEvent.metrics = installMetricsManager.collectMetrics();

        String framework = Framework.framework;
        // A null framework or "native" leaves the framework part unset; a name missing from
        // FrameworkType.byName throws IllegalArgumentException out of this method. A null plugin
        // version is sent as "unknown".
        if (framework != null && !"native".equals(framework)) {
            FrameworkInfo.FrameworkType frameworkType = (FrameworkInfo.FrameworkType) FrameworkInfo.FrameworkType.byName.get(framework);
            if (frameworkType == null) {
                throw new IllegalArgumentException(framework);
            }
            String frameworkVersion = Framework.frameworkVersion;
            String pluginVersion = Framework.pluginVersion;
            String resolvedPluginVersion = pluginVersion == null ? "unknown" : pluginVersion;
            uncaughtExceptionEvent.framework = new FrameworkInfo(frameworkType, frameworkVersion, resolvedPluginVersion);
        }
        if (!com.fyber.SdkInfo.hasStarted()) {
            this.crashReportUtils.track(uncaughtExceptionEvent);
            if (afterSendFullBackupTask != null) {
                afterSendFullBackupTask.run();
            }
        } else {
            // The response handler is built from the event id's code.
            int code = uncaughtExceptionEvent.id.code;
            final EventResponseHandler responseHandler = new EventResponseHandler(code);
            Runnable sendRunnable = new Runnable() {
                @Override
                public final void run() {
                    MediationEventTracker.sendEventWithResponse(MediationEventTracker.this, uncaughtExceptionEvent, responseHandler);
                }
            };
            // Each sent crash report gets its own single-thread executor, passed to RetryTask and
            // used for the adapter listeners.
            final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
            final RetryTask startFailRetryManager = new RetryTask(sendRunnable, executor, FailureNoOpAction.INSTANCE);
            // The RetryTask is registered on the handler before the listener below.
            responseHandler.callbacks.add(startFailRetryManager);
            responseHandler.callbacks.add(new CallbackResponseHandler.ResultListener() {
                @Override
                public final void onFailure() {
                    // A failure response also runs the backup task; the executor is shut down only
                    // in onSuccess.
                    if (afterSendFullBackupTask != null) {
                        afterSendFullBackupTask.run();
                    }
                }

                @Override
                public final void onSuccess() {
                    MediationEventTracker.this.crashReportUtils.onComplete();
                    if (afterSendFullBackupTask != null) {
                        afterSendFullBackupTask.run();
                    }
                    // Shutdown comes after the backup task, so the task runs before this executor
                    // stops accepting work.
                    executor.shutdown();
                }
            });
            // When the adapter pool's adaptersCreated future exists, the send waits for it and then for adapter
            // statuses. With no pool or no future, the send starts at once and "networks" stays
            // null.
            if (adapterPool != null) {
                SettableFuture adapterFuture = adapterPool.adaptersCreated;
                if (adapterFuture != null) {
                    // the network list is attached once the adapters are known
                    adapterFuture.addListener((SettableFuture.Listener<List>) (result, error) -> MediationEventTracker.awaitAdapterStatusAndContinue(executor, uncaughtExceptionEvent, startFailRetryManager, result, error), executor);
                } else {
                    startFailRetryManager.start();
                }
            } else {
                startFailRetryManager.start();
            }
        }
    }

    /**
     * Runs on ioExecutorService. Completes the SDK_START event with system params, framework and
     * metrics, then sends it through a PausableTask inside a RetryTask on ioExecutorService,
     * registered with the shared startEventResponseHandler.
     */
    public static final void prepareSdkStart(final AnalyticsEvent2 eventCreator, final MediationEventTracker this$0) {
        Intrinsics.checkNotNullParameter(eventCreator, "$this_apply");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        HashMap<String, Object> extras = (HashMap) this$0.systemParamsProvider.toExtras();
        eventCreator.extras.putAll(extras);
        String framework = Framework.framework;
        // Same framework rule as crash reports; here an unknown name throws on the executor thread
        // and the event is never sent.
        if (framework != null && !"native".equals(framework)) {
            FrameworkInfo.FrameworkType frameworkType = (FrameworkInfo.FrameworkType) FrameworkInfo.FrameworkType.byName.get(framework);
            if (frameworkType == null) {
                throw new IllegalArgumentException(framework);
            }
            String frameworkVersion = Framework.frameworkVersion;
            String pluginVersion = Framework.pluginVersion;
            String value2 = pluginVersion == null ? "unknown" : pluginVersion;
            eventCreator.framework = new FrameworkInfo(frameworkType, frameworkVersion, value2);
        }
        eventCreator.metrics = this$0.installMetricsManager.collectMetrics();
        PausableTask.ContextExecutor contextExecutor = this$0.foregroundRunnableFactory;
        Runnable sendRunnable = new Runnable() {
            @Override
            public final void run() {
                MediationEventTracker.sendEvent(this$0, eventCreator);
            }
        };
        // PausableTask gets the send plus the background signal and executor from
        // foregroundRunnableFactory; RetryTask wraps the PausableTask, not the bare send.
        PausableTask pausableTask = new PausableTask(sendRunnable, contextExecutor.contextReference.backgroundSignal, contextExecutor.executor);
        RetryTask startFailRetryManager = new RetryTask(pausableTask, this$0.ioExecutorService, StartNoOpAction.INSTANCE);
        // Registered before start(), so it is already in the callbacks when the first send's
        // response is handled.
        this$0.startEventResponseHandler.callbacks.add(startFailRetryManager);
        startFailRetryManager.start();
    }

    /**
     * Like prepareSdkStart, but with a fresh EventResponseHandler built from the event id's code
     * on each call instead of the shared start handler, and with optional status and error extras.
     */
    public static final void prepareSdkStartFail(final AnalyticsEvent2 eventCreator, final MediationEventTracker this$0, int statusCode, String errorMessage) {
        Intrinsics.checkNotNullParameter(eventCreator, "$this_apply");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        HashMap<String, Object> extras = (HashMap) this$0.systemParamsProvider.toExtras();
        eventCreator.extras.putAll(extras);
        String framework = Framework.framework;
        if (framework != null && !"native".equals(framework)) {
            FrameworkInfo.FrameworkType frameworkType = (FrameworkInfo.FrameworkType) FrameworkInfo.FrameworkType.byName.get(framework);
            if (frameworkType == null) {
                throw new IllegalArgumentException(framework);
            }
            String frameworkVersion = Framework.frameworkVersion;
            String pluginVersion = Framework.pluginVersion;
            String value = pluginVersion == null ? "unknown" : pluginVersion;
            eventCreator.framework = new FrameworkInfo(frameworkType, frameworkVersion, value);
        }
        // Integer.MIN_VALUE marks a missing code: 503 is sent as status_code 503, MIN_VALUE sends
        // no status_code.
        if (statusCode != Integer.MIN_VALUE) {
            eventCreator.extras.put("status_code", Integer.valueOf(statusCode));
        }
        // TextUtils.isEmpty is true for null and "", so either leaves error_message out.
        if (!TextUtils.isEmpty(errorMessage)) {
            eventCreator.extras.put("error_message", errorMessage);
        }
        eventCreator.metrics = this$0.installMetricsManager.collectMetrics();
        int code = eventCreator.id.code;
        final EventResponseHandler responseHandler = new EventResponseHandler(code);
        PausableTask.ContextExecutor contextExecutor = this$0.foregroundRunnableFactory;
        Runnable sendRunnable = new Runnable() {
            @Override
            public final void run() {
                MediationEventTracker.sendEventResponse(this$0, eventCreator, responseHandler);
            }
        };
        PausableTask pausableTask = new PausableTask(sendRunnable, contextExecutor.contextReference.backgroundSignal, contextExecutor.executor);
        RetryTask startFailRetryManager = new RetryTask(pausableTask, this$0.ioExecutorService, StartFailNoOpAction.INSTANCE);
        responseHandler.callbacks.add(startFailRetryManager);
        startFailRetryManager.start();
    }

    /**
     * Tracks the crash event before each send, so every run of the retried runnable tracks it
     * again.
     */
    public static final void sendEventWithResponse(MediationEventTracker this$0, AnalyticsEvent2 analyticsEvent2, ResponseHandler responseHandler) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(analyticsEvent2, "$this_apply");
        Intrinsics.checkNotNullParameter(responseHandler, "$responseHandler");
        this$0.crashReportUtils.track(analyticsEvent2);
        this$0.eventSender.send(analyticsEvent2, responseHandler);
    }

    /**
     * The error argument is not read; the list is passed on as received once the adapter status
     * repository is ready, on the crash executor.
     */
    public static final void awaitAdapterStatusAndContinue(ScheduledExecutorService executor, final AnalyticsEvent2 analyticsEvent2, final RetryTask startFailRetryManager, final List anotherAdapterList, Throwable error) {
        Intrinsics.checkNotNullParameter(analyticsEvent2, "$this_apply");
        Intrinsics.checkNotNullParameter(startFailRetryManager, "$startFailRetryManager");
        final AdapterStatusRepository adapterStatusRepository = ServiceLocator.INSTANCE.getAdapterStatusRepository();
        adapterStatusRepository.getReady().addListener(new Runnable() {
            @Override
            public final void run() {
                MediationEventTracker.attachNetworkStatusesAndRetry(anotherAdapterList, adapterStatusRepository, analyticsEvent2, startFailRetryManager);
            }
        }, executor);
    }

    /**
     * Builds adapter infos with third argument true and, when any exist, replaces the null
     * networks extra with their network names in order: two infos give a two-name list. The retry
     * task starts in every case, with networks still null when the list is empty.
     */
    public static final void attachNetworkStatusesAndRetry(List anotherAdapterList, AdapterStatusRepository adapterStatusRepository, AnalyticsEvent2 analyticsEvent2, RetryTask startFailRetryManager) {
        Intrinsics.checkNotNullParameter(adapterStatusRepository, "$adapterStatusRepository");
        Intrinsics.checkNotNullParameter(analyticsEvent2, "$this_apply");
        Intrinsics.checkNotNullParameter(startFailRetryManager, "$startFailRetryManager");
        List adaptersInfoIncludingInactive = AdapterReportKt.buildAdapterInfos(anotherAdapterList, adapterStatusRepository, true);
        if (!adaptersInfoIncludingInactive.isEmpty()) {
            List info = new ArrayList(CollectionsKt.collectionSizeOrDefault(adaptersInfoIncludingInactive, 10));
            Iterator it = adaptersInfoIncludingInactive.iterator();
            while (it.hasNext()) {
                info.add(((ExtendedCallbacks) it.next()).getNetworkName());
            }
            analyticsEvent2.extras.put("networks", info);
        }
        startFailRetryManager.start();
    }

    /**
     * Runs on ioExecutorService once statuses are ready; attaches adapter infos built with third
     * argument false, then dispatches the MEDIATION_START event.
     */
    public static final void attachAdapterStatuses(AnalyticsEvent2 analyticsEvent2, List anotherAdapterList, AdapterStatusRepository adapterStatusRepository, MediationEventTracker this$0) {
        Intrinsics.checkNotNullParameter(analyticsEvent2, "$this_apply");
        Intrinsics.checkNotNullParameter(adapterStatusRepository, "$adapterStatusRepository");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        analyticsEvent2.adapters = AdapterReportKt.buildAdapterInfos(anotherAdapterList, adapterStatusRepository, false);
        EventDispatcher.dispatch(this$0.blockingEventSender, analyticsEvent2, "event", analyticsEvent2, false);
    }

    /**
     * All SDK_START sends share startEventResponseHandler.
     */
    public static final void sendEvent(MediationEventTracker this$0, AnalyticsEvent2 analyticsEvent2) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(analyticsEvent2, "$this_apply");
        this$0.eventSender.send(analyticsEvent2, this$0.startEventResponseHandler);
    }

    /**
     * Unlike sendEventWithResponse, nothing is tracked before sending.
     */
    public static final void sendEventResponse(MediationEventTracker this$0, AnalyticsEvent2 analyticsEvent2, ResponseHandler responseHandler) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(analyticsEvent2, "$this_apply");
        Intrinsics.checkNotNullParameter(responseHandler, "$responseHandler");
        this$0.eventSender.send(analyticsEvent2, responseHandler);
    }

    /**
     * Mutates the event in place through applyPlacementResult, then adds age and latency as given;
     * showRequest.placementRequestResult must be non-null.
     */
    public static void putAgeAndLatency(AnalyticsEvent2 $this$putAgeAndLatency, ShowRequest showRequest, long age, long latency) {
        AnalyticsEvent2 place = applyPlacementResult($this$putAgeAndLatency, showRequest.placementRequestResult);
        place.extras.put("age", Long.valueOf(age));
        place.extras.put("latency", Long.valueOf(latency));
    }
}
