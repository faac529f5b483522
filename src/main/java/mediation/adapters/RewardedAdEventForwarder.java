/*
 * Passes rewarded-ad lifecycle callbacks from the ImpressionDataHelper base to two
 * RewardedListener slots, turning the integer id into its decimal string. Each callback first
 * reads rewardedListenerRef from primaryListenerHandler, then pendingRewardedListenerRef from
 * secondaryListenerHandler, and skips a slot whose reference holds null, so either, both or
 * neither listener may be called. The constructor stores the same ListenerHolder in both fields,
 * so the two slots are two references inside one holder. observeAdDisplay adds a reward listener
 * to each displayed ad, and its events reach onRewardGranted on the inherited executor.
 */
package mediation.adapters;

import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.rewarded.RewardedListener;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.sdk.session.UserSessionTracker;

import java.util.concurrent.ScheduledExecutorService;
import kotlin.jvm.internal.Intrinsics;

public final class RewardedAdEventForwarder extends ImpressionDataHelper {
    /**
     * Holds the same object as secondaryListenerHandler; it is read only for rewardedListenerRef.
     */
    public final ListenerHolder primaryListenerHandler;
    /**
     * Read only for pendingRewardedListenerRef, so the two fields reach different listeners even
     * though they hold one holder.
     */
    public final ListenerHolder secondaryListenerHandler;

    /**
     * The superclass constructor runs before these null checks, so a null argument reaches it
     * before the check here can throw.
     */
    public RewardedAdEventForwarder(AutoRequestController autoRequestController, ScheduledExecutorService executorService, MainThreadExecutor uiThreadExecutor, ClockCache fullscreenAdCloseTimestampTracker, UserSessionTracker userSessionTracker, ListenerHolder listenerHandler) {
        super(Constants.AdType.REWARDED, autoRequestController, executorService, uiThreadExecutor, fullscreenAdCloseTimestampTracker, userSessionTracker);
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
     * A null or FALSE status counts as not completed, and the Throwable is ignored; for adId 12
     * and a (null, error) event, each present listener gets onCompletion("12", false).
     */
    public static final void onRewardGranted(RewardedAdEventForwarder this$0, int adId, Boolean bool, Throwable th) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        boolean completed = bool != null && bool.booleanValue();
        // Both refs hear about completion, rewardedListenerRef first, then
        // pendingRewardedListenerRef.
        RewardedListener rewardedListener = (RewardedListener) this$0.primaryListenerHandler.rewardedListenerRef.get();
        if (rewardedListener != null) {
            rewardedListener.onCompletion(String.valueOf(adId), completed);
        }
        RewardedListener rewardedListener2 = (RewardedListener) this$0.secondaryListenerHandler.pendingRewardedListenerRef.get();
        if (rewardedListener2 != null) {
            rewardedListener2.onCompletion(String.valueOf(adId), completed);
        }
    }

    /**
     * For adId 42 each present listener receives onClick("42").
     */
    @Override
    public final void onAdClicked(int adId) {
        RewardedListener rewardedListener = (RewardedListener) this.primaryListenerHandler.rewardedListenerRef.get();
        if (rewardedListener != null) {
            rewardedListener.onClick(String.valueOf(adId));
        }
        RewardedListener rewardedListener2 = (RewardedListener) this.secondaryListenerHandler.pendingRewardedListenerRef.get();
        if (rewardedListener2 != null) {
            rewardedListener2.onClick(String.valueOf(adId));
        }
    }

    /**
     * The ad closing is reported to listeners as onHide with the string id.
     */
    @Override
    public final void onAdClosed(int adId) {
        RewardedListener rewardedListener = (RewardedListener) this.primaryListenerHandler.rewardedListenerRef.get();
        if (rewardedListener != null) {
            rewardedListener.onHide(String.valueOf(adId));
        }
        RewardedListener rewardedListener2 = (RewardedListener) this.secondaryListenerHandler.pendingRewardedListenerRef.get();
        if (rewardedListener2 != null) {
            rewardedListener2.onHide(String.valueOf(adId));
        }
    }

