/*
 * Watches non-banner ad displays and, when the user reaches an activity that no displayed ad's
 * network owns, forces those ads closed so autorequest can continue. onEvent runs on the executor,
 * resolves the placement, checks that autorequest is enabled and then waits for the display
 * future. Confirmed displays join adsOnDisplay and leave it when their close listener completes.
 * onActivityChanged decides whether a restart is pending, and the next pause signal consumes that
 * flag in onPause, which completes each tracked close listener and so removes the ad from the
 * list. register must be called before any of these callbacks arrive.
 */
package mediation.adapters;

import android.app.Activity;
import android.app.Application;

import com.fyber.fairbid.common.concurrency.PauseSignal;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.EventStream;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.placements.Placement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Restarts autorequest for placements whose ads are still tracked as displayed after the user
 * moved to an activity that does not belong to the ad network
 */
public final class AdRequestRestarter implements EventStream.EventListener<AdEvents.AdEvent>, PauseSignal.Listener, ContextReference.ActivityListener {

    public final AutoRequestController autoRequestController;
    /**
     * Ads whose display was confirmed and that have not closed yet. It is synchronized because
     * executor callbacks add to and remove from it while the other callbacks read it.
     */
    public final List<AdEvents.DisplayEvent> adsOnDisplay;
    public final ScheduledExecutorService executor;
    /**
     * Written on every non-null activity change and cleared atomically by onPause, so one pending
     * restart is acted on by at most one pause.
     */
    public final AtomicBoolean restartPending;

    /**
     * Holds the activity's toString() value, not its class name. It starts null, so the first
     * non-null activity always counts as a change.
     */
    public String lastActivityName;

    public AdRequestRestarter(AutoRequestController autoRequestController,
                       ScheduledThreadPoolExecutor scheduledExecutor) {
        this.autoRequestController = autoRequestController;
        this.executor = scheduledExecutor;
        adsOnDisplay = Collections.synchronizedList(new ArrayList<>());
        restartPending = new AtomicBoolean(false);
    }

    /**
     * Registers this restarter for pause, ad lifecycle and activity events
     *
     * @param application           application context
     * @param contextReference      context reference
     * @param adLifecycleEventStream ad lifecycle stream
     */
    public void register(Application application, ContextReference contextReference,
                  AdEvents adLifecycleEventStream) {
        AppPauseSignal pauseSignal = new AppPauseSignal(500, "Autorequest restarter signal");
        // Passing the signal to registerActivityLifecycleCallbacks lets it observe activity
        // lifecycle events; this restarter then listens to it for onPause.
        application.registerActivityLifecycleCallbacks(pauseSignal);
        pauseSignal.listeners.add(this);
        // Lifecycle events are delivered on the executor, and the display and close callbacks
        // chained from onEvent use the same executor.
        adLifecycleEventStream.events.addListener(this, executor);
        contextReference.activityListeners.add(this);
    }

    /**
     * Nothing to do here
     *
     * @param pauseSignal data used
     */
    @Override
    public void onResume(PauseSignal pauseSignal) {
    }

    /**
     * In order to track shows (non-banner only)
     *
     * @param event past event
     */
    @Override // com.fyber.fairbid.common.lifecycle.EventStream.EventListener
    public void onEvent(AdEvents.AdEvent event) {
        // Banner displays are not tracked
        if (event.typeCode() != 1 || event.adType == Constants.AdType.BANNER) {
            // Only events with type code 1 go on, because the cast below treats that code as a
            // DisplayEvent.
            return;
        }

        AdEvents.DisplayEvent showEvent = (AdEvents.DisplayEvent) event;

        Placement placement;
        ShowRequest placementShow = showEvent.placementShow;

        // The placement comes from the show request when one is present. Otherwise requestId is
        // looked up as a placement id, which needs the mediation config loaded and treats
        // DUMMY_PLACEMENT as not found.
        if (placementShow != null) {
            placement = placementShow.placementRequestResult.placement;
        } else {
            int placementId = showEvent.requestId;

            ServiceLocator serviceLocator = ServiceLocator.INSTANCE;
            if (!serviceLocator.getMediationConfig().isLoaded()) {
                placement = null;
            } else {
                placement = serviceLocator.getPlacementsHandler().getPlacementForId(placementId);
                if (placement == Placement.DUMMY_PLACEMENT) {
                    placement = null;
                }
            }
        }

        // Ads on placements without autorequest are never tracked, so a restart never touches
        // them.
        if (placement == null ||
                !autoRequestController.isAutoRequestEnabled(placement.getId(), event.adType)) {
            return;
        }

        AdDisplay adDisplay = showEvent.adDisplay;

        if (adDisplay == null) {
            return;
        }

        SettableFuture<Boolean> adDisplayedListener = adDisplay.adDisplayedListener;

        if (adDisplayedListener == null) {
            return;
        }

        // Tracking waits for the display outcome; a display with no AdDisplay or no display future
        // is ignored.
        adDisplayedListener.addListener((result, t) ->
            onAdDisplayed(this, showEvent, adDisplay, result, t), executor);
    }

