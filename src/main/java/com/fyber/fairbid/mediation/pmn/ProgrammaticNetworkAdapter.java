package com.fyber.fairbid.mediation.pmn;

import com.fyber.fairbid.ads.banner.BannerSize;
import com.fyber.fairbid.ads.banner.internal.InternalBannerOptions;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.abstr.FetchConstraintsWhileOnScreen;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.request.MediationRequest;

import java.util.EnumSet;

import mediation.adapters.OnScreenAdTracker;

/**
 * A network adapter that can also bid in the auction (programmatic mediation): it hands session
 * info for the auction request and later loads the winning ad from its markup.
 */
public interface ProgrammaticNetworkAdapter {

    EnumSet<Constants.AdType> getAllProgrammaticAdTypeCapabilities();

    /**
     * The session info for the auction request, or null when the network cannot bid for this
     * instance.
     */
    ProgrammaticSessionInfo getProgrammaticSessionInfo(NetworkModel network, MediationRequest mediationRequest);

    /** Implemented by the network adapter base. */
    OnScreenAdTracker getOnScreenAdTracker();

    /** Implemented by the network adapter base. */
    String getMarketingName();

    /** Implemented by the network adapter base. */
    boolean isMRECSupported();

    default FetchConstraintsWhileOnScreen programmaticFetchConstraintsWhileShowing() {
        return DefaultImpls.programmaticFetchConstraintsWhileShowing(this);
    }

    default boolean supportsProgrammatic(String networkInstanceId, MediationRequest mediationRequest) {
        return DefaultImpls.supportsProgrammatic(this, networkInstanceId, mediationRequest);
    }

    /**
     * The default behaviour, callable from implementations that override the methods.
     */
    final class DefaultImpls {
        private DefaultImpls() {
        }

        /**
         * By default a programmatic instance is not loaded again while its own ad is on screen.
         */
        public static FetchConstraintsWhileOnScreen programmaticFetchConstraintsWhileShowing(ProgrammaticNetworkAdapter adapter) {
            return FetchConstraintsWhileOnScreen.INSTANCE;
        }

        /**
         * True when the request's ad type is a programmatic capability of the adapter; an MREC
         * banner also needs MREC support.
         */
        public static boolean supportsProgrammatic(ProgrammaticNetworkAdapter adapter, String networkInstanceId,
                                                   MediationRequest mediationRequest) {
            Constants.AdType adType = mediationRequest.getAdType();
            if (!adapter.getAllProgrammaticAdTypeCapabilities().contains(adType)) {
                return false;
            }
            InternalBannerOptions bannerOptions = mediationRequest.getInternalBannerOptions();
            if (adType == Constants.AdType.BANNER && bannerOptions != null
                    && bannerOptions.getBannerSize() == BannerSize.MREC) {
                return adapter.isMRECSupported();
            }
            return true;
        }
    }
}