    @Override
    public final void onAdShown(int adId) {
        RewardedListener rewardedListener = (RewardedListener) this.primaryListenerHandler.rewardedListenerRef.get();
        if (rewardedListener != null) {
            rewardedListener.onRequestStart(String.valueOf(adId));
        }
        RewardedListener rewardedListener2 = (RewardedListener) this.secondaryListenerHandler.pendingRewardedListenerRef.get();
        if (rewardedListener2 != null) {
            rewardedListener2.onRequestStart(String.valueOf(adId));
        }
    }

    @Override
    public final void onImpressionRecorded(int adId, ImpressionData impressionData) {
        Intrinsics.checkNotNullParameter(impressionData, "impressionData");
        RewardedListener rewardedListener = (RewardedListener) this.primaryListenerHandler.rewardedListenerRef.get();
        if (rewardedListener != null) {
            rewardedListener.onShowFailure(String.valueOf(adId), impressionData);
        }
        RewardedListener rewardedListener2 = (RewardedListener) this.secondaryListenerHandler.pendingRewardedListenerRef.get();
        if (rewardedListener2 != null) {
            rewardedListener2.onShowFailure(String.valueOf(adId), impressionData);
        }
    }

    /**
     * impressionData must be non-null; it is passed unchanged with the string id to onShow.
     */
    @Override
    public final void onImpressionStored(int adId, ImpressionData impressionData) {
        Intrinsics.checkNotNullParameter(impressionData, "impressionData");
        RewardedListener rewardedListener = (RewardedListener) this.primaryListenerHandler.rewardedListenerRef.get();
        if (rewardedListener != null) {
            rewardedListener.onShow(String.valueOf(adId), impressionData);
        }
        RewardedListener rewardedListener2 = (RewardedListener) this.secondaryListenerHandler.pendingRewardedListenerRef.get();
        if (rewardedListener2 != null) {
            rewardedListener2.onShow(String.valueOf(adId), impressionData);
        }
    }

    /**
     * The int argument is sent as the string id and result picks the callback; for example (3,
     * false) gives onUnavailable("3") to each present listener.
     */
    @Override
    public final void onLoadResult(int postLoadAction, boolean result) {
        RewardedListener rewardedListener = (RewardedListener) this.primaryListenerHandler.rewardedListenerRef.get();
        if (rewardedListener != null) {
            if (result) {
                rewardedListener.onAvailable(String.valueOf(postLoadAction));
            } else {
                rewardedListener.onUnavailable(String.valueOf(postLoadAction));
            }
        }
        RewardedListener rewardedListener2 = (RewardedListener) this.secondaryListenerHandler.pendingRewardedListenerRef.get();
        if (rewardedListener2 != null) {
            if (result) {
                rewardedListener2.onAvailable(String.valueOf(postLoadAction));
            } else {
                rewardedListener2.onUnavailable(String.valueOf(postLoadAction));
            }
        }
    }

    @Override
    public final void observeAdDisplay(AdEvents.DisplayEvent adShowLifecycleEvent) {
        Intrinsics.checkNotNullParameter(adShowLifecycleEvent, "adShowLifecycleEvent");
        // Lets the base class handle the display event before the reward subscription is added.
        super.observeAdDisplay(adShowLifecycleEvent);
        // Copied into a final local so the reward lambda below can capture the request id.
        final int adId = adShowLifecycleEvent.requestId;
        AdDisplay adDisplay = adShowLifecycleEvent.adDisplay;
        // Without an AdDisplay no reward listener is attached, so onRewardGranted never fires for
        // that request.
        if (adDisplay != null) {
            // Uses the executor field inherited from the base class, so reward callbacks reach
            // listeners on that executor.
            adDisplay.rewardListener.addListener((obj, obj2) -> onRewardGranted(this, adId, obj, obj2), this.executor);
        }
    }
}
