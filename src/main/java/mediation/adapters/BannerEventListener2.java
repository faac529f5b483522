/*
 * Routes banner ad lifecycle events to the app's banner callbacks, notifying both a banner
 * listener and a pending banner listener, always on the UI executor. onEvent ignores non-banner
 * events and branches on the event type code. Display events either report an error at once or
 * subscribe, through startDisplay, to the ad display's result, impression and click streams;
 * request-start and shown events go straight to the listeners. Failures ask AutoRequestController
 * to retry the request, while a show removes that request's retry state and cancels its scheduled
 * retry. Every callback receives the integer request id as a decimal string.
 */
package mediation.adapters;

import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.ads.banner.BannerError;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.EventStream;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.session.UserSessionTracker;

import java.util.concurrent.Executor;
import kotlin.jvm.internal.Intrinsics;


/**
 * Class responsible for handling Banner Ads events
 */
public final class BannerEventListener2 implements EventStream.EventListener<AdEvents.AdEvent> {

    /**
     * Every listener callback in this class is handed to this executor, which the constructor
     * takes as a MainThreadExecutor.
     */
    public final Executor uiExecutor;
    /**
     * Read only for bannerListenerRef; the field below is built from the same constructor argument
     * but is read only for pendingBannerListenerRef.
     */
    public final ListenerHolder listenerHandler;
    public final ListenerHolder mirrorListenerHandler;
    /**
     * Receives retryRequest calls on failures, and its retryStates map is cleared per request id
     * when a banner is shown.
     */
    public final AutoRequestController autoRequestController;

    public BannerEventListener2(AutoRequestController autoRequestController, MainThreadExecutor uiExecutorService, ListenerHolder listenerHandler) {
        Intrinsics.checkNotNullParameter(autoRequestController, "autoRequestController");
        Intrinsics.checkNotNullParameter(uiExecutorService, "uiExecutorService");
        Intrinsics.checkNotNullParameter(listenerHandler, "listenerHandler");
        this.autoRequestController = autoRequestController;
        this.uiExecutor = uiExecutorService;
        this.listenerHandler = listenerHandler;
        this.mirrorListenerHandler = listenerHandler;
    }

    @Override
    final public void onEvent(AdEvents.AdEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Events for any other ad type fall through with no effect.
        if (event.adType == Constants.AdType.BANNER) {
            // 1: display event, 2: request start, 3: banner shown
            if (event.typeCode() == 1) {
                final var displayEvent = (AdEvents.DisplayEvent) event;
                // A display event flagged fromResult is handled as an error built from the
                // displayResult it already carries, so no subscription to the ad display is made
                // for it.
                if (displayEvent.fromResult) {
                    uiExecutor.execute(() -> notifyDisplayError(this, event, displayEvent));
                } else {
                    // Runs on the calling thread; only the callbacks it registers are moved to
                    // uiExecutor.
                    startDisplay(displayEvent);
                }
            } else if (event.typeCode() == 2) {
                uiExecutor.execute(() -> notifyRequestStart(this, event));
            } else if (event.typeCode() == 3) {
                var bannerEvent = (AdEvents.BannerEvent) event;
                // The impression data is built on the event thread before the hand-off, and its
                // last flag is the negation of the display event's fromResult.
                final var impressionData = ImpressionDataHelper.createImpressionData(bannerEvent.displayEvent, (UserSessionTracker) ServiceLocator.components.userSessionTracker.getValue(), !bannerEvent.displayEvent.fromResult);
                Intrinsics.checkNotNullExpressionValue(impressionData, "getImpressionDataSafely(\u2026                        )");
                uiExecutor.execute(() -> notifyShowWithImpression(this, event, impressionData));
            }
        }
    }

