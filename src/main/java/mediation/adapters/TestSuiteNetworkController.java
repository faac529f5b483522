/*
 * Drives one network adapter for the test suite: it sorts that network's instances from the
 * placement map into waterfall, programmatic and additional lists, posts each list to the
 * main-thread event bus, and fetches or shows ads for a chosen instance. updatePlacements fills
 * the lists at construction and again on each placement change event, and fetchAd reads them to
 * choose a path. Waterfall and additional instances are fetched straight from the adapter. Any
 * other instance waits for the mediation config to load, then runTestAuction runs a one-network
 * auction, onAuctionComplete processes a programmatic response, and handleAuctionResult completes
 * the future that fetchAd returned.
 */
package mediation.adapters;

import android.os.Handler;
import android.os.Message;

import com.fyber.fairbid.ads.banner.internal.InternalBannerOptions;
import com.fyber.fairbid.common.concurrency.ExecutorPool;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.EventStream;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.fairbid.sdk.placements.PlacementsHandler;
import com.fyber.fairbid.sdk.placements.WaterfallAuditResult;
import com.fyber.fairbid.sdk.session.UserSessionTracker;
import com.fyber.fairbid.sdk.testsuite.bus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import kotlin.collections.CollectionsKt;
import org.json.JSONObject;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class TestSuiteNetworkController {
    /**
     * The single network this controller serves; its canonical name selects which network models
     * belong in the lists.
     */
    public final NetworkAdapter adapter;
    /**
     * Per-ad-type configuration source; runTestAuction reads the banner, rewarded or interstitial
     * settings from it.
     */
    public final AdTypeCaches sdkConfiguration;
    public final DisplayHelper screenUtils;
    /**
     * Only null-checked before use; every timestamp in this class comes from
     * System.currentTimeMillis.
     */
    public final Utils.ClockHelper clock;

    /**
     * Each list is replaced as a whole by updatePlacements and never changed in place, so readers
     * see either the old list or the new one.
     */
    public List<PlacementData> waterfallPlacements;
    public List<PlacementData> programmaticPlacements;
    /**
     * Null until the constructor's updatePlacements call, which is why fetchAd null-checks it
     * before use.
     */
    public List<PlacementData> additionalPlacements;

    /**
     * Stays null until refreshTestMode finds the adapter both supports test mode and is
     * initialized.
     */
    public Pair<String, Boolean> testModeInfo;

    /**
     * Shared pool that runs the config-loaded callback and both auction listeners.
     */
    public final ScheduledThreadPoolExecutor executor;
    /**
     * Forwards each placement change event to updatePlacements through onPlacementsChanged.
     */
    public final EventStream.EventListener<PlacementsHandler.PlacementChangeEvent> placementChangeListener;

    public TestSuiteNetworkController(NetworkAdapter networkAdapter, AdTypeCaches adTypeCaches) {
        this.adapter = networkAdapter;
        this.sdkConfiguration = adTypeCaches;

        this.clock = ServiceLocator.INSTANCE.getClockHelper();
        this.screenUtils = ServiceLocator.INSTANCE.getDisplayHelper();

        // The additional list has no initial value here, so it is null until the call to
        // updatePlacements below.
        this.waterfallPlacements = CollectionsKt.emptyList();
        this.programmaticPlacements = CollectionsKt.emptyList();

        ScheduledThreadPoolExecutor instance = ExecutorPool.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "getInstance()");
        this.executor = instance;

        // Created before updatePlacements runs; it captures this controller so later events
        // rebuild the same lists.
        this.placementChangeListener = event -> onPlacementsChanged(this, event);
        // Fills all three lists from the current placement map and posts them, so fetchAd can rely
        // on additionalPlacements being non-null afterwards.
        updatePlacements(ServiceLocator.INSTANCE.getPlacementsHandler().getPlacements());
        refreshTestMode();
    }

    /**
     * Returns a future FetchResult for one instance; the list the instance sits in decides between
     * a direct adapter fetch and a test auction.
     */
    public final SettableFuture<FetchResult> fetchAd(PlacementData placementData, InternalBannerOptions internalBannerOptions) {
        Intrinsics.checkNotNullParameter(placementData, "placementData");
        // Non-banner fetches record a request event, and banner fetches record a show event, each
        // tagged with the network name and instance id.
        if (placementData.adType != Constants.AdType.BANNER) {
            MediationEventTracker pipeline = ServiceLocator.components.getPipeline();
            String networkName = this.adapter.getCanonicalName();
            Intrinsics.checkNotNullExpressionValue(networkName, "adapter.canonicalName");
            String instanceId = placementData.instanceId;
            Objects.requireNonNull(pipeline);
            Intrinsics.checkNotNullParameter(networkName, "networkName");
            Intrinsics.checkNotNullParameter(instanceId, "instanceId");
            AnalyticsEvent2 event = pipeline.eventFactory.create(EventId.TEST_SUITE_REQUEST_FROM_NETWORK_SCREEN);
            event.details = new NetworkInstanceInfo(networkName, instanceId);
            EventDispatcher.dispatch(pipeline.blockingEventSender, event, "event", event, false);
        } else {
            MediationEventTracker pipeline = ServiceLocator.components.getPipeline();
            String networkName = this.adapter.getCanonicalName();
            Intrinsics.checkNotNullExpressionValue(networkName, "adapter.canonicalName");
            String instanceId = placementData.instanceId;
            Objects.requireNonNull(pipeline);
            Intrinsics.checkNotNullParameter(networkName, "networkName");
            Intrinsics.checkNotNullParameter(instanceId, "instanceId");
            AnalyticsEvent2 event = pipeline.eventFactory.create(EventId.TEST_SUITE_SHOW_FROM_NETWORK_SCREEN);
            event.details = new NetworkInstanceInfo(networkName, instanceId);
            EventDispatcher.dispatch(pipeline.blockingEventSender, event, "event", event, false);
        }
        // Membership uses PlacementData.equals, which ignores the data map, so an equal entry with
        // a different map still takes the direct path.
        if (!this.waterfallPlacements.contains(placementData)) {
            List<PlacementData> additional = this.additionalPlacements;
            Intrinsics.checkNotNull(additional);
            if (!additional.contains(placementData)) {
                // Placements that are neither waterfall nor additional go through a test auction once the config is loaded
                SettableFuture<FetchResult> create = SettableFuture.create();
                // The auction runs on the executor only once the mediation config has loaded, so
                // it sees the loaded configuration, exchange data and banner limits.
                ServiceLocator.INSTANCE.getMediationConfig().getLoadedFuture().addListener(() -> runTestAuction(this, placementData, internalBannerOptions, create), this.executor);
                Intrinsics.checkNotNullExpressionValue(create, "{\n            val result\u2026   resultFuture\n        }");
                return create;
            }
        }
        NetworkAdapter networkAdapter = this.adapter;
        FetchOptions.Companion companion = FetchOptions.Companion;
        String canonicalName = networkAdapter.getCanonicalName();
        Intrinsics.checkNotNullExpressionValue(canonicalName, "adapter.canonicalName");
        Constants.AdType adType = placementData.adType;
        DisplayHelper displayHelper = this.screenUtils;
        Objects.requireNonNull(companion);
        Intrinsics.checkNotNullParameter(canonicalName, "network");
        Intrinsics.checkNotNullParameter(adType, "adType");
        Intrinsics.checkNotNullParameter(displayHelper, "screenUtils");
        // The options carry only the network name, ad type, display helper, instance id and banner
        // options; the second constructor argument is null.
        FetchOptions.Builder builder = new FetchOptions.Builder(canonicalName, adType, displayHelper);
        String instanceId = placementData.instanceId;
        Intrinsics.checkNotNullParameter(instanceId, "networkInstanceId");
        builder.networkInstanceId = instanceId;
        builder.internalBannerOptions = internalBannerOptions;
        return networkAdapter.fetch(new FetchOptions(builder, null)).future;
    }

    /**
     * Posts the adapter's test-mode info to the main-thread bus only when the adapter has test
     * mode and is initialized; otherwise the stored info keeps its previous value.
     */
    public final void refreshTestMode() {
        boolean testModeAvailable = this.adapter.hasTestMode() && this.adapter.isInitialized();
        if (testModeAvailable) {
            this.testModeInfo = this.adapter.getTestModeInfo();
            Handler handler = EventBus.eventBusMainThread;
            Message message = handler.obtainMessage(8);
            Intrinsics.checkNotNullExpressionValue(message, "eventBusMainThread.obtai…Events.TEST_MODE_UPDATED)");
            // getTestModeInfo is called again here, so the posted object is a separate call's
            // result from the one stored above.
            message.obj = this.adapter.getTestModeInfo();
            handler.sendMessage(message);
        }
    }

    /**
     * Shows an already fetched ad for the instance by building a test-suite show request,
     * recording a show event for non-banner types, and delegating to the adapter.
     */
    public final AdDisplay showAd(PlacementData placementData) {
        Intrinsics.checkNotNullParameter(placementData, "placementData");
        Constants.AdType adType = placementData.adType;
        Placement placement = placementData.placement;
        // Uses the placement's own id, unlike runTestAuction, which uses the network model id held
        // in placementData.id.
        MediationRequest mediationRequest = new MediationRequest(adType, placement.getId());
        mediationRequest.setTestSuiteRequest();
        Placement fillPlacement = placementData.placement;
        MediationConfig2 adUnit = placementData.adUnit;
        Utils.ClockHelper clockHelper = this.clock;
        Objects.requireNonNull(clockHelper);
        long currentTimeMillis = System.currentTimeMillis();
        Utils.ClockHelper fillClockHelper = this.clock;
        Objects.requireNonNull(fillClockHelper);
        // Both request timestamps are taken from the current time, a few instructions apart.
        PlacementFillRequest placementFillRequest = new PlacementFillRequest(fillPlacement, adUnit, mediationRequest, currentTimeMillis, System.currentTimeMillis(), null, null, null, null, null, 2016);
        Object companion = ShowRequest.Companion;
        Utils.ClockHelper showClockHelper = this.clock;
        Objects.requireNonNull(showClockHelper);
        ShowRequest showRequest = new ShowRequest(placementFillRequest, System.currentTimeMillis(), null);
        // Banners record no show event here; their event is recorded when fetchAd runs.
        if (placementData.adType != Constants.AdType.BANNER) {
            MediationEventTracker pipeline = ServiceLocator.components.getPipeline();
            String networkName = this.adapter.getCanonicalName();
            Intrinsics.checkNotNullExpressionValue(networkName, "adapter.canonicalName");
            String instanceId = placementData.instanceId;
            Objects.requireNonNull(pipeline);
            Intrinsics.checkNotNullParameter(networkName, "networkName");
            Intrinsics.checkNotNullParameter(instanceId, "instanceId");
            AnalyticsEvent2 event = pipeline.eventFactory.create(EventId.TEST_SUITE_SHOW_FROM_NETWORK_SCREEN);
            event.details = new NetworkInstanceInfo(networkName, instanceId);
            EventDispatcher.dispatch(pipeline.blockingEventSender, event, "event", event, false);
        }
        AdDisplay show = this.adapter.show(placementData.adType, placementData.instanceId, showRequest);
        Intrinsics.checkNotNullExpressionValue(show, "adapter.show(placementDa…nstanceId, placementShow)");
        return show;
    }

    /**
     * Rebuilds the three instance lists from every placement and ad unit. It keeps only network
     * models whose name equals this adapter's canonical name and whose ad type is known. An empty
     * map yields three empty lists, which are still posted.
     */
    public final void updatePlacements(Map<Integer, Placement> map) {
        ArrayList waterfall = new ArrayList();
        ArrayList programmatic = new ArrayList();
        ArrayList additional = new ArrayList();
        Iterator<Placement> placementIterator = map.values().iterator();
        while (placementIterator.hasNext()) {
            Placement placement = placementIterator.next();
            // Example: an ad unit with models [this network programmatic, this network instance
            // type 4, other network, this network UNKNOWN] adds one programmatic and one
            // additional entry; the other two are dropped.
            for (MediationConfig2 adUnit : placement.getAdUnits()) {
                // Keep only this adapter's network models with a known ad type
                Iterable iterable = adUnit.networkModels;
                ArrayList matchingModels = new ArrayList();
                Iterator modelIterator = iterable.iterator();
                while (true) {
                    boolean matches = true;
                    if (!modelIterator.hasNext()) {
                        break;
                    }
                    Object candidate = modelIterator.next();
                    NetworkModel networkModel = (NetworkModel) candidate;
                    // Name must match exactly; UNKNOWN ad types are excluded, so list entries
                    // built here never reach runTestAuction's throwing branch.
                    if (!Intrinsics.areEqual(networkModel.getName(), this.adapter.getCanonicalName()) || networkModel.adType == Constants.AdType.UNKNOWN) {
                        matches = false;
                    }
                    if (matches) {
                        matchingModels.add(candidate);
                    }
                }
                Iterator matchIterator = matchingModels.iterator();
                while (matchIterator.hasNext()) {
                    NetworkModel model = (NetworkModel) matchIterator.next();
                    PlacementData placementData = new PlacementData(model.getName(), model.getInstanceId(), model.adType, placement, adUnit, model.id, model.instanceData);
                    // Programmatic is checked first, so a programmatic model with instance type 4
                    // lands in the programmatic list, not the additional one.
                    if (model.isProgrammatic()) {
                        programmatic.add(placementData);
                    } else if (model.instanceType == 4) {
                        additional.add(placementData);
                    } else {
                        waterfall.add(placementData);
                    }
                }
            }
        }
        // The fields are assigned before any message is built, so each posted list is the new one.
        this.waterfallPlacements = waterfall;
        this.programmaticPlacements = programmatic;
        this.additionalPlacements = additional;
        Handler handler = EventBus.eventBusMainThread;
        Message waterfallMessage = handler.obtainMessage(33);
        Intrinsics.checkNotNullExpressionValue(waterfallMessage, "obtainMessage(EventBus.E…DITIONAL_PLACEMENTS_LIST)");
        // Each message carries a pair of the adapter's marketing name and a copy of the list, so
        // the receiver never shares this controller's list.
        waterfallMessage.obj = new Pair(this.adapter.getMarketingName(), CollectionsKt.toList(this.waterfallPlacements));
        handler.sendMessage(waterfallMessage);
        Message programmaticMessage = handler.obtainMessage(34);
        Intrinsics.checkNotNullExpressionValue(programmaticMessage, "obtainMessage(EventBus.E…RAMMATIC_PLACEMENTS_LIST)");
        programmaticMessage.obj = new Pair(this.adapter.getMarketingName(), CollectionsKt.toList(this.programmaticPlacements));
        handler.sendMessage(programmaticMessage);
        Message additionalMessage = handler.obtainMessage(35);
        Intrinsics.checkNotNullExpressionValue(additionalMessage, "obtainMessage(EventBus.E…DITIONAL_PLACEMENTS_LIST)");
        String marketingName = this.adapter.getMarketingName();
        List<PlacementData> list = this.additionalPlacements;
        // The null branch cannot occur after the assignment above, since additional is always a
        // new list.
        additionalMessage.obj = new Pair(marketingName, list != null ? CollectionsKt.toList(list) : null);
        handler.sendMessage(additionalMessage);
    }

    /**
     * Runs on the executor after the config loads. It builds a one-network auction for the
     * instance, starts it with limits read from configuration, and chains onAuctionComplete to
     * complete settableFuture.
     */
    public static final void runTestAuction(TestSuiteNetworkController testSuiteNetworkController, PlacementData placementData, InternalBannerOptions internalBannerOptions, SettableFuture settableFuture) {
        Intrinsics.checkNotNullParameter(testSuiteNetworkController, "this$0");
        Intrinsics.checkNotNullParameter(placementData, "$placementData");
        String name = testSuiteNetworkController.adapter.getCanonicalName();
        Intrinsics.checkNotNullExpressionValue(name, "adapter.canonicalName");
        Constants.AdType adType = placementData.adType;
        int priority = placementData.adUnit.priority;
        String instanceId = placementData.instanceId;
        Map<String, Object> data = placementData.data;
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(adType, "adType");
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        Intrinsics.checkNotNullParameter(data, "data");
        // The auction's only network is a fresh model for this instance, with the ad unit's
        // priority and the instance's data map.
        List networks = CollectionsKt.listOf(new NetworkModel(name, -1, adType, 2, priority, instanceId, CollectionsKt.emptyList(), data, 0.0d, 0.0d, 0.0d, 0.0d, AdFormatConfigs.Companion.fromJson(new JSONObject()), 0));
        // placementData.id is the network model's id copied in updatePlacements, not the placement
        // id.
        MediationRequest mediationRequest = new MediationRequest(placementData.adType, placementData.id);
        mediationRequest.setTestSuiteRequest();
        mediationRequest.setInternalBannerOptions(internalBannerOptions);
        if (placementData.adType == Constants.AdType.BANNER) {
            // Banner requests get the banner config's refresh_no_fill_limit, or 3 when the key is
            // absent.
            mediationRequest.setBannerRefreshLimit(((Number) ServiceLocator.INSTANCE.getMediationConfig().getSdkConfiguration().getBannerConfig().get$fairbid_sdk_release("refresh_no_fill_limit", Integer.valueOf(3))).intValue());
        }
        // Every test auction uses the same fixed session id.
        mediationRequest.setMediationSessionId("00000000");
        Placement placement = placementData.placement;
        MediationConfig2 adUnit = placementData.adUnit;
        adUnit.getClass();
        Intrinsics.checkNotNullParameter(networks, "networks");
        // Copy of the ad unit that holds only the single test network
        MediationConfig2 testAdUnit = new MediationConfig2(adUnit.placementId, adUnit.priority, CollectionsKt.emptyList(), networks, adUnit.name, adUnit.settings, adUnit.state, adUnit.maxRetries, adUnit.enabled, adUnit.strategy, adUnit.testMode, adUnit.displayName);
        Map<String, Object> exchangeData = ServiceLocator.INSTANCE.getMediationConfig().getExchangeData();
        AdapterPool adapterPool = ServiceLocator.INSTANCE.getAdapterPool();
        ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = testSuiteNetworkController.executor;
        Utils.ClockHelper clock = testSuiteNetworkController.clock;
        IdUtils userInfoRepository = ServiceLocator.INSTANCE.getAdvertisingIdProvider();
        MediationEventTracker pipeline = ServiceLocator.components.getPipeline();
        SettableFuture<TimedResult> create = SettableFuture.create();
        Intrinsics.checkNotNullExpressionValue(create, "create()");
        AuctionRequest auctionRequest = new AuctionRequest(mediationRequest, networks, placement, testAdUnit, exchangeData, adapterPool, scheduledThreadPoolExecutor, clock, userInfoRepository, pipeline, false, true, null, create);
        Placement auditPlacement = placementData.placement;
        MediationConfig2 auditAdUnit = placementData.adUnit;
        testSuiteNetworkController.clock.getClass();
        long currentTimeMillis = System.currentTimeMillis();
        testSuiteNetworkController.clock.getClass();
        long currentTimeMillis1 = System.currentTimeMillis();
        // The audit result's two timestamps are both taken now, before the auction starts.
        WaterfallAuditResult auditResult = new WaterfallAuditResult(auditPlacement, auditAdUnit, mediationRequest, currentTimeMillis, currentTimeMillis1);
        Constants.AdType auctionAdType = placementData.adType;
        AdTypeCaches sdkConfiguration = testSuiteNetworkController.sdkConfiguration;
        Intrinsics.checkNotNullParameter(auctionAdType, "<this>");
        Intrinsics.checkNotNullParameter(sdkConfiguration, "sdkConfiguration");
        AdTypeConfig adTypeSettings;
        // Picks the per-ad-type config that supplies disable_marketplace; UNKNOWN throws.
        switch (auctionAdType) {
            case BANNER:
                adTypeSettings = sdkConfiguration.getBannerConfig();
                break;
            case REWARDED:
                adTypeSettings = sdkConfiguration.getRewardedConfig();
                break;
            case INTERSTITIAL:
                adTypeSettings = sdkConfiguration.getInterstitialConfig();
                break;
            case UNKNOWN:
                throw new IllegalArgumentException("Should not happen\u2122");
            default:
                throw new NoWhenBranchMatchedException();
        }
        MediationConfig2 requestAdUnit = placementData.adUnit;
        // The timeout comes from the ad unit's auction_request_timeout setting, 5 when missing;
        // disable_marketplace defaults to false when the ad type config lacks it.
        SettableFuture<TimedResult> requestAuction = auctionRequest.requestAuction(requestAdUnit.name, ((Number) requestAdUnit.settings.get$fairbid_sdk_release("auction_request_timeout", Integer.valueOf(5))).intValue(), auditResult, adTypeSettings.get$fairbid_sdk_release("disable_marketplace", Boolean.FALSE).booleanValue(), (UserSessionTracker) ServiceLocator.components.userSessionTracker.getValue(), ServiceLocator.components.getDeviceState(), ServiceLocator.components.getPrivacyStore());
        ScheduledThreadPoolExecutor executor2 = testSuiteNetworkController.executor;
        SettableFuture.Listener<TimedResult> listener = (timedResult, error) -> onAuctionComplete(settableFuture, placementData, mediationRequest, testSuiteNetworkController, timedResult, error);
        Intrinsics.checkNotNullParameter(requestAuction, "<this>");
        Intrinsics.checkNotNullParameter(executor2, "executor");
        Intrinsics.checkNotNullParameter(listener, "listener");
        // The listener runs on the executor once the auction future completes, with either a
        // result or an error.
        requestAuction.addListener(listener, executor2);
    }

    /**
     * Maps the auction outcome onto settableFuture. A programmatic response is passed on to a
     * response handler, and any other result becomes NO_FILL. An error becomes NO_FILL when its
     * message passes the K check with "No fill", and otherwise becomes the future's exception.
     * When both result and error are null, nothing is set.
     */
    public static final void onAuctionComplete(SettableFuture settableFuture, PlacementData placementData, MediationRequest mediationRequest, TestSuiteNetworkController testSuiteNetworkController, TimedResult timedResult, Throwable error) {
        Intrinsics.checkNotNullParameter(placementData, "$placementData");
        Intrinsics.checkNotNullParameter(mediationRequest, "$mediationRequest");
        Intrinsics.checkNotNullParameter(testSuiteNetworkController, "this$0");
        if (error != null) {
            String message = error.getMessage();
            if (message != null && a9.h_2.K(message, "No fill", false, 2, null)) {
                ((FetchResult.FetchResultFactory) ServiceLocator.components.fetchResultFactory.getValue()).clockHelper.getClass();
                settableFuture.set(new FetchResult(System.currentTimeMillis(), FetchFailure.NO_FILL));
                return;
            }
            settableFuture.setException(error);
        } else if (timedResult != null) {
            if (timedResult instanceof ProgrammaticAuctionResponse) {
                Placement placement = placementData.placement;
                MediationConfig2 adUnit = placementData.adUnit;
                AdapterPool adapterPool = ServiceLocator.INSTANCE.getAdapterPool();
                DisplayHelper displayHelper = testSuiteNetworkController.screenUtils;
                FetchResult.FetchResultFactory companion = (FetchResult.FetchResultFactory) ServiceLocator.components.fetchResultFactory.getValue();
                MediationEventTracker pipeline = ServiceLocator.components.getPipeline();
                ProgrammaticAuctionResponse programmaticAuctionResponse = (ProgrammaticAuctionResponse) timedResult;
                // The handler's logger prefixes each line through PlacementLogFormatter with this
                // instance's ad type and placement name.
                SettableFuture<NetworkResult> auctionResult = new AuctionResponseHandler2(placement, adUnit, mediationRequest, adapterPool, displayHelper, companion, pipeline, testSuiteNetworkController.clock, testSuiteNetworkController.executor, false, new PrefixedLogger("Test suite Auction Loader", testSuiteNetworkController, new PlacementLogFormatter(placementData))).processProgrammaticResponse(programmaticAuctionResponse);
                ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = testSuiteNetworkController.executor;
                SettableFuture.Listener<NetworkResult> listener = (networkResult, resultError) -> handleAuctionResult(settableFuture, networkResult, resultError);
                Intrinsics.checkNotNullParameter(auctionResult, "<this>");
                Intrinsics.checkNotNullParameter(scheduledThreadPoolExecutor, "executor");
                Intrinsics.checkNotNullParameter(listener, "listener");
                // handleAuctionResult, not this method, completes settableFuture on the
                // programmatic path.
                auctionResult.addListener(listener, scheduledThreadPoolExecutor);
            } else {
                ((FetchResult.FetchResultFactory) ServiceLocator.components.fetchResultFactory.getValue()).clockHelper.getClass();
                settableFuture.set(new FetchResult(System.currentTimeMillis(), FetchFailure.NO_FILL));
            }
        }
    }

    /**
     * Completes settableFuture from the programmatic response handler's outcome, treating errors
     * the same way as onAuctionComplete.
     */
    public static final void handleAuctionResult(SettableFuture settableFuture, NetworkResult networkResult, Throwable error) {
        if (error != null) {
            String message = error.getMessage();
            if (message != null && a9.h_2.K(message, "No fill", false, 2, null)) {
                ((FetchResult.FetchResultFactory) ServiceLocator.components.fetchResultFactory.getValue()).clockHelper.getClass();
                settableFuture.set(new FetchResult(System.currentTimeMillis(), FetchFailure.NO_FILL));
                return;
            }
            settableFuture.setException(error);
        } else if (networkResult != null) {
            // Only a result whose network model is programmatic passes its fetch result through;
            // any other winner is reported as NO_FILL.
            if (networkResult.getNetworkModel().isProgrammatic()) {
                settableFuture.set(networkResult.getFetchResult());
            } else {
                ((FetchResult.FetchResultFactory) ServiceLocator.components.fetchResultFactory.getValue()).clockHelper.getClass();
                settableFuture.set(new FetchResult(System.currentTimeMillis(), FetchFailure.NO_FILL));
            }
        }
    }

    /**
     * Listener body: replaces all three lists from the event's placement map and posts them again.
     */
    public static final void onPlacementsChanged(TestSuiteNetworkController testSuiteNetworkController, PlacementsHandler.PlacementChangeEvent placementChangeEvent) {
        Intrinsics.checkNotNullParameter(testSuiteNetworkController, "this$0");
        Intrinsics.checkNotNullParameter(placementChangeEvent, "event");
        testSuiteNetworkController.updatePlacements(placementChangeEvent.getPlacements());
    }

    /**
     * One network instance within one ad unit of one placement, as sorted by updatePlacements and
     * passed to fetchAd and showAd.
     */
    public static final class PlacementData {
        public final String networkName;
        public final String instanceId;
        public final Constants.AdType adType;
        public final Placement placement;
        public final MediationConfig2 adUnit;
        /**
         * The network model's id, used as the placement id of test-auction mediation requests.
         */
        public final int id;
        /**
         * Instance data copied into the test auction's network model; left out of equals and
         * hashCode.
         */
        public final Map<String, Object> data;

        /**
         * Every argument except id must be non-null, or the checks throw before any field is set.
         */
        public PlacementData(String networkName, String instanceId, Constants.AdType adType, Placement placement, MediationConfig2 mediationConfig, int id, Map<String, ? extends Object> data) {
            Intrinsics.checkNotNullParameter(networkName, "networkName");
            Intrinsics.checkNotNullParameter(instanceId, "instanceId");
            Intrinsics.checkNotNullParameter(adType, "type");
            Intrinsics.checkNotNullParameter(placement, "placement");
            Intrinsics.checkNotNullParameter(mediationConfig, "adUnit");
            Intrinsics.checkNotNullParameter(data, "data");
            this.networkName = networkName;
            this.instanceId = instanceId;
            this.adType = adType;
            this.placement = placement;
            this.adUnit = mediationConfig;
            this.id = id;
            this.data = (Map<String, Object>) data;
        }

        /**
         * Compares the six fields other than data; the exact-class check means a subclass instance
         * never equals a PlacementData.
         */
        public final boolean equals(Object obj) {
            boolean equal = true;
            if (this == obj) {
                return true;
            }
            if (obj == null || !Intrinsics.areEqual(PlacementData.class, obj.getClass())) {
                return false;
            }
            PlacementData placementData = (PlacementData) obj;
            if (!Intrinsics.areEqual(this.networkName, placementData.networkName)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.instanceId, placementData.instanceId)) {
                return false;
            }
            if (this.adType != placementData.adType) {
                return false;
            }
            if (!Intrinsics.areEqual(this.placement, placementData.placement)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.adUnit, placementData.adUnit)) {
                return false;
            }
            if (this.id != placementData.id) {
                equal = false;
            }
            return equal;
        }

        /**
         * Mixes the same six fields that equals compares, so equal objects hash alike and the data
         * map has no effect.
         */
        public final int hashCode() {
            return ((this.adUnit.hashCode() + ((this.placement.hashCode() + ((this.adType.hashCode() + HashUtils.combineHash(this.instanceId, HashUtils.combineHash(this.networkName, this.instanceId.hashCode() * 31, 31), 31)) * 31)) * 31)) * 31) + this.id;
        }

        /**
         * The text prefix differs from the class name, and instanceId is quoted while the other
         * fields are not.
         */
        public final String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("TPNPlacementMetadata{networkName=");
            builder.append(this.networkName);
            builder.append(", instanceId='");
            builder.append(this.instanceId);
            builder.append("', type=");
            builder.append(this.adType);
            builder.append(", placement=");
            builder.append(this.placement);
            builder.append(", adUnit=");
            builder.append(this.adUnit);
            builder.append(", id=");
            builder.append(this.id);
            builder.append(", data=");
            builder.append(this.data);
            builder.append('}');
            return builder.toString();
        }
    }
}
