/*
 * Keeps a set of NetworkModel entries whose ads are on screen and answers whether a given instance
 * id and ad type is among them. trackAdDisplay hooks three listeners of one AdDisplay, running on
 * the given executor, and each listener passes the captured model to a static handler that adds or
 * removes it. An adDisplayed TRUE adds the model; an adDisplayed with any other status, a close,
 * or a banner-destroyed display event removes it. isInstanceOnScreen only reads the set, so a
 * display reports on screen only after trackAdDisplay was called for it and its TRUE event has
 * run. networkToTrack appears only in log text.
 */
package mediation.adapters;

import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.display.NetworkModel;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.ScheduledExecutorService;
import kotlin.jvm.internal.Intrinsics;

public final class OnScreenAdTracker {

    /**
     * Every listener that trackAdDisplay registers runs on this executor, so set updates happen
     * there rather than on the caller's thread.
     */
    public final ScheduledExecutorService executorService;

    /**
     * Only written into debug log lines; no handler reads or changes it, so the before and after
     * log lines print the same value.
     */
    public final String networkToTrack;

    /* Networks whose ads are currently displayed. */
    public final LinkedHashSet onScreenNetworks;

    /**
     * The set starts empty, so every instance reads as off screen until an adDisplayed TRUE event
     * arrives for its model.
     */
    public OnScreenAdTracker(ScheduledExecutorService executorService, String networkToTrack) {
        Intrinsics.checkNotNullParameter(executorService, "executorService");
        Intrinsics.checkNotNullParameter(networkToTrack, "networkToTrack");
        this.executorService = executorService;
        this.networkToTrack = networkToTrack;
        this.onScreenNetworks = new LinkedHashSet();
    }

    /**
     * Handler for adDisplayedListener; the Throwable argument is ignored, so the Boolean status
     * alone decides the update.
     */
    public static final void onAdDisplayed(OnScreenAdTracker this$0, NetworkModel networkModel, Boolean bool, Throwable th) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(networkModel, "$networkModel");
        Logger.debug("OnScreenAdTracker - adDisplayed event received for (" + this$0.networkToTrack + ") with status " + bool);
        Logger.debug("OnScreenAdTracker - networkToTrack before event: (" + this$0.networkToTrack + ")");
        // areEqual with Boolean.TRUE sends null as well as FALSE to removal; removing a model not
        // in the set changes nothing, and adding one already present keeps a single entry.
        if (Intrinsics.areEqual(Boolean.TRUE, bool)) {
            this$0.onScreenNetworks.add(networkModel);
        } else {
            this$0.onScreenNetworks.remove(networkModel);
        }
        Logger.debug("OnScreenAdTracker - networkToTrack after event: (" + this$0.networkToTrack + ")");
    }

    /**
     * Removes the model on close whatever status or error arrives with the event.
     */
    public static final void onClose(OnScreenAdTracker this$0, NetworkModel networkModel, Boolean bool, Throwable th) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(networkModel, "$networkModel");
        Logger.debug("OnScreenAdTracker - close event received for (" + this$0.networkToTrack + ")");
        Logger.debug("OnScreenAdTracker - networkToTrack before event: (" + this$0.networkToTrack + ")");
        this$0.onScreenNetworks.remove(networkModel);
        Logger.debug("OnScreenAdTracker - networkToTrack after event: (" + this$0.networkToTrack + ")");
    }

    public static final void onDisplayEvent(OnScreenAdTracker this$0, NetworkModel networkModel, DisplayResult displayEvent) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(networkModel, "$networkModel");
        Logger.debug("OnScreenAdTracker - event " + displayEvent + " from display event stream received for (" + this$0.networkToTrack + ")");
        Logger.debug("OnScreenAdTracker - networkToTrack before event: (" + this$0.networkToTrack + ")");
        // Only an event reporting a destroyed banner removes the model; every other display event
        // leaves the set as it was.
        if (displayEvent.getWasBannerDestroyed()) {
            this$0.onScreenNetworks.remove(networkModel);
        }
        Logger.debug("OnScreenAdTracker - networkToTrack after event: (" + this$0.networkToTrack + ")");
    }

    /**
     * The networkModel given here is the entry that each later event from this adDisplay adds or
     * removes.
     */
    public final void trackAdDisplay(final NetworkModel networkModel, AdDisplay adDisplay) {
        Intrinsics.checkNotNullParameter(networkModel, "networkModel");
        Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");
        adDisplay.adDisplayedListener.addListener((obj, obj2) -> onAdDisplayed(this, networkModel, obj, obj2), this.executorService);
        adDisplay.closeListener.addListener((obj, obj2) -> onClose(this, networkModel, obj, obj2), this.executorService);
        adDisplay.displayEventStream.addListener(obj -> onDisplayEvent(this, networkModel, obj), this.executorService);
    }

    /**
     * Scans the set in insertion order and stops at the first model whose instance id equals
     * instanceId and whose adType is the same constant. For example, with one model (id "7",
     * REWARDED), asking ("7", INTERSTITIAL) returns false; an empty set returns false.
     */
    public final boolean isInstanceOnScreen(Constants.AdType adType, String instanceId) {
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        Intrinsics.checkNotNullParameter(adType, "adType");
        LinkedHashSet linkedHashSet = this.onScreenNetworks;
        boolean z = false;
        if (!(linkedHashSet instanceof Collection) || !linkedHashSet.isEmpty()) {
            Iterator it = linkedHashSet.iterator();
            while (it.hasNext()) {
                NetworkModel networkModel = (NetworkModel) it.next();
                if (Intrinsics.areEqual(networkModel.getInstanceId(), instanceId) && networkModel.adType == adType) {
                    z = true;
                    break;
                }
            }
        }
        Logger.debug("OnScreenAdTracker - isInstanceOnScreen? (instanceId: " + instanceId + ", adType " + adType + ") -> " + z);
        Logger.debug("OnScreenAdTracker - networkToTrack: " + this.networkToTrack);
        return z;
    }
}