    /**
     * Wires the three streams of one ad display to this listener; if adDisplay is null nothing is
     * registered and the request gets no load, show, error or click callbacks from here.
     */
    public final void startDisplay(AdEvents.DisplayEvent adShowLifecycleEvent) {
        final var adDisplay = adShowLifecycleEvent.adDisplay;
        if (adDisplay != null) {
            final var mediationRequest = adShowLifecycleEvent.mediationRequest;
            Intrinsics.checkNotNullExpressionValue(mediationRequest, "adShowLifecycleEvent.mediationRequest");
            final var requestId = adShowLifecycleEvent.requestId;
            final var isRefresh = mediationRequest.isRefresh();
            // Refresh requests skip the display-result subscription, so onLoad and display-result
            // errors are reported only for first loads, while impressions and clicks are still
            // reported for refreshes.
            if (!isRefresh) {
                adDisplay.displayEventStream.addListener(displayResult -> handleDisplayResult(
                        mediationRequest,
                        this,
                        requestId,
                        adShowLifecycleEvent,
                        displayResult
                ), uiExecutor);
            }
            // The isRefresh value captured here decides later whether a failed impression is
            // reported as an error or dropped silently.
            adDisplay.adDisplayedListener.addListener((imp, err) -> handleImpressionStored(
                    mediationRequest,
                    this,
                    isRefresh,
                    requestId,
                    adShowLifecycleEvent,
                    imp,
                    err
            ), uiExecutor);
            // Only the first click event is listened for, so each display gets at most one onClick
            // per listener.
            adDisplay.clickEventStream
                    .getFirstEventFuture()
                    .addListener(() -> notifyClick(mediationRequest, this, requestId), uiExecutor);
        }
    }

    public static final void notifyDisplayError(BannerEventListener2 this$0, AdEvents.AdEvent event, AdEvents.DisplayEvent adShowLifecycleEvent) {
        final var requestId = event.requestId;
        final var result = adShowLifecycleEvent.displayResult;
        Intrinsics.checkNotNullExpressionValue(result, "adShowLifecycleEvent.displayResult");
        this$0.notifyError(requestId, result);
    }

    /**
     * The retry is requested before either listener hears of the failure; each listener then gets
     * its own BannerError built from the same message and fetch failure.
     */
    public final void notifyError(int requestId, DisplayResult result) {
        autoRequestController.retryRequest(requestId, Constants.AdType.BANNER);
        {
            final var bannerListener = listenerHandler.bannerListenerRef.get();
            if (bannerListener != null) {
                final var errorMessage = result.getErrorMessage();
                final var fetchFailure = result.getFetchFailure();
                Intrinsics.checkNotNullParameter(fetchFailure, "failure");
                bannerListener.onError(String.valueOf(requestId), new BannerError(
                        errorMessage,
                        fetchFailure
                ));
            }
        }
        final var pendingBannerListener = mirrorListenerHandler.pendingBannerListenerRef.get();
        if (pendingBannerListener != null) {
            final var errorMessage = result.getErrorMessage();
            final var fetchFailure = result.getFetchFailure();
            Intrinsics.checkNotNullParameter(fetchFailure, "failure");
            pendingBannerListener.onError(String.valueOf(requestId), new BannerError(
                    errorMessage,
                    fetchFailure
            ));
        }
    }

    public static final void notifyRequestStart(BannerEventListener2 this$0, AdEvents.AdEvent event) {
        final var requestId = event.requestId;
        {
            final var bannerListener = this$0.listenerHandler.bannerListenerRef.get();
            if (bannerListener != null) {
                bannerListener.onRequestStart(String.valueOf(requestId));
            }
        }
        final var pendingBannerListener = this$0.mirrorListenerHandler.pendingBannerListenerRef.get();
        if (pendingBannerListener != null) {
            pendingBannerListener.onRequestStart(String.valueOf(requestId));
        }
    }

