package com.fyber.fairbid.mediation.request;

import com.fyber.fairbid.ads.banner.internal.InternalBannerOptions;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.display.NetworkModel;

import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import mediation.adapters.AdError;
import mediation.adapters.MainThreadExecutor;

/**
 * One ad request for a placement, from the publisher's call until its ad has been shown: what was
 * asked for, how it was asked (auto-request, banner refresh, test suite, fast first request), and
 * what it ended with (the network entry that filled it, the auction data, the displays).
 */
public final class MediationRequest {
    private final Constants.AdType adType;
    private final int placementId;
    private final String requestId;
    private final long timeStartedAt;
    private final SettableFuture<Boolean> impressionStoreUpdated = SettableFuture.create();
    private final SettableFuture<DisplayResult> firstDisplayEvent = SettableFuture.create();
    /** The request this one copies, or null. */
    private MediationRequest original;

    private volatile InternalBannerOptions internalBannerOptions;
    private volatile boolean testSuiteRequest;
    private volatile boolean autoRequest;
    private volatile boolean refresh;
    private volatile boolean fastFirstRequest;
    private volatile boolean cancelled;
    private volatile Integer bannerRefreshInterval;
    private volatile int bannerRefreshLimit;
    private volatile String mediationSessionId;
    private volatile NetworkModel networkModel;
    private volatile AdError auctionData;
    private volatile int adUnitId = -1;
    private volatile ExecutorService executorService = MainThreadExecutor.getInstance();

    public MediationRequest(Constants.AdType adType, int placementId) {
        this.adType = adType;
        this.placementId = placementId;
        this.requestId = UUID.randomUUID().toString();
        this.timeStartedAt = System.currentTimeMillis();
    }

    /**
     * A new request for the same placement and with the same settings as the given one (used for
     * fallback requests, banner refreshes and retries); it gets its own request id, start time and
     * outcome, and is cancelled with the given one.
     */
    public MediationRequest(MediationRequest other) {
        this(other.adType, other.placementId);
        this.original = other;
        this.internalBannerOptions = other.internalBannerOptions;
        this.testSuiteRequest = other.testSuiteRequest;
        this.autoRequest = other.autoRequest;
        this.refresh = other.refresh;
        this.fastFirstRequest = other.fastFirstRequest;
        this.bannerRefreshInterval = other.bannerRefreshInterval;
        this.bannerRefreshLimit = other.bannerRefreshLimit;
        this.mediationSessionId = other.mediationSessionId;
        this.adUnitId = other.adUnitId;
        this.executorService = other.executorService;
    }

    public Constants.AdType getAdType() {
        return adType;
    }

    public int getPlacementId() {
        return placementId;
    }

    public String getRequestId() {
        return requestId;
    }

    public long getTimeStartedAt() {
        return timeStartedAt;
    }

    public InternalBannerOptions getInternalBannerOptions() {
        return internalBannerOptions;
    }

    public void setInternalBannerOptions(InternalBannerOptions internalBannerOptions) {
        this.internalBannerOptions = internalBannerOptions;
    }

    public boolean isTestSuiteRequest() {
        return testSuiteRequest;
    }

    public void setTestSuiteRequest() {
        this.testSuiteRequest = true;
    }

    public boolean isAutoRequest() {
        return autoRequest;
    }

    public void setAutoRequest() {
        this.autoRequest = true;
    }

    /**
     * Whether this is a banner refresh rather than the publisher's own request.
     */
    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh() {
        this.refresh = true;
    }

    public boolean isFastFirstRequest() {
        return fastFirstRequest;
    }

    public void setFastFirstRequest() {
        this.fastFirstRequest = true;
    }

    public boolean isCancelled() {
        return cancelled || (original != null && original.isCancelled());
    }

    public void cancel() {
        this.cancelled = true;
    }

    /**
     * Seconds between banner refreshes, or null when the request does not refresh.
     */
    public Integer getBannerRefreshInterval() {
        return bannerRefreshInterval;
    }

    public void setBannerRefreshInterval(Integer bannerRefreshInterval) {
        this.bannerRefreshInterval = bannerRefreshInterval;
    }

    /**
     * How many refreshes in a row may go without fill before refreshing stops.
     */
    public int getBannerRefreshLimit() {
        return bannerRefreshLimit;
    }

    public void setBannerRefreshLimit(int bannerRefreshLimit) {
        this.bannerRefreshLimit = bannerRefreshLimit;
    }

    public String getMediationSessionId() {
        return mediationSessionId;
    }

    public void setMediationSessionId(String mediationSessionId) {
        this.mediationSessionId = mediationSessionId;
    }

    /**
     * The network entry whose ad is shown for this request, null until the show.
     */
    public NetworkModel getNetworkModel() {
        return networkModel;
    }

    public void setNetworkModel(NetworkModel networkModel) {
        this.networkModel = networkModel;
    }

    /**
     * The auction data of the fill that is shown, null until the show.
     */
    public AdError getAuctionData() {
        return auctionData;
    }

    public void setAuctionData(AdError auctionData) {
        this.auctionData = auctionData;
    }

    public void setAdUnitId(int adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** The ad unit (variant) the Test Suite chose for this request, or -1 for the placement's default. */
    public int getAdUnitId() {
        return adUnitId;
    }

    /**
     * The executor the request's display listeners run on; the main thread unless set.
     */
    public void setExecutorService(ExecutorService executorService) {
        this.executorService = executorService;
    }

    /**
     * Records that the impression of this request has been written to the impressions store (or
     * that writing it failed).
     */
    public void setImpressionStoreUpdated(boolean updated) {
        impressionStoreUpdated.set(updated);
    }

    public void addImpressionStoreUpdatedListener(SettableFuture.Listener<Boolean> listener, Executor executor) {
        impressionStoreUpdated.addListener(listener, executor);
    }

    /**
     * Adds a display of this request's ad; the first display event of the request is the first
     * event any of its displays sends.
     */
    public void addDisplay(AdDisplay adDisplay) {
        adDisplay.displayEventStream.addListener(firstDisplayEvent::set, executorService);
    }

    /**
     * Ends the request's display with a failure when no display could be made.
     */
    public void sendDisplayFailed(DisplayResult displayResult) {
        firstDisplayEvent.set(displayResult);
    }

    public void addFirstDisplayEventListener(SettableFuture.Listener<DisplayResult> listener) {
        firstDisplayEvent.addListener(listener, executorService);
    }

    @Override
    public String toString() {
        return "MediationRequest{adType=" + adType + ", placementId=" + placementId + ", requestId='" + requestId
                + "', testSuite=" + testSuiteRequest + ", autoRequest=" + autoRequest + ", refresh=" + refresh
                + ", fastFirst=" + fastFirstRequest + ", cancelled=" + cancelled + "}";
    }
}
