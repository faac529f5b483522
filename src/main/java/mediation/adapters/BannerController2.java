/*
 * Drives one test-suite banner placement through fetch, display and release, updating shared ready
 * state and notifying observers at each step. showBanner destroys any earlier banner, sets ready,
 * builds banner options and asks the placement store to fetch; a successful fetch chains into
 * showAd and waits for the first display event. The display callback keeps the banner wrapper and
 * reports FILL, NO_FILL or ADAPTER_ERROR. Both callbacks run on the main-thread executor, so
 * banner and ready change on that thread. releaseBanner destroys the kept banner, can report an
 * external destroy event, and clears ready and readyState.
 */
package mediation.adapters;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.ads.banner.BannerSize;
import com.fyber.fairbid.ads.banner.internal.InternalBannerOptions;
import com.fyber.fairbid.common.banner.BannerWrapper;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.sdk.testsuite.bus.EventBus;
import kotlin.jvm.internal.Intrinsics;

/**
 * Controls the lifecycle of a banner ad for a given placement
 */
public final class BannerController2 extends PlacementObserver {

    public BannerWrapper banner;

    public BannerController2(TestSuiteNetworkController.PlacementData placementData, TestSuiteNetworkController placementStore) {
        super(placementData, placementStore);
    }

    /**
     * Handles the first display event; when displayResult is null the message is read from
     * displayError instead. A successful result keeps its wrapper so a later showBanner or
     * releaseBanner can destroy it.
     */
    private void onDisplayResult(DisplayResult displayResult, Throwable displayError) {
        if (displayResult != null) {
            if (displayResult.isSuccess()) {
                banner = displayResult.getBannerWrapper();
                if (banner != null) {
                    banner.onBannerAttachedToView();
                }
                sendPlacementEvent(WaterfallRequest.FetchStatus.FILL, placementData);
            } else {
                postError(displayResult.getErrorMessage());
                sendPlacementEvent(WaterfallRequest.FetchStatus.NO_FILL, placementData);
            }
        } else {
            postError(displayError.getMessage());
            sendPlacementEvent(WaterfallRequest.FetchStatus.ADAPTER_ERROR, placementData);
        }
        // ready is cleared in all three branches, and observers are told once after the event has
        // been sent.
        ready = false;
        notifyObservers();
    }

    /**
     * On a successful fetch ready stays true until onDisplayResult clears it; every failure path
     * clears it and notifies observers before reporting.
     */
    private void onFetchResult(FetchResult fetchResult, Throwable error) {
        if (fetchResult != null) {
            if (fetchResult.isSuccess()) {
                placementStore
                        .showAd(placementData)
                        .displayEventStream
                        .getFirstEventFuture()
                        .addListener(this::onDisplayResult, PlacementObserver.MAIN_THREAD_EXECUTOR);
            } else {
                ready = false;
                notifyObservers();
                FetchFailure fetchFailure = fetchResult.getFetchFailure();
                if (fetchFailure != null) {
                    // A no-fill goes to the event bus as message code 10 carrying the instance id
                    // instead of through postFetchFailure; other failure types are posted
                    // directly, and a failed result with no failure object is reported as UNKNOWN.
                    if (fetchFailure.getErrorType() == RequestFailure.NO_FILL) {
                        // post a no-fill message for this instance on the event bus
                        Handler eventBusMainThread = EventBus.eventBusMainThread;
                        Message message = eventBusMainThread.obtainMessage(10);
                        message.obj = placementData.instanceId;
                        eventBusMainThread.sendMessage(message);
                    } else {
                        postFetchFailure(fetchFailure);
                    }
                } else {
                    postFetchFailure(FetchFailure.UNKNOWN);
                }
            }
        } else if (error != null) {
            ready = false;
            notifyObservers();
            postFetchFailure(FetchFailure.UNKNOWN);
        }
    }

    /**
     * A banner from an earlier call is destroyed before the new fetch starts. MREC placements
     * request the MREC size and all others SMART, always adaptive and placed in the given
     * container.
     */
    public final void showBanner(ViewGroup viewGroup) {
        if (banner != null) {
            banner.destroyBanner(true);
        }
        ready = true;
        notifyObservers();

        InternalBannerOptions bannerOptions = new InternalBannerOptions();
        bannerOptions.setBannerSize(placementData.placement.isMrec() ? BannerSize.MREC : BannerSize.SMART);
        bannerOptions.setAdaptive(true);
        bannerOptions.setContainer(viewGroup);

        placementStore
                .fetchAd(placementData, bannerOptions)
                .addListener(this::onFetchResult, PlacementObserver.MAIN_THREAD_EXECUTOR);
    }

    /**
     * banner, readyState and ready are cleared and observers notified even when no banner existed;
     * the destroy event is sent only when a banner was present and performExternalDestroy is true.
     */
    public final void releaseBanner(boolean performExternalDestroy) {
        if (banner != null) {
            banner.destroyBanner(true);
            if (performExternalDestroy) {
                // report that the banner was destroyed from the network screen
                Intrinsics.checkNotNullParameter(placementData, "placementData");
                MediationEventTracker reporter = ServiceLocator.components.getPipeline();
                String canonicalName = placementStore.adapter.getCanonicalName();
                Intrinsics.checkNotNullExpressionValue(canonicalName, "adapter.canonicalName");
                String instanceId = placementData.instanceId;
                Intrinsics.checkNotNullParameter(canonicalName, "networkName");
                Intrinsics.checkNotNullParameter(instanceId, "instanceId");
                // The event names the adapter's canonical name and the instance id as its network
                // and is handed to the pipeline's blocking sender.
                AnalyticsEvent2 event = reporter.eventFactory.create(EventId.TEST_SUITE_DESTROY_FROM_NETWORK_SCREEN);
                event.network = new NetworkInstanceInfo(canonicalName, instanceId);
                EventDispatcher.dispatch(reporter.blockingEventSender, event, "event", event, false);
            }
        }
        banner = null;
        readyState = false;
        ready = false;
        notifyObservers();
    }
}
