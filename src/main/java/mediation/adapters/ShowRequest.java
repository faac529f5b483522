/*
 * Represents one show of a placement. It keeps the fill request behind the show, the start time
 * and the show options, and derives the id and ad type from the placement. The show-success
 * timestamp is held in an observable delegate that starts at -1 and accepts only values later than
 * startTimestamp. delegatedProperties supplies the property reference that the delegate's getValue
 * and setValue calls need.
 */
package mediation.adapters;

import com.fyber.fairbid.ads.ShowOptions;
import com.fyber.fairbid.internal.Constants;

import java.util.UUID;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

public final class ShowRequest {

    public static final Companion Companion = new Companion();

    /**
     * The delegated property of this class: [0] is the show-success timestamp kept by
     * {@link #timestampDelegate}; pass it to the delegate's getValue and setValue.
     */
    public static final KProperty<?>[] delegatedProperties = {
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(ShowRequest.class,
                    "showSuccessTimestamp", "getShowSuccessTimestamp()J", 0))
    };

    public static final class Companion {
    }

    public final int getId() {
        return this.placementRequestResult.placement.getId();
    }

    public final PlacementFillRequest getPlacementRequestResult() {
        return this.placementRequestResult;
    }

    public final Constants.AdType getAdType() {
        return this.placementRequestResult.placement.getAdType();
    }

    public final PlacementFillRequest placementRequestResult;

    public final long startTimestamp;

    public final ShowOptions showOptions;

    // Only accepts show-success timestamps later than the start timestamp
    public final MonotonicTimestampDelegate timestampDelegate;

    public ShowRequest(PlacementFillRequest placementRequestResult, long startTimestamp, ShowOptions showOptions) {
        this.placementRequestResult = placementRequestResult;
        this.startTimestamp = startTimestamp;
        this.showOptions = showOptions;
        UUID.randomUUID().toString();
        // -1 marks that no show success has been recorded yet. It is stored as the starting value
        // directly, without passing through beforeChange.
        Long initialTimestamp = -1L;
        this.timestampDelegate = new MonotonicTimestampDelegate(initialTimestamp, this);

    }

    public static final class MonotonicTimestampDelegate extends ObservableProperty<Long> {

        public MonotonicTimestampDelegate(Long initialValue, ShowRequest placementShow) {
            super(initialValue);
            this.placementShow = placementShow;
        }

        public final ShowRequest placementShow;

        /**
         * Returning false vetoes the change and keeps the old value. For example, with
         * startTimestamp 1000, setting 1500 is accepted, while setting 1000 or 900 is rejected and
         * the earlier value stays.
         */
        @Override
        public final boolean beforeChange(kotlin.reflect.KProperty<?> property, Long oldValue, Long newValue) {
            long showSuccessTimestamp = newValue;
            return showSuccessTimestamp > placementShow.startTimestamp;
        }
    }
}
