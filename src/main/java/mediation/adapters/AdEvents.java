/*
 * Defines the events published on an AdEvents stream to report the steps of an ad's life. Each
 * event carries the ad type and request id. Each of the four concrete subclasses returns a fixed
 * typeCode from 0 to 3, so a consumer can branch on that number. FutureEvent may hold a fill
 * future. DisplayEvent holds either a display result or a show request with its AdDisplay.
 * ShowEvent adds nothing. BannerEvent wraps a DisplayEvent under the banner ad type.
 */
package mediation.adapters;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.EventStream;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.request.MediationRequest;

public final class AdEvents {
    /**
     * Stream of [AdEvent] events
     */
    public final EventStream<AdEvent> events;

    public AdEvents() {
        events = EventStream.create();
    }

    public abstract static class AdEvent {
        public final Constants.AdType adType;
        public final int requestId;

        public AdEvent(Constants.AdType adType, int requestId) {
            this.adType = adType;
            this.requestId = requestId;
        }

        /**
         * The four subclasses use 0, 1, 2 and 3, so a new subclass needs a code outside that set.
         */
        public abstract int typeCode();
    }

    /**
     * Type # 0
     */
    public static final class FutureEvent extends AdEvent {
        public final ListenableFuture<PlacementFillRequest> future;
        /**
         * True if the event was created without a future
         */
        public final boolean isDirect;

        /**
         * Sets isDirect to false. future is non-null here unless the caller itself passes null.
         */
        public FutureEvent(Constants.AdType adType, int requestId, SettableFuture<PlacementFillRequest> future) {
            super(adType, requestId);
            this.future = future;
            this.isDirect = false;
        }

        /**
         * With no future, future stays null and isDirect is true, so a reader must check one of
         * them before using future.
         */
        public FutureEvent(Constants.AdType adType, int requestId) {
            super(adType, requestId);
            this.future = null;
            this.isDirect = true;
        }

        @Override
        public final int typeCode() {
            return 0;
        }
    }

    /**
     * Type # 1
     */
    public static final class DisplayEvent extends AdEvent {
        /**
         * True if the event was created from a [DisplayResult], false if from an [AdDisplay]
         */
        public final boolean fromResult;

        public final AdDisplay adDisplay;
        public final DisplayResult displayResult;
        public final ShowRequest placementShow;
        public final MediationRequest mediationRequest;

        /**
         * Built from a finished display result. There is no show request or AdDisplay, so a fresh
         * MediationRequest is made from adType and requestId instead of being taken from a fill
         * result.
         */
        public DisplayEvent(int requestId, DisplayResult result, Constants.AdType adType) {
            super(adType, requestId);
            this.adDisplay = null;
            this.placementShow = null;
            this.mediationRequest = new MediationRequest(adType, requestId);
            this.displayResult = result;
            this.fromResult = true;
        }

        /**
         * Ad type, id and mediation request all come from placementShow, so placementShow and its
         * placement request result must be non-null. displayResult stays null on this path.
         */
        public DisplayEvent(ShowRequest placementShow, AdDisplay adDisplay) {
            super(placementShow.getAdType(), placementShow.getId());
            this.placementShow = placementShow;
            this.mediationRequest = placementShow.getPlacementRequestResult().getMediationRequest();
            this.adDisplay = adDisplay;

            this.displayResult = null;
            this.fromResult = false;
        }

        @Override
        public final int typeCode() {
            return 1;
        }
    }

    /**
     * Type # 2
     */
    public static final class ShowEvent extends AdEvent {
        public ShowEvent(Constants.AdType adType, int requestId) {
            super(adType, requestId);
        }

        @Override
        public final int typeCode() {
            return 2;
        }
    }

    /**
     * Type # 3
     * <p></p>
     * Banner event wrapping a [DisplayEvent]
     */
    public static final class BannerEvent extends AdEvent {
        public final DisplayEvent displayEvent;

        /**
         * The ad type is always BANNER. requestId is given separately and is not checked against
         * event.requestId.
         */
        public BannerEvent(int requestId, DisplayEvent event) {
            super(Constants.AdType.BANNER, requestId);
            this.displayEvent = event;
        }

        @Override
        public final int typeCode() {
            return 3;
        }
    }
}
