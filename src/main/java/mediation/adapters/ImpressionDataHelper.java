/*
 * Receives ad lifecycle events in onEvent, ignores those of other ad types, and routes the rest by
 * type code to fill, impression, shown, click and close callbacks. Each abstract callback is
 * invoked through the executor passed in, while fetch futures are watched on the scheduled
 * executor. impressionState.entries is bookkeeping keyed by request id: dispatchImpression and
 * scheduleNotFilled remove the entry, handleStoredImpression writes one, and handleClose
 * overwrites it with the close time only if it exists.
 */
package mediation.adapters;

import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.EventStream;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.fairbid.sdk.session.UserSessionTracker;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Consumes the lifecycle events of one ad type and dispatches them, together with the
 * matching impression data, to the abstract callbacks on the executor.
 */
public abstract class ImpressionDataHelper implements EventStream.EventListener {

    /**
     * Events whose adType differs from this are ignored in onEvent, so one helper serves a single
     * ad type.
     */
    public final Constants.AdType adType;
    /**
     * Maps request id to a Long; the dispatch and display handlers below add, overwrite and remove
     * its entries.
     */
    public final ClockCache impressionState;
    public final UserSessionTracker sessionTracker;
    public final Executor executor;
    public final AutoRequestController lifecycleDispatcher;
    public final ScheduledExecutorService scheduledExecutor;

    public ImpressionDataHelper(Constants.AdType adType, AutoRequestController lifecycleDispatcher,
                                ScheduledExecutorService scheduledExecutor, MainThreadExecutor executor,
                                ClockCache impressionState, UserSessionTracker sessionTracker) {
        this.adType = adType;
        this.lifecycleDispatcher = lifecycleDispatcher;
        this.scheduledExecutor = scheduledExecutor;
        this.executor = executor;
        this.impressionState = impressionState;
        this.sessionTracker = sessionTracker;
    }

    /**
     * Load result for a placement
     *
     * @param filled whether the loaded ad was filled or not
     */
    public abstract void onLoadResult(int placementId, boolean filled);

    /**
     * Called when an impression is dispatched.
     *
     * @param impressionData The data describing the impression.
     */
    public abstract void onImpressionRecorded(int placementId, ImpressionData impressionData);

    /**
     * Called when the impression store of the request has been updated.
     *
     * @param impressionData The data describing the stored impression.
     */
    public abstract void onImpressionStored(int placementId, ImpressionData impressionData);

    /**
     * Called when an ad is shown
     */
    public abstract void onAdShown(int placementId);

    /**
     * Called when an ad is clicked
     */
    public abstract void onAdClicked(int placementId);

    /**
     * Called when an ad is closed
     */
    public abstract void onAdClosed(int placementId);

    /**
     * Hooks three listeners on the ad's AdDisplay, all run on executor. The displayed future leads
     * to impression handling and the close future to onAdClosed. Only the first click event leads
     * to onAdClicked, so later clicks on the same display are not reported here.
     */
    public void observeAdDisplay(AdEvents.DisplayEvent event) {
        final int placementId = event.requestId;
        AdDisplay adDisplay = event.adDisplay;
        adDisplay.adDisplayedListener.addListener((aBoolean, throwable) -> handleDisplayed(event, placementId, aBoolean, throwable), executor);
        adDisplay.closeListener.addListener((aBoolean, throwable) -> handleClose(placementId, aBoolean, throwable), executor);
        adDisplay.clickEventStream.getFirstEventFuture().addListener(() -> handleClick(placementId), executor);
    }

    @Override
    public final void onEvent(Object event) {
        AdEvents.AdEvent adEvent = (AdEvents.AdEvent) event;
        if (adEvent.adType == adType) {
            // Code 0 carries a FutureEvent, 1 a DisplayEvent and 2 triggers onAdShown; any other
            // code falls through with no action.
            if (adEvent.typeCode() == 0) {
                AdEvents.FutureEvent fetchEvent = (AdEvents.FutureEvent) adEvent;
                // A direct fetch event is reported as not filled at once, without waiting on any
                // future. Otherwise AutoRequestCallback is attached to the fill future and runs on
                // scheduledExecutor when it completes.
                if (fetchEvent.isDirect) {
                    scheduleNotFilled(adEvent.requestId);
                } else {
                    int requestId = adEvent.requestId;
                    ListenableFuture<PlacementFillRequest> future = fetchEvent.future;
                    future.addListener(new AutoRequestCallback(this, future, requestId), scheduledExecutor);
                }
            } else if (adEvent.typeCode() == 1) {
                AdEvents.DisplayEvent displayEvent = (AdEvents.DisplayEvent) adEvent;
                // A display event built from a result is reported as an impression straight away,
                // with afterShown false so any network price is 0.0. Otherwise the AdDisplay
                // futures decide when and how it is reported.
                if (displayEvent.fromResult) {
                    ImpressionData impressionData = createImpressionData(displayEvent, sessionTracker, false);
                    dispatchImpression(adEvent.requestId, impressionData);
                } else {
                    observeAdDisplay(displayEvent);
                }
            } else if (adEvent.typeCode() == 2) {
                scheduleShown(adEvent.requestId);
            }
        }
    }

    /**
     * The callback is queued first, but the entry removal runs on the calling thread, not on
     * executor, so it may complete before or after onImpressionRecorded runs.
     */
    public final void dispatchImpression(final int requestId, final ImpressionData impressionData) {
        executor.execute(() -> handleImpression(requestId, impressionData));
        impressionState.entries.remove(Integer.valueOf(requestId));
    }

