/*
 * Relays interstitial lifecycle callbacks, keyed by an int placement id, to InterstitialListener
 * instances held by a ListenerHolder. Each override reads two references, interstitialListenerRef
 * and pendingInterstitialListenerRef, and calls the same listener method on each one that is
 * non-null, passing the placement id as a decimal string. The constructor stores one holder in
 * both fields, so both listeners come from that single holder. The executors, the close-timestamp
 * tracker and the session tracker go to the ImpressionDataHelper superclass together with the
 * INTERSTITIAL ad type.
 */
package mediation.adapters;

import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.interstitial.InterstitialListener;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.sdk.session.UserSessionTracker;

import java.util.concurrent.ScheduledExecutorService;
import kotlin.jvm.internal.Intrinsics;

public final class InterstitialEventForwarder extends ImpressionDataHelper {

    /**
     * Supplies the listener read through interstitialListenerRef.
     */
    public final ListenerHolder primaryListenerHandler;

    /**
     * Supplies the listener read through pendingInterstitialListenerRef; it refers to the same
     * holder as primaryListenerHandler.
     */
    public final ListenerHolder secondaryListenerHandler;

    public InterstitialEventForwarder(AutoRequestController autoRequestController,
                                      ScheduledExecutorService executorService,
                                      MainThreadExecutor uiThreadExecutor,
                                      ClockCache fullscreenAdCloseTimestampTracker,
                                      UserSessionTracker userSessionTracker,
                                      ListenerHolder listenerHandler) {
        // Java requires super to run first, so a null argument has already reached the superclass
        // constructor before the checks below throw NullPointerException.
        super(Constants.AdType.INTERSTITIAL, autoRequestController, executorService, uiThreadExecutor, fullscreenAdCloseTimestampTracker, userSessionTracker);
        Intrinsics.checkNotNullParameter(autoRequestController, "autoRequestController");
        Intrinsics.checkNotNullParameter(executorService, "executorService");
        Intrinsics.checkNotNullParameter(uiThreadExecutor, "uiThreadExecutor");
        Intrinsics.checkNotNullParameter(fullscreenAdCloseTimestampTracker, "fullscreenAdCloseTimestampTracker");
        Intrinsics.checkNotNullParameter(userSessionTracker, "userSessionTracker");
        Intrinsics.checkNotNullParameter(listenerHandler, "listenerHandler");
        this.primaryListenerHandler = listenerHandler;
        this.secondaryListenerHandler = listenerHandler;
    }

    /**
     * Forwards the event as onShowFailure, with the impression data, to each non-null listener.
     */
    @Override
    public final void onImpressionRecorded(int placementId, ImpressionData impressionData) {
        Intrinsics.checkNotNullParameter(impressionData, "impressionData");
        // Both references are read on every call, so a listener set or cleared later takes effect
        // from the next event.
        InterstitialListener interstitialListener = this.primaryListenerHandler.interstitialListenerRef.get();
        if (interstitialListener != null) {
            interstitialListener.onShowFailure(String.valueOf(placementId), impressionData);
        }
        InterstitialListener old = this.secondaryListenerHandler.pendingInterstitialListenerRef.get();
        if (old != null) {
            old.onShowFailure(String.valueOf(placementId), impressionData);
        }
    }

    /**
     * Forwards the event as onShow, with the impression data, to each non-null listener.
     */
    @Override
    public final void onImpressionStored(int placementId, ImpressionData impressionData) {
        Intrinsics.checkNotNullParameter(impressionData, "impressionData");
        InterstitialListener interstitialListener = this.primaryListenerHandler.interstitialListenerRef.get();
        if (interstitialListener != null) {
            interstitialListener.onShow(String.valueOf(placementId), impressionData);
        }
        InterstitialListener old = this.secondaryListenerHandler.pendingInterstitialListenerRef.get();
        if (old != null) {
            old.onShow(String.valueOf(placementId), impressionData);
        }
    }

    /**
     * Forwards the event as onRequestStart; this event carries no impression data.
     */
    @Override
    public final void onAdShown(int placementId) {
        InterstitialListener interstitialListener = this.primaryListenerHandler.interstitialListenerRef.get();
        if (interstitialListener != null) {
            interstitialListener.onRequestStart(String.valueOf(placementId));
        }
        InterstitialListener old = this.secondaryListenerHandler.pendingInterstitialListenerRef.get();
        if (old != null) {
            old.onRequestStart(String.valueOf(placementId));
        }
    }

    /**
     * Forwards the event as onClick to each non-null listener.
     */
    @Override
    public final void onAdClicked(int placementId) {
        InterstitialListener interstitialListener = this.primaryListenerHandler.interstitialListenerRef.get();
        if (interstitialListener != null) {
            interstitialListener.onClick(String.valueOf(placementId));
        }
        InterstitialListener old = this.secondaryListenerHandler.pendingInterstitialListenerRef.get();
        if (old != null) {
            old.onClick(String.valueOf(placementId));
        }
    }

    /**
     * Forwards the event as onHide to each non-null listener.
     */
    @Override
    public final void onAdClosed(int placementId) {
        InterstitialListener interstitialListener = this.primaryListenerHandler.interstitialListenerRef.get();
        if (interstitialListener != null) {
            interstitialListener.onHide(String.valueOf(placementId));
        }
        InterstitialListener old = this.secondaryListenerHandler.pendingInterstitialListenerRef.get();
        if (old != null) {
            old.onHide(String.valueOf(placementId));
        }
    }

    /**
     * isAvailable chooses between onAvailable and onUnavailable. For example, placement 7 with
     * false reaches each listener as onUnavailable("7").
     */
    @Override
    public final void onLoadResult(int placementId, boolean isAvailable) {
        InterstitialListener interstitialListener = this.primaryListenerHandler.interstitialListenerRef.get();
        if (interstitialListener != null) {
            if (isAvailable) {
                interstitialListener.onAvailable(String.valueOf(placementId));
            } else {
                interstitialListener.onUnavailable(String.valueOf(placementId));
            }
        }
        // The second listener receives the same choice independently, so either listener may be
        // absent without affecting the other.
        InterstitialListener interstitialListener2 = this.secondaryListenerHandler.pendingInterstitialListenerRef.get();
        if (interstitialListener2 != null) {
            if (isAvailable) {
                interstitialListener2.onAvailable(String.valueOf(placementId));
            } else {
                interstitialListener2.onUnavailable(String.valueOf(placementId));
            }
        }
    }
}
