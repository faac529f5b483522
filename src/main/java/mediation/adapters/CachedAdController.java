/*
 * Drives one test-suite placement through fetch and display. It turns the futures returned by
 * TestSuiteNetworkController into observer notifications, posted errors and placement events.
 * load() sets the inherited ready flag and starts the fetch; handleFetchResult clears the flag and
 * sets readyState on a fill. startDisplay() asks the store to show the ad, then listens for the
 * first display event and for the close signal. Every fetch and display callback is delivered on
 * MAIN_THREAD_EXECUTOR.
 */
package mediation.adapters;

import android.os.Handler;
import android.os.Message;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.sdk.testsuite.bus.EventBus;
import kotlin.jvm.internal.Intrinsics;

public final class CachedAdController extends PlacementObserver {
    public CachedAdController(TestSuiteNetworkController.PlacementData placementData, TestSuiteNetworkController placementStore) {
        super(placementData, placementStore);
    }

    /**
     * Handles only the first display event. A successful result does nothing here. A failed result
     * posts its error description, or "Unknown error" when no error is attached. A null result
     * means the future itself failed: readiness is refreshed, observers are told, and the
     * throwable's message is posted.
     */
    private void handleDisplayResult(DisplayResult displayResult, Throwable throwable) {
        if (displayResult != null) {
            if (!displayResult.isSuccess()) {
                com.fyber.fairbid.common.lifecycle.DisplayResult.Error error = displayResult.getError();
                if (error != null) {
                    postError(error.getDescription());
                    return;
                }
                postError("Unknown error");
            }
        } else {
            refreshReadyState();
            notifyObservers();
            if (throwable != null) {
                postError(throwable.getMessage());
                return;
            }
            postError("Unknown error");
        }
    }

    /**
     * ready is cleared on every outcome, and observers are notified once at the end. A fill sets
     * readyState and emits FILL. NO_FILL posts message code 10 carrying the instance id to the
     * main-thread event bus and emits NO_FILL, without posting an error. A null result, a missing
     * failure, or any other failure type posts an error and emits ADAPTER_ERROR.
     */
    private void handleFetchResult(FetchResult fetchResult, Throwable throwable) {
        ready = false;
        if (fetchResult == null) {
            refreshReadyState();
            postFetchFailure(FetchFailure.UNKNOWN);
            PlacementObserver.sendPlacementEvent(WaterfallRequest.FetchStatus.ADAPTER_ERROR, placementData);
        } else if (fetchResult.isSuccess()) {
            // Set directly here instead of through refreshReadyState(), which every other branch
            // uses.
            readyState = true;
            PlacementObserver.sendPlacementEvent(WaterfallRequest.FetchStatus.FILL, placementData);
        } else {
            refreshReadyState();
            if (fetchResult.getFetchFailure() != null) {
                FetchFailure fetchFailure = fetchResult.getFetchFailure();
                if (fetchFailure.getErrorType() == RequestFailure.NO_FILL) {
                    Handler handler = EventBus.eventBusMainThread;
                    Message obtainMessage = handler.obtainMessage(10);
                    obtainMessage.obj = placementData.instanceId;
                    handler.sendMessage(obtainMessage);
                    PlacementObserver.sendPlacementEvent(WaterfallRequest.FetchStatus.NO_FILL, placementData);
                } else {
                    postFetchFailure(fetchFailure);
                    PlacementObserver.sendPlacementEvent(WaterfallRequest.FetchStatus.ADAPTER_ERROR, placementData);
                }
            } else {
                postFetchFailure(FetchFailure.UNKNOWN);
                PlacementObserver.sendPlacementEvent(WaterfallRequest.FetchStatus.ADAPTER_ERROR, placementData);
            }
        }
        notifyObservers();
    }

    /**
     * Re-evaluates readiness after the ad is closed, then tells observers.
     */
    private void onDisplayClosed() {
        refreshReadyState();
        notifyObservers();
    }

    public final void load() {
        // Observers see ready as true before the fetch starts; handleFetchResult sets it back to
        // false when the fetch finishes.
        ready = true;
        notifyObservers();
        TestSuiteNetworkController testSuiteNetworkController = this.placementStore;
        TestSuiteNetworkController.PlacementData placementData = this.placementData;
        testSuiteNetworkController.getClass();
        Intrinsics.checkNotNullParameter(placementData, "placementData");
        // fetchAd receives null as its second argument. The result, or the failure, is handled on
        // the main-thread executor.
        testSuiteNetworkController.fetchAd(placementData, null).addListener((result, throwable) -> handleFetchResult(result, throwable), PlacementObserver.MAIN_THREAD_EXECUTOR);
    }

    public final void startDisplay() {
        AdDisplay adDisplay = this.placementStore.showAd(this.placementData);
        // Both listeners are attached to the display returned by showAd. Only the first display
        // event is observed, and both callbacks run on the main-thread executor.
        adDisplay.closeListener.addListener(() -> onDisplayClosed(), PlacementObserver.MAIN_THREAD_EXECUTOR);
        adDisplay.displayEventStream.getFirstEventFuture().addListener((result, throwable) -> handleDisplayResult(result, throwable), PlacementObserver.MAIN_THREAD_EXECUTOR);
        // Readiness is refreshed as soon as the show is requested, without waiting for any display
        // event.
        refreshReadyState();
    }
}