    /**
     * Like dispatchImpression, queues the callback and then clears the request's impressionState
     * entry on the calling thread.
     */
    public final void scheduleNotFilled(int requestId) {
        executor.execute(() -> handleNotFilled(requestId));
        impressionState.entries.remove(Integer.valueOf(requestId));
    }

    public final void scheduleShown(int requestId) {
        executor.execute(() -> handleShown(requestId));
    }

    public final void scheduleFilled(int requestId) {
        executor.execute(() -> handleFilled(requestId));
    }

    private void handleShown(int requestId) {
        onAdShown(requestId);
    }

    private void handleFilled(int requestId) {
        onLoadResult(requestId, true);
    }

    private void handleNotFilled(int requestId) {
        onLoadResult(requestId, false);
    }

    private void handleImpression(final int requestId, final ImpressionData impressionData) {
        onImpressionRecorded(requestId, impressionData);
    }

    /**
     * When the display result is TRUE, reporting waits for the mediation request's impression
     * store to update and then sends priced data. On FALSE, null or a failure, the impression is
     * dispatched immediately with afterShown false.
     */
    private void handleDisplayed(AdEvents.DisplayEvent event, final int requestId, Boolean aBoolean, Throwable throwable) {
        if (Boolean.TRUE.equals(aBoolean)) {
            event.mediationRequest.addImpressionStoreUpdatedListener(
                (aBoolean1, throwable1) -> handleStoredImpression(requestId, event, aBoolean1, throwable1), executor);
        } else {
            ImpressionData impressionData = createImpressionData(event, sessionTracker, false);
            dispatchImpression(requestId, impressionData);
        }
    }

    private void handleClick(int requestId) {
        onAdClicked(requestId);
    }

    /**
     * Reports the close and refreshes the stored timestamp of the request, if one is tracked.
     */
    private void handleClose(int requestId, Boolean aBoolean, Throwable throwable1) {
        // Only a TRUE close result counts; FALSE or null leaves both the callback and
        // impressionState unchanged.
        if (aBoolean == Boolean.TRUE) {
            // ad was closed!
            onAdClosed(requestId);
            // The timestamp is written only when the request already has an entry, so a close
            // never starts tracking for an untracked request.
            Long status = (Long) impressionState.entries.get(requestId);
            if (status != null) {
                impressionState.entries.put(requestId, System.currentTimeMillis());
            }
        }
    }

    private void handleStoredImpression(int requestId, AdEvents.DisplayEvent displayEvent,
                                        Boolean aBoolean,
                                        Throwable throwable) {
        // afterShown true makes the data carry the network result's pricing value instead of 0.0.
        ImpressionData impressionData = createImpressionData(displayEvent, sessionTracker, true);
        onImpressionStored(requestId, impressionData);
        // Writes a fixed marker value for the request, creating the entry that handleClose later
        // replaces with the close time and that dispatchImpression or scheduleNotFilled would
        // remove.
        impressionState.entries.put(requestId, -123L);
    }

    /**
     * Builds full impression data when the show request holds a network result, priced at 0.0
     * unless afterShown is true. Otherwise it builds ImpressionDataUnavailable from the ad type's
     * placement type, the session's impression count for that type, a placement id string and the
     * mediation request id.
     */
    public static ImpressionData createImpressionData(AdEvents.DisplayEvent displayEvent, UserSessionTracker sessionTracker, boolean afterShown) {
        ShowRequest showRequest = displayEvent.placementShow;
        boolean hasResult = showRequest != null && showRequest.placementRequestResult.networkResult != null;
        ImpressionData impressionData;
        if (hasResult) {
            NetworkResult networkResult = showRequest.placementRequestResult.networkResult;
            if (afterShown) {
                impressionData = ImpressionDataInternal.ImpressionDataFactory.create(networkResult, networkResult.getPricingValue(), sessionTracker);
            } else {
                impressionData = ImpressionDataInternal.ImpressionDataFactory.create(networkResult, 0.0d, sessionTracker);
            }
        } else {
            Logger.warn("BaseLifecycleEventConsumer - Impression Data will be incomplete since there is no fill for the placement you're trying to show");
            String placementId = null;
            if (showRequest != null) {
                // With a show request but no network result, the id string is the ad unit's
                // priority value.
                placementId = String.valueOf(showRequest.placementRequestResult.adUnit.priority);
            } else {
                Placement placement = null;
                if (showRequest != null) {
                    placement = showRequest.placementRequestResult.placement;
                } else {
                    // Without a show request, the placement is looked up by the event's request
                    // id, and only after the mediation config has loaded. DUMMY_PLACEMENT is
                    // treated as no placement, which leaves placementId null.
                    int requestId = displayEvent.requestId;
                    ServiceLocator environment = ServiceLocator.INSTANCE;
                    if (environment.getMediationConfig().isLoaded()) {
                        placement = environment.getPlacementsHandler().getPlacementForId(requestId);
                        if (placement == Placement.DUMMY_PLACEMENT) {
                            placement = null;
                        }
                    }
                }

                if (placement == null) {
                    Logger.warn("BaseLifecycleEventConsumer - There is no placement associated with id: " + displayEvent.requestId);
                } else {
                    placementId = String.valueOf(placement.getDefaultAdUnit().priority);
                }
            }
            ImpressionData data = new ImpressionDataUnavailable(displayEvent.adType.getPlacementType(),
                sessionTracker.getCurrentSession().impressionsFor(displayEvent.adType),
                placementId, displayEvent.mediationRequest.getRequestId());
            impressionData = data;
        }
        return impressionData;
    }
}
