package com.fyber.fairbid.ads.banner.internal;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.fyber.fairbid.common.banner.BannerWrapper;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.EventStream;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.MediationManager;
import com.fyber.fairbid.mediation.request.MediationRequest;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import mediation.adapters.AdEvents;
import mediation.adapters.BannerCallbacks;
import mediation.adapters.BannerController;
import mediation.adapters.MainThreadExecutor;

/**
 * The on-screen frame of one banner placement. show() requests and shows the banner; the
 * network's view is put inside this frame once the banner displays, and the frame itself is placed
 * by the container (the app's ViewGroup or a popup at the top or bottom of the screen).
 *
 * loadedFuture completes once the first display has an outcome: TRUE with a banner on screen,
 * FALSE without one. Hiding and destroying wait for it.
 *
 * A banner on screen whose request has a refresh interval is requested again, as a refresh, each
 * interval; a refresh's fill takes the place of the banner in this frame. After as many refreshes
 * in a row without fill as the request's refresh limit, refreshing stops.
 */
public final class BannerView extends FrameLayout {

    public final int placementId;
    public final MediationRequest mediationRequest;
    public final BannerController bannerController;
    public final ScheduledThreadPoolExecutor executorService;
    public final MainThreadExecutor mainThreadExecutor;
    public final MediationManager mediationManager;
    /**
     * Set once a destroy has been asked for; the placement may then get a new banner.
     */
    public final AtomicBoolean waitingDestroy = new AtomicBoolean(false);
    public final SettableFuture<Boolean> loadedFuture = SettableFuture.create();

    private InternalBannerOptions internalBannerOptions;
    private BannerCallbacks popupContainer;
    private BannerWrapper bannerWrapper;
    private boolean attached;
    private int refreshNoFills;
    private EventStream.EventListener<AdEvents.AdEvent> adEventListener;

    public BannerView(Activity activity, int placementId, MediationRequest mediationRequest,
                      BannerController bannerController, ScheduledThreadPoolExecutor executorService,
                      MainThreadExecutor mainThreadExecutor, MediationManager mediationManager) {
        super(activity);
        this.placementId = placementId;
        this.mediationRequest = mediationRequest;
        this.bannerController = bannerController;
        this.executorService = executorService;
        this.mainThreadExecutor = mainThreadExecutor;
        this.mediationManager = mediationManager;
        InternalBannerOptions options = mediationRequest.getInternalBannerOptions();
        this.internalBannerOptions = options != null ? options : new InternalBannerOptions();
    }

    public InternalBannerOptions getInternalBannerOptions() {
        return internalBannerOptions;
    }

    public BannerCallbacks getPopupContainer() {
        return popupContainer;
    }

    /**
     * Hands this frame to the container, then requests the banner and shows it. The network's view
     * is added once the first display result arrives.
     */
    public void show(Activity activity, BannerCallbacks container) {
        this.popupContainer = container;
        container.onBannerCreated(this);
        mediationRequest.addFirstDisplayEventListener(
                (result, error) -> mainThreadExecutor.execute(() -> onFirstDisplay(activity, result, error)));
        adEventListener = event -> onAdEvent(activity, event);
        mediationManager.adEvents.events.addListener(adEventListener, mainThreadExecutor);
        mediationManager.requestAd(mediationRequest);
        mediationManager.showAd(Constants.AdType.BANNER, placementId, null);
    }

    /** A later display of the placement (a retry after no fill, a refresh) puts its banner in this frame. */
    private void onAdEvent(Activity activity, AdEvents.AdEvent event) {
        if (event.typeCode() != 1 || event.adType != Constants.AdType.BANNER || event.requestId != placementId) {
            return;
        }
        AdEvents.DisplayEvent display = (AdEvents.DisplayEvent) event;
        if (display.adDisplay != null && display.mediationRequest != mediationRequest && !waitingDestroy.get()) {
            display.mediationRequest.addFirstDisplayEventListener(
                    (result, error) -> mainThreadExecutor.execute(() -> onFirstDisplay(activity, result, error)));
        }
    }

    private void onFirstDisplay(Activity activity, DisplayResult result, Throwable error) {
        if (waitingDestroy.get()) {
            // Destroyed before the banner came: the network's banner is dropped at once.
            if (result != null && result.isSuccess() && result.getBannerWrapper() != null) {
                result.getBannerWrapper().destroyBanner(false);
            }
            loadedFuture.set(Boolean.FALSE);
            return;
        }
        BannerWrapper wrapper = result != null && result.isSuccess() ? result.getBannerWrapper() : null;
        if (wrapper == null || !wrapper.isViewAvailable()) {
            Logger.debug("BannerView - no banner to show for placement " + placementId + ": "
                    + (result != null ? result : error));
            if (mediationRequest.isTestSuiteRequest()) {
                // A Test Suite banner without fill is let go, so that its next Show requests again.
                bannerController.destroyBanner(placementId);
            }
            loadedFuture.set(Boolean.FALSE);
            return;
        }
        setBanner(wrapper);
        if (!attached) {
            popupContainer.attachBanner(this, activity);
            attached = true;
        }
        wrapper.onBannerAttachedToView();
        loadedFuture.set(Boolean.TRUE);
        scheduleRefresh(activity);
    }