    public static final void notifyShowWithImpression(BannerEventListener2 this$0, AdEvents.AdEvent event, ImpressionData impressionData) {
        final var requestId = event.requestId;

        // Removing the state and setting stopped halts the retry loop for this request;
        // cancel(false) drops a pending retry without interrupting one already running.
        final var retryState = this$0.autoRequestController.retryStates.remove(requestId);
        if (retryState != null) {
            retryState.stopped = true;
            final var retryFuture = retryState.scheduledRequest;
            if (retryFuture != null) {
                retryFuture.cancel(false);
            }

            Logger.debug("AutoRequestController - Stopping retry mechanism for " + requestId);
        }

        {
            final var bannerListener = this$0.listenerHandler.bannerListenerRef.get();
            if (bannerListener != null) {
                bannerListener.onShow(String.valueOf(requestId), impressionData);
            }
        }
        final var pendingBannerListener = this$0.mirrorListenerHandler.pendingBannerListenerRef.get();
        if (pendingBannerListener != null) {
            pendingBannerListener.onShow(String.valueOf(requestId), impressionData);
        }
    }

    /**
     * Does nothing for a cancelled request. A success with a banner view gives onLoad; a success
     * with no view and no destroyed banner becomes an UNKNOWN error with a retry; a success whose
     * banner was destroyed is dropped silently; any non-success goes through notifyError.
     */
    public static final void handleDisplayResult(MediationRequest mediationRequest, BannerEventListener2 this$0, int requestId, AdEvents.DisplayEvent adShowLifecycleEvent, DisplayResult displayResult) {
        if (!mediationRequest.isCancelled()) {
            if (displayResult.isSuccess()) {
                Intrinsics.checkNotNullParameter(displayResult, "displayResult");
                // Stays false when the result has no banner wrapper, which sends the flow to the
                // error or destroyed branch below.
                boolean viewAvailable = false;
                if (displayResult.isSuccess()) {
                    final var bannerWrapper = displayResult.getBannerWrapper();
                    if (bannerWrapper != null) {
                        viewAvailable = bannerWrapper.isViewAvailable();
                    }
                }
                if (viewAvailable) {
                    {
                        final var bannerListener = this$0.listenerHandler.bannerListenerRef.get();
                        if (bannerListener != null) {
                            bannerListener.onLoad(String.valueOf(requestId));
                        }
                    }
                    final var pendingBannerListener = this$0.mirrorListenerHandler.pendingBannerListenerRef.get();
                    if (pendingBannerListener != null) {
                        pendingBannerListener.onLoad(String.valueOf(requestId));
                    }
                } else if (!displayResult.getWasBannerDestroyed()) {
                    final var networkModel = mediationRequest.getNetworkModel();
                    // A missing network model or name becomes "[unknown]", so the message always
                    // names a source.
                    String networkName = networkModel != null ? networkModel.getName() : null;
                    if (networkName == null) {
                        networkName = "[unknown]";
                    }
                    final var message = "Something unexpected happened - received  AdShowLifecycleEvent: " + adShowLifecycleEvent + " but there's no Banner View from " + networkName + " to be attached on screen";
                    final var failure = RequestFailure.UNKNOWN;
                    Intrinsics.checkNotNullParameter(failure, "failure");
                    BannerError error = new BannerError(message, failure);
                    // As in notifyError, the retry is scheduled before the listeners get the
                    // error.
                    this$0.autoRequestController.retryRequest(requestId, Constants.AdType.BANNER);
                    {
                        final var bannerListener = this$0.listenerHandler.bannerListenerRef.get();
                        if (bannerListener != null) {
                            bannerListener.onError(String.valueOf(requestId), error);
                        }
                    }
                    final var pendingBannerListener = this$0.mirrorListenerHandler.pendingBannerListenerRef.get();
                    if (pendingBannerListener != null) {
                        pendingBannerListener.onError(String.valueOf(requestId), error);
                    }
                }
            } else {
                this$0.notifyError(requestId, displayResult);
            }
        }
    }

