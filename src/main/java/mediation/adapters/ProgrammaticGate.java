package mediation.adapters;

import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.FetchConstraintsWhileOnScreen;

/**
 * Decides whether a programmatic network may bid in an auction while one of its ads is on screen,
 * following the network's fetch constraints while showing.
 */
public final class ProgrammaticGate {

    private ProgrammaticGate() {
    }

    /**
     * NONE always allows the bid. INSTANCE refuses it while an ad of the same instance and ad type
     * is on screen; BANNER_INSTANCE does the same for banners only.
     */
    public static boolean canRequestWhileShowing(FetchConstraintsWhileOnScreen constraints,
                                                 OnScreenAdTracker onScreenAdTracker, String instanceId,
                                                 Constants.AdType adType, String marketingName) {
        boolean heldBack;
        switch (constraints) {
            case INSTANCE:
                heldBack = onScreenAdTracker.isInstanceOnScreen(adType, instanceId);
                break;
            case BANNER_INSTANCE:
                heldBack = adType == Constants.AdType.BANNER
                        && onScreenAdTracker.isInstanceOnScreen(adType, instanceId);
                break;
            default:
                heldBack = false;
                break;
        }
        if (heldBack) {
            Logger.debug("ProgrammaticGate - " + marketingName + " instance " + instanceId + " (" + adType
                    + ") is on screen; it does not bid while showing");
        }
        return !heldBack;
    }
}
