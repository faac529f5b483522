/*
 * Tracks whether one Test Suite placement has a ready ad and notifies java.util.Observable
 * observers when that flag flips. The ready state is recomputed only when refreshReadyState is
 * called: once at construction and afterwards by callers. Fetch events, fetch failures and errors
 * are posted as messages to the event bus's main-thread handler. Failure and error messages carry
 * the placement's instance id paired with the detail.
 */
package mediation.adapters;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.sdk.testsuite.bus.EventBus;

import java.util.Observable;

import kotlin.Pair;

/**
 * Observable ready state of a single test suite placement.
 */
public class PlacementObserver extends Observable {
    public static final MainThreadExecutor MAIN_THREAD_EXECUTOR = MainThreadExecutor.getInstance();

    public boolean ready;
    public boolean readyState;
    public final TestSuiteNetworkController.PlacementData placementData;
    public final TestSuiteNetworkController placementStore;

    /**
     * @param placementData Placement details
     * @param placementStore Controller used to check whether the placement is ready
     */
    public PlacementObserver(TestSuiteNetworkController.PlacementData placementData, TestSuiteNetworkController placementStore) {
        this.placementData = placementData;
        this.placementStore = placementStore;
        // Runs before any observer can be added, so a notification from this first refresh reaches
        // no one.
        refreshReadyState();
    }

    public static void sendPlacementEvent(WaterfallRequest.FetchStatus fetchStatus, TestSuiteNetworkController.PlacementData placementData) {
        // Skips building the fetch event when no receiver listens for message 16.
        if (EventBus.hasReceivers(16)) {
            WaterfallRequest.FetchEvent fetchEvent = new WaterfallRequest.FetchEvent(fetchStatus, placementData.networkName, placementData.instanceId);
            Handler eventBusMainThread = EventBus.eventBusMainThread;
            Message message = eventBusMainThread.obtainMessage(16);
            message.obj = fetchEvent;
            eventBusMainThread.sendMessage(message);
        }
    }

    public final void refreshReadyState() {
        boolean previousReadyState = this.readyState;
        Constants.AdType adType = placementData.adType;
        // Banners are always treated as ready
        if (adType == Constants.AdType.BANNER) {
            this.readyState = true;
        } else {
            // Looks up the adapter's cached ad for this ad type and instance, limited to the ready
            // state. If there is no such ad, or the ad is not available, the placement counts as
            // not ready.
            com.fyber.fairbid.mediation.abstr.CachedAd cachedAd = placementStore.adapter.getCachedAd(adType, placementData.instanceId, java.util.Collections.singletonList(AdState.ready));
            this.readyState = cachedAd != null && cachedAd.isAvailable();
        }
        // Observers hear only transitions, for example false to true. A repeated refresh with the
        // same result stays silent.
        if (readyState != previousReadyState) {
            notifyObservers();
        }
    }

    public final void postFetchFailure(FetchFailure failure) {
        Handler eventBusMainThread = EventBus.eventBusMainThread;
        Message message = eventBusMainThread.obtainMessage(9);
        message.obj = new Pair<>(placementData.instanceId, failure);
        eventBusMainThread.sendMessage(message);
    }

    public final void postError(String error) {
        if (TextUtils.isEmpty(error)) {
            // A null or empty message is replaced, so the error message always carries text.
            error = "Unknown error";
        }
        Handler eventBusMainThread = EventBus.eventBusMainThread;
        Message message = eventBusMainThread.obtainMessage(11);
        message.obj = new Pair<>(placementData.instanceId, error);
        eventBusMainThread.sendMessage(message);
    }

    @Override
    public final void notifyObservers() {
        // Observable notifies only when it is marked changed, so marking it first makes every call
        // here reach the observers.
        setChanged();
        super.notifyObservers();
    }
}
