/*
 * Decides whether a placement may request ads again on its own, and drives the retries for each
 * placement. retryRequest first consults isAutoRequestEnabled, then asks the placement's
 * RetryState to schedule its next request unless one is already pending. onPause and onResume,
 * called through PauseSignal, cancel and restart those retries for every placement. RetryState
 * objects live in retryStates, keyed by placement id and shared across threads through a
 * ConcurrentHashMap. The placementsHandler and the overrides map feed the enable decision.
 */
package mediation.adapters;

import com.fyber.fairbid.common.concurrency.PauseSignal;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.fairbid.sdk.placements.PlacementsHandler;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Delayed;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.jvm.internal.Intrinsics;

public final class AutoRequestController implements PauseSignal.Listener {
    /**
     * The last fallback for non-banner placements that have neither an ad-unit setting nor an
     * override. It is read on every check, so a change made through the same AtomicBoolean takes
     * effect at once.
     */
    public final AtomicBoolean globalAutoRequestEnabled;
    public final ScheduledExecutorService scheduledExecutor;

    public final ConcurrentHashMap<Integer, Boolean> autoRequestOverrides;
    public final ConcurrentHashMap<Integer, RetryState> retryStates;

    /**
     * Starts null. While it is unset, isAutoRequestEnabled skips the ad-unit setting and goes
     * straight to the overrides and the global flag.
     */
    public PlacementsHandler placementsHandler;

    public AutoRequestController(AtomicBoolean globalAutoRequestEnabled,
                                 ScheduledThreadPoolExecutor scheduledExecutorService) {

        Intrinsics.checkNotNullParameter(globalAutoRequestEnabled, "globalAutoRequestEnabled");
        Intrinsics.checkNotNullParameter(scheduledExecutorService, "scheduledExecutorService");

        this.globalAutoRequestEnabled = globalAutoRequestEnabled;
        this.scheduledExecutor = scheduledExecutorService;
        this.autoRequestOverrides = new ConcurrentHashMap<>();
        this.retryStates = new ConcurrentHashMap<>();
    }

    /**
     * Placements with no RetryState are skipped silently. A reset left pending by onPause is
     * applied first by resetting the backoff, so the next delay starts from its initial value.
     */
    public final void retryRequest(final int placementId, Constants.AdType adType) {
        Intrinsics.checkNotNullParameter(adType, "adType");
        if (isAutoRequestEnabled(placementId, adType)) {
            RetryState retryState = retryStates.get(placementId);
            if (retryState != null) {
                boolean requestPending = false;
                if (retryState.resetNeeded) {
                    retryState.resetNeeded = false;
                    retryState.backoff.reset();
                }
                // a request due within 50 ms that is not done yet blocks the retry
                if (!retryState.resetNeeded) {
                    Delayed scheduledRequest = retryState.scheduledRequest;
                    boolean waitingForDelay = scheduledRequest != null
                            && scheduledRequest.getDelay(TimeUnit.MILLISECONDS) > 50L;
                    if (!waitingForDelay) {
                        Future runningRequest = retryState.scheduledRequest;
                        if (runningRequest != null && !runningRequest.isDone()) {
                            requestPending = true;
                        }
                    }
                }
                // Requests go ahead when scheduledRequest is null, already done, or more than 50
                // ms away. For example, a delay of 200 ms still leads to scheduleRequest.
                if (!requestPending) {
                    Logger.debug("AutoRequestController - Retrying request for " + adType + " - " + placementId + "...");
                    retryState.scheduleRequest();
                }
            }
        } else
            Logger.debug("AutoRequestController - The placement "+ adType + " - " + placementId + " is disabled for requesting" );
    }

    @Override
    public final void onPause(PauseSignal pauseSignal) {
        Intrinsics.checkNotNullParameter(pauseSignal, "pauseSignal");
        // Every placement is flagged for a backoff reset, and its scheduled request is cancelled
        // without interrupting a run already in progress. The reset itself happens on the next
        // retryRequest or onResume.
        for (Map.Entry<Integer, RetryState> entry : retryStates.entrySet()) {
            int placementId = entry.getKey().intValue();
            RetryState currentRetryState = entry.getValue();
            Logger.debug("AutoRequestController - Resetting retry interval for placement " + placementId);
            currentRetryState.resetNeeded = true;
            Future scheduledRequest = currentRetryState.scheduledRequest;
            if (scheduledRequest != null) {
                scheduledRequest.cancel(false);
            }
        }
    }

    /**
     * Banners are always enabled. For other types the first non-null answer wins: the default ad
     * unit's state value, then a per-placement override, then the global flag. Example:
     * interstitial placement 7 with no handler set and an override of false gives false, even when
     * the global flag is true.
     */
    public final boolean isAutoRequestEnabled(int placementId,
                                              Constants.AdType adType) {
        Intrinsics.checkNotNullParameter(adType, "adType");
        if (adType == Constants.AdType.BANNER) {
            return true;
        } else {
            PlacementsHandler handler = this.placementsHandler;
            if (handler != null) {
                Placement placement = handler.getPlacementForId(placementId);
                if (placement != null) {
                    MediationConfig2 defaultAdUnit = placement.getDefaultAdUnit();
                    if (defaultAdUnit != null) {
                        VersionCheckResult state = defaultAdUnit.state;
                        if (state != null) {
                            Boolean enabled = state.value;
                            if (enabled != null) {
                                return enabled;
                            }
                        }
                    }
                }
            }

            Boolean override = this.autoRequestOverrides.get(placementId);
            return override != null ? override.booleanValue() : this.globalAutoRequestEnabled.get();
        }
    }

    @Override
    public final void onResume(PauseSignal pauseSignal) {
        // Restarts every placement at once: it clears the pending reset flag, resets the backoff
        // and schedules a request. Unlike retryRequest, it applies no enable check.
        Intrinsics.checkNotNullParameter(pauseSignal, "pauseSignal");
        Iterator iterator = retryStates.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry next = (Map.Entry) iterator.next();

            int placementId = ((Number)next.getKey()).intValue();
            RetryState retryState = (RetryState)next.getValue();
            Logger.debug("AutoRequestController - Resuming retry mechanism for placement " + placementId);
            retryState.resetNeeded = false;
            retryState.backoff.reset();
            retryState.scheduleRequest();
        }

    }

}