    public static void onAdDisplayed(AdRequestRestarter restarter,
                                      AdEvents.DisplayEvent showEvent,
                                      AdDisplay adDisplay,
                                      Boolean result, Throwable throwable) {
        // Only a TRUE outcome is tracked; FALSE, null or a failed future leave the list unchanged.
        // The close listener is attached after the add, so closing removes this same event.
        if (Boolean.TRUE.equals(result)) {
            restarter.adsOnDisplay.add(showEvent);
            adDisplay.closeListener.addListener((_result, _throwable) ->
                    removeShowEvent(restarter, showEvent, _result, _throwable), restarter.executor);
        }
    }

    public static void removeShowEvent(AdRequestRestarter restarter,
                                        AdEvents.DisplayEvent showEvent,
                                        Boolean result, Throwable throwable) {
        // Removes the event whatever the close result or error, so an ad whose close failed still
        // stops being tracked.
        restarter.adsOnDisplay.remove(showEvent);
    }

    /**
     * Closes the ads still on display when a restart is pending, so that autorequest starts again
     *
     * @param signal the pause signal that fired
     */
    @Override
    public void onPause(PauseSignal signal) {
        // Runs only when a restart is pending and clears the flag in the same atomic step.
        if (!restartPending.compareAndSet(true, false)) {
            return;
        }

        // Iterates a snapshot because completing a close listener queues removeShowEvent, which
        // edits adsOnDisplay.
        for (AdEvents.DisplayEvent showLifecycleEvent :
                new ArrayList<>(adsOnDisplay)) {
            AdDisplay adDisplay = showLifecycleEvent.adDisplay;

            if (adDisplay == null) {
                continue;
            }

            MediationRequest mediationRequest = showLifecycleEvent.mediationRequest;

            String message = String.format("Autorequest for placement - %s and ad type - %s "
                    + "seems to be stopped. Let's `reboot` it...",
                    Arrays.copyOf(new Object[]{mediationRequest.getPlacementId(),
                            mediationRequest.getAdType()}, 2));

            Logger.debug(message);
            // Completing the close listener also triggers this restarter's removeShowEvent, which
            // drops the ad from tracking.
            adDisplay.closeListener.set(Boolean.TRUE); // let's start autorequest back
        }
    }

    /**
     * In order to indicate activity change
     *
     * @param contextReference used
     * @param activity the current activity
     */
    @Override
    public void onActivityChanged(ContextReference contextReference, Activity activity) {
        // A null activity leaves both the stored name and the pending flag unchanged.
        if (activity == null) {
            return;
        }

        String lastActivityName = this.lastActivityName;
        this.lastActivityName = activity.toString();

        // Example: moving from one activity to a different one whose class no tracked ad's network
        // lists gives a changed name and false from isAnyAdActive, so the flag becomes true.
        // Seeing the same activity instance again gives an equal name, so the flag is set to false
        // and any earlier pending restart is cancelled.
        boolean shouldAttemptAutorequestRestore = !Objects.equals(this.lastActivityName, lastActivityName) && !isAnyAdActive(activity);
        restartPending.set(shouldAttemptAutorequestRestore);
    }

    // True when the activity belongs to the network of one of the ads on display
    private boolean isAnyAdActive(Activity activity) {
        // getLocalClassName drops the app package prefix only for classes inside that package, so
        // activities from ad SDKs keep full names like those returned by getActivities.
        String activityName = activity.getLocalClassName();

        List<AdEvents.DisplayEvent> displayedAds = new ArrayList<>(adsOnDisplay);
        if (!displayedAds.isEmpty()) {
            Iterator<AdEvents.DisplayEvent> iterator = displayedAds.iterator();
            while (iterator.hasNext()) {
                ShowRequest placementShow = iterator.next().placementShow;
                // Displays without a show request, network result, adapter or activity list cannot
                // claim the activity and are skipped.
                if (placementShow == null) {
                    continue;
                }
                NetworkResult res1 = placementShow.placementRequestResult.networkResult;
                if (res1 != null) {
                    NetworkAdapter networkAdapter = res1.getNetworkAdapter();
                    if (networkAdapter != null) {
                        List<String> activities = networkAdapter.getActivities();
                        if (activities != null) {
                            boolean res = activities.contains(activityName);
                            if (res) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        // An empty list gives false, so any activity change then marks a restart pending.
        return false;
    }
}