    private void scheduleRefresh(Activity activity) {
        Integer interval = mediationRequest.getBannerRefreshInterval();
        if (interval != null && interval > 0 && !waitingDestroy.get()) {
            executorService.schedule(() -> refresh(activity), interval, TimeUnit.SECONDS);
        }
    }

    private void refresh(Activity activity) {
        if (waitingDestroy.get()) {
            return;
        }
        MediationRequest refresh = new MediationRequest(mediationRequest);
        refresh.setRefresh();
        refresh.addFirstDisplayEventListener(
                (result, error) -> mainThreadExecutor.execute(() -> onRefreshDisplay(activity, refresh, result)));
        mediationManager.requestAd(refresh);
        mediationManager.showAd(Constants.AdType.BANNER, placementId, null);
    }

    /**
     * Counts a refresh without fill against the refresh limit, or reports a refreshed banner that
     * has no view, and refreshes again after the interval. A refresh's banner takes the frame
     * through onAdEvent, as any later display of the placement does.
     */
    private void onRefreshDisplay(Activity activity, MediationRequest refresh, DisplayResult result) {
        BannerWrapper wrapper = result != null && result.isSuccess() ? result.getBannerWrapper() : null;
        if (waitingDestroy.get()) {
            return;
        }
        if (wrapper != null && wrapper.isViewAvailable()) {
            refreshNoFills = 0;
            return;
        }
        if (wrapper != null) {
            MediationManager.getAnalyticsReporter(mediationManager).sendBannerRefreshUiError("The refreshed banner has no view to show", refresh);
        } else {
            MediationManager.getAnalyticsReporter(mediationManager).sendBannerRefreshNoFill(refresh);
            if (++refreshNoFills >= refresh.getBannerRefreshLimit()) {
                Logger.debug("BannerView - placement " + placementId + " stops refreshing after " + refreshNoFills
                        + " refreshes without fill");
                return;
            }
        }
        scheduleRefresh(activity);
    }

    private void setBanner(BannerWrapper wrapper) {
        BannerWrapper old = this.bannerWrapper;
        this.bannerWrapper = wrapper;
        removeAllViews();
        if (old != null && old != wrapper) {
            old.destroyBanner(true);
        }
        View bannerView = wrapper.getRealBannerView();
        ViewParent parent = bannerView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(bannerView);
        }
        int width = wrapper.isUsingFullWidth() ? ViewGroup.LayoutParams.MATCH_PARENT : wrapper.getAdWidth();
        addView(bannerView, new FrameLayout.LayoutParams(width, wrapper.getAdHeight(), Gravity.CENTER));
        wrapper.setSizeChangeListener((newWidth, newHeight) -> mainThreadExecutor.execute(() -> resizeBanner(wrapper, newWidth, newHeight)));
    }

    private void resizeBanner(BannerWrapper wrapper, int width, int height) {
        if (wrapper != bannerWrapper) {
            return;
        }
        View bannerView = wrapper.getRealBannerView();
        ViewGroup.LayoutParams params = bannerView.getLayoutParams();
        if (params != null) {
            params.width = wrapper.isUsingFullWidth() ? ViewGroup.LayoutParams.MATCH_PARENT : width;
            params.height = height;
            bannerView.setLayoutParams(params);
        }
    }

    /**
     * Marks this banner for destruction, after which it no longer hears the placement's displays.
     * Only the first call returns true; later ones find it already on its way out.
     */
    public boolean canBeDestroyed() {
        if (!waitingDestroy.compareAndSet(false, true)) {
            return false;
        }
        mediationManager.adEvents.events.removeListener(adEventListener);
        return true;
    }

    /**
     * Moves the banner to a new position or container. Returns false, changing nothing, when the
     * new options place it where it already is.
     */
    public boolean replaceContainer(InternalBannerOptions newOptions, BannerCallbacks newContainer) {
        InternalBannerOptions oldOptions = this.internalBannerOptions;
        if (oldOptions.getContainer() == newOptions.getContainer()
                && (newOptions.getContainer() != null || oldOptions.getPosition() == newOptions.getPosition())) {
            return false;
        }
        BannerCallbacks oldContainer = this.popupContainer;
        if (oldContainer != null && attached) {
            oldContainer.detachBanner(this);
        }
        this.internalBannerOptions = newOptions;
        this.popupContainer = newContainer;
        newContainer.onBannerCreated(this);
        if (attached) {
            newContainer.attachBanner(this, (Activity) getContext());
        }
        return true;
    }

    /**
     * Takes the banner off screen and destroys the network's banner. Runs on the main thread.
     */
    public void destroy() {
        BannerCallbacks container = this.popupContainer;
        if (container != null && attached) {
            container.detachBanner(this);
        }
        attached = false;
        removeAllViews();
        BannerWrapper wrapper = this.bannerWrapper;
        this.bannerWrapper = null;
        if (wrapper != null) {
            wrapper.destroyBanner(false);
        }
    }
}