    /**
     * Called once the ad display reports whether an impression happened. For a cancelled request
     * it does nothing. A true flag defers the show callback until the request's impression store
     * update arrives; a false or null flag on a first load gives an UNKNOWN error and a retry; on
     * a refresh it is ignored.
     */
    public static final void handleImpressionStored(MediationRequest mediationRequest, BannerEventListener2 this$0, boolean isRefresh, int requestId, AdEvents.DisplayEvent adShowLifecycleEvent, Boolean imp, Throwable err) {
        if (!mediationRequest.isCancelled()) {
            if (imp != null && imp) {
                // The stored flag and throwable passed to this callback are not inspected, so
                // onShow fires whatever the store update reports.
                mediationRequest.addImpressionStoreUpdatedListener((bool, throwable) -> notifyShow(
                        adShowLifecycleEvent,
                        this$0,
                        requestId,
                        bool,
                        throwable
                ), this$0.uiExecutor);
            } else if (!isRefresh) {
                String message;
                // Falls back when there is no throwable or it has no message; for request id 7 the
                // message becomes "Unknown error while displaying banner - 7".
                if (err == null || (message = err.getMessage()) == null) {
                    message = "Unknown error while displaying banner - " + requestId;
                }
                final var failure = RequestFailure.UNKNOWN;
                Intrinsics.checkNotNullParameter(failure, "failure");
                BannerError error = new BannerError(message, failure);
                // The retry is requested before either listener is told of the failure.
                this$0.autoRequestController.retryRequest(requestId, Constants.AdType.BANNER);
                {
                    final var bannerListener = this$0.listenerHandler.bannerListenerRef.get();
                    if (bannerListener != null) {
                        bannerListener.onError(String.valueOf(requestId), error);
                    }
                }
                final var pendingBannerListener = this$0.mirrorListenerHandler.pendingBannerListenerRef.get();
                if (pendingBannerListener != null) {
                    pendingBannerListener.onError(String.valueOf(requestId), error);
                }
            }
        }
    }

    /**
     * Unlike the shown-event path, the impression data here is always built with a true flag, and
     * the stored and throwable arguments are ignored.
     */
    public static final void notifyShow(AdEvents.DisplayEvent adShowLifecycleEvent, BannerEventListener2 this$0, int requestId, Boolean stored, Throwable throwable) {
        final var impressionData = ImpressionDataHelper.createImpressionData(adShowLifecycleEvent, (UserSessionTracker) ServiceLocator.components.userSessionTracker.getValue(), true);
        Intrinsics.checkNotNullExpressionValue(impressionData, "getImpressionDataSafely(\u2026                        )");

        // Same retry shutdown as in notifyShowWithImpression: the state is removed, marked stopped
        // and its scheduled request cancelled without interruption, before onShow is delivered.
        final var retryState = this$0.autoRequestController.retryStates.remove(requestId);
        if (retryState != null) {
            retryState.stopped = true;
            final var retryFuture = retryState.scheduledRequest;
            if (retryFuture != null) {
                retryFuture.cancel(false);
            }

            Logger.debug("AutoRequestController - Stopping retry mechanism for " + requestId);
        }

        {
            final var bannerListener = this$0.listenerHandler.bannerListenerRef.get();
            if (bannerListener != null) {
                bannerListener.onShow(String.valueOf(requestId), impressionData);
            }
        }
        final var pendingBannerListener = this$0.mirrorListenerHandler.pendingBannerListenerRef.get();
        if (pendingBannerListener != null) {
            pendingBannerListener.onShow(String.valueOf(requestId), impressionData);
        }
    }

    /**
     * Clicks on a request cancelled by the time the first click arrives are not reported.
     */
    public static final void notifyClick(MediationRequest mediationRequest, BannerEventListener2 this$0, int requestId) {
        if (!mediationRequest.isCancelled()) {
            {
                final var bannerListener = this$0.listenerHandler.bannerListenerRef.get();
                if (bannerListener != null) {
                    bannerListener.onClick(String.valueOf(requestId));
                }
            }
            final var pendingBannerListener = this$0.mirrorListenerHandler.pendingBannerListenerRef.get();
            if (pendingBannerListener != null) {
                pendingBannerListener.onClick(String.valueOf(requestId));
            }
        }
    }

}
