/*
 * Carries one fetch request's settings from the caller to a network adapter as a snapshot. The
 * caller fills a Builder, whose three constructor arguments are fixed and whose other fields are
 * public and set directly, then passes it to the FetchOptions constructor, which copies every
 * field once. After that the options only answer getters, and isTablet asks the screen helper each
 * time it is called.
 */
package com.fyber.fairbid.common.lifecycle;

import com.fyber.fairbid.ads.banner.internal.InternalBannerOptions;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.sdk.ads.PMNAd;
import com.fyber.fairbid.sdk.placements.Placement;

import kotlin.jvm.internal.DefaultConstructorMarker;
import mediation.adapters.DisplayHelper;
import mediation.adapters.ExchangeResponse;

/**
 * What an adapter is asked to fetch: network, ad type and instance, and for programmatic loads the
 * PMN ad or the marketplace auction response to render. Built with FetchOptions.Builder.
 */
public final class FetchOptions {

    public static final Companion Companion = new Companion();

    private final String networkName;
    private final Constants.AdType adType;
    private final DisplayHelper screenUtils;
    private final String networkInstanceId;
    private final Placement placement;
    private final PMNAd pmnAd;
    private final ExchangeResponse marketplaceAuctionResponse;
    private final InternalBannerOptions internalBannerOptions;
    private final boolean discardCache;
    private final Boolean isHybridSetup;
    private final String adRequestId;

    /**
     * Reads each builder field once, so changing the builder afterwards does not change options
     * already built; the objects referred to, such as the placement, are shared by reference.
     */
    public FetchOptions(Builder builder, DefaultConstructorMarker marker) {
        this.networkName = builder.networkName;
        this.adType = builder.adType;
        this.screenUtils = builder.screenUtils;
        this.networkInstanceId = builder.networkInstanceId;
        this.placement = builder.placement;
        this.pmnAd = builder.pmnAd;
        this.marketplaceAuctionResponse = builder.marketplaceAuctionResponse;
        this.internalBannerOptions = builder.internalBannerOptions;
        this.discardCache = builder.discardCache;
        this.isHybridSetup = builder.isHybridSetup;
        this.adRequestId = builder.adRequestId;
    }

    /** Whether the request runs in a hybrid setup (null when the caller did not say). */
    public Boolean isHybridSetup() {
        return isHybridSetup;
    }

    public String getAdRequestId() {
        return adRequestId;
    }

    public String getNetworkName() {
        return networkName;
    }

    public Constants.AdType getAdType() {
        return adType;
    }

    public String getNetworkInstanceId() {
        return networkInstanceId;
    }

    public Placement getPlacement() {
        return placement;
    }

    public PMNAd getPmnAd() {
        return pmnAd;
    }

    /**
     * Decided by pmnAd alone: a builder with both pmnAd and marketplaceAuctionResponse set still
     * gives true, and one with only the auction response gives false.
     */
    public boolean isPmnLoad() {
        return pmnAd != null;
    }

    public ExchangeResponse getMarketplaceAuctionResponse() {
        return marketplaceAuctionResponse;
    }

    public InternalBannerOptions getInternalBannerOptions() {
        return internalBannerOptions;
    }

    /**
     * True when an ad already cached for this instance must not be served for this fetch.
     */
    public boolean shouldDiscardCache() {
        return discardCache;
    }

    /**
     * Not stored at build time; each call goes to the screen helper given to the Builder.
     */
    public boolean isTablet() {
        return screenUtils.isTablet();
    }

    @Override
    public String toString() {
        // Leaves out the screen helper, the hybrid flag and the request id.
        return "FetchOptions{network=" + networkName
                + ", adType=" + adType
                + ", instanceId=" + networkInstanceId
                + ", placement=" + placement
                + ", pmnAd=" + pmnAd
                + ", marketplaceAuctionResponse=" + marketplaceAuctionResponse
                + ", bannerOptions=" + internalBannerOptions
                + ", discardCache=" + discardCache + "}";
    }

    /**
     * Fields left unset keep Java defaults: null for the references and for isHybridSetup, and
     * false for discardCache, so shouldDiscardCache then reports false.
     */
    public static final class Builder {
        public final String networkName;
        public final Constants.AdType adType;
        public final DisplayHelper screenUtils;
        public String networkInstanceId;
        public Placement placement;
        public PMNAd pmnAd;
        public ExchangeResponse marketplaceAuctionResponse;
        public InternalBannerOptions internalBannerOptions;
        public boolean discardCache;
        public Boolean isHybridSetup;
        public String adRequestId;

        /**
         * Network name, ad type and screen helper are the only values the builder takes up front
         * and the only ones that cannot be changed later.
         */
        public Builder(String networkName, Constants.AdType adType, DisplayHelper screenUtils) {
            this.networkName = networkName;
            this.adType = adType;
            this.screenUtils = screenUtils;
        }
    }

    /**
     * Entry point that callers check before building options.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
