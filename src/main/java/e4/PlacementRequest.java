/*
 * Runs one ad request for a placement, from the eligibility checks to a final PlacementFillRequest
 * delivered through a SettableFuture. requestPlacement checks caps, ad type and ad unit, and may
 * return a stored fill that is still inside its cooldown. Otherwise it splits the ad unit's
 * networks by category, starts the non-traditional fetches and the waterfall, and chains
 * onWaterfallFinished, onAuctionResult and completeWaterfallRequest as listeners on
 * executorService, each stage feeding the next. collectNonTraditionalResults merges both network
 * sets into one CPM-ordered audit, and the auction response picks a winner. On no fill,
 * resolveFallback tries the mediation and exchange fallbacks in an order set by the ad unit
 * strategy. Results set on the request's future are reported as analytics events and described in
 * debug logs by the static describe methods.
 */
package e4;

import android.os.Handler;
import android.os.Message;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.mediation.config.MediationConfig;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.pmn.ProgrammaticNetworkAdapter;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.fairbid.sdk.placements.PlacementsHandler;
import com.fyber.fairbid.sdk.placements.WaterfallAuditResult;
import com.fyber.fairbid.sdk.session.UserSessionTracker;
import com.fyber.fairbid.sdk.testsuite.bus.EventBus;

import mediation.adapters.*;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Runs a placement request: the waterfall, the non-traditional networks, the auction and the fallbacks.
 * The outcome is delivered as a {@link PlacementFillRequest} via a future when the request is finished.
 * See requestPlacement
 */
public final class PlacementRequest {

    /**
     * Holds a fallback winner, the source of the fill and the auction response it came with, if any.
     */
    public static final class FallbackWinner {

        /**
         * The NetworkResult chosen by a fallback; resolveFallback copies it unchanged into the
         * FallbackCheck it returns.
         */
        public final NetworkResult winner;
        public final PlacementFillRequest.FillSource winnerSource;
        /**
         * Set to the exchange fallback's auction result when the exchange supplies the winner;
         * resolveFallbackMediation always passes null here.
         */
        public final TimedResult auctionResponse;

        public FallbackWinner(NetworkResult winner,
                              PlacementFillRequest.FillSource winnerSource,
                              TimedResult auctionResponse) {

            this.winner = winner;
            this.winnerSource = winnerSource;
            this.auctionResponse = auctionResponse;
        }

    }

    /**
     * Holds the time the fallback check ended, the winner, its source and the auction response.
     */
    public static final class FallbackCheck {

        /**
         * Taken with System.currentTimeMillis() when resolveFallback returns;
         * completeWaterfallRequest uses it as the end time of the result built on the no-fill
         * path.
         */
        public final long timestamp;
        /**
         * Null when no fallback mode produced a successful fill, which is also the outcome for an
         * empty mode list.
         */
        public final NetworkResult winner;
        public final PlacementFillRequest.FillSource winnerSource;
        /**
         * Null unless the exchange fallback provided the winner.
         */
        public final TimedResult auctionResponse;

        public FallbackCheck(long timestamp,
                             NetworkResult winner,
                             PlacementFillRequest.FillSource winnerSource,
                             TimedResult auctionResponse) {

            this.timestamp = timestamp;
            this.winner = winner;
            this.winnerSource = winnerSource;
            this.auctionResponse = auctionResponse;
        }

    }

    /**
     * Compared against Placement.DUMMY_PLACEMENT in requestPlacement; its ad type must equal the
     * requested type, or the request ends at once without a network fetch.
     */
    public final Placement placement;
    /**
     * Compared to MediationConfig2.EMPTY to detect a placement without ad units. Its name is
     * passed as the auction address, its settings supply tta, fill_cooldown_time and
     * auction_request_timeout, and its strategy decides the fallback order.
     */
    public final MediationConfig2 adUnit;
    /**
     * Supplies the exchange data for the auction request and the SDK configuration from which the
     * per-ad-type disable_marketplace flag is read.
     */
    public final MediationConfig mediationConfig;
    public final MediationRequest mediationRequest;
    public final Utils.ClockHelper clockHelper;
    public final MediationEventTracker analyticsReporter;
    public final AdapterPool adapterPool;
    public final ImpressionsStore impressionsStore;
    /**
     * Every listener registered in this class is given this executor, so each stage after the
     * waterfall, and the final logging, runs on it rather than on the thread that completed the
     * previous future.
     */
    public final ScheduledExecutorService executorService;

    /**
     * Holds entries keyed by placement id; requestPlacement removes the entry of a placement whose
     * stored fill has passed its cooldown.
     */
    public final ClockCache fullscreenCloseTracker;
    public final IdUtils idUtils;
    public final TrackingIdsUtils trackingIdsUtils;
    public final PrivacyStore privacyStore;
    public final DisplayHelper screenUtils;
    public final UserSessionTracker userSessionTracker;
    public final FetchResult.FetchResultFactory fetchResultFactory;
    /**
     * Shared by the whole request: loaded at request start, read for its price and state when
     * fallbacks are ordered, and asked for a fallback winner by resolveFallbackExchange.
     */
    public final ExchangeFallback exchangeFallback;

    /**
     * Stores the collaborators only; no fetch, auction or event starts until requestPlacement is
     * called.
     */
    public PlacementRequest(Placement placement,
                            MediationConfig2 adUnit,
                            MediationConfig mediationConfig,
                            MediationRequest mediationRequest,
                            Utils.ClockHelper clockHelper,
                            MediationEventTracker analyticsReporter,
                            AdapterPool adapterPool,
                            ImpressionsStore impressionsStore,
                            ScheduledExecutorService executorService,
                            ClockCache fullscreenAdCloseTimestampTracker,
                            IdUtils idUtils,
                            TrackingIdsUtils trackingIDsUtils,
                            PrivacyStore privacyStore,
                            DisplayHelper screenUtils,
                            UserSessionTracker userSessionTracker,
                            FetchResult.FetchResultFactory fetchResultFactory,
                            ExchangeFallback exchangeFallback) {

        this.placement = placement;
        this.adUnit = adUnit;
        this.mediationConfig = mediationConfig;
        this.mediationRequest = mediationRequest;
        this.clockHelper = clockHelper;
        this.analyticsReporter = analyticsReporter;
        this.adapterPool = adapterPool;
        this.impressionsStore = impressionsStore;
        this.executorService = executorService;
        this.fullscreenCloseTracker = fullscreenAdCloseTimestampTracker;
        this.idUtils = idUtils;
        this.trackingIdsUtils = trackingIDsUtils;
        this.privacyStore = privacyStore;
        this.screenUtils = screenUtils;
        this.userSessionTracker = userSessionTracker;
        this.fetchResultFactory = fetchResultFactory;
        this.exchangeFallback = exchangeFallback;
    }

    /**
     * Renders the waterfall audit as a boxed debug tree headed by the placement name, id and ad
     * type; each NetworkResult in g becomes one child node, and an empty list shows a single None
     * child.
     */
    public static final String describeWaterfallAudit(WaterfallAuditResult waterfallAuditResult) {
        Placement placement = waterfallAuditResult.a;
        String placementName = placement.getName();
        int placementId = placement.getId();
        String placementInfo = "Requested placement - " + placementName + " (id: " + placementId + ") with ad type - "
                + placement.getAdType();

        List<NetworkResult> networkResults = waterfallAuditResult.g;
        // An empty list is mapped to null, so the rendering below produces the None node instead
        // of an empty Waterfall results tree.
        if (networkResults.isEmpty()) {
            networkResults = null;
        }

        String renderedNetworkResults;
        if (networkResults != null) {
            // collectionSizeOrDefault only presizes the list: it returns the collection's size, or
            // 10 for an iterable that is not a collection.
            List<TreeNode> nodes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(networkResults, 10));
            for (NetworkResult it : networkResults) {
                nodes.add(DebugTreeFormatterKt.networkResultNode(it));
            }
            renderedNetworkResults = new TreeNode("Waterfall results", nodes).render();
        } else {
            renderedNetworkResults = null;
        }

        if (renderedNetworkResults == null) {
            renderedNetworkResults = new TreeNode(
                    "Waterfall results",
                    CollectionsKt.listOf(
                            new TreeNode("None", CollectionsKt.emptyList()))).render();
        }

        // The continuation lines start with spaces and a pipe so trimMargin can strip that margin;
        // for example "            |x" becomes "x", leaving one empty line between the request
        // node and the results tree.
        String waterfallAuditDetails = DebugTreeFormatterKt.mediationRequestNode(
                waterfallAuditResult.c).render() + "\n" +
                "            |\n" +
                "            |" + renderedNetworkResults;

        String waterfallAuditDebuggingInfo = new StringBuilder()
                .append("\n\n")
                .append(DebugTreeFormatterKt.formatBox(placementInfo, StringsKt.trimMargin(waterfallAuditDetails, "|")))
                .toString();

