package mediation.adapters;

import com.fyber.fairbid.common.concurrency.PauseSignal;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.MediationManager;
import com.fyber.fairbid.mediation.request.MediationRequest;

import java.util.concurrent.Executor;

/**
 * One automatic request of a placement: a new request with the settings of the original one,
 * marked as an auto-request. While the app is in the background (the pause signal is paused) the
 * request waits and is made on the executor once the app comes back.
 */
public final class AutoRequestRunnable implements Runnable {
    public final Constants.AdType adType;
    public final int placementId;
    public final MediationRequest request;
    public final MediationManager manager;
    public final PauseSignal backgroundSignal;
    public final Executor executor;

    public AutoRequestRunnable(Constants.AdType adType, int placementId, MediationRequest request,
                               MediationManager manager, PauseSignal backgroundSignal, Executor executor) {
        this.adType = adType;
        this.placementId = placementId;
        this.request = request;
        this.manager = manager;
        this.backgroundSignal = backgroundSignal;
        this.executor = executor;
    }

    @Override
    public void run() {
        if (backgroundSignal.paused.get()) {
            Logger.debug("AutoRequestRunnable - the app is in the background; the request for " + adType + " - "
                    + placementId + " waits until it comes back");
            backgroundSignal.listeners.add(new PauseSignal.Listener() {
                @Override
                public void onPause(PauseSignal pauseSignal) {
                }

                @Override
                public void onResume(PauseSignal pauseSignal) {
                    pauseSignal.listeners.remove(this);
                    executor.execute(AutoRequestRunnable.this);
                }
            });
            return;
        }
        Logger.debug("AutoRequestRunnable - requesting " + adType + " - " + placementId + " again");
        MediationRequest autoRequest = new MediationRequest(request);
        autoRequest.setAutoRequest();
        manager.requestAd(autoRequest);
        if (adType == Constants.AdType.BANNER) {
            // A banner is shown as soon as it fills: its view takes the retry's display.
            manager.showAd(adType, placementId, null);
        }
    }
}