        return waterfallAuditDebuggingInfo;
    }

    /**
     * Builds the debug text of a finished request: the ad unit strategy as fallback mode, the
     * total time, the winner and its source, the per-stage timings and the ad unit name, all boxed
     * under the placement header.
     */
    public static final String describePlacementRequestResult(PlacementFillRequest placementRequestResult) {
        Placement placement = placementRequestResult.placement;
        String placementName = placement.getName();
        int placementId = placement.getId();

        String placementInfo =
                "Requested placement - " + placementName + " (id: " + placementId + ") with ad type - " +
                        placement.getAdType();

        String renderedWinnerNode;
        NetworkResult winner = placementRequestResult.networkResult;
        // Without a winner, or if the winner tree renders to null, the text states that the
        // request had no fill.
        if (winner != null) {
            TreeNode winnerSourceNode = DebugTreeFormatterKt.networkResultNode(winner);
            PlacementFillRequest.FillSource winnerSource = placementRequestResult.primarySource;
            // A null primary source prints as "Source - null", because string concatenation turns
            // the null into text.
            TreeNode winnerData = new TreeNode("Source - " + (winnerSource != null ? winnerSource.name() : null),
                    CollectionsKt.emptyList());
            renderedWinnerNode = new TreeNode("Winner", CollectionsKt.listOf(winnerSourceNode, winnerData)).render();
            if (renderedWinnerNode == null) {
                renderedWinnerNode = "No fill for this request";
            }
        } else {
            renderedWinnerNode = "No fill for this request";
        }

        MediationRequest mediationRequest = placementRequestResult.mediationRequest;
        MediationConfig2 adUnit = placementRequestResult.adUnit;

        StringBuilder marketplaceUrl = new StringBuilder("Fyber Marketplace URL:\n\t");
        // MediationConfig2.EMPTY marks a placement without ad units; in that case the name is
        // replaced by a fixed message.
        if (!Objects.equals(adUnit, MediationConfig2.EMPTY)) {
            marketplaceUrl.append(adUnit.name);
        } else {
            marketplaceUrl.append("No URL found");
        }
        String marketplaceUrlInfo = marketplaceUrl.toString();

        WaterfallAuditResult waterfallAuditResult = placementRequestResult.waterfallAuditResult;
        // Each stage contributes a timing node only when its data exists, and listOfNotNull below
        // drops the missing ones; for example a refused request, built with no audit, auction or
        // exchange fallback, lists no stage timings at all.
        TreeNode waterfallNode = (waterfallAuditResult != null) ? DebugTreeFormatterKt.timingNode("Waterfall times",
                waterfallAuditResult.e,
                waterfallAuditResult.endTime) : null;

        TimedResult auctionResult = placementRequestResult.auctionResult;
        TreeNode auctionNode =
                (auctionResult != null) ? DebugTreeFormatterKt.timingNode("Auction request times",
                        auctionResult.startTime, auctionResult.endTime) : null;

        ExchangeFallback exchangeFallback = placementRequestResult.exchangeFallback;
        // The exchange fallback may exist without an auction result, so both levels are
        // null-checked before a timing node is built.
        TimedResult exchangeAuctionResult = (exchangeFallback != null) ? exchangeFallback.getAuctionResult() : null;

        TreeNode exchangeNode = (exchangeAuctionResult != null) ?
                DebugTreeFormatterKt.timingNode("Fallback auction request times", exchangeAuctionResult.startTime,
                        exchangeAuctionResult.endTime) :
                null;

        TreeNode fallbackModeNode = new TreeNode(
                "Fallback mode",
                CollectionsKt.listOf(
                        new TreeNode(placementRequestResult.adUnit.strategy.name(), CollectionsKt.emptyList())
                ));

        TreeNode timings = new TreeNode("Detailed timings", CollectionsKt.listOfNotNull(
                waterfallNode, auctionNode, exchangeNode));

        // The total time spans the result's timeStartedAt field to its startTime field.
        TreeNode totalTimeNode = DebugTreeFormatterKt.timingNode(
                "Total Request time", placementRequestResult.timeStartedAt, placementRequestResult.startTime);

        // Each continuation begins with spaces and a pipe so trimMargin can strip the margin; the
        // bare "|" lines become empty separator lines between sections.
        String timingsInfo = StringsKt.trimMargin(
                DebugTreeFormatterKt.mediationRequestNode(mediationRequest).render() + "\n" +
                        "            |" + fallbackModeNode.render() + "\n" +
                        "            |" + totalTimeNode.render() + "\n" +
                        "            |" + renderedWinnerNode + "\n" +
                        "            |\n" +
                        "            |" + timings.render() + "\n" +
                        "            |\n" +
                        "            |" + marketplaceUrlInfo,
                "|");

        String placementRequestDebuggingInfo = new StringBuilder()
                .append("\n\n")
                .append(DebugTreeFormatterKt.formatBox(placementInfo, timingsInfo))
                .toString();

        return placementRequestDebuggingInfo;
    }

    /**
     * Describes the planned waterfall before it runs: the mediation request, each traditional
     * network with instance id, pricing value and fetch result, then the non-traditional and
     * programmatic groups and the ad unit name.
     */
    public static final String describeWaterfall(PlacementRequest placementRequest,
                                                 WaterfallRequest waterfallRequest,
                                                 Map networksGroupedByType) {

        Placement placement = placementRequest.placement;
        MediationConfig2 adUnit = placementRequest.adUnit;
        // Either group may be absent from the map, in which case get returns null and that null is
        // what reaches networksFormatted.
        List<NetworkModel> nonTraditionalBidders = (List<NetworkModel>) networksGroupedByType.get(AdCategory.NON_TRADITIONAL);
        List<NetworkModel> programmaticBidders = (List<NetworkModel>) networksGroupedByType.get(AdCategory.PROGRAMMATIC);

        String waterfallName = placement.getName();
        int waterfalltId = placement.getId();
        String placementInfo = "Requested placement - " + waterfallName + " (id: " + waterfalltId + ") " +
                "with ad type - " + placement.getAdType();

        StringBuilder waterfallDetails = new StringBuilder()
                .append(DebugTreeFormatterKt.mediationRequestNode(waterfallRequest.mediationRequest).render())
                .append("\n            |\n            |");

        List<TreeNode> traditionalBidders;
        // With no traditional networks the waterfall section shows a single None node.
        if (waterfallRequest.traditionalNetworks.isEmpty()) {
            traditionalBidders =
                    CollectionsKt.listOf(new TreeNode("None", CollectionsKt.emptyList()));
        } else {
            traditionalBidders = new ArrayList<>(
                    CollectionsKt.collectionSizeOrDefault(
                            waterfallRequest.traditionalNetworks, 10));

            for (TraditionalNetworkItem it :
                    (ArrayList<TraditionalNetworkItem>) waterfallRequest.traditionalNetworks) {
                List<TreeNode> nodes = new ArrayList<>(3);
                nodes.add(new TreeNode("instance id: " + it.config.getInstanceId(),
                        CollectionsKt.emptyList()));
                nodes.add(new TreeNode("pricing value: " + it.config.pricingValue,
                        CollectionsKt.emptyList()));
                // A failure typed NOT_YET_REQUESTED hides the fetch result line, so such a network
                // shows only its instance id and pricing value as children.
                boolean isSkippedWithNotYetRequestedError;
                if (!it.fetchResult.isSuccess()) {
                    FetchFailure fetchFailure = it.fetchResult.getFetchFailure();
                    RequestFailure requestFailure =
                            (fetchFailure != null ? fetchFailure.getErrorType() : null);
                    if (!(requestFailure == RequestFailure.NOT_YET_REQUESTED)) {
                        isSkippedWithNotYetRequestedError = false;
                    } else {
                        isSkippedWithNotYetRequestedError = true;
                    }
                } else {
                    isSkippedWithNotYetRequestedError = false;
                }
                if (!isSkippedWithNotYetRequestedError) {
                    // A successful fetch prints as Fill; any other result prints its FetchFailure
                    // through String.valueOf, which gives "null" when there is no failure object.
                    String fetchResultMessage = it.fetchResult.isSuccess() ? "Fill" : String.valueOf(it.fetchResult.getFetchFailure());
                    nodes.add(new TreeNode("fetch result: " + fetchResultMessage,
                            CollectionsKt.emptyList()));
                }

                String networkInfo = "Network name: " + it.config.getName();
                TreeNode networkData = new TreeNode(networkInfo, nodes);
                traditionalBidders.add(networkData);
            }
        }

        // Add the traditional networks...
        waterfallDetails.append(new TreeNode(
                "Waterfall Mediation Networks", traditionalBidders).render()).append("\n            |");

        // Add the non-traditional networks...
        waterfallDetails.append(NetworkListFormatter.networksFormatted("Non traditional Networks",
                nonTraditionalBidders, false)).append("\n            |");

        // Add the programmatic networks...
        waterfallDetails.append(NetworkListFormatter.networksFormatted("Programmatic Networks",
                programmaticBidders, true)).append("\n            |\n            |");

        // Built the same way as in describePlacementRequestResult: the ad unit name, or a fixed
        // message when the ad unit is EMPTY.
        String marketplaceInfo = "Fyber Marketplace URL:\n\t";
        StringBuilder marketplaceUrl = new StringBuilder(marketplaceInfo);
        // Add the marketplaceUrl...
        if (!Objects.equals(adUnit, MediationConfig2.EMPTY)) {
            marketplaceUrl.append(adUnit.name);
        } else {
            marketplaceUrl.append("No URL found");
        }
        marketplaceInfo = marketplaceUrl.toString();

        // trimMargin strips each "            |" margin appended above, so every section starts at
        // the left edge inside the box.
        String waterfallDebuggingInfo = " \n" + DebugTreeFormatterKt.formatBox(placementInfo,
                StringsKt.trimMargin(waterfallDetails.append(marketplaceInfo).toString(), "|"));

        return waterfallDebuggingInfo;
    }

    /**
     * Compares the auction result and the waterfall and decides the winner, falling back when there is none.
     *
     * @param placementRequest             the request that is being resolved.
     * @param timeStartedAt                provides the time when the request started.
     * @param waterfallAuditResult         results of ad networks being audited for a given placement
     * @param auctionResult                can hold the result of waterfall or programmatic or marketplace auction.
     * @param placementRequestResultFuture is the future that will be resolved.
     * @param resultWinner                 contains the winner of the auction, if any.
     * @param error                        is the error if there is one.
     */
    public static final void completeWaterfallRequest(
            PlacementRequest placementRequest,
            long timeStartedAt,
            WaterfallAuditResult waterfallAuditResult,
            TimedResult auctionResult,
            SettableFuture placementRequestResultFuture,
            NetworkResult resultWinner,
            Throwable error) {

        // The end time for fills decided in this method; the fallback path below uses the time
        // resolveFallback finished instead.
        long timeEndedAt = System.currentTimeMillis();

        PlacementFillRequest placementRequestResult = null;
        // A winner counts only if its fetch succeeded; a winner with a failed fetch falls through
        // to the no-fill path, where its failure message becomes the error.
        if (resultWinner != null && resultWinner.getFetchResult().isSuccess()) {
            // AuctionResultData means the auction pointed back to the waterfall, so the fill is
            // tagged WATERFALL; any other response type, such as a programmatic or marketplace
            // result, tags it AUCTION.
            PlacementFillRequest.FillSource winnerSource =
                    (auctionResult instanceof AuctionResultData) ?
                            PlacementFillRequest.FillSource.WATERFALL :
                            PlacementFillRequest.FillSource.AUCTION;

            placementRequestResult =
                    new PlacementFillRequest(
                            placementRequest.placement,
                            placementRequest.adUnit,
                            placementRequest.mediationRequest,
                            timeStartedAt,
                            timeEndedAt,
                            waterfallAuditResult,
                            auctionResult,
                            placementRequest.exchangeFallback,
                            resultWinner,
                            winnerSource,
                            null);
            // The auction pointed to the waterfall winner but there was no successful fill
        } else if (auctionResult instanceof AuctionResultData) {
            // Reached when the auction chose the waterfall but the winner was missing or had a
            // failed fetch; d is used as a WATERFALL fill when present, otherwise only a debug
            // line is logged and the no-fill handling below runs.
            NetworkResult tmnWinner = waterfallAuditResult.d;
            if (tmnWinner != null) {
                placementRequestResult =
                        new PlacementFillRequest(
                                placementRequest.placement,
                                placementRequest.adUnit,
                                placementRequest.mediationRequest,
                                timeStartedAt,
                                timeEndedAt,
                                waterfallAuditResult,
                                auctionResult,
                                placementRequest.exchangeFallback,
                                tmnWinner,
                                PlacementFillRequest.FillSource.WATERFALL,
                                null);
            } else {
                Logger.debug("PlacementRequest - The auction returned a TMN fill but there's none available");
            }
        }

        // Check if we got a valid fill or we should return a no-fill
        SettableFuture<PlacementFillRequest> resultFillFuture;
        // Three outcomes follow: the fill built above, an empty result for a test suite request,
        // or a no-fill that goes through the fallback modes.
        if (placementRequestResult != null) {
            resultFillFuture = SettableFuture.create();
            resultFillFuture.set(placementRequestResult);

            // In case the returned PlacementFillRequest should be the testsuite fake one!
        } else if (placementRequest.mediationRequest.isTestSuiteRequest()) {
            resultFillFuture = SettableFuture.create();
            // The test suite result carries no winner and no sources, so a test suite request
            // without a fill never goes through the fallback modes.
            PlacementFillRequest fakeRequest = new PlacementFillRequest(
                    placementRequest.placement,
                    placementRequest.adUnit,
                    placementRequest.mediationRequest,
                    timeStartedAt,
                    timeEndedAt,
                    waterfallAuditResult,
                    auctionResult,
                    placementRequest.exchangeFallback,
                    null,
                    null,
                    null);
            resultFillFuture.set(fakeRequest);

            // In case there is no winner for the request
        } else {
            // Starts from the listener's error; a winner whose fetch failed replaces it with an
            // error built from its own fetch failure message.
            Throwable exception = error;
            if (resultWinner != null) {
                NetworkResult networkResult = resultWinner.getFetchResult().isSuccess() ? null : resultWinner;

                if (networkResult != null) {
                    // Instance type 3 yields a MessageError and every other type a GenericError;
                    // both carry the fetch failure message, or "Unknown error" when the failure or
                    // its message is null.
                    if (networkResult.getNetworkModel().instanceType == 3) {
                        String errorMessage = "Unknown error";
                        FetchFailure fetchFailure = networkResult.getFetchResult().getFetchFailure();

                        if (fetchFailure != null) {
                            String message = fetchFailure.getMessage();
                            if (message != null) {
                                errorMessage = message;
                            }
                        }

                        exception = new AdapterErrors.MessageError(errorMessage);
                    } else {
                        String errorMessage = "Unknown error";
                        FetchFailure fetchFailure = networkResult.getFetchResult().getFetchFailure();

                        if (fetchFailure != null) {
                            String message = fetchFailure.getMessage();
                            if (message != null) {
                                errorMessage = message;
                            }
                        }

                        exception = new AdapterErrors.GenericError(errorMessage);
                    }
                }
            }

            ExchangeFallback exchangeFallback = placementRequest.exchangeFallback;
            // fromThrowable turns the chosen error into an AdapterErrors whose reason is handed to
            // resolveFallback and from there to the fallback analytics and the exchange fallback
            // load.
            AdapterErrors failureCause = AdapterErrors.Factory.fromThrowable(exception);
            resultFillFuture = SettableFuture.create();

            Constants.AdType adType = placementRequest.placement.getAdType();
            MediationConfig2 adUnit = placementRequest.adUnit;

            // Decide the order of the waterfall / exchange fallback before resolving the fallback
            List<AuctionStrategy> fallbackModes;
            // Banners only try the waterfall fallback, whatever the ad unit strategy says.
            if (adType == Constants.AdType.BANNER) {
                fallbackModes = CollectionsKt.listOf(AuctionStrategy.WATERFALL);
            } else {
                // The strategy ordinal picks the order: 0 tries waterfall then exchange, 1
                // exchange then waterfall, 2 no fallback at all, 3 compares prices; any other
                // ordinal throws NoWhenBranchMatchedException.
                int int1 = adUnit.strategy.ordinal();
                if (int1 == 0) {
                    fallbackModes = CollectionsKt.listOf(AuctionStrategy.WATERFALL, AuctionStrategy.EXCHANGE);
                    // If DTX fallback is the first option for the publisher
                } else if (int1 == 1) {
                    fallbackModes = CollectionsKt.listOf(AuctionStrategy.EXCHANGE, AuctionStrategy.WATERFALL);
                } else if (int1 == 2) {
                    fallbackModes = CollectionsKt.emptyList();
                    // Decide whether WATERFALL or DTX fallback should be used first by comparing prices
                } else if (int1 == 3) {
                    // With ordinal 3 the exchange goes first when its price is at least d's
                    // pricing value; for example 2.5 against 1.8 gives EXCHANGE, WATERFALL, equal
                    // prices also put the exchange first, and a missing d counts as 0.0. Without
                    // an exchange price only the waterfall is tried.
                    Number price = exchangeFallback.getPrice();
                    if (price != null) {
                        double doubleValue = price.doubleValue();
                        NetworkResult mediationFallbackWinner = waterfallAuditResult.d;
                        double d = mediationFallbackWinner != null ? mediationFallbackWinner.getPricingValue() : 0.0;
                        fallbackModes = doubleValue - d >= 0.0d ?
                                CollectionsKt.listOf(AuctionStrategy.EXCHANGE, AuctionStrategy.WATERFALL) :
                                CollectionsKt.listOf(AuctionStrategy.WATERFALL, AuctionStrategy.EXCHANGE);
                    } else {
                        fallbackModes = CollectionsKt.listOf(AuctionStrategy.WATERFALL);
                    }
                } else {
                    throw new NoWhenBranchMatchedException();
                }
            }

            // A waterfall fallback that comes after another mode is a waterfall after the exchange
            List<AuctionStrategy> fallbackModes1 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(fallbackModes, 10));
            // Any WATERFALL after the first position becomes WATERFALL_AFTER_EXCHANGE; for example
            // [EXCHANGE, WATERFALL] becomes [EXCHANGE, WATERFALL_AFTER_EXCHANGE], while
            // [WATERFALL, EXCHANGE] stays unchanged. resolveFallbackMediation checks for that
            // value when it tags the source.
            int index = 0;
            for (AuctionStrategy auctionStrategy1 : fallbackModes) {
                fallbackModes1.add((index > 0 && auctionStrategy1 == AuctionStrategy.WATERFALL) ?
                        AuctionStrategy.WATERFALL_AFTER_EXCHANGE :
                        auctionStrategy1);
                index++;
            }
            // Tries the modes in order and stops at the first one that yields a winner; the
            // returned check supplies the end time, winner, source and auction response of the
            // result.
            FallbackCheck fallbackCheck = placementRequest.resolveFallback(fallbackModes1, waterfallAuditResult,
                    exchangeFallback, failureCause.reason);
            boolean isExchangeFallbackFirst = placementRequest.exchangeFallback.getState() == ExchangeFallback.State.NOT_LOADED;
            // DTX_FALLBACK is recorded as the fallback source only when the modes include
            // EXCHANGE, the exchange fallback is still NOT_LOADED and no winner was found;
            // logPlacementRequestResult then reports its label as the no-fill's fallback name.
            PlacementFillRequest.FillSource fillSource =
                    (fallbackModes1.contains(AuctionStrategy.EXCHANGE) && isExchangeFallbackFirst && fallbackCheck.winner == null)
                            ? PlacementFillRequest.FillSource.DTX_FALLBACK
                            : null;

            // On this path the result's auction field is the fallback check's, which holds the
            // exchange fallback auction result when the exchange won and null otherwise.
            resultFillFuture.set(
                    new PlacementFillRequest(
                            placementRequest.placement,
                            placementRequest.adUnit,
                            placementRequest.mediationRequest,
                            timeStartedAt,
                            fallbackCheck.timestamp,
                            waterfallAuditResult,
                            fallbackCheck.auctionResponse,
                            placementRequest.exchangeFallback,
                            fallbackCheck.winner,
                            fallbackCheck.winnerSource,
                            fillSource));
        }

        // Every branch above has completed resultFillFuture by this point; it is forwarded to
        // placementRequestResultFuture, the future requestPlacement returned, using the request's
        // executor.
        FutureUtils.forward(resultFillFuture, placementRequestResultFuture, placementRequest.executorService);
    }

    /**
     * Once the auction resolves, resolves the auction winner from the mediation result,
     * marketplace, and edge cases with waterfall.
     *
     * @param placementRequest             the request that is being resolved.
     * @param waterfallAuditResult         contains the waterfall result.
     * @param timeStartedAt                is the point in time the request started.
     * @param placementRequestResultFuture is the future that is held by the client.
     * @param auctionResult                is the result of the auction.
     * @param error                        is the error if there is one,
     */
    public static final void onAuctionResult(
            PlacementRequest placementRequest,
            WaterfallAuditResult waterfallAuditResult,
            long timeStartedAt,
            SettableFuture placementRequestResultFuture,
            TimedResult auctionResult,
            Throwable error) {

        // Each response type is turned into a future for the winning NetworkResult; every branch
        // yields a future that completeWaterfallRequest later reads as a winner or an error.
        SettableFuture<NetworkResult> auctionWinnerFuture;

        if (auctionResult instanceof AuctionResultData) {
            // The auction points to the waterfall winner
            auctionWinnerFuture = placementRequest.resolveTraditionalBidder(waterfallAuditResult);
        } else if (auctionResult instanceof ProgrammaticAuctionResponse) {
            auctionWinnerFuture = placementRequest.resolveProgrammaticBidder(
                    waterfallAuditResult,
                    (ProgrammaticAuctionResponse) auctionResult);
        } else if (auctionResult instanceof MarketplaceAuctionResult) {
            // If the returned response is from the MARKETPLACE bidders.

            auctionWinnerFuture = placementRequest.resolveMarketplaceBidder(
                    waterfallAuditResult,
                    (MarketplaceAuctionResult) auctionResult);

        } else if (auctionResult instanceof DurationWindow) {
            // A DurationWindow response ends as a NoFill error, which completeWaterfallRequest
            // treats like any other failure and turns into the fallback reason.
            SettableFuture<NetworkResult> auctionDisabled = SettableFuture.create();
            auctionDisabled.setException(new AdapterErrors.NoFill());
            auctionWinnerFuture = auctionDisabled;

        } else if (auctionResult instanceof TimeRange) {
            // onWaterfallFinished completes the auction future with a TimeRange when the ad unit
            // name is empty, so that case fails here with the no url error.
            SettableFuture<NetworkResult> auctionDisabled = SettableFuture.create();
            auctionDisabled.setException(new AdapterErrors.Wrapped(new Exception("No auction run - there was no url")));
            auctionWinnerFuture = auctionDisabled;

        } else {
            // Any other case, including a null response delivered with an error, fails with that
            // error, or with a wrapped "Unknown error" when there is no error either.
            SettableFuture<NetworkResult> auctionError = SettableFuture.create();
            Throwable exception = error;
            if (error != null) {
                String debugMessage = error.getLocalizedMessage();
                // Called when the auction fails
                String reason = "Unknown error";
                if (debugMessage != null) {
                    reason = debugMessage;
                }
                Logger.debug("PlacementRequest - Auction failed - " + reason);
            } else {
                exception = new AdapterErrors.Wrapped(new Exception("Unknown error"));
            }

            auctionError.setException(exception);
            auctionWinnerFuture = auctionError;
        }

        // The listener receives the winner or the error of auctionWinnerFuture and runs
        // completeWaterfallRequest with the same audit, start time and caller future.
        SettableFuture.Listener listener = (SettableFuture.Listener<NetworkResult>) (winner, err) -> completeWaterfallRequest(
                placementRequest,
                timeStartedAt,
                waterfallAuditResult,
                auctionResult,
                placementRequestResultFuture,
                winner,
                err);
        auctionWinnerFuture.addListener(listener, placementRequest.executorService);
    }

    /**
     * Once the waterfall is audited, collects the non-traditional networks and starts the auction,
     * or skips it when the ad unit has no auction URL.
     *
     * @param placementRequest      the request that is being resolved.
     * @param nonTraditionalRequest request that holds the non traditional mediation networks.
     * @param timeStartedAt         is the point in time in ms that the request started.
     * @param networksGroupedByType the networks of the ad unit by category.
     * @param placementRequestFuture is the future that is held by the client.
     * @param networkResults        the waterfall network results, null on error.
     * @param error                 represent the error if there is one.
     */
    public static final void onWaterfallFinished(
            PlacementRequest placementRequest,
            NonTraditionalNetworksRequest nonTraditionalRequest,
            long timeStartedAt,
            Map<AdCategory, List<NetworkModel>> networksGroupedByType,
            SettableFuture placementRequestFuture,
            List<NetworkResult> networkResults,
            Throwable error) {

        // The waterfall results are merged with the non-traditional fetches before the auction, so
        // the auction request receives the complete audit.
        WaterfallAuditResult waterfallAuditResult = placementRequest.collectNonTraditionalResults(
                nonTraditionalRequest, networkResults, timeStartedAt, error);
        // Null when the ad unit had no programmatic network backed by a
        // ProgrammaticNetworkAdapter; an empty list is sent to the auction then.
        List<NetworkModel> programmaticNetworks = networksGroupedByType.get(AdCategory.PROGRAMMATIC);

        SettableFuture<TimedResult> auctionFuture;
        // An empty ad unit name leaves no address to send the auction to; an already completed,
        // zero-length TimeRange lets onAuctionResult finish the request straight away.
        if (placementRequest.adUnit.name.length() == 0) {
            Logger.debug("PlacementRequest - Cannot run auction - returning mediation result right away");
            long currentTimeMillis = System.currentTimeMillis();
            auctionFuture = SettableFuture.create();
            auctionFuture.set(new TimeRange(currentTimeMillis, currentTimeMillis));
        } else {
            SettableFuture<TimedResult> auctionResponseFuture = SettableFuture.create();
            AuctionRequest auctionAgent = new AuctionRequest(
                    placementRequest.mediationRequest,
                    programmaticNetworks == null ? CollectionsKt.emptyList() : programmaticNetworks,
                    placementRequest.placement,
                    placementRequest.adUnit,
                    placementRequest.mediationConfig.getExchangeData(),
                    placementRequest.adapterPool,
                    placementRequest.executorService,
                    placementRequest.clockHelper,
                    placementRequest.idUtils,
                    placementRequest.analyticsReporter,
                    false,
                    false,
                    null,
                    auctionResponseFuture);
            Logger.debug("PlacementRequest - AuctionAgent (" + auctionAgent + ")  created for placement - "
                    + placementRequest.placement.getName() + "(id: " + placementRequest.placement.getId() + ")");
            // disable_marketplace is read from the configuration of this placement's ad type,
            // defaulting to false, and sent along with the auction request.
            AdTypeCaches sdkConfiguration = placementRequest.mediationConfig.getSdkConfiguration();
            ValueProvider placementConfig = AdTypeConfigs.forAdType(placementRequest.placement.getAdType(), sdkConfiguration);
            MediationConfig2 adUnit = placementRequest.adUnit;
            // auction_request_timeout defaults to 5 when the ad unit settings lack it; the value
            // is passed as it is to requestAuction.
            auctionFuture = auctionAgent.requestAuction(
                    adUnit.name,
                    ((Number) adUnit.settings.get$fairbid_sdk_release("auction_request_timeout", Integer.valueOf(5))).intValue(),
                    waterfallAuditResult,
                    placementConfig.get$fairbid_sdk_release("disable_marketplace", Boolean.FALSE).booleanValue(),
                    placementRequest.userSessionTracker,
                    placementRequest.trackingIdsUtils,
                    placementRequest.privacyStore);
        }

        // Whatever the auction yields, response or error, goes to onAuctionResult together with
        // the audit computed above.
        SettableFuture.Listener listener = (SettableFuture.Listener<TimedResult>) (auctionResult, auctionError) -> onAuctionResult(
                placementRequest,
                waterfallAuditResult,
                timeStartedAt,
                placementRequestFuture,
                auctionResult,
                auctionError);
        auctionFuture.addListener(listener, placementRequest.executorService);
    }

    /**
     * Reports the fill or no-fill of the finished request and logs its details.
     *
     * @param placementRequest       the request that finished.
     * @param placementRequestResult Contains all the information about the request.
     * @param t                      The error if there is one.
     */
    public static final void logPlacementRequestResult(PlacementRequest placementRequest,
                                                       PlacementFillRequest placementRequestResult,
                                                       Throwable t) {
        // Nothing is reported when the future produced no result.
        if (placementRequestResult == null) {
            return;
        }
        MediationEventTracker analyticsReporter = placementRequest.analyticsReporter;

        // Arriving here means: The placement requests finished filled or not:
        if (placementRequestResult.hasFilled()) {
            // Latency is measured from the mediation request's start, not from the placement
            // request's timeStartedAt; for example a start at 10000 and a fill at 10750 give 750.
            long currentTimeMillis = System.currentTimeMillis();
            long latency = currentTimeMillis - placementRequestResult.mediationRequest.getTimeStartedAt();
            AnalyticsEvent2 event = analyticsReporter.applyAdUnitSettings(
                    analyticsReporter.eventFactory.create(EventId.AD_REQUEST_FILL),
                    placementRequestResult.placement.getAdType(),
                    placementRequestResult.placement.getId());
            MediationEventTracker.applyPlacementResult(event, placementRequestResult);
            // Only fill events carry transparency data, built from the result's fill state.
            event.transparency = MediationEventTracker.createAuctionInfo(placementRequestResult.resolveFillState());
            event.privacy = analyticsReporter.privacyParamsFactory.build();
            event.extras.put("latency", Long.valueOf(latency));
            // tta falls back to 60 when the ad unit settings lack it.
            Integer tta = ((Number) placementRequestResult.adUnit.settings
                    .get$fairbid_sdk_release("tta", Integer.valueOf(60))).intValue();
            event.extras.put("tta", tta);
            // Non-banner requests consume the close entry of their placement: no entry reports
            // null, a stored -123 reports 0, and any other value reports the elapsed time, e.g. a
            // value of 4000 read at 9000 gives 5000.
            if (placementRequestResult.placement.getAdType() != Constants.AdType.BANNER) {
                int id = placementRequestResult.placement.getId();
                Long closedAt = (Long) analyticsReporter.fullscreenAdCloseTimestampTracker.entries.remove(Integer.valueOf(id));
                Long timeSinceAdClosed = closedAt == null ? null
                        : closedAt.longValue() == -123L ? Long.valueOf(0L)
                        : Long.valueOf(currentTimeMillis - closedAt.longValue());
                event.extras.put("time_since_ad_closed", timeSinceAdClosed);
            }
            event.extras.put("fast_first_request", placementRequestResult.mediationRequest.isFastFirstRequest());
            PlacementFillRequest.FillSource winnerSource = placementRequestResult.primarySource;
            // A fill with a primary source reports that source's fallback flag and label; an empty
            // label is sent as null.
            if (winnerSource != null) {
                event.extras.put("fallback", winnerSource.fallback);
                String label = winnerSource.label;
                event.extras.put("fallback_name", label.length() > 0 ? label : null);
            }
            EventDispatcher.dispatch(analyticsReporter.blockingEventSender, event, "event", event, false);
        } else {
            // The no-fill event carries the same latency, tta, close time and fast-first fields,
            // but no transparency data, and derives its fallback fields from two sources.
            long currentTimeMillis = System.currentTimeMillis();
            long latency = currentTimeMillis - placementRequestResult.mediationRequest.getTimeStartedAt();
            AnalyticsEvent2 event = analyticsReporter.applyAdUnitSettings(
                    analyticsReporter.eventFactory.create(EventId.AD_REQUEST_NO_FILL),
                    placementRequestResult.placement.getAdType(),
                    placementRequestResult.placement.getId());
            MediationEventTracker.applyPlacementResult(event, placementRequestResult);
            event.privacy = analyticsReporter.privacyParamsFactory.build();
            event.extras.put("latency", Long.valueOf(latency));
            Integer tta = ((Number) placementRequestResult.adUnit.settings
                    .get$fairbid_sdk_release("tta", Integer.valueOf(60))).intValue();
            event.extras.put("tta", tta);
            if (placementRequestResult.placement.getAdType() != Constants.AdType.BANNER) {
                int id = placementRequestResult.placement.getId();
                Long closedAt = (Long) analyticsReporter.fullscreenAdCloseTimestampTracker.entries.remove(Integer.valueOf(id));
                Long timeSinceAdClosed = closedAt == null ? null
                        : closedAt.longValue() == -123L ? Long.valueOf(0L)
                        : Long.valueOf(currentTimeMillis - closedAt.longValue());
                event.extras.put("time_since_ad_closed", timeSinceAdClosed);
            }
            event.extras.put("fast_first_request", placementRequestResult.mediationRequest.isFastFirstRequest());
            // The fallback name comes from the winner source, else from the fallback source
            String fallbackName = null;
            PlacementFillRequest.FillSource winnerSource = placementRequestResult.primarySource;
            // The primary source is used when its label is non-empty; otherwise the fallback
            // source set on the no-fill path, e.g. DTX_FALLBACK when the exchange fallback was
            // still NOT_LOADED, supplies the label if its own is non-empty.
            if (winnerSource != null && winnerSource.label != null && winnerSource.label.length() > 0) {
                fallbackName = winnerSource.label;
            } else {
                PlacementFillRequest.FillSource fallbackSource = placementRequestResult.fallbackSource;
                if (fallbackSource != null && fallbackSource.label != null && fallbackSource.label.length() > 0) {
                    fallbackName = fallbackSource.label;
                }
            }
            // fallback is true exactly when a label was found, so a no-fill with neither source
            // reports false and a null name.
            event.extras.put("fallback", Boolean.valueOf(fallbackName != null));
            event.extras.put("fallback_name", fallbackName);
            EventDispatcher.dispatch(analyticsReporter.blockingEventSender, event, "event", event, false);
        }

        // The supplier defers building the long description until the logger asks for it.
        Logger.debug(() -> describePlacementRequestResult(placementRequestResult));
    }

    /**
     * Entry point for a placement request.
     *
     * @param onRequestStarted that is called when the request starts successfully.
     * @param requestedAdType  it the type of the ad to request.
     * @return a future for the the PlacementRequestResult {@link PlacementFillRequest}.
     */
    public final SettableFuture<PlacementFillRequest> requestPlacement(
            Transformer<Integer, Void> onRequestStarted,
            Constants.AdType requestedAdType,
            PlacementsHandler placementsHandler) {

        // The future handed to the caller; it is completed either by completeWaterfallRequest or,
        // for a refused request, at the end of this method.
        final SettableFuture<PlacementFillRequest> placementRequestFuture = SettableFuture.create();
        long timeStartedAt = System.currentTimeMillis();

        // Registered first, so every result set on this future is reported and logged, whichever
        // path completes it.
        SettableFuture.Listener resultListener = (SettableFuture.Listener<PlacementFillRequest>) (result, t) ->
                logPlacementRequestResult(this, result, t);
        placementRequestFuture.addListener(resultListener, executorService);

        Constants.AdType placementAdType = placement.getAdType();
        boolean mayRequestAd;
        // The checks run in order and the first failing one refuses the request: unknown
        // placement, capped placement, mismatched ad type, no ad unit, then a capped ad unit.
        if (Objects.equals(placement, Placement.DUMMY_PLACEMENT)) {
            Logger.debug("PlacementRequest - The requested placement does not exist");
            mayRequestAd = false;
        } else if (placement.isCapped(impressionsStore)) {
            Logger.debug("PlacementRequest - Ad fetch not allowed for placement: \"" + placement.getName() + "\" - id: \""
                    + placement.getId() + "\"");
            mayRequestAd = false;
        } else if (requestedAdType != placementAdType) {
            Logger.debug("PlacementRequest - The placement type \"" + placementAdType
                    + "\" does not match the requested ad type \"" + requestedAdType + "\"");
            mayRequestAd = false;
        } else if (Objects.equals(adUnit, MediationConfig2.EMPTY)) {
            Logger.debug("PlacementRequest - There are no ad units configured within the requested placement");
            mayRequestAd = false;
        } else {
            boolean isAdUnitCapped = false;
            // The ad unit counts as capped as soon as any rule in adNetworks accepts its priority
            // against the impressions store; an empty rule list never caps it.
            for (EventFilter rule : adUnit.adNetworks) {
                if (rule.accept(adUnit.priority, impressionsStore)) {
                    isAdUnitCapped = true;
                    break;
                }
            }
            if (!isAdUnitCapped) {
                mayRequestAd = true;
            } else {
                Logger.debug("PlacementRequest - Ad fetch not allowed for ad unit: \"" + adUnit.displayName + "\"");
                mayRequestAd = false;
            }
        }

        if (mayRequestAd) {
            Constants.AdType type = placement.getAdType();
            int placementId = placement.getId();

            // Banners and test suite requests always run anew; other ad types may reuse a stored
            // fill for the same placement id and type.
            if (type != Constants.AdType.BANNER && !mediationRequest.isTestSuiteRequest()) {
                SettableFuture<PlacementFillRequest> placementResultFuture =
                        placementsHandler.getAuditResultFuture(placementId, type);

                if (placementResultFuture != null) {
                    PlacementFillRequest result = null;
                    // Only an already completed future is read, so get does not block here; a
                    // failing get is logged and treated as no stored result.
                    if (placementResultFuture.isDone()) {
                        try {
                            result = placementResultFuture.get();
                        } catch (Exception e) {
                            Logger.debug("Error getting the result - " + e);
                        }
                    }

                    // Check if a auditResult is cached
                    if (result != null && result.hasFilled()) {
                        String format = String.format(
                                Locale.ENGLISH,
                                "Placement %d for ad type %s has been requested before and has a fill.\n|" +
                                        "Checking for cooldown period...",
                                placementId, type);
                        Logger.debug(format);

                        long currentTimeMillis = System.currentTimeMillis();
                        // fill_cooldown_time, default 120, is only logged and reported; the expiry
                        // check itself uses the stored result's cooldownExpiry.
                        long cooldownTime = ((Number) result.adUnit.settings.get$fairbid_sdk_release("fill_cooldown_time",
                                Integer.valueOf(120))).intValue();
                        Logger.debug("Cooldown time = " + cooldownTime + " s", Long.valueOf(cooldownTime));

                        // The stored fill is reused while the current time is at or before
                        // cooldownExpiry; for example an expiry of 50000 still reuses it at
                        // exactly 50000.
                        boolean isCooldownStillValid =
                                currentTimeMillis <= ((Number) result.cooldownExpiry.getValue()).longValue();

                        if (isCooldownStillValid) {
                            Logger.debug("Cooldown period is still valid - returning existing fill.");

                            // age is the time since the stored result's startTime and is reported
                            // with the FILL_COOLDOWN event.
                            long age = System.currentTimeMillis() - result.startTime;
                            AnalyticsEvent2 event = analyticsReporter.applyAdUnitSettings(
                                    analyticsReporter.eventFactory.create(EventId.FILL_COOLDOWN),
                                    result.placement.getAdType(),
                                    result.placement.getId());
                            MediationEventTracker.applyPlacementResult(event, result);
                            event.extras.put("age", Long.valueOf(age));
                            Long fillCooldownTime = (long) ((Number) result.adUnit.settings.get$fairbid_sdk_release(
                                    "fill_cooldown_time", Integer.valueOf(120))).intValue();
                            event.extras.put("fill_cooldown_time", fillCooldownTime);
                            event.privacy = analyticsReporter.privacyParamsFactory.build();
                            EventDispatcher.dispatch(analyticsReporter.blockingEventSender, event, "event", event, false);
                        } else {
                            Logger.debug("Cooldown period has expired - proceeding with the request.");
                            // An expired cooldown drops the placement's entry from
                            // fullscreenCloseTracker and clears the future, so a new request runs.
                            fullscreenCloseTracker.entries.remove(Integer.valueOf(placementId));
                            placementResultFuture = null;
                        }
                    } else {
                        placementResultFuture = null;
                    }
                }

                // A non-null future here is a stored fill still inside its cooldown; it is
                // returned in place of placementRequestFuture, and no network is fetched.
                if (placementResultFuture != null) {
                    return placementResultFuture;
                }
            }

            // Loading starts before any network fetch; the exchange fallback's price and state are
            // read later when fallbacks are ordered and resolved.
            exchangeFallback.load();

            // The callback gets the placement id only once the request is allowed and not served
            // from a stored fill.
            onRequestStarted.apply(placementId);

            // Map of adNetworks that belong to the AdCategory
            Map<AdCategory, List<NetworkModel>> networksGroupedByType = new LinkedHashMap<>();
            // Each model lands in exactly one category; the LinkedHashMap keeps categories in
            // first-seen order and each list keeps the ad unit's order, which is the order handed
            // on to the waterfall.
            for (Object item : adUnit.networkModels) {
                NetworkModel model = (NetworkModel) item;
                AdCategory category;
                // A programmatic model whose pooled adapter is not a ProgrammaticNetworkAdapter
                // goes to UNSUPPORTED_PROGRAMMATIC, which keeps it out of the auction's
                // programmatic list.
                if (model.isProgrammatic()) {
                    if (adapterPool.getAdapter(model.getName(), false) instanceof ProgrammaticNetworkAdapter) {
                        category = AdCategory.PROGRAMMATIC;
                    } else {
                        Logger.debug("Programmatic implementation for \"" + model.getName()
                                + "\" missing - filtering it from the programmatic bucket...");
                        category = AdCategory.UNSUPPORTED_PROGRAMMATIC;
                    }
                } else if (model.instanceType == 4) {
                    // Models with instance type 4 are routed to NonTraditionalNetworksRequest;
                    // every remaining model joins the traditional waterfall.
                    category = AdCategory.NON_TRADITIONAL;
                } else {
                    category = AdCategory.TRADITIONAL;
                }
                List<NetworkModel> group = networksGroupedByType.get(category);
                if (group == null) {
                    group = new ArrayList<>();
                    networksGroupedByType.put(category, group);
                }
                group.add(model);
            }

            // The implementation of the waterfall sdkRequest.
            List<NetworkModel> traditionalNetworks = networksGroupedByType.get(AdCategory.TRADITIONAL);
            // tta is multiplied by 1000 into timeoutMs; for example the default 60 becomes 60000.
            int timeoutMs = ((Number) adUnit.settings.get$fairbid_sdk_release("tta", Integer.valueOf(60))).intValue() * 1000;
            WaterfallRequest.Builder waterfallBuilder = new WaterfallRequest.Builder(
                    placement,
                    adapterPool,
                    impressionsStore,
                    screenUtils,
                    traditionalNetworks == null ? CollectionsKt.emptyList() : traditionalNetworks,
                    analyticsReporter,
                    fetchResultFactory);
            waterfallBuilder.timeoutMs = timeoutMs;
            waterfallBuilder.mediationRequest = mediationRequest;
            waterfallBuilder.clockHelper = clockHelper;
            WaterfallRequest waterfallRequest = new WaterfallRequest(waterfallBuilder);

            // The implementation of the nonTraditionalNetworksRequest sdkRequest.
            List<NetworkModel> nonTraditionalNetworks = networksGroupedByType.get(AdCategory.NON_TRADITIONAL);
            NonTraditionalNetworksRequest nonTraditionalNetworksRequest =
                    new NonTraditionalNetworksRequest(
                            mediationRequest,
                            placement,
                            nonTraditionalNetworks == null ? CollectionsKt.emptyList() : nonTraditionalNetworks,
                            adapterPool,
                            impressionsStore,
                            screenUtils,
                            fetchResultFactory,
                            analyticsReporter,
                            clockHelper,
                            executorService);

            Logger.debug(() -> describeWaterfall(this,
                    waterfallRequest,
                    networksGroupedByType));

            // Non-traditional fetches start before the waterfall so both run side by side;
            // collectNonTraditionalResults later takes whatever has finished by then.
            nonTraditionalNetworksRequest.fetchNetworks();

            // Start the waterfall, or skip its audit for a fast first request
            MediationEventTracker waterfallAnalytics = waterfallRequest.analyticsReporter;
            MediationRequest waterfallMediationRequest = waterfallRequest.mediationRequest;
            // The default ad unit's priority is reported as the network of the audit event.
            int defaultAdUnitId = waterfallRequest.placement.getDefaultAdUnit().priority;
            // A fast first request skips the audit: after the skipped event is dispatched, the
            // waterfall future is completed with an empty list, so onWaterfallFinished sees no
            // waterfall results.
            if (waterfallMediationRequest.isFastFirstRequest()) {
                AnalyticsEvent2 skippedEvent = waterfallAnalytics.eventFactory.create(EventId.WATERFALL_AUDIT_SKIPPED);
                Constants.AdType adType = waterfallMediationRequest.getAdType();
                AnalyticsEvent2 event = AdRequestHelper.resolveRequest(adType, "mediationRequest.adType",
                        waterfallMediationRequest, waterfallAnalytics, skippedEvent, adType);
                event.request = MediationEventTracker.createRequestInfo(waterfallMediationRequest);
                event.network = new AdUnitParams(defaultAdUnitId);
                event.privacy = waterfallAnalytics.privacyParamsFactory.build();
                EventDispatcher.dispatch(waterfallAnalytics.blockingEventSender, event, "event", event, false);
                waterfallRequest.waterfallAuditFuture.set(new ArrayList<>(0));
            } else {
                AnalyticsEvent2 startedEvent = waterfallAnalytics.eventFactory.create(EventId.WATERFALL_AUDIT_STARTED);
                Constants.AdType adType = waterfallMediationRequest.getAdType();
                AnalyticsEvent2 event = AdRequestHelper.resolveRequest(adType, "mediationRequest.adType",
                        waterfallMediationRequest, waterfallAnalytics, startedEvent, adType);
                event.request = MediationEventTracker.createRequestInfo(waterfallMediationRequest);
                event.network = new AdUnitParams(defaultAdUnitId);
                event.privacy = waterfallAnalytics.privacyParamsFactory.build();
                waterfallAnalytics.blockingEventSender.trackEvent(event, false);
                // Event bus message 20 carries the placement id and is only built when something
                // is registered for it.
                if (EventBus.hasReceivers(20)) {
                    Handler eventBusMainThread = EventBus.eventBusMainThread;
                    Message message = eventBusMainThread.obtainMessage(20);
                    message.obj = waterfallRequest.placement.getId();
                    eventBusMainThread.sendMessage(message);
                }
                // With networks available, the first one is fetched after markStarted; with none,
                // the waterfall finishes at once and message 17 reports NO_FILL with the placement
                // id.
                if (waterfallRequest.networkIterator.hasNext()) {
                    waterfallRequest.markStarted();
                    waterfallRequest.fetchNetwork(waterfallRequest.networkIterator.next(), false);
                } else {
                    waterfallRequest.finishWaterfall();
                    WaterfallRequest.Outcome outcome = WaterfallRequest.Outcome.NO_FILL;
                    if (EventBus.hasReceivers(17)) {
                        Handler eventBusMainThread = EventBus.eventBusMainThread;
                        Message message = eventBusMainThread.obtainMessage(17);
                        message.arg1 = waterfallRequest.placement.getId();
                        message.obj = outcome;
                        eventBusMainThread.sendMessage(message);
                    }
                }
            }

            // Resolve the waterfall results and start the auction
            SettableFuture<List<NetworkResult>> waterfallAuditFuture = waterfallRequest.waterfallAuditFuture;
            // The listener passes the waterfall results or error on to onWaterfallFinished
            // together with the grouped networks and the start time.
            SettableFuture.Listener waterfallListener = (SettableFuture.Listener<List<NetworkResult>>) (networkResults, error) ->
                    onWaterfallFinished(
                            this,
                            nonTraditionalNetworksRequest,
                            timeStartedAt,
                            networksGroupedByType,
                            placementRequestFuture,
                            networkResults,
                            error);
            waterfallAuditFuture.addListener(waterfallListener, executorService);

            return placementRequestFuture;
        }

        // A refused request completes at once with a result that has no audit, auction, exchange
        // fallback, winner or source; the logging listener registered above runs for it like for
        // any other result.
        PlacementFillRequest placementFillRequest = new PlacementFillRequest(
                placement,
                adUnit,
                mediationRequest,
                timeStartedAt,
                System.currentTimeMillis(),
                null,
                null,
                null,
                null,
                null,
                null);

        placementRequestFuture.set(placementFillRequest);
        return placementRequestFuture;
    }

    /**
     * Resolves the pending non-traditional network fetches and merges them with the waterfall results.
     *
     * @param nonTraditionalNetworksRequest request that holds the non traditional mediation networks.
     * @param networkResults                the waterfall network result list, null on error.
     * @param timeStartedAt                 is the point in time in ms that the request started.
     * @param error                         represent the error if there is one.
     * @return a WaterfallAuditResult holding all the results sorted by CPM.
     */
    public final WaterfallAuditResult collectNonTraditionalResults(
            NonTraditionalNetworksRequest nonTraditionalNetworksRequest,
            List<NetworkResult> networkResults,
            long timeStartedAt,
            Throwable error) {

        // The audit's end time is taken before the non-traditional fetches are collected.
        long timeEndedAt = System.currentTimeMillis();

        // Resolve the non-traditional networks that were fetched in parallel with the traditional mediation ones.
        if (nonTraditionalNetworksRequest.cancelled.compareAndSet(false, true)) {
            // Only the call that flips cancelled from false to true reaches this block, so pending
            // fetches are resolved once; a later call reuses pendingModels as already filled.
            ArrayList<NetworkResult> models = nonTraditionalNetworksRequest.pendingModels;

            Map<NetworkModel, NetworkFetchFuture> pendingFetches =
                    nonTraditionalNetworksRequest.pendingFetches;

            List<NetworkResult> resolvedNetworks = new ArrayList<>();
            for (Map.Entry<NetworkModel, NetworkFetchFuture> entry : pendingFetches.entrySet()) {
                NetworkModel networkModel = entry.getKey();
                NetworkFetchFuture fetchFuture = entry.getValue();

                AdapterPool pool = nonTraditionalNetworksRequest.adapterPool;
                String name = networkModel.getName();
                NetworkAdapter networkAdapter;
                // The adapter lookup holds the pool's lock; a model with no adapter is left out of
                // the results.
                synchronized (pool) {
                    networkAdapter = pool.getAdapter(name, true);
                }
                PricedNetworkAdapter adapter = (PricedNetworkAdapter) networkAdapter;

                NetworkResult networkResult;
                if (adapter != null) {
                    long currentTime = System.currentTimeMillis();

                    Logger.debug("NonTraditionalNetworksRequest - checking fetch result for " +
                            networkModel.getName() + " instance id " + networkModel.getInstanceId());

                    // A fetch that has not finished yet counts as a timeout
                    Object fetchValue = new FetchResult(System.currentTimeMillis(), FetchFailure.TIMEOUT);
                    // A fetch still running is treated as the TIMEOUT failure; that default also
                    // stays when get throws.
                    Future future = fetchFuture.future;
                    if (future.isDone()) {
                        try {
                            fetchValue = future.get();
                        } catch (Exception e) {
                            Logger.debug("NonTraditionalNetworksRequest - error when getting the fetch result - " + e);
                        }
                    }
                    FetchResult fetchResult = (FetchResult) fetchValue;

                    // Check if it has timed out...
                    FetchFailure failure = fetchResult.getFetchFailure();
                    // A timed-out fetch is reported with the time since it started; for example a
                    // start at 1000 checked at 3500 reports 2500.
                    if ((failure != null ? failure.getErrorType() : null) == RequestFailure.TIMEOUT) {
                        long fetchStartedAt = fetchFuture.startTime;
                        long requestTime = currentTime - fetchStartedAt;
                        nonTraditionalNetworksRequest.analyticsReporter.sendTpnFetchTimeout(
                                nonTraditionalNetworksRequest.mediationRequest,
                                networkModel,
                                requestTime,
                                fetchFuture.fetchDetails);
                    }

                    // The raw price becomes the result's cpm and both predicted_ecpm and
                    // ecpm_override, while the lazy price becomes its pricing value; either one
                    // missing becomes 0.0.
                    Double bidCpm = adapter.getRawPrice(
                            networkModel.adType,
                            networkModel.getInstanceId());

                    double eCPM = 0.0;
                    double price;
                    if (bidCpm != null) {
                        price = bidCpm;
                    } else {
                        price = 0.0;
                    }

                    Double pricingValue = adapter.getLazyPrice(
                            networkModel.adType,
                            networkModel.getInstanceId());

                    if (pricingValue != null) {
                        eCPM = pricingValue;
                    }

                    // Only fetch results that map to a status are posted, together with the
                    // pricing value.
                    WaterfallRequest.FetchStatus status = FetchResultMapper.toFetchStatus(fetchResult);
                    if (status != null) {
                        NonTraditionalNetworksRequest.postFetchStatus(networkModel, status, eCPM);
                    }

                    String requestId = nonTraditionalNetworksRequest.mediationRequest.getRequestId();

                    networkResult = new NetworkResult.Builder(fetchResult, networkModel, adapter, requestId)
                            .setPricingValue(eCPM)
                            .setCpm(price)
                            .setExtraInstanceData(MapsKt.mapOf(TuplesKt.to("predicted_ecpm", price),
                                    TuplesKt.to("ecpm_override", price)))
                            .setDemandSource(adapter.getMarketingName())
                            .build();
                } else {
                    networkResult = null;
                }

                if (networkResult != null) {
                    resolvedNetworks.add(networkResult);
                }
            }

            // Resolved results are appended to pendingModels, which the merge below reads on every
            // call.
            CollectionsKt.addAll(models, resolvedNetworks);
        }

        // results of waterfall plus resolved non-traditional mediation networks, sorted DESC by cpm
        List<NetworkResult> waterfallResults =
                networkResults == null ? CollectionsKt.<NetworkResult>emptyList() : networkResults;
        // Waterfall and non-traditional results are merged and sorted by cpm, highest first; the
        // sort is stable, so equal cpms keep waterfall results ahead of non-traditional ones.
        List<NetworkResult> sortedNetworks =
                CollectionsKt.sortedWith(CollectionsKt.plus(
                        waterfallResults,
                        nonTraditionalNetworksRequest.pendingModels),
                        new NetworkResultCpmComparator<>());

        // The winner is the highest-cpm result with a successful fetch; for example cpms 3.0
        // failed, 2.0 filled and 1.0 filled give the 2.0 result, and no success leaves it null.
        NetworkResult waterfallWinner = null;
        for (NetworkResult network : sortedNetworks) {
            if (network.getFetchResult().isSuccess()) {
                waterfallWinner = network;
                break;
            }
        }

        WaterfallAuditResult waterfallAuditResult =
                new WaterfallAuditResult(
                        placement,
                        adUnit,
                        mediationRequest,
                        waterfallWinner,
                        timeStartedAt,
                        timeEndedAt,
                        sortedNetworks);

        // A null list means the waterfall reported an error, which is logged here while the audit
        // still carries any non-traditional results.
        if (networkResults == null) {
            Logger.error("PlacementRequest - Error while evaluating the networks within the waterfall", error);
        }

        Logger.debug(() -> describeWaterfallAudit(waterfallAuditResult));

        return waterfallAuditResult;
    }

    /**
     * Iterates through all possible modes of fallback to resolve which one (if any) will hold the fallback winner.
     *
     * @param fallbackModes        the order of the modes that needed to be fallback.
     * @param waterfallAuditResult the results of the waterfall that we should evaluate against the exchange price.
     * @param exchangeFallback     is required when we do fallback, the choice is between DTX or mediation fallback
     * @param reason               the reason why the auction fails.
     * @return FallbackCheck that contains the time the fallback check ended, the network winner and the source of it.
     */
    public final FallbackCheck resolveFallback(List<? extends AuctionStrategy> fallbackModes,
                                               WaterfallAuditResult waterfallAuditResult,
                                               ExchangeFallback exchangeFallback,
                                               DemandSource reason) {
        // Exit criteria
        AuctionStrategy mode = CollectionsKt.firstOrNull(fallbackModes);
        // Only the first mode is tried; without a winner the method recurses on the rest, once per
        // remaining mode, and an empty list ends with a check holding only the time.
        if (mode != null) {
            FallbackWinner fallbackWinner = null;
            int ordinal = mode.ordinal();
            // Ordinals 0 and 2 take the mediation path and 1 the exchange path; any other mode
            // yields no winner, so the next mode is tried.
            if (ordinal == 0 || ordinal == 2) {
                // If the mediation fallback should complete the auction result
                if (placement.canFallbackToMediation()) {
                    fallbackWinner = resolveFallbackMediation(
                            mode,
                            reason,
                            exchangeFallback,
                            waterfallAuditResult);
                    // If the mediation fallback should not complete the auction result
                } else {
                    // Check if the waterfall provided a fill, for logging purposes
                    NetworkResult tmnWinner = waterfallAuditResult.d;
                    // When mediation fallback is not allowed, d's fetch result only changes the
                    // wording of the info log; no winner is produced.
                    boolean discardingFill = false;
                    if (tmnWinner != null) {
                        FetchResult fetchResult = tmnWinner.getFetchResult();
                        discardingFill = fetchResult != null && fetchResult.isSuccess();
                    }
                    Logger.info("PlacementRequest - Waterfall fallback - 'mediation_fallback' flag is false: " +
                            (discardingFill ? "discarding TMN fill" : "no TMN fill to be discarded"));
                }
                // If the exchange fallback should complete the auction result
            } else if (ordinal == 1) {
                // isFilled is read before the permission check only to word the log line used
                // when the exchange fallback is not allowed.
                boolean discardingFill = exchangeFallback.isFilled();
                // The exchange fallback is asked for a winner only if the placement allows it; a
                // successful one is tagged DTX_FALLBACK and keeps the exchange auction result.
                if (placement.canFallbackToExchange()) {
                    NetworkResult exchangeFallbackWinner = resolveFallbackExchange(
                            waterfallAuditResult,
                            reason,
                            exchangeFallback);
                    if (exchangeFallbackWinner != null) {
                        fallbackWinner = new FallbackWinner(
                                exchangeFallbackWinner,
                                PlacementFillRequest.FillSource.DTX_FALLBACK,
                                exchangeFallback.getAuctionResult());
                    }
                    // If the exchange fallback should not complete the auction result
                } else {
                    String tmnFillStatus =
                            (discardingFill ? "not using the exchange fallback markup" : "no exchange fallback markup to be discarded");
                    Logger.info("PlacementRequest - Exchange fallback - 'exchange_fallback' flag is false: " + tmnFillStatus);
                }
            }

            if (fallbackWinner != null) {
                return new FallbackCheck(
                        System.currentTimeMillis(),
                        fallbackWinner.winner,
                        fallbackWinner.winnerSource,
                        fallbackWinner.auctionResponse);
            }
            // Attempt the next mode
            return resolveFallback(
                    CollectionsKt.drop(fallbackModes, 1),
                    waterfallAuditResult,
                    exchangeFallback,
                    reason);
        }

        return new FallbackCheck(System.currentTimeMillis(), null, null, null);
    }

    /**
     * Resolves the traditional network winner of the waterfall.
     *
     * @param waterfallAuditResult results of ad networks being audited in a given placement
     * @return NetworkResult for a winning adapter or a failed future if there is none, should be guaranteed
     * to be done.
     */
    private SettableFuture<NetworkResult> resolveTraditionalBidder(WaterfallAuditResult waterfallAuditResult) {
        SettableFuture<NetworkResult> traditionalResultFuture = SettableFuture.create();
        // The future is completed before returning, with d as it is or with NoWinner when d is
        // null; whether d's fetch succeeded is checked later by completeWaterfallRequest.
        NetworkResult fallbackResult = waterfallAuditResult.d;

        if (fallbackResult != null) {
            traditionalResultFuture.set(fallbackResult);
        } else {
            traditionalResultFuture.setException(new AdapterErrors.NoWinner());
        }

        return traditionalResultFuture;
    }

    /**
     * Resolves the winner of a programmatic auction.
     *
     * @param waterfallAuditResult        results of ad networks being audited for a given placement.
     * @param programmaticAuctionResponse response from the programmatic networks auction
     * @return a future for the winning NetworkResult.
     */
    private SettableFuture<NetworkResult> resolveProgrammaticBidder(
            WaterfallAuditResult waterfallAuditResult,
            ProgrammaticAuctionResponse programmaticAuctionResponse) {

        // A new handler per response, built with logging off and an AdLogFormatter prefix, turns
        // the programmatic response into the winner future.
        boolean shouldLog = false;
        AuctionResponseHandler2 handler = new AuctionResponseHandler2(
                placement,
                adUnit,
                mediationRequest,
                adapterPool,
                screenUtils,
                fetchResultFactory,
                analyticsReporter,
                clockHelper,
                executorService,
                shouldLog,
                new PrefixedLogger("AuctionAgent", this, new AdLogFormatter(this)));

        return handler.processProgrammaticResponse(programmaticAuctionResponse);
    }

    /**
     * Resolves the winner of a marketplace auction, unless the marketplace is disabled.
     *
     * @param waterfallAuditResult     results of ad networks being audited for a given placement
     * @param marketplaceAuctionResult is the returned result of the MARKETPLACE auction.
     * @return a future for the winning NetworkResult, or a failed future if the marketplace is disabled.
     */
    private SettableFuture<NetworkResult> resolveMarketplaceBidder(
            WaterfallAuditResult waterfallAuditResult,
            MarketplaceAuctionResult marketplaceAuctionResult) {

        AdTypeCaches sdkConfiguration = mediationConfig.getSdkConfiguration();
        ValueProvider placementConfig = AdTypeConfigs.forAdType(placement.getAdType(), sdkConfiguration);
        // disable_marketplace, default false, is read for this placement's ad type;
        // onWaterfallFinished sent the same flag with the auction request.
        boolean isAuctionDisabled = placementConfig.get$fairbid_sdk_release("disable_marketplace", Boolean.FALSE).booleanValue();

        // When disabled, an AUCTION_FAILURE_MARKETPLACE_DISABLED event is tracked and the future
        // fails with AuctionDisabled, which sends the request into the no-fill and fallback
        // handling.
        if (isAuctionDisabled) {
            AnalyticsEvent2 event = analyticsReporter.applyAdUnitSettings(
                    analyticsReporter.eventFactory.create(EventId.AUCTION_FAILURE_MARKETPLACE_DISABLED),
                    placement.getAdType(),
                    placement.getId());
            event.request = MediationEventTracker.createRequestInfo(mediationRequest);
            event.network = new AdUnitParams(adUnit.priority);
            event.privacy = analyticsReporter.privacyParamsFactory.build();
            analyticsReporter.blockingEventSender.trackEvent(event, false);
            SettableFuture<NetworkResult> auctionDisabled = SettableFuture.create();
            auctionDisabled.setException(new AdapterErrors.AuctionDisabled());
            return auctionDisabled;
        } else {
            boolean shouldLog = false;
            // Same handler setup as the programmatic case apart from the log formatter; here the
            // exchange response is processed into the winner future.
            AuctionResponseHandler2 handler = new AuctionResponseHandler2(
                    placement,
                    adUnit,
                    mediationRequest,
                    adapterPool,
                    screenUtils,
                    fetchResultFactory,
                    analyticsReporter,
                    clockHelper,
                    executorService,
                    shouldLog,
                    new PrefixedLogger("AuctionAgent", this, new AdTypeLogFormatter(this)));

            return handler.processExchangeResponse(marketplaceAuctionResult);
        }
    }

    /**
     * Attempts fallback to Exchange.
     *
     * @param waterfallAuditResult results of ad networks being audited for a given placement
     * @param reason               that caused to call for the fallback of this placement
     * @return NetworkResult in case the fallback was successful or null if not
     */
    private NetworkResult resolveFallbackExchange(WaterfallAuditResult waterfallAuditResult,
                                                  DemandSource reason,
                                                  ExchangeFallback exchangeFallback) {

        // The lambda carries this request and the failure reason into the exchange fallback load.
        MarketplaceFetchLambda marketplaceFetchLambda = new MarketplaceFetchLambda(
                this,
                reason);

        NetworkResult marketplaceFallbackWinner =
                exchangeFallback.loadFallback(mediationRequest, marketplaceFetchLambda);

        NetworkResult marketplaceFallbackWinner1 = null;
        // Only a successful fetch is returned; a missing or failed exchange result gives null, so
        // resolveFallback moves on to the next mode.
        if (marketplaceFallbackWinner != null) {
            NetworkResult it = marketplaceFallbackWinner;
            if (it.getFetchResult().isSuccess()) {
                marketplaceFallbackWinner1 = marketplaceFallbackWinner;
            }
        }

        return marketplaceFallbackWinner1;
    }

    /**
     * Attempts fallback to Mediation.
     *
     * @param fallbackMode         that is used during the attemp of the mediation fallback
     * @param reason               that caused to call for the fallback of this placement
     * @param exchangeFallback     contains several data used in case the fallback mode is Exchange
     * @param waterfallAuditResult results of ad networks being audited for a given placement
     * @return FallbackWinner in case the fallback was successful or null if not
     */
    private FallbackWinner resolveFallbackMediation(AuctionStrategy fallbackMode,
                                                    DemandSource reason,
                                                    ExchangeFallback exchangeFallback,
                                                    WaterfallAuditResult waterfallAuditResult) {
        // Check if the waterfall provided a fill, to continue with the fallback logic
        NetworkResult fallbackWinner = null;
        // d is the only candidate, and it is used only if its fetch result exists and succeeded.
        NetworkResult tmnWinner = waterfallAuditResult.d;

        boolean canFallbackToMediation = false;
        if (tmnWinner != null) {
            FetchResult fetchResult = tmnWinner.getFetchResult();
            canFallbackToMediation = fetchResult != null && fetchResult.isSuccess();
        }

        if (canFallbackToMediation) {
            Logger.info("PlacementRequest - Waterfall fallback - Falling back to mediation winner.");
            fallbackWinner = waterfallAuditResult.d;
        } else {
            Logger.info("PlacementRequest - Waterfall fallback - there is no TMN fill to fall back to");
        }

        NetworkResult result = fallbackWinner;
        if (result != null) {
            Pair<PlacementFillRequest.FillSource, DemandSource> resolvedSource;

            // A waterfall after the exchange whose exchange fallback has not loaded counts as a DTX fallback
            if (fallbackMode == AuctionStrategy.WATERFALL_AFTER_EXCHANGE &&
                    (exchangeFallback.getState() == ExchangeFallback.State.NOT_LOADED ||
                            exchangeFallback.getState() == ExchangeFallback.State.LOADING)) {
                // For example modes [EXCHANGE, WATERFALL_AFTER_EXCHANGE] with the exchange
                // fallback still LOADING give WATERFALL_DTX_FALLBACK with reason
                // EXCHANGE_FALLBACK; otherwise WATERFALL_FALLBACK keeps the auction failure
                // reason.
                resolvedSource = TuplesKt.to(PlacementFillRequest.FillSource.WATERFALL_DTX_FALLBACK, DemandSource.EXCHANGE_FALLBACK);
            } else {
                resolvedSource = TuplesKt.to(PlacementFillRequest.FillSource.WATERFALL_FALLBACK, reason);
            }

            PlacementFillRequest.FillSource winnerSource = resolvedSource.component1();
            DemandSource reason2 = resolvedSource.component2();
            // The fallback is reported with the chosen reason and the source label before the
            // winner is returned.
            analyticsReporter.sendAuctionFallback(
                    result.getNetworkModel(),
                    adUnit,
                    mediationRequest,
                    reason2,
                    winnerSource.label);
            return new FallbackWinner(result, winnerSource, null);
        }

        return null;
    }

    /**
     * Orders NetworkResults by cpm, highest first, by comparing b's cpm before a's; for example
     * cpms 1.5 and 3.0 sort as 3.0 then 1.5, and equal cpms compare as 0.
     */
    public static final class NetworkResultCpmComparator<T> implements Comparator {

        @Override
        public final int compare(Object a, Object b) {
            return ComparisonsKt.compareValues(((NetworkResult) b).getCpm(), ((NetworkResult) a).getCpm());
        }
    }
}
